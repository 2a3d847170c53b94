// Stand-in for androidx.ads:ads-identifier, which no registry serves.
package androidx.ads.identifier;

/** The advertising id that a provider app gives, with who gave it. */
public final class AdvertisingIdInfo
{
	private final String id;
	private final String providerPackageName;
	private final boolean limitAdTrackingEnabled;

	public AdvertisingIdInfo(String id, String providerPackageName, boolean limitAdTrackingEnabled)
	{
		this.id = id;
		this.providerPackageName = providerPackageName;
		this.limitAdTrackingEnabled = limitAdTrackingEnabled;
	}

	public String getId()
	{
		return id;
	}

	public String getProviderPackageName()
	{
		return providerPackageName;
	}

	public boolean isLimitAdTrackingEnabled()
	{
		return limitAdTrackingEnabled;
	}
}
