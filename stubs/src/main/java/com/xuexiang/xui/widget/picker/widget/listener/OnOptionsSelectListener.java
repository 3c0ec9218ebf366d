// Stand-in for XUI's OnOptionsSelectListener: told the selected option indexes when the picker is confirmed.
package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    boolean onOptionsSelect(View view, int options1, int options2, int options3);
}
