package unnamed;

public final class StringParsing {
    /** The decimal number in s, or null when s is no number. */
    public static Long toLongOrNull(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
