package payment.listener;

/**
 * Told when the install state of a bundle's apps has been read again.
 */
public interface AppInstallListener
{
	void onAppStatusChanged();
}
