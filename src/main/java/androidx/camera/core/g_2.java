/*
 * Immutable image-info value holding a tag bundle, a timestamp, rotation degrees and a
 * sensor-to-buffer matrix. The constructor rejects a null bundle or matrix. Equality compares all
 * four fields, and the hash is built from the same fields.
 */
package androidx.camera.core;

import android.graphics.Matrix;

public final class g_2 extends r0_2 {
    public final androidx.camera.core.impl.l1_2 a;
    public final long b;
    public final int c;
    public final Matrix d;

    public g_2(androidx.camera.core.impl.l1_2 tagBundle, long timestamp, int rotationDegrees, Matrix sensorToBufferTransformMatrix) {
        if (tagBundle == null) {
            throw new NullPointerException("Null tagBundle");
        }
        this.a = tagBundle;
        this.b = timestamp;
        this.c = rotationDegrees;
        if (sensorToBufferTransformMatrix == null) {
            throw new NullPointerException("Null sensorToBufferTransformMatrix");
        }
        this.d = sensorToBufferTransformMatrix;
    }

    @Override
    public final androidx.camera.core.impl.l1_2 a() {
        return this.a;
    }

    @Override
    public final long c() {
        return this.b;
    }

    @Override
    public final int d() {
        return this.c;
    }

    @Override
    public final Matrix e() {
        return this.d;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof r0_2) {
            g_2 other = (g_2) ((r0_2) obj);
            return this.a.equals(other.a) && this.b == other.b && this.c == other.c && this.d.equals(other.d);
        }
        return false;
    }

    public final int hashCode() {
        // The hash folds in each field in turn: XOR it with the running value, then multiply by
        // 1000003.
        int hashCode = (this.a.hashCode() ^ 1000003) * 1000003;
        // The high 32 bits are folded into the low ones, as Long.hashCode does. For example,
        // 2^32+5 gives 1 XOR 5, which is 4.
        int timestampHash = (int) ((this.b >>> 32) ^ this.b);
        return ((((hashCode ^ timestampHash) * 1000003) ^ this.c) * 1000003) ^ this.d.hashCode();
    }

    public final String toString() {
        return "ImmutableImageInfo{tagBundle=" + this.a + ", timestamp=" + this.b + ", rotationDegrees=" + this.c + ", sensorToBufferTransformMatrix=" + this.d + "}";
    }
}
