/*
 * Holds two groups of small mode and alignment values and seven integer attribute arrays.
 */
package app.widgets;

public final class StyleableIds {

	public final static int modeNone = 0;
	public final static int modeSingle = 1;
	public final static int modeMulti = 2;

	/**
	 * These reuse 0 and 1 from the mode values, so a number alone cannot tell an alignment from a
	 * mode.
	 */
	public final static int alignStart = 0;
	public final static int alignEnd = 1;

	/**
	 * The last two entries equal DimenIds.sortKeyAttr and DimenIds.layoutAttr but are written as
	 * literals, so changing those constants does not update this array.
	 */
	public final static int[] colorAttrs = {
			16843173, 16843551, 16844359, 2130968621, 2130969191
	};

	public final static int[] sizeAttrs = {
			2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097
	};

	public final static int[] shapeAttrs = {
			16844082, 16844083, 16844095, 16844143, 16844144, 2130969089, 2130969098, 2130969099, 2130969100, 2130969717
	};

	public final static int[] paddingAttrs = {
			16842755, 16842960, 16842961
	};

	public final static int[] marginAttrs = {
			16842755, 16842961
	};

	public final static int[] textAttrs = {
			16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050,
			16844051
	};

	public final static int[] dividerAttrs = {
			16843173, 16844052
	};
}
