package com.dordania.android.meiliao.saler.util.cube;

import in.srain.cube.image.ImageReuseInfo;
import in.srain.cube.image.ImageReuseInfoManger;

/**
 * Image sizes for cube's image loader, so a small thumbnail can reuse a bigger cached one.
 */
public class ImageSize {

    private static final String[] SIZE_LIST = new String[]{"small", "big"};

    public static final ImageReuseInfo sSmallImageReuseInfo =
            new ImageReuseInfoManger(SIZE_LIST).create("small");
}
