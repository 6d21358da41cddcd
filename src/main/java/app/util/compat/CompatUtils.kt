/*
 * Groups unrelated helpers in one singleton: read-only collection snapshots, hex encoding, a
 * cached instant-app check, Compose string and text-style builders, a field-tagged Parcel writer,
 * XML parser event checks, linear-light color blending and a Poly1305 message authenticator. The
 * Parcel writers share one layout: an int header with the field id in its low 16 bits, then either
 * a fixed-size value or a block whose length is filled in afterwards. Each sized writer must call
 * beginSizedField before its payload and endSizedField after it. The object's only mutable state
 * is the context and flag pair used by isInstantAppCached, which reads and replaces both under the
 * object's lock.
 */
package app.util.compat

import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.annotation.StringRes
import androidx.appcompat.widget.WithHint
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.media3.common.ParserException
import com.dollywood.parkguide.R
import com.zalderex.app.ui.theme.BaseTypography
import java.util.Arrays
import java.util.Collections
import kotlin.math.max
import kotlin.math.min
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

object CompatUtils {
    /**
     * Application context whose answer is held in instantAppCache; the cached flag is reused only
     * when a later call resolves to this very same application context.
     */
    var appContext: Context? = null
    var instantAppCache: Boolean? = null
    /**
     * Returns a read-only snapshot detached from seq, so later changes to seq never show through.
     * Two or more elements are copied into a new ArrayList before wrapping, one element becomes a
     * singleton list, and an empty input gives the shared empty list.
     */
    fun toUnmodifiableList(seq: ArrayList<*>): List<*> {
        val length: Int = seq.size
        return if (length != 0) {
            if (length != 1) {
                Collections.unmodifiableList(ArrayList(seq))
            } else {
                Collections.singletonList(seq[0])
            }
        } else {
            emptyList<Any?>()
        }
    }
    
    /**
     * Same snapshot rules as toUnmodifiableList; the LinkedHashMap copy keeps the iteration order
     * of seq, and a one-entry map becomes a singleton map of its only entry.
     */
    fun toUnmodifiableMap(seq: Map<*, *>): Map<*, *> {
        val length: Int = seq.size
        return if (length != 0) {
            if (length != 1) {
                Collections.unmodifiableMap(LinkedHashMap<Any?, Any?>(seq))
            } else {
                val next: Map.Entry<*, *> = seq.entries.iterator().next()
                Collections.singletonMap(next.key, next.value)
            }
        } else {
            emptyMap<Any?, Any?>()
        }
    }


    /**
     * Synchronized so the context and flag are read and replaced together. A hit needs both a
     * cached flag and the identical application context instance (===); otherwise the package
     * manager is asked again.
     */
    @Synchronized
    fun isInstantAppCached(context: Context): Boolean {
        val applicationContext = context.applicationContext
        val cachedContext = appContext
        if (cachedContext != null) {
            val bool = instantAppCache
            if (bool != null && cachedContext === applicationContext) {
                return bool
            }
        }
        // Cleared first, so if the package manager call throws, no flag is left paired with the
        // old context and the next call asks again.
        instantAppCache = null
        val isInstantApp = applicationContext.packageManager.isInstantApp
        instantAppCache = isInstantApp
        appContext = applicationContext
        return isInstantApp
    }


    /**
     * Each byte becomes two lowercase hex digits, high nibble first; e.g. 0xAB: b = 171, 171 / 16
     * = 10 gives 'a', 171 % 16 = 11 gives 'b'.
     */
    fun bytesToHex(bytes: ByteArray): String {
        val hexDigits: CharArray = "0123456789abcdef".toCharArray()
        val chars = CharArray(bytes.size * 2)
        for (i in bytes.indices) {
            // Masking with 255 turns a negative byte such as -85 into 171, keeping both digit
            // indices within 0..15.
            val b = bytes[i].toInt() and 255
            val charIndex = i * 2
            chars[charIndex] = hexDigits[b / 16]
            chars[charIndex + 1] = hexDigits[b % 16]
        }
        return String(chars)
    }

