/*
 * Shows a list of Product entries in a RecyclerView and extends it with items fetched through the
 * billing client held in AppBootstrap.licenseStatus. onAttach stores the context and starts the
 * billing connection. Once setup reports OK, ProductFetchCallback appends new products by id and
 * refreshes the adapter on the UI thread. Row clicks open BundleFragment or PaymentFragment or
 * launch the in-app purchase flow, and the retry area re-runs AppBootstrap.fetchLicense behind a
 * progress bar.
 */
package payment.ui

import air.gamediesel.rasgir.R
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.prirevo.x_payment3.views.PaymentAct
import app.billing.AppBootstrap
import app.billing.Product
import app.billing2.BillingManager
import app.product.ui.ProductAdapter
import payment.util.RecyclerUtils
import app.purchase.ProductClickListener
import app.util3.AppUtils
import analytics.AnalyticsEvent

/**
 * The constructor list is held by reference, so the fetch callback's appends and the clear in
 * onDestroy both change the list the caller passed in.
 */
class ProductListFragment(
    val productArray: ArrayList<Product>,
) : Fragment(), ProductClickListener {

    // References
    lateinit var mContext: Context
    /**
     * Guards connectBilling so repeated taps on the retry area start only one fetchLicense call
     * until its callback resets the flag.
     */
    private var isLoading = false

    // Views
    private lateinit var frgView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // mContext is already set here because onAttach runs before onCreateView; the adapter and
        // the analytics call both rely on it.
        frgView = inflater.inflate(R.layout.product_list, container, false)
        frgView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        frgView.findViewById<RecyclerView>(R.id.recyclerView).adapter =
            ProductAdapter(mContext, productArray, this)
        RecyclerUtils.addDivider(frgView.findViewById(R.id.recyclerView), 0)
        frgView.findViewById<ConstraintLayout>(R.id.retryLayout).setOnClickListener {
            connectBilling()
        }
        AppUtils.impl.logFirebaseEvent(mContext, AnalyticsEvent.xPaymentAttempt)
        return frgView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties the shared list when the fragment is destroyed, so a caller holding the same
        // ArrayList sees it emptied too.
        productArray.clear()
    }

    private fun fetchProducts() {
        // Does nothing when licenseStatus is null; any response code other than OK, and a
        // disconnect, get no retry or message.
        AppBootstrap.licenseStatus?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    AppBootstrap.licenseStatus?.querySkuDetails(ProductFetchCallback(this@ProductListFragment))
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }


    private fun connectBilling() {
        if (isLoading)
            return
        isLoading = true
        frgView.findViewById<ProgressBar>(R.id.progressBar).visibility =
            View.VISIBLE
        // The progress bar is hidden and isLoading cleared only inside the fetchLicense callback,
        // run through runOnUiThreadSafe because view changes belong on the UI thread.
        AppBootstrap.fetchLicense(mContext) {
            AppBootstrap.runOnUiThreadSafe(requireContext()) {
                frgView.findViewById<ProgressBar>(R.id.progressBar).visibility =
                    View.GONE
                isLoading = false
            }
        }
    }

    override fun onBundleClick(prd: Product) {
        (requireActivity() as PaymentAct).showFragment(BundleFragment(prd))
    }

    override fun onGoogleIapClick(prd: Product) {
        // Rows whose skuDetails is null do nothing on this click.
        prd.skuDetails?.let {
            AppBootstrap.licenseStatus?.launchPurchaseFlow(requireActivity(), it)
        }
    }

    override fun onProductClick(prd: Product) {
        (requireActivity() as PaymentAct).showFragment(PaymentFragment(prd))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // The billing fetch starts at attach time, before onCreateView has built the list view.
        fetchProducts()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class ProductFetchCallback(private val fragment: ProductListFragment) :
        BillingManager.FetchProductsListener {
        override fun onSuccess(fetchedProducts: ArrayList<Product>) {
            // Add only products whose id is not listed yet
            for (product in fetchedProducts) {
                // Duplicates are skipped by productId: with ids A and B listed and A and C
                // fetched, only C is appended, giving A, B, C.
                if (fragment.productArray.any { it.productId == product.productId }.not()) {
                    fragment.productArray.add(product)
                }
            }
            // RecyclerView adapter notifications must run on the main thread, so the refresh goes
            // through runOnUiThreadSafe; it reaches the RecyclerView through frgView, which
            // onCreateView assigns.
            AppBootstrap.runOnUiThreadSafe(fragment.requireContext()) {
                fragment.frgView.findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
            }
        }

        /**
         * Errors are only logged; the list and the progress bar are left as they are.
         */
        override fun onError(message: String) {
            AppBootstrap.runOnUiThreadSafe(fragment.requireContext()) {
                Log.e("Google client error: ", message)
            }
        }
    }

}
