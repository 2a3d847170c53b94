/*
 * Shows a list of purchasable products in a RecyclerView and hands taps back to a
 * ProductClickListener. Each Product's type decides its row: getItemViewType returns the type's
 * id, onCreateViewHolder inflates the matching layout for that id, and onBindViewHolder casts the
 * holder back to that same class before filling it. Plain and bundle rows share the same steps:
 * title, struck-through old price, HTML description, formatted price and an optional ribbon.
 * Bundle rows also load an image. Google IAP rows show only a title and the raw price. Each holder
 * sends its tap to a different listener method.
 */
package app.product.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.billing.AppBootstrap
import app.billing.Product
import app.purchase.ProductClickListener
import air.gamediesel.rasgir.R
import app.util3.CurrencyManager
import app.util3.DigitConverter
import com.squareup.picasso.Picasso

class ProductAdapter(val context: Context, private val ProductArray: ArrayList<Product>, val productItemClickListener: ProductClickListener) :
    RecyclerView.Adapter<ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int = ProductArray.size

    override fun getItemViewType(position: Int): Int {
        // The returned id is the viewType that onCreateViewHolder receives, so each type and its
        // holder class always stay paired.
        return ProductArray[position].getType().id
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each cast depends on onCreateViewHolder having built the holder from the same type id. A
        // type whose id falls to the else branch there would reach a ProductViewHolder.
        when (ProductArray[position].getType()) {
            Product.ProductType.GoogleIAP -> {
                return (holder as GoogleIapViewHolder).bind(ProductArray[position])
            }
            Product.ProductType.Product -> {
                return (holder as ProductViewHolder).bind(ProductArray[position])
            }
            Product.ProductType.BundleProduct -> {
                return (holder as BundleViewHolder).bind(ProductArray[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Any viewType that matches no known id falls back to the plain product layout.
        return when (viewType)
        {
            Product.ProductType.Product.id ->
                ProductViewHolder(inflater.inflate(R.layout.payment_product, parent, false))
            Product.ProductType.BundleProduct.id ->
                BundleViewHolder(inflater.inflate(R.layout.payment_bundle, parent, false))
            Product.ProductType.GoogleIAP.id ->
                GoogleIapViewHolder(inflater.inflate(R.layout.payment_google, parent, false))


            else -> ProductViewHolder(inflater.inflate(R.layout.payment_product, parent, false))
        }
    }

    inner class ProductViewHolder(itemView: View) : ViewHolder(itemView) {

        fun bind(product: Product) {
            // title
            itemView.findViewById<TextView>(R.id.productTitle).text = product.title
            // Color.parseColor throws IllegalArgumentException when titleColor is empty or not a
            // valid color string. The same holds for descriptionColor.
            itemView.findViewById<TextView>(R.id.productTitle).setTextColor(Color.parseColor(product.titleColor))

            // original price
            itemView.findViewById<TextView>(R.id.productOldPrice).text = DigitConverter.helper.toPersianDigits(product.strikethroughText)
            // OR-ing the strike flag into the current paintFlags keeps any flags the view already
            // has.
            itemView.findViewById<TextView>(R.id.productOldPrice).paintFlags = itemView.findViewById<TextView>(R.id.productOldPrice).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            // description
            itemView.findViewById<AppCompatTextView>(R.id.productDescription).text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(product.description, Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(product.description)
            // Links become tappable only when the raw description starts with "http". A
            // description such as "<a href=...>" stays unclickable.
            if(checkHttpLink(product.description)){
                itemView.findViewById<AppCompatTextView>(R.id.productDescription).movementMethod = LinkMovementMethod.getInstance()
            }
            itemView.findViewById<AppCompatTextView>(R.id.productDescription).setTextColor(Color.parseColor(product.descriptionColor))

            //price
            itemView.findViewById<TextView>(R.id.productPrice).text =
                if(product.googleIap) product.price
                else AppBootstrap.xCurrency.formatAmount(
                    product.price.toDouble()/10,
                    CurrencyManager.CurrencyForm.Full,
                    CurrencyManager.Currency(context,
                        CurrencyManager.CurrencyType.Toman)
                ).text // price



            ///////////////////// ribbon ///////////////////////
            if((product.ribbon.length == 0) && (product.ribbonBackColor.isEmpty())){
                //// hide - keep view space ////
                itemView.findViewById<TextView>(R.id.productRibbon).visibility = View.INVISIBLE
            }
            else {
                // This branch runs when either the ribbon text or the ribbon back color is
                // non-empty. An empty text with a back color still shows a colored, empty badge.
                itemView.findViewById<TextView>(R.id.productRibbon).text =  product.ribbon
                if(product.ribbonTitleColor.isNotEmpty()) itemView.findViewById<TextView>(R.id.productRibbon).setTextColor(Color.parseColor(product.ribbonTitleColor))
                // The ribbon view's background must be a GradientDrawable, or this cast throws
                // ClassCastException.
                if(product.ribbonBackColor.isNotEmpty()) {
                    (itemView.findViewById<TextView>(R.id.productRibbon).background as GradientDrawable).setColor(Color.parseColor(product.ribbonBackColor))
                }
            }


            // The listener is set again on every bind, so a recycled row always reports the
            // product it currently shows.
            itemView.setOnClickListener {
                productItemClickListener.onProductClick(product)
            }
        }
    }

    /**
     * Same row as ProductViewHolder, plus an image, and taps go to onBundleClick instead.
     */
    inner class BundleViewHolder(itemView: View) : ViewHolder(itemView) {

        /**
         * The title, old price, description, price and ribbon rules match ProductViewHolder.bind,
         * including the divide-by-10 Toman formatting for non-IAP prices.
         */
        fun bind(product: Product) {
            // title
            itemView.findViewById<TextView>(R.id.bundleTitle).text = product.title
            itemView.findViewById<TextView>(R.id.bundleTitle).setTextColor(Color.parseColor(product.titleColor))

            // original price
            itemView.findViewById<TextView>(R.id.bundleOldPrice).text = DigitConverter.helper.toPersianDigits(product.strikethroughText)
            itemView.findViewById<TextView>(R.id.bundleOldPrice).paintFlags = itemView.findViewById<TextView>(R.id.bundleOldPrice).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            // description
            itemView.findViewById<TextView>(R.id.bundleDescription).text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(product.description, Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(product.description)
            if(checkHttpLink(product.description)){
                itemView.findViewById<TextView>(R.id.bundleDescription).movementMethod = LinkMovementMethod.getInstance()
            }
            itemView.findViewById<TextView>(R.id.bundleDescription).setTextColor(Color.parseColor(product.descriptionColor))

            //price
            itemView.findViewById<TextView>(R.id.bundlePrice).text =
                if(product.googleIap) product.price
                else AppBootstrap.xCurrency.formatAmount(
                    product.price.toDouble()/10,
                    CurrencyManager.CurrencyForm.Full,
                    CurrencyManager.Currency(context,
                        CurrencyManager.CurrencyType.Toman)
                ).text // price



            ///////////////////// ribbon ///////////////////////
            if((product.ribbon.length == 0) && (product.ribbonBackColor.isEmpty())){
                //// hide - keep view space ////
                itemView.findViewById<TextView>(R.id.bundleRibbon).visibility = View.INVISIBLE
            }
            else {
                itemView.findViewById<TextView>(R.id.bundleRibbon).text =  product.ribbon
                if(product.ribbonTitleColor.isNotEmpty()) itemView.findViewById<TextView>(R.id.bundleRibbon).setTextColor(Color.parseColor(product.ribbonTitleColor))
                if(product.ribbonBackColor.isNotEmpty()) {
                    (itemView.findViewById<TextView>(R.id.bundleRibbon).background as GradientDrawable).setColor(Color.parseColor(product.ribbonBackColor))
                }
            }


            /// image
            val mImageUrl = product.images[0].imageUrl
            // product.images must hold at least one entry, or images[0] throws. When its URL is
            // empty, no load is started.
            if (mImageUrl.isNotEmpty()) {
                itemView.findViewById<ImageView>(R.id.bundleImage).visibility = View.VISIBLE
                // Picasso fetches the image in the background and sets it into the ImageView when
                // the load completes.
                Picasso.get().load(mImageUrl).into(itemView.findViewById<ImageView>(R.id.bundleImage))
            }else{
                // GONE removes the image's space, whereas a hidden ribbon stays INVISIBLE and
                // keeps its space.
                itemView.findViewById<ImageView>(R.id.bundleImage).visibility = View.GONE
            }


            itemView.setOnClickListener {
                productItemClickListener.onBundleClick(product)
            }
        }
    }

    inner class GoogleIapViewHolder(itemView: View) : ViewHolder(itemView) {

        fun bind(product: Product) {

            itemView.findViewById<TextView>(R.id.googleTitle).text = product.title
            // The price string is shown as given, with no digit conversion or currency formatting.
            itemView.findViewById<TextView>(R.id.googlePrice).text = product.price

            itemView.setOnClickListener {
                productItemClickListener.onGoogleIapClick(product)
            }
        }
    }

    private fun checkHttpLink(text: String): Boolean = text.startsWith("http")
}
