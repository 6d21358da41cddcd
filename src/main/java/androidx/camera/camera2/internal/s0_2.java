/*
 * Async step that takes a TotalCaptureResult and checks it against the stored mode through r0_2.b.
 * On a match it sets the callbacks' f to r0_2.c_2.j, then returns the future produced by passing
 * the same result to the callbacks' h.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.TotalCaptureResult;

public final class s0_2 implements futures.AsyncFunction {
    public final r0_2.c_2 a;
    public final int b;

    public s0_2(r0_2.c_2 sessionCallbacks, int mode) {
        this.b = mode;
        this.a = sessionCallbacks;
    }

    @Override
    public final com.google.common.util.concurrent.n_2 apply(Object obj) {
        TotalCaptureResult totalCaptureResult = (TotalCaptureResult) obj;
        r0_2.c_2 sessionCallbacks = this.a;
        sessionCallbacks.getClass();
        if (r0_2.b(this.b, totalCaptureResult)) {
            sessionCallbacks.f = r0_2.c_2.j;
        }
        return sessionCallbacks.h.a(totalCaptureResult);
    }
}
