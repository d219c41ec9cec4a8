/*
 * A RelativeLayout that installs a MultiTouchListener on itself. It intercepts its children's
 * touch events only while a static flag is set. enableTouch sets that flag, and since it is
 * static, the change applies to every ContainerLayout at once.
 */
package com.telrania.dslrblur.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

import com.telrania.dslrblur.utils.MultiTouchListener;

public class ContainerLayout extends RelativeLayout {

    private MultiTouchListener mtl;
    public static boolean inProgress =false;
    ScaleGestureDetector scaleDetector;
    Context context;
    public ContainerLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        mtl= new MultiTouchListener();
        setOnTouchListener(mtl);
    }
    public void enableTouch(boolean value){
        inProgress = value;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When true, the layout takes over all touch events, so its MultiTouchListener receives
        // them instead of the child views.
        return inProgress;
    }
}
