package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;

public final class IoHelpers {
    /** Reads the reader to its end; the caller closes it. */
    public static String readText(Reader reader) throws IOException {
        StringWriter writer = new StringWriter();
        char[] buffer = new char[8192];
        for (int count; (count = reader.read(buffer)) >= 0; ) {
            writer.write(buffer, 0, count);
        }
        return writer.toString();
    }
}
