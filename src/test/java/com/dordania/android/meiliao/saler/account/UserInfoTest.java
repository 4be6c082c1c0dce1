/*
 * Profile-screen tests against the backend replacement. They cover editing the nick and company
 * through UpdateActivity, choosing a head picture from the album or camera, and logging out.
 * Robolectric starts no real gallery, camera or crop screen. The tests read the intents the app
 * asked to start, write the cropped file themselves, and deliver the results by hand. One head
 * test recreates the profile screen while the crop is pending, to check that the result still
 * reaches it.
 */
package com.dordania.android.meiliao.saler.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.dordania.android.meiliao.saler.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.domain.vo.user.SimpleUser;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MainActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.NotLoginActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.UpdateActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7–J9: the profile screen edits the nick and company, uploads a new head, and logs out. */
public class UserInfoTest extends Account {

    /** Edits one row in UpdateActivity and hands its result back to the profile screen. */
    private static void edit(UserInfoActivity info, int row, String text) {
        click(info, row);
        // The request intent is kept so result() can pair the answer with the request the profile
        // screen made.
        Intent request = shadowOf(info).peekNextStartedActivityForResult().intent;
        UpdateActivity up = next(info);
        type(up, R.id.edt_content, text);
        click(up, R.id.btn_commit);
        // The edit screen finishes only after its save is done, so this waits for the reply rather
        // than a fixed time.
        until(up::isFinishing);
        // Robolectric does not return results between activities on its own, so the edit screen's
        // result is handed back here.
        result(info, request, up);
    }

    @Test
    public void nickAndCompanyAreSavedAndShown() {
        MainActivity main = login("13900000001", "123456");
        UserInfoActivity info = open(main, R.id.lyt_user_info);
        // Before any edit the company row shows the "去填写" placeholder.
        assertTrue(texts(info.findViewById(R.id.lyt_company)).contains("去填写"));

        edit(info, R.id.lyt_nick, "布行老张");
        edit(info, R.id.lyt_company, "老张纺织有限公司");

        assertTrue(texts(info.findViewById(R.id.lyt_nick)).contains("布行老张"));
        assertTrue(texts(info.findViewById(R.id.lyt_company)).contains("老张纺织有限公司"));
        // The Me tab of the main screen must show the new nick as well, not only the profile
        // screen.
        assertTrue(texts(main.getWindow().getDecorView()).contains("布行老张"));
        Map<String, Object> u = backend.user("13900000001");
        assertEquals("布行老张", u.get("nickName"));
        assertEquals("老张纺织有限公司", u.get("company"));
    }

    @Test
    public void pickedAndCroppedHeadIsUploaded() throws IOException {
        UserInfoActivity info = open(login("13900000001", "123456"), R.id.lyt_user_info);
        click(info, R.id.img_head);
        // The source chooser is a popup window, found through the application's shadow as the
        // latest one shown.
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "相册");
        Intent pick = shadowOf(info).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A picked-image URI stands in for the gallery's answer; the app is expected to follow
        // with a crop request.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        Intent crop = shadowOf(info).peekNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The file must exist before the crop result is delivered, as the app reads it from the
        // output place, not from the result data.
        Uri out = cropped(crop);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        until(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));

        String face = (String) backend.user("13900000001").get("userFace");
        assertNotNull(backend.file(face));
        assertEquals(face, HLApplication.userFace());
        assertEquals(face, SimpleUser.onGet(info).getHeadUrl());
        // The head view's controller is expected to name the cropped file's URI, showing the local
        // picture was displayed.
        assertTrue(String.valueOf(((SimpleDraweeView) info.findViewById(R.id.img_head))
                .getController()).contains(out.toString()));
    }

    @Test
    public void croppedHeadReachesTheScreenRecreatedMeanwhile() throws IOException {
        login("13900000001", "123456");
        // Built through a controller, not open(), so the same screen can be recreated later in the
        // test.
        ActivityController<UserInfoActivity> ctl = Robolectric.buildActivity(UserInfoActivity.class).setup();
        settle();
        click(ctl.get(), R.id.img_head);
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "拍照");
        // A null data intent answers the camera request; the crop request that follows is kept
        // with its request code.
        shadowOf(ctl.get()).receiveResult(shadowOf(ctl.get()).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(ctl.get()).peekNextStartedActivityForResult();
        cropped(crop.intent);

        // The screen is recreated (a rotation, or a restart from its saved state) while the crop is open.
        UserInfoActivity again = ctl.recreate().get();
        settle();
        // The result goes to the new instance under the old request code, as Android would deliver
        // it after recreation.
        shadowOf(again).callOnActivityResult(crop.requestCode, Activity.RESULT_OK, null);
        until(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(backend.file((String) backend.user("13900000001").get("userFace")));
    }

    /** Writes the cropped picture where the crop screen was asked to put it; answers that place. */
    private static Uri cropped(Intent crop) throws IOException {
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Any decodable image will do: a 130×130 single-color bitmap written as a JPEG at quality
        // 90.
        Bitmap bmp = Bitmap.createBitmap(130, 130, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xffc83232);
        // getPath() is used as a file path, so this expects the crop output URI to be a file URI.
        try (FileOutputStream f = new FileOutputStream(out.getPath())) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        return out;
    }

    @Test
    public void logoutClearsSavedPassword() {
        UserInfoActivity info = open(login("13900000001", "123456"), R.id.lyt_user_info);
        click(info, R.id.btn_logout);
        // The logout confirmation is a dialog; its "确认" button is found by text in the latest
        // dialog.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");

        assertTrue(next(info) instanceof NotLoginActivity);
        assertFalse(HLApplication.isLogin());
        SimpleUser saved = SimpleUser.onGet(info);
        assertEquals("13900000001", saved.getPhone());
        // Logout keeps the saved phone but empties the saved password.
        assertEquals("", saved.getPwd());
    }
}
