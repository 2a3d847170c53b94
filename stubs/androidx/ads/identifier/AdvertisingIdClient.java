// Stand-in for androidx.ads:ads-identifier, which no registry serves. A provider is an app with a
// service for the library's GET_AD_ID action; the stand-in looks for one the same way, and as it
// cannot talk to one, asking it for the id fails as on a device with no provider.
package androidx.ads.identifier;

import android.content.Context;
import android.content.Intent;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;

public final class AdvertisingIdClient
{
	static final String GET_AD_ID_ACTION = "androidx.ads.identifier.provider.GET_AD_ID";

	private AdvertisingIdClient()
	{
	}

	public static boolean isAdvertisingIdProviderAvailable(Context context)
	{
		return !context.getPackageManager().queryIntentServices(new Intent(GET_AD_ID_ACTION), 0).isEmpty();
	}

	public static ListenableFuture<AdvertisingIdInfo> getAdvertisingIdInfo(Context context)
	{
		return Futures.immediateFailedFuture(new IOException("No Advertising ID Provider available."));
	}
}
