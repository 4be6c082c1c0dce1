// Stand-in for the Rong IM kit's RongContext (io.rong.imkit), which no registry serves: the kit's wrapper of
// the application context.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {

    private static RongContext instance;

    private RongContext(Context base) {
        super(base);
    }

    public static void init(Context context) {
        instance = new RongContext(context.getApplicationContext());
    }

    /**
     * Null until init has run.
     */
    public static RongContext getInstance() {
        return instance;
    }
}
