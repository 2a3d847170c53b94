/*
 * Holds one entry's fields as public finals set once by the constructor with no checks, so a null
 * string stays null and the three flags are plain booleans.
 */
package model;

/**
 * One of the maker's other apps, as the other-apps list gives it.
 */
public final class OtherApp
{
	public final String appId;
	public final String title;
	public final String subtitle;
	public final String image;
	public final String download;
	public final boolean inAppPurchase;
	public final boolean ios;
	public final boolean android;

	public OtherApp(String appId, String title, String subtitle, String image, String download, boolean inAppPurchase, boolean ios, boolean android)
	{
		this.appId = appId;
		this.title = title;
		this.subtitle = subtitle;
		this.image = image;
		this.download = download;
		this.inAppPurchase = inAppPurchase;
		this.ios = ios;
		this.android = android;
	}
}
