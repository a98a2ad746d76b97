/*
 * Reads and writes rows of the category table through the inherited db handle, turning each row
 * into a Category in fromCursor and back into columns in fillValues. Lookups cover the children of
 * a parent, the categories linked to one product and a single category by id. Product links are
 * resolved through a CategoryProductRelationDao built in the constructor with the same context and
 * provider, so getCategoriesForProduct first gets category ids from it and then loads those rows
 * here. The parent value -98 stands for the top level and is mapped to and from a NULL
 * category_parent.
 */
package de.rendavia.mticket.productdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.rendavia.mticket.database.BaseDao;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.model.cart.CartItem;
import de.rendavia.mticket.model.cart.Category;
import de.rendavia.mticket.messagelog.SqlPlaceholders;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for access to the Category table.
 */
public class CategoryDao extends BaseDao {

    public static final String TAG = "a";

    /**
     * Shares this DAO's context and provider and is used here only to look up the category ids
     * linked to a product.
     */
    final private CategoryProductRelationDao relationDao;

    public CategoryDao(Context context, final DatabaseProvider provider) {
        super(context, provider);
        this.relationDao = new CategoryProductRelationDao(this.appContext, provider);
    }

    @Override
    protected final String getTableName() {
        return "category";
    }

    @Override
    protected final String getPrimaryKeyColumn() {
        return "category_id";
    }

    /**
     * Reads columns by name, so the cursor must include all six of them; the category_parent value
     * goes into the Category status field, which fillValues writes back to the same column.
     */
    private static Category fromCursor(Cursor c) {
        Category category = new Category();
        category.setCategoryId(c.getInt(c.getColumnIndex("category_id")));
        category.setCategoryName(c.getString(c.getColumnIndex("category_name")));
        category.setCategorySort(c.getInt(c.getColumnIndex("category_sort")));
        category.setStatus(c.getInt(c.getColumnIndex("category_parent")));
        category.setMtCategoryLevel(c.getInt(c.getColumnIndex("category_level")));
        category.setMtDepth(c.getInt(c.getColumnIndex("category_depth")));

        return category;
    }

    public final List<Category> getChildCategories(int parentId, boolean onlyLeaves) {
        String selection = "category_parent = " + parentId;
        if (parentId == -98) { // top level: the parent is stored as NULL
            selection = "category_parent IS NULL";
        }

        // With onlyLeaves, rows must also have a category_depth of at least 1; for example, parent
        // 5 gives "category_parent = 5 AND category_depth >= 1".
        if (onlyLeaves) {
            selection += " AND category_depth >= 1";
        }
        Cursor c = null;
        try {
            // Rows are ordered by category_sort, and the finally block closes the cursor even if
            // reading a row throws.
            c = db.query("category", null, selection, null, null, null, "category_sort");
            List<Category> categories = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                categories.add(fromCursor(c));
            }
            return categories;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public final List<Category> getCategoriesForProduct(CartItem product) {
        List<Integer> categoryIds = relationDao.getCategoryIdsForProduct(product);
        // Returning early avoids building a query with an empty IN clause.
        if (categoryIds.size() <= 0) {
            return new ArrayList<>();
        }

        StringBuilder placeholders = new StringBuilder("category_id IN (");
        SqlPlaceholders.appendPlaceholders(placeholders, categoryIds.size());

        // Holds one string argument per id, in list order, to bind to the placeholders appended
        // above.
        String[] args = new String[categoryIds.size()];
        for (int i = 0; i < categoryIds.size(); i++) {
            args[i] = categoryIds.get(i).toString();
        }

        Cursor c = null;
        try {
            // The closing parenthesis is appended here. Rows come back ordered by category_level
            // descending, not in relation order, and ids with no category row are simply missing,
            // so the list can be shorter than categoryIds.
            c = db.query("category", null, placeholders.append(")").toString(), args,
                    null, null, "category_level DESC");
            List<Category> categories = new ArrayList<>(categoryIds.size());
            while (c.moveToNext()) {
                categories.add(fromCursor(c));
            }
            return categories;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public final Category getCategoryById(final int id) {
        String selection = "category_id = " + id;

        Cursor c = null;
        try {
            c = db.query("category", null, selection, null, null, null, "category_sort");
            List<Category> categories = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                categories.add(fromCursor(c));
            }
            // Gives the first matching row, or null when no category has this id.
            return categories.isEmpty() ? null : categories.get(0);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    @Override
    protected final ContentValues fillValues(ContentValues values, Object object) {
        Category category = (Category) object;
        // A negative id is left out, so the row is written without an explicit category_id.
        if (category.getCategoryId() >= 0) {
            values.put("category_id", category.getCategoryId());
        }
        values.put("category_name", category.getCategoryName());
        values.put("category_sort", category.getCategorySort());
        if (category.getStatus() == -98) { // top level: store the parent as NULL
            values.putNull("category_parent");
        } else {
            values.put("category_parent", category.getStatus());
        }
        values.put("category_level", category.getMtCategoryLevel());
        values.put("category_depth", category.getMtDepth());
        return values;
    }

}
