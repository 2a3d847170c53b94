/*
 * Wraps Google sign-in and Drive service setup for an Activity-backed context. startSignIn
 * launches the sign-in screen and asks for the Drive app-data scope. Once an account is signed in,
 * prepareCredential turns it into an OAuth2 credential and builds the shared Drive service.
 * signOut uses the client that startSignIn created and reports the outcome through
 * googleAuthCallbacks, which must be set beforehand.
 */
package app.drive

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.json.jackson2.JacksonFactory
import com.google.api.services.drive.Drive

@SuppressLint("StaticFieldLeak")
class GoogleDriveHelper(private val context: Context, val appName: String) {
    /**
     * driveService is static, so all instances share it, and it is assigned only on the first
     * prepareCredential call; a later call with another account returns a new credential while the
     * service keeps the first one.
     */
    companion object {
        @JvmField
        var driveService: DriveServiceHelper? = null
    }

    fun prepareCredential(googleAccount: GoogleSignInAccount) : GoogleAccountCredential {
        val credential = GoogleAccountCredential.usingOAuth2(
                context, listOf("https://www.googleapis.com/auth/drive.appdata")
        )
        credential.selectedAccount = googleAccount.account

        // The Drive service is built only once and shared
        if (driveService == null) {
            // The root URL comes from a JVM system property when it is set, otherwise from
            // Drive.DEFAULT_ROOT_URL.
            val googleDriveService = Drive.Builder(
                    AndroidHttp.newCompatibleTransport(),
                    JacksonFactory(),
                    credential
            )
                    .setApplicationName(appName)
                    .setRootUrl(System.getProperty("rasgir.driveApi", Drive.DEFAULT_ROOT_URL))
                    .build()
            driveService = DriveServiceHelper(googleDriveService)
        }

        return credential
    }

    interface  AuthCallbacks{
        fun onFailure()
        fun onSuccess()
    }

    /**
     * Set only by startSignIn, so signOut throws UninitializedPropertyAccessException if
     * called before it.
     */
    lateinit var mGoogleSignInClient : GoogleSignInClient

    /**
     * The context must be an Activity, or the cast throws ClassCastException; the result comes
     * back to that activity's onActivityResult under requestCode.
     */
    fun startSignIn(requestCode: Int) {
        val signInOptions = GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(Scope(("https://www.googleapis.com/auth/drive.appdata")))
                .build()
        mGoogleSignInClient = GoogleSignIn.getClient(context, signInOptions)

        (context as Activity).startActivityForResult(mGoogleSignInClient.signInIntent, requestCode)
    }

    /**
     * Must be assigned before the sign-out task completes, or its listeners throw.
     */
    lateinit var googleAuthCallbacks : AuthCallbacks

    fun signOut() {
        mGoogleSignInClient.signOut()
                .addOnSuccessListener { result -> onSignOutSuccess(result) }
                .addOnFailureListener { e -> onSignOutFailure(e) }
    }

    /**
     * Both listeners only forward to the callbacks; the task result and the exception are dropped.
     */
    private fun onSignOutSuccess(result: Void?) {
        googleAuthCallbacks.onSuccess()
    }
    private fun onSignOutFailure(e: Exception) {
        googleAuthCallbacks.onFailure()
    }
}
