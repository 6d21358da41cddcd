/*
 * Routes polyline clicks. The polyline delegate is rebuilt from the parcel's binder and wrapped in
 * a PolylineWrapper. The wrapper is compared with the a field of each w_2 node in the map
 * content's e list, reached through the StyleHolder chain. The first match's b handler gets the
 * wrapper, and an empty success reply follows. Other codes return false.
 */
package app.maps.listeners

import android.os.Parcel
import androidx.camera.camera2.internal.a1_2
import app.maps.StyleHolder
import com.google.android.gms.internal.maps.g_2
import com.google.android.gms.internal.maps.i_2
import com.google.android.gms.internal.maps.y_2
import com.google.maps.android.compose.m_2
import com.google.maps.android.compose.w_2
import ipc.BaseStub
import model.PolylineWrapper

abstract class OnPolylineClickListenerStub : BaseStub("com.google.android.gms.maps.internal.IOnPolylineClickListener", 1) {

    final override fun dispatchTransaction(code: Int, data: Parcel, reply: Parcel, flags: Int): Boolean {
        if (code == 1) {
            val binder = data.readStrongBinder()
            // A null binder gives a null delegate, and the wrapper is then built around null.
            val delegate: i_2? = if (binder == null) {
                null
            } else {
                // Binders whose local interface is already an i_2 are used directly; others are
                // wrapped by g_2.
                val localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate")
                (if (localInterface is i_2) localInterface else g_2(binder)) as i_2?
            }

            y_2.b(data)
            val polyline = PolylineWrapper(delegate)
            val holder = this@OnPolylineClickListenerStub as StyleHolder
            val factory = holder.styleFactory as a1_2

            val mapContent = factory.a as m_2
            // Matching relies on PolylineWrapper equality, since the wrapper is freshly built on
            // each call. Only the first matching node is used.
            val others = mapContent.e.filter {
                it is  w_2 && it.a == polyline
            }

            val o = others.firstOrNull()
            val polylineNode = o as? w_2

            // When no node matches, nothing is invoked and the transaction still reports success.
            val onClick = polylineNode?.b
            onClick?.invoke(polyline)
            reply.writeNoException()
            return true
        } else {
            return false
        }
    }
}
