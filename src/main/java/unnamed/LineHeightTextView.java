/*
 * A text view that also applies a line height from a text appearance when its `setTextAppearance`
 * is called. The line height is read from two style indexes and may be a direct dimension or a
 * reference to a theme attribute.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.example.cmsplayer.R;

public final class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // The line-height step only runs when this theme boolean lookup returns true.
        if (ThemeUtils.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(resId, Styleables.lineHeightAppearance);
            // Index 2 is tried first and index 4 only if index 2 gives no size.
            int resolveDimensionPixelSize = resolveDimensionPixelSize(getContext(), obtainStyledAttributes, 2, 4);
            obtainStyledAttributes.recycle();
            // A result of -1 means neither index gave a size, so the line height stays as it was.
            if (resolveDimensionPixelSize >= 0) {
                setLineHeight(resolveDimensionPixelSize);
            }
        }
    }

    // 依次尝试各属性，直到得到有效尺寸；属性指向主题属性时从主题中解析
    public static int resolveDimensionPixelSize(Context context, TypedArray typedArray, int... iArr) {
        int dimensionPixelSize = -1;
        // The loop stops at the first index that gives a size of 0 or more; with no indexes it
        // returns -1.
        for (int i = 0; i < iArr.length && dimensionPixelSize < 0; i++) {
            int i2 = iArr[i];
            TypedValue typedValue = new TypedValue();
            // Type 2 is an attribute reference, so `data` holds the theme attribute id, which is
            // then looked up in the current theme.
            if (typedArray.getValue(i2, typedValue) && typedValue.type == 2) {
                TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(0, -1);
                obtainStyledAttributes.recycle();
            } else {
                // Plain dimensions are read directly, with -1 when the index has no value.
                dimensionPixelSize = typedArray.getDimensionPixelSize(i2, -1);
            }
        }
        // Example: index 2 unset gives -1, then index 4 pointing to a theme attribute of 20 px
        // returns 20.
        return dimensionPixelSize;
    }
}
