// Stand-in for the Baidu autoupdate SDK's BDAutoUpdateSDK (com.baidu.autoupdatesdk), which no registry serves:
// answers the check from baidu-autoupdate.properties, "downloads" by writing a placeholder apk, installs by
// starting the system installer's VIEW intent.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class BDAutoUpdateSDK {

    private static final String TAG = "BDAutoUpdateSDK";
    private static final String SETTINGS = "baidu-autoupdate.properties";
    /** The download is reported in this many steps. */
    private static final int STEPS = 5;

    /**
     * Answers on the main looper: nothing (null, null) when has_update is false; otherwise the newer version,
     * plus the apk already downloaded for it when there is one.
     */
    public static void cpUpdateCheck(Context context, final CPCheckUpdateCallback callback) {
        Properties p = settings();
        AppUpdateInfo info = null;
        AppUpdateInfoForInstall infoForInstall = null;
        if (Boolean.parseBoolean(p.getProperty("has_update", "false").trim())) {
            info = new AppUpdateInfo(p.getProperty("app_sname"), p.getProperty("version_name"),
                    p.getProperty("change_log"));
            File apk = apkFile(context, info);
            if (apk.isFile()) {
                infoForInstall = new AppUpdateInfoForInstall(apk.getAbsolutePath());
            }
        }
        final AppUpdateInfo foundInfo = info;
        final AppUpdateInfoForInstall foundInfoForInstall = infoForInstall;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCheckUpdateCallback(foundInfo, foundInfoForInstall);
            }
        });
    }

    /**
     * Writes the apk in steps posted to the main looper: onStart, onPercent after each step, then
     * onDownloadComplete with the file's path (onFail if it cannot be written).
     */
    public static void cpUpdateDownload(Context context, AppUpdateInfo info, final CPUpdateDownloadCallback callback) {
        final File apk = apkFile(context, info);
        final long size = Long.parseLong(settings().getProperty("apk_size", "204800").trim());
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        handler.post(new Runnable() {
            private int step = 0;
            private FileOutputStream out;

            @Override
            public void run() {
                try {
                    if (step == 0) {
                        apk.getParentFile().mkdirs();
                        out = new FileOutputStream(apk);
                    }
                    step++;
                    long upTo = size * step / STEPS;
                    long done = size * (step - 1) / STEPS;
                    out.write(new byte[(int) (upTo - done)]);
                    callback.onPercent(step * 100 / STEPS, upTo, size);
                    if (step < STEPS) {
                        handler.post(this);
                    } else {
                        out.close();
                        callback.onDownloadComplete(apk.getAbsolutePath());
                    }
                } catch (IOException e) {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException ignored) {
                    }
                    apk.delete();
                    callback.onFail(e, e.getMessage());
                }
            }
        });
    }

    /**
     * Hands the apk to the system installer.
     */
    public static void cpUpdateInstall(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static File apkFile(Context context, AppUpdateInfo info) {
        return new File(new File(context.getCacheDir(), "autoupdate"),
                "update-" + info.getAppVersionName() + ".apk");
    }

    /**
     * The settings file, each key overridden by a system property "baidu-autoupdate.<key>" when set.
     */
    private static Properties settings() {
        Properties p = new Properties();
        try {
            InputStream in = BDAutoUpdateSDK.class.getClassLoader().getResourceAsStream(SETTINGS);
            if (in != null) {
                try {
                    p.load(new InputStreamReader(in, "UTF-8"));
                } finally {
                    in.close();
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + SETTINGS, e);
        }
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("baidu-autoupdate.")) {
                p.setProperty(key.substring("baidu-autoupdate.".length()), System.getProperty(key));
            }
        }
        return p;
    }
}
