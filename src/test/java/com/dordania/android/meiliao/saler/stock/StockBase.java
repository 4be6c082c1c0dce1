package com.dordania.android.meiliao.saler.stock;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dordania.android.meiliao.saler.AppTest;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MainActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.LoginActivity;

import in.srain.cube.views.loadmore.LoadMoreDefaultFooterView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the stock tests: logging in as the seed seller through the login screen, reading lists. */
public abstract class StockBase extends AppTest {

    /** Logs in through the login screen and answers the main screen it opens (the stock tab shows first). */
    static MainActivity login(String phone) {
        LoginActivity a = start(LoginActivity.class, null);
        type(a, R.id.edt_phone, phone);
        type(a, R.id.edt_pwd, "123456");
        click(a, R.id.btn_commit);
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        MainActivity main = next(a);
        calm();
        return main;
    }

    /**
     * Lets a few seconds of app time pass, so the pull-to-refresh headers have scrolled back before another
     * screen starts (starting one idles the looper, which a moving header would keep busy for ever).
     */
    static void calm() {
        for (int i = 0; i < 4; i++) settle();
    }

    /** The stock tab's page fragment at this position (0 all, 1 my quotes, 2 recommended, 3 collected). */
    static Fragment page(FragmentActivity a, int position) {
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_stock + ":" + position);
    }

    /** The texts of each row a list or grid shows, one string per row. */
    static List<String> rows(AbsListView list) {
        List<String> out = new ArrayList<>();
        Adapter ad = list.getAdapter();
        for (int i = 0; ad != null && i < ad.getCount(); i++) {
            if (ad.getItem(i) != null) out.add(String.join(" ", texts(ad.getView(i, null, list))));
        }
        return out;
    }

    /** Taps the list's load-more footer, as the user does at the end of the list. */
    static void more(AbsListView list) {
        Adapter ad = list.getAdapter();
        for (int i = ad.getCount() - 1; i >= 0; i--) {
            View f = footer(ad.getView(i, null, list));
            if (f != null) {
                f.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no load-more footer");
    }

    private static View footer(View v) {
        if (v instanceof LoadMoreDefaultFooterView) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = footer(((ViewGroup) v).getChildAt(i));
            if (f != null) return f;
        }
        return null;
    }

    /** Runs the screen the given one started for a result, lets the steps act on it, and hands its result back. */
    static void forResult(Activity from, Consumer<Activity> steps) {
        Intent request = shadowOf(from).peekNextStartedActivity();
        Activity to = next(from);
        steps.accept(to);
        shadowOf(from).receiveResult(request, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        settle();
    }

    /** In the image picker the given screen opened: taps the newest picture, then "完成". */
    static void pickNewest(Activity from) {
        forResult(from, picker -> {
            ((AdapterView<?>) picker.findViewById(R.id.gv_images)).performItemClick(null, 0, 0);
            click(picker, R.id.lyt_action);
        });
    }

    /** Stands in for the device's media store: keeps the image rows inserted through the ContentResolver. */
    public static class MediaStoreProvider extends ContentProvider {
        private final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            for (int i = paths.size() - 1; i >= 0; i--) c.addRow(new Object[]{paths.get(i)});
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void mediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** Saves a picture on the device and inserts its row in the media store, as the camera app does; answers the path. */
    static String addImage(byte[] jpeg) throws Exception {
        File f = File.createTempFile("photo", ".jpg");
        Files.write(f.toPath(), jpeg);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, f.getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return f.getPath();
    }

    /** True when the backend holds a JPEG under this URL (the app re-encodes pictures before the upload). */
    static boolean storedJpeg(Object url) {
        byte[] b = backend.file((String) url);
        return b != null && b.length > 2 && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8;
    }

    /** Posts a form to the backend as another client would (a buyer publishing from the buyer app). */
    static void post(String path, String... kv) throws Exception {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(b.toString().getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().close();
    }
}
