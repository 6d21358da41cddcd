/*
 * Declares a closeable surface output. It hands out a Surface for a given executor and a listener
 * of events, each of which carries an int code and the output. It also reports a size, takes
 * result and values float arrays, and defaults its format to 34.
 */
package androidx.camera.core;

import android.util.Size;
import android.view.Surface;

import androidx.core.util.Consumer;

import java.io.Closeable;
import java.util.concurrent.Executor;

public interface e1_2 extends Closeable {

    public static abstract class a_2 {
        public abstract int a();

        public abstract e1_2 b();
    }

    // 34 is ImageFormat.PRIVATE
    default int e() {
        return 34;
    }

    Surface c0(Executor executor, Consumer<a_2> listener);

    Size d();

    void p(float[] result, float[] values);
}
