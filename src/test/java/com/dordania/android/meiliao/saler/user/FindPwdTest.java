/*
 * Walks the two reset screens: the first sends and checks an SMS code, and the second takes the
 * new password, after which both screens finish. The second test checks each screen's refusals on
 * its own, starting step 2 straight from an intent.
 */
package com.dordania.android.meiliao.saler.user;

import android.content.Intent;

import com.dordania.android.meiliao.saler.AppTest;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MainActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.FindPwd1Activity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.FindPwd2Activity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.LoginActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.user.FindPwd2Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.dordania.android.meiliao.saler.user.LoginTest.started;
import static com.dordania.android.meiliao.saler.user.RegisterTest.getCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5: a forgotten password is reset with an SMS code; the new password then logs in. */
public class FindPwdTest extends AppTest {

    @Test
    public void resetPasswordThenLogsIn() {
        String phone = "13900000001";
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.btn_pwd_find);
        FindPwd1Activity f1 = next(login);
        getCode(f1, phone);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // Uses the code the backend recorded for this phone, so no real SMS is needed.
        type(f1, R.id.edt_code, backend.smsCode(phone));
        click(f1, R.id.btn_commit);
        until(() -> shadowOf(f1).peekNextStartedActivity() != null);

        FindPwd2Activity f2 = next(f1);
        type(f2, R.id.edt_pwd, "newpass99");
        type(f2, R.id.edt_pwd_affirm, "newpass99");
        click(f2, R.id.btn_commit);
        until(f2::isFinishing);
        // Finishing step 2 also closes step 1, and the backend then holds the new password.
        assertTrue(f1.isFinishing());
        assertEquals("newpass99", backend.user(phone).get("pwd"));

        LoginActivity again = LoginTest.login(phone, "newpass99");
        assertEquals(MainActivity.class.getName(), started(again));
    }

    @Test
    public void unregisteredNumberGetsNoCodeAndPasswordsMustMatch() {
        FindPwd1Activity f1 = start(FindPwd1Activity.class, null);
        getCode(f1, "13700000009");
        assertEquals("该号码未注册", ShadowToast.getTextOfLatestToast());
        // The number is refused before any code is made, so the backend holds none for it.
        assertNull(backend.smsCode("13700000009"));

        // Starts step 2 without step 1, passing the phone as its extra.
        FindPwd2Activity f2 = start(FindPwd2Activity.class,
                new Intent().putExtra(FindPwd2Fragment.EXTRA_PHONE, "13900000002"));
        type(f2, R.id.edt_pwd, "newpass99");
        type(f2, R.id.edt_pwd_affirm, "newpass98");
        click(f2, R.id.btn_commit);
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        // The mismatch is caught without any change: the stored password is still the earlier
        // 123456.
        assertEquals("123456", backend.user("13900000002").get("pwd"));
    }
}
