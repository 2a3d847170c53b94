/*
 * Two named integer constants, inlined by the compiler wherever code reads them.
 */
package app.resources;

public final class IconIds {

	public final static int largeIcon = 2131165287;
	public final static int smallIcon = 2131165288;
}
