/*
 * Application subclass that starts the app's libraries when the process starts. It also keeps the
 * signed-in seller as one static Saler, which the rest of the app reads and writes through static
 * accessors. onCreate sets up Cube, the crash handler and the request cache, creates an empty
 * Saler and then runs init. init configures image loading, push, location, messaging, sharing,
 * maps, auto-login and the database in that order. Every accessor forwards to the current Saler,
 * so setSaler changes what all of them return at once. exit adds an IM disconnect to the inherited
 * exit.
 */
package com.dordania.android.meiliao.saler.app;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.bravolor.tool.app.DLitApplication;
import com.bravolor.tool.util.bossonz.PopUtil;
import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.data.DataContext;
import com.bravolor.tool.util.bossonz.sd.PhotoUtil;
import com.bravolor.tool.util.imageload.ImageLoaderHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.domain.service.local.ILocalService;
import com.dordania.android.meiliao.saler.domain.service.local.LocalService;
import com.dordania.android.meiliao.saler.domain.service.user.AccountService;
import com.dordania.android.meiliao.saler.domain.service.user.IAccountService;
import com.dordania.android.meiliao.saler.domain.vo.shop.SimpleShop;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.domain.vo.user.Saler;
import com.dordania.android.meiliao.saler.domain.vo.user.UserInfo;
import com.dordania.android.meiliao.saler.util.cube.FileImageDownloader;
import com.dordania.android.meiliao.saler.util.data.CityUtil;
import com.dordania.android.meiliao.saler.util.jpush.JPushHelper;
import com.dordania.android.meiliao.saler.util.lbs.LBS;
import com.dordania.android.meiliao.saler.util.lbs.LocationManager;
import com.dordania.android.meiliao.saler.util.rong.IM;

import in.srain.cube.Cube;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.impl.DefaultImageLoadHandler;
import in.srain.cube.image.impl.DefaultImageReSizer;
import in.srain.cube.request.RequestCacheManager;

import java.io.File;
import java.util.List;

public class HLApplication extends DLitApplication {
    private static Saler saler;
    public static int NOTICE = 0;
    public static String RongKey = "YOUR_RONG_APP_KEY";

    @Override
    public void onCreate() {
        super.onCreate();
        Cube.onCreate(this);
        CrashHandler.getInstance().init(this);
        RequestCacheManager.init(this, "equest-cache", 5 * 1024, 10 * 1024);
        // The static accessors below all dereference saler, so it is set before init() runs.
        saler = new Saler();
        init(this);
    }


    @Override
    public void exit() {
        super.exit();
        IM.getInstance().disconnect();
    }

    /**
     * These steps run on the main thread in the order written. Only CityUtil.init is handed to a
     * new thread, so onCreate returns without waiting for it to finish.
     */
    private void init(final Context context) {
        T.init(context);
        initImageLoader();
        ImageLoaderHelper.init(this);
        JPushHelper.init(context);
        PopUtil.init(context, "p_produce.properties");
        PhotoUtil.init(HLConstant.APP_ABRIDGE + File.separator + HLConstant.IMAGE_FOLDER + File.separator);
        onLocate(context);
        initRong();
        Fresco.initialize(context);
        ShareSDK.initSDK(this);
        SDKInitializer.initialize(context);
        IAccountService accountService = new AccountService();
        accountService.autoLogin(context);
        DataContext.init(context, "HL.saler.db", 9, R.raw.ormlite_config);
        new Thread(new Runnable() {
            @Override
            public void run() {
                CityUtil.init(context);
            }
        }).start();

        ILocalService localService = new LocalService();
        localService.httpGetHotSearch();
    }

    /**
     * The listener passes the location it receives to onSave and then calls stop on the manager
     * from inside the same callback.
     */
    private void onLocate(final Context context) {
        LocationManager.onCreate(context);
        LocationManager.getInstance().start(new LocationManager.LocationListener() {
            @Override
            public void onLocated(LBS location) {
                location.onSave(context);
                LocationManager.getInstance().stop();
            }
        });
    }

