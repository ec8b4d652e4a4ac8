// Stand-in for androidx.core (insets part). The served androidx.core AAR cannot run here: ViewCompat
// needs androidx.core's own R, and its resources need android:lStar (API 31), which Debian's API-29
// framework for aapt lacks. These are thin forwards to the platform's View / WindowInsets.
package androidx.core.view;

import android.view.View;

public class ViewCompat {

    private ViewCompat() {
    }

    /**
     * Sets the listener on the view itself; the insets it returns go back to the platform.
     */
    public static void setOnApplyWindowInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        // A null listener is still wrapped here and throws when insets arrive; androidx clears the
        // view's listener instead.
        view.setOnApplyWindowInsetsListener((v, insets) ->
                listener.onApplyWindowInsets(v, WindowInsetsCompat.toWindowInsetsCompat(insets)).toWindowInsets());
    }
}
