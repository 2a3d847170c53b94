/*
 * Holds one named int constant for the sheet layout.
 */
package app.resource;

public final class LayoutRes {

	/*
	لی‌اوت‌ها
	 */
	public static final int sheetLayout = 2131558616;
}
