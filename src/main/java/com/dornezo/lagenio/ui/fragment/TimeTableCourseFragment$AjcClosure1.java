/*
 * Lets an around-advice run TimeTableCourseFragment.showAddCourseDialog later. run unpacks the
 * fragment, the view and the join point from the state array in the order onClick packs them, and
 * returns null.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TimeTableCourseFragment$AjcClosure1 extends AroundClosure {
    public TimeTableCourseFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TimeTableCourseFragment.showAddCourseDialog((TimeTableCourseFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
