/*
 * Finds a stored product that matches a requested ticket product and its sub products, and records
 * which layout option of that product each sub product fills. The constructor runs the search
 * once. hasProduct and getProduct expose the result, and buildIdentifiers turns the recorded pairs
 * into JSON keyed by option name. The pair list is state that the search keeps rewriting, so it
 * reflects only the last attempt that got through.
 */
package de.rendavia.mticket;

import android.content.Context;

import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.model.cart.BaseProduct;
import de.rendavia.mticket.model.cart.CartItem;
import de.rendavia.mticket.model.cart.LayoutField;
import de.rendavia.mticket.productdb.ProductDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ProductMatcher {

    private static final String TAG = "by";

    private final Context context;
    private final ProductDao repository;
    /**
     * Holds the pairs for the candidate being tried now; findProduct clears it at each candidate
     * and after each sub product that cannot be placed.
     */
    private final List<MatchedPair> matches = new ArrayList<>();

    private BaseProduct product;

    public ProductMatcher(Context context, TicketProduct requestedProduct) {
        this.context = context;
        this.repository = new ProductDao(this.context, DatabaseProvider.getInstance(this.context));

        // Without a requested identifier no search runs, so product stays null and hasProduct
        // returns false.
        if (requestedProduct != null && requestedProduct.getProductIdentifier() != null) {
            this.product = findProduct(requestedProduct.getProductIdentifier(), requestedProduct.getSubProducts(),
                requestedProduct.getProductOwnerIdentifier());
        }
    }

    private BaseProduct findProduct(String requestedProductId, List<String> requestedSubProductIds,
                                    String ownerId) {
        List<BaseProduct> productMatches = repository.findByMatchingName(requestedProductId, ownerId, true);
        if (productMatches.size() == 0) {
            return null;
        }

        // Candidates are tried in repository order, and the first one that places every requested
        // sub product wins.
        for (BaseProduct baseProduct : productMatches) {
            matches.clear();
            // When no sub products are requested, the first candidate is taken as is and the pair
            // list stays empty.
            if (requestedSubProductIds == null || requestedSubProductIds.size() == 0) {
                return baseProduct;
            }
            boolean success = true;

            for (String requestedSubProductId : requestedSubProductIds) {
                List<BaseProduct> subProductMatches = repository.findByMatchingName(requestedSubProductId, ownerId, false);
                MatchedPair match = null;

                if (subProductMatches.size() > 0) {
                    List<LayoutField> options = baseProduct.getAllElements();
                    match = null;

                    // For each sub product candidate, the first option of the main product whose
                    // sub product list contains its item is used.
                    for (BaseProduct product : subProductMatches) {
                        match = null;
                        Iterator<LayoutField> optionIterator = options.iterator();

                        while (optionIterator.hasNext()) {
                            LayoutField option = optionIterator.next();
                            if (option.getSubproducts().contains(product.getItem())) {
                                match = new MatchedPair(this, option, product);
                                break;
                            }
                        }

                        if (match != null) {
                            break;
                        }
                    }
                }

                if (match != null) {
                    matches.add(match);
                } else {
                    // no option of this product offers the sub product: try it as the main product
                    success = false;
                    matches.clear();
                    // Example: for request A with sub products B and C, if no option of A holds C,
                    // the search restarts with C as the main product and B as its only sub
                    // product. The copy leaves the caller's list untouched, and remove drops only
                    // the first equal id.
                    List<String> subIds = new ArrayList<>(requestedSubProductIds);
                    subIds.remove(requestedSubProductId);
                    BaseProduct checkProduct = findProduct(requestedSubProductId, subIds, ownerId);
                    if (checkProduct != null) {
                        return checkProduct;
                    }
                    // If that retry also fails, this candidate is dropped and the next main
                    // product candidate is tried.
                    break;
                }
            }

            if (success) {
                return baseProduct;
            }
        }
        return null;
    }

    public final boolean hasProduct() {
        return this.product != null;
    }

    public final BaseProduct getProduct() {
        return this.product;
    }

    public final HashMap<String, JsonObject> buildIdentifiers() {
        HashMap<String, JsonObject> identifiers = new HashMap<>();

        for (MatchedPair match : matches) {
            JsonObject identifier = new JsonObject();
            CartItem cartProduct = match.getMatchedProduct().getItem();
            identifier.add("identifier", GsonProvider.getGson().toJsonTree(cartProduct));
            // Options with the same name overwrite each other, so the last pair wins. Each value
            // is an object that holds the item under the key identifier.
            identifiers.put(match.getMatchedOption().getName(), identifier);
        }

        return identifiers;
    }

}
