package com.dordania.android.meiliao.saler.stock;

import android.app.Activity;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;

import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MainActivity;

import in.srain.cube.image.CubeImageView;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** J30: the image picker lists and shows the media store's pictures for a multi-select; the browser pages and deletes. */
public class ImageSelectTest extends StockBase {

    static String title(Activity a) {
        return texts(a.findViewById(R.id.tv_bar_title)).get(0);
    }

    @Test
    public void pickTwoThenBrowseAndDeleteOne() throws Exception {
        addImage(backend.file((String) ((List<?>) backend.requirements().get(0).get("pics")).get(0)));
        addImage(backend.file((String) ((List<?>) backend.requirements().get(1).get("pics")).get(0)));
        MainActivity main = login("13900000001");
        page(main, 0).getView().findViewById(R.id.lyt_publish).performClick();
        Activity publish = next(main);
        AdapterView<?> strip = publish.findViewById(R.id.lst_pics);
        strip.performItemClick(null, 0, 0);
        forResult(publish, picker -> {
            AdapterView<?> grid = picker.findViewById(R.id.gv_images);
            assertEquals(2, grid.getAdapter().getCount());
            CubeImageView tile = grid.getChildAt(0).findViewById(R.id.img_head);
            // A local picture's tile gets its picture, fading in over the loading colour.
            until(() -> tile.getDrawable() instanceof TransitionDrawable);
            grid.performItemClick(null, 0, 0);
            grid.performItemClick(null, 1, 0);
            assertEquals("完成(2/9)", texts(picker.findViewById(R.id.tv_bar_action)).get(0));
            click(picker, R.id.lyt_action);
        });
        assertEquals(3, strip.getAdapter().getCount());

        // The browser opens on the tapped picture, pages back and deletes the first: the form keeps one.
        strip.performItemClick(null, 1, 0);
        Activity browser = next(publish);
        assertEquals("2/2", title(browser));
        ((ViewPager) browser.findViewById(R.id.vp_pic)).setCurrentItem(0);
        settle();
        assertEquals("1/2", title(browser));
        click(browser, R.id.lyt_action);
        assertEquals("1/1", title(browser));
        assertEquals(2, strip.getAdapter().getCount());
    }
}
