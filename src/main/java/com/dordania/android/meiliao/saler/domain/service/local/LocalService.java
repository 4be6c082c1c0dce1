/*
 * Keeps a local database copy of hot-search terms, units and categories, and answers local queries
 * over it. httpGetHotSearch starts five asynchronous requests through the shop, stock and category
 * services. Each success callback deletes the matching local rows and then inserts the fresh list,
 * so a local query sees the new data only after that callback has run. Failures are ignored, which
 * leaves the earlier cached rows in place. The localGet methods and addHistory share one
 * DataContext field, while each callback opens its own.
 */
package com.dordania.android.meiliao.saler.domain.service.local;

import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.data.DataContext;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.shop.IShopService;
import com.dordania.android.meiliao.saler.domain.service.shop.ShopService;
import com.dordania.android.meiliao.saler.domain.service.stock.CategoryService;
import com.dordania.android.meiliao.saler.domain.service.stock.ICategoryService;
import com.dordania.android.meiliao.saler.domain.service.stock.IStockService;
import com.dordania.android.meiliao.saler.domain.service.stock.StockService;
import com.dordania.android.meiliao.saler.domain.vo.shop.SearchHistory;
import com.dordania.android.meiliao.saler.domain.vo.shop.SearchItem;
import com.dordania.android.meiliao.saler.domain.vo.stock.Category;
import com.dordania.android.meiliao.saler.domain.vo.stock.Unit;
import com.dordania.android.meiliao.saler.util.cube.HttpError;

import in.srain.cube.request.JsonData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalService implements ILocalService {

    private IShopService shopService=new ShopService();

    private IStockService stockService=new StockService();

    private ICategoryService categoryService=new CategoryService();

    /**
     * Shared handle for the synchronous query and write methods below.
     */
    private DataContext dc=new DataContext();

    @Override
    public void httpGetHotSearch() {
        //商品搜索热词
        shopService.findHotSearch("product", new HLRsp<List<SearchItem>>() {
            @Override
            public void onSuccess(JsonData jsonData, List<SearchItem> searchItems) {
                // Only a non-empty list replaces the cached terms; otherwise the old rows stay
                // untouched.
                if(CollectsUtil.isNotEmpty(searchItems)){
                    Map<String ,Object> map=new HashMap<>();
                    map.put("type","product");
                    DataContext tmp=new DataContext();
                    // The delete is restricted to type "product", so cached require and shop terms
                    // survive this refresh.
                    tmp.deleteForAll(map,SearchItem.class);
                    for(SearchItem s:searchItems){
                        // Tagging each item with the type it was requested for lets
                        // localGetSearch("product") find it, and it must match the key used in the
                        // delete above.
                        s.setType("product");
                    }
                    tmp.add(searchItems,SearchItem.class);
                }
            }

            // Errors are dropped, so the cache keeps its previous contents.
            @Override
            public void onFailure(HttpError error) {

            }
        });

        //需求搜索热词
        shopService.findHotSearch("require", new HLRsp<List<SearchItem>>() {
            @Override
            public void onSuccess(JsonData jsonData, List<SearchItem> searchItems) {
                if(CollectsUtil.isNotEmpty(searchItems)){
                    Map<String ,Object> map=new HashMap<>();
                    map.put("type","require");
                    DataContext tmp=new DataContext();
                    // Same replace-by-type step as the product callback, scoped to "require".
                    tmp.deleteForAll(map,SearchItem.class);
                    for(SearchItem s:searchItems){
                        s.setType("require");
                    }
                    tmp.add(searchItems, SearchItem.class);
                }
            }

            @Override
            public void onFailure(HttpError error) {

            }
        });

        //商家搜索热词
        shopService.findHotSearch("shop", new HLRsp<List<SearchItem>>() {
            @Override
            public void onSuccess(JsonData jsonData, List<SearchItem> searchItems) {
                if(CollectsUtil.isNotEmpty(searchItems)){
                    Map<String ,Object> map=new HashMap<>();
                    map.put("type","shop");
                    DataContext tmp=new DataContext();
                    // Same replace-by-type step, scoped to "shop".
                    tmp.deleteForAll(map,SearchItem.class);
                    for(SearchItem s:searchItems){
                        s.setType("shop");
                    }
                    tmp.add(searchItems, SearchItem.class);
                }
            }

            @Override
            public void onFailure(HttpError error) {

            }
        });

        stockService.findUnits(new HLRsp<List<Unit>>() {
            @Override
            public void onSuccess(JsonData jsonData, List<Unit> units) {
                if(CollectsUtil.isNotEmpty(units)){
                    DataContext tmp=new DataContext();
                    // Units have no type split, so the whole table is cleared before the new list
                    // goes in.
                    tmp.deleteForAll(Unit.class);
                    tmp.add(units,Unit.class);
                }
            }

            @Override
            public void onFailure(HttpError error) {

            }
        });

        categoryService.findCategory(null, new HLRsp<List<Category>>() {
            @Override
            public void onSuccess(JsonData jsonData, List<Category> categories) {
                // Unlike the other callbacks, this one checks only for null. An empty list
                // therefore still clears every cached category and adds nothing.
                if(categories!=null){
                    DataContext tmp=new DataContext();
                    tmp.deleteForAll(Category.class);
                    tmp.add(categories,Category.class);
                }
            }

            @Override
            public void onFailure(HttpError error) {

            }
        });
    }

    @Override
    public List<SearchItem> localGetSearch(String type) {
        Map<String,Object> map=new HashMap<>();
        map.put("type",type);
        // Returns only rows whose type equals the argument. For example, "shop" gives just the
        // terms written by the shop callback.
        return dc.queryByEq(SearchItem.class,map);
    }

    @Override
    public void addHistory(String type, String key) {
        SearchHistory e=new SearchHistory();
        e.setType(type);
        e.setKey(key);
        // Rows written here are what localGetHistory returns for the same type.
        dc.addOrUpdate(e,SearchHistory.class);
    }

    @Override
    public List<SearchHistory> localGetHistory(String type) {
        Map<String,Object> map=new HashMap<>();
        map.put("type",type);
        return dc.queryByEq(SearchHistory.class,map);
    }

    @Override
    public List<Unit> localGetUnit() {
        return dc.queryForAll(Unit.class);
    }

    @Override
    public List<Category> localGetCategory() {
        return dc.queryForAll(Category.class);
    }

    @Override
    public List<Category> localGetParent() {
        Map<String,Object> map=new HashMap<>();
        // A category counts as top level when its categoryParentId is 0.
        map.put("categoryParentId",0);
        return dc.queryByEq(Category.class,map);
    }

}
