/*
 * Checks the shop tab. shopTab() clicks the tab and settles, and other shop tests reuse it. Logged
 * out, the header asks the user to log in; logged in, it shows the shop name and main business,
 * and four tiles open the edit, view, goods and map screens. A WeChat share uses the shop name as
 * title, the QR screen's image decodes to the same URL as the shared link, and saving the image
 * writes a file whose path ends the toast.
 */
package com.dordania.android.meiliao.saler.shop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.GoodsManageActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.QRCodeActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.ShopEditActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.ShopViewActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MainActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MapActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.sharesdk.framework.ShareSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14: the shop tab's header, its entries, the share and the shop's QR code. */
public class ShopMainTest extends SellerTest {

    static Activity shopTab(Activity main) {
        main.findViewById(R.id.rb_shop).performClick();
        settle();
        return main;
    }

    @Test
    public void shopTabShowsShopOpensItsScreensSharesAndSavesQrCode() throws Exception {
        // Started without a login, the header asks the user to log in.
        Activity out = shopTab(start(MainActivity.class, null));
        assertTrue(texts(out.findViewById(R.id.lyt_parent)).contains("请登录"));

        Activity main = shopTab(login("13900000001"));
        assertTrue(texts(main.findViewById(R.id.lyt_parent)).containsAll(java.util.Arrays.asList("美料布行", "棉布、丝绸")));
        // tiles and screens are paired by index; each click must start the screen at the same
        // index.
        int[] tiles = {R.id.lyt_shop_info, R.id.lyt_shop_view, R.id.lyt_goods_manage, R.id.lyt_map_manage};
        Class<?>[] screens = {ShopEditActivity.class, ShopViewActivity.class, GoodsManageActivity.class, MapActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(main, tiles[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        click(main, R.id.lyt_share);
        tapPopup("微信");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals("美料布行", ShareSDK.getPlatform("Wechat").getShareParams().getTitle());

        click(main, R.id.lyt_qr_code);
        QRCodeActivity qr = next(main);
        assertTrue(texts(qr.getWindow().getDecorView()).contains("美料布行"));
        // The QR bitmap is taken from the ImageView and its pixels are decoded with ZXing; the
        // text must equal the WeChat share URL, so the code and the share point to the same link.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.img_qr_code)).getDrawable()).getBitmap();
        int[] px = new int[code.getWidth() * code.getHeight()];
        code.getPixels(px, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), px)))).getText();
        assertEquals(ShareSDK.getPlatform("Wechat").getShareParams().getUrl(), link);

        click(qr, R.id.btn_save);
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast is 保存成功 followed by the path; substring(4) drops those four characters to get
        // the path, which must name a non-empty file.
        assertTrue(toast, toast.startsWith("保存成功") && toast.endsWith("HL/saler/image/shopQRCode.jpg"));
        assertTrue(new File(toast.substring(4)).length() > 0);
    }
}
