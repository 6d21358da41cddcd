/*
 * Answers a my-location-button click by running the handler held in the TileHolder chain and
 * returning its Boolean result to the binder caller. Other codes return false.
 */
package app.maps.listeners

import android.os.Parcel
import androidx.media3.exoplayer.w_2
import app.maps.TileHolder
import com.google.android.gms.internal.maps.y_2
import com.google.maps.android.compose.r_2
import ipc.BaseStub

abstract class OnMyLocationButtonClickListenerStub : BaseStub("com.google.android.gms.maps.internal.IOnMyLocationButtonClickListener", 1) {

    final override fun dispatchTransaction(code: Int, data: Parcel, reply: Parcel, flags: Int): Boolean {
        if (code == 1) {
            val holder = this@OnMyLocationButtonClickListenerStub as TileHolder
            val factory = holder.tileFactory as w_2
            val node = factory.a as r_2
            val onClick = node.b.e.value as Function0<Any?>
            // The handler must return a Boolean. Any other result, null included, makes this cast
            // throw before the reply is written.
            val handled = onClick.invoke() as Boolean
            reply.writeNoException()
            // static read kept for the helper's class initialization
            y_2.a
            // This is written after the exception header, so the caller reads it second. A true
            // result is sent as 1 and false as 0.
            reply.writeInt(if (handled) 1 else 0)
            return true
        } else {
            return false
        }
    }
}
