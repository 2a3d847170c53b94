package callbacks;

import java.util.ArrayList;

import app.billing.License;
import app.billing.Product;

/**
 * Told the result of an activation: the licences that it brought, or why it failed.
 */
public interface PurchaseCallback
{
	void onPurchaseSuccess(ArrayList<License> licenses, Product product, boolean userPaid);

	void onPurchaseFailed(String errorMessage);
}
