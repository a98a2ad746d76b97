/*
 * Adapter over a mixed list of Category, BaseProduct and PersonalTopSeller objects, usually built
 * by flattenGroups. Categories are drawn as blocks whose layout depends on the active backend.
 * Each block loads its category's products from the database and inflates a clickable row for each
 * product. Personal top sellers reuse cached rows through ProductViewHolder. Products that sit
 * directly in the list get an empty placeholder, and only product and top-seller positions count
 * as enabled.
 */
package de.rendavia.mticket.buyticket.lists;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.device.ResourceHelper;
import de.rendavia.mticket.model.cart.BaseProduct;
import de.rendavia.mticket.model.cart.Category;
import de.rendavia.mticket.model.cart.PersonalTopSeller;
import de.rendavia.mticket.productdb.CategoryProductRelationDao;
import de.rentero.mobile.android.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * ListAdapter which takes the category and product items from the internal model and shows them on the View
 */
public class ProductListAdapter extends ArrayAdapter<Object> {
    public static final String TAG = "h";

    /**
     * Kept so ProductClickListener can cast it to the hosting activity.
     */
    final Context context;

    /**
     * Headlines are shown only when the adapter is built for more than one column.
     */
    private boolean showHeadlines;

    /**
     * Appends each category followed by its products to the given list and returns that same list,
     * keeping the map's insertion order. For example, {A: [p1, p2], B: []} appends A, p1, p2, B.
     */
    public static List<Object> flattenGroups(List<Object> list, LinkedHashMap<Category, List<BaseProduct>> products) {
        for (Map.Entry<Category, List<BaseProduct>> entry : products.entrySet()) {
            list.add(entry.getKey());
            list.addAll(entry.getValue());
        }

        return list;
    }

    public ProductListAdapter(Context context, List<Object> productList) {
        super( context, 0, productList );
        this.context = context;
    }

    public ProductListAdapter(Context context, List<Object> productList, int columnsCount) {
        super( context, 0, productList );
        this.context = context;
        // The two-argument constructor and a column count of 0 or 1 both leave headlines off.
        if (columnsCount > 1) showHeadlines = true;
    }

