/*
 * Holds the five push-notification switches. It loads them from local storage and shows them on
 * the view, and on each toggle it saves them locally and sends the full set to the server. The
 * constructor fills the view once; after that, the switches drive the model through the onChange
 * methods.
 */
package com.dordania.android.meiliao.saler.ui.presenter.user;

import android.content.Context;

import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.user.AccountService;
import com.dordania.android.meiliao.saler.domain.service.user.IAccountService;
import com.dordania.android.meiliao.saler.domain.vo.user.PushSet;
import com.dordania.android.meiliao.saler.ui.view.view.user.IPushSetView;
import com.dordania.android.meiliao.saler.util.cube.HttpError;

import in.srain.cube.request.JsonData;

public class PushSetPresenter {

    private IAccountService accountService;
    private IPushSetView view;
    private Context context;

    private PushSet pushSet;

    public PushSetPresenter(Context context, IPushSetView view) {
        accountService = new AccountService();
        this.view = view;
        this.context = context;
        // When nothing is stored, a new PushSet supplies the values that setView shows.
        pushSet = PushSet.onGet(context);
        if (pushSet == null) {
            pushSet = new PushSet();
        }
        setView();
    }

    public void onChangeDaily(boolean on) {
        // The switch's boolean maps to PushSet.ON or OFF. Each setter changes one field, but
        // onChange saves and sends all five.
        pushSet.setDailyRequire(on ? PushSet.ON : PushSet.OFF);
        onChange();
    }

    public void onChangeRecommend(boolean on) {
        pushSet.setIntelliRecommend(on ? PushSet.ON : PushSet.OFF);
        onChange();
    }

    public void onChangeOrder(boolean on) {
        pushSet.setOrderRequire(on ? PushSet.ON : PushSet.OFF);
        onChange();
    }

    public void onChangeShopCollect(boolean on) {
        pushSet.setShopCollected(on ? PushSet.ON : PushSet.OFF);
        onChange();
    }

    public void onChangeGoodsCollect(boolean on) {
        pushSet.setProductCollected(on ? PushSet.ON : PushSet.OFF);
        onChange();
    }

    /**
     * Each toggle saves the whole PushSet at once, then sends it to the server. The switch already
     * shows the state, so the reply shows nothing.
     */
    private void onChange() {
        // The local save happens before the request and does not depend on its outcome.
        pushSet.onSave(context);
        accountService.setPush(HLApplication.userId(), pushSet, new HLRsp<Boolean>() {
            @Override
            public void onSuccess(JsonData jsonData, Boolean aBoolean) {
            }

            @Override
            public void onFailure(HttpError error) {
            }
        });
    }

    /**
     * Any value above zero counts as on. The order-require field feeds the view's setRequire
     * switch.
     */
    private void setView() {
        view.setDaily(pushSet.getDailyRequire() > 0);
        view.setGoodsCollect(pushSet.getProductCollected() > 0);
        view.setRecommend(pushSet.getIntelliRecommend() > 0);
        view.setRequire(pushSet.getOrderRequire() > 0);
        view.setShopCollect(pushSet.getShopCollected() > 0);
    }
}
