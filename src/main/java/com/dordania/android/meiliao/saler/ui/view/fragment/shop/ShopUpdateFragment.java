/*
 * Lets a shop owner edit one text value in a single EditText: the shop name, the phone or the
 * description, either during registration or later. The caller passes the update type and the
 * current value as arguments. The type picks the bar title and the field's input settings, and the
 * same type goes to ShopUpdatePresenter when commit is pressed. The presenter reads the text back
 * through getContent and calls onUpdateSuccess, which hands the trimmed text to the caller under
 * EXTRA_OUT and closes the screen.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.shop;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.ui.presenter.shop.ShopUpdatePresenter;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLIntent;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.ui.view.view.shop.IShopUpdateView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 店铺信息变更
 */
public class ShopUpdateFragment extends BaseFragment implements IShopUpdateView {

    //传入数据上传类型
    public static final String EXTRA_TYPE = "updateFragment.type";
    //传入数据
    public static final String EXTRA_DATA = "updateFragment.data";
    //传出数据
    public static final String EXTRA_OUT = "updateFragment.out";

    /**
     * 注册时设置店铺名称
     */
    public static final String REGISTER_NAME = "register.name";

    /**
     * 注册时设置店铺电话
     */
    public static final String REGISTER_PHONE = "register.phone";

    /**
     * 修改店铺名称
     */
    public static final String UP_NAME = "update.name";

    /**
     * 修改店铺电话
     */
    public static final String UP_PHONE = "update.phone";

    /**
     * 修改店铺简介
     */
    public static final String UP_DESC = "update.desc";

    @InjectView(id = R.id.edt_content)
    private EditText edtContent;

    @InjectView(id = R.id.btn_commit)
    private Button btnCommit;

    private ShopUpdatePresenter presenter;

    /**
     * Both values are stored as arguments. Later methods switch on EXTRA_TYPE or call equals on
     * it, so a null update type makes them throw NullPointerException.
     */
    public static ShopUpdateFragment newInstance(String updateType, String data) {
        Bundle args = new Bundle();
        args.putString(EXTRA_DATA, data);
        args.putString(EXTRA_TYPE, updateType);
        ShopUpdateFragment fragment = new ShopUpdateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTvBarTitle() {
        String result;
        // Both name types share one title and both phone types share another; an unknown type
        // falls back to the name title.
        switch (getArguments().getString(EXTRA_TYPE)) {
            case UP_NAME:
            case REGISTER_NAME:
                result = "设置店铺名称";
                break;
            case UP_PHONE:
            case REGISTER_PHONE:
                result = "设置电话";
                break;
            case UP_DESC:
                result = "设置店铺简介";
                break;
            default:
                result = "设置店铺名称";
                break;
        }
        return result;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_update;
    }

    @Override
    public void initView() {
        // The current value is filled in before the watcher below is added, so the prefilled text
        // is never checked for illegal characters.
        setContent(getArguments().getString(EXTRA_DATA));
        // Only UP_PHONE switches to a phone keypad; REGISTER_PHONE matches no case here and keeps
        // the layout's own input settings. The description gets a taller, top-aligned box of up to
        // 10 lines.
        switch (getArguments().getString(EXTRA_TYPE)) {
            case UP_NAME:
            case REGISTER_NAME:
                edtContent.setMaxLines(1);
                break;
            case UP_PHONE:
                edtContent.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case UP_DESC:
                edtContent.setMinHeight(DipUtil.dip2px(context, 120));
                edtContent.setMaxLines(10);
                edtContent.setGravity(Gravity.TOP);
                edtContent.setPadding(DipUtil.dip2px_16(context),
                        DipUtil.dip2px_8(context),
                        DipUtil.dip2px_16(context),
                        DipUtil.dip2px_8(context));
                break;
        }
        // Selecting the prefilled text lets the first keystroke replace it.
        edtContent.selectAll();
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // presenter is read only when the button is clicked, so it relies on initData
                // having created it by then.
                presenter.onUpdate(getArguments().getString(EXTRA_TYPE));
            }
        });

        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // The pattern accepts CJK ideographs from the two listed ranges and word
                // characters (letters, digits, underscore).
                String reg = "^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{1,6}$";

                if(TextUtils.isNotEmpty(charSequence)) {
                    // Trimming first means trailing spaces are ignored. For "ab " the checked
                    // character is "b", which passes; for "ab!" it is "!", which fails and shows
                    // the message. The text itself is never rejected or removed, since the check
                    // only warns.
                    String str = charSequence.toString().trim();
                    // only the last typed character is checked
                    if (str.length() > 0) {
                        String lastChar = str.substring(str.length() - 1,str.length());
                        Pattern p = Pattern.compile(reg);
                        Matcher m = p.matcher(lastChar);
                        if(!m.matches()){
                            showMessage("不合法字符");
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void initData() {
        presenter = new ShopUpdatePresenter(context, this);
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
        Bundle result = new Bundle();
        // Only a name change made after registration updates the application-wide shop title and
        // broadcasts the shop-info update; REGISTER_NAME results go back to the caller alone.
        if (getArguments().getString(EXTRA_TYPE).equals(UP_NAME)) {
            HLApplication.setShopTitle(getContent());
            context.sendBroadcast(HLIntent.updateShopInfo());
        }
        result.putString(EXTRA_OUT, getContent());
        setResult(RESULT_OK, result);
        onFinish();

    }
}
