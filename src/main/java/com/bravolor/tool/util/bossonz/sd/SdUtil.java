package com.bravolor.tool.util.bossonz.sd;

import android.os.Environment;

import java.io.File;

/**
 * External storage paths.
 */
public class SdUtil {

    /**
     * The external storage root, ending with "/".
     */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}
