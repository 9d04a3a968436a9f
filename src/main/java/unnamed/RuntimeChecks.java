/*
 * Static helpers for throwing an uninitialized-property error and for null-aware equality through
 * Objects.equals, under which two nulls are equal.
 */
package unnamed;

import java.util.Objects;

public final class RuntimeChecks {
    public static void throwUninitializedProperty(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
