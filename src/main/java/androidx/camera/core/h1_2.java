/*
 * Multi-purpose callback whose two fields each method reads differently. d queries the upload
 * task's event store with a context key. e stores a completer into an AtomicReference and names
 * the future by the tag plus "-Surface". invoke only null-checks the listener for every kind. Each
 * instance therefore fits only the method that matches how its fields were built.
 */
package androidx.camera.core;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

import analytics.PlaybackListener;
import common.ListenerGroup;
import runtime.ContextKey;
import scheduling.UploadTask;
import sync.Guard;

public final class h1_2 implements CallbackToFutureAdapter.b_2, ListenerGroup.Event, Guard.CriticalSection {
    public final int a;
    public final Object b;
    public final Object c;

    public h1_2(int kind, Object first, Object second) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override
    public final Object d() {
        UploadTask task = (UploadTask) this.b;
        ContextKey key = (ContextKey) this.c;
        return task.eventStore.query(key);
    }

    @Override
    public final Object e(CallbackToFutureAdapter.a_2 completer) {
        AtomicReference completerRef = (AtomicReference) this.b;
        String tag = (String) this.c;
        completerRef.set(completer);
        return tag + "-Surface";
    }

    @Override
    public final void invoke(Object listener) {
        switch (this.a) {
            case 1:
                ((PlaybackListener) listener).getClass();
                return;
            default:
                ((PlaybackListener) listener).getClass();
                return;
        }
    }
}
