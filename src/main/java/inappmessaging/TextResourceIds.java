/*
 * Exposes the string resource id for the in-app messaging text resources.
 */
package inappmessaging;

import air.gamediesel.rasgir.R;

public final class TextResourceIds {
    public static final int appTextId = R.string.x_iam_text_resources;
}
