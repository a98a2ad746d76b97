/*
 * Manages the category_product_relation table, which links a category id to a product value and a
 * level. Its main job is building an ordered map from each category to its product list for one
 * level. It gets top sellers from ProductDao and child categories from CategoryDao, or the
 * category itself when there are no children. It then reads the linked product values here and
 * resolves them through ProductDao.findByIdentifiers. The LinkedHashMap keeps insertion order, so
 * a synthetic top seller entry comes before the category entries, which follow category_sort
 * order. It also gives CategoryDao the category ids for one product and removes relation rows
 * whose product or category is gone.
 */
package de.rendavia.mticket.productdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.database.BaseDao;
import de.rendavia.mticket.model.cart.BaseProduct;
import de.rendavia.mticket.model.cart.Category;
import de.rendavia.mticket.model.cart.CartItem;
import de.rendavia.mticket.model.cart.CategoryProductRelation;
import de.rendavia.mticket.common.GsonProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CategoryProductRelationDao extends BaseDao {

    public static final String TAG = "b";

    public CategoryProductRelationDao(Context context, final DatabaseProvider provider) {
        super(context, provider);
    }

    @Override
    protected final String getTableName() {
        return "category_product_relation";
    }

    @Override
    protected final String getPrimaryKeyColumn() {
        return "category_product_relation_id";
    }

    /**
     * Same as buildCategoryProductMap with the top seller entry allowed.
     */
    public final LinkedHashMap<Category, List<BaseProduct>> getCategoryProductMap(int categoryId) {
        return buildCategoryProductMap(categoryId, true);
    }

    public final LinkedHashMap<Category, List<BaseProduct>> buildCategoryProductMap(int categoryId, boolean includeTopSellers) {
        LinkedHashMap<Category, List<BaseProduct>> categoryProductMap = new LinkedHashMap<>();
        // A fresh CategoryDao and ProductDao are built on each call from this DAO's context and
        // provider.
        CategoryDao categoryDao = new CategoryDao(appContext, provider);
        ProductDao productDao = new ProductDao(appContext, provider);

        // -99 is the synthetic top seller category, -98 the top level
        List<BaseProduct> topSellers;
        // For -99, the top sellers of the top level (-98) are loaded; any other id asks for its
        // own top sellers.
        if (categoryId == -99) {
            topSellers = productDao.findTopSellers(-98);
        } else {
            topSellers = productDao.findTopSellers(categoryId);
        }

        // The top seller entry is added only when it is allowed and non-empty, and only at the top
        // level or for the top seller category itself. It gets id and sort -99 and takes its name
        // from the first top seller. For example, categoryId 12 never gets this entry, even when
        // it has top sellers.
        if (includeTopSellers && !topSellers.isEmpty() &&
                (categoryId == -98 || categoryId == -99)) {
            Category topSellerCategory = new Category();
            topSellerCategory.setCategoryId(-99);
            topSellerCategory.setCategorySort(-99);
            topSellerCategory.setCategoryName(topSellers.get(0).getTopSellerCategoryName());
            categoryProductMap.put(topSellerCategory, topSellers);
        }

        // Children are fetched without the depth filter, and each child with at least one resolved
        // product becomes an entry, in category_sort order.
        List<Category> childCategories = categoryDao.getChildCategories(categoryId, false);
        if (!childCategories.isEmpty()) {
            for (Category category : childCategories) {
                addCategoryProducts(productDao, category, categoryProductMap);
            }
        } else { // no child categories: use the category itself
            // This can be null when no row has this id, and addCategoryProducts then ignores it.
            // For -99, this lookup also uses -99 as given.
            Category category = categoryDao.getCategoryById(categoryId);
            addCategoryProducts(productDao, category, categoryProductMap);
        }

        return categoryProductMap;
    }

    /**
     * Puts the category into the map with its resolved products. Null categories and categories
     * with no products are skipped, so the map never holds an empty list.
     */
    private void addCategoryProducts(ProductDao productDao, Category category, LinkedHashMap<Category, List<BaseProduct>> categoryProductMap) {
        if (category == null) {
            return;
        }
        List<CartItem> labels = getProductsForCategory(category.getCategoryId());
        List<BaseProduct> products = productDao.findByIdentifiers(labels);
        if (!products.isEmpty()) {
            categoryProductMap.put(category, products);
        }
    }

    public final List<Integer> getCategoryIdsForProduct(CartItem product) {
        Cursor c = null;
        try {
            List<String> args = new ArrayList<>();
            args.add(product.getLabel());

            String where = "product = ?";

            // Matches on the product's label bound as an argument and reads only the category
            // column. Ids come back ordered by relation level, highest first.
            c = db.query("category_product_relation", new String[]{"category"},
                    where, args.toArray(new String[args.size()]), null, null, "level DESC");
            List<Integer> categories = new ArrayList<>();
            while (c.moveToNext()) {
                categories.add(Integer.valueOf(c.getInt(0)));
            }
            return categories;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Each product cell is parsed with Gson as CartItem JSON. No ORDER BY is given, so the list
     * follows whatever row order the database returns.
     */
    private List<CartItem> getProductsForCategory(int categoryId) {
        Cursor c = null;
        try {
            c = db.query("category_product_relation", new String[]{"product"}, "category = " + categoryId, null,
                    null, null, null);
            List<CartItem> products = new ArrayList<>();
            while (c.moveToNext()) {
                String jsonProduct = c.getString(0);
                CartItem product = GsonProvider.getGson().fromJson(jsonProduct, CartItem.class);
                products.add(product);
            }
            return products;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * deletes CategoryProductRelations from DB that have no reference to Product and/or Category, i.e. they are not
     * associated to any.
     */
    public final int deleteOrphanRelations() {
        // A relation is removed when its product value matches no product_identifier of a product
        // whose visible column is 1, or when its category id has no category row. The number of
        // deleted rows is returned.
        String where = "product NOT IN (SELECT product_identifier FROM product WHERE " + ProductColumn.VISIBLE.columnName + "= 1)"
                + " OR " + "category NOT IN (SELECT category_id FROM category)";
        return db.delete(getTableName(), where, null);
    }

    @Override
    protected final ContentValues fillValues(ContentValues values, Object object) {
        CategoryProductRelation categoryProductRelation = (CategoryProductRelation) object;
        // A negative id is left out, so the row is written without an explicit id; the product
        // column gets the label of the product identifier.
        if (categoryProductRelation.getCategoryProductRelationId() >= 0) {
            values.put("category_product_relation_id", categoryProductRelation.getCategoryProductRelationId());
        }
        values.put("category", categoryProductRelation.getCategoryId());
        values.put("product", categoryProductRelation.getProductIdentifier().getLabel());
        values.put("level", categoryProductRelation.getRelationLevel());
        return values;
    }
}
