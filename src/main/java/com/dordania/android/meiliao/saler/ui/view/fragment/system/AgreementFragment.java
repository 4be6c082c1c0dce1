/*
 * Shows the registration agreement by loading a fixed web page into the WebView when the view is
 * set up. The bar title names the agreement, and the fragment loads no data of its own.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.system;

import android.webkit.WebView;

import com.bravolor.tool.ui.base.InjectView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;

/**
 * 用户服务协议Fragment
 */
public class AgreementFragment extends BaseFragment {

    @InjectView(id = R.id.web_view)
    private WebView webView;

    @Override
    public String getTvBarTitle() {
        return "注册协议";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.sys_agreement;
    }

    @Override
    public void initView() {
        webView.loadUrl("http://agreement.example/useragreement.html");
    }

    @Override
    public void initData() {

    }
}
