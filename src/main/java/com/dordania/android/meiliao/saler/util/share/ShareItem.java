package com.dordania.android.meiliao.saler.util.share;

/**
 * What one share sends: title, picture and text. No caller has a page of its own to link to, so
 * every share links to the shop link that the shop QR code also encodes (QRCodeFragment).
 */
public class ShareItem {

    private static final String TARGET_URL = "http://www.shop.example";

    private String title;
    private String imgUrl;
    private String text;

    public ShareItem(String title, String imgUrl, String text) {
        this.title = title;
        this.imgUrl = imgUrl;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTargetUrl() {
        return TARGET_URL;
    }
}
