// Stand-in for TimetableView: anything that can be shown as a timetable cell.
package com.zhuangfei.timetable.model;

public interface ScheduleEnable {
    Schedule getSchedule();
}
