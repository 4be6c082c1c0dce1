/*
 * Checks that the publish and quote forms refuse to submit while required fields are missing, each
 * showing its message. The publish form is committed empty, then after picking a category, then
 * after setting a quantity. The quote form is committed without a picture. The backend's counts of
 * requirements and orders must stay unchanged.
 */
package com.dordania.android.meiliao.saler.stock;

import android.app.Activity;

import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The form checks of J29 (Publish) and J26 (OrderEdit): each stops the request with its message. */
public class FormCheckTest extends StockBase {

    /**
     * Resetting first stops a toast from an earlier step from satisfying the wait.
     */
    static void commitShows(Activity a, String message) {
        ShadowToast.reset();
        click(a, R.id.btn_commit);
        until(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void publishAndQuoteChecks() throws Exception {
        MainActivity main = login("13900000001");
        page(main, 0).getView().findViewById(R.id.lyt_publish).performClick();
        Activity publish = next(main);
        commitShows(publish, "请选择类别");
        click(publish, R.id.tv_stock_type);
        PublishTest.pickCategory(publish);
        commitShows(publish, "采购数量必须大于0");
        type(publish, R.id.edt_stock_num, "10");
        commitShows(publish, "请输入联系电话");
        // Still the seed requirements only: none of the refused commits created one.
        assertEquals(3, backend.requirements().size());

        Activity detail = StockDetailTest.openFirstRequirement(main);
        click(detail, R.id.btn_order);
        Activity edit = next(detail);
        commitShows(edit, "请至少选择一张图片");
        // Still one order: the refused quote was not stored.
        assertEquals(1, backend.orders().size());
    }
}
