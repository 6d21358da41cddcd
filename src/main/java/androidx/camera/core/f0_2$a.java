/*
 * Future callback that holds one image. Success does nothing, and failure closes the image. Any
 * exception thrown by close() is rethrown unchecked through rethrow$.
 */
package androidx.camera.core;

import androidx.camera.core.impl.utils.futures.FutureCallback;

public final class f0_2$a implements FutureCallback {
    public final ImageProxy val$a;

    public f0_2$a(ImageProxy image) {
        this.val$a = image;
    }

    @Override
    public final void onSuccess(Object value) {
        // The cast result is unused, and success needs no cleanup here.
        Void result = (Void) value;
    }

    @Override
    public final void onFailure(Throwable error) {
        try {
            this.val$a.close();
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    // Rethrows an exception from close() without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
