/*
 * Contract for refreshing cached lookup data from the server and for reading that data and search
 * history back from local storage.
 */
package com.dordania.android.meiliao.saler.domain.service.local;

import com.dordania.android.meiliao.saler.domain.vo.shop.SearchHistory;
import com.dordania.android.meiliao.saler.domain.vo.shop.SearchItem;
import com.dordania.android.meiliao.saler.domain.vo.stock.Category;
import com.dordania.android.meiliao.saler.domain.vo.stock.Unit;

import java.util.List;

public interface ILocalService {

    /**
     * Returns before any data arrives; the cache is filled later by the request callbacks.
     */
    void httpGetHotSearch();

    List<SearchItem> localGetSearch(String type);

    void addHistory(String type, String key);

    List<SearchHistory> localGetHistory(String type);

    List<Unit> localGetUnit();

    List<Category> localGetCategory();

    /**
     * Top-level categories only, as opposed to localGetCategory, which returns every level.
     */
    List<Category> localGetParent();

}
