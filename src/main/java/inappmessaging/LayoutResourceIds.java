/*
 * Holds the layout resource ids for inflating the in-app message dialog, list rows, list container
 * and empty-list view.
 */
package inappmessaging;

import air.gamediesel.rasgir.R;

public final class LayoutResourceIds {
    public static final int dialogLayoutId = R.layout.x_iam_message_dialog;
    public static final int itemLayoutId = R.layout.x_iam_list_item;
    public static final int listLayoutId = R.layout.x_iam_recycler_view;
    public static final int emptyLayoutId = R.layout.x_iam_empty_view;
}
