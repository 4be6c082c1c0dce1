// Stand-in for the Baidu search SDK's PoiResult (com.baidu.mapapi.search.poi), which no registry serves: one
// page of places, or the cities where the keyword was found instead.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    List<PoiInfo> allPoi;
    List<CityInfo> suggestCityList;

    /**
     * The page's places; null unless error is NO_ERROR.
     */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    /**
     * The other cities holding the keyword; null unless error is AMBIGUOUS_KEYWORD.
     */
    public List<CityInfo> getSuggestCityList() {
        return suggestCityList;
    }
}
