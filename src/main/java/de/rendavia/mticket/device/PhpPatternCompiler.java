package de.rendavia.mticket.device;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * This is necessary if PHP-based Regex-Patterns should be used in Java.
 */
public final class PhpPatternCompiler {

    /**
     * Compiles a given PHP-based Pattern to a Java-usable Pattern.
     *
     * @param phpPattern PHP-based Pattern String.
     * @return Java-usable Pattern Instance.
     */
    public static Pattern compilePhpPattern(String phpPattern) {
        if (phpPattern == null) {
            // A null pattern is reported as a PatternSyntaxException, like a malformed pattern
            // from Pattern.compile.
            throw new PatternSyntaxException("phpPattern can not be null", "null", 0);
        }

        //Expects PHP-Pattern to look like "/<pattern>/<flags>" and also provides fallbacks if delimiters are missing

        int firstDelimIndex = phpPattern.indexOf("/"); //This can not be smarter since Regex also allows '/' in the regular expression unescaped
        int lastDelimIndex = phpPattern.lastIndexOf("/");

        String pattern;
        String flags = "";

        //No delimiters available
        if (lastDelimIndex <= 0 || firstDelimIndex == lastDelimIndex) {
            //Expecting whole String to be a pattern, no flags given
            pattern = phpPattern;
        } else {
            //Extract pattern (may contain additional delimiters)
            pattern = phpPattern.substring(firstDelimIndex + 1, lastDelimIndex);
            if (phpPattern.length() > lastDelimIndex) {
                flags = phpPattern.substring(lastDelimIndex + 1);
            }
        }


        int javaFlags = 0;
        // Only i, s and m are translated. Any other flag letters are ignored.
        if (flags.contains("i")) { //Case Insensitively
            javaFlags |= Pattern.CASE_INSENSITIVE;
        }
        if (flags.contains("s")) {
            javaFlags |= Pattern.DOTALL;
        }
        if (flags.contains("m")) { //Line-by-Line
            javaFlags |= Pattern.MULTILINE;
        }

        return Pattern.compile(pattern, javaFlags);
    }
}
