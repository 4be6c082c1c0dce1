/*
 * Publishes a requirement through the form and checks what the backend stores. The category comes
 * from the picker, then quantity, unit, note and phone are entered and a picture is picked. A
 * voice note is recorded by pressing and releasing the record button. Because the recorder writes
 * nothing under Robolectric, the test itself fills the file the button's tag names. After "发布成功"
 * the newest backend requirement must carry the entered fields, a JPEG picture and exactly the
 * voice bytes.
 */
package com.dordania.android.meiliao.saler.stock;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J29: publishing a requirement with a picture, a voice note, quantity, unit and category. */
public class PublishTest extends StockBase {

    /** In the category picker the given screen opened: picks 棉布 with the value 蓝色. */
    static void pickCategory(Activity from) {
        // Picks the first group's first child; the settle lets its values load before "蓝色" is
        // tapped. The publish and form-check tests share this helper.
        forResult(from, category -> {
            ExpandableListView cats = category.findViewById(R.id.lst_category);
            cats.performItemClick(null, cats.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
            settle();
            find(category.findViewById(R.id.lyt_params), "蓝色").performClick();
            click(category, R.id.btn_commit);
        });
    }

    /**
     * Sends one touch event at (1,1) with the same down and event time; a down then an up makes a
     * press and release.
     */
    static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
    }

    @Test
    public void publishUploadsPictureAndVoice() throws Exception {
        addImage(backend.file((String) ((List<?>) backend.requirements().get(2).get("pics")).get(0)));
        MainActivity main = login("13900000001");
        page(main, 0).getView().findViewById(R.id.lyt_publish).performClick();
        Activity publish = next(main);
        click(publish, R.id.tv_stock_type);
        pickCategory(publish);
        assertEquals("棉布：蓝色", texts(publish.findViewById(R.id.tv_stock_type)).get(0));
        type(publish, R.id.edt_stock_num, "800");
        ((Spinner) publish.findViewById(R.id.sp_unit)).setSelection(1);
        type(publish, R.id.edt_stock_note, "做牛仔衬衫");
        type(publish, R.id.edt_stock_phone, "13800000009");
        ((AdapterView<?>) publish.findViewById(R.id.lst_pics)).performItemClick(null, 0, 0);
        pickNewest(publish);

        // Hold to record; the recorder writes nothing under Robolectric, so the test writes what the microphone gave.
        View record = publish.findViewById(R.id.btn_recoding);
        touch(record, MotionEvent.ACTION_DOWN);
        touch(record, MotionEvent.ACTION_UP);
        // The record button's tag holds the path of the voice file just recorded.
        String voice = (String) record.getTag();
        byte[] sound = "#!AMR\n voice".getBytes("UTF-8");
        Files.write(Paths.get(voice), sound);
        // The play button is shown only once a recording exists.
        assertTrue(publish.findViewById(R.id.btn_play).isShown());

        click(publish, R.id.btn_commit);
        until(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(publish.isFinishing());
        // New requirements are appended, so the last one is the one just published.
        Map<String, Object> r = backend.requirements().get(backend.requirements().size() - 1);
        assertEquals("棉布 蓝色 800 米 做牛仔衬衫 13800000009", String.join(" ", (String) r.get("requireName"),
                String.valueOf(r.get("requireNum")), (String) r.get("requireUnit"), (String) r.get("memo"), (String) r.get("mobile")));
        assertTrue(storedJpeg(((List<?>) r.get("pics")).get(0)));
        // The voice must reach the backend byte for byte.
        assertArrayEquals(sound, backend.file((String) r.get("voiceUrl")));
    }
}
