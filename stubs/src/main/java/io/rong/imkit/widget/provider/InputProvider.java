// Stand-in for the Rong IM kit's InputProvider (io.rong.imkit.widget.provider), which no registry serves: an
// entry of the chat input area; the stand-in kit has no input area, so it is only kept.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public abstract class InputProvider {

    private final RongContext context;

    public InputProvider(RongContext context) {
        this.context = context;
    }

    /**
     * An entry of the input area's "more" panel.
     */
    public abstract static class ExtendProvider extends InputProvider {

        public ExtendProvider(RongContext context) {
            super(context);
        }
    }
}
