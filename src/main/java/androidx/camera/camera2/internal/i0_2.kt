/*
 * Supplies a Firebase component factory that hands off to FirebaseSessionsRegistrar, plus static
 * helpers that build strings.
 */
package androidx.camera.camera2.internal

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import java.util.Arrays

class i0_2 : ComponentFactory<Any> {

    override fun create(container: ComponentContainer): Any =
        FirebaseSessionsRegistrar.e(container)

    companion object {

        @JvmStatic
        fun a(s: String, value: Int, suffix: String): String =
            StringBuilder(s).append(value).append(suffix).toString()

        @JvmStatic
        fun b(builder: StringBuilder, value: Any?, suffix: String): String {
            // Appends to the caller's builder in place, so the returned string holds everything
            // the builder had before, plus value and suffix.
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun c(builder: StringBuilder, prefix: String, value: Char): String {
            builder.append(prefix)
            builder.append(value)
            return builder.toString()
        }

        @JvmStatic
        fun e(args: Array<Any?>, length: Int, format: String, expression: String): String =
            String.format(format, *Arrays.copyOf(args, length))
    }
}
