/*
 * Delivers a point-of-interest click. The PoiWrapper is unparcelled from the data and passed to
 * the handler reached through the SceneHolder chain, after which an empty success reply is
 * written. Codes other than 1 return false.
 */
package app.maps.listeners

import android.os.Parcel
import app.maps.SceneHolder
import com.google.android.gms.internal.maps.y_2
import com.google.maps.android.compose.r_2
import ipc.BaseStub
import model.PoiWrapper
import scene.SceneWrapper

abstract class OnPoiClickListenerStub : BaseStub("com.google.android.gms.maps.internal.IOnPoiClickListener", 1) {

    final override fun dispatchTransaction(code: Int, data: Parcel, reply: Parcel, flags: Int): Boolean {
        if (code == 1) {
            // This is unparcelled before y_2.b(data) to keep the read order. The cast below throws
            // on a null result, so the handler then never runs.
            val parceled = y_2.a(data, PoiWrapper.CREATOR)
            val poi = parceled as PoiWrapper
            y_2.b(data)
            val holder = this@OnPoiClickListenerStub as SceneHolder

            val factory = holder.sceneFactory as SceneWrapper
            val node = factory.owner as r_2

            val onClick = node.b.g.value as Function1<PoiWrapper?, Unit>
            onClick.invoke(poi)
            reply.writeNoException()
            return true
        } else {
            return false
        }
    }
}
