/*
 * Tests previewing another seller's shop against the test backend. The first test publishes 21
 * goods for a second seller with direct form posts. It checks that the backend then holds 22
 * distinct goods for that shop. Then it logs in as the first seller, opens the shop view by id and
 * waits for a first page of goods. It scrolls to the end for the rest and follows "更多 >" to the
 * info screen. The second test checks that an unknown shop id yields exactly one toast carrying
 * the server's message.
 */
package com.dordania.android.meiliao.saler.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsManage;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.ShopViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J23: previewing another seller's shop: header, its goods page by page, and its info with pictures. */
public class ShopViewTest extends SellerTest {

    /** Publishes goods for a seller straight at the backend, as that seller's app would. */
    static void addGoods(Map<String, Object> seller, String model) throws Exception {
        // The body is assembled by hand: only the unit and the picture URL are URL-encoded, since
        // the other values are digits or plain ASCII models such as "KQ-0".
        String body = "userId=" + seller.get("userId") + "&shopId=" + seller.get("shopId") + "&categoryId=13"
                + "&productModel=" + model + "&productPrice=9&priceUnit=" + URLEncoder.encode("米", "UTF-8")
                + "&isPublic=1&productPics=" + URLEncoder.encode(backend.baseUrl() + "file/none.jpg", "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "product/add").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        // getResponseCode sends the request and waits for the answer; requiring 200 stops the test
        // at a failed publish instead of at a wrong count later.
        assertEquals(200, c.getResponseCode());
    }

    /**
     * Reads the product ids of the GoodsManage items in the grid's adapter; items of other types
     * are skipped, and a null adapter gives an empty set, so this can be polled before any page
     * arrives.
     */
    static Set<Integer> shown(GridView grid) {
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            // Collected into a set, so an id shown twice counts once.
            if (item instanceof GoodsManage) ids.add(((GoodsManage) item).getProductId());
        }
        return ids;
    }

    @Test
    public void otherShopShowsItsHeaderItsGoodsByPageAndItsInfo() throws Exception {
        Map<String, Object> other = backend.user("13900000002");
        int shopId = (Integer) other.get("shopId");
        // With these 21, the assertion below requires 22 distinct ids, so the shop already held
        // exactly one.
        for (int i = 0; i < 21; i++) addGoods(other, "KQ-" + i);
        Set<Integer> goods = new HashSet<>();
        for (Map<String, Object> g : backend.goods(shopId)) goods.add((Integer) g.get("productId"));
        assertEquals(22, goods.size());

        login("13900000001");
        Activity view = start(ShopViewActivity.class, new Intent().putExtra("shopViewFragment.id", shopId));
        GridView grid = view.findViewById(R.id.gv_goods);
        // At least 20, not all 22: the remaining goods are only expected once the grid has been
        // scrolled.
        until(() -> shown(grid).size() >= 20);
        assertTrue(texts(grid).containsAll(java.util.Arrays.asList("柯桥纺织", "主营：牛仔布、纽扣")));
        // Every shown id must belong to this shop's goods.
        assertTrue(goods.containsAll(shown(grid)));

        // Scrolling to the last position brings in the following page; the grid must then hold
        // exactly the shop's 22 goods.
        grid.smoothScrollToPosition(grid.getAdapter().getCount() - 1);
        until(() -> shown(grid).size() == 22);
        assertEquals(goods, shown(grid));

        tap(grid, "更多 >");
        Activity info = next(view);
        // The info root becomes visible once its data has loaded, so the texts are only read after
        // that.
        until(() -> info.findViewById(R.id.lyt_root).getVisibility() == View.VISIBLE);
        assertTrue(texts(info.findViewById(R.id.lyt_root)).containsAll(java.util.Arrays.asList("柯桥纺织", "057588881234")));
        until(() -> ((AdapterView<?>) info.findViewById(R.id.lst_pics)).getAdapter().getCount() == 1);
    }

    /** A shop that can't be loaded shows the server's reason, once (no retry loop). */
    @Test
    public void missingShopShowsServerReasonOnce() {
        login("13900000001");
        // Toasts are counted before the screen starts, so the check below compares against this
        // baseline.
        int toasts = ShadowToast.shownToastCount();
        start(ShopViewActivity.class, new Intent().putExtra("shopViewFragment.id", 9999));
        // Several settles give any repeated request time to show a second toast, which the count
        // assertion would catch.
        for (int i = 0; i < 5; i++) settle();
        assertEquals("店铺不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }
}
