/*
 * Gets a Firebase ID token from a Google account and passes it to a caller's callback. The
 * constructor builds the sign-in options and signs out of both Google and Firebase, so each
 * attempt starts without a cached account. It also registers the activity-result launcher once the
 * activity reaches onCreate. After that, signIn launches the Google picker. The picker's result
 * leads to signInWithGoogleToken, then onSignInComplete, then onTokenFetched, which finally
 * invokes the stored callback. The loading dialog is shown when the Firebase step starts and is
 * hidden on each failure path, but on success it stays up for the callback to handle.
 */
package com.obvelix.app.util

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.syravia.base.base_page.BaseActivity
import app.util.AppLogger
import app.util.ToastUtils2
import app.util.UserSp

/**
 * Construct this no later than the activity's onCreate, because registerForActivityResult is
 * allowed only before the activity reaches STARTED.
 */
class GoogleAuthHelp(private val activity: FragmentActivity) {
    private var signInClient: GoogleSignInClient
    private lateinit var firebaseAuth: FirebaseAuth
    private var signInLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Set by signIn and read by onTokenFetched, so only the most recent callback receives the
     * token.
     */
    private var onTokenReceived: ((String) -> Unit)? = null

    init {
        val googleSignInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(GoogleAuthConfig.getClientId())
                .requestId()
                .requestProfile()
                .requestEmail()
                .build()
        signInClient = GoogleSignIn.getClient(activity, googleSignInOptions)
        signInClient.signOut()
        FirebaseAuth.getInstance().signOut()
        firebaseAuth = Firebase.auth
        // The launcher is registered only when this lifecycle callback fires. Before that,
        // signInLauncher is null and signIn launches nothing.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                signInLauncher =
                    activity.registerForActivityResult(
                        ActivityResultContracts.StartActivityForResult(),
                    ) { result ->

                        try {
                            val task =
                                GoogleSignIn.getSignedInAccountFromIntent(result.data)
                            // getResult throws ApiException when the picker was cancelled or
                            // failed; that case is only logged, and no callback or dialog change
                            // follows.
                            val account = task.getResult(ApiException::class.java)
                            AppLogger.logInfo("firebaseAuthWithGoogle: ${account!!.id}")
                            signInWithGoogleToken(account.idToken!!)
                        } catch (e: ApiException) {
                            AppLogger.logInfo("Google sign in failed e=$e")
                        }
                    }
            }
        })
    }

    fun signIn(callback: (String) -> Unit) {
        // When Play Services is unavailable, the method stops before storing the callback or
        // launching anything.
        val available = PlayServicesChecker.INSTANCE.checkPlayServices(activity, true)
        if (!available) {
            ToastUtils2.showLongToast("GooglePlayServices is not available.")
            return
        }
        onTokenReceived = callback
        signInLauncher?.launch(signInClient.signInIntent)
    }

    private fun showProgress() {
        (activity as? BaseActivity)?.showLoadingDialog()
    }

    private fun hideProgress() {
        (activity as? BaseActivity)?.dismissLoadingDialog()
    }

    /**
     * Shows the dialog before the async Firebase call. The listener is tied to the activity, so it
     * is dropped if the activity stops.
     */
    fun signInWithGoogleToken(idToken: String) {
        showProgress()
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        firebaseAuth.signInWithCredential(credential)
            .addOnCompleteListener(activity) { task ->
                onSignInComplete(task)
            }
    }

    private fun onTokenFetched(
        user: FirebaseUser,
        tokenTask: Task<GetTokenResult>,
    ) {
        // The result is read only after isSuccessful, because reading the result of a failed task
        // throws.
        val token = if (tokenTask.isSuccessful) tokenTask.result else null
        if (token?.token != null) {
            // The email is saved before the callback runs, so the callback can rely on
            // UserSp.userEmail.
            UserSp.userEmail = user.email
            onTokenReceived?.invoke(tokenTask.result.token!!)
        } else {
            ToastUtils2.showLongToast("Sign in google failed")
            hideProgress()
        }
    }

    /**
     * A failed credential sign-in only logs and hides the dialog; it shows no toast and never
     * calls the callback.
     */
    private fun onSignInComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            AppLogger.logInfo("signInWithCredential:success")
            val user = firebaseAuth.currentUser
            if (user != null) {
                user
                    .getIdToken(true)
                    .addOnCompleteListener { t ->
                        onTokenFetched(user, t)
                    }
            } else {
                hideProgress()
                ToastUtils2.showLongToast("Sign in google failed")
            }
        } else {
            AppLogger.logInfo("signInWithCredential:failure ${task.exception}")
            hideProgress()
        }
    }
}
