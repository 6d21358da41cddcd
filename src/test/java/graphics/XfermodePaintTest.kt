/*
 * Checks that XfermodePaint.setAlpha clamps its value to 0..255: 300 reads back as 255, -5 as 0,
 * and 128 as given.
 */
package graphics

import android.graphics.PorterDuff
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class XfermodePaintTest {

    @Test
    fun setAlphaClampsToTheByteRange() {
        val paint = XfermodePaint(PorterDuff.Mode.SRC_IN)
        paint.setAlpha(300)
        assertEquals(255, paint.alpha)
        paint.setAlpha(-5)
        assertEquals(0, paint.alpha)
        paint.setAlpha(128)
        assertEquals(128, paint.alpha)
    }
}
