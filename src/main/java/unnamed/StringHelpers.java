/*
 * Static string helpers on CharSequence. Most convert to String and delegate to String methods,
 * while split and trim walk the text by hand.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class StringHelpers {
    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        // regionMatches returns false when prefix is longer than s, so short input gives false
        // rather than an exception.
        return s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    /** defaultMask is the compiler's default-argument mask: every call here takes the case-sensitive search. */
    public static int indexOf(CharSequence s, String part, int startIndex, int defaultMask) {
        return s.toString().indexOf(part, startIndex);
    }

    /** Splits at each literal delimiter (the earliest match wins); empty parts are kept. */
    public static List split(CharSequence s, String[] delimiters) {
        String text = s.toString();
        List<String> parts = new ArrayList<>();
        int start = 0;
        while (true) {
            int at = -1;
            String found = null;
            for (String delimiter : delimiters) {
                int index = text.indexOf(delimiter, start);
                // The delimiter found earliest wins. On a tie, the first one in the array keeps
                // the match because the comparison is strict.
                if (index >= 0 && (at < 0 || index < at)) {
                    at = index;
                    found = delimiter;
                }
            }
            if (found == null) {
                parts.add(text.substring(start));
                return parts;
            }
            parts.add(text.substring(start, at));
            // Scanning resumes after the delimiter. For example, "a,,b" split on "," gives a, an
            // empty part and b, and a trailing delimiter adds a final empty part.
            start = at + found.length();
        }
    }

    /** Drops leading and trailing whitespace. */
    public static CharSequence trim(CharSequence s) {
        int start = 0;
        int end = s.length() - 1;
        while (start <= end && Character.isWhitespace(s.charAt(start))) {
            start++;
        }
        while (end >= start && Character.isWhitespace(s.charAt(end))) {
            end--;
        }
        // For empty or all-whitespace input, end drops below start and the result is the empty
        // range start..start; e.g. three spaces give subSequence(3, 3).
        return s.subSequence(start, end + 1);
    }

    public static boolean contains(CharSequence s, CharSequence part) {
        return s.toString().contains(part);
    }
}
