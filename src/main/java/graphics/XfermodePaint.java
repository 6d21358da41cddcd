package graphics;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

/**
 * A paint using an Xfermode.
 */
public final class XfermodePaint extends Paint {

	/**
	 * @param mode the {@link PorterDuff.Mode} defining the xfermode
	 */
	public XfermodePaint(final PorterDuff.Mode mode) {
		setXfermode(new PorterDuffXfermode(mode));
	}

	/**
	 * Clamps the alpha to 0..255; before API 30 it is written into the color.
	 */
	@Override
	public final void setAlpha(final int alpha) {
		if (Build.VERSION.SDK_INT < 30) {
			int color = getColor();
			// Before API 30 the clamped alpha replaces the top byte of the color and the low 24
			// RGB bits are kept. For example, alpha 300 becomes 0xFF and alpha -5 becomes 0x00.
			setColor(Math.max(0, Math.min(255, alpha)) << 24 | color & 0xffffff);
		} else {
			super.setAlpha(Math.max(0, Math.min(255, alpha)));
		}
	}

	/**
	 * Text locales are ignored.
	 */
	@Override
	public final void setTextLocales(final LocaleList list) {}

	/**
	 * Anti-aliased variant; the second argument is not used.
	 */
	public XfermodePaint(final PorterDuff.Mode mode, final int ignored) {
		// Anti-aliasing is set by the constructor flag.
		super(Paint.ANTI_ALIAS_FLAG);
		setXfermode(new PorterDuffXfermode(mode));
	}

}
