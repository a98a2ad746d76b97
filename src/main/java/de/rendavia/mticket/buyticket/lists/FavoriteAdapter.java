/*
 * Renders favorites as rows with a name and an optional description, on top of the draggable list
 * base adapter that holds the favorites list. Each row's views are looked up once and cached as a
 * FavoriteViewHolder in the row's tag, so recycled rows skip the lookups. The description comes
 * from parsing the favorite into a Product and is hidden when that gives nothing to show.
 */
package de.rendavia.mticket.buyticket.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.rendavia.mticket.model.Product;
import de.rendavia.mticket.model.cart.Favorite;
import de.rendavia.mticket.view.draggablelistview.DraggableListAdapter;
import de.rentero.mobile.android.R;

import java.util.ArrayList;

/**
 * ListAdapter which takes the favorite items from the internal model and shows it on the View
 */
public final class FavoriteAdapter extends DraggableListAdapter<Favorite> {

    public FavoriteAdapter( Context context, ArrayList<Favorite> products ) {
        super( context, products );
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        final Favorite favorite = getItem( position );

        // A freshly inflated row gets a new holder stored in its tag; a recycled row reads its
        // holder back from that tag.
        FavoriteViewHolder holder;
        if( convertView == null ) {
            LayoutInflater inflater = LayoutInflater.from( getContext() );
            convertView = inflater.inflate(R.layout.fragment_favoritelist_row, parent, false );
            holder = new FavoriteViewHolder( this );
            holder.nameView = convertView.findViewById( R.id.rentero_fav_name );
            holder.descriptionView = convertView.findViewById( R.id.rentero_fav_description );
            convertView.setTag( holder );
        } else {
            holder = ( FavoriteViewHolder ) convertView.getTag();
        }

        // With no favorite or no holder the row is returned as it is, without setting any text.
        if (favorite == null || holder == null) {
            return convertView;
        }

        holder.nameView.setText( favorite.getFavoriteName() );
        // The description view is optional in the row layout, so a missing one just means only the
        // name is shown.
        if (holder.descriptionView != null) {
            final Product product = Product.parse( favorite );

            // The description is shown only when parsing succeeds and yields a display string;
            // otherwise it is set to GONE so the row takes no space for it.
            if (product != null && product.toDisplayString() != null) {
                holder.descriptionView.setText( product.toDisplayString() );
                holder.descriptionView.setVisibility( View.VISIBLE );
            } else {
                holder.descriptionView.setVisibility( View.GONE );
            }
        }

        return convertView;
    }

}
