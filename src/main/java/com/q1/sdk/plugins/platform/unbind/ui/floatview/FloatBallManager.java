/*
 * Builds a draggable ball and a bottom leave-area view once per activity, adding them to and
 * removing them from the activity's decor FrameLayout. The touch listener follows each gesture
 * from its down event. A move past the touch slop starts a drag, which puts the leave area under
 * the ball and moves the ball. On release, the code sends a tap to the click listener, hides
 * everything when the ball's centre is over the leave area, or removes just the leave area.
 */
package com.q1.sdk.plugins.platform.unbind.ui.floatview;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.q1.sdk.plugins.platform.unbind.R;

/**
 * A small round ball laid over the activity's content as a child of its decor view, so no overlay
 * permission is needed. A tap tells the click listener; while the ball is dragged a leave area
 * shows at the bottom, and letting the ball go over it hides the ball.
 */
public class FloatBallManager {
    private static final int BALL_SIZE_DP = 48;
    private static final int BALL_TOP_DP = 120;
    private static final int LEAVE_HEIGHT_DP = 96;

    private final Activity activity;
    private final ImageView floatBall;
    private final View leaveWindow;
    private final int touchSlop;
    private OnFloatBallClickListener onFloatBallClickListener;
    /**
     * Raw screen coordinates are used so the measured drag distance is not affected by the ball
     * moving under the finger.
     */
    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    private boolean dragging;

    public interface OnFloatBallClickListener {
        void onFloatBallClick();
    }

    public FloatBallManager(Activity activity) {
        this.activity = activity;
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();

        floatBall = new ImageView(activity);
        floatBall.setId(R.id.float_view);
        floatBall.setImageResource(R.mipmap.bc_common_icon_floatball);
        floatBall.setLayoutParams(new FrameLayout.LayoutParams(dp(BALL_SIZE_DP), dp(BALL_SIZE_DP)));
        floatBall.setY(dp(BALL_TOP_DP));
        // For touch input this runs only through performClick in the up branch, because the touch
        // listener consumes every event.
        floatBall.setOnClickListener(v -> {
            if (onFloatBallClickListener != null) {
                onFloatBallClickListener.onFloatBallClick();
            }
        });
        floatBall.setOnTouchListener(this::onBallTouch);

        // Inflated without a parent so it stays detached until a drag starts; its layout params
        // are set here to anchor it full-width at the bottom.
        leaveWindow = LayoutInflater.from(activity).inflate(R.layout.q1_user_float_leave_window, null);
        leaveWindow.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dp(LEAVE_HEIGHT_DP), Gravity.BOTTOM));
    }

    public void setOnFloatBallClickListener(OnFloatBallClickListener listener) {
        this.onFloatBallClickListener = listener;
    }

    /**
     * Puts the ball on the activity's decor view where it was last left; nothing when it is there.
     */
    public void show() {
        // The parent check makes repeated calls add the ball only once, since adding a view that
        // already has a parent throws.
        if (floatBall.getParent() == null) {
            decorView().addView(floatBall);
        }
    }

    public void hide() {
        removeFromParent(leaveWindow);
        removeFromParent(floatBall);
        dragging = false;
    }

    private boolean onBallTouch(View ball, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = ball.getX();
                startY = ball.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Example: with a 24 px slop, a move of dx 15 and dy 20 has length 25 and starts
                // the drag; after that it stays a drag until up or cancel.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    // Under the ball, so the ball stays visible over it.
                    decorView().addView(leaveWindow, decorView().indexOfChild(ball));
                }
                if (dragging) {
                    ball.setX(startX + dx);
                    ball.setY(startY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // No drag means a tap. It is turned into a click here because returning true on
                // the down event kept the view's own click handling out.
                if (!dragging) {
                    ball.performClick();
                } else if (isOverLeaveWindow(ball)) {
                    hide();
                } else {
                    removeFromParent(leaveWindow);
                    dragging = false;
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeFromParent(leaveWindow);
                dragging = false;
                return true;
            default:
                return false;
        }
    }

    /**
     * The ball's centre is within the leave area's height from the bottom of the decor view.
     */
    private boolean isOverLeaveWindow(View ball) {
        // Example: decor height 2000 px and leave height 288 px give a threshold of 1712; a 144 px
        // ball at y 1680 has its centre at 1752 and is hidden.
        float centerY = ball.getY() + ball.getHeight() / 2f;
        return centerY >= decorView().getHeight() - leaveWindow.getLayoutParams().height;
    }

    private FrameLayout decorView() {
        return (FrameLayout) activity.getWindow().getDecorView();
    }

    private static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 48 dp at density 1.33 is 63.84, plus 0.5 gives 64.34, which
        // the cast cuts to 64 px.
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
