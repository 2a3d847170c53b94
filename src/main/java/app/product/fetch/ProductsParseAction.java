/*
 * Turns the products reply into Product objects when ProductsCallback runs it through
 * runOnUiThreadSafe. With status 0 and a non-empty products array, Gson parses each element, and
 * the apps of a bundle product are then rebuilt by hand from the raw JSON. Parsing errors, such as
 * a missing key, are rethrown unchanged out of invoke, and neither listener is called.
 */
package app.product.fetch;

import com.google.gson.Gson;

import app.billing.AppDescriptor;
import app.billing.ImageSet;
import app.billing.Product;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds Product objects from the reply and passes them to the listener once, as a single list.
 * Any other status, or an empty "products" array, goes to the error listener.
 */
public final class ProductsParseAction extends Lambda<Unit> implements Function0<Unit> {
    public final int statusCode;
    public final JSONObject jsonResponse;
    public final Function1<ArrayList<Product>, Unit> responseListener;
    public final Function0<Unit> errorListener;

    public final void parseProducts() {
        try {
            if (statusCode == 0) {
                JSONArray jsonProductArray = this.jsonResponse.getJSONArray("products");
                if (jsonProductArray.length() > 0) {
                    ArrayList productList = new ArrayList();
                    int productCount = jsonProductArray.length();

                    for (int currIndex = 0; currIndex < productCount; ++currIndex) {
                        Gson gson = new Gson();
                        Product prd = (Product) gson.fromJson(jsonProductArray.getJSONObject(currIndex).toString(), Product.class);
                        // Any images Gson filled in are discarded. A non-bundle product therefore
                        // always ends with an empty image list, and a bundle product with exactly
                        // one ImageSet.
                        prd.getImages().clear();
                        if (prd.getType() == Product.ProductType.BundleProduct) {
                            // Only the first entry of the bundle array is read and any further
                            // entries are ignored; an empty array makes getJSONObject(0) throw.
                            JSONObject bundleJsonObj = jsonProductArray.getJSONObject(currIndex).getJSONArray("bundle").getJSONObject(0);
                            int bundleID = bundleJsonObj.getInt("id");
                            String image = bundleJsonObj.getString("image");
                            ImageSet imageSet = new ImageSet(bundleID, image);
                            // Clears any items the ImageSet already holds, so the list contains
                            // only the apps added below.
                            imageSet.getItems().clear();
                            JSONArray jsonAppArray = bundleJsonObj.getJSONArray("apps");
                            int appsCount = jsonAppArray.length();

                            for (int i = 0; i < appsCount; ++i) {
                                JSONObject currApp = jsonAppArray.getJSONObject(i);
                                int id = currApp.getInt("id");
                                int bundle_id = currApp.getInt("bundle_id");
                                String app_id = currApp.getString("app_id");
                                boolean isRequired = currApp.getBoolean("required");
                                String required_version = currApp.getString("required_version");
                                String icon = currApp.getString("icon");
                                String title = currApp.getString("title");
                                String slogan = currApp.getString("slogan");
                                // The app's own bundle key, not the product's bundle array,
                                // supplies the package name.
                                String packageName = currApp.getString("bundle");
                                String smartDownloadLink = currApp.getString("smart_download_link");
                                AppDescriptor appEntity = new AppDescriptor(id, bundle_id, app_id, isRequired, required_version, icon, title, slogan, packageName, smartDownloadLink);
                                imageSet.getItems().add(appEntity);
                            }

                            prd.getImages().add(imageSet);
                        }

                        productList.add(prd);
                    }

                    // The listener gets the whole list in one call. For example, two products
                    // where the second is a bundle with three apps give a list of two, and the
                    // second holds one ImageSet with three AppDescriptors.
                    this.responseListener.invoke(productList);
                } else {
                    this.errorListener.invoke();
                }
            } else {
                this.errorListener.invoke();
            }
        } catch (Exception e) {
            // Exceptions from parsing, or from responseListener itself, propagate through invoke
            // without being declared. The throw keyword only tells the compiler that this branch
            // ends, since sneakyThrow never returns.
            throw sneakyThrow(e);
        }

    }

    @Override
    public Unit invoke() {
        parseProducts();
        return Unit.INSTANCE;
    }

    public ProductsParseAction(int statusCode, JSONObject jsonResponse, Function1<? super ArrayList<Product>, Unit> responseListener, Function0<Unit> errorListener) {
        super(0);
        this.statusCode = statusCode;
        this.jsonResponse = jsonResponse;
        this.responseListener = (Function1) responseListener;
        this.errorListener = errorListener;
    }

    // Rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
