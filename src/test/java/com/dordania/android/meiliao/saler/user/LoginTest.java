/*
 * Tests logging in through the login screen and holds helpers that other user tests import: submit
 * and login fill in the form, started reads what a screen launched, and press clicks a view by its
 * text. The tests follow the full path from the not-logged-in screen to the main screen, the
 * upgrade dialog a buyer account gets, and a table of inputs that are each answered by their own
 * toast.
 */
package com.dordania.android.meiliao.saler.user;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordania.android.meiliao.saler.AppTest;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MainActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.NotLoginActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.LoginActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.RegisterShopActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2: logging in from the not-logged-in screen; the login checks and the server's refusal. */
public class LoginTest extends AppTest {

    /** Types the phone and password on a login screen, submits and waits for the reply to be handled. */
    static void submit(LoginActivity a, String phone, String pwd) {
        // The dialog already showing before the click is kept, so that a loading dialog opened by
        // the click can be told apart from it.
        Dialog before = ShadowDialog.getLatestDialog();
        type(a, R.id.edt_phone, phone);
        type(a, R.id.edt_pwd, pwd);
        a.findViewById(R.id.btn_commit).performClick();
        final Dialog loading = ShadowDialog.getLatestDialog();
        // When the click opens no new dialog, as when the input is refused before any request,
        // there is nothing to wait for.
        if (loading != before) until(() -> !loading.isShowing());
        settle();
    }

    /** Logs in through the login screen, which is returned. */
    static LoginActivity login(String phone, String pwd) {
        LoginActivity a = start(LoginActivity.class, null);
        submit(a, phone, pwd);
        return a;
    }

    /** The class name of the activity the given one started last (not started in turn). */
    static String started(Activity a) {
        // Peek leaves the record in place, so a later call reads the same screen; the call fails
        // with an exception when the activity started nothing.
        return shadowOf(a).peekNextStartedActivity().getComponent().getClassName();
    }

    /** Clicks the view showing this text in a view tree; false when there is none. */
    static boolean press(View v, String text) {
        // Searches the tree depth first. Only a TextView, or a subclass such as Button, whose
        // whole text equals the given text is clicked, and the search stops at the first match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
            settle();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (press(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void sellerLogsInToMainScreen() {
        NotLoginActivity notLogin = start(NotLoginActivity.class, null);
        click(notLogin, R.id.btn_login);
        LoginActivity a = next(notLogin);
        submit(a, "13900000001", "123456");
        assertEquals(MainActivity.class.getName(), started(a));
        assertTrue(a.isFinishing());
        // A successful login closes both the login screen and the screen that opened it.
        assertTrue(notLogin.isFinishing());
        assertTrue(HLApplication.isLogin());
        assertEquals(backend.user("13900000001").get("shopId"), HLApplication.shopId());

        // The login screen offers the saved phone again, not the saved password.
        LoginActivity again = start(LoginActivity.class, null);
        assertEquals("13900000001", ((TextView) again.findViewById(R.id.edt_phone)).getText().toString());
        assertEquals("", ((TextView) again.findViewById(R.id.edt_pwd)).getText().toString());
    }

    @Test
    public void buyerIsOfferedTheSellerUpgrade() {
        LoginActivity a = login("13800000002", "123456");
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // A buyer account stays logged out, but its dialog's upgrade button leads to shop
        // registration with the phone already filled in.
        assertTrue(press(tip.getWindow().getDecorView(), "升级为卖家"));
        RegisterShopActivity shop = next(a);
        assertEquals("13800000002", ((TextView) shop.findViewById(R.id.tv_phone)).getText().toString());
        assertFalse(HLApplication.isLogin());
    }

    @Test
    public void checksPhoneAndPasswordThenShowsServerRefusal() {
        LoginActivity a = start(LoginActivity.class, null);
        // Each row holds a phone, a password and the expected toast. The 10-digit phone and the 5-
        // and 21-character passwords get their own messages, while the 20-character password, the
        // longest allowed, reaches the server's wrong-credentials reply.
        String[][] cases = {
                {"", "123456", "请输入手机号"},
                {"1390000000", "123456", "手机号不合法"},
                {"13900000001", "", "请输入密码"},
                {"13900000001", "12345", "密码长度有误，请输入6-20位密码"},
                {"13900000001", "123456789012345678901", "密码长度有误，请输入6-20位密码"},
                {"13900000001", "12345678901234567890", "用户名或密码错误"},
        };
        for (String[] c : cases) {
            submit(a, c[0], c[1]);
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
            // Clearing the toast stops a case that shows no toast from passing on the previous
            // case's text.
            ShadowToast.reset();
        }
        assertFalse(a.isFinishing());
        assertFalse(HLApplication.isLogin());
    }
}
