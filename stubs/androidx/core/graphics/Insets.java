// Stand-in for androidx.core (insets part). The served androidx.core AAR cannot run here: ViewCompat
// needs androidx.core's own R, and its resources need android:lStar (API 31), which Debian's API-29
// framework for aapt lacks. These are thin forwards to the platform's View / WindowInsets.
package androidx.core.graphics;

/**
 * Four edge sizes in pixels.
 */
public final class Insets {

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    private Insets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static Insets toCompatInsets(android.graphics.Insets insets) {
        // This always builds a new object; androidx's version returns the shared Insets.NONE when
        // all four sides are zero.
        return new Insets(insets.left, insets.top, insets.right, insets.bottom);
    }
}
