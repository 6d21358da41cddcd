/*
 * Bundles unrelated callbacks and static helpers into one class that implements four callback
 * interfaces, so one instance can act as an object constructor, a task continuation, a clock or a
 * component factory, depending on which interface the caller uses. The instance methods keep no
 * state of their own. Most coroutine helpers in the companion read the Job element of a
 * CoroutineContext and differ in how they treat a missing or inactive Job. The other helpers
 * handle text layout lines, packed coordinates, range shifting, closing resources and view
 * attachment.
 */
package androidx.camera.camera2.internal

import android.text.Layout
import android.util.Log
import android.view.View
import androidx.compose.foundation.k_2
import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimation
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.c0_2
import clock.Clock
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f4_2
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g4_2
import com.google.android.gms.measurement.internal.h4_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.gson.internal.ObjectConstructor
import geometry.PackedOffset
import java.io.Closeable
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

class h2_2 : ObjectConstructor<Any>, Continuation<Any?, Any?>, Clock, ComponentFactory<Any> {

    /**
     * Returns a new, empty ArrayDeque on every call, so callers never share a collection.
     */
    override fun construct(): Any = ArrayDeque<Any>()

    override fun create(container: ComponentContainer): Any {
        val owner = com.google.mlkit.common.sdkinternal.a_2()
        val queue = owner.a
        val weakRefs = owner.b
        // The entry goes into weakRefs before the thread starts, so it is already there when h4_2
        // first runs with the same queue and list.
        weakRefs.add(com.google.mlkit.common.sdkinternal.n_2(owner, queue, weakRefs))
        val cleaner = h4_2(queue, weakRefs)
        val thread = Thread(cleaner, "MlKitCleaner")
        // A daemon thread never keeps the process alive on its own. The flag must be set before
        // start(), because setting it afterwards throws IllegalThreadStateException.
        thread.isDaemon = true
        thread.start()
        return owner
    }

    fun o(
        float1: Float,
        float2: Float,
        first: Any?,
        second: Any?,
        float3: Float,
        float4: Float,
        float5: Float
    ): Any? = throw NullPointerException()

    override fun now(): Long = System.currentTimeMillis()

