/*
 * Future callback for an image tracked by g0_2. On failure it closes the image, which fires the
 * close listener added in b_2.
 */
package androidx.camera.core;

import androidx.camera.core.impl.utils.futures.FutureCallback;

public final class g0_2$a implements FutureCallback {
    public final g0_2.b_2 val$a;

    public g0_2$a(g0_2.b_2 trackedImage) {
        this.val$a = trackedImage;
    }

    @Override
    public final void onSuccess(Object value) {
        Void result = (Void) value;
    }

    @Override
    public final void onFailure(Throwable error) {
        this.val$a.close();
    }
}
