// Stand-in for XUI's TabControlView: a segmented control container (only bound from layouts by the project).
package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class TabControlView extends RadioGroup {

    public TabControlView(Context context) {
        super(context);
    }

    public TabControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
