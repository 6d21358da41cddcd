package androidx.compose.foundation.text.input.internal;

import android.os.CancellationSignal;

import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;

/**
 * On cancel, passes c0_2.b to the selection manager's text field state through f and then g.
 */
public final class b1_2 implements CancellationSignal.OnCancelListener {
    public final TextFieldSelectionManager a;

    public b1_2(TextFieldSelectionManager selectionManager) {
        this.a = selectionManager;
    }

    @Override
    public final void onCancel() {
        TextFieldSelectionManager selectionManager = this.a;
        // A missing manager makes cancellation a no-op.
        if (selectionManager == null) {
            return;
        }
        LegacyTextFieldState legacyTextFieldState = selectionManager.d;
        if (legacyTextFieldState != null) {
            legacyTextFieldState.f(androidx.compose.ui.text.c0_2.b);
        }
        // d is read and null-checked again, so the second call still works if f replaced or
        // cleared it.
        LegacyTextFieldState legacyTextFieldState2 = selectionManager.d;
        if (legacyTextFieldState2 != null) {
            legacyTextFieldState2.g(androidx.compose.ui.text.c0_2.b);
        }
    }
}
