// Stand-in for the Baidu autoupdate SDK's AppUpdateInfoForInstall (com.baidu.autoupdatesdk), which no registry
// serves: a newer version already downloaded, ready to install.
package com.baidu.autoupdatesdk;

public class AppUpdateInfoForInstall {

    private final String installPath;

    AppUpdateInfoForInstall(String installPath) {
        this.installPath = installPath;
    }

    public String getInstallPath() {
        return installPath;
    }
}
