// Stand-in for the Baidu search SDK's PoiSearch (com.baidu.mapapi.search.poi), which no registry serves:
// answers from the small table of places in baidu-poi.txt on the classpath, on the main looper.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PoiSearch {

    private static final String TAG = "PoiSearch";
    private static final String PLACES = "baidu-poi.txt";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Places of the city whose name or address holds the keyword, page pageNum of pageCapacity places.
     * None in the city but some elsewhere gives AMBIGUOUS_KEYWORD with those cities; none at all, or a page
     * past the last, gives RESULT_NOT_FOUND.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        String city = cityName(option.city);
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        List<PoiInfo> inCity = new ArrayList<PoiInfo>();
        Map<String, CityInfo> elsewhere = new LinkedHashMap<String, CityInfo>();
        for (PoiInfo poi : loadPlaces()) {
            if (keyword.length() == 0 || !(poi.name.contains(keyword) || poi.address.contains(keyword))) {
                continue;
            }
            if (city.length() > 0 && cityName(poi.city).equals(city)) {
                inCity.add(poi);
            } else {
                CityInfo info = elsewhere.get(poi.city);
                if (info == null) {
                    info = new CityInfo();
                    info.city = poi.city;
                    elsewhere.put(poi.city, info);
                }
                info.num++;
            }
        }

        final PoiResult result = new PoiResult();
        int from = option.pageNum * option.pageCapacity;
        if (!inCity.isEmpty()) {
            if (option.pageNum >= 0 && option.pageCapacity > 0 && from < inCity.size()) {
                result.error = SearchResult.ERRORNO.NO_ERROR;
                result.allPoi = new ArrayList<PoiInfo>(
                        inCity.subList(from, Math.min(from + option.pageCapacity, inCity.size())));
            } else {
                result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            }
        } else if (!elsewhere.isEmpty()) {
            result.error = SearchResult.ERRORNO.AMBIGUOUS_KEYWORD;
            result.suggestCityList = new ArrayList<CityInfo>(elsewhere.values());
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        // This stub returns true even when baidu-poi.txt is missing or unreadable, while the real
        // PoiSearch returns false when the search request cannot be sent; here such a failure
        // shows only as RESULT_NOT_FOUND in the posted result.
        return true;
    }

    /**
     * NO_ERROR when the table holds the uid, else RESULT_NOT_FOUND.
     */
    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        final PoiDetailResult result = new PoiDetailResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        for (PoiInfo poi : loadPlaces()) {
            if (poi.uid.equals(option.poiUid)) {
                result.error = SearchResult.ERRORNO.NO_ERROR;
                break;
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiDetailResult(result);
                }
            }
        });
        return true;
    }

    /**
     * Answers still on their way are dropped.
     */
    public void destroy() {
        listener = null;
    }

    /**
     * "绍兴市" and "绍兴" name the same city.
     */
    private static String cityName(String city) {
        if (city == null) {
            return "";
        }
        city = city.trim();
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    /**
     * One place per line: city|name|address|uid|latitude|longitude; lines starting with # are comments.
     */
    private static List<PoiInfo> loadPlaces() {
        List<PoiInfo> places = new ArrayList<PoiInfo>();
        try {
            InputStream in = PoiSearch.class.getClassLoader().getResourceAsStream(PLACES);
            if (in == null) {
                Log.e(TAG, PLACES + " not found on the classpath");
                return places;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.length() == 0 || line.startsWith("#")) {
                        continue;
                    }
                    String[] fields = line.split("\\|");
                    PoiInfo poi = new PoiInfo();
                    poi.city = fields[0].trim();
                    poi.name = fields[1].trim();
                    poi.address = fields[2].trim();
                    poi.uid = fields[3].trim();
                    poi.location = new LatLng(Double.parseDouble(fields[4].trim()), Double.parseDouble(fields[5].trim()));
                    places.add(poi);
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot read " + PLACES, e);
        }
        return places;
    }
}
