/*
 * Walks one goods' detail screen, opened from the third row of the manage list. It checks the
 * shown texts, that the big pager loads the full picture, the similar goods and the two property
 * rows. It then sends the publish broadcast to see the screen reload without doubling the
 * properties. After that it shares to WeChat, opens the editor and deletes the goods. Last it
 * checks that the backend and the manager's list are back to two goods.
 */
package com.dordania.android.meiliao.saler.goods;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dordania.android.meiliao.saler.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.GoodsDetailActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.GoodsManageActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.ShopPicEditActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLIntent;

import cn.sharesdk.framework.ShareSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20: a goods' detail shows pictures, properties (once, also after a reload), price and similar goods; share, edit, delete. */
public class GoodsDetailTest extends SellerTest {

    @Test
    public void showsDetailSharesEditsAndDeletes() throws Exception {
        int shop = login();
        // One goods added at the backend makes three rows; the new one sits on top, so the third
        // row (index 2) is the seeded cotton goods the texts below expect.
        addGoods(shop, "P1");
        GoodsManageActivity manage = start(GoodsManageActivity.class, null);
        ListView list = manage.findViewById(R.id.lst_goods);
        GoodsManageTest.loaded(list, 3);
        list.performItemClick(GoodsManageTest.row(list, 2), 2, 0);
        GoodsDetailActivity a = next(manage);
        // The root stays hidden until the detail has loaded, so waiting on it keeps the texts from
        // being read empty.
        until(() -> a.findViewById(R.id.lyt_root).getVisibility() == View.VISIBLE);
        View root = a.findViewById(R.id.lyt_root);
        assertTrue(texts(root).containsAll(Arrays.asList("棉布 MC-001", "￥12.5 / 米", "商品描述：40支纯棉平纹，幅宽150cm",
                "颜色：", "红色", "成分：", "纯棉", "美料布行", "编辑", "删除")));
        ViewPager big = a.findViewById(R.id.vp_goods_pic);
        assertEquals(1, big.getAdapter().getCount());
        // The big pager shows the picture itself, not its 40x40 thumbnail.
        String shown = String.valueOf(((SimpleDraweeView) big.getChildAt(0)).getController());
        assertTrue(shown, shown.contains(backend.baseUrl() + "file/") && !shown.contains("/w/40/"));
        Adapter likes = ((AdapterView<?>) a.findViewById(R.id.lst_goods_like)).getAdapter();
        assertEquals(1, likes.getCount());
        LinearLayout props = a.findViewById(R.id.lyt_property);
        assertEquals(2, props.getChildCount());

        // The broadcast makes the screen load again; "浏览 2 次" marks that second load, and the
        // property rows must still be 2, not 4.
        a.sendBroadcast(HLIntent.publishGoods());
        until(() -> texts(root).contains("浏览 2 次"));
        assertEquals(2, props.getChildCount());

        click(a, R.id.lyt_action);
        tapPopup("微信");
        until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The success toast is awaited first, so the share params are read only after the share
        // went through.
        assertEquals("棉布 MC-001", ShareSDK.getPlatform("Wechat").getShareParams().getTitle());

        click(a, R.id.lyt_edit);
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ShopPicEditActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // After confirming, the screen finishes and the backend goes from three goods to two; the
        // manager's list, still behind it, must refresh down to two rows.
        click(a, R.id.lyt_del);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("确认删除此商品"));
        find(d.getWindow().getDecorView(), "确认").performClick();
        until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        assertEquals(2, backend.goods(shop).size());
        until(() -> GoodsManageTest.count(list) == 2);
    }
}
