/*
 * Holds the single Gson instance that the app's JSON mapping is expected to use, with custom
 * adapters registered for dates, integers, form data, corrections, ticket elements, custom models,
 * payment types, payment app data and cart items. It also offers two null checks that treat a Java
 * null and a JSON null the same. Both helpers exist so callers reading optional fields need not
 * test both cases themselves.
 */
package de.rendavia.mticket.common;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.rendavia.gson.Gson;
import de.rendavia.gson.GsonBuilder;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.json.DateDeserializer;
import de.rendavia.mticket.json.FieldTypeDeserializer;
import de.rendavia.mticket.json.FormDataDeserializer;
import de.rendavia.mticket.json.IntegerSerializer;
import de.rendavia.mticket.json.PaymentDeserializer;
import de.rendavia.mticket.json.PaymentTypeDeserializer;
import de.rendavia.mticket.json.TicketElementDeserializer;
import de.rendavia.mticket.json.TicketSerializer;
import de.rendavia.mticket.json.TicketTypeDeserializer;
import de.rendavia.mticket.model.FormData;
import de.rendavia.mticket.model.cart.CartItem;
import de.rendavia.mticket.model.checkout.payment.PaymentAppData;
import de.rendavia.mticket.model.checkout.payment.PaymentType;
import de.rendavia.mticket.model.custom.CustomModel;
import de.rendavia.mticket.model.custom.CustomModelAdapter;
import de.rendavia.mticket.model.ticket.TicketElement;
import de.rendavia.mticket.model.validation.Correction;

import java.util.Date;

public final class GsonProvider
{
  /**
   * Built once when the class loads and shared by every caller. CartItem has two registrations,
   * one with TicketTypeDeserializer and one with TicketSerializer. HTML escaping is off, so
   * characters such as < and & are written as they are instead of as unicode escapes.
   */
  private static Gson gson = new GsonBuilder()
      .registerTypeAdapter(FormData.class, new FormDataDeserializer())
      .registerTypeAdapter(Integer.class, new IntegerSerializer())
      .registerTypeAdapter(Date.class, new DateDeserializer())
      .registerTypeAdapter(Correction.class, new FieldTypeDeserializer())
      .registerTypeAdapter(TicketElement.class, new TicketElementDeserializer())
      .registerTypeAdapter(CustomModel.class, new CustomModelAdapter())
      .registerTypeAdapter(PaymentType.class, new PaymentTypeDeserializer())
      .registerTypeAdapter(PaymentAppData.class, new PaymentDeserializer())
      .registerTypeAdapter(CartItem.class, new TicketTypeDeserializer())
      .registerTypeAdapter(CartItem.class, new TicketSerializer())
      .disableHtmlEscaping()
      .create();

  @NonNull
  public static Gson getGson()
  {
    return gson;
  }

  public static boolean isJsonNull(@Nullable JsonElement element)
  {
    // Returns true both for a missing element and for an explicit JSON null.
    return element == null || element.isJsonNull();
  }

  @Nullable
  public static JsonObject asJsonObjectOrNull(@Nullable JsonElement element)
  {
    // Null and JSON null give null; any other element goes to getAsJsonObject unchecked, so it
    // must really be an object.
    return element == null || element.isJsonNull() ? null : element.getAsJsonObject();
  }
}
