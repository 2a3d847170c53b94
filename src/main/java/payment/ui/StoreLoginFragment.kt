/*
 * Shows a waiting screen with the current store's logo, loads products from PaymentApi, then
 * prepares the billing connection that matches AppBootstrap.appSource before handing the products
 * to ProductListFragment. The calls run in order: onAttach resolves the store name, onCreateView
 * shows the waiting state and checks the network, and loadProducts fetches. After that, the list
 * opens directly, opens from a store-service hook, or waits on a bound login service whose result
 * returns through onLoginResult. Failures replace the spinner with an error icon and errorColor
 * text, optionally with a button to open the store.
 */
package payment.ui

import air.gamediesel.rasgir.R
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.prirevo.x_payment3.views.PaymentAct
import app.billing.AppBootstrap
import app.billing.Product
import app.billing2.BillingManager
import app.product.fetch.PaymentApi
import config.StoreType
import connector.StoreServiceConnector
import login.LoginService
import app.util3.AppUtils

/**
 * Implements LoginService.LoginCallback so the LoginService created in bindLoginService can report
 * the login outcome back to this fragment.
 */
internal class StoreLoginFragment : Fragment(), LoginService.LoginCallback {

    // References
    lateinit var mContext: Context
    private lateinit var frgView: View

    // Login service
    var loginService: LoginService? = null
    var loggedIn = false

    // Data
    var storeName = ""
    /**
     * Filled by loadProducts and passed by reference to ProductListFragment, whose onDestroy
     * clears it.
     */
    var productArray = arrayListOf<Product>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The waiting layout is shown first and the product load starts right away, so the spinner
        // stays visible while the request is pending.
        frgView = inflater.inflate(R.layout.waiting, container, false)
        showWaitingState()
        checkLoginState()
        return frgView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinds only if bindLoginService created a LoginService; nulling it afterwards releases
        // the reference.
        loginService?.let { activity?.unbindService(it) }
        loginService = null
    }

    private fun startRotateAnimation() {
        val rotateAnimation =
            RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation.duration = 500
        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                // Restart so the icon keeps spinning
                frgView.findViewById<ImageView>(R.id.loadingImage).startAnimation(rotateAnimation)
            }
        })
        frgView.findViewById<ImageView>(R.id.loadingImage).startAnimation(rotateAnimation)
    }

    /**
     * Every status shown here is styled as an error, with errorColor text and the error icon in
     * place of the spinner.
     */
    private fun showStatus(text: String, showButton: Boolean) {
        frgView.findViewById<TextView>(R.id.statusText)
            .setTextColor(mContext.resources.getColor(R.color.errorColor))
        frgView.findViewById<TextView>(R.id.statusText).text = text
        frgView.findViewById<ImageView>(R.id.loadingImage).animation = null
        frgView.findViewById<ImageView>(R.id.loadingImage).setImageResource(R.drawable.error_icon)
        if (showButton) {
            frgView.findViewById<AppCompatButton>(R.id.openStoreButton).visibility = View.VISIBLE
            frgView.findViewById<AppCompatButton>(R.id.openStoreButton).text =
                getString(R.string.openStore).replace("#", storeName)
            if (AppBootstrap.appSource == StoreType.Bazaar)
                frgView.findViewById<AppCompatButton>(R.id.openStoreButton).setOnClickListener {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("bazaar://login")
                    intent.setPackage("com.farsitel.bazaar")
                    startActivity(intent)
                }
        }
    }

    private fun loadProducts() {
        // Inside the success lambda, productArray names the fetched list, while this.productArray
        // is the field it is appended to; the second lambda handles failure by showing the
        // internet error.
        PaymentApi.Companion.getProducts(mContext, AppBootstrap.moduleType, { productArray ->
            this.productArray.addAll(productArray)
            when (AppBootstrap.appSource) {
                // This store needs no login step: a new BillingManager becomes
                // AppBootstrap.licenseStatus, which ProductListFragment later uses to query and
                // purchase items.
                StoreType.GooglePlay -> {
                    AppBootstrap.licenseStatus =
                        BillingManager(mContext, AppBootstrap.purchaseResult)
                    openProductList()
                }

                StoreType.Bazaar -> {
                    // This store first checks the login, and the list opens from onLoginResult
                    // instead of here.
                    bindLoginService()
                }

                StoreType.Myket -> {
                    // Myket and CharKhoone both store a StoreServiceConnector in
                    // AppBootstrap.billingInfo; Myket passes an onServiceConnected callback,
                    // CharKhoone a ServiceConnection, and each opens the list from its own hook.
                    AppBootstrap.billingInfo = StoreServiceConnector(mContext, null, onServiceConnected = {
                        openProductList()
                    })
                }

                StoreType.CharKhoone -> {
                    val serviceConnection = object : ServiceConnection {
                        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                            openProductList()
                        }

                        override fun onServiceDisconnected(name: ComponentName?) {
                        }
                    }

                    AppBootstrap.billingInfo = StoreServiceConnector(mContext, serviceConnection, null)
                }
            }
        }, {
            showInternetError()
        })
    }

    private fun bindLoginService() {
        loginService = LoginService(this)
        // Explicit bind intent for the store's LoginCheckService; BIND_AUTO_CREATE starts the
        // service if it is not running, and the LoginService instance is the connection handed to
        // bindService.
        val intent = Intent("com.farsitel.bazaar.service.LoginCheckService.BIND")
        intent.setPackage("com.farsitel.bazaar")
        loginService?.let { activity?.bindService(intent, it, Context.BIND_AUTO_CREATE) }
    }

    private fun checkLoginState() {
        // Without a network connection the product request is never sent and the internet error
        // shows at once, with no open-store button.
        if (AppUtils.impl.isNetworkConnected(mContext))
            loadProducts()
        else
            showInternetError()
    }

    private fun showWaitingState() {
        frgView.findViewById<ImageView>(R.id.loadingImage).setImageResource(R.drawable.loading)
        frgView.findViewById<ImageView>(R.id.storeLogo).apply {
            setImageResource(
                when (AppBootstrap.appSource) {
                    StoreType.GooglePlay -> android.R.color.transparent
                    StoreType.Bazaar -> R.drawable.bazaar_logo
                    StoreType.Myket -> R.drawable.myket_logo
                    StoreType.CharKhoone -> R.drawable.char_khoone_logo
                }
            )
        }
        // INVISIBLE rather than GONE keeps the button's space in the layout while waiting.
        frgView.findViewById<AppCompatButton>(R.id.openStoreButton).visibility = View.INVISIBLE
        startRotateAnimation()
    }

    private fun showInternetError() {
        showStatus(mContext.getString(R.string.internetError), false)
    }

    /**
     * On success a StoreServiceConnector is created without a connection or callback and the list
     * opens at once; on failure the shouldLogin text names the store and the open-store button is
     * shown.
     */
    override fun onLoginResult(success: Boolean) {
        loggedIn = success
        if (success) {
            showWaitingState()
            AppBootstrap.billingInfo = StoreServiceConnector(mContext, null, onServiceConnected = null)
            openProductList()
        } else {
            showStatus(getString(R.string.shouldLogin).replace("#", storeName), true)
        }
    }

    private fun openProductList() {
        // With an empty product list nothing happens, so the waiting screen stays on display.
        if (productArray.isNotEmpty())
            (requireActivity() as PaymentAct).showFragment(ProductListFragment(productArray))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // storeName is resolved here, before onCreateView, so every status and button text built
        // later can insert it.
        storeName = StoreType.getStoreName(mContext, AppBootstrap.appSource)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
