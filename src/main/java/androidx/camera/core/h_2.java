/*
 * Surface-output event value whose code is always 0 and whose output is the given e1_2. Equality
 * accepts any e1_2.a_2 with the same code and an equal output, and the hash is consistent with
 * that.
 */
package androidx.camera.core;

public final class h_2 extends e1_2.a_2 {
    public final int a;
    public final e1_2 b;

    public h_2(e1_2 surfaceOutputImpl) {
        this.a = 0;
        this.b = surfaceOutputImpl;
    }

    @Override
    public final int a() {
        return this.a;
    }

    @Override
    public final e1_2 b() {
        return this.b;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof e1_2.a_2) {
            e1_2.a_2 event = (e1_2.a_2) obj;
            return this.a == event.a() && this.b.equals(event.b());
        }
        return false;
    }

    public final int hashCode() {
        // With code 0 this is 1000003 * 1000003 (overflowing int) XORed with the output's hash.
        return ((this.a ^ 1000003) * 1000003) ^ this.b.hashCode();
    }

    public final String toString() {
        return "Event{eventCode=" + this.a + ", surfaceOutput=" + this.b + "}";
    }
}
