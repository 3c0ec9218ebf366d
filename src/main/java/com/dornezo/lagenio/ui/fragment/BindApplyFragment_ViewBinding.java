/*
 * Binds a BindApplyFragment's title, prompt, input label, edit field and confirm button to views
 * found inside a source view, and routes confirm clicks to the fragment's onClick. The constructor
 * fills these fields after the base binding runs. Unbind clears them, detaches the click listener
 * and then calls the base unbind; it can succeed only once.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class BindApplyFragment_ViewBinding extends BaseFragment_ViewBinding {
    private BindApplyFragment target;

    /**
     * Kept so unbind can detach the listener from the same view.
     */
    private View viewConfirmBtn;

    @UiThread
    public BindApplyFragment_ViewBinding(final BindApplyFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvTitlePrompt = Utils.findRequiredViewAsType(source, R.id.tvTitlePrompt, "field 'mTvTitlePrompt'", TextView.class);
        target.mTvInput = Utils.findRequiredViewAsType(source, R.id.tvInput, "field 'mTvInput'", TextView.class);
        target.mEtInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'mEtInput'", EditText.class);
        // Looked up once as a plain View so one reference serves both the typed field cast and the
        // click listener.
        View view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'mConfirmBtn' and method 'onClick'");
        target.mConfirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'mConfirmBtn'", Button.class);
        viewConfirmBtn = view;
        // Forwards debounced clicks on the confirm button to the fragment
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        BindApplyFragment target = this.target;
        // A second unbind finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvTitlePrompt = null;
        target.mTvInput = null;
        target.mEtInput = null;
        target.mConfirmBtn = null;

        // Removing the listener stops the view holding the anonymous listener, which captures the
        // fragment.
        viewConfirmBtn.setOnClickListener(null);
        viewConfirmBtn = null;

        // Base bindings are cleared last, after this subclass's own fields.
        super.unbind();
    }
}
