package app.purchase;

import app.billing.Product;

/**
 * Told which card of the product list was tapped.
 */
public interface ProductClickListener
{
	void onProductClick(Product product);

	void onBundleClick(Product product);

	void onGoogleIapClick(Product product);
}
