/*
 * A cancellation listener that, when its signal fires, resets parts of the held state's field b
 * and hands the stored earlier value b_2 back through i_2.a, with undo merging where possible.
 */
package androidx.compose.foundation.text.input.internal;

import android.os.CancellationSignal;

import androidx.compose.foundation.text.input.b_2;
import androidx.compose.foundation.text.input.internal.undo.TextFieldEditUndoBehavior;

public final class a1_2 implements CancellationSignal.OnCancelListener {
    public final c2_2 a;

    public a1_2(c2_2 state) {
        this.a = state;
    }

    @Override
    public final void onCancel() {
        c2_2 wrapper = this.a;
        androidx.compose.foundation.text.input.i_2 state = wrapper.a;
        b_2 oldState = wrapper.b;

        TextFieldEditUndoBehavior undoBehavior = TextFieldEditUndoBehavior.MergeIfPossible;

        // These resets run before the call to i_2.a.
        state.b.b.b();
        state.b.e = null;

        // The true flag and MergeIfPossible are passed along unchanged with the earlier value.
        androidx.compose.foundation.text.input.i_2.a(state, oldState, true, undoBehavior);
    }
}
