/*
 * Three integer constants; two of their values reappear as literals in StyleableIds.colorAttrs.
 */
package app.resources;

public final class DimenIds {
	
	public final static int sortKeyAttr = 2130968621;
	public final static int layoutAttr = 2130969191;
	public final static int styleAttr = 2130969393;
}
