/*
 * Passes fragment pause, resume, view teardown and key presses on to the AgentWeb instance a
 * subclass stores in agentWeb; while that field is null, lifecycle calls only reach super and key
 * presses go unhandled.
 */
package com.dornezo.lagenio.ui.base;

import android.view.KeyEvent;

import com.just.agentweb.core.AgentWeb;

public abstract class BaseWebViewFragment extends BaseFragment {
    protected AgentWeb agentWeb;

    @Override
    public void onDestroyView() {
        if (agentWeb != null) {
            agentWeb.d();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (agentWeb != null) {
            agentWeb.o().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            agentWeb.o().onResume();
        }
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (agentWeb != null) {
            // Whatever the AgentWeb call returns is reported as whether the key was consumed.
            return agentWeb.r(keyCode, event);
        }
        return false;
    }
}
