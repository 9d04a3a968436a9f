/*
 * Singleton list of size zero. AbstractList builds the read methods from get and size, and its add
 * and set throw UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

/** The one shared empty, read-only list. */
public final class EmptyListImpl extends AbstractList<Object> implements RandomAccess {
    public static final EmptyListImpl INSTANCE = new EmptyListImpl();

    private EmptyListImpl() {
    }

    @Override
    public Object get(int index) {
        // Every index, 0 included, throws.
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}
