/*
 * Holds the drawable resource ids for the in-app message close and notification icons.
 */
package inappmessaging;

import air.gamediesel.rasgir.R;

public final class ImageResourceIds {
    public static final int closeIconId = R.drawable.x_iam_close_icon;
    public static final int notificationIconId = R.drawable.x_iam_notif_icon;
}
