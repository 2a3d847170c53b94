package analytics;

/**
 * The analytics events that the app logs; the value is the event's name.
 */
public enum AnalyticsEvent
{
	xAppStart("xAppStart"),
	xPaymentAttempt("xPaymentAttempt"),
	xPaymentSucc("xPaymentSucc"),
	xSettingsOpen("xSettingsOpen"),
	xTXAppOpen("xTXAppOpen");

	private final String value;

	AnalyticsEvent(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}
}
