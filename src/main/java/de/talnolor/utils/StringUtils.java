package de.talnolor.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * String helpers: splitting and joining, bytes and text, product strings, key=value records.
 * <p>
 * A product string holds one character per product, '1' for a selected one: character n stands
 * for bit n of the product bit field ("101" is bits 0 and 2).
 */
public final class StringUtils {

    private static final String DEFAULT_SEPARATOR = "|";

    private StringUtils() {
    }

    // ---- split and join

    /**
     * Splits the text at each occurrence of the separator (taken literally); empty parts stay.
     * Null gives an empty array.
     */
    @NonNull
    public static String[] split(@Nullable String text, @NonNull String separator) {
        if (text == null) {
            return new String[0];
        }
        List<String> parts = new ArrayList<>();
        int start = 0;
        int index;
        while (!separator.isEmpty() && (index = text.indexOf(separator, start)) >= 0) {
            parts.add(text.substring(start, index));
            start = index + separator.length();
        }
        parts.add(text.substring(start));
        return parts.toArray(new String[0]);
    }

    @NonNull
    public static String join(@Nullable String[] parts, @NonNull String separator) {
        if (parts == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }

    @NonNull
    public static String join(@Nullable List<String> parts, @NonNull String separator) {
        return parts == null ? "" : join(parts.toArray(new String[0]), separator);
    }

    @NonNull
    public static String join(@Nullable String[] parts) {
        return join(parts, DEFAULT_SEPARATOR);
    }

    // ---- bytes and text (UTF-8)

    @NonNull
    public static byte[] toBytes(@Nullable String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    @Nullable
    public static String fromBytes(@Nullable byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    @NonNull
    public static byte[] encode(@Nullable String text) {
        return toBytes(text);
    }

    @Nullable
    public static String decode(@Nullable byte[] bytes) {
        return fromBytes(bytes);
    }

    @Nullable
    public static String c(@Nullable byte[] bytes) {
        return fromBytes(bytes);
    }

    @Nullable
    public static String result(@Nullable byte[] bytes) {
        return fromBytes(bytes);
    }

    @Nullable
    public static String usedCache(@Nullable byte[] bytes) {
        return fromBytes(bytes);
    }

    @NonNull
    public static byte[] parseData(@Nullable String text) {
        return toBytes(text);
    }

    // ---- key=value records

    /**
     * Reads "key=value" lines; the key ends at the first '='. Lines without one are skipped.
     */
    @NonNull
    public static Map<String, String> parseMap(@Nullable String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null) {
            return map;
        }
        for (String line : split(text, "\n")) {
            if (line.endsWith("\r")) {
                line = line.substring(0, line.length() - 1);
            }
            int eq = line.indexOf('=');
            if (eq > 0) {
                map.put(line.substring(0, eq), line.substring(eq + 1));
            }
        }
        return map;
    }

    @NonNull
    public static Map<String, String> toMap(@Nullable byte[] data) {
        return parseMap(fromBytes(data));
    }

    // ---- products

    /**
     * The product bit field of a product string; null or empty gives 0.
     */
    public static int productsToBits(@Nullable String products) {
        int bits = 0;
        if (products != null) {
            for (int i = 0; i < products.length() && i < Integer.SIZE; i++) {
                if (products.charAt(i) == '1') {
                    bits |= 1 << i;
                }
            }
        }
        return bits;
    }

    /**
     * The product string of a bit field, as long as its highest set bit.
     */
    @NonNull
    public static String bitsToProducts(int bits) {
        int length = Integer.SIZE - Integer.numberOfLeadingZeros(bits);
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append((bits & (1 << i)) != 0 ? '1' : '0');
        }
        return sb.toString();
    }

    public static int parseProductBitfield(@Nullable String products) {
        return productsToBits(products);
    }

    public static int toBitmask(@Nullable String products) {
        return productsToBits(products);
    }

    @NonNull
    public static String fromBitmask(int bits) {
        return bitsToProducts(bits);
    }

    @NonNull
    public static String toProductString(int bits) {
        return bitsToProducts(bits);
    }

    /** The product filter string of a bit field, as bitsToProducts. */
    @NonNull
    public static String productFilter(int bits) {
        return bitsToProducts(bits);
    }

    // ---- numbers

    /**
     * A delay in minutes; a time difference across midnight (more than twelve hours either way)
     * is brought back into the day, and an unknown difference (Integer.MIN_VALUE) stays unknown.
     */
    public static int normalizeDelay(int minutes) {
        if (minutes == Integer.MIN_VALUE) {
            return minutes;
        }
        final int day = 24 * 60;
        if (minutes > day / 2) {
            return minutes - day;
        }
        if (minutes < -day / 2) {
            return minutes + day;
        }
        return minutes;
    }

    public static int toMinutes(int minutes) {
        return normalizeDelay(minutes);
    }

    /**
     * The colour as "#RRGGBB", without its alpha.
     */
    @NonNull
    public static String toHtmlColor(int color) {
        return String.format("#%06X", color & 0xFFFFFF);
    }
}
