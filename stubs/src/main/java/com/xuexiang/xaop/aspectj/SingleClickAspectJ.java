// Stand-in for XAOP's SingleClickAspectJ: the around-advice of @SingleClick methods. It proceeds
// with the click unless the same view was clicked less than the annotation's interval ago.
package com.xuexiang.xaop.aspectj;

import android.os.SystemClock;
import android.view.View;

import com.xuexiang.xaop.annotation.SingleClick;

import org.aspectj.lang.ProceedingJoinPoint;

public class SingleClickAspectJ {
    private static final SingleClickAspectJ INSTANCE = new SingleClickAspectJ();
    private static final long DEFAULT_INTERVAL = 1000;

    private long lastClickTime;
    private int lastViewId = View.NO_ID;
    private boolean clicked;

    public static SingleClickAspectJ aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, SingleClick singleClick) throws Throwable {
        View view = null;
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }
        long interval = singleClick != null ? singleClick.value() : DEFAULT_INTERVAL;
        if (view != null && isFastDoubleClick(view, interval)) {
            return null;
        }
        return joinPoint.proceed();
    }

    private synchronized boolean isFastDoubleClick(View view, long interval) {
        long now = SystemClock.elapsedRealtime();
        int viewId = view.getId();
        if (clicked && viewId == lastViewId && now - lastClickTime < interval) {
            return true;
        }
        clicked = true;
        lastClickTime = now;
        lastViewId = viewId;
        return false;
    }
}
