package unnamed;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads values of the current theme's attributes. Not final: ThemeUtilsBase extends it.
 */
public class ThemeUtils {
    /**
     * The attribute's value when the theme sets it to a boolean, else defaultValue.
     */
    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }
}
