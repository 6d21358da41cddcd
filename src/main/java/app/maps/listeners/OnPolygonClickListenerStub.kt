/*
 * Routes polygon clicks. The polygon delegate is rebuilt from the parcel's binder and wrapped in a
 * PolygonWrapper. The wrapper is matched against the v_2 nodes in the map content's e list, found
 * through the ShapeHolder chain, and the first match's b handler receives it. Only code 1 is
 * handled.
 */
package app.maps.listeners

import android.os.Parcel
import app.maps.ShapeHolder
import com.google.android.gms.internal.maps.d_2
import com.google.android.gms.internal.maps.f_2
import com.google.android.gms.internal.maps.y_2
import com.google.maps.android.compose.m_2
import com.google.maps.android.compose.v_2
import ipc.BaseStub
import model.PolygonWrapper
import wrapper.ComposeWrapper

abstract class OnPolygonClickListenerStub : BaseStub("com.google.android.gms.maps.internal.IOnPolygonClickListener", 1) {

    final override fun dispatchTransaction(code: Int, data: Parcel, reply: Parcel, flags: Int): Boolean {
        if (code == 1) {
            val binder = data.readStrongBinder()

            // A null binder leaves the delegate null, but the wrapper, the lookup and the success
            // reply still happen.
            val delegate: f_2? = if (binder == null) {
                null
            } else {
                // A local object that already implements f_2 is used as is; any other binder is
                // wrapped by d_2.
                val localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate")
                (if (localInterface is f_2) localInterface else d_2(binder)) as f_2?
            }

            y_2.b(data)
            val polygon = PolygonWrapper(delegate)
            val holder = this@OnPolygonClickListenerStub as ShapeHolder
            val factory = holder.shapeFactory as ComposeWrapper
            val mapContent = factory.owner as m_2

            // The wrapper is a new object on every call, so a match depends on how PolygonWrapper
            // defines equality with a node's a field. When several nodes match, only the first
            // gets the click.
            val others = mapContent.e.filter { it is v_2 && it.a == polygon }
            val o = others.firstOrNull()
            val polygonNode = o as? v_2

            // With no match onClick stays null, so nothing runs, though success is still replied.
            val onClick = polygonNode?.b
            onClick?.invoke(polygon)
            reply.writeNoException()
            return true
        } else {
            return false
        }
    }
}
