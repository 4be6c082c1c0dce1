/*
 * Walks a quote through its life on the first requirement. The seller books it at 12.5 per "元/码"
 * with a memo and one picture, and the backend order is checked. The quote is then reopened from
 * the my-quotes page and switched to negotiable, which must store price "0". It is set on top,
 * which must raise its sort value. Finally it is cancelled through a confirm dialog, which must
 * delete it on the server and empty the list. myOrder finds the order by the seller's shop id.
 */
package com.dordania.android.meiliao.saler.stock;

import android.app.Activity;
import android.app.Dialog;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26: quoting on a requirement (OrderEdit), editing the quote from my quotes, setting it on top, cancelling it. */
public class OrderEditTest extends StockBase {

    /**
     * Objects.equals tolerates a null shopId on either side; null is returned when the shop has no
     * order, which the cancel step relies on.
     */
    static Map<String, Object> myOrder(Object shopId) {
        return backend.orders().stream().filter(o -> Objects.equals(o.get("shopId"), shopId)).findFirst().orElse(null);
    }

    @Test
    public void quoteEditSetTopAndCancel() throws Exception {
        // Puts one picture in the media store, so the picker has an image to pick.
        addImage(backend.file((String) ((List<?>) backend.requirements().get(1).get("pics")).get(0)));
        Map<String, Object> shop = backend.shop((Integer) backend.user("13900000001").get("shopId"));
        MainActivity main = login("13900000001");
        Activity detail = StockDetailTest.openFirstRequirement(main);
        click(detail, R.id.btn_order);
        Activity edit = next(detail);
        click(edit, R.id.btn_book);
        click(edit, R.id.img_price);
        type(edit, R.id.edt_price, "12.5");
        click(edit, R.id.lyt_units);
        // The unit choices live in a popup, reached through Robolectric's latest popup window.
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "元/码").performClick();
        type(edit, R.id.edt_content, "可做加急");
        ((AdapterView<?>) edit.findViewById(R.id.lst_pics)).performItemClick(null, 0, 0);
        pickNewest(edit);
        click(edit, R.id.btn_commit);
        until(() -> "接单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(edit.isFinishing());
        Map<String, Object> order = myOrder(shop.get("shopId"));
        // The popup showed "元/码", but the order stores the unit "码" alone; shop title and picture
        // come from the shop.
        assertEquals("BOOK 12.5 码 可做加急 美料布行 " + shop.get("shopPic"), String.join(" ", (String) order.get("storeStatus"),
                (String) order.get("price"), (String) order.get("priceUnit"), (String) order.get("memo"),
                (String) order.get("shopTitle"), (String) order.get("shopPic")));
        // storedJpeg checks the uploaded bytes start with the JPEG marker FF D8.
        assertTrue(storedJpeg(order.get("pics")));

        // My quotes list it; editing it to 议价 sends no price.
        ListView mine = page(main, 1).getView().findViewById(R.id.lst_stock);
        until(() -> rows(mine).size() == 1);
        // Lets the refresh headers settle before another screen starts.
        calm();
        assertTrue(rows(mine).get(0), rows(mine).get(0).contains("棉布 红色 纯棉"));
        mine.performItemClick(null, 0, 0);
        Activity again = next(main);
        // The edit screen fills its fields asynchronously, so the price is awaited before the unit
        // is read.
        until(() -> "12.5".equals(texts(again.findViewById(R.id.edt_price)).get(0)));
        assertEquals("元/码", texts(again.findViewById(R.id.tv_unit)).get(0));
        click(again, R.id.img_negotiable);
        click(again, R.id.btn_commit);
        until(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        // Negotiable stores price "0" rather than the earlier 12.5.
        assertEquals("0", myOrder(shop.get("shopId")).get("price"));

        long sort = (Long) myOrder(shop.get("shopId")).get("sort");
        // A fresh row view from the adapter gives access to the row's top button.
        mine.getAdapter().getView(0, null, mine).findViewById(R.id.btn_top).performClick();
        until(() -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue((Long) myOrder(shop.get("shopId")).get("sort") > sort);
        calm();

        mine.performItemClick(null, 0, 0);
        Activity last = next(main);
        // The cancel button is awaited, since it shows only after the quote has loaded.
        until(() -> last.findViewById(R.id.btn_cancel).isShown());
        click(last, R.id.btn_cancel);
        Dialog confirm = ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), "确定").performClick();
        until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // myOrder answers null once the server has deleted the quote.
        assertEquals(null, myOrder(shop.get("shopId")));
        until(() -> rows(mine).isEmpty());
    }
}
