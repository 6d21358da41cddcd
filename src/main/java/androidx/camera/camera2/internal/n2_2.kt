/*
 * Runs one of eight deferred actions on payload b, chosen by kind a. Most branches make one call.
 * Kind 5 rebalances items between a visible container and an overflow container so the visible row
 * fits the root's inner width. Any kind not matched, negative ones included, closes b as an
 * InputStream.
 */
package androidx.camera.camera2.internal

import action.PendingAction
import android.content.Context
import android.view.View
import androidx.camera.core.impl.DeferrableSurface
import androidx.media3.exoplayer.drm.DefaultDrmSession
import concurrent.InlineExecutor
import io.StreamUtils
import java.io.InputStream
import java.util.ArrayList
import overflow.OverflowController

/**
 * The arguments come in the order payload then kind, the reverse of the field order.
 */
class n2_2(payload: Any?, kind: Int) : Runnable {
    @JvmField
    val a: Int = kind

    @JvmField
    val b: Any? = payload

    override fun run() {
        when (a) {
            0 -> ProcessingCaptureSession.n.remove(b as DeferrableSurface)
            1 -> (b as androidx.camera.core.b1_2).d()
            2 -> (b as androidx.camera.view.c_2.a_2 as PendingAction).execute()
            3 -> {
                @Suppress("UNCHECKED_CAST")
                androidx.fragment.app.e0_2.b(4, b as ArrayList<View>)
            }
            4 -> (b as DefaultDrmSession).d(null)
            5 -> {
                val controller = b as OverflowController
                val nav = controller.visibleItems ?: return
                val more = controller.overflowItems ?: return
                val root = controller.root
                val measuredWidth = root.width - root.paddingLeft - root.paddingRight
                // All overflow children except the last are first moved back. Each pass takes the
                // second-to-last child and inserts it at the front of nav, which keeps the
                // original order, and the last child of more never moves.
                while (more.childCount > 1) {
                    val n = more.childCount - 2
                    val child = more.getChildAt(n)
                    more.removeViewAt(n)
                    nav.addView(child, 0)
                }
                controller.overflowIndicator?.visibility = View.GONE
                // The width counts the leading view and every nav child except the last, which is
                // also left out of the loop below.
                var used = OverflowController.widthOf(controller.leadingView) +
                    (0 until nav.childCount - 1).sumOf { i -> OverflowController.widthOf(nav.getChildAt(i)) }
                // When the row is too wide, the indicator's width is added and items leave from
                // the front until it fits. For example, with width 300, a total of 380 plus 20 for
                // the dots, and items of 60 and 50, the total drops to 340 and then 290, so two
                // items are hidden.
                if (used > measuredWidth) {
                    controller.overflowIndicator?.let { dots ->
                        dots.visibility = View.VISIBLE
                        used += OverflowController.widthOf(dots)
                    }
                    val toHide = ArrayList<View>()
                    for (i in 0 until nav.childCount - 1) {
                        val item = nav.getChildAt(i)
                        used -= OverflowController.widthOf(item)
                        toHide.add(item)
                        if (used <= measuredWidth) break
                    }
                    if (toHide.isNotEmpty()) {
                        nav.removeViews(0, toHide.size)
                        for (j in toHide.indices) {
                            // Each item goes in before more's last child, which keeps the items in
                            // order and that child at the end.
                            more.addView(toHide[j], more.childCount - 1)
                        }
                    }
                } else {
                    val hidden = controller.trailingView
                    // When everything fits, the trailing view's show animation starts only if the
                    // view is visible and the animation is not already running, and any hide in
                    // progress is cancelled.
                    if (hidden != null && hidden.visibility == View.VISIBLE &&
                        !controller.showAnimator.isStarted
                    ) {
                        controller.hideAnimator.cancel()
                        controller.showAnimator.start()
                    }
                }
            }
            6 -> androidx.profileinstaller.f_2.b(
                b as Context,
                InlineExecutor(2),
                androidx.profileinstaller.f_2.a,
                false
            )
            else -> StreamUtils.close(b as InputStream)
        }
    }
}