    /**
     * Inverse of bytesToHex; Character.digit accepts both letter cases, so "0aFF" gives bytes 0x0A
     * and 0xFF. An odd length throws at once, while a non-hex character throws only when its pair
     * is reached.
     */
    fun hexStringToBytes(hex: String): ByteArray {
        if (hex.length % 2 != 0) {
            throw IllegalArgumentException("Expected a string of even length")
        }
        val bytes = ByteArray(hex.length / 2)
        var i = 0
        while (i < bytes.size) {
            val charIndex = i * 2
            val digit = Character.digit(hex[charIndex], 16)
            val digit2 = Character.digit(hex[charIndex + 1], 16)
            if (digit != -1 && digit2 != -1) {
                bytes[i] = ((digit * 16) + digit2).toByte()
                i++
            } else {
                throw IllegalArgumentException("input is not hexadecimal")
            }
        }
        return bytes
    }


    /**
     * Reading LocalConfiguration makes this call depend on the configuration, so a change such as
     * a locale switch recomposes it and the string is fetched again; formatArgs are spread into
     * Resources.getString.
     */
    @Composable
    @ReadOnlyComposable
    fun stringResourceFormatted(
        @StringRes resId: Int,
        vararg formatArgs: Any?
    ): String {
        LocalConfiguration.current
        val context = LocalContext.current
        return context.resources.getString(resId, *formatArgs)
    }

    /**
     * Same configuration read as stringResourceFormatted, without format arguments.
     */
    @Composable
    @ReadOnlyComposable
    fun stringResource(@StringRes resId: Int): String {
        LocalConfiguration.current
        return (LocalContext.current).resources.getString(resId)
    }

    /**
     * Shared zero-length arrays; having no elements they cannot be altered, so one instance serves
     * every caller.
     */
    val EMPTY_INT_ARRAY: IntArray = IntArray(0)

    val EMPTY_OBJECT_ARRAY: Array<Any?> = arrayOfNulls(0)

    /**
     * DEFAULT_INSTANCE and instance both refer to this same object.
     */
    val DEFAULT_INSTANCE = this

    /**
     * The Nothing return type lets callers use these throw helpers in expression position, e.g. on
     * the right of an elvis operator.
     */
    fun throwIllegalState(s1: String): Nothing = throw IllegalStateException(s1)

    fun throwIllegalArgument(s1: String): Nothing {
        throw IllegalArgumentException(s1)
    }

    fun throwIllegalStateError(s1: String): Nothing = throw IllegalStateException(s1)

    // Writes a field header with a length placeholder and returns the payload start position.
    fun beginSizedField(parcel: Parcel, fieldId: Int): Int {
        // Every upper 16 bit is set here, unlike the inline writers, whose upper half holds the
        // payload byte count (4 or 8); the real length goes into the following int. fieldId must
        // fit in the low 16 bits, or the OR corrupts the header.
        val header = fieldId or -0x10000
        parcel.writeInt(header)
        // Length placeholder, overwritten later by endSizedField; the returned position lies just
        // past it.
        parcel.writeInt(0)
        return parcel.dataPosition()
    }

    // Back-fills the length placeholder written by beginSizedField.
    fun endSizedField(parcel: Parcel, startPosition: Int) {
        val endPosition = parcel.dataPosition()
        // startPosition - 4 is the placeholder slot. E.g. start 108 and end 120 write 12 at
        // position 104, then the cursor returns to 120 so writing continues after the payload.
        // Call this once, after all payload writes for the field.
        parcel.setDataPosition(startPosition - 4)
        parcel.writeInt(endPosition - startPosition)
        parcel.setDataPosition(endPosition)
    }
    fun writeBooleanField(parcel: Parcel, fieldId: Int, value: Boolean) {
        // 262144 is 4 shl 16, matching the 4-byte int payload; booleans are stored as 1 or 0.
        val header = fieldId or 262144
        parcel.writeInt(header)
        parcel.writeInt(if (value) 1 else 0)
    }

    fun writeIntField(parcel: Parcel, fieldId: Int, value: Int) {
        val header = fieldId or 262144
        parcel.writeInt(header)
        parcel.writeInt(value)
    }
    fun writeBinderField(parcel: Parcel, fieldId: Int, binder: IBinder?) {
        // A null binder writes nothing at all, not even a header, so the field is simply absent.
        if (binder == null) return
        val start = beginSizedField(parcel, fieldId)
        parcel.writeStrongBinder(binder)
        endSizedField(parcel, start)
    }

