// Stand-in for MaterialSearchBar: a bar with a search icon and a hint; l() opens it for typing
// (an edit field with a back arrow), the back arrow closes it again. Open/close and the keyboard's
// search action go to the OnSearchActionListener; text changes to the added TextWatchers.
package com.mancj.materialsearchbar;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialSearchBar extends LinearLayout {
    public static final int BUTTON_NAVIGATION = 2;
    public static final int BUTTON_BACK = 3;

    public interface OnSearchActionListener {
        void onSearchStateChanged(boolean enabled);

        void onSearchConfirmed(CharSequence text);

        void onButtonClicked(int buttonCode);
    }

    private final ImageView icon;
    private final TextView placeholder;
    private final EditText editText;
    private OnSearchActionListener listener;
    private boolean searchEnabled;
    private int maxSuggestionCount = 5;

    public MaterialSearchBar(Context context) {
        this(context, null);
    }

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(8);
        setPadding(pad, pad, pad, pad);
        icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.ic_menu_search);
        addView(icon, new LayoutParams(dp(24), dp(24)));
        placeholder = new TextView(context);
        placeholder.setText(android.R.string.search_go);
        placeholder.setTextColor(Color.GRAY);
        placeholder.setPadding(pad, 0, pad, 0);
        addView(placeholder, new LayoutParams(0, -2, 1f));
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setBackground(null);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setVisibility(GONE);
        addView(editText, new LayoutParams(0, -2, 1f));
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (listener != null) {
                    listener.onSearchConfirmed(editText.getText());
                }
                return true;
            }
        });
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchEnabled) {
                    if (listener != null) {
                        listener.onButtonClicked(BUTTON_BACK);
                    }
                    disableSearch();
                } else {
                    MaterialSearchBar.this.performClick();
                }
            }
        });
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /** Opens the bar for typing and focuses the edit field. */
    public void l() {
        if (searchEnabled) {
            editText.requestFocus();
            return;
        }
        searchEnabled = true;
        placeholder.setVisibility(GONE);
        editText.setVisibility(VISIBLE);
        icon.setImageResource(android.R.drawable.ic_menu_revert);
        editText.requestFocus();
        if (listener != null) {
            listener.onSearchStateChanged(true);
        }
    }

    public void disableSearch() {
        if (!searchEnabled) {
            return;
        }
        searchEnabled = false;
        editText.setVisibility(GONE);
        placeholder.setVisibility(VISIBLE);
        icon.setImageResource(android.R.drawable.ic_menu_search);
        if (listener != null) {
            listener.onSearchStateChanged(false);
        }
    }

    public boolean isSearchEnabled() {
        return searchEnabled;
    }

    public void setMaxSuggestionCount(int count) {
        maxSuggestionCount = count;
    }

    public void addTextChangeListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public String getText() {
        Editable text = editText.getText();
        return text == null ? "" : text.toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setOnSearchActionListener(OnSearchActionListener listener) {
        this.listener = listener;
    }
}
