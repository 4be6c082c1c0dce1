// Stand-in for the Rong IM kit's ImageInputProvider (io.rong.imkit.widget.provider), which no registry serves:
// the "send a picture" entry of the chat input area.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class ImageInputProvider extends InputProvider.ExtendProvider {

    public ImageInputProvider(RongContext context) {
        super(context);
    }
}
