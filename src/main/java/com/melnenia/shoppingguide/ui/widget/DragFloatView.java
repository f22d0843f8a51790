/*
 * Moves itself under the finger through its translation. A down records the finger's raw position
 * and the current translation, and each later move adds the finger's travel to that start.
 * Children keep their taps, because the view takes the gesture over only once a move passes the
 * touch slop.
 */
package com.melnenia.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A floating view the user can drag around; a tap still reaches its children.
 */
public class DragFloatView extends RelativeLayout {
    private final int touchSlop;
    private float downX, downY, startX, startY;

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The system's touch slop in pixels for this screen's density; a shorter move stays a tap
        // for the children.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private void startTouch(MotionEvent event) {
        downX = event.getRawX();
        downY = event.getRawY();
        startX = getTranslationX();
        startY = getTranslationY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(event);
        }
        // Once a move past the slop is intercepted, the child gets a cancel and the rest of the
        // gesture comes to onTouchEvent here.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Raw screen coordinates are used, so the view's own movement does not shift the
            // reference point.
            setTranslationX(startX + event.getRawX() - downX);
            setTranslationY(startY + event.getRawY() - downY);
        }
        return true;
    }
}
