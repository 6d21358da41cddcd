/*
 * Copies a Street View camera change into the state of the panorama node reached through the
 * MarkerHolder chain. The StreetViewPanoramaCamera is unparcelled with its CREATOR and stored in
 * the state's b value, followed by an empty success reply. Codes other than 1 return false.
 */
package app.maps.listeners

import android.os.Parcel
import app.maps.MarkerHolder
import com.google.android.gms.internal.maps.y_2
import com.google.android.gms.maps.model.StreetViewPanoramaCamera
import com.google.maps.android.compose.streetview.f_2
import ipc.BaseStub
import wrapper.ComposeWrapper

abstract class OnStreetViewPanoramaCameraChangeListenerStub : BaseStub("com.google.android.gms.maps.internal.IOnStreetViewPanoramaCameraChangeListener", 1) {

    final override fun dispatchTransaction(code: Int, data: Parcel, reply: Parcel, flags: Int): Boolean {
        if (code == 1) {
            // A null result fails this non-null cast, so nothing is stored and no reply is
            // written.
            val camera = y_2.a(data, StreetViewPanoramaCamera.CREATOR) as StreetViewPanoramaCamera
            y_2.b(data)
            val holder = this@OnStreetViewPanoramaCameraChangeListenerStub as MarkerHolder
            val factory = holder.markerFactory as ComposeWrapper
            val streetView = factory.owner as f_2
            val state = streetView.a
            state.b.value = camera
            reply.writeNoException()
            return true
        } else {
            return false
        }
    }
}