    fun writeLongField(parcel: Parcel, fieldId: Int, value: Long) {
        // 524288 is 8 shl 16, matching the 8-byte long payload.
        val header = fieldId or 524288
        parcel.writeInt(header)
        parcel.writeLong(value)
    }
    fun writeNullableLongField(parcel: Parcel, fieldId: Int, value: Long?) {
        // Unlike writeLongField, null omits the field entirely.
        if (value == null) return
        val header = fieldId or 524288
        parcel.writeInt(header)
        parcel.writeLong(value)
    }
    /**
     * The Parcelable writes itself between the header and the length that is filled in afterwards;
     * null writes nothing.
     */
    fun writeParcelableField(parcel: Parcel, fieldId: Int, value: Parcelable?, flags: Int) {
        if (value == null) return
        val start = beginSizedField(parcel, fieldId)
        value.writeToParcel(parcel, flags)
        endSizedField(parcel, start)
    }
    fun writeByteField(parcel: Parcel, fieldId: Int, value: Byte) {
        val header = fieldId or 262144
        parcel.writeInt(header)
        // Widened to a full int, so the payload still takes the 4 bytes its header declares.
        parcel.writeInt(value.toInt())
    }
    fun writeFloatField(parcel: Parcel, fieldId: Int, value: Float) {
        val header = fieldId or 262144
        parcel.writeInt(header)
        // A float fills 4 bytes, hence the same header constant as int fields.
        parcel.writeFloat(value)
    }
    /**
     * Variable-length values use begin/endSizedField because their byte count is known only after
     * writing.
     */
    fun writeStringField(parcel: Parcel, fieldId: Int, value: String?) {
        if (value == null) return
        val start = beginSizedField(parcel, fieldId)
        parcel.writeString(value)
        endSizedField(parcel, start)
    }
    fun writeNullableFloatField(parcel: Parcel, fieldId: Int, value: Float?) {
        if (value == null) return
        val header = fieldId or 262144
        parcel.writeInt(header)
        parcel.writeFloat(value)
    }
    fun writeByteArrayField(parcel: Parcel, fieldId: Int, bytes: ByteArray?) {
        if (bytes == null) return
        val start = beginSizedField(parcel, fieldId)
        parcel.writeByteArray(bytes)
        endSizedField(parcel, start)
    }
    fun writeDoubleField(parcel: Parcel, fieldId: Int, value: Double) {
        // Doubles take the 8-byte header, like longs.
        val header = fieldId or 524288
        parcel.writeInt(header)
        parcel.writeDouble(value)
    }
    fun writeStringArrayField(parcel: Parcel, fieldId: Int, values: Array<String>?) {
        if (values == null) return
        val start = beginSizedField(parcel, fieldId)
        parcel.writeStringArray(values)
        endSizedField(parcel, start)
    }
    /**
     * Narrows to float first, so precision beyond float is lost before packing; the tag 4294967296
     * is 1 shl 32.
     */
    fun packDoubleAsFloat(value: Double): Long {
        return packFloatWithTag(value.toFloat(), 4294967296L)
    }
    /**
     * Inside one sized field: the element count, then for each element either a single 0 int for
     * null or a length-prefixed block from writeNestedParcelable.
     */
    fun writeParcelableArrayField(parcel: Parcel, fieldId: Int, values: Array<Parcelable?>?, flags: Int) {
        if (values == null) return
        val start = beginSizedField(parcel, fieldId)
        val count = values.size
        parcel.writeInt(count)
        for (value in values) {
            if (value == null) {
                parcel.writeInt(0)
            } else {
                writeNestedParcelable(parcel, value, flags)
            }
        }
        endSizedField(parcel, start)
    }

    /**
     * Same layout as writeParcelableArrayField, with flags fixed at 0; an element that is not a
     * Parcelable fails the cast with ClassCastException.
     */
    fun writeParcelableListField(parcel: Parcel, fieldId: Int, values: List<*>?) {
        if (values == null) return
        val start = beginSizedField(parcel, fieldId)
        val count = values.size
        parcel.writeInt(count)
        for (index in 0 until count) {
            val value = values[index] as Parcelable?
            if (value == null) {
                parcel.writeInt(0)
            } else {
                writeNestedParcelable(parcel, value, 0)
            }
        }
        endSizedField(parcel, start)
    }

    fun writeIntArrayField(parcel: Parcel, fieldId: Int, values: IntArray?) {
        if (values == null) return
        val start = beginSizedField(parcel, fieldId)
        parcel.writeIntArray(values)
        endSizedField(parcel, start)
    }

