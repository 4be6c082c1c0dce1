package com.dordania.android.meiliao.saler.util.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.json.JsonUtil;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * Province, city and region pickers over the area list shipped in assets/city.json (provinces,
 * each with its cities, each with its regions). The city and region lists follow the province and
 * city last picked through the same instance.
 */
public class CityUtil {

    private static final String FILE_NAME = "city.json";

    /**
     * Loaded once by init(); null until then.
     */
    private static volatile List<Area> provinces;

    private Activity activity;
    private Area province;
    private Area city;

    public CityUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reads the area list from the assets. A failed read is only logged, and the pickers then
     * show nothing.
     */
    public static synchronized void init(Context context) {
        if (provinces != null) return;
        try {
            InputStream in = context.getAssets().open(FILE_NAME);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            provinces = JsonUtil.fromJsonList(out.toString("UTF-8"), Area.class);
        } catch (Exception e) {
            Log.e(CityUtil.class.getSimpleName(), "城市数据读取失败", e);
        }
    }

    /**
     * Picking a province forgets the city picked before.
     */
    public void showProvinceDg(final OnItemSelect listener) {
        // The start-up load may not have finished yet.
        init(activity);
        showDg("选择省份", provinces, new OnAreaSelect() {
            @Override
            public void onSelect(Area area) {
                province = area;
                city = null;
                listener.onSelect(area.id, area.name);
            }
        });
    }

    public void showCityDg(final OnItemSelect listener) {
        if (province == null) {
            T.showShort("请先选择省份");
            return;
        }
        showDg("选择城市", province.children, new OnAreaSelect() {
            @Override
            public void onSelect(Area area) {
                city = area;
                listener.onSelect(area.id, area.name);
            }
        });
    }

    public void showRegionDg(final OnItemSelect listener) {
        if (city == null) {
            T.showShort("请先选择城市");
            return;
        }
        showDg("选择区县", city.children, new OnAreaSelect() {
            @Override
            public void onSelect(Area area) {
                listener.onSelect(area.id, area.name);
            }
        });
    }

    private void showDg(String title, final List<Area> areas, final OnAreaSelect select) {
        int size = areas == null ? 0 : areas.size();
        String[] names = new String[size];
        for (int i = 0; i < size; i++) {
            names[i] = areas.get(i).name;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        select.onSelect(areas.get(which));
                    }
                })
                .show();
    }

    private interface OnAreaSelect {
        void onSelect(Area area);
    }

    public interface OnItemSelect {
        void onSelect(Integer id, String name);
    }

    /**
     * One province, city or region of city.json.
     */
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Area {
        private Integer id;
        private String name;
        private List<Area> children;
    }
}
