/*
 * Wires CameraCaptureFragment's views after the base binding runs. It looks up the flash-light
 * button, the try-input text view and the IMEI-input view in the source view, stores two of them
 * on the fragment, and sends clicks on the button and the IMEI-input view to the fragment's
 * onClick through debouncing listeners. Call unbind once, after the constructor; it clears the
 * fragment fields and listeners before the base unbind.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;
import com.dornezo.lagenio.ui.widget.textview.QMUISpanTouchFixTextView;

public class CameraCaptureFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * This is null once unbind has run, which is how a second unbind call is detected and
     * rejected.
     */
    private CameraCaptureFragment target;
    private View flashLightView;
    private View inputImeiView;

    @UiThread
    public CameraCaptureFragment_ViewBinding(final CameraCaptureFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ibFlashLight, "field 'mIbFlashLight' and method 'onClick'");
        target.mIbFlashLight = Utils.castView(view, R.id.ibFlashLight,
                "field 'mIbFlashLight'", ImageButton.class);
        // Kept so unbind can remove the click listener later.
        flashLightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.mTvTryInputImei = Utils.findRequiredViewAsType(source, R.id.tvTryInputImei,
                "field 'mTvTryInputImei'", QMUISpanTouchFixTextView.class);

        // Only the click handler is bound here; no fragment field holds this view, so
        // inputImeiView is the only reference unbind can use.
        view = Utils.findRequiredView(source, R.id.tvInputImei, "method 'onClick'");
        inputImeiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CameraCaptureFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIbFlashLight = null;
        target.mTvTryInputImei = null;

        flashLightView.setOnClickListener(null);
        flashLightView = null;
        inputImeiView.setOnClickListener(null);
        inputImeiView = null;

        // The base bindings are released last, after this subclass's own fields and listeners.
        super.unbind();
    }
}
