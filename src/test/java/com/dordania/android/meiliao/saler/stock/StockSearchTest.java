/*
 * Covers both ways the stock tab searches requirements: by a typed keyword, which opens the result
 * screen, and by a picture taken from the gallery or the camera. Both tests first put a
 * requirement's own picture in the device's gallery, so a picture search has a known nearest
 * match. The second test starts the picture screen directly and recreates it while a camera
 * request is still outstanding.
 */
package com.dordania.android.meiliao.saler.stock;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.activity.stock.StockCameraSearchActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MainActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.stock.StockCameraSearchFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27: searching requirements by keyword (StockResult) and by a picture from the gallery (StockCameraSearch). */
public class StockSearchTest extends StockBase {

    @Test
    public void searchByKeywordAndByPicture() throws Exception {
        // Stores the bytes of the second requirement's first picture as the newest gallery image.
        addImage(backend.file((String) ((List<?>) backend.requirements().get(1).get("pics")).get(0)));
        MainActivity main = login("13900000001");
        View all = page(main, 0).getView();
        all.findViewById(R.id.tv_search).performClick();
        Activity search = next(main);
        type(search, R.id.edt_search, "衬衫");
        click(search, R.id.lyt_action);
        Activity result = next(search);
        until(() -> rows(result.findViewById(R.id.gv_goods)).size() == 1);
        assertTrue(rows(result.findViewById(R.id.gv_goods)).get(0).contains("棉布 红色 纯棉"));
        assertEquals("衬衫", texts(result.findViewById(R.id.tv_key_word)).get(0));

        // By picture: the gallery's blue picture finds the blue denim requirement first.
        calm();
        all.findViewById(R.id.img_camera).performClick();
        // The camera button opens a popup, and the option is found by its text in the popup's
        // content view.
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "相册").performClick();
        pickNewest(main);
        Activity camera = next(main);
        until(() -> rows(camera.findViewById(R.id.gv_stocks)).size() == 3);
        assertTrue(rows(camera.findViewById(R.id.gv_stocks)).get(0).contains("牛仔布"));
    }

    @Test
    public void shotReachesTheScreenRecreatedWhileTheCameraWasOpen() throws Exception {
        String blue = addImage(backend.file((String) ((List<?>) backend.requirements().get(1).get("pics")).get(0)));
        login("13900000001");
        // Starts the picture screen directly, with the stored image as a file URL and an empty
        // category; setup takes it through create, start and resume.
        ActivityController<StockCameraSearchActivity> ctl = Robolectric.buildActivity(StockCameraSearchActivity.class,
                new Intent().putExtra(StockCameraSearchFragment.EXTRA_URL, "file://" + blue)
                        .putExtra(StockCameraSearchFragment.EXTRA_CATEGORY, "")).setup();
        until(() -> rows(ctl.get().findViewById(R.id.gv_stocks)).size() == 3);
        calm();
        click(ctl.get(), R.id.lyt_action);
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "拍照").performClick();
        ShadowActivity.IntentForResult camera = shadowOf(ctl.get()).getNextStartedActivityForResult();
        // Acts as the camera app: writes the first requirement's picture into the file named by
        // the output extra of the screen's request.
        Files.write(Paths.get(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()),
                backend.file((String) ((List<?>) backend.requirements().get(0).get("pics")).get(0)));

        // The screen is recreated (a rotation, or a restart from its saved state) while the camera is open.
        Activity again = ctl.recreate().get();
        until(() -> rows(again.findViewById(R.id.gv_stocks)).size() == 3);
        calm();
        // The result goes to the new instance under the old instance's request code, with no data,
        // since the shot is in the output file.
        shadowOf(again).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        // This passes only when the list changes from the gallery picture's match to one led by
        // 棉布, which shows the shot reached the recreated screen.
        until(() -> rows(again.findViewById(R.id.gv_stocks)).size() == 3
                && rows(again.findViewById(R.id.gv_stocks)).get(0).contains("棉布"));
    }
}
