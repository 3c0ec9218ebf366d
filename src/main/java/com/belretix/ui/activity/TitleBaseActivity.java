/*
 * Base for screens with a title bar. onCreate installs the base frame, colours the status bar,
 * finds the title bar and the ViewFlipper container, and makes the left button finish by default.
 * Both setContentView overloads then place a subclass layout inside the container, so subclasses
 * must call them after super.onCreate.
 */
package com.belretix.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;

import com.belretix.ui.BaseActivity;
import com.belretix.ui.view.SealTitleBar;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.dornezo.lagenio.R;

public abstract class TitleBaseActivity extends BaseActivity {

    private ViewFlipper container;
    private SealTitleBar titleBar;

    @Override
    public void finish() {
        // afterFinish runs after super.finish whenever finish is called, whether by the back
        // button or by a subclass.
        super.finish();
        afterFinish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses BaseActivity's setContentView so the base frame fills the window; this class's own
        // override would add into a container that has not been found yet.
        super.setContentView(R.layout.activity_base);
        StatusBarUtils.l(this);
        StatusBarUtils.k(this, Color.parseColor("#55BEBE"));
        titleBar = (SealTitleBar) findViewById(R.id.title_bar);
        container = (ViewFlipper) findViewById(R.id.layout_container);
        setTitleType(SealTitleBar.Type.NORMAL);
        getTitleBar().setOnBtnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 通过一个View来设置layout布局。
     *
     */
    @Override
    public void setContentView(View view) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1.0f);
        // The view fills the container at weight 1; container is only set in onCreate.
        container.addView(view, lp);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the layout root's own parameters, and the overload
        // above replaces them with match-parent.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    public SealTitleBar getTitleBar() {
        return titleBar;
    }

    public void setTitleType(SealTitleBar.Type type) {
        titleBar.setType(type);
    }
}
