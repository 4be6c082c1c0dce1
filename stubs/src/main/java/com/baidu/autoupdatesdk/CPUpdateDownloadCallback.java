// Stand-in for the Baidu autoupdate SDK's CPUpdateDownloadCallback (com.baidu.autoupdatesdk), which no
// registry serves: the progress and end of an update download.
package com.baidu.autoupdatesdk;

public interface CPUpdateDownloadCallback {
    void onStart();

    void onPercent(int percent, long rcvLen, long fileSize);

    void onDownloadComplete(String apkPath);

    void onFail(Throwable error, String content);

    void onStop();
}
