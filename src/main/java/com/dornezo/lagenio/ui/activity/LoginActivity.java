/*
 * Hosts the login fragment and ends any messaging session first. On create it logs the messaging
 * client out, starts LoginFragment with the intent's extras and clears the badge count. A type 100
 * PostMessage finishes it, and back hides the task instead of closing the screen.
 */
package com.dornezo.lagenio.ui.activity;

import android.os.Bundle;

import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.bean.PostMessage;
import com.dornezo.lagenio.ui.base.BaseActivity;
import com.dornezo.lagenio.ui.fragment.LoginFragment;

import io.rong.imkit.RongIM;

public class LoginActivity extends BaseActivity {

    @Override
    protected void handlePostMessage(PostMessage msg) {
        if (100 == msg.getType()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RongIM.getInstance().logout();
        startFragment(LoginFragment.class, getIntent().getExtras());
        MainApplication.getInstance().setBadgeCount(0);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }


    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }
}
