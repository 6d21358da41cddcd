package androidx.camera.core;

import futures.ResultCallback;

public final class g0_2$a implements ResultCallback {
    public final g0_2.b_2 val$a;

    public g0_2$a(g0_2.b_2 trackedImage) {
        this.val$a = trackedImage;
    }

    @Override
    public final void a(Object value) {
        Void result = (Void) value;
    }

    /**
     * On failure the tracked wrapper is closed; success needs no action.
     */
    @Override
    public final void c(Throwable error) {
        this.val$a.close();
    }
}
