/*
 * Shows the current user's profile from application-wide state and changes the avatar. The
 * constructor fills the view once and replaces an empty nickname or company with a fill-in prompt.
 * jumpToUpdate opens the matching edit screen with the current value. updateHead shows a loading
 * dialog, uploads the image file, and sends the returned URL to the account service. On
 * confirmation it updates the IM cache, the application state and the saved local user.
 */
package com.dordania.android.meiliao.saler.ui.presenter.user;

import android.content.Context;
import android.view.Gravity;

import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.widget.dialog.LoadingDialog;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.user.AccountService;
import com.dordania.android.meiliao.saler.domain.service.user.IAccountService;
import com.dordania.android.meiliao.saler.domain.vo.user.SimpleUser;
import com.dordania.android.meiliao.saler.ui.view.fragment.user.UpdateFragment;
import com.dordania.android.meiliao.saler.ui.view.view.user.IUserInfoView;
import com.dordania.android.meiliao.saler.util.cube.HttpError;
import com.dordania.android.meiliao.saler.util.qiniu.UpLoadHelper;
import com.dordania.android.meiliao.saler.util.rong.IM;

import in.srain.cube.request.JsonData;

public class UserInfoPresenter {

    private IUserInfoView view;

    /**
     * Reassigned each time updateHead runs. dismiss checks it for null and for its showing state
     * before closing it.
     */
    private LoadingDialog dialog;

    private IAccountService accountService;

    public UserInfoPresenter(IUserInfoView view, Context context) {
        this.view = view;
        accountService = new AccountService();
        view.setHead(HLApplication.userFace());
        view.setPhone(HLApplication.userMobile());
        // Company is set here and then set again below, where an empty value is replaced by the
        // prompt text.
        view.setCompany(HLApplication.company());
        view.setName(HLApplication.userNick(), HLApplication.userMobile());
        // Both branches pass the same gravity and color; only the displayed text differs.
        if (TextUtils.isNotEmpty(HLApplication.userNick())) {
            view.setNick(HLApplication.userNick());
            view.setNickGravity(Gravity.RIGHT, context.getResources().getColor(R.color.text_normal));
        } else {
            view.setNick("去填写");
            view.setNickGravity(Gravity.RIGHT, context.getResources().getColor(R.color.text_normal));
        }
        if (TextUtils.isNotEmpty(HLApplication.company())) {
            view.setCompany(HLApplication.company());
            view.setCompanyGravity(Gravity.RIGHT, context.getResources().getColor(R.color.text_normal));
        } else {
            view.setCompany("去填写");
            view.setCompanyGravity(Gravity.RIGHT, context.getResources().getColor(R.color.text_normal));
        }
    }


    /**
     * Uses the same type constants as UpdateFragment; an unknown type matches no case and does
     * nothing.
     */
    public void jumpToUpdate(String updateType) {
        switch (updateType) {
            case UpdateFragment.UP_NICK:
                view.jumpToUpdateNick(HLApplication.userNick());
                break;
            case UpdateFragment.UP_PHONE:
                view.jumpToUpdatePhone(HLApplication.userMobile());
                break;
            case UpdateFragment.UP_COMPANY:
                view.jumpToUpdateCompany(HLApplication.company());
                break;
        }
    }


    public void updateHead(final Context context, final String filePath) {
        dialog = new LoadingDialog.Builder(context).setTitle("更新中 ...").create();
        dialog.show();
        // Two requests run in sequence. The upload goes first, and only its returned httpPath is
        // sent to the account service. The dialog stays up until that second call finishes, or
        // until the upload itself fails.
        UpLoadHelper.getInstance("userface").upImage(filePath, new HLRsp<UpLoadHelper.UpRet>() {
            @Override
            public void onSuccess(JsonData jsonData, final UpLoadHelper.UpRet upRet) {
                accountService.updateHead(HLApplication.userId(), upRet.httpPath, new HLRsp<Boolean>() {
                    @Override
                    public void onSuccess(JsonData jsonData, Boolean aBoolean) {
                        dismiss();
                        if (aBoolean) {
                            view.showMessage("更新成功");
                            // The uploaded URL goes to IM, the application state and the saved
                            // user, while the view below is given the local filePath instead.
                            IM.getInstance().refreshUserInfoCache(HLApplication.userId(), HLApplication.userNick(), upRet.httpPath);
                            HLApplication.setUserFace(upRet.httpPath);
                            SimpleUser su = SimpleUser.onGet(context);
                            if (su != null) {
                                su.setHeadUrl(upRet.httpPath);
                                su.onSave(context);
                            }

                            view.setHead(filePath);
                            view.onUpdateSuccess();
                        } else {
                            view.showMessage("更新失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpError httpError) {
                        dismiss();
                        view.showMessage(httpError.getMsg());
                    }
                });
            }

            @Override
            public void onFailure(HttpError httpError) {
                dialog.dismiss();
                view.showMessage("上传头像失败");
            }
        });
    }

    /**
     * Checks for a null or already closed dialog first, so both account-service callbacks can call
     * it whatever state the dialog is in.
     */
    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
