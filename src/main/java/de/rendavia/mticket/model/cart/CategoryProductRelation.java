package de.rendavia.mticket.model.cart;

import de.rendavia.mticket.model.BaseModel;

/**
 * Links a CartItem to a category id, with a relation level. It is not Parcelable.
 */
public final class CategoryProductRelation extends BaseModel {
    private int category_product_relation_id = -1;

    private CartItem mProductIdentifier;

    private int category_id;

    private int mRelationLevel;

    /**
     * Instantiates a new filter category product relation.
     */
    public CategoryProductRelation() {}

    /**
     * Instantiates a new filter category product relation.
     *
     * @param productIdentifier the product identifier
     * @param categoryId        the category id
     */
    @SuppressWarnings("deprecation")
    public CategoryProductRelation(final CartItem productIdentifier, final int categoryId) {
        // The id always starts at -1 here, and no setter changes it afterwards.
        category_product_relation_id = -1;
        mProductIdentifier = productIdentifier;
        // mRelationLevel is not set by this constructor. It stays 0 until setRelationLevel is
        // called.
        category_id = categoryId;
    }

    /**
     * Gets the category_product_relation_id.
     *
     * @return the category_product_relation_id
     */
    public final int getCategoryProductRelationId() {
        return category_product_relation_id;
    }

    /**
     * Gets the product_identifier.
     *
     * @return the product_identifier
     */
    public final CartItem getProductIdentifier() {
        return mProductIdentifier;
    }

    /**
     * Gets the category_id.
     *
     * @return the category_id
     */
    public final int getCategoryId() {
        return category_id;
    }

    /**
     * Sets the relation level.
     *
     * @param relationLevel the new relation level
     */
    public final void setRelationLevel(final int relationLevel) {
        mRelationLevel = relationLevel;
    }

    /**
     * Gets the relation level.
     *
     * @return the relation level
     */
    public final int getRelationLevel() {
        return mRelationLevel;
    }
}
