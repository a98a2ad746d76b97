/*
 * Builds a visibility rule for a form field from a JSON condition object, chosen by its "type":
 * always, never, on_demand (taken from the field itself) or condition, which compiles a PHP-style
 * pattern and ties it to another field's id.
 */
package de.rendavia.mticket.json2;

import de.rendavia.gson.JsonDeserializationContext;
import de.rendavia.gson.JsonDeserializer;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.device.PhpPatternCompiler;
import de.rendavia.mticket.view.field2.FormField;
import de.rendavia.mticket.view.field2.visibility.AlwaysVisibility;
import de.rendavia.mticket.view.field2.visibility.ConditionalVisibility;
import de.rendavia.mticket.view.field2.visibility.NeverVisibility;

import java.lang.reflect.Type;

public class ConditionDeserializer implements JsonDeserializer {
    private static final String TAG = "d";

    /**
     * Each visibility this instance creates receives this one field, so a separate deserializer is
     * needed for each field.
     */
    private FormField form;

    public ConditionDeserializer(FormField formfield) {
        this.form = formfield;
    }

    @Override
    public Object deserialize(JsonElement jsonItem, Type type, JsonDeserializationContext context) {
        String itemType;
        if (jsonItem.isJsonObject()) {
            JsonObject jsonObject = jsonItem.getAsJsonObject();
            if (jsonObject.has("type") && jsonObject.get("type").isJsonPrimitive()) {
                itemType = jsonObject.get("type").getAsString();
                if ("always".equals(itemType)) {
                    return new AlwaysVisibility(form);
                } else if ("never".equals(itemType)) {
                    return new NeverVisibility(form);
                } else if ("on_demand".equals(itemType)) {
                    // The field builds this itself, so the field decides what on-demand visibility
                    // means.
                    return form.createVisibleCondition();
                } else if ("condition".equals(itemType)) {
                    // Both "pattern" and "field" must be present: a missing key makes get() return
                    // null, and getAsString() then throws NullPointerException, which nothing here
                    // catches.
                    final String phpPattern = jsonObject.get("pattern").getAsString();
                    final String targetId = jsonObject.get("field").getAsString();
                    return new ConditionalVisibility(form, PhpPatternCompiler.compilePhpPattern(phpPattern), targetId);
                } else {
                    // Unknown types are logged and fall through to the null return below, so
                    // "sometimes" yields no visibility.
                    LogCat.e(TAG, "deserialize: unkown type=" + itemType);
                }
            }
        }

        // Non-objects and a missing or non-primitive "type" also return null, and these cases are
        // not logged.
        return null;
    }
}
