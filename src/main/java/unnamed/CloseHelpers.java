package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class CloseHelpers {
    /** Closes after a failure: an error from close() is added to the cause rather than hiding it. */
    public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable t) {
            cause.addSuppressed(t);
        }
    }
}
