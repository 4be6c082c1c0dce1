package com.dordania.android.meiliao.saler.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordania.android.meiliao.saler.AppTest;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.ui.view.activity.user.LoginActivity;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the shop tests: log in through the login screen, tap texts, hand results back, make photos. */
public abstract class SellerTest extends AppTest {

    /** Logs in through the login screen and returns the main screen it opens. */
    static Activity login(String phone) {
        LoginActivity a = start(LoginActivity.class, null);
        type(a, R.id.edt_phone, phone);
        type(a, R.id.edt_pwd, "123456");
        a.findViewById(R.id.btn_commit).performClick();
        until(() -> HLApplication.hasShop() && shadowOf(a).peekNextStartedActivity() != null);
        Activity main = next(a);
        // The stock tab refreshes itself; its pull-to-refresh must end before the next screen is set up.
        settle();
        settle();
        return main;
    }

    /** Clicks the first visible view whose text is the given one. */
    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view with text " + text + " in " + texts(root));
        v.performClick();
        settle();
    }

    /** Taps a text in the popup window shown last. */
    static void tapPopup(String text) {
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
    }

    /** Taps a text in the dialog shown last. */
    static void tapDialog(String text) {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Picks an item of the list dialog shown last by its text. */
    static void choose(String item) {
        CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        for (int i = 0; i < items.length; i++) {
            if (item.contentEquals(items[i])) {
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
                settle();
                return;
            }
        }
        throw new AssertionError("no item " + item + " in " + java.util.Arrays.toString(items));
    }

    /** Hands the result the finished child screen set back to the screen that started it. */
    static void back(Activity parent, Activity child) {
        reply(parent, child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Answers a request the screen started for a result (the gallery, the camera, the crop ...). */
    static void reply(Activity parent, Intent request, int code, Intent data) {
        shadowOf(parent).receiveResult(request, code, data);
        settle();
    }

    /** Writes a small JPEG, as a camera or the crop screen would. */
    static File photo(File f, int rgb) throws IOException {
        f.getParentFile().mkdirs();
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        ImageIO.write(img, "jpg", f);
        return f;
    }
}
