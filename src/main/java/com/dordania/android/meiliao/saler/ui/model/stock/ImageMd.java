package com.dordania.android.meiliao.saler.ui.model.stock;

/**
 * One picture on screen: httpPath once it is on the server, sdkPath while it is a local file
 * ("file://..."). The "add picture" tile is an entry whose sdkPath is ADD.
 */
public class ImageMd {

    /**
     * Marks the add tile; no real path ends with it.
     */
    public static final String ADD = "#image_md_add#";

    private String httpPath;
    private String sdkPath;
    private boolean isSelect;

    public ImageMd() {
    }

    /**
     * @param httpPath the remote URL, or null
     * @param sdkPath  the local path, or null
     */
    public ImageMd(String httpPath, String sdkPath) {
        this.httpPath = httpPath;
        this.sdkPath = sdkPath;
    }

    public String getHttpPath() {
        return httpPath;
    }

    public void setHttpPath(String httpPath) {
        this.httpPath = httpPath;
    }

    public String getSdkPath() {
        return sdkPath;
    }

    public void setSdkPath(String sdkPath) {
        this.sdkPath = sdkPath;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
