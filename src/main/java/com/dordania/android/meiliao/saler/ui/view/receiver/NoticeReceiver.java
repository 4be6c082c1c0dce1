/*
 * Turns a JPush custom message into a local notification. The extra JSON is parsed into a
 * NoticeMsg, and a null parse shows nothing. The title is always the app name and the text is the
 * message content. A logged-out user is sent to NotLoginActivity whatever the module. A logged-in
 * user goes to a shop, goods or stock detail screen with the business id, to a viewer for web
 * URLs, or to MainActivity otherwise. Detail screens also get a FROM_PUSH flag when MainActivity
 * is not currently open.
 */
package com.dordania.android.meiliao.saler.ui.view.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.GoodsDetailActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.ShopViewActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.stock.StockDetailActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MainActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.NotLoginActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.GoodsDetailFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.ShopViewFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.stock.StockDetailFragment;
import com.dordania.android.meiliao.saler.util.jpush.JPushMessageReceiver;
import com.dordania.android.meiliao.saler.util.notification.NotificationHelper;
import com.dordania.android.meiliao.saler.util.notification.NotificationParams;

public class NoticeReceiver extends JPushMessageReceiver {

    @Override
    protected void onReceiveMessage(Context context, String message,
                                    String extra) {

        final NoticeMsg msg = JsonUtil.fromJson(extra, NoticeMsg.class);

        if (msg != null) {

            final NotificationParams params = new NotificationParams(msg.hashCode(), R.mipmap.ic_logo);

            params.setTitle(context.getResources().getString(R.string.app_name));

            params.setMessage(msg.getMsgContent());

            Bundle args = new Bundle();

            if (HLApplication.isLogin()) {
                // Defaults to 0 so detail screens still receive an int when the business id cannot
                // be parsed.
                Integer id = 0;

                try {
                    // A non-numeric or null business id, for example a URL in a webUrl message,
                    // throws here; the exception is swallowed and id stays 0.
                    id = Integer.valueOf(msg.getBusinessId());
                } catch (Exception e) {

                }

                String module = msg.getModule();
                // List and event modules, and a missing one, keep -1 and open the main screen.
                int aimType = -1; // 0 网页 1 商铺 2 商品 3 求购
                // A null module is mapped to "" because switching on a null String throws
                // NullPointerException.
                switch (module == null ? "" : module) {
                    case NoticeModule.SHOP:
                        aimType = 1;
                        break;
                    case NoticeModule.GOODS:
                        aimType = 2;
                        break;
                    case NoticeModule.STOCK:
                        aimType = 3;
                        break;
                    case NoticeModule.WEB_URL:
                        aimType = 0;
                        break;
                }

                switch (aimType) {
                    case 0:
                        // For web URL messages the business id itself is the address opened with
                        // ACTION_VIEW; args are still attached but stay empty.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.getBusinessId()));
                        params.setIntent(intent);

                        break;
                    case 1:
                        args.putInt(ShopViewFragment.EXTRA_ID, id);

                        // The flag is added only when HLApplication does not report MainActivity
                        // as existing, telling the detail screen it was opened from push with no
                        // main screen underneath.
                        if (!mainActivityExists()) {
                            args.putBoolean(ShopViewFragment.FROM_PUSH, true);
                        }

                        params.setAimActivity(ShopViewActivity.class);

                        break;
                    case 2:
                        args.putInt(GoodsDetailFragment.EXTRA_ID, id);

                        if (!mainActivityExists()) {
                            args.putBoolean(GoodsDetailFragment.FROM_PUSH, true);
                        }

                        params.setAimActivity(GoodsDetailActivity.class);
                        break;
                    case 3:
                        args.putInt(StockDetailFragment.EXTRA_ID, id);

                        if (!mainActivityExists()) {
                            args.putBoolean(StockDetailFragment.FROM_PUSH, true);
                        }

                        params.setAimActivity(StockDetailActivity.class);

                        break;
                    default:
                        params.setAimActivity(MainActivity.class);
                        break;
                }

                params.setArgs(args);

                NotificationHelper notify = new NotificationHelper(context);
                notify.sendNotification(params);

            } else {
                // Logged-out users get empty args; the module and business id are not used at all.
                params.setArgs(args);
                params.setAimActivity(NotLoginActivity.class);
                NotificationHelper notify = new NotificationHelper(context);
                notify.sendNotification(params);
            }
        }
    }

    /**
     * Asks the application object whether a MainActivity instance is currently recorded.
     */
    private boolean mainActivityExists() {
       return HLApplication.getInstance().existsActivity(MainActivity.class);
    }
}
