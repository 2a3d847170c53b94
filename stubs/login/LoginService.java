// Stand-in for the app's check of the Bazaar store's login (a binding to the store's
// LoginCheckService, whose SDK no registry serves). Whatever service it is bound to, it answers
// "not logged in".
package login;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class LoginService implements ServiceConnection
{
	public interface LoginCallback
	{
		void onLoginResult(boolean success);
	}

	private final LoginCallback callback;

	public LoginService(LoginCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		callback.onLoginResult(false);
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
	}
}
