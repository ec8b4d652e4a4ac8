// Stand-in for the Unity engine's player activity (not available here): a plain Activity that hosts
// the game; its content is an empty FrameLayout where Unity's player view would be.
package com.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
