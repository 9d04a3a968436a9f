package unnamed;

import java.util.Collections;
import java.util.List;

public final class ListHelpers {
    /** A read-only list of the one element. */
    public static List listOf(Object element) {
        return Collections.singletonList(element);
    }
}
