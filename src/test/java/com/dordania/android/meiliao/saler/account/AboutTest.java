/*
 * Opens two static pages, the about screen from the Me tab after a login and the agreement screen
 * reached from registration. It checks their headings and the URL the agreement WebView loads.
 */
package com.dordania.android.meiliao.saler.account;

import android.webkit.WebView;

import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.activity.system.AgreementActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.NotLoginActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.AboutActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.Register1Activity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12: the about page from the Me tab and the agreement page from registration open. */
public class AboutTest extends Account {

    @Test
    public void aboutAndAgreementPagesOpen() {
        AboutActivity about = open(login("13900000001", "123456"), R.id.lyt_about);
        assertTrue(texts(about.getWindow().getDecorView()).contains("关于美料"));

        // Registration is reached from a freshly started not-logged-in screen, independent of the
        // login above.
        Register1Activity reg = open(start(NotLoginActivity.class, null), R.id.btn_register);
        AgreementActivity agreement = open(reg, R.id.tv_agreement);
        assertTrue(texts(agreement.getWindow().getDecorView()).contains("注册协议"));
        WebView web = agreement.findViewById(R.id.web_view);
        // Robolectric's WebView shadow records the last URL passed to it, so this checks the
        // address the agreement screen loads without any network.
        assertEquals("http://agreement.example/useragreement.html", shadowOf(web).getLastLoadedUrl());
    }
}
