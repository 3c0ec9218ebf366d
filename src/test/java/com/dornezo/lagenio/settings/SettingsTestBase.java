package com.dornezo.lagenio.settings;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ServerTestBase;
import com.dornezo.lagenio.ui.activity.MainActivity;
import com.dornezo.lagenio.ui.fragment.MoreFragment;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** A parent with a bound watch on the main screen; pages are reached from the More tab's rows. */
public abstract class SettingsTestBase extends ServerTestBase {

    protected static final String IMEI = "1234567890";
    protected MainActivity main;

    protected void start() throws Exception {
        registerWithWatch("parent@example.com", "secret12", IMEI);
        main = (MainActivity) logIn("parent@example.com", "secret12");
    }

    /** The page on top of the main screen's page container. */
    protected Fragment top() {
        List<Fragment> fs = main.getSupportFragmentManager().getFragments();
        for (int i = fs.size() - 1; i >= 0; i--) {
            Fragment f = fs.get(i);
            if (f.isAdded() && !f.isHidden() && f.getId() == android.R.id.content) {
                return f;
            }
        }
        return null;
    }

    /** Selects the More tab and taps the row titled title; returns the page it opened. */
    protected Fragment openRow(int title) throws Exception {
        main.getBottomNavigationView().setSelectedItemId(R.id.navMore);
        Host.idle();
        MoreFragment more = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MoreFragment) {
                more = (MoreFragment) f;
            }
        }
        Host.click(row(more.getView().findViewById(R.id.recyclerview), main.getString(title)));
        return top();
    }

    /** Selects the More tab and taps its header: the personal centre. */
    protected Fragment personalCentre() throws Exception {
        main.getBottomNavigationView().setSelectedItemId(R.id.navMore);
        Host.idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MoreFragment) {
                Host.click(f.getView().findViewById(R.id.clInfo));
            }
        }
        return top();
    }

    /** The row of a list that shows text. */
    protected static View row(RecyclerView list, String text) throws Exception {
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            Host.idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            if (holder != null && find(holder.itemView, text) != null) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The view under root that shows text, or null. */
    protected static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types text into the dialog on screen and taps its button labelled button. */
    protected static void answerDialog(String text, int button) throws Exception {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (text != null) {
            ((EditText) first(root, EditText.class)).setText(text);
        }
        Host.click(find(root, root.getContext().getString(button)));
    }

    /** Sets the hour and minute columns of the time picker on screen and confirms. */
    protected static void pickTime(int hour, int minute) throws Exception {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> pickers = new ArrayList<>();
        all(root, NumberPicker.class, pickers);
        ((NumberPicker) pickers.get(0)).setValue(hour);
        ((NumberPicker) pickers.get(1)).setValue(minute);
        Host.click(find(root, root.getContext().getString(R.string.confirm)));
    }

    private static void all(View root, Class<?> type, List<View> out) {
        if (type.isInstance(root)) {
            out.add(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all(((ViewGroup) root).getChildAt(i), type, out);
            }
        }
    }

    /** The first view of a type under root, or null. */
    protected static View first(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Closes the top page as the back key does. */
    protected void back() throws Exception {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.idle();
    }

    /** Asks the server about the watch with the app's own session. */
    protected JsonObject watch(String path, String... keyValues) throws Exception {
        String[] all = new String[keyValues.length + 4];
        all[0] = "token";
        all[1] = MainApplication.getInstance().getUserModel().getToken();
        all[2] = "imei";
        all[3] = IMEI;
        System.arraycopy(keyValues, 0, all, 4, keyValues.length);
        return call(path, all);
    }

    /** A stored setting's field on the server, or "" when never set. */
    protected String stored(String path, String field) throws Exception {
        JsonObject reply = watch(path);
        return reply.has(field) ? reply.get(field).getAsString() : "";
    }
}
