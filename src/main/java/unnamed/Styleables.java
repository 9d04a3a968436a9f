package unnamed;

import com.example.cmsplayer.R;

public final class Styleables {
    /**
     * The text-appearance attributes LineHeightTextView reads, in ascending id order as
     * obtainStyledAttributes needs: android:textSize (0x01010095), android:letterSpacing
     * (0x010104b6), android:lineHeight (0x0101057f, index 2), then the app's fontFamily and
     * lineHeight (index 4). App ids (0x7f...) are above all android ones, and aapt2 numbers the
     * attrs by name, so fontFamily (now 0x7f040174) comes before lineHeight (now 0x7f040217).
     */
    public static final int[] lineHeightAppearance = {
            android.R.attr.textSize, android.R.attr.letterSpacing, android.R.attr.lineHeight,
            R.attr.fontFamily, R.attr.lineHeight};
}
