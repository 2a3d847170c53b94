/*
 * Holds one named int constant for the sheet theme.
 */
package app.resource;

public final class ThemeRes {

	
	/*
	 تم‌ها
	 */
	public static final int sheetTheme = 2131951862;
}
