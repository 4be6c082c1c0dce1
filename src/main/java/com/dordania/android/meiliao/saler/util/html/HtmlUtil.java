package com.dordania.android.meiliao.saler.util.html;

/**
 * Markup helpers for text shown through Html.fromHtml.
 */
public class HtmlUtil {

    /**
     * Wraps text in a red font tag. The text is not escaped.
     */
    public static String parseRed(String text) {
        return "<font color=\"red\">" + text + "</font>";
    }
}
