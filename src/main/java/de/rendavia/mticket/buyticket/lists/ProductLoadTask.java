/*
 * Loads categories and grouped products from the local database for a ProductListFragment and
 * passes the result back to it. onPreExecute shows the loading message. doInBackground queries the
 * DAOs for the owner's requestedCategoryId and writes selectedCategory, categories,
 * categoriesAvailable and adapterStale directly on the owner. onPostExecute renders the map and
 * then caches it in groupedProducts, unless the task was cancelled.
 */
package de.rendavia.mticket.buyticket.lists;

import android.content.Context;
import android.os.AsyncTask;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.model.cart.BaseProduct;
import de.rendavia.mticket.model.cart.Category;
import de.rendavia.mticket.productdb.CategoryDao;
import de.rendavia.mticket.productdb.CategoryProductRelationDao;
import de.rentero.mobile.android.R;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * AsyncTask which loads the list of products for {@link ProductListFragment}.
 */
public class ProductLoadTask extends AsyncTask<Void, Void, LinkedHashMap<Category, List<BaseProduct>>> {

    private final Context context;
    private final String tag = ProductLoadTask.class.getSimpleName();
    final ProductListFragment owner;

    public ProductLoadTask(ProductListFragment owner) {
        super();
        this.owner = owner;
        // The owner must be attached, since its activity supplies the application context that
        // both DAOs use.
        context = owner.getActivity().getApplicationContext();
    }

    @Override
    protected void onPreExecute() {
        owner.showLoadingMessage(R.string.progress_productlist_load);
    }

    @Override
    protected LinkedHashMap<Category, List<BaseProduct>> doInBackground(final Void... params) {
        // A task cancelled before it started skips the queries; the null it returns is never
        // rendered because onPostExecute checks cancellation.
        if (isCancelled()) {
            return null;
        }
        CategoryDao categoryDao = new CategoryDao(context, DatabaseProvider.getInstance(context));
        owner.selectedCategory = categoryDao.getCategoryById(owner.requestedCategoryId);
        final List<Category> categories = categoryDao.getChildCategories(owner.requestedCategoryId, true);
        // Reset, then set again when any child category is deeper than zero; a list that differs
        // from the previous one also marks the spinner adapter stale. Example: children of depths
        // [0, 1] make categories available.
        owner.categoriesAvailable = false;
        for (Category category : categories) {
            if (category.getMtDepth() > 0) {
                owner.categoriesAvailable = true;
                if (!categories.equals(owner.categories)) {
                    owner.adapterStale = true;
                }
            }
        }
        owner.categories = categories;
        CategoryProductRelationDao categoryProductRelationDao = new CategoryProductRelationDao(context, DatabaseProvider.getInstance(context));
        final LinkedHashMap<Category, List<BaseProduct>> productsInCategoryMap = categoryProductRelationDao.getCategoryProductMap(owner.requestedCategoryId);

        if (productsInCategoryMap.size() == 1 && owner.requestedCategoryId == -98) {
            BackendManager.getActiveBackend();
        }
        return productsInCategoryMap;
    }

    @Override
    protected void onPostExecute(LinkedHashMap<Category, List<BaseProduct>> groups) {
        // Rendering comes before caching, so showProducts still sees the previous groupedProducts.
        if (!isCancelled()) {
            owner.showProducts(groups);
            owner.groupedProducts = groups;
        }
    }
}
