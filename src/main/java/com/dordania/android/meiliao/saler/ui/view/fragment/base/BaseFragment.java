/*
 * Gives fragments a shared base that wires an optional title bar, shows messages through
 * T.showShort, handles the back key and checks login before an action. initActionBar looks up each
 * bar view by id and skips any view the layout lacks. It fills the text and icon from overridable
 * getters and routes the back and action areas to onBack and onAction. On MainActivity the back
 * key either checks the rb_stock menu button or asks before quitting; in other activities it
 * defers to the parent class.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolor.tool.ui.base.fragment.DLitBaseFragment;
import com.bravolor.tool.ui.base.view.IBaseView;
import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MainActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.LoginActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.message.ConversationListFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.ShopMainFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.system.MainFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.user.UserCenterFragment;
import com.dordania.android.meiliao.saler.widget.TipDialog;

/**
 * <p>
 * 描          述：Fragment基础类
 */
public abstract class BaseFragment extends DLitBaseFragment implements IBaseView, View.OnClickListener {

    /**
     * These bar views are found by initActionBar, and each stays null when the layout has no view
     * with that id, so the setters below check for null first.
     */
    public TextView tvBarTitle;
    public LinearLayout lytBack;
    public LinearLayout lytAction;
    public ImageView imgBarRight;
    public TextView tvBarAction;


    @Override
    public int getCustomerTheme() {
        return R.style.skinStyle;
    }

    @Override
    public void initActionBar() {
        tvBarTitle = (TextView) findViewById(R.id.tv_bar_title);
        lytBack = (LinearLayout) findViewById(R.id.lyt_back);
        lytAction = (LinearLayout) findViewById(R.id.lyt_action);
        imgBarRight = (ImageView) findViewById(R.id.img_bar_right);
        tvBarAction = (TextView) findViewById(R.id.tv_bar_action);
        if (tvBarTitle != null) {
            tvBarTitle.setText(getTvBarTitle());
        }
        if (lytBack != null) {
            lytBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onBack();
                }
            });
        }
        if (lytAction != null) {
            lytAction.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onAction();
                }
            });
        }
        if (imgBarRight != null) {
            imgBarRight.setImageResource(getImgRightResId());
        }
        if (tvBarAction != null) {
            tvBarAction.setText(getTvBarAction());
        }
    }

    /**
     * Hook run when the bar's action area is tapped. It is empty by default, and subclasses
     * override it.
     */
    protected void onAction() {

    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    protected void onSearch() {

    }

    /**
     * Shows the given title, or the app name when TextUtils.isNotEmpty rejects it. It does nothing
     * if the bar has no title view.
     */
    public void setTvBarTitle(String title) {
        if (tvBarTitle != null) {
            if (TextUtils.isNotEmpty(title)) {
                tvBarTitle.setText(title);
            } else {
                tvBarTitle.setText(R.string.app_name);
            }
        }
    }

    /**
     * Icon for the bar's right image; subclasses override this to replace the default logo.
     */
    protected int getImgRightResId() {
        return R.mipmap.ic_logo;
    }

    public void setTvBarAction(String title) {
        if (tvBarAction != null) {
            if (TextUtils.isNotEmpty(title)) {
                tvBarAction.setText(title);
            } else {
                tvBarAction.setText(R.string.app_name);
            }
        }
    }

    /**
     * This getter and getTvBarTitle are read once by initActionBar, so overriding them sets the
     * text shown when the bar is built.
     */
    public String getTvBarAction() {
        return getString(R.string.app_name);
    }

    public String getTvBarTitle() {
        return getString(R.string.app_name);
    }

    @Override
    public void showMessage(String msg) {
        T.showShort(msg);
    }

    /**
     * On MainActivity, when the current tab fragment is the conversation list, the user centre or
     * the shop main page, the back key checks the rb_stock button instead of leaving. On any other
     * tab it asks whether to exit. Other activities get the parent class's handling.
     */
    @Override
    protected void onKeyBack() {
        if (activity.getClass().equals(MainActivity.class)) {
            if (MainFragment.currFragment.getClass().equals(ConversationListFragment.class) ||
                    MainFragment.currFragment.getClass().equals(UserCenterFragment.class) ||
                    MainFragment.currFragment.getClass().equals(ShopMainFragment.class)) {
                MainFragment.rgMenu.check(R.id.rb_stock);
            } else {
                doubleClickExit();
            }
        } else {
            super.onKeyBack();
        }
    }

    /**
     * Shows a yes/no dialog. On yes it calls onFinish, then exits the app through HLApplication,
     * then dismisses the dialog; on no it only dismisses the dialog.
     */
    private void doubleClickExit() {
        new TipDialog.Builder(context)
                .setTitle("系统提示")
                .setMsg("是否退出美料?")
                .setConfirmButton("是")
                .setCancelButton("否")
                .setTipClickListener(new TipDialog.Builder.TipClickListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onSure(Dialog dialog) {
                        onFinish();
                        HLApplication.getInstance().exit();
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Empty default for the View.OnClickListener that this class implements; subclasses override
     * it.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * When not logged in, this opens the login screen with the given bundle for a result under
     * requestCode and returns false. Callers should stop their action on false.
     */
    protected boolean isLogin(int requestCode, Bundle bundle) {
        if (!HLApplication.isLogin()) {
            jumpToActForResult(LoginActivity.class, bundle, requestCode);
            return false;
        }
        return true;
    }
}
