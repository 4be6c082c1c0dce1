/*
 * Drives the user settings screen end to end. A 3072-byte file goes into the image cache folder
 * before login, so the screen has a known size to show. The daily push switch is turned off and
 * checked in local storage and in the backend's user record. The screen is then reopened to see
 * both switches restored. Last, the cache is cleared through its confirm dialog.
 */
package com.dordania.android.meiliao.saler.account;

import android.widget.ToggleButton;

import com.bravolor.tool.util.bossonz.sd.SdUtil;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.domain.vo.user.PushSet;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MainActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.UserSetActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J10: push switches saved on the device and sent to the server, and the cache size shown and cleared. */
public class UserSetTest extends Account {

    @Test
    public void switchesAreKeptAndCacheIsCleared() throws IOException {
        // The file is written before the settings screen opens so its size is counted when the
        // screen starts; with nothing else in that folder, 3072 / 1024 gives the "3.00KB" asserted
        // below.
        File cached = new File(SdUtil.getRootPath() + "HL/saler/image/old.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3072]);
        }
        MainActivity main = login("13900000001", "123456");
        UserSetActivity set = open(main, R.id.lyt_set);
        assertEquals("3.00KB", texts(set.findViewById(R.id.tv_cache)).get(0));

        // Only the daily switch is tapped, so the order switch keeps its on value (1) both in the
        // local copy and in the pushSet the server received.
        click(set, R.id.btn_daily);
        assertEquals(0, PushSet.onGet(set).getDailyRequire());
        assertEquals(1, PushSet.onGet(set).getOrderRequire());
        Map<?, ?> sent = (Map<?, ?>) backend.user("13900000001").get("pushSet");
        assertEquals(0, sent.get("dailyRequire"));
        assertEquals(1, sent.get("orderRequire"));
        // A fresh screen reads the switches back, so this shows they were stored and not just
        // toggled in the old view.
        UserSetActivity again = open(main, R.id.lyt_set);
        assertFalse(((ToggleButton) again.findViewById(R.id.btn_daily)).isChecked());
        assertTrue(((ToggleButton) again.findViewById(R.id.btn_order)).isChecked());

        // Clearing asks first in a dialog; after "确定" the label drops to "0B" and the seeded file
        // is gone from disk.
        click(again, R.id.lyt_clear_cache);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0B", texts(again.findViewById(R.id.tv_cache)).get(0));
        assertFalse(cached.exists());
    }
}
