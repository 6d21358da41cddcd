package androidx.camera.camera2.internal;

import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraCaptureCallbacks;

import java.util.ArrayList;

public final class r1_2 {
    /**
     * A combo callback contributes each of its callbacks, a CaptureCallbackContainer its own capture
     * callback directly; any other config is wrapped in a new CaptureCallbackAdapter before being added.
     */
    public static void a(CameraCaptureCallback config, ArrayList arrayList) {
        if (config instanceof CameraCaptureCallbacks.ComboCameraCaptureCallback) {
            for (CameraCaptureCallback callback : ((CameraCaptureCallbacks.ComboCameraCaptureCallback) config).getCallbacks()) {
                a(callback, arrayList);
            }
        } else if (config instanceof CaptureCallbackContainer) {
            arrayList.add(((CaptureCallbackContainer) config).getCaptureCallback());
        } else {
            arrayList.add(new CaptureCallbackAdapter(config));
        }
    }
}
