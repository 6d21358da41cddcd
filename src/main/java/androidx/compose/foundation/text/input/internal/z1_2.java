package androidx.compose.foundation.text.input.internal;

import events.ListenerGroup;
import listeners.Listener;

public final class z1_2 implements ListenerGroup.Event {

    // (hash of value + offset) * multiplier
    public static int a(androidx.compose.ui.text.d0_2 value, int offset, int multiplier) {
        // Example: a hash of 10, offset 3 and multiplier 31 give 403. Overflow wraps silently.
        return (value.hashCode() + offset) * multiplier;
    }

    /**
     * Wraps the long in j0_2 and returns whatever holder.c gives back.
     */
    public static androidx.compose.runtime.p1_2 b(long value, androidx.compose.runtime.c0_2 holder) {
        return holder.c(new androidx.compose.ui.graphics.j0_2(value));
    }

    /**
     * The arguments are ignored; instances hold no state.
     */
    public z1_2(int intValue, long longValue, Listener.EventInfo info) {
    }

    /**
     * A null listener throws NullPointerException, and a non-Listener throws ClassCastException.
     */
    @Override
    public void invoke(Object listener) {
        // Only checks the listener's type and presence; nothing else is done.
        ((Listener) listener).getClass();
    }
}
