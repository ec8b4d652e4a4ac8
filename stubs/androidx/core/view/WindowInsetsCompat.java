// Stand-in for androidx.core (insets part). The served androidx.core AAR cannot run here: ViewCompat
// needs androidx.core's own R, and its resources need android:lStar (API 31), which Debian's API-29
// framework for aapt lacks. These are thin forwards to the platform's View / WindowInsets.
package androidx.core.view;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

/**
 * Wraps the platform's WindowInsets.
 */
public class WindowInsetsCompat {

    private final WindowInsets insets;

    private WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets) {
        // Null is accepted here without a check, unlike androidx, whose toWindowInsetsCompat
        // throws on null insets.
        return new WindowInsetsCompat(insets);
    }

    public WindowInsets toWindowInsets() {
        return insets;
    }

    public Insets getInsets(int typeMask) {
        return Insets.toCompatInsets(insets.getInsets(typeMask));
    }

    public static final class Type {

        private Type() {
        }

        public static int navigationBars() {
            return WindowInsets.Type.navigationBars();
        }
    }
}