    fun writeBundleField(parcel: Parcel, fieldId: Int, value: Bundle?) {
        if (value == null) return
        val start = beginSizedField(parcel, fieldId)
        parcel.writeBundle(value)
        endSizedField(parcel, start)
    }

    /**
     * True when bits 32 to 39 are all clear; a value packed by packFloatWithTag with tag 1 shl 32
     * has bit 32 set, so it returns false.
     */
    fun hasNoHighBits(packedSize: Long): Boolean {
        return (packedSize and 0xff00000000L) == 0L
    }

    /**
     * Throws Media3's malformed-container ParserException, with no cause, when condition is false;
     * a true condition returns normally.
     */
    @Throws(ParserException::class)
    fun throwIfMalformed(message: String?, condition: Boolean) {
        if (!condition) {
            throw ParserException.createForMalformedContainer(message, null)
        }

    }

    /**
     * The Int is converted to Float, so magnitudes above 2^24 may round before packing.
     */
    fun packIntValue(value: Int): Long {
        return packFloatWithTag(value.toFloat(), 4294967296L)
    }

    fun packFloatValue(value: Float): Long {
        return packFloatWithTag(value, 4294967296L)
    }

    // Stores the float bits in the low 32 bits and the tag in the high bits.
    fun packFloatWithTag(value: Float, tag: Long): Long {
        val intBits = java.lang.Float.floatToIntBits(value)
        return tag or (intBits.toLong() and 4294967295L)
    }

    /**
     * The 1 is only a placeholder, overwritten with the measured byte count endPosition -
     * startPosition; the cursor then returns to the end.
     */
    fun writeNestedParcelable(parcel: Parcel, value: Parcelable, flags: Int) {
        val sizePosition = parcel.dataPosition()
        parcel.writeInt(1)
        val startPosition = parcel.dataPosition()
        value.writeToParcel(parcel, flags)
        val endPosition = parcel.dataPosition()
        parcel.setDataPosition(sizePosition)
        parcel.writeInt(endPosition - startPosition)
        parcel.setDataPosition(endPosition)
    }

    @Throws(XmlPullParserException::class)
    fun isEndTagNamed(parser: XmlPullParser, name: String): Boolean {
        // Checks the current event only and never advances the parser; the name must match
        // exactly, and namespaces are ignored.
        return parser.eventType == XmlPullParser.END_TAG && (parser.name == name)
    }

    @Throws(XmlPullParserException::class)
    fun isStartTag(parser: XmlPullParser): Boolean {
        return parser.eventType == XmlPullParser.START_TAG
    }

    @Throws(XmlPullParserException::class)
    fun isStartTagNamed(parser: XmlPullParser, name: String): Boolean {
        return isStartTag(parser) && (parser.name == name)
    }

    /**
     * Acts only when an InputConnection exists and the editor has no hint yet. It walks up from
     * targetView and copies the hint of the nearest ancestor implementing WithHint.
     */
    fun applyHintTextFromParent(targetView: View, outAttrs: EditorInfo, inputConnection: InputConnection?) {
        if (inputConnection != null && outAttrs.hintText == null) {
            var p = targetView.parent
            // The loop stops at the first parent that is not a View, such as the hierarchy root,
            // leaving hintText null.
            while (p is View) {
                if (p is WithHint) {
                    outAttrs.hintText = p.hint
                    return
                }
                p = p.parent
            }
        }
    }

