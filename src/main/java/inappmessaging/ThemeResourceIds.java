/*
 * Exposes the style resource id of the theme used for in-app messaging.
 */
package inappmessaging;

import air.gamediesel.rasgir.R;

public final class ThemeResourceIds {
    public static final int appThemeId = R.style.X_AppTheme;
}
