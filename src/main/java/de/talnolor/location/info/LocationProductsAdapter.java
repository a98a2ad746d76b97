/*
 * List adapter that shows a station's products grouped by product class. setLocation builds a
 * ProductGroups from a resource array and the location, and each row shows the group's icon, its
 * name and its line signets. When line expansion is enabled and a group has a line with a line
 * number, the row is wrapped in an ExpandView. That ExpandView takes its children from a
 * StationInfoLinesAdapter, which gets the line selection listener. A lazily created
 * EmptyAdapterView shows a no-lines text or a progress state.
 */
package de.talnolor.location.info;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.Product;
import de.talnolor.descriptions.ConnectionDescriptions;
import de.talnolor.ui.adapter.CustomListAdapter;
import de.talnolor.ui.view.EmptyAdapterView;
import de.talnolor.ui.view.ExpandView;
import de.talnolor.utils.BaseRoute;
import de.talnolor.utils.CurrentLocationProvider;
import de.talnolor.utils.ProductGroups;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

public class LocationProductsAdapter extends CustomListAdapter {

    private GeoLocation location;
    private Context context;
    private EmptyAdapterView emptyView;
    private boolean progressMode = false;
    private ProductGroups productGroups;
    private LineSelectionListener listener;

    public LocationProductsAdapter(Context context, LineSelectionListener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * Zero rows until a location is set, and setLocation(null) clears back to zero.
     */
    @Override
    public synchronized int getItemCount() {
        return productGroups != null ? productGroups.getCount() : 0;
    }

    @Override
    public View getEmptyView(ViewGroup parent) {
        ensureEmptyView();
        return emptyView;
    }


    @UiThread
    private synchronized void ensureEmptyView() {
        if (emptyView == null) {
            emptyView = new EmptyAdapterView(context);
            emptyView.setText(context.getResources().getString(R.string.haf_location_no_lines));
        }
        emptyView.setProgressMode(progressMode);
    }

    @Override
    public synchronized View getItemView(int index, ViewGroup parent) {
        // Each call inflates a new row. The bare layout is returned while no groups are set.
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.haf_view_location_products_line, parent, false);
        if (productGroups == null) {
            return rootView;
        }
        ImageView productIconView = rootView.findViewById(R.id.image_location_product);
        if (productIconView != null) {
            // The group's icon index selects the drawable through BaseRoute.
            BaseRoute productRoute = new BaseRoute(context, productGroups.getIconIndexAt(index));
            productIconView.setImageDrawable(productRoute.getDrawable());
        }
        TextView productNameView = rootView.findViewById(R.id.text_location_product);
        if (productNameView != null) {
            productNameView.setText(productGroups.getNameAt(index));
        }
        ViewGroup linesContainer = rootView.findViewById(R.id.container_location_lines);
        if (linesContainer != null) {
            // The group's bitfield drives both the signets added to the container and its content
            // description, so both cover the same product classes.
            LocationProductSignets lineAdder =
                    new LocationProductSignets(context, location, productGroups.getBitfieldAt(index));
            lineAdder.addProducts(linesContainer);
            linesContainer.setContentDescription(
                    ConnectionDescriptions.joinStopNames(context, location,
                            productGroups.getBitfieldAt(index)));

        }
        return wrapExpand(rootView, productGroups.getBitfieldAt(index));
    }

    /**
     * Checks whether any product at the location lies wholly inside the bitfield and has a
     * non-empty line number. A product matches when all of its class bits are in the bitfield:
     * class 4 against bitfield 6 gives 4 & 6 = 4, a match, while class 5 gives 5 & 6 = 4, no
     * match. Needs a location to be set. Once true, the result stays true.
     */
    private boolean hasLinesFor(int bitfield) {
        boolean hasPublicLine = false;
        final List<Product> linesAtStation = location.getProducts();
        for (Product l : linesAtStation) {
            if ((l.getProductClass() & bitfield) == l.getProductClass()) {
                if (hasPublicLine || (l.getLineInfo().getLineNumber() != null
                        && l.getLineInfo().getLineNumber().length() > 0)) {
                    hasPublicLine = true;
                }
            }
        }
        return hasPublicLine;
    }

    private View wrapExpand(ViewGroup rootView, int bitfield) {
        final AppConfig config = AppConfig.getInstance();
        // With the feature off, no row is ever expandable.
        if (!config.isLineExpandEnabled()) {
            return rootView;
        }
        boolean hasPublicLine = hasLinesFor(bitfield);
        View expandImageView = rootView.findViewById(R.id.image_location_expand_line);
        if (expandImageView != null) {
            // INVISIBLE keeps the arrow's space, so rows line up whether or not they expand.
            expandImageView.setVisibility(hasPublicLine ? View.VISIBLE : View.INVISIBLE);
            if (hasPublicLine) {
                rootView.setClickable(true);
                ViewUtils.applySelectableBackground(rootView);
            }
        }
        if (hasPublicLine) {
            ExpandView expandViewContainer = new ExpandView(context);

            // The children are taken from CurrentLocationProvider for the same bitfield, and only
            // products with a non-empty line name are kept.
            List<Product> allLinesForBitfield = CurrentLocationProvider.getProducts(
                    location,
                    bitfield
            );
            List<Product> publicLines = new ArrayList<>();

            for (Product l : allLinesForBitfield) {
                if (l.getLineInfo().getLineName() != null && l.getLineInfo().getLineName().length() > 0) {
                    publicLines.add(l);
                }
            }

            // The row is the container that StationInfoLinesAdapter reports, and the ExpandView,
            // not the row, is what the list receives.
            StationInfoLinesAdapter linesAdapter =
                    new StationInfoLinesAdapter(context, rootView, publicLines);
            linesAdapter.setListener(listener);
            expandViewContainer.setAdapter(linesAdapter);
            // Clicks on the row go to an ExpandViewClickListener bound to this ExpandView, and the
            // subclass flips the arrow icon.
            rootView.setOnClickListener(new LineExpandStateListener(this, expandViewContainer));
            return expandViewContainer;
        } else {
            return rootView;
        }
    }

    @UiThread
    public void setProgressMode(boolean progressMode) {
        this.progressMode = progressMode;
        ensureEmptyView();
    }

    /**
     * Rebuilds the groups for the new location and notifies the base adapter. It is synchronized
     * like getItemCount and getItemView, so those never see a location and groups taken from
     * different calls.
     */
    public synchronized void setLocation(GeoLocation location) {
        this.location = location;
        if (location != null) {
            this.productGroups = new ProductGroups(
                    context,
                    R.array.haf_prodgroups_line_list,
                    location
            );
        } else {
            this.productGroups = null;
        }
        super.notifyDataChanged();
    }

}
