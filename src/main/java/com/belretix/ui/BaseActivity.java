package com.belretix.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the IM screens. afterFinish runs once the screen has been asked to finish and closes the
 * soft keyboard it may have left open.
 */
public class BaseActivity extends AppCompatActivity {

    protected void afterFinish() {
        hideSoftInput();
    }

    public void hideSoftInput() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
