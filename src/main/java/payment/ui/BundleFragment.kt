/*
 * Lists the apps bundled with a product, checks on the device whether each one is installed at its
 * required version, and lets the user continue to payment only when every available one is.
 * onAttach stores the context, onCreateView inflates the layout and wires the list and button, and
 * onStart attaches a fresh adapter. Binding a row asks the package manager about that app and
 * writes the result into its AppDescriptor. Binding the last row calls onAppStatusChanged, which
 * reads those same descriptors to enable or disable the continue button.
 */
package payment.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.AppDescriptor
import app.billing.Product
import com.prirevo.x_payment3.views.PaymentAct
import air.gamediesel.rasgir.R
import com.squareup.picasso.Picasso
import payment.listener.AppInstallListener
import payment.util.RecyclerUtils

/**
 * Keeps the Product so onClick can pass it on to PaymentFragment.
 */
class BundleFragment(private val prd: Product) : Fragment(), AppInstallListener,
    View.OnClickListener {

    /**
     * Read once at construction from the first image entry; the adapter and onAppStatusChanged
     * both use this list and share its mutated descriptors.
     */
    private val bundleProducts = prd.images[0].items
    /**
     * Assigned in onCreateView, so onStart and updateButtonState must only run after it.
     */
    lateinit var frgView: View
    /**
     * Set in onAttach, which runs before onCreateView, where it is needed for the layout manager
     * and later for package lookups.
     */
    private lateinit var mContext: Context
    /**
     * Replaced on every onStart, so each start rebinds all rows and re-reads install state from
     * the device.
     */
    var adapter: BundleAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        frgView = inflater.inflate(R.layout.fragment_bundle_apps, container, false)

        frgView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(mContext)

        RecyclerUtils.addDivider(frgView.findViewById(R.id.recyclerView), 0)

        // Taps go to onClick, but the button's enabled state is set by updateButtonState.
        frgView.findViewById<TextView>(R.id.continueButton).setOnClickListener(this)
        return frgView
    }

    override fun onStart() {
        super.onStart()
        adapter = BundleAdapter(this)
        frgView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Called by the adapter after the last row binds. Descriptors that are not available are
     * skipped, so with none available the result stays true and the button is enabled.
     */
    override fun onAppStatusChanged() {
        var messageAll = true
        for (bundleApp: AppDescriptor in bundleProducts) {
            if (bundleApp.available) {
                // Versions compare part by part, numerically where both parts are numbers, so
                // "1.10" is above "1.9" and an uninstalled app's "" is below any non-empty one.
                messageAll =
                    messageAll and bundleApp.selected and versionAtLeast(bundleApp.subtitle, bundleApp.requiredVersion)
            }
        }
        updateButtonState(messageAll)
    }

    /**
     * Missing parts count as "0", so "1.2" against "1.2.0" is equal and returns true; equal
     * versions count as at least the requirement.
     */
    private fun versionAtLeast(installed: String, required: String): Boolean {
        val a = installed.split('.')
        val b = required.split('.')
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { "0" }
            val y = b.getOrElse(i) { "0" }
            val xn = x.toLongOrNull()
            val yn = y.toLongOrNull()
            // A part such as "2b" is not numeric, so that pair is compared as text, where "10b"
            // sorts below "9".
            val c = if (xn != null && yn != null) xn.compareTo(yn) else x.compareTo(y)
            if (c != 0) return c > 0
        }
        return true
    }

    /**
     * The background follows the same flag as isEnabled, so the look always matches whether a tap
     * does anything.
     */
    private fun updateButtonState(status: Boolean) {

        val paymentBtn = frgView.findViewById<TextView>(R.id.continueButton)
        paymentBtn.isEnabled = status
        if (status)
            paymentBtn.setBackgroundResource(R.drawable.enabled_background)
        else if (!status)
            paymentBtn.setBackgroundResource(R.drawable.disabled_background)
    }

    /**
     * The context is cast to PaymentAct, so the fragment must be hosted by that activity.
     */
    override fun onClick(v: View?) {
        (context as PaymentAct).showFragment(PaymentFragment(prd))
    }

    /**
     * Treats the bundle field as a package name. Found: marks the descriptor selected and stores
     * the installed versionName in subtitle. Not found: clears both, which the version check then
     * treats as below any requirement.
     */
    private fun loadInstalledVersion(bundleProduct: AppDescriptor) {
        val pn: PackageManager = mContext.getPackageManager()
        try {
            val pi: PackageInfo =
                pn.getPackageInfo(bundleProduct.bundle, PackageManager.GET_ACTIVITIES)
            bundleProduct.selected = true
            bundleProduct.subtitle = pi.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            bundleProduct.selected = false
            bundleProduct.subtitle = ""
        }
    }

    /**
     * The listener it receives is the fragment itself, called back once the last row binds.
     */
    inner class BundleAdapter(val appInstallListener: AppInstallListener) :
        RecyclerView.Adapter<BundleAdapter.BundleViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BundleViewHolder =
            BundleViewHolder(layoutInflater.inflate(R.layout.bundle_app, parent, false))

        override fun onBindViewHolder(holder: BundleViewHolder, position: Int) {
            holder.bind(bundleProducts[position])
        }

        override fun getItemCount(): Int {
            return bundleProducts.size
        }

        inner class BundleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Each bind queries the package manager again, so scrolling back to a row refreshes
             * its state.
             */
            fun bind(bundleProduct: AppDescriptor) {
                itemView.findViewById<TextView>(R.id.titleView).text = bundleProduct.title
                itemView.findViewById<TextView>(R.id.sloganView).text = bundleProduct.slogan

                Picasso.get().load(bundleProduct.icon)
                    .into(itemView.findViewById<ImageView>(R.id.iconView))

                loadInstalledVersion(bundleProduct)
                // Label choice: not installed gives install, installed below the required version
                // gives update, otherwise open.
                itemView.findViewById<AppCompatButton>(R.id.itemButton).text =
                    if (bundleProduct.selected) {
                        if (!versionAtLeast(bundleProduct.subtitle, bundleProduct.requiredVersion)) getString(R.string.update_label) else getString(
                            R.string.open_label
                        )
                    } else getString(R.string.install_label)

                (itemView.findViewById<AppCompatButton>(R.id.itemButton)
                    .background as GradientDrawable).setColor(
                    if (bundleProduct.selected) Color.parseColor("#00dd80") else mContext.resources.getColor(
                        R.color.gray
                    )
                )

                // Opens the smart link with ACTION_VIEW; used for both install and update rows.
                val onClickListener = { v: View ->
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(bundleProduct.smartLink)))
                }

                if (bundleProduct.selected) {
                    // Installed but too old: shows the required version in place of "#" and lets
                    // the button open the link.
                    if (!versionAtLeast(bundleProduct.subtitle, bundleProduct.requiredVersion)) {
                        itemView.findViewById<TextView>(R.id.upgradeText).visibility =
                            View.VISIBLE
                        itemView.findViewById<TextView>(R.id.upgradeText).text =
                            getString(R.string.upgrade_to_x_version).replace(
                                "#", bundleProduct.requiredVersion
                            )
                        itemView.findViewById<AppCompatButton>(R.id.itemButton)
                            .setOnClickListener(onClickListener)
                    } else {
                        // Installed and current: hides the hint and clears the click action, so
                        // the open button does nothing.
                        itemView.findViewById<TextView>(R.id.upgradeText).visibility =
                            View.GONE
                        itemView.findViewById<AppCompatButton>(R.id.itemButton)
                            .setOnClickListener(null)
                    }
                } else {
                    // Not installed: shows the not-installed hint and uses the same link for
                    // installing.
                    itemView.findViewById<TextView>(R.id.upgradeText).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.upgradeText)
                        .text = getString(R.string.notInstalled)
                    itemView.findViewById<AppCompatButton>(R.id.itemButton)
                        .setOnClickListener(onClickListener)
                }

                // once the last item is bound, re-check whether all bundled apps are ready
                if (absoluteAdapterPosition == itemCount - 1) appInstallListener.onAppStatusChanged()
            }
        }

    }

}
