/*
 * Edits one text value, such as a nickname, phone number or company name, chosen by the EXTRA_TYPE
 * argument, with EXTRA_DATA as the starting text. The type picks the bar title and, for phone, the
 * input mode; the commit button passes the type to UpdatePresenter, which reads the value through
 * getContent. On success the trimmed text goes back as an OK result and the screen closes.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.user;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bravolor.tool.ui.base.InjectView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.presenter.user.UpdatePresenter;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.ui.view.view.user.IUpdateView;

public class UpdateFragment extends BaseFragment implements IUpdateView {

    /**
     * RegisterShopFragment uses these same two keys when it starts its shop editor.
     */
    public static final String EXTRA_TYPE = "updateFragment.type";
    public static final String EXTRA_DATA = "updateFragment.data";
    public static final String UP_NICK = "update.nick";
    public static final String UP_COMPANY = "update.company";
    public static final String UP_PHONE = "update.phone";
    private UpdatePresenter presenter;

    @InjectView(id = R.id.edt_content)
    private EditText edtContent;
    @InjectView(id = R.id.btn_commit)
    private Button btnCommit;

    public static UpdateFragment newInstance(String updateType,String data){
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_DATA,data);
        bundle.putString(EXTRA_TYPE,updateType);
        UpdateFragment fragment = new UpdateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getTvBarTitle() {
        String result ="" ;
        // A switch on a null String throws NullPointerException, so EXTRA_TYPE must always be
        // supplied; an unknown type falls back to the nickname title.
        switch (getArguments().getString(EXTRA_TYPE)){
            case UP_NICK:
                result = "修改昵称";
                break;
            case UP_PHONE:
                result = "设置号码";
                break;
            case UP_COMPANY:
                result = "设置公司名称";
                break;
            default:
                result = "修改昵称";
        }
        return result;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_update;
    }

    @Override
    public void initView() {
        // Pre-fills the field with the passed value and selects all of it, so typing replaces it.
        setContent(getArguments().getString(EXTRA_DATA));
        edtContent.selectAll();
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onUpdate(getArguments().getString(EXTRA_TYPE));
            }
        });
        // Only the phone type changes input, to a phone keypad with at most 11 characters; other
        // types keep the layout's settings.
        switch (getArguments().getString(EXTRA_TYPE)){
            case UP_PHONE:
                edtContent.setInputType(InputType.TYPE_CLASS_PHONE);
                edtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                break;
        }
        // Selects everything again after the input type and filter have been applied.
        edtContent.selectAll();

    }

    @Override
    public void initData() {
        // The commit listener calls this presenter, so it must exist before the button is pressed.
        presenter = new UpdatePresenter(context,this);
    }

    @Override
    public void setContent(String content) {
        edtContent.setText(content);
    }

    @Override
    public String getContent() {
        return edtContent.getText().toString().trim();
    }

    @Override
    public void onUpdateSuccess() {
        Bundle bundle = new Bundle();
        // The result carries the trimmed content under UserInfoFragment.EXTRA_DATA. Any caller
        // must read that same key.
        bundle.putString(UserInfoFragment.EXTRA_DATA,getContent());
        setResult(RESULT_OK,bundle);
        onFinish();
    }
}
