// Stand-in for the Baidu autoupdate SDK's AppUpdateInfo (com.baidu.autoupdatesdk), which no registry serves:
// the newer version the check found.
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {

    final String appSname;
    final String appVersionName;
    final String appChangeLog;

    AppUpdateInfo(String appSname, String appVersionName, String appChangeLog) {
        this.appSname = appSname;
        this.appVersionName = appVersionName;
        this.appChangeLog = appChangeLog;
    }

    public String getAppSname() {
        return appSname;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getAppChangeLog() {
        return appChangeLog;
    }
}
