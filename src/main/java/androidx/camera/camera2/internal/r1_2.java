package androidx.camera.camera2.internal;

import java.util.ArrayList;

public final class r1_2 {
    /**
     * A q1_2 contributes its own a directly; any other config is wrapped in a new p1_2 before
     * being added.
     */
    public static void a(androidx.camera.core.impl.l_2 config, ArrayList arrayList) {
        if (config instanceof androidx.camera.core.impl.m_2) {
            ((androidx.camera.core.impl.m_2) config).getClass();
            throw null;
        } else if (config instanceof q1_2) {
            arrayList.add(((q1_2) config).a);
        } else {
            arrayList.add(new p1_2(config));
        }
    }
}
