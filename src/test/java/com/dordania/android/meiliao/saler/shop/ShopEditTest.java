/*
 * Exercises the shop profile screen. edit() switches to the shop tab, opens the profile and waits
 * for it to load; update() opens one single-field editor, types and commits, and leaves it to the
 * caller to hand the result back with back(). One test edits title, tel (first rejecting a bad
 * number), intro and address through a province, city and district picker, then checks the
 * profile, the shop tab and the shop stored in the backend. The other sets a head picture through
 * gallery and crop, then the main business category with one property.
 */
package com.dordania.android.meiliao.saler.shop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.domain.vo.stock.Category;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: editing the shop's head picture, title, tel, intro, address and main business. */
public class ShopEditTest extends SellerTest {

    /** Opens the shop's profile from the shop tab and waits for it to load. */
    static Activity edit(Activity main) {
        ShopMainTest.shopTab(main);
        click(main, R.id.lyt_shop_info);
        Activity edit = next(main);
        // The profile root stays hidden until its data has loaded.
        until(() -> edit.findViewById(R.id.lyt_root).getVisibility() == View.VISIBLE);
        return edit;
    }

    /**
     * The id must name a TextView, or the cast fails.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens a ShopUpdate row, types the text, commits and hands the result back. */
    static Activity update(Activity edit, int row, String text) {
        click(edit, row);
        Activity u = next(edit);
        type(u, R.id.edt_content, text);
        click(u, R.id.btn_commit);
        // The editor is returned rather than passed back, so the caller can retry in the same
        // screen when the check rejects the text.
        return u;
    }

    @Test
    public void titleTelIntroAndAddressAreSavedAndShown() {
        Activity main = login("13900000001");
        Activity edit = edit(main);
        int shopId = HLApplication.shopId();

        back(edit, update(edit, R.id.lyt_name, "美料布行二店"));
        // 88-1 fails the phone check, so the editor stays open with a toast; the valid number is
        // typed into the same screen before its result is handed back.
        Activity u = update(edit, R.id.lyt_phone, "88-1");
        assertEquals("请输入合法电话号码", ShadowToast.getTextOfLatestToast());
        type(u, R.id.edt_content, "0571-88886666");
        click(u, R.id.btn_commit);
        back(edit, u);
        back(edit, update(edit, R.id.lyt_desc, "新到一批真丝"));
        assertEquals("美料布行二店", text(edit, R.id.tv_name));
        assertEquals("0571-88886666", text(edit, R.id.tv_phone));
        assertEquals("新到一批真丝", text(edit, R.id.tv_desc));
        // The new title also shows in the shop tab's header on the main screen.
        assertTrue(texts(main.findViewById(R.id.lyt_parent)).contains("美料布行二店"));

        click(edit, R.id.lyt_address);
        Activity address = next(edit);
        type(address, R.id.edt_address, "文三路1号");
        // The region picker is its own screen; each level is picked from a list dialog, province,
        // then city, then district.
        click(address, R.id.lyt_city);
        Activity region = next(address);
        click(region, R.id.lyt_province);
        choose("浙江省");
        click(region, R.id.lyt_city);
        choose("杭州市");
        click(region, R.id.lyt_region);
        choose("西湖区");
        click(region, R.id.btn_commit);
        // Handing the picker's result back fills the city line with the three names joined without
        // separators.
        back(address, region);
        assertEquals("浙江省杭州市西湖区", text(address, R.id.tv_city));
        assertEquals("文三路1号", text(address, R.id.edt_address));
        click(address, R.id.btn_commit);
        back(edit, address);
        // The profile shows the region followed by the street, 浙江省杭州市西湖区 then 文三路1号.
        assertEquals("浙江省杭州市西湖区文三路1号", text(edit, R.id.tv_address));

        Map<String, Object> shop = backend.shop(shopId);
        // The backend keeps each field apart: title, tel, desc, province, city, county and street.
        assertArrayEquals(new Object[]{"美料布行二店", "0571-88886666", "新到一批真丝", "浙江省", "杭州市", "西湖区", "文三路1号"},
                new Object[]{shop.get("shopTitle"), shop.get("shopTel"), shop.get("shopDesc"), shop.get("province"),
                        shop.get("city"), shop.get("county"), shop.get("shopAddress")});
    }

    @Test
    public void headPictureIsUploadedAndMainBusinessIsSet() throws Exception {
        Activity main = login("13900000001");
        Activity edit = edit(main);
        int shopId = HLApplication.shopId();

        click(edit, R.id.lyt_head);
        // Choosing the gallery starts a pick request, which the test answers with a small JPEG as
        // the chosen picture.
        tapPopup("相册");
        Intent pick = shadowOf(edit).getNextStartedActivity();
        File picked = photo(new File(edit.getCacheDir(), "picked.jpg"), 0xcc3333);
        reply(edit, pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // A successful pick starts a crop of that same file that writes to the URI in
        // EXTRA_OUTPUT, and the test writes a JPEG there as the crop's output.
        Intent crop = shadowOf(edit).getNextStartedActivity();
        assertEquals(Uri.fromFile(picked), crop.getData());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        photo(new File(out.getPath()), 0x33cc33);
        // The crop reply carries no data; the picture is taken from the output file and uploaded,
        // and the toast reports success.
        reply(edit, crop, Activity.RESULT_OK, null);
        until(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        String head = (String) backend.shop(shopId).get("shopPic");
        assertTrue(head, backend.file(head) != null && backend.file(head).length > 0);
        // The head picture kept in the app is the crop's output URI, not the backend's path.
        assertEquals(out.toString(), HLApplication.shopPic());

        click(edit, R.id.lyt_main);
        Activity category = next(edit);
        ExpandableListView list = category.findViewById(R.id.lst_category);
        // Only Category items are compared, so rows of any other type are skipped; the match is
        // clicked by position.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Category && "牛仔布".equals(((Category) item).getCategoryName())) {
                list.performItemClick(null, i, list.getItemIdAtPosition(i));
            }
        }
        settle();
        // 黑色 is chosen among the property rows the chosen category shows.
        tap(category.findViewById(R.id.lyt_params), "黑色");
        click(category, R.id.btn_commit);
        // The commit saves asynchronously, and the screen finishes only after that.
        until(() -> category.isFinishing());
        back(edit, category);
        assertTrue(text(edit, R.id.tv_main), text(edit, R.id.tv_main).contains("牛仔布"));
        assertTrue(texts(main.findViewById(R.id.lyt_parent)).toString().contains("牛仔布"));
        // The backend's categoryProps string must contain the entry this choice produces.
        assertTrue((String) backend.shop(shopId).get("categoryProps"),
                ((String) backend.shop(shopId).get("categoryProps")).contains("13:101:1004"));
    }
}
