/*
 * Gathers task callbacks and standalone helpers for packed geometry, list bounds, matrix products
 * and location priority codes. then filters a Bundle result and onFailure logs an install failure.
 * The companion functions work apart from the instance and from each other, and only
 * casUntilChanged touches shared state, through an atomic field update.
 */
package androidx.camera.core.impl

import android.os.Bundle
import android.util.Log
import androidx.compose.runtime.Composer
import common.Checks
import geom.FloatRect
import geom.SizeValues
import graphics.PackedValues
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import rpc.RpcClient
import tasks.FailureListener
import tasks.ResultTask
import tasks.SuccessStep
import tasks.TaskResults
import unit.IntBounds
import unit.PackedOffset
import unit.PackedSize

class PlatformUtils(): FailureListener,SuccessStep
{
  override fun then(bundle:Any?):ResultTask
  {
    val bundle1 = bundle as Bundle?
    val info = RpcClient.flags
    // A null bundle and a bundle without the "google.messenger" key both pass through as they are;
    // only a bundle holding that key is replaced by a null result.
    return if (bundle1 != null && bundle1.containsKey("google.messenger"))
    {
      TaskResults.of(null)
    }
    else
    {
      TaskResults.of(bundle1)
    }
  }
  override fun onFailure(exception:Exception)
  {
    Log.e("OptionalModuleUtils", "Failed to request modules install request", exception)
  }

  companion object
  {
    fun packedRect(spanV:Long, spanH:Long):IntBounds
    {
      // The left edge is the high 32 bits of spanV, and the width comes from the high bits of
      // spanH. For example, offset (10, 20) with size 30 x 40 yields bounds 10, 20, 40, 60.
      val h0 = (spanV shr 32).toInt()
      val v0 = PackedOffset.y(spanV)
      val h1 = (spanH shr 32).toInt()
      val v1 = PackedSize.height(spanH) + PackedOffset.y(spanV)
      val rect = IntBounds(h0, v0, h1 + h0, v1)
      return rect
    }
    fun packFloats(float1:Float, float2:Float):Long
    {
      // The mask stops a negative float2 from sign-extending into the high word: -1f has raw bits
      // 0xBF800000, which without the mask would widen to 0xFFFFFFFFBF800000 and wipe out float1.
      val packed = (float1.toRawBits().toLong() shl 32) or (float2.toRawBits().toLong() and 0xffffffff)
      val stable = androidx.compose.ui.layout.m1_2.b
      return packed
    }
    fun checkIndex(index:Int, list: List<*>)
    {
      val size = list.size
      // Valid indices run from 0 to size - 1, so an empty list rejects every index.
      if (index < 0 || index >= size)
      {
        throw IndexOutOfBoundsException("Index $index is out of bounds. The list has $size elements.")
      }
    }
    fun checkRange(index:Int, list: List<*>, finalIndex:Int)
    {
      val size = list.size
      // The range is half-open, so finalIndex may equal size and equal indices give an empty
      // range. The order check runs first, so (-1, -3) reports the order error rather than the
      // negative index.
      if (index > finalIndex)
      {
        throw java.lang.IllegalArgumentException("Indices are out of order. fromIndex ($index) is greater than toIndex ($finalIndex).")
      }
      if (index < 0)
      {
        throw IndexOutOfBoundsException("fromIndex ($index) is less than 0.")
      }
      if (finalIndex > size)
      {
        throw IndexOutOfBoundsException("toIndex ($finalIndex) is more than than the list size ($size)")
      }
    }
    fun dotRow(row:Int, col:Int, b0:FloatArray, b1:FloatArray):Float
    {
      // Multiplies row `row` of b0 by column `col` of b1, treating both as 4x4 matrices stored
      // four to a row. col must be 0 to 3 so that col + 12 stays inside the array.
      return b0[(row * 4) + 3] * b1[(col + 12)] + (b0[(row * 4) + 2] * b1[(col + 8)] + (b0[(row * 4) + 1] * b1[(col + 4)] + b0[(row * 4) + 0] * b1[(col + 0)]))
    }
    val DEFAULT_INSTANCE = PlatformUtils()
    val ALT_INSTANCE = PlatformUtils()
    val OTHER_INSTANCE = PlatformUtils()
    val SCRATCH_INTS = IntArray(2)
    fun currentThreadId():Long {return java.lang.Thread.currentThread().id}
    fun invokeComposable(composer:Composer, function: (Composer, Int)->Unit)
    {
      function.invoke(composer, 1)
    }
    fun buildNavOptions(optionsBuilder: (androidx.navigation.q_2) -> Unit):androidx.navigation.p_2
    {
      val builder = androidx.navigation.q_2()
      optionsBuilder.invoke(builder)
      val animations = builder.a
      return androidx.navigation.p_2(builder.b, builder.c, builder.d, false, builder.e, animations.a, animations.b, animations.c, animations.d)
    }
    fun roundRect(rect:FloatRect):IntBounds
    {
      // Math.round rounds halves toward positive infinity, so 1.5 becomes 2 and -1.5 becomes -1.
      return IntBounds(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom))
    }
    fun scaleOffset(scaleOffset:Long, scaleSize:Long):Long
    {
      return PackedValues.pack(SizeValues.width(scaleOffset) * androidx.compose.ui.layout.m1_2.a(scaleSize), SizeValues.height(scaleOffset) * androidx.compose.ui.layout.m1_2.b(scaleSize))
    }
    fun checkPriority(priority:Int)
    {
      // Exactly the four codes that priorityName accepts pass this check.
      val pbool = priority == 100 || priority == 102 || priority == 104 || priority == 105
      Checks.checkArgument(pbool, "priority %d must be a Priority.PRIORITY_* constant", priority);
    }
    fun casUntilChanged(updater:AtomicReferenceFieldUpdater<Any, Any?>, mRef:Any, oldValue:Any?, newValue:Any?):Boolean
    {
      while (true) {
        if (updater.compareAndSet(mRef, oldValue, newValue)) return true
        // A failed swap while the field still holds oldValue (compared by identity) is retried.
        // false is returned only once a different value is seen.
        if (updater.get(mRef) !== oldValue) return false
      }
    }
    fun priorityName(priority:Int):String
    {
      val priorityName:String
      priorityName = when(priority)
      {
        100->"HIGH_ACCURACY"
        102->"BALANCED_POWER_ACCURACY"
        104->"LOW_POWER"
        105->"PASSIVE"
        else->throw IllegalArgumentException()
      }
      return priorityName
    }
  }//Companion
}//class PlatformUtils
