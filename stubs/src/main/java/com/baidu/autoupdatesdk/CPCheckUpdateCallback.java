// Stand-in for the Baidu autoupdate SDK's CPCheckUpdateCallback (com.baidu.autoupdatesdk), which no registry
// serves: the answer to an update check (both null when there is no newer version).
package com.baidu.autoupdatesdk;

public interface CPCheckUpdateCallback {
    void onCheckUpdateCallback(AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall);
}
