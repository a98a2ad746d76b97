/*
 * Builds a Gson instance set up for HCI traffic: result frames and collections get custom
 * adapters, HTML escaping is off, and a default-value adapter factory is added. Fields are
 * filtered by the configured HCI version and, when HCI_EXT is set, by that extension.
 */
package de.talnolor.hci.client;

import de.talnolor.gson.Gson;
import de.talnolor.gson.GsonBuilder;
import de.talnolor.hci.model.HCIServiceResultFrame;

import java.util.Collection;

public class GsonFactory {

    public static Gson createGson() {
        // create GSON instance
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeHierarchyAdapter(HCIServiceResultFrame.class, new ResultFrameDeserializer());
        gsonBuilder.registerTypeHierarchyAdapter(Collection.class, new CollectionAdapter());
        gsonBuilder.disableHtmlEscaping();
        gsonBuilder.registerTypeAdapterFactory(new DefaultValueAdapterFactory());
        // getHciVersion throws IllegalArgumentException when HCI_VERSION is not configured, so
        // creating the instance fails without it.
        gsonBuilder.setVersion(HciConfig.getHciVersion());
        if (HciConfig.hasHciExt()) {
            gsonBuilder.setExclusionStrategies(new ExtensionExclusionStrategy(HciConfig.getHciExt()));
        }
        return gsonBuilder.create();
    }

}
