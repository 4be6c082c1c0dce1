/*
 * Collects a feedback message and a contact string and hands submission to FeedBackPresenter,
 * which reads both values back through the IFeedBackView getters. The contact field starts out
 * holding the current user's mobile number from HLApplication. A successful submission shows a
 * thank-you message and then closes the screen.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bravolor.tool.ui.base.InjectView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.ui.presenter.user.FeedBackPresenter;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.ui.view.view.user.IFeedBackView;

public class FeedBackFragment extends BaseFragment implements IFeedBackView{
    @InjectView(id = R.id.edt_content)
    private EditText edtContent;
    @InjectView(id = R.id.edt_contact)
    private EditText edtContact;
    @InjectView(id = R.id.btn_commit)
    private Button btnCommit;

    private FeedBackPresenter presenter;

    @Override
    public String getTvBarTitle() {
        return "意见反馈";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_feed_back;
    }

    @Override
    public void initView() {
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the presenter created in initData, so that method must have run before the
                // button can be tapped.
                presenter.onFeedBack(context);
            }
        });
        edtContact.setText(HLApplication.userMobile());
    }

    @Override
    public void initData() {
        presenter = new FeedBackPresenter(this);
    }

    @Override
    public String getContent() {
        // Trimmed, so input made only of spaces reaches the presenter as an empty string.
        return edtContent.getText().toString().trim();
    }

    @Override
    public String getContact() {
        return edtContact.getText().toString().trim();
    }

    @Override
    public void onSuccess() {
        showMessage("谢谢您的反馈");
        onFinish();
    }
}
