/*
 * Lets the seller search for places on a map and set the shop's coordinates. initView hides the
 * map's zoom controls, turns on the traffic, location and building layers, and centres on the
 * stored shop position at zoom 16. The search button checks the input and calls onSearch, which
 * runs a keyword search in the current city and draws the hits through MyPoiOverlay. Tapping a hit
 * shows its name in an info window; tapping that asks for confirmation, sends the new coordinates
 * through the shop service and stores them locally on success. The MapView receives the fragment's
 * resume, pause and destroy calls.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.system;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.shop.IShopService;
import com.dordania.android.meiliao.saler.domain.service.shop.ShopService;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.util.cube.HttpError;
import com.dordania.android.meiliao.saler.util.lbs.LBS;
import com.dordania.android.meiliao.saler.util.lbs.PoiOverlay;
import com.dordania.android.meiliao.saler.widget.TipDialog;

import in.srain.cube.request.JsonData;

/**
 * 修改地址
 */
public class MapFragment extends BaseFragment {

    @InjectView(id = R.id.img_search)private ImageView imgSearch;
    @InjectView(id = R.id.edt_search)private EditText edtSearch;
    @InjectView(id = R.id.map_view)private MapView mapView;
    /**
     * One search object serves both the city search and the detail lookups from the overlay; it is
     * destroyed in onDestroy.
     */
    private PoiSearch poiSearch;
    private BaiduMap baiduMap;
    /**
     * Supplies the city name that onSearch searches in.
     */
    private LBS lbs;
    private IShopService shopService;

    @Override
    public int getLayoutResId() {
        return R.layout.sys_map;
    }

    @Override
    public String getTvBarTitle() {
        return "地图管理";
    }

    @Override
    public void initView() {
        shopService = new ShopService();
        baiduMap = mapView.getMap();
        // Hides the first ZoomControls child of the map view and stops there; if there is none,
        // nothing is hidden.
        for(int i = 0; i < mapView.getChildCount(); i++) {
            View childAt = mapView.getChildAt(i);
            if(childAt instanceof ZoomControls) {
                childAt.setVisibility(View.GONE);
                break;
            }
        }
        baiduMap.setTrafficEnabled(true);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL); //设置百度地图类型为普通地图
        baiduMap.setBuildingsEnabled(true);
        // The stored shop position is used both for the location marker and for the camera.
        LatLng latLng = HLApplication.shopLatLng();
        lbs = LBS.onGet(context);
        poiSearch = PoiSearch.newInstance();
        // The my-location marker is placed at the shop's stored coordinates, not at a device fix.
        MyLocationData locationData = new MyLocationData.Builder().direction(100)
                .latitude(latLng.latitude).longitude(latLng.longitude).build();
        baiduMap.setMyLocationData(locationData);
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(latLng, 16);
        baiduMap.animateMapStatus(update);
        baiduMap.setMapStatus(update);
    }

    @Override
    public void initData() {
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input shows a prompt and starts no search. onSearch
                // reads and trims the field again itself.
                String place = edtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(place)) {
                    showMessage("请输入搜索内容");
                    return;
                } else onSearch();
            }
        });
    }

    @Override
    public void onSearch() {
        // Asks for the first page of results, at most 15 places.
        poiSearch.searchInCity(new PoiCitySearchOption()
                .city(lbs == null ? "" : lbs.getCity())
                .keyword(edtSearch.getText().toString().trim())
                .pageCapacity(15).pageNum(0));
        // A new listener replaces the old one on every search. It also receives the detail results
        // that MyPoiOverlay.onPoiClick requests.
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // Handles three outcomes. With no result or nothing found, it shows a message.
                // With success, it clears earlier markers and info windows, draws the overlay,
                // makes it the marker-click listener and zooms to fit. With an ambiguous keyword,
                // it lists the suggested cities. Any other error code shows nothing.
                if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    showMessage("未找到结果");
                } else if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    baiduMap.clear();
                    PoiOverlay overlay = new MyPoiOverlay(baiduMap);
                    baiduMap.setOnMarkerClickListener(overlay);
                    overlay.setData(poiResult);
                    overlay.addToMap();
                    overlay.zoomToSpan();
                } else if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
                    // For example, suggested cities A and B give "在A,B,找到结果", with the trailing
                    // comma kept.
                    String strInfo = "在";
                    for (CityInfo cityInfo : poiResult.getSuggestCityList()) {
                        strInfo += cityInfo.city;
                        strInfo += ",";
                    }
                    strInfo += "找到结果";
                    showMessage(strInfo);
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                // Detail results are used only to report a failure; a successful lookup shows
                // nothing.
                if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    showMessage("未找到结果");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The map view and the search object are released before the base class tears down the
        // fragment.
        mapView.onDestroy();
        poiSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Marker clicks on drawn search results land here, where a place can be picked as the shop
     * location.
     */
    public class MyPoiOverlay extends PoiOverlay {

        public MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * i indexes the full list of results on the current page. The method requests that place's
         * details, shows a button with the place's name at its location using a y offset of -47,
         * and returns true so the click counts as handled.
         */
        @Override
        public boolean onPoiClick(int i) {
            super.onPoiClick(i);
            // Declared final so the nested click and dialog listeners can use the chosen place.
            final PoiInfo poi = getPoiResult().getAllPoi().get(i);
            poiSearch.searchPoiDetail(new PoiDetailSearchOption().poiUid(poi.uid));
            Button button = new Button(context);
            button.setText(poi.name);
            button.setBackgroundResource(R.mipmap.popup);
            InfoWindow infoWindow = new InfoWindow(button, poi.location, -47);
            baiduMap.showInfoWindow(infoWindow);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new TipDialog.Builder(context)
                            .setTitle("系统提示")
                            .setMsg("是否设置为店铺坐标？")
                            .setCancelButton("否")
                            .setConfirmButton("是")
                            .setTipClickListener(new TipDialog.Builder.TipClickListener() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onSure(final Dialog dialog) {
                                    // Sends the user id, shop id and chosen coordinates. The
                                    // application's stored position changes only when the server
                                    // reports success.
                                    shopService.updateLocation(
                                            context, HLApplication.userId(), HLApplication.shopId(),
                                            poi.location.latitude, poi.location.longitude,
                                            new HLRsp<Boolean>() {
                                                @Override
                                                public void onSuccess(JsonData jsonData, Boolean success) {
                                                    if(success) {
                                                        showMessage("设置成功");
                                                        HLApplication.setLatLng(poi.location.latitude, poi.location.longitude);
                                                    } else showMessage("设置失败");
                                                }

                                                @Override
                                                public void onFailure(HttpError httpError) {
                                                    showMessage(httpError.getMsg());
                                                }
                                            });
                                    // The confirmation dialog closes as soon as the request is
                                    // sent; the outcome arrives later as a message.
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                }
            });
            return true;
        }
    }
}