    /**
     * Blends in linear light: RGB channels are decoded from sRGB, mixed and re-encoded, while
     * alpha is mixed directly. Black to white at 0.5 gives linear 0.5, which re-encodes to about
     * 0.735; times 255 that rounds to 188, so 0xFFBCBCBC rather than 0xFF808080.
     */
    fun lerpColor(percent: Float, start: Int, end: Int): Int {
        // Equal colors and any percent outside (0, 1) return an endpoint unchanged, which also
        // clamps out-of-range percent.
        if (start == end) {
            return start
        } else if (percent <= 0.0f) {
            return start
        } else if (percent >= 1.0f) {
            return end
        }
        // Channels are unpacked from 0xAARRGGBB and scaled to 0..1.
        val startA = ((start shr 24) and 0xFF) / 255.0f
        var startR = ((start shr 16) and 0xFF) / 255.0f
        var startG = ((start shr 8) and 0xFF) / 255.0f
        var startB = (start and 0xFF) / 255.0f

        val endA = ((end shr 24) and 0xFF) / 255.0f
        var endR = ((end shr 16) and 0xFF) / 255.0f
        var endG = ((end shr 8) and 0xFF) / 255.0f
        var endB = (end and 0xFF) / 255.0f

        // convert from sRGB to linear
        startR = srgbToLinear(startR)
        startG = srgbToLinear(startG)
        startB = srgbToLinear(startB)

        endR = srgbToLinear(endR)
        endG = srgbToLinear(endG)
        endB = srgbToLinear(endB)

        // compute the interpolated color in linear space
        var a = (endA - startA) * percent + startA
        var r = (endR - startR) * percent + startR
        var g = (endG - startG) * percent + startG
        var b = (endB - startB) * percent + startB

        // convert back to sRGB in the [0..255] range
        a *= 255.0f
        r = linearToSrgb(r) * 255.0f
        g = linearToSrgb(g) * 255.0f
        b = linearToSrgb(b) * 255.0f

        // Each channel is rounded into 0..255 before shifting; an alpha above 127 sets the Int's
        // sign bit, as usual for ARGB ints.
        return (Math.round(a) shl 24) or (Math.round(r) shl 16) or (Math.round(g) shl 8) or Math.round(b)
    }
    /**
     * sRGB decode: linear segment up to 0.04045, otherwise ((c + 0.055) / 1.055)^2.4, with the
     * exponent held at float precision.
     */
    fun srgbToLinear(c: Float): Float {
        return if (c <= 0.04045f) c / 12.92f else Math.pow(((c + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
    }

    /**
     * sRGB encode, the inverse of srgbToLinear: linear up to 0.0031308, otherwise 1.055 *
     * c^(1/2.4) - 0.055.
     */
    fun linearToSrgb(c: Float): Float {
        return if (c <= 0.0031308f) c * 12.92f
        else (Math.pow(c.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
    }

    /**
     * min is tested first, so when min > max a value below min returns min; e.g. clampInt(5, 10,
     * 3) returns 10.
     */
    fun clampInt(value: Int, min: Int, max: Int): Int {
        if (value < min) {
            return min
        }
        if (value > max) {
            return max
        }
        return value
    }

    /**
     * Appends the class name, an opening brace and the identity hash in hex, with no closing
     * brace, e.g. Foo{1b6d3586; null appends the word null.
     */
    fun appendSimpleNameAndHash(obj: Any?, stringBuilder: StringBuilder) {
        if (obj == null) {
            stringBuilder.append("null")
            return
        }
        var simpleName = obj.javaClass.simpleName
        // Anonymous classes have an empty simple name, so the part of the binary name after the
        // last '.' is used, e.g. Outer$1; a name with no '.' is used whole.
        if (simpleName.length <= 0) {
            val name = obj.javaClass.name
            val lastIndexOf = name.lastIndexOf(46.toChar())
            if (lastIndexOf > 0) {
                simpleName = name.substring(lastIndexOf + 1)
            } else {
                simpleName = name
            }
        }
        stringBuilder.append(simpleName)
        stringBuilder.append('{')
        stringBuilder.append(Integer.toHexString(System.identityHashCode(obj)))
    }

    /**
     * Stores the low 32 bits of value little-endian in to[offset..offset+3]; any higher bits are
     * dropped.
     */
    fun writeUInt32LE(value: Long, to: ByteArray, offset: Int) {
        var rem = value
        for (i in 0..3) {
            to[offset + i] = (rem and 0xFF).toByte()
            rem = rem shr 8
        }
    }

    /**
     * Linear scan that returns the first attribute whose name matches exactly, or null. Off a
     * start tag attributeCount is -1, so the loop is skipped and null is returned.
     */
    fun getAttributeValueByName(parser: XmlPullParser, key: String): String? {
        val count = parser.attributeCount
        for (i in 0 until count) {
            if (parser.getAttributeName(i) == key) {
                return parser.getAttributeValue(i)
            }
        }
        return null
    }

    /**
     * Reads 4 bytes little-endian; the final mask undoes sign extension so the result lies in
     * 0..2^32-1. offset + 3 must be inside data.
     */
    fun readUInt32LE(offset: Int, data: ByteArray): Long {
        val b1 = data[offset].toInt() and 255
        val b2 = data[offset + 1].toInt() and 255
        val b3 = data[offset + 2].toInt() and 255
        val b4 = data[offset + 3].toInt() and 255
        return ((b4 shl 24) or (b3 shl 16) or (b2 shl 8) or b1).toLong().and(4294967295L)
    }

    /**
     * One-shot Poly1305: the first 16 key bytes are r and the last 16 are s. The accumulator h is
     * kept in five 26-bit limbs so limb products fit in a Long. Each 16-byte block, with a 1 byte
     * appended, is added to h, and h is then multiplied by r modulo p = 2^130 - 5. An empty
     * message skips the loop and yields s itself.
     */
    fun poly1305Mac(keyByteArray: ByteArray, message: ByteArray): ByteArray {
        if (keyByteArray.size != 32) {
            throw IllegalArgumentException("The key length in bytes must be 32.")
        }

        // Clamped r, split into 26-bit limbs
        val r0 = readUInt32LE(0, keyByteArray) shr 0 and 0x3ffffffL and 0x3ffffffL
        val r1 = readUInt32LE(3, keyByteArray) shr 2 and 0x3ffffffL and 0x3ffff03L
        val r2 = readUInt32LE(6, keyByteArray) shr 4 and 0x3ffffffL and 0x3ffc0ffL
        val r3 = readUInt32LE(9, keyByteArray) shr 6 and 0x3ffffffL and 0x3f03fffL
        val r4 = readUInt32LE(12, keyByteArray) shr 8 and 0x3ffffffL and 0xfffffL

        // 2^130 is congruent to 5 modulo p, so product terms landing at or above 2^130 fold back
        // as multiples of 5.
        val s1 = r1 * 5L
        val s2 = r2 * 5L
        val s3 = r3 * 5L
        val s4 = r4 * 5L

        // 16 message bytes plus one byte for the 1 appended to a full block.
        val buf = ByteArray(17)

        var h0 = 0L
        var h1 = 0L
        var h2 = 0L
        var h3 = 0L
        var h4 = 0L

        var pos = 0
        while (pos < message.size) {
            val bytesRead = min(16, message.size - pos)
            System.arraycopy(message, pos, buf, 0, bytesRead)
            // For a full block the 1 lands at buf[16]; for a short final block it lands inside the
            // first 16 bytes, and the rest is zeroed so stale bytes from the previous block do not
            // leak in.
            buf[bytesRead] = 1
            if (bytesRead != 16) {
                Arrays.fill(buf, bytesRead + 1, 17, 0.toByte())
            }

            val m0 = h0 + (readUInt32LE(0, buf) shr 0 and 0x3ffffffL)
            val m1 = h1 + (readUInt32LE(3, buf) shr 2 and 0x3ffffffL)
            val m2 = h2 + (readUInt32LE(6, buf) shr 4 and 0x3ffffffL)
            val m3 = h3 + (readUInt32LE(9, buf) shr 6 and 0x3ffffffL)
            // buf[16] shl 24 puts the appended bit at 104 + 24 = 128 for full blocks.
            val m4 = h4 + ((readUInt32LE(12, buf) shr 8 and 0x3ffffffL) or (buf[16].toLong() shl 24))

            // Schoolbook multiply of (h + m) by r, with each d carrying its overflow above 26 bits
            // into the next.
            val d0 = m4 * s1 + (m3 * s2 + (m2 * s3 + (m1 * s4 + m0 * r0)))
            val d1 = m4 * s2 + (m3 * s3 + (m2 * s4 + (m1 * r0 + m0 * r1))) + (d0 shr 26)
            val d2 = m4 * s3 + (m3 * s4 + (m2 * r0 + (m1 * r1 + m0 * r2))) + (d1 shr 26)
            val d3 = m4 * s4 + (m3 * r0 + (m2 * r1 + (m1 * r2 + m0 * r3))) + (d2 shr 26)
            val d4 = m4 * r0 + (m3 * r1 + (m2 * r2 + (m1 * r3 + m0 * r4))) + (d3 shr 26)

            h4 = d4 and 0x3ffffffL
            // Overflow above limb 4 is worth 2^130, so it re-enters limb 0 multiplied by 5. h1
            // absorbs the leftover carry and may briefly exceed 26 bits until the final carry.
            val carry = (d4 shr 26) * 5L + (d0 and 0x3ffffffL)
            pos += 16
            h2 = d2 and 0x3ffffffL
            h3 = d3 and 0x3ffffffL
            h0 = carry and 0x3ffffffL
            h1 = (d1 and 0x3ffffffL) + (carry shr 26)
        }

        // Fully carry h
        val c2 = h2 + (h1 shr 26)
        val f2 = c2 and 0x3ffffffL
        val c3 = h3 + (c2 shr 26)
        val f3 = c3 and 0x3ffffffL
        val c4 = h4 + (c3 shr 26)
        val f4 = c4 and 0x3ffffffL
        // The top carry wraps into limb 0 again, multiplied by 5.
        val c0 = (c4 shr 26) * 5L + h0
        val f0 = c0 and 0x3ffffffL
        val f1 = (h1 and 0x3ffffffL) + (c0 shr 26)

        // Compute h + -p
        val g0 = f0 + 5L
        val g1 = f1 + (g0 shr 26)
        val g2 = f2 + (g1 shr 26)
        val g3 = f3 + (g2 shr 26)
        // 67108864 is 2^26; taken from limb 4, whose base is 2^104, it removes 2^130, and with the
        // +5 above this subtracts p.
        val g4 = f4 + (g3 shr 26) - 67108864L

        // Select h if h < p, or h + -p if h >= p
        val mask = g4 shr 63
        val nMask = mask.inv()
        val sel0 = (f0 and mask) or (g0 and 0x3ffffffL and nMask)
        val sel1 = (f1 and mask) or (g1 and 0x3ffffffL and nMask)
        val sel2 = (f2 and mask) or (g2 and 0x3ffffffL and nMask)
        val sel3 = (g3 and 0x3ffffffL and nMask) or (f3 and mask)
        val sel4 = (g4 and nMask) or (f4 and mask)

        // mac = (h + s) mod 2^128, where s is the second half of the key
        val maxUInt: Long = 0xffffffffL
        // Repacks the 26-bit limbs into 32-bit words (limb 1 starts at bit 26, so 6 of its bits
        // fall in word 0) and adds s, carrying each word's overflow into the next. The carry out
        // of out3 is dropped, giving the result modulo 2^128.
        val out0 = readUInt32LE(16, keyByteArray) + ((sel0 or (sel1 shl 26)) and maxUInt)
        val out1 = readUInt32LE(20, keyByteArray) + (((sel1 shr 6) or (sel2 shl 20)) and maxUInt) + (out0 shr 32)
        val out2 = readUInt32LE(24, keyByteArray) + (((sel2 shr 12) or (sel3 shl 14)) and maxUInt) + (out1 shr 32)
        val out3 = (readUInt32LE(28, keyByteArray) + (((sel3 shr 18) or (sel4 shl 8)) and maxUInt) + (out2 shr 32)) and maxUInt

        // The 16-byte tag is written little-endian, one word at a time.
        val mac = ByteArray(16)
        writeUInt32LE(out0 and maxUInt, mac, 0)
        writeUInt32LE(out1 and maxUInt, mac, 4)
        writeUInt32LE(out2 and maxUInt, mac, 8)
        writeUInt32LE(out3, mac, 12)
        return mac
    }

    /**
     * Bold 16sp base using the family from BaseTypography.montserrat(); each numbered variant
     * below copies it and changes only fontSize.
     */
    fun primaryStyle(typography: Typography): TextStyle {
        return TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = BaseTypography.montserrat())
    }

    fun primaryStyle6(typography: Typography): TextStyle = primaryStyle(typography).copy(fontSize = 6.sp)

    fun primaryStyle8(typography: Typography): TextStyle = primaryStyle(typography).copy(fontSize = 8.sp)

    fun primaryStyle9(typography: Typography): TextStyle = primaryStyle(typography).copy(fontSize = 9.sp)

    fun primaryStyle10(typography: Typography): TextStyle = primaryStyle(typography).copy(fontSize = 10.sp)

    fun primaryStyle11(typography: Typography): TextStyle = primaryStyle(typography).copy(fontSize = 11.sp)

    fun primaryStyle12(typography: Typography): TextStyle = primaryStyle(typography).copy(fontSize = 12.sp)

    fun primaryStyle13(typography: Typography): TextStyle = primaryStyle(typography).copy(fontSize = 13.sp)

    fun primaryStyle14(typography: Typography): TextStyle = primaryStyle(typography).copy(fontSize = 14.sp)

    fun primaryStyle15(typography: Typography): TextStyle = primaryStyle(typography).copy(fontSize = 15.sp)

    fun primaryStyle16(typography: Typography): TextStyle = primaryStyle(typography).copy(fontSize = 16.sp)

    fun primaryStyle17(typography: Typography): TextStyle = primaryStyle(typography).copy(fontSize = 17.sp)

    fun primaryStyle18(typography: Typography): TextStyle = primaryStyle(typography).copy(fontSize = 18.sp)

    fun primaryStyle19(typography: Typography): TextStyle = primaryStyle(typography).copy(fontSize = 19.sp)

    fun primaryStyle25(typography: Typography): TextStyle = primaryStyle(typography).copy(fontSize = 25.sp)

    /**
     * Medium-weight 16sp base with the same family as primaryStyle; the variants change only
     * fontSize.
     */
    fun secondaryStyle(typography: Typography): TextStyle {
        return TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = BaseTypography.montserrat())
    }

    fun secondaryStyle8(typography: Typography): TextStyle = secondaryStyle(typography).copy(fontSize = 8.sp)

    fun secondaryStyle10(typography: Typography): TextStyle = secondaryStyle(typography).copy(fontSize = 10.sp)

    fun secondaryStyle12(typography: Typography): TextStyle = secondaryStyle(typography).copy(fontSize = 12.sp)

    fun secondaryStyle14(typography: Typography): TextStyle = secondaryStyle(typography).copy(fontSize = 14.sp)

    fun secondaryStyle15(typography: Typography): TextStyle = secondaryStyle(typography).copy(fontSize = 15.sp)

    fun secondaryStyle16(typography: Typography): TextStyle = secondaryStyle(typography).copy(fontSize = 16.sp)

    fun secondaryStyle17(typography: Typography): TextStyle = secondaryStyle(typography).copy(fontSize = 17.sp)

    fun secondaryStyle20(typography: Typography): TextStyle = secondaryStyle(typography).copy(fontSize = 20.sp)

    /**
     * Normal-weight 16sp base with the same family; the variants change only fontSize.
     */
    fun tertiaryStyle(typography: Typography): TextStyle {
        return TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = BaseTypography.montserrat())
    }

    fun tertiaryStyle8(typography: Typography): TextStyle = tertiaryStyle(typography).copy(fontSize = 8.sp)

    fun tertiaryStyle10(typography: Typography): TextStyle = tertiaryStyle(typography).copy(fontSize = 10.sp)

    fun tertiaryStyle12(typography: Typography): TextStyle = tertiaryStyle(typography).copy(fontSize = 12.sp)

    fun tertiaryStyle14(typography: Typography): TextStyle = tertiaryStyle(typography).copy(fontSize = 14.sp)

    fun tertiaryStyle15(typography: Typography): TextStyle = tertiaryStyle(typography).copy(fontSize = 15.sp)

    fun tertiaryStyle17(typography: Typography): TextStyle = tertiaryStyle(typography).copy(fontSize = 17.sp)

    /**
     * The font resource is registered at the same SemiBold weight the style requests, so the
     * family resolves to that one file; the variants change only fontSize.
     */
    fun loraBoldStyle(typography: Typography): TextStyle {
        val weight = FontWeight.SemiBold
        val family = FontFamily(Font(R.font.lora_bold, weight))
        return TextStyle(fontSize = 16.sp, fontWeight = weight, fontFamily = family)
    }

    fun loraBoldStyle12(typography: Typography): TextStyle = loraBoldStyle(typography).copy(fontSize = 12.sp)

    fun loraBoldStyle14(typography: Typography): TextStyle = loraBoldStyle(typography).copy(fontSize = 14.sp)

    fun loraBoldStyle16(typography: Typography): TextStyle = loraBoldStyle(typography).copy(fontSize = 16.sp)

    fun loraBoldStyle19(typography: Typography): TextStyle = loraBoldStyle(typography).copy(fontSize = 19.sp)

    fun loraBoldStyle21(typography: Typography): TextStyle = loraBoldStyle(typography).copy(fontSize = 21.sp)

    fun loraBoldStyle25(typography: Typography): TextStyle = loraBoldStyle(typography).copy(fontSize = 25.sp)

    fun loraBoldStyle32(typography: Typography): TextStyle = loraBoldStyle(typography).copy(fontSize = 32.sp)

    /**
     * Default platform family at normal weight; the 16sp base size is replaced by the 10sp copy.
     */
    fun systemStyle10(typography: Typography): TextStyle {
        val base = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamily.Default)
        return base.copy(fontSize = 10.sp)
    }

    val instance = this


}
