/*
 * Describes one sellable product. It is either filled from server JSON through the @SerializedName
 * fields or built from Google Play billing SkuDetails by the four-argument constructor. Each JSON
 * field has an initializer, so a field nobody sets keeps that default. getType derives the kind
 * from googleIap and bundleId rather than reading the type field.
 */
package app.billing;

import com.android.billingclient.api.SkuDetails;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public final class Product {
    /**
     * Starts empty; getImages returns this list itself, not a copy.
     */
    public ArrayList<ImageSet> images = new ArrayList<>();
    @SerializedName("description")
    private String description = "";
    @SerializedName("description_color")
    private String descriptionColor = "";
    @SerializedName("active")
    private boolean active = true;
    @SerializedName("app_id")
    private String appId = "";
    @SerializedName("payment_ipg_title")
    private String paymentIpgTitle = "";
    @SerializedName("payment_ipg_active")
    private boolean paymentIpgActive = true;
    @SerializedName("payment_ipg_description")
    private String paymentIpgDescription = "";
    @SerializedName("payment_ipg_html_desc")
    private String paymentIpgHtmlDesc = "";
    @SerializedName("payment_transfer_active")
    private boolean paymentTransferActive = true;
    @SerializedName("payment_transfer_title")
    private String paymentTransferTitle = "";
    @SerializedName("payment_transfer_description")
    private String paymentTransferDescription = "";
    @SerializedName("ribbon_back_color")
    private String ribbonBackColor = "#252422";
    @SerializedName("ribbon_title_color")
    private String ribbonTitleColor = "#FFFFFF";
    @SerializedName("price")
    private String price = "0.0";
    @SerializedName("source_id")
    private String sourceId = "";
    @SerializedName("strikethrough_text")
    private String strikethroughText = "0.0";
    @SerializedName("id")
    private String productId = "";
    /**
     * Zero means a plain product; any other value makes getType report BundleProduct unless
     * googleIap is set.
     */
    @SerializedName("bundle_id")
    private int bundleId;
    @SerializedName("payment_transfer_html_desc")
    private String paymentTransferHtmlDesc = "";
    @SerializedName("ribbon")
    private String ribbon = "";
    @SerializedName("title_color")
    private String titleColor = "";
    @SerializedName("validity")
    private int validity;
    @SerializedName("list_order")
    private int listOrder = 1;
    @SerializedName("title")
    private String title = "";
    public SkuDetails skuDetails;
    public boolean googleIap;
    /**
     * Only the billing constructor sets this to GoogleIAP, and getType never reads it.
     */
    public ProductType type = ProductType.Product;

    /**
     * Leaves every field at its initializer, so getType reports Product until bundleId or
     * googleIap changes.
     */
    public Product() {
    }

    public final ArrayList<ImageSet> getImages() {
        return this.images;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getDescriptionColor() {
        return this.descriptionColor;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final boolean getPaymentIpgActive() {
        return this.paymentIpgActive;
    }

    public final String getPaymentIpgDescription() {
        return this.paymentIpgDescription;
    }

    public final String getPaymentIpgTitle() {
        return this.paymentIpgTitle;
    }

    public final boolean getPaymentTransferActive() {
        return this.paymentTransferActive;
    }

    public final String getPaymentTransferDescription() {
        return this.paymentTransferDescription;
    }

    public final String getPaymentTransferHtmlDesc() {
        return this.paymentTransferHtmlDesc;
    }

    public final String getPaymentTransferTitle() {
        return this.paymentTransferTitle;
    }

    public final String getPrice() {
        return this.price;
    }

    public final boolean getGoogleIap() {
        return this.googleIap;
    }

    public final String getRibbon() {
        return this.ribbon;
    }

    public final String getRibbonBackColor() {
        return this.ribbonBackColor;
    }

    public final String getRibbonTitleColor() {
        return this.ribbonTitleColor;
    }

    public final SkuDetails getSkuDetails() {
        return this.skuDetails;
    }

    public final String getStrikethroughText() {
        return this.strikethroughText;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getTitleColor() {
        return this.titleColor;
    }

    /**
     * googleIap takes priority, so a billing product is GoogleIAP whatever its bundle id.
     * Otherwise bundleId 0 gives Product, and any other value, for example 7, gives BundleProduct.
     */
    public final ProductType getType() {
        return this.googleIap ? ProductType.GoogleIAP : this.bundleId == 0 ? ProductType.Product : ProductType.BundleProduct;
    }

    /**
     * getId gives each kind's int code, which is separate from its ordinal.
     */
    public enum ProductType {
        Product(1),
        BundleProduct(2),
        GoogleIAP(3);

        private final int id;

        ProductType(int id) {
            this.id = id;
        }

        public final int getId() {
            return this.id;
        }
    }

    /**
     * Builds a billing product. Id, title and price come from the caller, every other server field
     * keeps its default, and googleIap is set so getType reports GoogleIAP. All four arguments are
     * checked for null.
     */
    public Product(String productId, String productTitle, String productPrice, SkuDetails skuDetailsFromIAP) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(productTitle, "productTitle");
        Intrinsics.checkNotNullParameter(productPrice, "productPrice");
        Intrinsics.checkNotNullParameter(skuDetailsFromIAP, "skuDetailsFromIAP");
        this.productId = productId;
        this.title = productTitle;
        this.price = productPrice;
        this.googleIap = true;
        this.skuDetails = skuDetailsFromIAP;
        this.type = ProductType.GoogleIAP;
    }
}
