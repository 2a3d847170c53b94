package app.drive;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The sign-in stand-in's sign-out: on a phone GoogleSignInClient.signOut goes through the Play
 * services sign-in service, which is not there on the JVM. This does what it does for the app:
 * the device forgets the signed-in account, and the task completes.
 */
@Implements(GoogleSignInClient.class)
public class ShadowGoogleSignInClient
{
	@RealObject
	private GoogleSignInClient client;

	@Implementation
	protected Task<Void> signOut()
	{
		Storage.getInstance(client.getApplicationContext()).clear();
		return Tasks.forResult(null);
	}
}
