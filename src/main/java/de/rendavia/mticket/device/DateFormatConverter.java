package de.rendavia.mticket.device;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatConverter {

    private static final String TAG = "b";

    private static final Map<String, String> FORMAT_MAP;

    static {

        Map<String, String> formatMap = new HashMap<>();

        // Keys are Formatter-style "%t" conversions and values are SimpleDateFormat letters. Keys
        // differ only in case in some pairs, such as %tA and %ta, and the matching below is
        // case-sensitive.
        formatMap.put("%tA", "EEEE");       // Day of week, locale-specific name (full name)
        formatMap.put("%ta", "EEE");        // Day of week, locale-specific name (short name)
        formatMap.put("%tB", "MMMM");       // Month, locale-specific name (full name)
        formatMap.put("%tb", "MMM");        // Month, locale-specific name (short name)
        formatMap.put("%th", "MMM");        // Month, locale-specific name (short name)
        // These conversions are removed from the pattern instead of translated.
        formatMap.put("%tC", "");           // No java equivalent
        formatMap.put("%td", "dd");         // Day of month, zero padded    ==> 01 - 31
        formatMap.put("%te", "d");          // Day of month, not zero padded    ==> 1 - 31
        formatMap.put("%tD", "MM/dd/yy");   // Equivalent to "%tm/%td/%ty"
        formatMap.put("%tF", "yyyy-MM-dd"); // ISO 8601 date (yyyy-mm-dd)
        formatMap.put("%tj", "DDD");        // Day of year, not zero padded  ==> 1 - 366
        formatMap.put("%tm", "MM");         // Month, zero padded   ==> 01 - 13
        formatMap.put("%tw", "ww");         // Week of the year
        formatMap.put("%tY", "yyyy");       // Year, zero padded, minimum four digits ==> 2020
        formatMap.put("%ty", "yy");         // Year, zero padded, last two digits   ==> 20
        formatMap.put("%tH", "HH");         // Hour of the day (24-hour clock), zero padded ==> 00 - 23
        formatMap.put("%tI", "hh");         // Hour of the day (12-hour clock), zero padded ==> 01 - 12
        formatMap.put("%tk", "H");          // Hour of the day (24-hour clock), not zero padded ==> 0 - 23
        formatMap.put("%tl", "h");          // Hour of the day (12-hour clock), not zero padded ==> 1 - 12
        formatMap.put("%tM", "mm");         // Minute within the hour, zero padded, 00 - 59
        formatMap.put("%tS", "ss");         // Seconds within the minute, zero padded (00 - 60)
        formatMap.put("%tL", "SSS");        // Millisecond, zero padded to three digits ==> 000
        formatMap.put("%tN", "");           // No java equivalent
        formatMap.put("%tp", "a");          // am or pm
        formatMap.put("%Tp", "a");          // am or pm
        formatMap.put("%tz", "Z");          // RFC.822 time zone   ==> -0800
        formatMap.put("%tZ", "z");          // General time zone
        formatMap.put("%tR", "HH:mm");      // Equivalent to %tH:%tM
        formatMap.put("%tT", "HH:mm:ss");   // Equivalent to %tH:%tM:%tS
        formatMap.put("%tr", "hh:mm:ss a"); // Equivalent to %tI:%tM:%tS %Tp

        FORMAT_MAP = Collections.unmodifiableMap(formatMap);
    }

    public static SimpleDateFormat toJavaDateFormat(String jodaPattern, Locale locale) {

        String javaPattern = jodaPattern;
        // Keys hold no regex metacharacters and values hold no '$' or '\', so replaceAll works
        // literally here. No value contains '%', so one replacement never creates another key, and
        // the HashMap's iteration order does not change the result. Example: "%td.%tm.%tY" becomes
        // "dd.MM.yyyy".
        for (String phpKey : FORMAT_MAP.keySet()) {
            // Keys are looked up in the original pattern
            if (jodaPattern.contains(phpKey)) {

                javaPattern = javaPattern.replaceAll(phpKey, FORMAT_MAP.get(phpKey));
            }
        }

        return new SimpleDateFormat(javaPattern, locale);
    }
}
