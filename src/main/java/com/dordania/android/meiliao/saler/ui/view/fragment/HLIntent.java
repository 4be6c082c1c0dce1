/*
 * Builds Intent objects from the HLAction strings, with one static factory per event. Most
 * factories only set the action. The factories for removing goods, pictures and orders also attach
 * one extra whose key is the same action string, so code that handles the intent reads the payload
 * back with that action as its key.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment;

import android.content.Intent;
import android.os.Bundle;

public class HLIntent {

    //注册
    public static Intent register() {
        return new Intent(HLAction.REGISTER);
    }

    //找回密码
    public static Intent findPwd() {
        return new Intent(HLAction.FIND_PWD);
    }

    //登陆
    public static Intent login() {
        return new Intent(HLAction.LOGIN);
    }

    //其他登陆方式
    public static Intent loginOther() {
        return new Intent(HLAction.LOGIN_OTHER);
    }

    //更新个人信息
    public static Intent updateInfo() {
        return new Intent(HLAction.UPDATE_INFO);
    }

    //更新个人信息密码
    public static Intent updatePwd() {
        return new Intent(HLAction.UPDATE_PWD);
    }

    //更新店铺信息
    public static Intent updateShopInfo() {
        return new Intent(HLAction.UPDATE_SHOP_INFO);
    }

    //发布
    public static Intent publishGoods() {
        return new Intent(HLAction.PUBLISH_GOODS_SUCCESS);
    }

    //移除商品
    public static Intent onRemoveGoods(Integer id) {
        // putInt unboxes the Integer id, so a null id throws NullPointerException here; the value
        // is read back with HLAction.REMOVE_GOODS as the key.
        Bundle bundle = new Bundle();
        bundle.putInt(HLAction.REMOVE_GOODS,id);
        Intent intent = new Intent(HLAction.REMOVE_GOODS);
        intent.putExtras(bundle);
        return intent;
    }

    //关闭搜索
    public static Intent searchClose() {
        return new Intent(HLAction.SEARCH_CLOSE);
    }

    //删除图片
    public static Intent onRemovePic(String path) {
        // The path is stored under the key HLAction.REMOVE_PIC, and a null path is stored as it
        // is.
        Bundle bundle = new Bundle();
        bundle.putString(HLAction.REMOVE_PIC,path);
        Intent intent = new Intent(HLAction.REMOVE_PIC);
        intent.putExtras(bundle);
        return intent;
    }

    //请求成功
    public static Intent onRequestSuccess() {
        return new Intent(HLAction.REQUEST_SUCCESS);
    }

    //删除订单
    public static Intent onRemoveOrder(Integer id) {
        // As in onRemoveGoods, a null id fails on unboxing; the key for reading it back is
        // HLAction.REMOVE_ORDER.
        Bundle bundle = new Bundle();
        bundle.putInt(HLAction.REMOVE_ORDER,id);
        Intent intent = new Intent(HLAction.REMOVE_ORDER);
        intent.putExtras(bundle);
        return intent;
    }

    //收到IM
    public static Intent onReceivedIM() {
        return new Intent(HLAction.RECEIVER_IM);
    }
}
