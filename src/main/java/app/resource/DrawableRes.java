/*
 * Holds two named int constants for the primary and secondary icons.
 */
package app.resource;

public final class DrawableRes {

	
	/*
	آیکون‌ها
	 */
	public static final int iconPrimary = 2131231005;
	public static final int iconSecondary = 2131231147;
}
