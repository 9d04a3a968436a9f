/*
 * An abstract class that adds nothing to ThemeUtils.
 */
package unnamed;

public abstract class ThemeUtilsBase extends ThemeUtils {
}
