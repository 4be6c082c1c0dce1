/*
 * Settings screen that relays five push toggles to a PushSetPresenter and shows, and can clear,
 * the size of one app folder on external storage. initView builds the presenter, registers this
 * fragment as the checked-change listener on every toggle, wires the clear-cache row and fills the
 * size label. The presenter puts stored states back through the IPushSetView setters. Because
 * those setters call setChecked, a setter that changes a toggle after initView also fires
 * onCheckedChanged and sends the value back to the presenter.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.user;

import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.util.bossonz.sd.SdUtil;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.ui.presenter.user.PushSetPresenter;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.ui.view.view.user.IPushSetView;
import com.dordania.android.meiliao.saler.util.file.FileUtil;
import com.dordania.android.meiliao.saler.widget.TipDialog;

import java.io.File;

public class UserSetFragment extends BaseFragment implements IPushSetView, CompoundButton.OnCheckedChangeListener {

    /**
     * Created in initView before any listener is attached, so onCheckedChanged never runs while it
     * is null.
     */
    private PushSetPresenter presenter;

    /**
     * Fed by setRequire rather than a setter named after it; its changes go to
     * presenter.onChangeOrder.
     */
    @InjectView(id = R.id.btn_order)
    private ToggleButton btnOrder;

    @InjectView(id = R.id.btn_goods_collect)
    private ToggleButton btnGoodsCollect;

    @InjectView(id = R.id.btn_shop_collect)
    private ToggleButton btnShopCollect;

    @InjectView(id = R.id.btn_daily)
    private ToggleButton btnDaily;

    @InjectView(id = R.id.btn_recommend)
    private ToggleButton btnRecommend;

    @InjectView(id = R.id.lyt_clear_cache)
    private LinearLayout lytClearCache;

    @InjectView(id = R.id.tv_cache)
    private TextView tvCache;

    @Override
    public String getTvBarTitle() {
        return "消息推送设置";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_set;
    }

    @Override
    public void initView() {
        // Must come before the listener lines below, since any toggle change calls straight into
        // the presenter.
        presenter = new PushSetPresenter(context, this);
        btnDaily.setOnCheckedChangeListener(this);
        btnRecommend.setOnCheckedChangeListener(this);
        btnOrder.setOnCheckedChangeListener(this);
        btnShopCollect.setOnCheckedChangeListener(this);
        btnGoodsCollect.setOnCheckedChangeListener(this);
        lytClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               clearCache();
            }
        });
        // Fills the size label once at setup; afterwards it is refreshed only after a confirmed
        // clear.
        setCache();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // Dispatches on the toggle's view id; an id not listed here is silently ignored.
        switch (view.getId()) {
            case R.id.btn_order:
                presenter.onChangeOrder(isChecked);
                break;
            case R.id.btn_goods_collect:
                presenter.onChangeGoodsCollect(isChecked);
                break;
            case R.id.btn_shop_collect:
                presenter.onChangeShopCollect(isChecked);
                break;
            case R.id.btn_daily:
                presenter.onChangeDaily(isChecked);
                break;
            case R.id.btn_recommend:
                presenter.onChangeRecommend(isChecked);
                break;
        }
    }

    /**
     * Nothing is deleted until the user confirms; cancelling leaves the folder and the label
     * untouched.
     */
    private void clearCache() {
        new TipDialog.Builder(context)
                .setTitle("系统提示")
                .setMsg("是否清除缓存?")
                .setConfirmButton("确定")
                .setCancelButton("取消")
                .setTipClickListener(new TipDialog.Builder.TipClickListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onSure(Dialog dialog) {
                        // Deletes the same root path plus APP_ABRIDGE folder that setCache
                        // measures, so the refreshed label shows what is left after deletion.
                        FileUtil.deleteFolderFile(SdUtil.getRootPath()
                                + HLConstant.APP_ABRIDGE);
                        // Recomputed from disk rather than set to zero, so any files that survive
                        // deletion still count.
                        setCache();
                        showMessage("清除成功");
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Sums the folder's file sizes through FileUtil and writes the formatted result into tvCache.
     */
    private void setCache() {
        long size = FileUtil.getFolderSize(new File(SdUtil.getRootPath()
                + HLConstant.APP_ABRIDGE));
        tvCache.setText(FileUtil.getFormatSize(size));
    }

    @Override
    public void setDaily(boolean isOn) {
        btnDaily.setChecked(isOn);
    }

    @Override
    public void setRecommend(boolean isOn) {
        btnRecommend.setChecked(isOn);
    }

    @Override
    public void setRequire(boolean isOn) {
        btnOrder.setChecked(isOn);
    }

    @Override
    public void setGoodsCollect(boolean isOn) {
        btnGoodsCollect.setChecked(isOn);
    }

    @Override
    public void setShopCollect(boolean isOn) {
        btnShopCollect.setChecked(isOn);
    }
}
