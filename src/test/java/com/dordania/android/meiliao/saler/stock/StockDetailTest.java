/*
 * Tests a requirement's detail screen opened from the stock tab. openFirstRequirement waits for
 * the three seed rows and opens the third; the checked texts show that row is the backend's first
 * requirement. The test checks the shown texts, the two pictures and another seller's quote row.
 * It checks that the voice note is downloaded and played. It checks that collecting toggles both
 * the label and the server's collector list, that sharing passes the title and first picture, and
 * that the bar's chat button addresses the buyer.
 */
package com.dordania.android.meiliao.saler.stock;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MainActivity;
import com.dordania.android.meiliao.saler.util.qiniu.DownLoadHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25: a requirement's detail: pictures, properties, buyer, voice, collect, share, chat, other sellers' quotes. */
public class StockDetailTest extends StockBase {

    /** Opens the detail of the seed buyer's first requirement from the stock tab. */
    static Activity openFirstRequirement(MainActivity main) {
        GridView grid = page(main, 0).getView().findViewById(R.id.gv_stock);
        // Opening before all three rows are in could tap the wrong row.
        until(() -> rows(grid).size() == 3);
        // Lets pull-to-refresh headers stop, so starting the detail screen can idle the looper.
        calm();
        grid.performItemClick(null, 2, 0);
        Activity detail = next(main);
        // The root is shown only after the detail has loaded.
        until(() -> detail.findViewById(R.id.lyt_root).isShown());
        return detail;
    }

    @Test
    public void detailShowsPlaysCollectsSharesAndChats() throws Exception {
        Map<String, Object> require = backend.requirements().get(0);
        Object seller = backend.user("13900000001").get("userId");
        Activity detail = openFirstRequirement(login("13900000001"));
        List<String> shown = texts(detail.findViewById(R.id.lyt_root));
        for (String s : new String[]{"棉布 红色 纯棉", "采购 500 米", "具体需求：做夏季衬衫，要求不掉色", "王采购", "13800000001",
                "颜色：", "红色", "成分：", "纯棉", "寻找中", "广东省广州市", "1个商家接单"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        // The requirement has two pictures, one pager page each.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.vp_stock_pic)).getAdapter().getCount());
        ListView quotes = detail.findViewById(R.id.lst_order);
        // The quote row: shop, any middle text, price per unit, stock state, then the phone and
        // message buttons.
        assertTrue(rows(quotes).toString(), rows(quotes).get(0).matches("柯桥纺织 .* ￥11.8/米 现货 电话 消息"));

        // The voice note is downloaded, then played.
        String url = (String) require.get("voiceUrl");
        // The local file is the download directory plus the URL's last segment; a URL ending in
        // "/v.amr" maps to dirName + "v.amr".
        String path = DownLoadHelper.dirName + url.substring(url.lastIndexOf('/') + 1);
        until(() -> new File(path).exists());
        assertArrayEquals(backend.file(url), Files.readAllBytes(new File(path).toPath()));
        // ShadowMediaPlayer needs media info for a data source before it can play it: here 60000
        // ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Captures each player created from here on, so the one the play button makes can be
        // checked.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(mp));
        click(detail, R.id.btn_play);
        assertTrue(players.get(0).isPlaying());

        // Collecting twice toggles: first the server adds the seller as a collector, then removes
        // them.
        click(detail, R.id.btn_collect);
        until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已收藏", texts(detail.findViewById(R.id.btn_collect)).get(0));
        assertTrue(((List<?>) backend.requirements().get(0).get("collectors")).contains(seller));
        click(detail, R.id.btn_collect);
        until(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏", texts(detail.findViewById(R.id.btn_collect)).get(0));
        assertFalse(((List<?>) backend.requirements().get(0).get("collectors")).contains(seller));

        click(detail, R.id.lyt_action);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        find(share.getContentView(), "微信").performClick();
        settle();
        // The share goes through ShareSDK; the platform's params show what was sent.
        Platform.ShareParams sent = ShareSDK.getPlatform("Wechat").getShareParams();
        assertEquals("棉布 红色 纯棉", sent.getTitle());
        assertEquals(((List<?>) require.get("pics")).get(0), sent.getImageUrl());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // The bar's chat button (each quote row has its own, with the same id, for chatting with that seller).
        ((View) detail.findViewById(R.id.btn_collect).getParent()).findViewById(R.id.btn_message).performClick();
        // The chat is started through an intent whose data URI carries the buyer's id and name as
        // query parameters.
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(String.valueOf(require.get("userId")), chat.getData().getQueryParameter("targetId"));
        assertEquals("王采购", chat.getData().getQueryParameter("title"));
    }
}
