// Stand-in for TimetableView: the callbacks a timetable reports taps and long taps through, and
// the side bar that labels its slots.
package com.zhuangfei.timetable.listener;

import android.view.View;

import com.zhuangfei.timetable.model.Schedule;

import java.util.List;

public interface ISchedule {
    interface OnItemClickListener {
        /** A tap on a cell: the schedules in that cell. */
        void a(View view, List<Schedule> scheduleList);
    }

    interface OnItemLongClickListener {
        /** A long tap on a cell: its day (1-7) and start slot (1-based). */
        void a(View v, int day, int start);
    }

    interface OnSlideBuildListener {
        /** The label of slot pos (0-based), shown in the side bar. */
        String getSlideText(int pos);
    }
}