    private void initImageLoader() {
        // With APP_ABRIDGE set to "HL/saler", this resolves to a folder ending in HL/saler/voice
        // in public external storage, and the image disk cache is placed there.
        File cacheDir = Environment.getExternalStoragePublicDirectory(HLConstant.APP_ABRIDGE + File.separator + HLConstant.VOICE_FOLDER);
        // freeMemory reports the heap that is currently free. The cast to int binds before the
        // division, so 8,000,000 free bytes give a memory cache size of 2,000,000.
        long heapSize = Runtime.getRuntime().freeMemory();
        ImageLoaderFactory.customizeCache(this, (int) heapSize / 4, cacheDir.getAbsolutePath(), 50 * 1024);
        DefaultImageLoadHandler defaultImageLoadHandler = new DefaultImageLoadHandler(this);
        defaultImageLoadHandler.setLoadingImageColor("#CCCCCC");
        ImageLoaderFactory.setDefaultImageLoadHandler(defaultImageLoadHandler);
        ImageLoaderFactory.setDefaultImageReSizer(DefaultImageReSizer.getInstance());
        ImageLoaderFactory.setDefaultImageDownloader(new FileImageDownloader());
    }

    private void initRong() {
        // Application.onCreate runs in every process of the app. The IM client is therefore
        // initialized only in the process whose name equals the package name and in the
        // io.rong.push process.
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext())) ||
                "io.rong.push".equals(getCurProcessName(getApplicationContext()))) {
            IM.init(this);
        }
    }

    /**
     * Finds the running process whose pid matches this one and returns its name. It returns null
     * if no entry matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    // 获取数据操作
    public static void setSaler(Saler s) {
        saler = s;
    }

    /**
     * Each accessor below acts on whichever Saler setSaler stored last, or on the empty one
     * created in onCreate.
     */
    public static void setUser(UserInfo usr) {
        saler.setUser(usr);
    }

    public static Integer userId() {
        return saler.getUserId();
    }

    public static void setUserId(Integer id) {
        saler.setUserId(id);
    }

    public static String userFace() {
        return saler.getUserFace();
    }

    public static String userNick() {
        return saler.getNickName();
    }

    public static String userMobile() {
        return saler.getPhone();
    }

    public static String company() {
        return saler.getCompany();
    }

    public static void setCompany(String company) {
        saler.setCompany(company);
    }

    public static void setNickName(String nickName) {
        saler.setNickName(nickName);
    }

    public static void setUserFace(String userFace) {
        saler.setUserFace(userFace);
    }

    public static void setUserMobile(String phone) {
        saler.setPhone(phone);
    }

    public static void setShop(SimpleShop shop) {
        saler.setShop(shop);
    }

    /**
     * Changes the current shop object in place through getShop; no new shop object is created
     * here.
     */
    public static void setLatLng(double lat, double lng) {
        saler.getShop().setLatitude(lat);
        saler.getShop().setLongitude(lng);
    }

    public static Integer shopId() {
        return saler.getShopId();
    }

    public static LatLng shopLatLng() {
        return saler.shopLatLng();
    }

    public static String categoryName() {
        return saler.getCategoryName();
    }

    public static List<CategoryItem> categoryItems() {
        return saler.getCategoryItems();
    }

    public static void setCategoryItems(List<CategoryItem> categoryItems) {
        saler.setCategoryItems(categoryItems);
    }

    public static void setShopTitle(String shopTitle) {
        saler.setShopTitle(shopTitle);
    }

    public static void setShopPic(String shopPic) {
        saler.setShopPic(shopPic);
    }

    public static String shopTitle() {
        return saler.getShopTitle();
    }

    public static String shopPic() {
        return saler.getShopPic();
    }

    /**
     * The ids are compared by value with equals against the default _ID of 0. A shop id of 0 gives
     * false, meaning there is no shop, and 15 gives true.
     */
    public static boolean hasShop() {
        return !saler.getShopId().equals(HLConstant._ID);
    }

    public static boolean isLogin() {
        return saler.isLogin();
    }

}
