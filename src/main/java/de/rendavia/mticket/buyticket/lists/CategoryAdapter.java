package de.rendavia.mticket.buyticket.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.rendavia.mticket.model.cart.Category;
import de.rentero.mobile.android.R;

import java.util.List;

/**
 * SpinnerAdapter for the rows inside the DropDown
 */
public final class CategoryAdapter extends BaseAdapter {
    private final Context context;
    private List<Category> categories;

    /**
     * The list is held by reference, so later changes to it show up after notifyDataSetChanged().
     */
    public CategoryAdapter(Context context, List<Category> categories) {
        super();
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Category getItem(int position) {
        return getCategory(position);
    }

    public Category getCategory(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The category id doubles as the row id, so the list can track rows by category.
        return categories.get(position).getCategoryId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout's root must be a TextView, because recycled views are cast directly.
        TextView view = (TextView) convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = (TextView) inflater.inflate(R.layout.rentero_row_spinner_category, parent, false);
        }

        view.setText(getCategory(position).getCategoryName());
        return view;
    }

    /**
     * Find the position of the Category which is desired to be selected in the spinner
     *
     * @param categoryId the Id of the Category which will be selected
     * @return the position of the category, or -1, if the category does not exist in this adapter
     */
    public int findPositionById(int categoryId) {
        // Searching backwards means that if two categories share an id, the last one wins. An
        // empty adapter returns -1.
        for (int i = getCount() - 1; i >= 0; i--)
            if (getCategory(i).getCategoryId() == categoryId)
                return i;

        return -1; //return -1, to indicate that the searched id was not found
    }

}
