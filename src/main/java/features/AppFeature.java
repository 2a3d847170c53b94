package features;

/**
 * The modules that a licence can activate; the value is the licence's app_module.
 */
public enum AppFeature
{
	APP_ACTIVATION("app_activation"),
	TEAM_ACTIVATION("team_activation"),
	TEMPLATE_ACTIVATION("template_activation");

	private final String value;

	AppFeature(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}
}
