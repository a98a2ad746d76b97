/*
 * Converts HCI locations into GeoLocation objects. Index references held by a location are
 * resolved into the result's shared common tables for products and icons. convertLocations maps a
 * list item by item through convertLocation, using the same common data for every item.
 */
package de.talnolor.hci.conversion;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.Product;
import de.talnolor.data.hci.HciProduct;
import de.talnolor.hci.handler.converter.HCIUtils;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIIcon;
import de.talnolor.hci.model.HCILocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the locations of an HCI result into the app's locations.
 */
public class HciLocationConverter {

    /**
     * The server id (lid) becomes the id, so the location can be sent back as it is. The common
     * tables give the icon and the products (lines) at the location; null stays null.
     */
    public GeoLocation convertLocation(HCILocation hciLocation, HCICommon common) {
        if (hciLocation == null) {
            return null;
        }
        // A missing name becomes an empty string.
        GeoLocation location = new GeoLocation(hciLocation.getName() != null ? hciLocation.getName() : "");
        location.setId(hciLocation.getLid());
        location.setExternalId(hciLocation.getExtId());
        location.setType(HCIUtils.fromHciType(hciLocation.getType()));
        if (hciLocation.getCrd() != null) {
            // A missing coordinate part falls back to 0; without a coordinate object, x and y are
            // left unset.
            location.setX(hciLocation.getCrd().getX() != null ? hciLocation.getCrd().getX() : 0);
            location.setY(hciLocation.getCrd().getY() != null ? hciLocation.getCrd().getY() : 0);
        }
        if (hciLocation.getPCls() != null) {
            location.setProductClasses(hciLocation.getPCls());
        }
        if (common != null && hciLocation.getPRefL() != null) {
            List<Product> products = new ArrayList<>();
            for (Integer prodX : hciLocation.getPRefL()) {
                // Indexes outside the product table are skipped, so pRefL [0, 7] with three
                // products yields only the product at index 0.
                if (prodX != null && prodX >= 0 && prodX < common.getProdL().size()) {
                    products.add(new HciProduct(common.getProdL().get(prodX)));
                }
            }
            location.setProducts(products);
        }
        if (hciLocation.getNameS() != null) {
            location.setShortName(hciLocation.getNameS());
        }
        // Only a positive distance is set; 0 or a missing distance leaves the default.
        if (hciLocation.getDist() != null && hciLocation.getDist() > 0) {
            location.setDistance(hciLocation.getDist());
        }
        // Same bounds check as for products: an icon index of 2 needs an icon list with at least
        // three entries.
        if (common != null && hciLocation.getIcoX() != null && common.getIcoL() != null
                && hciLocation.getIcoX() >= 0 && hciLocation.getIcoX() < common.getIcoL().size()) {
            HCIIcon icon = common.getIcoL().get(hciLocation.getIcoX());
            location.setIconName(icon.getRes());
        }
        return location;
    }

    /** The locations in their order. */
    public List<GeoLocation> convertLocations(List<HCILocation> hciLocations, HCICommon common) {
        List<GeoLocation> locations = new ArrayList<>();
        if (hciLocations != null) {
            for (HCILocation l : hciLocations) {
                // A null entry in the input stays null in the output, so positions stay aligned.
                locations.add(convertLocation(l, common));
            }
        }
        return locations;
    }
}
