/*
 * An adapter that forwards each value change callback from i_2.a_2 to the platform text input
 * session helper, together with the n_2 session it holds.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.f_2;

public final class c_2 implements androidx.compose.foundation.text.input.i_2.a_2 {
    public final n_2 a;

    public c_2(n_2 session) {
        this.a = session;
    }

    @Override
    public final void a(f_2 oldValue, f_2 newValue, boolean flag) {
        // Passes the held session first, then the three arguments unchanged.
        AndroidTextInputSession_androidKt$platformSpecificTextInputSession$3$1.a(this.a, oldValue, newValue, flag);
    }
}
