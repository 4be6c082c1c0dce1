/*
 * Shared static values: the default id that hasShop compares shop ids against, the paging and
 * upload limits, and the folder names that HLApplication joins with File.separator to build its
 * storage paths.
 */
package com.dordania.android.meiliao.saler.app;

import java.io.File;

public class HLConstant {
    public static Integer _ID = 0;                               //根据后台ID确定默认的初始值
    public static int numPerPage = 20;                           //每页显示的个数
    public static int numGoodsPic = 9;                           //商品图片最大上传的个数
    public static String EMPTY = "empty";                        //为空时的默认字符串
    public static String APP_NAME = "com.dordania.android.meiliao.saler";
    public static String APP_ABRIDGE = "HL" + File.separator + "saler";//APP文件缩写
    public static String IMAGE_FOLDER = "image";
    public static String VOICE_FOLDER = "voice";
    public static String SEPARATE = "SEPARATE_HL";
    public static int SUCCESS = 1;
}
