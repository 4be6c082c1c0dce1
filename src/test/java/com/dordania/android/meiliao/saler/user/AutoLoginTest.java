package com.dordania.android.meiliao.saler.user;

import com.dordania.android.meiliao.saler.AppTest;
import com.dordania.android.meiliao.saler.app.HLApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J3: the login saved by a successful login logs the seller in again when the app starts. */
public class AutoLoginTest extends AppTest {

    @Test
    public void savedLoginLogsInAgainAtStart() {
        LoginTest.login("13900000002", "123456");
        // The app starts again: a new process holds nobody until the saved login has been sent.
        RuntimeEnvironment.getApplication().onCreate();
        assertFalse(HLApplication.isLogin());
        until(HLApplication::isLogin);
        assertEquals("13900000002", HLApplication.userMobile());
        assertEquals(backend.user("13900000002").get("shopId"), HLApplication.shopId());
    }
}
