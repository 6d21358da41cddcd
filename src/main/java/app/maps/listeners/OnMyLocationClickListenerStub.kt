/*
 * Delivers a my-location click to the handler held in the GroundHolder chain, passing it the
 * Location unparcelled from the incoming data and then writing an empty success reply. Other codes
 * return false.
 */
package app.maps.listeners

import android.location.Location
import android.os.Parcel
import androidx.media3.exoplayer.x_2
import app.maps.GroundHolder
import com.google.android.gms.internal.maps.y_2
import com.google.maps.android.compose.r_2
import ipc.BaseStub

abstract class OnMyLocationClickListenerStub : BaseStub("com.google.android.gms.maps.internal.IOnMyLocationClickListener", 1) {

    final override fun dispatchTransaction(code: Int, data: Parcel, reply: Parcel, flags: Int): Boolean {
        if (code == 1) {
            // The non-null cast throws if no Location comes back, in which case the handler is
            // never called.
            val location = y_2.a(data, Location.CREATOR) as Location
            y_2.b(data)
            val holder = this@OnMyLocationClickListenerStub as GroundHolder

            val factory = holder.groundFactory as x_2
            val node = factory.a as r_2

            // Only the Function1 type is checked here; erasure leaves its parameter and return
            // types unchecked.
            val onClick = node.b.f.value as Function1<Location?, Unit>
            onClick.invoke(location)
            reply.writeNoException()
            return true
        } else {
            return false
        }
    }
}
