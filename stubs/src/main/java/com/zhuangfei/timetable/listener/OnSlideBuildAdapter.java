// Stand-in for TimetableView: the default side bar; labels each slot with its number, or with the
// time text set through c(String[]).
package com.zhuangfei.timetable.listener;

public class OnSlideBuildAdapter implements ISchedule.OnSlideBuildListener {
    private String[] times;

    public OnSlideBuildAdapter c(String[] times) {
        this.times = times;
        return this;
    }

    @Override
    public String getSlideText(int pos) {
        String number = String.valueOf(pos + 1);
        if (times != null && pos < times.length && times[pos] != null && times[pos].length() > 0) {
            return number + "\n" + times[pos].replace("-", "\n");
        }
        return number;
    }
}