    @Override
    public int getViewTypeCount() {
        // Three types match the values from getItemViewType, so ListView keeps recycled rows of
        // each kind apart.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Product is type 0 and top seller is type 2. Everything else is type 1 and is treated as
        // a Category, which getView casts without a check.
        if (getItem(position) instanceof BaseProduct)
            return 0;
        else if (getItem(position) instanceof PersonalTopSeller)
            return 2;
        else
            return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object o = getItem(position);
        if (o instanceof BaseProduct) {
            LayoutInflater inflater = LayoutInflater.from( getContext() );
            // A product entry in the flat list always gets a fresh empty layout, regardless of
            // convertView.
            convertView = inflater.inflate(R.layout.empty_layout, parent, false );
        } else if (o instanceof PersonalTopSeller) {
            final PersonalTopSeller seller = ( PersonalTopSeller ) o;
            ProductViewHolder holder;

            //Initialize row
            if( convertView == null ) {
                LayoutInflater inflater = LayoutInflater.from( getContext() );
                convertView = inflater.inflate(R.layout.fragment_productlist_row, parent, false );
                holder = new ProductViewHolder( this );
                holder.nameView = convertView.findViewById( R.id.rentero_product_list_entry_name );
                holder.descriptionView = convertView.findViewById( R.id.rentero_product_list_entry_description );
                holder.priceView = convertView.findViewById(R.id.rentero_product_list_entry_price );
                convertView.setTag( holder );
            } else {
                holder = ( ProductViewHolder ) convertView.getTag();
            }

            //Fill the view with the wanted information
            holder.nameView.setText(seller.getPersonalTopSellerName() );

            //Show the description only if there is one
            if (seller.getPersonalTopSellerTicketDescription() == null || seller.getPersonalTopSellerTicketDescription().isEmpty()) {
                holder.descriptionView.setVisibility( View.GONE );
            } else {
                holder.descriptionView.setVisibility( View.VISIBLE );
                holder.descriptionView.setText(seller.getPersonalTopSellerTicketDescription() );
            }

            // Top-seller rows never show a price; the field is cleared and hidden.
            holder.priceView.setText("");
            holder.priceView.setVisibility(View.GONE);
        } else {
            Category category = ( Category ) o;

            final String backendId = BackendManager.getActiveBackend().getLayoutBlockName();
            // The block layout is looked up by the backend's layout block name. A result of 0
            // means it was not found, and the default block layout is used instead.
            int categoryLayoutId = ResourceHelper.getResourceId(context.getResources(), backendId, "layout");
            if (categoryLayoutId == 0)
                categoryLayoutId = ResourceHelper.getResourceId(context.getResources(), "rentero_layoutblock_default", "layout");

            LayoutInflater inflater = LayoutInflater.from( getContext() );
            // Category blocks are always inflated anew, ignoring convertView, because their number
            // of product rows differs per category.
            convertView = inflater.inflate( categoryLayoutId, parent, false );

            CategoryProductRelationDao categoryProductRelationStore = new CategoryProductRelationDao( context, DatabaseProvider.getInstance(context.getApplicationContext()));

            // Products are fetched from the database for this category's id on every getView call
            // for the block.
            LinkedHashMap<Category, List<BaseProduct>> productMapFromDatabase = categoryProductRelationStore.getCategoryProductMap( category.getCategoryId() );
            Iterator<List<BaseProduct>> categoryProductIterator = productMapFromDatabase.values().iterator();

            ViewGroup headlineLayout = (ViewGroup) convertView.findViewById(R.id.rentero_layoutblock_headLine);
            // The headline is set only when headlines are on and the category has a name.
            if(showHeadlines && category.getCategoryName() != null) {
                final String headLineText = category.getCategoryName();

                final String headlineBackendId = BackendManager.getActiveBackend().getLayoutBlockName();
                // The headline layout name is the block name plus "_headline", with a fallback to
                // the default headline layout when no such resource exists.
                int headlineLayoutId = ResourceHelper.getResourceId(context.getResources(), headlineBackendId+ "_headline", "layout");
                if (headlineLayoutId == 0)
                    headlineLayoutId = ResourceHelper.getResourceId(context.getResources(), "rentero_layoutblock_default_headline", "layout");

                // The headline container is searched for a view carrying that id; a new headline
                // is inflated and inserted at index 0 only when none is found.
                AppCompatTextView currentView = (AppCompatTextView)headlineLayout.findViewById(headlineLayoutId);
                if(currentView == null) {
                    LayoutInflater headlineInflater = LayoutInflater.from( getContext() );
                    currentView = (AppCompatTextView)headlineInflater.inflate(headlineLayoutId,null,false );
                    headlineLayout.addView(currentView,0);
                }
                currentView.setText(headLineText);
            }

            LinearLayout layoutBlockLayout = (LinearLayout) convertView.findViewById(R.id.rentero_layoutblock_inflation_area);

            int count = 0;

            while (categoryProductIterator.hasNext()) {
                List<BaseProduct> tempCategory = categoryProductIterator.next();

                // Empty product lists add no rows.
                if(tempCategory.size() > 0) {

                    for ( BaseProduct product : tempCategory ) {
                        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                        // Each product gets its own row, added to the block's inflation area.
                        LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.fragment_productlist_row, parent, false);
                        layoutBlockLayout.addView(layout);

                        TextView nameView = layout.findViewById(R.id.rentero_product_list_entry_name);
                        TextView descriptionView = layout.findViewById(R.id.rentero_product_list_entry_description);
                        TextView priceView = layout.findViewById(R.id.rentero_product_list_entry_price);

                        nameView.setText(product.getTicketName());

                        //Show the description only if there is one available
                        if (product.getTicketDescription() == null || product.getTicketDescription().isEmpty()) {
                            descriptionView.setVisibility(View.GONE);
                        } else {
                            descriptionView.setText(product.getTicketDescription());
                        }

                        BackendManager.getActiveBackend();
                        priceView.setText("");
                        priceView.setVisibility(View.GONE);

                        // Clicks are handled per row inside the block rather than through the
                        // list's item click.
                        layout.setOnClickListener(new ProductClickListener(this, product));

                        // The row whose running count equals the list size hides its divider. With
                        // one list of three products, the third row has no divider.
                        count++;
                        if (count == tempCategory.size()) {
                            View divider = layout.findViewById(R.id.rentero_divider);
                            divider.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are not stable because the items are a mix of types built from the list positions.
        return false;
    }

    @Override
    public boolean isEnabled(final int position) {
        // Only top sellers and products are enabled; category blocks are not selectable as list
        // items.
        if (getItem(position) instanceof PersonalTopSeller) {
            return getItem(position) instanceof PersonalTopSeller;
        }
        return getItem(position) instanceof BaseProduct;
    }
    @Override
    public boolean areAllItemsEnabled() {
        // Returns false because category positions are disabled.
        return false;
    }


}
