package app.drive;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The sign-in stand-in's token: on a phone GoogleAccountCredential asks Play services
 * (GoogleAuthUtil) for an OAuth token of the chosen account, which cannot run on the JVM. Only that
 * fetch is replaced; the credential itself, its account and the way it signs each Drive request
 * stay the real ones.
 */
@Implements(GoogleAccountCredential.class)
public class ShadowGoogleAccountCredential
{
	@RealObject
	private GoogleAccountCredential credential;

	@Implementation
	protected String getToken()
	{
		return "token-of-" + credential.getSelectedAccountName();
	}
}
