package com.dordania.android.meiliao.saler.util.cube.enent;

import com.dordania.android.meiliao.saler.app.HLConstant;

import java.util.List;

/**
 * Judges from one page whether another may follow: only a full page (HLConstant.numPerPage items)
 * does.
 */
public class HasMore {

    public static boolean hasMore(List<?> page) {
        return page != null && page.size() >= HLConstant.numPerPage;
    }
}
