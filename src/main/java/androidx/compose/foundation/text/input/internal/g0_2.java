/*
 * Holds no fields or state; its single static method takes no arguments and returns nothing.
 */
package androidx.compose.foundation.text.input.internal;

public final class g0_2 {

    /** Does nothing. */
    public static void d() {
    }
}
