/*
 * Runs the search screens from the goods manager. A typed key finds one goods, and going back from
 * the results closes the search screen too. The key then shows in the history next time. A hot
 * word finds 21 goods over two pages. A filter chosen in the category screen, handed back through
 * back, narrows them to one. The history keeps the keys in the order searched.
 */
package com.dordania.android.meiliao.saler.goods;

import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.CategoryActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.GoodsManageActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.GoodsResultActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.SearchActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J21: goods are searched by a typed key or a hot word; the key is kept in the history; results page and filter by category. */
public class GoodsSearchTest extends SellerTest {

    @Test
    public void searchesByKeyAndHotWordKeepsHistoryPagesAndFilters() throws Exception {
        int shop = login();
        for (int i = 0; i < 20; i++) addGoods(shop, "P" + i);
        GoodsManageActivity manage = start(GoodsManageActivity.class, null);
        ListView list = manage.findViewById(R.id.lst_goods);
        GoodsManageTest.loaded(list, 20);
        click(manage, R.id.tv_search);
        SearchActivity search = next(manage);
        // The hot words come from the backend, and the seed seller starts with an empty history.
        assertEquals(Arrays.asList("棉布", "丝绸", "牛仔布"), texts(search.findViewById(R.id.fl_hot)));
        assertEquals(0, ((ListView) search.findViewById(R.id.lst_history)).getAdapter().getCount());
        type(search, R.id.edt_search, "MC");
        click(search, R.id.lyt_action);
        GoodsResultActivity result = next(search);
        GridView grid = result.findViewById(R.id.gv_goods);
        shows(grid, 1);
        assertTrue(texts(items(grid).getView(0, null, grid)).contains("棉布 MC-001"));
        // Going back from the results finishes the search screen as well, leaving the manager on
        // top.
        result.onBackPressed();
        settle();
        assertTrue(search.isFinishing());

        click(manage, R.id.tv_search);
        SearchActivity search2 = next(manage);
        // The next search screen lists the typed key as the only history entry.
        assertEquals(Collections.singletonList("MC"), texts(search2.findViewById(R.id.lst_history)));
        find(search2.findViewById(R.id.fl_hot), "棉布").performClick();
        GoodsResultActivity result2 = next(search2);
        GridView grid2 = result2.findViewById(R.id.gv_goods);
        // The hot word matches the 20 added goods plus the seeded cotton: 20 on the first page, 21
        // after loading more.
        shows(grid2, 20);
        more(result2);
        shows(grid2, 21);

        click(result2, R.id.btn_filter);
        // The filter is picked in the category screen, reached from the result screen's filter
        // button.
        CategoryActivity category = next(result2);
        ((ExpandableListView) category.findViewById(R.id.lst_category)).performItemClick(null, 1, 1);
        until(() -> find(category.findViewById(R.id.lyt_params), "红色") != null);
        find(category.findViewById(R.id.lyt_params), "红色").performClick();
        click(category, R.id.btn_commit);
        // The category screen finishes with a result; back hands it to the result screen, which
        // then shows the one red goods and names the choice in its category bar.
        back(category, result2);
        shows(grid2, 1);
        assertTrue(texts(result2.findViewById(R.id.tv_category)).get(0).contains("红色"));
        assertTrue(texts(items(grid2).getView(0, null, grid2)).contains("棉布 MC-001"));

        click(manage, R.id.tv_search);
        SearchActivity search3 = next(manage);
        // A hot word tapped is kept in the history too, after the earlier key.
        assertEquals(Arrays.asList("MC", "棉布"), texts(search3.findViewById(R.id.lst_history)));
    }
}
