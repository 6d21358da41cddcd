/*
 * Adapts a Kotlin one-argument function to DoubleUnaryOperator by boxing the input and unboxing
 * the Number the function returns.
 */
package androidx.compose.ui.graphics;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

public final class m0_2 implements DoubleUnaryOperator {
    public final Function1 a;

    public m0_2(Function1 function) {
        this.a = function;
    }

    @Override
    public final double applyAsDouble(double value) {
        // A result that is not a Number throws ClassCastException, and a null result throws
        // NullPointerException.
        return ((Number) a.invoke(value)).doubleValue();
    }
}
