package de.talnolor.utils.sort;

import de.talnolor.utils.TextFormatter;

import java.math.BigInteger;
import java.util.Comparator;

/**
 * Compares the string forms of objects in natural order: runs of digits are
 * compared by their numeric value, other parts are compared as text.
 */
public class NaturalOrderComparator implements Comparator<Object> {
    /**
     * Compares word by word, and the first differing word decides; when one string runs out with
     * all compared words equal, the shorter string sorts first.
     */
    @Override
    public int compare(Object str1, Object str2) {
        String s1 = str1.toString();
        String s2 = str2.toString();
        int s1len = s1.length();
        int s2len = s2.length();
        int s1i = 0;
        int s2i = 0;
        while (s1i < s1len && s2i < s2len) {
            String s1word = TextFormatter.getCharacterRun(s1, s1len, s1i);
            s1i += s1word.length();
            String s2word = TextFormatter.getCharacterRun(s2, s2len, s2i);
            s2i += s2word.length();

            int p;

            // if s1word=="001", s2word=="3", return "001" < "3"
            if (TextFormatter.isDigit(s1word.charAt(0)) && TextFormatter.isDigit(s2word.charAt(0))) {
                //noinspection ConstantConditions
                p = new BigInteger(s1word).compareTo(new BigInteger(s2word));
                if (p != 0) {
                    return p;
                }
            } else {
                // Non-digit words are compared as localized text; a zero result moves on to the
                // next word pair.
                p = TextFormatter.compareStrings(s1word, s2word);
            }

            if (p != 0) {
                return p;
            }
        }
        return s1len - s2len;
    }
}
