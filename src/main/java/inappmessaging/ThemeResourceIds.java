package inappmessaging;

public final class ThemeResourceIds {
    public static final int appThemeId = R.style.X_AppTheme;
}
