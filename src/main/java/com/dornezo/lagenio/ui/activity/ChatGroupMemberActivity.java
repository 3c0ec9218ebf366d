/*
 * Opens ChatGroupMemberFragment with the launching intent's extras unchanged, and adds no session
 * check or back handling of its own.
 */
package com.dornezo.lagenio.ui.activity;

import android.os.Bundle;

import com.dornezo.lagenio.ui.base.BaseActivity;
import com.dornezo.lagenio.ui.fragment.ChatGroupMemberFragment;

public class ChatGroupMemberActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFragment(ChatGroupMemberFragment.class, getIntent().getExtras());
    }
}
