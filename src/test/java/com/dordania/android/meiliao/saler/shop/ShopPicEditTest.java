/*
 * Starts from a shop whose two pictures fill a grid of three cells. A camera shot grows the grid
 * to four, removing the first picture in the browser brings it back to three, and committing
 * uploads, after which the backend holds two pictures: the one that was second comes first and the
 * new camera picture second.
 */
package com.dordania.android.meiliao.saler.shop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLApplication;

import org.junit.Test;

import java.io.File;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J17: the shop's display pictures: one shot with the camera, one removed in the browser, then uploaded. */
public class ShopPicEditTest extends SellerTest {

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> pics(int shopId) {
        return (List<Map<String, Object>>) backend.shop(shopId).get("pics");
    }

    @Test
    public void cameraPictureAddedBrowserRemovesOneAndUploadReplacesPictures() throws Exception {
        Activity edit = ShopEditTest.edit(login("13900000001"));
        int shopId = HLApplication.shopId();
        // The second picture's URL is kept to check that it survives the removal and moves to
        // first place.
        String kept = (String) pics(shopId).get(1).get("shopPicUrl");
        click(edit, R.id.lyt_pic);
        Activity picEdit = next(edit);
        GridView grid = picEdit.findViewById(R.id.gv_pic);
        assertEquals(3, grid.getAdapter().getCount());

        // Position 2 is the cell after the two pictures; tapping it offers the camera.
        grid.performItemClick(null, 2, 0);
        tapPopup("拍照");
        Intent camera = shadowOf(picEdit).getNextStartedActivity();
        // The camera is answered by writing a JPEG to the URI it was given in EXTRA_OUTPUT.
        photo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 0x3355cc);
        reply(picEdit, camera, Activity.RESULT_OK, null);
        assertEquals(4, grid.getAdapter().getCount());

        // Tapping a picture opens the browser with its action bar shown, and its action removes
        // that picture from the grid.
        grid.performItemClick(null, 0, 0);
        Activity browser = next(picEdit);
        assertEquals(View.VISIBLE, browser.findViewById(R.id.lyt_bar).getVisibility());
        click(browser, R.id.lyt_action);
        assertEquals(3, grid.getAdapter().getCount());

        click(picEdit, R.id.btn_commit);
        until(() -> picEdit.isFinishing());
        back(edit, picEdit);
        assertEquals(2, ((AdapterView<?>) edit.findViewById(R.id.lst_pics)).getAdapter().getCount());
        List<Map<String, Object>> pics = pics(shopId);
        assertEquals(2, pics.size());
        assertEquals(kept, pics.get(0).get("shopPicUrl"));
        // The camera picture was uploaded, so the backend holds a file for its URL.
        assertNotNull(backend.file((String) pics.get(1).get("shopPicUrl")));
    }
}
