/*
 * Runs two flows on a logged-in app. For sharing, a goods detail screen opened by product id shows
 * a share popup from its action button; tapping QQ toasts success, closes the popup and leaves the
 * goods name as title and an http URL in the QQ platform's share params. For updating, the version
 * row on the mine tab first reports no newer version, then, with a system property set, offers
 * 1.1.0, shows a progress dialog from 0% to 100% and starts an install intent for the downloaded
 * APK.
 */
package com.dordania.android.meiliao.saler.infra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.PopupWindow;

import com.dordania.android.meiliao.saler.AppTest;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.GoodsDetailActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MainActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.system.MainFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33: sharing goods through the share popup, and the version check with and without a newer version. */
public class ShareUpdateTest extends AppTest {

    @Test
    public void shareSucceedsAndUpdateDownloadsThenInstalls() {
        MainActivity main = ChatTest.login();
        // Takes the first goods of the logged-in seller's shop from the test backend.
        Map<String, Object> goods = backend.goods((Integer) backend.user("13900000001").get("shopId")).get(0);
        Activity detail = start(GoodsDetailActivity.class,
                new Intent().putExtra("goodsDetailFragment.id", (Integer) goods.get("productId")));
        // The detail screen loads asynchronously, so the test waits until the goods name is shown.
        until(() -> texts(detail.getWindow().getDecorView()).contains(goods.get("productName")));
        click(detail, R.id.lyt_action);
        // The share popup is read back as the last popup the application showed.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ChatTest.find(share.getContentView(), "QQ").performClick();
        settle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
        Platform.ShareParams sent = ShareSDK.getPlatform("QQ").getShareParams();
        assertEquals(goods.get("productName"), sent.getTitle());
        assertTrue(sent.getUrl().startsWith("http"));

        // MainFragment.rgMenu is read as a static field holding the tab bar; the mine tab holds
        // the version row.
        MainFragment.rgMenu.findViewById(R.id.rb_mine).performClick();
        settle();
        click(main, R.id.lyt_version);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        // The property makes the check report an update; it is cleared in finally so later tests
        // see no update even if the click throws.
        System.setProperty("baidu-autoupdate.has_update", "true");
        try {
            click(main, R.id.lyt_version);
        } finally {
            System.clearProperty("baidu-autoupdate.has_update");
        }
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(texts(offer.getWindow().getDecorView()).contains("美料卖家->1.1.0"));
        ChatTest.find(offer.getWindow().getDecorView(), "立即更新").performClick();
        // Tapping update replaces the offer with a progress dialog, which is now the latest
        // dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertTrue(texts(progress.getWindow().getDecorView()).contains("0%"));
        // settle lets the download finish; the closed dialog still holds its last text, 100%.
        settle();
        assertFalse(progress.isShowing());
        assertTrue(texts(progress.getWindow().getDecorView()).contains("100%"));
        // After the download an ACTION_VIEW with the APK MIME type is started on the saved file.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("update-1.1.0.apk"));
    }
}
