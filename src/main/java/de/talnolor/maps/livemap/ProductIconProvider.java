package de.talnolor.maps.livemap;

import android.support.annotation.Nullable;

import de.talnolor.data.TrainJourney;
import de.talnolor.maps.pojo.LiveMapProduct;

/**
 * Gives the configured live map product of a vehicle and the icon it is drawn with.
 */
public interface ProductIconProvider {

    /**
     * @return the configured product the vehicle belongs to, or null if none matches
     */
    @Nullable
    LiveMapProduct getProduct(TrainJourney journey);

    /**
     * @param withLabel whether the line name is drawn beside the icon
     * @param withHint  whether the realtime hint is drawn as well
     */
    ProductIcon getIcon(LiveMapProduct product, TrainJourney journey, boolean withLabel, boolean withHint);
}
