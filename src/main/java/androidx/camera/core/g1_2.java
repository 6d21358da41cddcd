/*
 * Multi-purpose callback whose fields are read differently by each method. As a future resolver, e
 * stores the completer into the AtomicReference in c and names the future by the string in b plus
 * "-status". In invoke, kinds 1 and 2 only null-check the listener, and any other kind delivers
 * the event info in c and the event data in b to onEvent.
 */
package androidx.camera.core;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

import analytics.PlaybackListener;
import common.ListenerGroup;
import source.EventData;

public final class g1_2 implements CallbackToFutureAdapter.b_2, ListenerGroup.Event {
    public final int a;
    public final Object c;
    public final Object b;

    public g1_2(int kind, Object first, Object second) {
        this.a = kind;
        this.c = first;
        this.b = second;
    }

    @Override
    public final Object e(CallbackToFutureAdapter.a_2 completer) {
        // e casts c and b whatever a is, so it only works on instances built with a reference and
        // a string.
        AtomicReference completerRef = (AtomicReference) this.c;
        String tag = (String) this.b;
        completerRef.set(completer);
        return tag + "-status";
    }

    @Override
    public final void invoke(Object listener) {
        switch (this.a) {
            default:
                PlaybackListener.EventInfo eventInfo = (PlaybackListener.EventInfo) this.c;
                EventData eventData = (EventData) this.b;
                ((PlaybackListener) listener).onEvent(eventInfo, eventData);
                return;
            case 1:
                ((PlaybackListener) listener).getClass();
                return;
            case 2:
                ((PlaybackListener) listener).getClass();
                return;
        }
    }
}
