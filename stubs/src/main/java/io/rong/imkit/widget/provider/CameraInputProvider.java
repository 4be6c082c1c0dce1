// Stand-in for the Rong IM kit's CameraInputProvider (io.rong.imkit.widget.provider), which no registry serves:
// the "take a photo" entry of the chat input area.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class CameraInputProvider extends InputProvider.ExtendProvider {

    public CameraInputProvider(RongContext context) {
        super(context);
    }
}
