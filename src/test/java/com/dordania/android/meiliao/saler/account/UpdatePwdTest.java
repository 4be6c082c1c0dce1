/*
 * Covers the change-password screen, reached through the profile screen. A successful change is
 * expected to update the backend, log out, finish the screen and open login again with the new
 * password working. Refused attempts must leave the screen and the stored password unchanged. The
 * two tests use different phones because the backend is shared by the class and one test changes
 * the password.
 */
package com.dordania.android.meiliao.saler.account;

import android.app.Activity;

import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.domain.vo.user.SimpleUser;
import com.dordania.android.meiliao.saler.ui.view.activity.user.LoginActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.UpdatePwdActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.UserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6: changing the password while logged in, and the checks the change rests on. */
public class UpdatePwdTest extends Account {

    /**
     * Login, then the profile row, then its account-security row, which leads to
     * UpdatePwdActivity.
     */
    private static UpdatePwdActivity updatePwd(String phone) {
        UserInfoActivity info = open(login(phone, "123456"), R.id.lyt_user_info);
        return open(info, R.id.lyt_account_security);
    }

    private static String commit(Activity a, String old, String pwd, String affirm) {
        type(a, R.id.edt_pwd_old, old);
        type(a, R.id.edt_pwd_new, pwd);
        type(a, R.id.edt_pwd_affirm, affirm);
        ShadowToast.reset();
        a.findViewById(R.id.btn_commit).performClick();
        // Waits for any toast, whether from a local check or a server reply, and fails after the
        // 10 s limit if none comes.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changedPasswordLogsOutAndThenLogsIn() {
        UpdatePwdActivity a = updatePwd("13900000002");
        type(a, R.id.edt_pwd_old, "123456");
        type(a, R.id.edt_pwd_new, "654321");
        type(a, R.id.edt_pwd_affirm, "654321");
        a.findViewById(R.id.btn_commit).performClick();
        // Completion is detected by the login screen being started, not by a toast.
        until(() -> shadowOf(a).peekNextStartedActivity() != null);

        assertEquals("654321", backend.user("13900000002").get("pwd"));
        assertFalse(HLApplication.isLogin());
        assertTrue(a.isFinishing());
        LoginActivity again = next(a);
        // The restarted login screen is expected to carry this extra set to true.
        assertTrue(again.getIntent().getBooleanExtra("loginFragment.back_close", false));
        login(again, "13900000002", "654321");
        assertTrue(HLApplication.isLogin());
        // The password saved on the device is the new one after logging in again.
        assertEquals("654321", SimpleUser.onGet(again).getPwd());
    }

    @Test
    public void refusedChangesKeepTheScreenAndPassword() {
        UpdatePwdActivity a = updatePwd("13900000001");
        assertEquals("请输入旧密码", commit(a, "", "654321", "654321"));
        assertEquals("密码长度有误，请输入6-20位密码", commit(a, "123456", "12345", "12345"));
        assertEquals("密码不一致", commit(a, "123456", "654321", "654320"));
        // The new passwords here pass the length and match checks, so only the old password is
        // wrong.
        assertEquals("原密码错误", commit(a, "000000", "654321", "654321"));
        // No screen was started by any of the refused attempts.
        assertNull(shadowOf(a).peekNextStartedActivity());
        assertEquals("123456", backend.user("13900000001").get("pwd"));
    }
}
