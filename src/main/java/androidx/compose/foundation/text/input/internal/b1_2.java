package androidx.compose.foundation.text.input.internal;

import android.os.CancellationSignal;

import androidx.compose.foundation.text.selection.TextFieldSelectionManager;

/**
 * On cancel, clears the selection and deletion preview highlights of the selection manager.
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
        // Sets both the selection and the deletion preview highlight of the manager's text field
        // state back to TextRange.Zero, each only while that state is there.
        selectionManager.clearPreviewHighlight$foundation();
    }
}
