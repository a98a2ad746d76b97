/*
 * Checks a profile image's width, height or byte count against a limit read from a JSON widget.
 * The rule type string is parsed into a bit spec: 4 or 8 marks a minimum or maximum, and 1, 2 or 3
 * marks height, width or size. The same string is also the widget key that holds the limit.
 */
package de.rendavia.mticket.view.validation;

import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.view.field2.FormField;
import de.rendavia.mticket.view.field2.ProfileImageField;

public class SizeRule extends ValidationRule {

    private static final String TAG = "e";

    public static boolean isSupportedSpec(String type) {
        return parseSpec(type) != -1;
    }

    /**
     * For example, max_width gives 8|2 = 10 and min_size gives 4|3 = 7; an unknown prefix or
     * suffix returns -1.
     */
    private static int parseSpec(String type) {
        int spec = -1;
        if (type.startsWith("min_")) {
            spec = 4;
        } else {
            if (!type.startsWith("max_")) {
                return -1;
            }

            spec = 8;
        }

        if (type.endsWith("_width")) {
            spec |= 2;
        } else if (type.endsWith("_height")) {
            spec |= 1;
        } else {
            if (!type.endsWith("_size")) {
                return -1;
            }

            spec |= 3;
        }

        return spec;
    }

    private final ProfileImageField target;
    private final int spec;
    private final int limit;

    /**
     * Unsupported types throw IllegalArgumentException. The message comes from the widget's
     * "message" key, and the limit from the key equal to type.
     */
    public SizeRule(ProfileImageField target, String type, JsonObject widget) {
        super(type, target, widget.get("message").getAsString());
        this.target = target;
        int spec = parseSpec(type);
        if (spec == -1) {
            throw new IllegalArgumentException("type == " + type);
        } else {
            this.spec = spec;
            this.limit = widget.get(type).getAsInt();
        }
    }

    public final boolean validate(FormField field, boolean overwrittenValues) {
        // If there is no image, the rule passes.
        if (!target.hasImage()) {
            return true;
        } else {
            int measuredSize;
            // The low two bits pick what is measured; the field argument is not used, target is
            // read instead.
            switch (spec & 3) {
                case 1:
                    measuredSize = target.getBitmap().getHeight();
                    break;
                case 2:
                    measuredSize = target.getBitmap().getWidth();
                    break;
                case 3:
                    measuredSize = target.getImageBytes().length;
                    break;
                default:
                    throw new IllegalStateException("spec == 0x" + Integer.toHexString(spec));
            }

            // Bits 4 and 8 pick an inclusive lower or upper bound.
            switch (spec & 12) {
                case 4:
                    return measuredSize >= limit;
                case 8:
                    return measuredSize <= limit;
                default:
                    throw new IllegalStateException("spec == 0x" + Integer.toHexString(spec));
            }
        }
    }
}
