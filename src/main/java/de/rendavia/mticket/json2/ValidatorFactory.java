/*
 * Turns the JSON array of validation definitions for one form field into ValidationRule objects,
 * in array order, each bound to that field. Each element's "type" chooses the rule and the keys it
 * reads, and every typed entry must also carry a "message". Entries whose type is null are
 * skipped, while an unknown type aborts the whole conversion with JsonParseException, and date
 * parse failures are rethrown wrapped in one.
 */
package de.rendavia.mticket.json2;

import de.rendavia.gson.JsonArray;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonParseException;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.device.PhpPatternCompiler;
import de.rendavia.mticket.view.field2.FormField;
import de.rendavia.mticket.view.validation.DateRule;
import de.rendavia.mticket.view.validation.EmptyRule;
import de.rendavia.mticket.view.validation.EqualsRule;
import de.rendavia.mticket.view.validation.FixedDateRule;
import de.rendavia.mticket.view.validation.ForbiddenPatternRule;
import de.rendavia.mticket.view.validation.MaxLengthRule;
import de.rendavia.mticket.view.validation.MaxValueRule;
import de.rendavia.mticket.view.validation.MinLengthRule;
import de.rendavia.mticket.view.validation.MinValueRule;
import de.rendavia.mticket.view.validation.PatternRule;
import de.rendavia.mticket.view.validation.RelativeDateRule;
import de.rendavia.mticket.view.validation.SwitchRule;
import de.rendavia.mticket.view.validation.ValidationRule;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ValidatorFactory {
    public static final String TAG = "c";

    public static List<ValidationRule> createValidators(FormField field, JsonArray jsonArray) {
        List<ValidationRule> validators = new ArrayList<>(jsonArray.size());
        for (JsonElement jsonElement : jsonArray) {
            // Each element must be an object; otherwise getAsJsonObject throws
            // IllegalStateException, which the ParseException handler below does not catch.
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            try {
                // When GsonProvider.isJsonNull reports the type as null, mType stays null and the
                // entry adds nothing, without raising an error.
                String mType = GsonProvider.isJsonNull(jsonObject.get("type")) ? null : jsonObject.get("type").getAsString();

                if (mType != null) {
                    // The message is read before the type is matched, so a missing "message" makes
                    // get() return null and getAsString() throw NullPointerException, even for an
                    // unknown type.
                    String mMessage = jsonObject.get("message").getAsString();
                    ValidationRule validationRule;
                    if ("required".equals(mType)) {
                        validationRule = new EmptyRule(field, mMessage);
                    } else if ("required_for_others".equals(mType)) {
                        validationRule = new SwitchRule(field, mMessage);
                    } else if ("required_if".equals(mType)) {
                        String phpPattern = jsonObject.get("pattern").getAsString();
                        String forField = jsonObject.get("field").getAsString();
                        validationRule = new ForbiddenPatternRule(field, mMessage, PhpPatternCompiler.compilePhpPattern(phpPattern),
                                forField);
                    } else if ("regexp".equals(mType)) {
                        String phpPattern = jsonObject.get("pattern").getAsString();
                        validationRule = new PatternRule(field, mMessage, PhpPatternCompiler.compilePhpPattern(phpPattern));
                    } else if ("min_length".equals(mType)) {
                        // min_length, max_length, min and max read their limit from a key named
                        // like the type itself, so {"type":"max_length","max_length":10} gives a
                        // MaxLengthRule with limit 10.
                        int limit = jsonObject.get("min_length").getAsInt();
                        validationRule = new MinLengthRule(field, mMessage, limit);
                    } else if ("max_length".equals(mType)) {
                        int limit = jsonObject.get("max_length").getAsInt();
                        validationRule = new MaxLengthRule(field, mMessage, limit);
                    } else if ("min".equals(mType)) {
                        int limit = jsonObject.get("min").getAsInt();
                        validationRule = new MinValueRule(field, mMessage, limit);
                    } else if ("max".equals(mType)) {
                        int limit = jsonObject.get("max").getAsInt();
                        validationRule = new MaxValueRule(field, mMessage, limit);
                    } else if ("min_date".equals(mType)) {
                        // The fixed-date rules read their bound from "min" or "max", not from
                        // "min_date" or "max_date", and parse it with DateRule.DATE_FORMAT; a
                        // string that does not fit throws ParseException, which is handled below.
                        // FixedDateRule receives mType, which is the only thing here that
                        // separates the two variants.
                        String dateString = jsonObject.get("min").getAsString();
                        Date date = DateRule.DATE_FORMAT.parse(dateString);
                        validationRule = new FixedDateRule(field, mType, mMessage, date);
                    } else if ("max_date".equals(mType)) {
                        String dateString = jsonObject.get("max").getAsString();
                        Date date = DateRule.DATE_FORMAT.parse(dateString);
                        validationRule = new FixedDateRule(field, mType, mMessage, date);
                    } else if ("min_relative_date".equals(mType)) {
                        // Relative limits come from "min_relative" or "max_relative" as ints, and
                        // mType again is the only thing passed to RelativeDateRule that separates
                        // min from max.
                        int limit = jsonObject.get("min_relative").getAsInt();
                        validationRule = new RelativeDateRule(field, mType, mMessage, limit);
                    } else if ("max_relative_date".equals(mType)) {
                        int limit = jsonObject.get("max_relative").getAsInt();
                        validationRule = new RelativeDateRule(field, mType, mMessage, limit);
                    } else if ("equal_to_field".equals(mType)) {
                        String forField = jsonObject.get("field").getAsString();
                        validationRule = new EqualsRule(field, mMessage, forField);
                    } else {
                        // The exception leaves the loop, so a single unknown entry such as "phone"
                        // discards every rule built so far, not just that entry.
                        throw new JsonParseException("unknown Validator type: " + mType);
                    }

                    validators.add(validationRule);
                }
            } catch (ParseException e) {
                // Wrapping means callers see JsonParseException for both unknown types and bad
                // date strings.
                throw new JsonParseException(e);
            }
        }
        return validators;
    }
}
