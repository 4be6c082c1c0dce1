/*
 * Drives the push receiver end to end under Robolectric. push() broadcasts a JPush custom-message
 * intent limited to the app's own package, waits for a notification that was not there before,
 * checks its text and returns the intent its content PendingIntent carries. opens() checks that
 * this intent targets the expected activity, starts the activity and waits for a given text. The
 * test pushes once while logged out, then logs in and walks the goods, shop and requirement
 * modules to their screens, and an unrouted module or no module to the main screen.
 */
package com.dordania.android.meiliao.saler.infra;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dordania.android.meiliao.saler.AppTest;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.GoodsDetailActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.ShopViewActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.stock.StockDetailActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MainActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.NotLoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J32: a custom push message becomes a notification whose tap opens the screen its module names. */
public class PushTest extends AppTest {

    /** Broadcasts a custom message as JPush does and returns the intent the new notification's tap starts. */
    static Intent push(String module, Object businessId) {
        Context ctx = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Snapshot of the notifications already posted, so the new one can be told apart from
        // those earlier pushes in the same test left behind.
        List<Notification> before = shadowOf(nm).getAllNotifications();
        // The extra JSON carries msgContent, an optional module and businessId quoted as a string;
        // with module null the key is left out, so push(null, "") sends
        // {"msgContent":"您有新消息","businessId":""}. The message body is empty, so the notification
        // text checked below comes from msgContent.
        ctx.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(ctx.getPackageName())
                .setPackage(ctx.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"msgContent\":\"您有新消息\","
                        + (module == null ? "" : "\"module\":\"" + module + "\",")
                        + "\"businessId\":\"" + businessId + "\"}"));
        // Delivery is asynchronous, so the count is polled until it grows instead of being read at
        // once.
        until(() -> shadowOf(nm).getAllNotifications().size() > before.size());
        List<Notification> all = new ArrayList<>(shadowOf(nm).getAllNotifications());
        // Dropping the earlier notifications leaves what this push posted, and get(0) takes the
        // first of those.
        all.removeAll(before);
        Notification n = all.get(0);
        assertEquals("您有新消息", shadowOf(n).getContentText().toString());
        // The saved intent is what a tap on the notification would launch, read without firing it.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /** Starts the screen the tap opens and waits for the text there. */
    static void opens(Intent tap, Class<? extends Activity> screen, String text) {
        // The target is compared before start, so a wrong screen fails here with both class names.
        assertEquals(screen.getName(), tap.getComponent().getClassName());
        Activity a = start(screen, tap);
        until(() -> texts(a.getWindow().getDecorView()).contains(text));
        ChatTest.calm();
    }

    @Test
    public void noticeOpensGoodsShopRequirementOrMain() {
        // Before login, a goods push opens the not-logged-in screen instead of the goods detail.
        assertEquals(NotLoginActivity.class.getName(), push("productView", 1).getComponent().getClassName());

        ChatTest.login();
        int shopId = (Integer) backend.user("13900000001").get("shopId");
        List<Map<String, Object>> goods = backend.goods(shopId);
        Intent first = push("productView", goods.get(0).get("productId"));
        // A second goods push is posted before the first is opened; the check below needs the
        // first intent to still carry its own product id, so the two notifications must not share
        // extras.
        push("productView", goods.get(1).get("productId"));
        // Each notice keeps its own goods, the older one too.
        assertEquals(goods.get(0).get("productId"), first.getIntExtra("goodsDetailFragment.id", 0));
        opens(first, GoodsDetailActivity.class, (String) goods.get(0).get("productName"));
        opens(push("shopView", shopId), ShopViewActivity.class, "美料布行");
        Map<String, Object> require = backend.requirements().get(0);
        opens(push("requireView", require.get("requireId")), StockDetailActivity.class, "具体需求：" + require.get("memo"));
        // The productList module and a push with no module both open the main screen.
        assertEquals(MainActivity.class.getName(), push("productList", "").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), push(null, "").getComponent().getClassName());
    }
}
