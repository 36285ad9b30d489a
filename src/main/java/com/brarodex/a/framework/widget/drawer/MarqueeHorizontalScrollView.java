/*
 * HorizontalScrollView that declines every touch event reaching its own onTouchEvent.
 */
package com.brarodex.a.framework.widget.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MarqueeHorizontalScrollView extends HorizontalScrollView {

    public MarqueeHorizontalScrollView(Context context) {
        super(context);
    }

    public MarqueeHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //重写任何touch事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without calling super skips the base class's drag and fling scrolling
        // and reports the event unconsumed, so the parent may handle it.
        return false;
    }
}
