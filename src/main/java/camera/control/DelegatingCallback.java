/*
 * Acts as a future resolver, an event and a callback at once, and chooses the attachCompleter
 * behaviour by kind. Kind 0 hands the completer to a task run on the Camera2Control's executor;
 * any other kind passes it to set on the target's k. invoke ignores kind and passes the target to
 * the event object.
 */
package camera.control;

import androidx.camera.camera2.internal.f0_2;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.c0_2;
import androidx.media3.common.w_2;
import androidx.media3.exoplayer.a0_2;
import androidx.media3.exoplayer.e0_2;

import callback.Callbacks;
import listener.ListenerSet;

public final class DelegatingCallback
        implements CallbackToFutureAdapter.Resolver, e0_2.e_2, ListenerSet.Event, Callbacks.Callback {
    public final int kind;
    public final Object target;

    public DelegatingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object attachCompleter(final CallbackToFutureAdapter.Completer completer) {
        switch (kind) {
            case 0: {
                final Camera2Control control = (Camera2Control) target;
                f0_2 task = new f0_2(1, control, completer);
                control.executor.execute(task);
                // CallbackToFutureAdapter uses the returned string as the future's debug label.
                return "clearCaptureRequestOptions";
            }
            default:
                ((androidx.camera.view.e_2) target).k.set(completer);
                return "textureViewImpl_waitForNextFrame";
        }
    }

    @Override
    public final void invoke(Object obj) {
        c0_2 playerConfig = (c0_2) target;
        w_2.c_2 builder = (w_2.c_2) obj;
        int i = a0_2.l0;
        // Both casts throw ClassCastException if target or obj has another type.
        builder.X(playerConfig);
    }
}
