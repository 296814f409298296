/*
 * Wraps a billing client to load product details, check what the user already owns and launch
 * purchase flows. queryProductDetails loads details through an asynchronous listener. purchase
 * needs both static product lists set and otherwise only starts that query. purchase calls
 * checkOwned for each known product, and checkOwned blocks its thread while a subscription query
 * and then an in-app query run, reading results left in instance fields. dispatchResult hands a
 * billing result and purchase list over to the main thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class IapHelper {
    public Activity messageActivity;

    public BillingClient billingClient;

    /**
     * Static product details per type; purchase treats a null in either one as not yet loaded and
     * starts a query instead.
     */
    public static List inAppProducts;
    public static List subsProducts;

    static {
        new Date(0L);
    }

    /**
     * checkOwned clears these before querying and reads them after waiting, so they only hold
     * meaningful values during one call.
     */
    public List subsPurchases;
    public List inAppPurchases;
    public BillingResult subsResult;
    public BillingResult inAppResult;

    public boolean initialized;
    public Handler mainHandler;

    public static final ArrayList skuCache = new ArrayList<>();
    public static final ArrayList purchaseCache = new ArrayList<>();

    /**
     * Product ids requested by queryProductDetails, each one as an in-app product.
     */
    public static final ArrayList productIds = new ArrayList<>();

    /**
     * Completion flag that checkOwned resets to false before each query and then polls until it
     * becomes true.
     */
    public boolean queryDone;

    public boolean connecting;

    public Activity billingActivity;

    public UpdateCallback purchaseListener;

    public ActionDelegate configStore;

    /**
     * Synchronized so two callers cannot interleave their clearing and reading of the shared
     * result fields and queryDone.
     */
    public final synchronized Purchase checkOwned(String sku) {
        AppLog.log("IA_NewIAPHelper", "=> CheckOwned: " + sku);
        Purchase owned = null;
        subsResult = null;
        subsPurchases = null;
        inAppResult = null;
        inAppPurchases = null;

        queryDone = false;

        BillingClient client = this.billingClient;
        PurchasesListener subsListener = new SubsQueryListener(this);
        // Queries subscriptions in the background with a 30 s timeout; reports the error result if the query could not be started
        if (BillingClient.runAsync(new QueryPurchasesTask(client, subsListener, "subs"), 30000L, new BillingClientTask(0, client, subsListener), client.getCallbackHandler(), client.getExecutor()) == null) {
            BillingResult error = client.currentErrorResult();
            client.logEvent(25, 9, error);
            ElementSequence sequence = ElementTypes.DEFAULT_SEQUENCE;
            subsListener.onPurchasesResponse(error, ArrayElementList.EMPTY);
        }

        // Blocks the caller, polling every 10 ms until queryDone turns true; this method only ever
        // sets it to false, so another thread must set it. An interrupt is rethrown as a
        // RuntimeException.
        while (!queryDone) {
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }

        if (subsResult != null) {
            List purchases = subsPurchases;
            if (purchases != null) {
                for (Purchase purchase : (List<Purchase>) purchases) {

                    AppLog.log("IA_NewIAPHelper", "Purchase SUBS: " + purchase.toString());

                    // A purchase counts when its first product id equals the sku ignoring case and
                    // its state is 1; later matches replace earlier ones.
                    if (((String) purchase.getProducts().get(0)).equalsIgnoreCase(sku) && purchase.getPurchaseState() == 1) {

                        owned = purchase;

                    }
                }
            }
        }

        // Reset again so the second wait does not pass at once on the flag left by the
        // subscription query.
        queryDone = false;

        BillingClient inAppClient = this.billingClient;
        PurchasesListener inAppListener = new VarSpecMatcher(11, this);
        // Same query for one-time products
        if (BillingClient.runAsync(new QueryPurchasesTask(inAppClient, inAppListener, "inapp"), 30000L, new BillingClientTask(0, inAppClient, inAppListener), inAppClient.getCallbackHandler(), inAppClient.getExecutor()) == null) {
            BillingResult error = inAppClient.currentErrorResult();
            inAppClient.logEvent(25, 9, error);
            ElementSequence sequence = ElementTypes.DEFAULT_SEQUENCE;
            inAppListener.onPurchasesResponse(error, ArrayElementList.EMPTY);
        }

        while (!queryDone) {
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        if (inAppResult != null) {
            List purchases = inAppPurchases;
            if (purchases != null) {
                for (Purchase purchase : (List<Purchase>) purchases) {

                    AppLog.log("IA_NewIAPHelper", "Purchase INAPP: " + purchase.toString());
                    if (((String) purchase.getProducts().get(0)).equalsIgnoreCase(sku)) {
                        purchase.json.optBoolean("acknowledged", true);
                    }

                    // Same match as for subscriptions; because it runs second, an in-app match
                    // replaces a subscription match in the result.
                    if (((String) purchase.getProducts().get(0)).equalsIgnoreCase(sku) && purchase.getPurchaseState() == 1) {

                        owned = purchase;

                    }

                }
            }
        }
        // Null when neither query produced a matching purchase in state 1, including when a query
        // result was null.
        return owned;
    }


    /**
     * Builds an in-app product entry for every id in productIds and starts an asynchronous details
     * query; the context and makePurchase travel with the listener that receives the answer.
     */
    public final void queryProductDetails(Context context, boolean makePurchase) {
        AppLog.log("IA_NewIAPHelper", "=> GetSKUDetails");

        ArrayList products = new ArrayList<>();

        ArrayList skuList = productIds;

        int size = skuList.size();

        int index = 0;
        while (index < size) {
            Object item = skuList.get(index);
            index++;

            String productId = (String) item;

            ProductEntryBuilder entryBuilder = new ProductEntryBuilder(6);

            entryBuilder.productId = productId;

            entryBuilder.productType = "inapp";

            products.add(entryBuilder.build());

        }
        ProductQueryBuilder queryBuilder = new ProductQueryBuilder();

        queryBuilder.setProducts(products);

        // Only a set product list starts the query; otherwise the message is passed to
        // PurchaseHelper.newBuilderThrow.
        if ((ElementTypes) queryBuilder.products != null) {
            ProductDetailsQuery query = new ProductDetailsQuery(queryBuilder);
            billingClient.queryProductDetailsAsync(
                    query,
                    new SkuDetailsListener(
                            this,
                            context,
                            makePurchase
                    ));
            return;
        }
        PurchaseHelper.newBuilderThrow("Product list must be set to a non empty list.");
    }

    /**
     * Blocks for as long as the ownership checks take, since each checkOwned call runs two waiting
     * queries, before launching a purchase flow for skuId.
     */
    public final void purchase(Activity activity, String skuId) {
        AppLog.log("IA_NewIAPHelper", "=> Purchase");

        int noOldPurchase = 0;

        // With either product list missing, it only starts loading details with makePurchase false
        // and returns; no purchase is made in this call.
        if (inAppProducts == null || subsProducts == null) {
            AppLog.log("IA_NewIAPHelper", "=> GetSKUDetails - Purchase");
            queryProductDetails(activity, false);
            return;
        }

        // skuMap maps product id to details and purchaseMap maps it to the owned purchase; in-app
        // entries overwrite subscription entries with the same id.
        HashMap skuMap = new HashMap<>();
        HashMap purchaseMap = new HashMap<>();
        List subs = subsProducts;
        if (subs != null) {
            for (ProductDetails details : (List<ProductDetails>) subs) {
                String productId = details.productId;
                skuMap.put(productId, details);
                // checkOwned runs twice for an owned product, once to test and once to store.
                if (checkOwned(productId) != null) {
                    purchaseMap.put(productId, checkOwned(productId));
                }
            }
        }
        List inApp = inAppProducts;
        if (inApp != null) {
            for (ProductDetails details : (List<ProductDetails>) inApp) {
                String productId = details.productId;
                skuMap.put(productId, details);
                if (checkOwned(productId) != null) {
                    purchaseMap.put(productId, checkOwned(productId));
                }
            }
        }

        new HashMap<>();
        new HashMap<>();

        AppLog.logForced("IA_NewIAPHelper", "mSkuMap=" + skuMap.size() + " mPurchaseMap=" + purchaseMap.size(), true);
        // An skuId absent from both lists falls through, leaving only the log line above.
        if (skuMap.containsKey(skuId)) {
            ProductDetails product = (ProductDetails) skuMap.get(skuId);

            ParamsList products;

            // In-app products use the one-time offer token when there is one; subscriptions use
            // the first subscription offer token, which must be non-empty.
            if (product.productType.equalsIgnoreCase("inapp")) {
                ProductParamsBuilder builder = new ProductParamsBuilder(1);
                builder.productDetails = product;
                if (product.getOneTimeOffer() != null) {
                    String offerToken = product.getOneTimeOffer().offerToken;
                    if (offerToken != null) {
                        builder.offerToken = offerToken;
                    }
                }
                if ((ProductDetails) builder.productDetails == null) {
                    NullChecks.fail("ProductDetails is required for constructing ProductDetailsParams.");
                    return;
                }
                Object[] params = {new ProductDetailsParams(builder)};
                ElementListView listView = ElementLists.DEFAULT_VIEW;
                if (params[0] == null) {
                    NullChecks.fail("at index 0");
                    return;
                }
                products = new ParamsList(1, params);
            } else {
                // The first subscription offer's token is read up front; it later overrides any
                // one-time token copied below.
                String subscriptionToken = ((SubscriptionOffer) product.subscriptionOffers.get(0)).offerToken;
                ProductParamsBuilder builder = new ProductParamsBuilder(1);
                builder.productDetails = product;
                if (product.getOneTimeOffer() != null) {
                    String offerToken = product.getOneTimeOffer().offerToken;
                    if (offerToken != null) {
                        builder.offerToken = offerToken;
                    }
                }
                if (TextUtils.isEmpty(subscriptionToken)) {
                    PurchaseHelper.newBuilderThrow("offerToken can not be empty");
                    return;
                }
                builder.offerToken = subscriptionToken;
                if ((ProductDetails) builder.productDetails == null) {
                    NullChecks.fail("ProductDetails is required for constructing ProductDetailsParams.");
                    return;
                }
                Object[] params = {new ProductDetailsParams(builder)};
                ElementListView listView = ElementLists.DEFAULT_VIEW;
                if (params[0] == null) {
                    NullChecks.fail("at index 0");
                    return;
                }
                products = new ParamsList(1, params);
            }

            ArrayList productParams = new ArrayList<>(products);

            if (!productParams.isEmpty()) {

                int size = productParams.size();
                int index = 0;
                while (index < size) {
                    Object item = productParams.get(index);
                    index++;

                    if ((ProductDetailsParams) item == null) {
                        PurchaseHelper.newBuilderThrow("ProductDetailsParams cannot be null.");
                        return;
                    }
                }

                BillingFlowParams flowParams = new BillingFlowParams();

                // includeSku is true when the product's JSON carries a non-empty packageName.
                flowParams.includeSku = !((ProductDetailsParams) productParams.get(0)).productDetails.json.optString("packageName").isEmpty();

                // TextUtils.isEmpty(null) is true, so hasOldPurchase stays 0 and
                // noExternalTransactionId is true; the conflict check below cannot fire.
                int hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null) ? 1 : noOldPurchase;

                boolean noExternalTransactionId = TextUtils.isEmpty(null);

                if (hasOldPurchase != 0 && !noExternalTransactionId) {
                    PurchaseHelper.newBuilderThrow("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    return;
                }

                // The flow carries an empty update object, an empty item list and an immutable
                // copy of the product params.
                flowParams.updateParams = new SubscriptionUpdate();
                flowParams.items = new ArrayList<>();
                flowParams.productParams = ElementTypes.toImmutable(productParams);


                AppLog.log("IA_NewIAPHelper", "=> launchBillingFlow");

                // The flow is launched from billingActivity, while the response code is shown on
                // messageActivity; the two may be different activities.
                BillingResult result = this.billingClient.launchBillingFlow(this.billingActivity, flowParams);

                DocumentFileUtils.showMessage(this.messageActivity, "billingResult: " + result.responseCode, true);

                return;
            }

            PurchaseHelper.newBuilderThrow("Details of the products must be provided.");
            return;
        }
    }


    /**
     * Posts a PurchaseUpdateTask with the result and list to the main looper, so it runs on the UI
     * thread whatever thread calls this.
     */
    public final void dispatchResult(BillingResult billingResult, List list) {

        new Handler(Looper.getMainLooper()).post(new PurchaseUpdateTask(this, billingResult, list));

    }

}
