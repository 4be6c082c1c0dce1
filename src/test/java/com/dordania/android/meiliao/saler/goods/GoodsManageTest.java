/*
 * Exercises the goods manager list against the backend. Twenty added goods plus the two seeded
 * ones make a first page of 20 rows, and the footer loads the rest. A pull refresh shows a newly
 * added goods on top. The row buttons set a goods on top, delete it and open the editor with its
 * id. The static count, loaded, more and row helpers are reused by the other goods tests to wait
 * on this list.
 */
package com.dordania.android.meiliao.saler.goods;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.GoodsManageActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.ShopPicEditActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19: the shop's goods list pages and refreshes; a row's goods is set on top, deleted, opened for editing. */
public class GoodsManageTest extends SellerTest {

    @Test
    public void listPagesRefreshesSetsTopDeletesAndEdits() throws Exception {
        int shop = login();
        // With the two seeded goods this makes 22, more than one page of 20, so the last two need
        // the footer.
        for (int i = 0; i < 20; i++) addGoods(shop, "P" + i);
        GoodsManageActivity a = start(GoodsManageActivity.class, null);
        ListView list = a.findViewById(R.id.lst_goods);
        until(() -> count(list) == 20);
        // After loading more, the seeded cotton goods is last, at index 21.
        more(list, 22);
        assertTrue(texts(row(list, 21)).contains("棉布 MC-001"));

        addGoods(shop, "NEW");
        PtrFrameLayout ptr = a.findViewById(R.id.ptr_frame);
        // A refresh loads only the first page, so the list falls back to 20 rows with the new
        // goods at row 0.
        ptr.autoRefresh();
        loaded(list, 20);
        assertTrue(texts(row(list, 0)).contains("棉布 NEW"));

        // Of the 23 goods, index 22 is the same seeded goods the list shows at row 22; its id is
        // kept to see it move to index 0.
        int seedId = (Integer) backend.goods(shop).get(22).get("productId");
        // The refresh cut the list to one page, so the footer is used again to reach row 22.
        more(list, 23);
        row(list, 22).findViewById(R.id.btn_top).performClick();
        until(() -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> texts(row(list, 0)).contains("棉布 MC-001"));
        // Setting on top reloads the list back to one page of 20.
        loaded(list, 20);
        assertEquals(seedId, backend.goods(shop).get(0).get("productId"));

        row(list, 0).findViewById(R.id.btn_del).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("确定删除此记录"));
        find(d.getWindow().getDecorView(), "确定").performClick();
        until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is removed from the shown list without a reload: 19 rows stay, while the backend
        // keeps 22 of the 23.
        assertEquals(19, count(list));
        assertEquals(22, backend.goods(shop).size());
        assertTrue(texts(row(list, 0)).contains("棉布 NEW"));

        row(list, 0).findViewById(R.id.btn_edit).performClick();
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopPicEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(backend.goods(shop).get(0).get("productId"), edit.getIntExtra("shopPicEditFragment.goods_id", 0));
    }

    /**
     * Footer views are subtracted so only goods count; -1 before any adapter keeps a wait for 0
     * rows from passing too early.
     */
    static int count(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** Waits until the list shows the rows and its refresh has ended (another screen may start then). */
    static void loaded(ListView list, int rows) {
        until(() -> count(list) == rows);
        // The two settle calls let the refresh end after the rows show, so a screen started next
        // is not held up by it.
        settle();
        settle();
    }

    /** Taps the list's footer ("load more") below the last row and waits for the rows. */
    static void more(ListView list, int rows) {
        // Position count(list) is the first one after the goods, the footer, so building and
        // clicking that view loads the next page.
        row(list, count(list)).performClick();
        until(() -> count(list) == rows);
        settle();
    }

    /**
     * Builds a fresh view for the position instead of reading a laid-out child, so rows off the
     * screen can be read and clicked too.
     */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }
}
