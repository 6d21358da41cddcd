/*
 * Holds five fixed integer arrays named for layout, margin, padding, text and icon. Each array is
 * in ascending order, and one value appears in both layoutAttrs and iconAttrs.
 */
package ui.attrs;

public final class ResourceAttributes {
	public final static int[] layoutAttrs = { 16843173, 16843551, 16844359, 2130968623, 2130969089 };
	public final static int[] marginAttrs = { 2130968978, 2130968979, 2130968980, 2130968981, 2130968982,
			2130968983, 2130968984 };
	public final static int[] paddingAttrs = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130968976,
			2130968985, 2130968986, 2130968987, 2130969613 };
	public final static int[] textAttrs = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
			16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
	public final static int[] iconAttrs = { 16843173, 16844052 };

}
