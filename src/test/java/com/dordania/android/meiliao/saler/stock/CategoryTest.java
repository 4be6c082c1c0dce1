/*
 * Drives the category picker from the stock tab's recommended page. The seller's grid starts with
 * one row. The search button opens the picker for a result. There the test checks the two groups
 * and three children, picks the first group's third child and the value "染色", and commits. The
 * server must then store the new choice as a third triple in the shop's categoryProps, the label
 * must show the category, and the grid must reload to two rows.
 */
package com.dordania.android.meiliao.saler.stock;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J28: the category picker from the cached categories; the multi-select of the main business sets it on the server. */
public class CategoryTest extends StockBase {

    @Test
    public void mainBusinessPickAddsACategoryAndItsValue() throws Exception {
        MainActivity main = login("13900000001");
        View recommended = page(main, 2).getView();
        GridView grid = recommended.findViewById(R.id.gv_stock);
        until(() -> rows(grid).size() == 1);
        recommended.findViewById(R.id.btn_search_1).performClick();
        forResult(main, category -> {
            ExpandableListView cats = category.findViewById(R.id.lst_category);
            assertEquals(2, cats.getExpandableListAdapter().getGroupCount());
            assertEquals("面料 辅料", texts(cats.getExpandableListAdapter().getGroupView(0, true, null, cats)).get(0)
                    + " " + texts(cats.getExpandableListAdapter().getGroupView(1, true, null, cats)).get(0));
            assertEquals(3, cats.getExpandableListAdapter().getChildrenCount(0));
            // The child's packed position is turned into the flat position performItemClick
            // expects, which counts group rows as well as children.
            cats.performItemClick(null, cats.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 2)), 0);
            // Value options appear only after the child is picked, so the test waits for them.
            until(() -> find(category.findViewById(R.id.lyt_params), "染色") != null);
            find(category.findViewById(R.id.lyt_params), "染色").performClick();
            click(category, R.id.btn_commit);
        });
        Object shopId = backend.user("13900000001").get("shopId");
        // Pipe-separated id triples; the picked category and value are appended after the two
        // already set.
        assertEquals("11:101:1001|12:101:1002|13:103:1202", backend.shop((Integer) shopId).get("categoryProps"));
        assertTrue(texts(recommended.findViewById(R.id.tv_search_1)).get(0).contains("牛仔布"));
        // The recommended grid reloads with the new category and gains one row.
        until(() -> rows(grid).size() == 2);
        assertTrue(rows(grid).get(0).contains("牛仔布 蓝色 染色"));
    }
}
