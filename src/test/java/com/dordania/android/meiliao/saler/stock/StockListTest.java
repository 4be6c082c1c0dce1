/*
 * Drives the stock tab as a seller after a buyer account posts 20 requirements, then reads the
 * tab's pages through grid to check paging, row text and the count on each page. The category
 * filter is walked to its result screen only after those list checks, on the same logged-in main
 * screen.
 */
package com.dordania.android.meiliao.saler.stock;

import android.app.Activity;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MainActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J24: the stock tab's pages list the requirements with paging; the category filter sends the chosen values. */
public class StockListTest extends StockBase {

    /**
     * The index picks one of the stock tab's pages, each holding its grid under the same id; page
     * 1 holds a list instead, so the test reads that one directly.
     */
    static GridView grid(MainActivity main, int page) {
        return (GridView) page(main, page).getView().findViewById(R.id.gv_stock);
    }

    @Test
    public void pagesListRequirementsPageOnAndFilterByCategory() throws Exception {
        String buyer = String.valueOf(backend.user("13800000001").get("userId"));
        for (int i = 0; i < 20; i++) {
            post("productRequire/addRequire", "userId", buyer, "categoryId", "11", "props", "101:1002",
                    "requireNum", "100", "requireUnit", "米", "memo", "批量" + i);
        }
        MainActivity main = login("13900000001");
        // The first load shows 20 rows, and asking for more adds the 3 requirements that were
        // already present, 23 in all.
        until(() -> rows(grid(main, 0)).size() == 20);
        more(grid(main, 0));
        until(() -> rows(grid(main, 0)).size() == 23);
        List<String> all = rows(grid(main, 0));
        // Row 0 is one of the posted requirements; the .* spans whatever lies between the place
        // and the count of quotes.
        assertTrue(all.get(0), all.get(0).matches("棉布 蓝色 100米 广东省广州市 .* 0次接单"));
        assertTrue(all.get(20), all.get(20).matches("纽扣 白色 树脂 2000个 广东省广州市 .* 0次接单"));
        assertTrue(all.get(22), all.get(22).matches("棉布 红色 纯棉 500米 广东省广州市 .* 1次接单"));
        // Recommended: only the shop's main business (棉布, 丝绸); no quotes and nothing collected yet.
        List<String> recommended = rows(grid(main, 2));
        assertEquals(20, recommended.size());
        assertTrue(recommended.stream().allMatch(r -> r.contains("棉布")));
        assertEquals(0, rows(grid(main, 3)).size());
        assertEquals(0, rows((ListView) page(main, 1).getView()
                .findViewById(R.id.lst_stock)).size());

        calm();
        // Filter: 棉布 with the value 红色 leaves the one red requirement of the 21 in 棉布.
        page(main, 0).getView().findViewById(R.id.btn_search).performClick();
        Activity category = next(main);
        ExpandableListView cats = category.findViewById(R.id.lst_category);
        // Clicks the first child of the first group, after turning the packed child position into
        // the flat position the list click takes.
        cats.performItemClick(null, cats.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        settle();
        find(category.findViewById(R.id.lyt_params), "红色").performClick();
        click(category, R.id.btn_commit);
        Activity result = next(category);
        until(() -> rows(result.findViewById(R.id.gv_goods)).size() == 1);
        assertTrue(rows(result.findViewById(R.id.gv_goods)).get(0).contains("棉布 红色 纯棉"));
        assertTrue(texts(result.findViewById(R.id.tv_category)).get(0).contains("棉布：红色"));
    }
}
