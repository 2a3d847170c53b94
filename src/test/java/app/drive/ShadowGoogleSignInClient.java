package app.drive;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The sign-in stand-in's sign-out: on a phone GoogleSignInClient.signOut goes through the Play
 * services sign-in service, which is not there on the JVM. This does what it does for the app:
 * the device forgets the signed-in account (play-services-auth 20.7.0's store, zbn.zbd(), as its
 * local sign-out does), and the task completes.
 */
@Implements(GoogleSignInClient.class)
public class ShadowGoogleSignInClient
{
	@RealObject
	private GoogleSignInClient client;

	@Implementation
	protected Task<Void> signOut()
	{
		zbn.zbc(client.getApplicationContext()).zbd();
		return Tasks.forResult(null);
	}
}
