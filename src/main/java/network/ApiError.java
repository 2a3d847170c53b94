package network;

/**
 * Why a request to one of the app's servers failed: the HTTP status (0 when no reply came) and a
 * message.
 */
public final class ApiError
{
	public final int code;
	public final String message;

	public ApiError(int code, String message)
	{
		this.code = code;
		this.message = message;
	}
}
