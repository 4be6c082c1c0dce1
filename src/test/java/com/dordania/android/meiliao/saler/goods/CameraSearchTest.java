/*
 * Checks search by picture from the goods manager. A shot answered through the camera intent, or a
 * file handed back by the picker, is searched, and the result grid is ordered by closeness of
 * colour. The second test recreates the manage screen between starting the camera and getting its
 * answer. The result must then reach the new instance through its request code. Photos are
 * one-colour images made by the shared shoot, camera and photo helpers.
 */
package com.dordania.android.meiliao.saler.goods;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.CameraSearchActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.GoodsManageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J22: a photo shot (or picked) is uploaded and searched by → goods with the nearest colour first. */
public class CameraSearchTest extends SellerTest {

    @Test
    public void shotOrPickedPictureFindsGoodsOfNearestColourFirst() throws Exception {
        login();
        GoodsManageActivity manage = start(GoodsManageActivity.class, null);
        // The two seed rows must be loaded and the refresh ended before the camera popup, since
        // the search screen starts from this one.
        GoodsManageTest.loaded((ListView) manage.findViewById(R.id.lst_goods), 2);
        click(manage, R.id.img_camera);
        tapPopup("拍照");
        // A mostly blue photo (red 33, green 55, blue cc); the grid must list the three goods in
        // the order asserted below.
        shoot(manage, 0x3355cc);
        CameraSearchActivity a = next(manage);
        GridView grid = a.findViewById(R.id.gv_goods);
        shows(grid, 3);
        assertEquals(Arrays.asList("丝绸 SC-002", "牛仔布 NZ-310", "棉布 MC-001"), names(grid));

        click(a, R.id.lyt_action);
        tapPopup("相册");
        // The picker is started for a result; it is taken here to answer it later.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // Drains the same start from the plain started queue, so later checks on started screens
        // do not see the picker again.
        shadowOf(a).getNextStartedActivity();
        String red = photo(0xcc3333);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("imageSelectFragment.out", red));
        // A red photo (cc3333) must bring the cotton goods to the front while the grid still holds
        // 3 goods.
        until(() -> names(grid).get(0).equals("棉布 MC-001"));
        assertEquals(3, items(grid).getCount());
    }

    @Test
    public void shotReachesTheScreenRecreatedWhileTheCameraWasOpen() throws Exception {
        login();
        ActivityController<GoodsManageActivity> ctl = Robolectric.buildActivity(GoodsManageActivity.class).setup();
        GoodsManageTest.loaded((ListView) ctl.get().findViewById(R.id.lst_goods), 2);
        click(ctl.get(), R.id.img_camera);
        tapPopup("拍照");
        // camera writes the photo and takes the request without answering it, keeping its request
        // code for after the recreation.
        ShadowActivity.IntentForResult camera = camera(ctl.get(), 0xcc3333);

        // The screen is recreated (a rotation, or a restart from its saved state) while the camera is open.
        GoodsManageActivity again = ctl.recreate().get();
        GoodsManageTest.loaded((ListView) again.findViewById(R.id.lst_goods), 2);
        // The result goes by request code to the new instance, so the screen must have kept what
        // it needs across recreation; the data intent is null, as in shoot.
        shadowOf(again).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        CameraSearchActivity a = next(again);
        GridView grid = a.findViewById(R.id.gv_goods);
        shows(grid, 3);
        assertEquals("棉布 MC-001", names(grid).get(0));
    }

    /**
     * Builds each cell from the unwrapped adapter, so the footer is never counted, and takes the
     * first text of each cell.
     */
    static List<String> names(GridView grid) {
        List<String> out = new ArrayList<>();
        ListAdapter items = items(grid);
        for (int i = 0; i < items.getCount(); i++) out.add(texts(items.getView(i, null, grid)).get(0));
        return out;
    }
}
