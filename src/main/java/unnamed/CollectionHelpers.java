/*
 * Static helper that picks a random element from any collection. It copies the collection to an
 * ArrayList and indexes it with ThreadLocalRandom.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.NoSuchElementException;
import java.util.concurrent.ThreadLocalRandom;

public final class CollectionHelpers {
    /** A random element; an empty collection throws NoSuchElementException. */
    public static Object random(Collection collection) {
        if (collection.isEmpty()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        // The copy gives index access to sets as well; nextInt(size) returns a value from 0 to
        // size minus 1.
        return new ArrayList<Object>(collection).get(ThreadLocalRandom.current().nextInt(collection.size()));
    }
}
