/*
 * Three integer constants, each inlined at compile time where used.
 */
package app.widgets;

public final class ViewIds {
	public final static int titleView = 2131362606;
	public final static int listView = 2131363129;
	public final static int footerView = 2131363247;
}
