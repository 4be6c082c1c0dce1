package com.dordania.android.meiliao.saler.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordania.android.meiliao.saler.AppTest;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MainActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.LoginActivity;

import static org.robolectric.Shadows.shadowOf;

/** Steps the account tests share: logging in on the login screen and acting on dialogs and popups. */
public abstract class Account extends AppTest {

    /** Logs in on the login screen and opens the main screen it leads to, on its Me tab. */
    static MainActivity login(String phone, String pwd) {
        return login(start(LoginActivity.class, null), phone, pwd);
    }

    static MainActivity login(LoginActivity a, String phone, String pwd) {
        type(a, R.id.edt_phone, phone);
        type(a, R.id.edt_pwd, pwd);
        a.findViewById(R.id.btn_commit).performClick();
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        MainActivity main = next(a);
        clickText(main.getWindow().getDecorView(), "我");
        return main;
    }

    /** Opens the screen a Me-tab row leads to. */
    static <T extends Activity> T open(Activity main, int row) {
        click(main, row);
        return next(main);
    }

    /** Clicks the visible view showing this text in the tree. */
    static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view shows " + text);
        v.performClick();
        settle();
    }

    /** Hands the result the called screen set back to the screen that started it for a result. */
    static void result(Activity from, Intent request, Activity called) {
        shadowOf(from).receiveResult(request, shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
        settle();
    }
}
