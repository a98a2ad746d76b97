/*
 * Fetches the product catalog from the active backend without authorization and parses the body
 * into a map from string keys to CartItem. ProductMapType supplies the full generic map type,
 * because Gson needs a TypeToken to keep Map<String, CartItem>'s type arguments at run time. Parse
 * errors are logged and replaced by an empty map.
 */
package de.rendavia.mticket.request.catalog;

import android.content.Context;

import de.rendavia.gson.JsonParseException;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.model.checkout2.CartItem;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class CatalogProductsRequest extends SignedRequest<Map<String, CartItem>>
{
    public CatalogProductsRequest(final Context context)
    {
        super(context, BackendManager.getActiveBackend().getCatalogProductsUrl());
    }

    @Override
    protected boolean needsAuth()
    {
        return false;
    }

    @Override
    protected Map<String, CartItem> parseResponse(final ServerResponse response)
    {
        return parseProducts(response);
    }

    private Map<String, CartItem> parseProducts(final ServerResponse response)
    {
        final Type productMapType = new ProductMapType(this).getType();
        Map<String, CartItem> products;

        try
        {
            // Gson returns null instead of throwing for an empty body, so the result can still be
            // null.
            products = GsonProvider.getGson().fromJson(response.getBody(), productMapType);
        }
        catch (final JsonParseException e)
        {
            // A JsonParseException, which includes Gson's syntax errors, is logged with its class
            // name and message and replaced by an empty mutable map. Other exceptions propagate.
            LogCat.e(logTag, "createResponseObject:" + e.getClass().getSimpleName() + e.getMessage());
            products = new HashMap<>();
        }

        return products;
    }
}
