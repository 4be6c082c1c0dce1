package com.dordania.android.meiliao.saler.goods;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.dordania.android.meiliao.saler.AppTest;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MainActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.LoginActivity;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the goods tests share: the seed seller logs in, a photo is shot, texts in views and popups are tapped. */
public abstract class SellerTest extends AppTest {
    static final String PHONE = "13900000001";

    /** Logs the seed seller in through the login screen; answers the seller's shop id. */
    static int login() {
        LoginActivity a = start(LoginActivity.class, null);
        type(a, R.id.edt_phone, PHONE);
        type(a, R.id.edt_pwd, "123456");
        a.findViewById(R.id.btn_commit).performClick();
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        return ((Number) backend.user(PHONE).get("shopId")).intValue();
    }

    /** Taps the text in the top-most popup window that shows it. */
    static void tapPopup(String text) {
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = roots.size() - 1; i >= 0; i--) {
            View f = find(roots.get(i), text);
            if (f != null) {
                f.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no popup shows " + text);
    }

    /** Answers the camera the screen started with a photo of one colour (0xrrggbb). */
    static void shoot(Activity a, int rgb) throws IOException {
        shadowOf(a).receiveResult(camera(a, rgb).intent, Activity.RESULT_OK, null);
        settle();
    }

    /** Saves a photo of one colour where the camera the screen started writes it; answers that request. */
    static ShadowActivity.IntentForResult camera(Activity a, int rgb) throws IOException {
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(camera.intent, shadowOf(a).getNextStartedActivity());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        write(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), rgb);
        return camera;
    }

    /** A photo of one colour in the app's files, as the picker answers it ("file://..."). */
    static String photo(int rgb) throws IOException {
        File f = File.createTempFile("pick", ".jpg");
        write(f, rgb);
        return "file://" + f.getPath();
    }

    private static void write(File f, int rgb) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 64, 64);
        ImageIO.write(img, "jpg", f);
    }

    /** The goods a result grid shows (without its footer). */
    static ListAdapter items(GridView grid) {
        return grid.getAdapter() == null ? null : ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter();
    }

    /** Waits until the grid shows that many goods and its refresh has ended. */
    static void shows(GridView grid, int n) {
        until(() -> items(grid) != null && items(grid).getCount() == n);
        settle();
        settle();
    }

    /** Taps the "load more" footer of the screen's list or grid. */
    static void more(Activity a) {
        ((View) ReflectionHelpers.getField(a.findViewById(R.id.lm_container), "mFooterView")).performClick();
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    static void back(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        settle();
    }

    /** Adds goods to the shop straight at the backend, as another device of the seller would. */
    static void addGoods(int shopId, String model) throws IOException {
        Map<String, Object> u = backend.user(PHONE);
        String pic = (String) ((List<?>) backend.goods(shopId).get(0).get("productPics")).get(0);
        String body = "userId=" + u.get("userId") + "&shopId=" + shopId + "&categoryId=11&props=101:1003&productModel="
                + model + "&productPrice=9&priceUnit=米&productPics=" + pic;
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "product/add").openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }
}
