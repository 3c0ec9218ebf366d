// Stand-in for XPage's CoreAnim: the page switch animation named in @Page(anim = ...).
package com.xuexiang.xpage.enums;

public enum CoreAnim {
    none(0, 0),
    slide(android.R.anim.slide_in_left, android.R.anim.slide_out_right),
    fade(android.R.anim.fade_in, android.R.anim.fade_out);

    private final int enter;
    private final int exit;

    CoreAnim(int enter, int exit) {
        this.enter = enter;
        this.exit = exit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }
}
