// Stand-in for TimetableView: one cell of the timetable (name, room text, day 1-7, start slot, length in slots).
package com.zhuangfei.timetable.model;

public class Schedule {
    private String name;
    private String room;
    private int day;
    private int start;
    private int step = 1;

    public Schedule() {
    }

    public Schedule(String name, String room, int day, int start, int step) {
        this.name = name;
        this.room = room;
        this.day = day;
        this.start = start;
        this.step = step;
    }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getRoom() { return room; }

    public void setRoom(String room) { this.room = room; }

    public int getDay() { return day; }

    public void setDay(int day) { this.day = day; }

    public int getStart() { return start; }

    public void setStart(int start) { this.start = start; }

    public int getStep() { return step; }

    public void setStep(int step) { this.step = step; }
}