    /**
     * Only a failed task is logged, and its successful result is ignored. The continuation always
     * yields null, so the chained task completes with null either way.
     */
    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.exception)
        }
        return null
    }

    companion object {

        @JvmStatic
        @Throws(IOException::class)
        fun b(appendable: Appendable, value: Any?, transform: ((Any?) -> CharSequence)?) {
            // A transform, when given, takes priority over every type check below.
            if (transform != null) { appendable.append(transform(value)); return }
            if (value == null || value is CharSequence) {
                // A null value reaches append as a null CharSequence, which Appendable writes as
                // the four characters "null".
                appendable.append(value as CharSequence?)
            } else if (value is Char) {
                appendable.append(value)
            } else {
                appendable.append(value.toString())
            }
        }

        @JvmStatic
        fun e(context: CoroutineContext, exception: CancellationException?) {
            context[Job]?.cancel(exception)
        }

        @JvmStatic
        suspend fun f(job: Job) {
            // Cancels first, then suspends in join until the job has fully completed, so the
            // caller resumes only after cancellation finishes.
            job.cancel(null)
            job.join()
        }

        @JvmStatic
        fun g(value: Any?) {
            if (value == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        @JvmStatic
        fun h(closeable: Closeable?, origin: Throwable?) {
            // Closes the resource without hiding an earlier failure. With no origin, any exception
            // from close propagates. With an origin, a close failure is attached to it as a
            // suppressed exception, and origin stays the primary one.
            when {
                closeable == null -> {}
                origin == null -> closeable.close()
                else -> try {
                    closeable.close()
                } catch (closeEx: Throwable) {
                    origin.addSuppressed(closeEx)
                }
            }
        }

        @OptIn(InternalComposeApi::class)
        @JvmStatic
        fun k(dimenId: Int, composer: Composer): Float {
            val context = composer.consume(LocalContext)
            val density = composer.consume(LocalDensity)
            // getDimension returns pixels, so dividing by the density gives dp. For example, 48 px
            // at density 2.0 yields 24.
            return context.resources.getDimension(dimenId) / density.density
        }

        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        fun l(context: CoroutineContext) {
            val job = context[Job]
            // A missing Job counts as running, so the call returns normally. Only an inactive Job
            // throws, using its own cancellation exception.
            if (job != null && !job.isActive) throw job.getCancellationException()
        }

        @JvmStatic
        fun m(context: CoroutineContext): Job =
            context[Job]
                ?: throw IllegalStateException("Current context doesn't contain Job in it: $context")

        @JvmStatic
        fun n(layout: Layout, offset: Int, followEnd: Boolean): Int {
            if (offset <= 0) return 0
            if (offset >= layout.text.length) return layout.lineCount - 1
            val line = layout.getLineForOffset(offset)
            val start = layout.getLineStart(line)
            val end = layout.getLineEnd(line)
            // An offset strictly inside a line belongs to that line whatever followEnd says; only
            // an offset on a line boundary needs a choice.
            if (start != offset && end != offset) return line
            return if (start == offset) {
                if (followEnd) line - 1 else line
            } else {
                if (followEnd) line else line + 1
            }
        }

        // Packs two ints into one long, the first one in the high half
        @JvmStatic
        fun a(hi: Int, lo: Int): Long =
            (hi.toLong() shl 32) or (lo.toLong() and 0xFFFFFFFFL)

        @JvmStatic
        fun t(b: Byte): Boolean = b > -65

        @JvmStatic
        fun p(context: CoroutineContext): Boolean =
            context[Job]?.isActive ?: true

        @JvmStatic
        fun q(packed: Long): Long {
            // Both coordinates are rounded before repacking, so x 2.6 and y -1.4 become 3 and -1.
            // Masking y stops the -1 from filling the high half with ones, which keeps x intact in
            // the upper 32 bits.
            val x = Math.round(PackedOffset.x(packed))
            val y = Math.round(PackedOffset.y(packed))
            return (x.toLong() shl 32) or (y.toLong() and 0xFFFFFFFFL)
        }

        @JvmStatic
        fun r(view: View, animation: com.mikepenz.iconics.e_2?) {
            // Only an animation of type a_2 is wired; any other value, including null, leaves the
            // view untouched.
            if (animation is com.mikepenz.iconics.animation.a_2) {
                val holder = com.mikepenz.iconics.animation.a_2.a_3()
                holder.c = null
                val listener = holder.d
                // Removes the shared listener from any view held before and clears that reference,
                // so the listener is never registered on two views.
                holder.b?.apply {
                    (get() as View?)?.removeOnAttachStateChangeListener(listener)
                    clear()
                }
                holder.b = null
                holder.a = false

                // The view is held only weakly, so holding it here does not stop it from being
                // collected.
                holder.b = WeakReference(view)
                holder.c = animation
                // A listener added to a view that is already attached gets no attach callback
                // until the next attach, so it is called directly first.
                if (view.isAttachedToWindow) listener.onViewAttachedToWindow(view)
                view.addOnAttachStateChangeListener(listener)
            }
        }

        // Moves the target range to account for the deleted range
        @JvmStatic
        fun s(target: Long, deleted: Long): Long {
            var start = c0_2.g(target)
            var end = c0_2.f(target)
            if (c0_2.g(deleted) < c0_2.f(target) && c0_2.g(target) < c0_2.f(deleted)) {
                // If c0_2.a(deleted, target) holds, the target collapses to an empty range at
                // deleted's g. If c0_2.a(target, deleted) holds, only end moves back by
                // c0_2.e(deleted).
                if (c0_2.a(deleted, target)) {
                    start = c0_2.g(deleted)
                    end = start
                } else if (c0_2.a(target, deleted)) {
                    end -= c0_2.e(deleted)
                } else {
                    val deletedStart = c0_2.g(deleted)
                    if (start >= c0_2.f(deleted) || deletedStart > start) {
                        end = c0_2.g(deleted)
                    } else {
                        start = c0_2.g(deleted)
                        end -= c0_2.e(deleted)
                    }
                }
            } else if (end > c0_2.g(deleted)) {
                start -= c0_2.e(deleted)
                end -= c0_2.e(deleted)
            }
            return k_2.e(start, end)
        }

        @JvmField
        val d = arrayOf(
            "firebase_last_notification", "first_open_time", "first_visit_time",
            "last_deep_link_referrer", "user_id", "last_advertising_id_reset",
            "first_open_after_install", "lifetime_user_engagement", "session_user_engagement",
            "non_personalized_ads", "ga_session_number", "ga_session_id",
            "last_gclid", "session_number", "session_id"
        )

        @JvmField
        val a = arrayOf<LazyLayoutItemAnimation>()

        @JvmField
        val b = f4_2()

        @JvmField
        val c = g4_2()

        @JvmField
        val e = arrayOf(
            "_ln", "_fot", "_fvt", "_ldl", "_id", "_lair", "_fi", "_lte",
            "_se", "_npa", "_sno", "_sid", "_lgclid", "_sno", "_sid"
        )

        @JvmField
        val f = h2_2()

        @JvmField
        val g = h2_2()

        @JvmField
        val h = h2_2()
    }
}
