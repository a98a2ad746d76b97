/*
 * Holds one category record: an id that stays -1 until set, a name, a sort value, a status that
 * starts at -98, and two integers for level and depth, each with a plain getter and setter. It
 * crosses Android parcels through CREATOR and the parcel constructor, which read the fields back
 * in exactly the order writeToParcel writes them.
 */
package de.rendavia.mticket.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.mticket.model.BaseModel;

public class Category extends BaseModel implements Parcelable {
    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public final Category createFromParcel(Parcel in) {
            return new Category(in);
        }
        @Override
        public final Category[] newArray(int size) {
            return new Category[size];
        }
    };

    /**
     * -1 marks an id that has not been assigned; the no-argument constructor keeps it, while the
     * parcel constructor overwrites it.
     */
    private int category_id = -1;

    private String category_name;

    private int category_sort;

    /**
     * Status of this category, -98 by default.
     */
    private transient int status = -98;

    /**
     * Level and depth are neither written to nor read from the parcel, so a category rebuilt by
     * CREATOR has both at 0.
     */
    private int mtCategoryLevel;
    private int mtDepth;

    /**
     * Instantiates a new filter category.
     */
    public Category() {}

    /**
     * Instantiates a new filter category.
     *
     * @param parcelIn the parcel in
     */
    protected Category(Parcel parcelIn) {
        // Reads int, string, int, int; this order must match writeToParcel, since a parcel carries
        // no field names and a mismatch would shift every later value.
        category_id = parcelIn.readInt();
        category_name = parcelIn.readString();
        category_sort = parcelIn.readInt();
        status = parcelIn.readInt();
    }

    /**
     * Gets the category_id.
     *
     * @return the category_id
     */
    public final int getCategoryId() {
        return category_id;
    }

    public final void setCategoryId(final int categoryId) {
        category_id = categoryId;
    }

    /**
     * Gets the category_name.
     *
     * @return the category_name
     */
    public final String getCategoryName() {
        return category_name;
    }

    public final void setCategoryName(final String categoryName) {
        category_name = categoryName;
    }

    /**
     * Gets the category_sort.
     *
     * @return the category_sort
     */
    public final int getCategorySort() {
        return category_sort;
    }

    public final void setCategorySort(final int categorySort) {
        category_sort = categorySort;
    }

    /**
     * Gets the status.
     *
     * @return the status
     */
    public final int getStatus() {
        return status;
    }

    /**
     * Sets the status.
     */
    public final void setStatus(final int pStatus) {
        status = pStatus;
    }

    public final int getMtCategoryLevel() {
        return mtCategoryLevel;
    }

    public final void setMtCategoryLevel(final int mtCategoryLevel) {
        this.mtCategoryLevel = mtCategoryLevel;
    }

    public final int getMtDepth() {
        return mtDepth;
    }

    public final void setMtDepth(final int mtDepth) {
        this.mtDepth = mtDepth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // status is written here even though the field is transient, so it survives a parcel round
        // trip even where serialization that honours the modifier drops it.
        dest.writeInt(category_id);
        dest.writeString(category_name);
        dest.writeInt(category_sort);
        dest.writeInt(status);
    }
}
