/*
 * Handles ground-overlay clicks arriving over binder. The overlay delegate is rebuilt from the
 * parcel's binder and wrapped in a GroundOverlayWrapper. The map content's e list, reached through
 * the ClusterHolder chain, is then consulted for an i_2 node whose a handler takes the wrapper.
 * Only code 1 is handled, and it always ends with an empty success reply.
 */
package app.maps.listeners

import android.os.Parcel
import app.maps.ClusterHolder
import cluster.ClusterWrapper
import com.google.android.gms.internal.maps.f0_2
import com.google.android.gms.internal.maps.g0_2
import com.google.android.gms.internal.maps.y_2
import com.google.maps.android.compose.i_2
import com.google.maps.android.compose.m_2
import ipc.BaseStub
import model.GroundOverlayWrapper

abstract class OnGroundOverlayClickListenerStub : BaseStub("com.google.android.gms.maps.internal.IOnGroundOverlayClickListener", 1) {

    final override fun dispatchTransaction(code: Int, data: Parcel, reply: Parcel, flags: Int): Boolean {
        if (code == 1) {
            val binder = data.readStrongBinder()
            // A null binder yields a null delegate. The wrapper is still built and the transaction
            // still succeeds.
            val delegate: g0_2? = if (binder == null) {
                null
            } else {
                // A binder whose local interface already implements g0_2 is used directly; any
                // other binder is wrapped by f0_2.
                val localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate")
                (if (localInterface is g0_2) localInterface else f0_2(binder)) as g0_2?
            }

            y_2.b(data)
            val groundOverlay = GroundOverlayWrapper(delegate)
            val holder = this@OnGroundOverlayClickListenerStub as ClusterHolder

            val factory = holder.clusterFactory as ClusterWrapper
            val mapContent = factory.owner as m_2

            val others = mapContent.e.filter { it is i_2 && null == groundOverlay }
            val o = others.firstOrNull()
            val node = o as? i_2

            // Because of ?., nothing is invoked when no node is selected, yet the reply below
            // still reports success.
            val onClick = node?.a
            onClick?.invoke(groundOverlay)
            reply.writeNoException()
            return true
        } else {
            return false
        }
    }
}
