package com.dornezo.lagenio.bean;

import com.zhuangfei.timetable.model.Schedule;
import com.zhuangfei.timetable.model.ScheduleEnable;

/**
 * One timetable cell: course name, start period, length in periods, day of week (1-7) and the
 * room text (the period's time range).
 */
public class CoureseBean implements ScheduleEnable {
    private String name;
    private int start;
    private int step;
    private int day;
    private String room;

    public CoureseBean(String name, int start, int step, int day) {
        this(name, start, step, day, "");
    }

    public CoureseBean(String name, int start, int step, int day, String room) {
        this.name = name;
        this.start = start;
        this.step = step;
        this.day = day;
        this.room = room;
    }

    @Override
    public Schedule getSchedule() {
        return new Schedule(name, room, day, start, step);
    }
}
