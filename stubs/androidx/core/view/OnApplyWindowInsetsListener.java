// Stand-in for androidx.core (insets part). The served androidx.core AAR cannot run here: ViewCompat
// needs androidx.core's own R, and its resources need android:lStar (API 31), which Debian's API-29
// framework for aapt lacks. These are thin forwards to the platform's View / WindowInsets.
package androidx.core.view;

import android.view.View;

public interface OnApplyWindowInsetsListener {

    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}
