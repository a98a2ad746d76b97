/*
 * The favorites screen shows stored favorites in a draggable list that can be reordered and
 * dropped onto delete or rename action views. onCreateView loads all favorites from FavoriteDao
 * into one list that the fragment, the adapter and the list view share. The delete and rename
 * dialog listeners change that same list and then notify the adapter. After a reorder or a delete,
 * saveOrder persists the order the adapter shows and broadcasts a favorites change.
 */
package de.rendavia.mticket.buyticket.lists;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.rendavia.mticket.BaseBuyFragment;
import de.rendavia.mticket.buyticket.listeners.ProductFragment;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.device.ViewUtils;
import de.rendavia.mticket.fragment.cart.CartHost;
import de.rendavia.mticket.model.cart.Favorite;
import de.rendavia.mticket.productdb.FavoriteDao;
import de.rendavia.mticket.view.draggablelistview.DraggableListView;
import de.rendavia.mticket.view.draggablelistview.OnActionDropListener;
import de.rendavia.mticket.view.draggablelistview.OnOrderChangedListener;
import de.rentero.mobile.android.R;

import java.util.ArrayList;

/**
 * The favorite list screen for use within the buy-a-ticket section.
 */
public class FavoritesFragment extends BaseBuyFragment
        implements AdapterView.OnItemClickListener, OnOrderChangedListener, OnActionDropListener {

    public static final String TAG = "d";

    /**
     * Needed to show the list of favorites on the View
     */
    FavoriteAdapter adapter;

    /**
     * Favorites which are currently being displayed
     */
    ArrayList<Favorite> favorites;

    /**
     * Set in onCreateView; saveOrder and the drag callbacks rely on it, so they must only run
     * after the view exists.
     */
    private DraggableListView<Favorite> listView;

    /**
     * Database where the favorites are being fetched from
     */
    FavoriteDao favoriteStore;

    /**
     * Used by framework
     */
    public FavoritesFragment() {
        super();
    }

    /**
     * Creates a new FavoritesFragment
     *
     * @param launcher the launcher which launched this Fragment
     */
    public FavoritesFragment(CartHost launcher) {
        super( launcher );
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        RelativeLayout root = ( RelativeLayout ) inflater.inflate( R.layout.fragment_favoritelist, container, false );
        listView = ( DraggableListView<Favorite> ) root.findViewById( R.id.rentero_favorite_listview );
        listView.setEmptyView( root.findViewById( R.id.rentero_empty_view ) );
        ViewGroup actionListView = ( ViewGroup ) root.findViewById( R.id.rentero_listview_actions );

        // The database provider is fetched with the application context, while the DAO itself gets
        // the activity.
        DatabaseProvider provider = DatabaseProvider.getInstance(getActivity().getApplicationContext());
        favoriteStore = new FavoriteDao( getActivity(), provider );

        //Get all favorites
        favorites = favoriteStore.getAllFavorites();
        // The adapter is given the same list instance as the favorites field, so changes made
        // through the field show up in the list.
        adapter = new FavoriteAdapter( getActivity(), favorites );
        listView.setAdapter( adapter );
        listView.setOnItemClickListener( this );

        // The local copy refers to the same view as the field.
        final DraggableListView<Favorite> listView = this.listView;
        // The list view is handed the same favorites list the adapter displays.
        listView.items = favorites;
        // Action views such as delete and rename come from the layout's actions container; this
        // fragment receives hover and drop callbacks for them.
        listView.setActionViews( actionListView, this );
        this.listView.setOrderChangedListener( this );

        return root;
    }

    @Override
    protected void setupNavigation() {
        getNavigationController().resetNavigation();
        getNavigationController().applyNavigation();
    }

    @Override
    public void onCreateOptionsMenu( Menu menu, MenuInflater inflater ) {
        inflater.inflate( R.menu.favoritetlist, menu );
        super.onCreateOptionsMenu( menu, inflater );
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {

        //Show the product fragment for the selected favorite
        Favorite favorite = adapter.getItem( position );
        ProductFragment productFragment = new ProductFragment( getConFragment(), favorite );
        // The origin argument marks that the product screen was opened from a favorite, while
        // ProductClickListener passes "direct".
        productFragment.initArguments().putString( "origin", "favourite" );
        getEosFragmentManager().showFragment( productFragment, ProductFragment.TAG );
    }

    /**
     * Persists the favorites in the order the adapter currently shows them. For example, with
     * three rows it copies the items at positions 0, 1 and 2 into a new list of size three and
     * saves it ordered. Any other listeners are then told through the broadcast.
     */
    void saveOrder() {
        final int size = listView.getAdapter().getCount();
        final ArrayList<Favorite> favorites = new ArrayList<Favorite>( size );
        for( int i = 0; i < size; ++i ) {
            favorites.add( i, ( Favorite ) listView.getAdapter().getItem( i ) );
        }
        favoriteStore.saveOrdered( favorites );
        FavoriteDao.sendChangeBroadcast( this.getContext() );
    }

    @Override
    public final void updateDragHover( View actionView, boolean state ) {
        // Only TextViews are supported as action views, because their compound drawable and text
        // color are restyled.
        if ( !( actionView instanceof TextView ) ) {
            LogCat.e( TAG, "updateDragHover: invalid view: " + actionView );
            return;
        }
        TextView tv = ( TextView ) actionView;

        // Index 0 of getCompoundDrawables is the left drawable.
        final Drawable drawable0 = tv.getCompoundDrawables()[ 0 ];

        if ( drawable0 != null ) {
            if ( state ) {
                // While a dragged item hovers over the action, its icon is darkened by multiplying
                // with gray; leaving removes the filter.
                drawable0.setColorFilter( Color.GRAY, PorterDuff.Mode.MULTIPLY );
            } else {
                drawable0.clearColorFilter();
            }
        }
        // Hovered actions use the theme's primary text color; otherwise the description text color
        // attribute is used.
        final int textColorAttr = state ? android.R.attr.textColorPrimary : R.attr.rentero_text_color_description;
        tv.setTextColor( ViewUtils.resolveThemeColor( getActivity(), textColorAttr ) );
        // The left drawable is set again with its intrinsic bounds; top, right and bottom
        // drawables are cleared.
        tv.setCompoundDrawablesWithIntrinsicBounds( drawable0, null, null, null );
    }

    @Override
    public final void onDropped( View actionView, int index ) {
        if ( actionView == null ) {
            return;
        }
        final int id = actionView.getId();
        if ( id == R.id.rentero_listview_action_delete ) {
            // A drop index outside 0 to size minus one returns without showing a dialog, which
            // prevents an out-of-range list access.
            if ( index < 0 || index >= favorites.size() ) {
                return;
            }
            final Favorite product = favorites.get( index );
            if ( product != null ) {
                final AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
                // The confirmation text is a format string filled with the favorite's name.
                builder.setMessage( String.format( mActivity.getResources().getString( R.string.fav_prod_delete_confirm ), product.getFavoriteName() ) );
                // Only the positive button deletes; the negative button has no listener, so it
                // just closes the dialog.
                builder.setPositiveButton( getActivity().getString( R.string.dialog_set ), new DeleteConfirmListener( this, product ) );
                builder.setNegativeButton( getActivity().getString( R.string.dialog_cancel ), null );
                builder.create().show();
            }
        } else if ( id == R.id.rentero_listview_action_rename ) {
            if ( index < 0 || index >= favorites.size() ) {
                return;
            }
            final Favorite product = favorites.get( index );
            if ( product != null ) {
                // The edit field starts with the current name so the user can change it instead of
                // retyping it.
                final EditText edit = new EditText( getActivity() );
                edit.setText( product.getFavoriteName() );

                final AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
                builder.setTitle( getActivity().getString( R.string.fav_prod_rename_title ) );
                builder.setMessage( getActivity().getString( R.string.fav_prod_rename_text ) );
                builder.setView( edit );
                // The drop index is passed along so the confirm listener can put the renamed
                // favorite back at the same list position.
                builder.setPositiveButton( getActivity().getString( R.string.dialog_set ), new RenameConfirmListener( this, product, edit, index ) );
                builder.setNegativeButton( getActivity().getString( R.string.dialog_cancel ), null );
                final Dialog dialog = builder.create();
                // The focus listener needs the created dialog, so it is attached after create and
                // before show.
                edit.setOnFocusChangeListener( new RenameFocusListener( this, dialog ) );
                dialog.show();
                ViewUtils.focusEditText( edit );
            }
        } else {
            LogCat.w( TAG, "onDropped: unknown view: " + id );
        }
    }

    @Override
    public final void onOrderChanged() {
        saveOrder();
    }

	@Override
	public boolean isAuthenticationRequired() {
		return false;
	}
}
