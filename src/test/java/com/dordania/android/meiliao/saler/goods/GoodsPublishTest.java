/*
 * Follows the three-screen publish flow the manager starts: pictures, then category and
 * properties, then the form. Each screen is started by the one before, and all three finish once
 * the backend answers. The first test checks each form field as the backend stored it. It then
 * edits the same goods through the same screens, which must come prefilled so only the price
 * changes. The second test first commits each step empty or wrong and checks the refusal toast. It
 * then publishes with the negotiable option, which stores a price of "0".
 */
package com.dordania.android.meiliao.saler.goods;

import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.CategoryActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.GoodsManageActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.GoodsPublishActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.ShopPicEditActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18: goods are published (picture, category and properties, form) → product/add, then edited → product/update. */
public class GoodsPublishTest extends SellerTest {

    @Test
    public void publishesNewGoodsThenEditsThem() throws Exception {
        int shop = login();
        GoodsManageActivity manage = start(GoodsManageActivity.class, null);
        ListView list = manage.findViewById(R.id.lst_goods);
        // The expected row count comes from the backend, so the test holds whatever the seed
        // holds.
        int n = backend.goods(shop).size();
        GoodsManageTest.loaded(list, n);
        click(manage, R.id.lyt_publish);
        ShopPicEditActivity pics = next(manage);
        GridView grid = pics.findViewById(R.id.gv_pic);
        // The grid starts with one cell and gains one per shot; later the stored picture list
        // holds just one picture, so two cells mean one picture.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        tapPopup("拍照");
        shoot(pics, 0x33aa55);
        assertEquals(2, grid.getAdapter().getCount());
        click(pics, R.id.btn_commit);

        CategoryActivity category = next(pics);
        ExpandableListView cats = category.findViewById(R.id.lst_category);
        // Position 1 is clicked in the expandable list; its property choices load afterward, hence
        // the wait for "蓝色".
        cats.performItemClick(null, 1, 1);
        settle();
        until(() -> find(category.findViewById(R.id.lyt_params), "蓝色") != null);
        find(category.findViewById(R.id.lyt_params), "蓝色").performClick();
        find(category.findViewById(R.id.lyt_params), "真丝").performClick();
        click(category, R.id.btn_commit);

        GoodsPublishActivity form = next(category);
        type(form, R.id.edt_model, "GP-9");
        click(form, R.id.img_price);
        type(form, R.id.edt_price, "23.5");
        click(form, R.id.lyt_units);
        // The unit popup item "元/码" is stored as priceUnit "码", as asserted below.
        tapPopup("元/码");
        type(form, R.id.edt_weight, "180");
        type(form, R.id.edt_width, "150");
        click(form, R.id.lyt_more);
        type(form, R.id.edt_content, "现货|可定制");
        // btn_private is what makes isPublic 0 in the stored goods.
        click(form, R.id.btn_private);
        // The outcome only shows in a toast, so the test waits for it and settles before checking
        // that all three screens finish.
        form.findViewById(R.id.btn_commit).performClick();
        until(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertTrue(form.isFinishing() && category.isFinishing() && pics.isFinishing());

        // The new goods comes first in the backend's list, at index 0.
        Map<String, Object> g = backend.goods(shop).get(0);
        assertEquals("GP-9", g.get("productModel"));
        assertEquals("23.5", g.get("productPrice"));
        assertEquals("码", g.get("priceUnit"));
        assertEquals("180", g.get("weight"));
        assertEquals("150", g.get("width"));
        assertEquals("现货|可定制", g.get("productIntro"));
        assertEquals(0, g.get("isPublic"));
        // The two tapped choices come back as two colon pairs joined by "|" in props.
        assertEquals(11, g.get("categoryId"));
        assertEquals("101:1002|102:1103", g.get("props"));
        List<?> urls = (List<?>) g.get("productPics");
        // One shot gives one stored picture URL, and the backend must hold the uploaded file under
        // it.
        assertEquals(1, urls.size());
        assertNotNull(backend.file((String) urls.get(0)));

        // The manager refreshes to one more row, with the new goods on top.
        GoodsManageTest.loaded(list, n + 1);
        assertTrue(texts(GoodsManageTest.row(list, 0)).contains("棉布 GP-9"));
        GoodsManageTest.row(list, 0).findViewById(R.id.btn_edit).performClick();
        until(() -> shadowOf(manage).peekNextStartedActivity() != null);
        // The editor opened from the row shows the stored picture plus the extra cell, so 2.
        ShopPicEditActivity pics2 = next(manage);
        assertEquals(2, ((GridView) pics2.findViewById(R.id.gv_pic)).getAdapter().getCount());
        click(pics2, R.id.btn_commit);
        CategoryActivity category2 = next(pics2);
        // The category step is committed unchanged, so the stored props must carry over to the
        // update.
        click(category2, R.id.btn_commit);
        GoodsPublishActivity form2 = next(category2);
        assertEquals("现货|可定制", ((TextView) form2.findViewById(R.id.edt_content)).getText().toString());
        type(form2, R.id.edt_price, "25");
        form2.findViewById(R.id.btn_commit).performClick();
        until(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, Object> u = backend.goods(shop).get(0);
        // The same productId means the update changed the goods in place; every field left alone
        // and the picture list must be as published.
        assertEquals(g.get("productId"), u.get("productId"));
        assertEquals("25", u.get("productPrice"));
        assertEquals("现货|可定制", u.get("productIntro"));
        assertEquals("180", u.get("weight"));
        assertEquals("150", u.get("width"));
        assertEquals("101:1002|102:1103", u.get("props"));
        assertEquals(urls, u.get("productPics"));
    }

    @Test
    public void publishStepsRefuseMissingInputAndNegotiableSendsNoPrice() throws Exception {
        int shop = login();
        GoodsManageActivity manage = start(GoodsManageActivity.class, null);
        int n = backend.goods(shop).size();
        GoodsManageTest.loaded((ListView) manage.findViewById(R.id.lst_goods), n);
        click(manage, R.id.lyt_publish);
        ShopPicEditActivity pics = next(manage);
        // Each step is first committed empty; the refusal toast shows and the same screen stays
        // until the input is given.
        click(pics, R.id.btn_commit);
        assertEquals("请至少上传一张图片", ShadowToast.getTextOfLatestToast());
        ((GridView) pics.findViewById(R.id.gv_pic)).performItemClick(null, 0, 0);
        tapPopup("拍照");
        shoot(pics, 0x808080);
        click(pics, R.id.btn_commit);
        CategoryActivity category = next(pics);
        until(() -> find(category.findViewById(R.id.lyt_params), "红色") != null);
        click(category, R.id.btn_commit);
        assertEquals("请至少选择一个属性", ShadowToast.getTextOfLatestToast());
        find(category.findViewById(R.id.lyt_params), "红色").performClick();
        click(category, R.id.btn_commit);

        GoodsPublishActivity form = next(category);
        click(form, R.id.btn_commit);
        assertEquals("请输入货号", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edt_model, "N-1");
        click(form, R.id.img_price);
        // ".5" has no digit before the point and gets the price format toast, while "8" passes.
        type(form, R.id.edt_price, ".5");
        click(form, R.id.btn_commit);
        assertEquals("请填入正确的价格(小数或整数)", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edt_price, "8");
        // Choosing negotiable after typing 8 sends no price, so the backend stores "0".
        click(form, R.id.img_negotiable);
        form.findViewById(R.id.btn_commit).performClick();
        until(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(n + 1, backend.goods(shop).size());
        assertEquals("0", backend.goods(shop).get(0).get("productPrice"));
    }
}
