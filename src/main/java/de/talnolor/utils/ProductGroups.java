/*
 * Selects product groups as indices into parallel resource arrays and reads each group's bitfield,
 * icon index and name from those arrays. The list starts as the given int array resource. It can
 * be narrowed to the groups that match a product bitmask, either passed in or built by OR-ing the
 * bitfields of a location's products. Every getter maps the selected indices through the matching
 * array in list order.
 */
package de.talnolor.utils;

import android.content.Context;

import es.treenovum.desktop_app.ui.R;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.Product;

import java.util.ArrayList;
import java.util.List;

public class ProductGroups {


    private final Context context;
    /**
     * Indices into haf_prodgroup_bitfields, haf_prodgroup_icon_indices and haf_prodgroup_names, in
     * list order.
     */
    private int[] groupIndices;

    public ProductGroups(Context context, int resourceId) {
        this.context = context;
        groupIndices = context.getResources().getIntArray(resourceId);
    }

    public ProductGroups(Context context, int resourceId, int bitfields) {
        this(context, resourceId);
        this.groupIndices = filterBitfields(bitfields);
    }

    public ProductGroups(Context context, int resourceId, GeoLocation location) {
        this(context, resourceId);
        // A null location or product list keeps all groups; an empty product list gives mask 0 and
        // so no groups.
        if (location != null && location.getProducts() != null) {
            int bitfields = 0;
            for (Product product : location.getProducts()) {
                bitfields |= product.getBitfield();
            }
            this.groupIndices = filterBitfields(bitfields);
        }
    }

    /**
     * Keeps each group whose bits overlap the bits still remaining, then clears those bits, so the
     * first group in resource order claims a product. For mask 0b0011 and groups 0b0001, 0b0011
     * and 0b0010: the first is kept (0b0010 remains), the second is kept (nothing remains), and
     * the third is dropped.
     */
    private int[] filterBitfields(int bitField) {
        List<Integer> prodList = new ArrayList<>();
        int[] prodGroupBitfields = context.getResources().getIntArray(R.array.haf_prodgroup_bitfields);

        int bitfieldCopy = bitField;
        for (int index : groupIndices) {
            if ((prodGroupBitfields[index] & bitfieldCopy) != 0) {
                prodList.add(index);
                bitfieldCopy &= ~prodGroupBitfields[index];
            }
        }

        int[] productFilter = new int[prodList.size()];

        for (int i = 0; i < prodList.size(); i++) {
            productFilter[i] = prodList.get(i);
        }
        return productFilter;
    }

    public int getCount() {
        return groupIndices.length;
    }

    public int[] getBitfields() {
        return mapToResource(R.array.haf_prodgroup_bitfields);
    }

    public int getBitfieldAt(int index) {
        return getBitfields()[index];
    }

    public int[] getIconIndices() {
        return mapToResource(R.array.haf_prodgroup_icon_indices);
    }

    public int getIconIndexAt(int index) {
        return getIconIndices()[index];
    }

    public String[] getNames() {
        String[] output = new String[groupIndices.length];
        String[] prodGroupNames = context.getResources().getStringArray(R.array.haf_prodgroup_names);

        for (int i = 0; i < groupIndices.length; i++) {
            output[i] = prodGroupNames[groupIndices[i]];
        }
        return output;
    }

    public String getNameAt(int index) {
        return getNames()[index];
    }


    private int[] mapToResource(int resourceId) {
        int[] output = new int[groupIndices.length];
        int[] prodGroupBits = context.getResources().getIntArray(resourceId);

        for (int i = 0; i < groupIndices.length; i++) {
            output[i] = prodGroupBits[groupIndices[i]];
        }
        return output;
    }
}
