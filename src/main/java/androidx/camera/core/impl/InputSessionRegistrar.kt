/*
 * Groups three unrelated callbacks with static helpers, and the constructor arguments are never
 * stored or read. filter passes text through unchanged, create hands the container to
 * FirebaseSessionsRegistrar.f, and invoke only checks the argument's type. The companion helpers
 * share no state with the instance or with each other, so they can run in any order.
 */
package androidx.camera.core.impl

import android.os.OutcomeReceiver
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import components.DependencyContainer
import components.InstanceFactory
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KMutableProperty1
import media.ListenerRegistry
import playback.PlaybackListener

class InputSessionRegistrar(listener: PlaybackListener.EventTime, count:Int, handle:Int): VisualTransformation, InstanceFactory, ListenerRegistry.Event
{
  override fun filter(ameAnnotatedString:AnnotatedString):TransformedText
  {
    // Offsets map one to one because the returned text is the input itself.
    return TransformedText(ameAnnotatedString, OffsetMapping.Identity)
  }
  override fun create(request:DependencyContainer):Any?
  {
    return FirebaseSessionsRegistrar.f(request)
  }
  override fun invoke(value:Any?)
  {
    // Only the cast has an effect: a value of any other type throws ClassCastException, and the
    // result is discarded.
    val listener = (value as PlaybackListener)
  }//invoke(Object)
  companion object
  {
    // Adds code1 to the float's hash before multiplying, so 0.0f with code1 5 and code2 31 gives
    // (0 + 5) * 31 = 155.
    fun combineHash(float:Float, code1:Int, code2:Int):Int{return (float.hashCode() + code1) * code2}
    fun concat(text1:String, text2:String):String{return StringBuilder().append(text1).append(text2).toString()}
    fun appendPair(header:String, value:String):StringBuilder{return StringBuilder().append(header).append(value)}
    fun mutableProperty(cls:Class<*>, v2:String, v3:String, value:Int):KMutableProperty1<*, *>
    {
      return Reflection.mutableProperty1(MutablePropertyReference1Impl(cls, v2, v3, value))
    }
    fun recordBooleans(composer:ComposerImpl, bool1:Boolean, bool2:Boolean, bool3:Boolean):Unit
    {
      // The three values go to composer.X in argument order: bool1, bool2, then bool3.
      composer.X(bool1)
      composer.X(bool2)
      composer.X(bool3)
    }//recordBooleans(ComposerImpl, boolean, boolean, boolean)
    fun fetchAdId(manager:androidx.privacysandbox.ads.adservices.adid.b_2, receiver: OutcomeReceiver<*, *>):Unit
    {
      // Never returns normally: both arguments are ignored and every call throws.
      throw NullPointerException()
    }
  }//companion
}//class InputSessionRegistrar
