// Stand-in for RongCloud IMKit's RongExtension: the conversation input bar (text box, send button
// and the plugin row from the extension config), built in code.
package io.rong.imkit.conversation.extension;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.util.List;

import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class RongExtension extends LinearLayout {
    public interface OnSendListener {
        void onSend(String text);
    }

    private final EditText inputEditText;

    public RongExtension(Context context, final Fragment fragment, Conversation.ConversationType type, String targetId,
                         final OnSendListener sendListener) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout inputRow = new LinearLayout(context);
        inputEditText = new EditText(context);
        inputRow.addView(inputEditText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText(android.R.string.ok);
        send.setOnClickListener(v -> {
            String text = inputEditText.getText().toString().trim();
            if (!text.isEmpty()) {
                sendListener.onSend(text);
                inputEditText.setText("");
            }
        });
        inputRow.addView(send);
        addView(inputRow);
        List<IPluginModule> plugins = RongExtensionManager.getInstance().getExtensionConfig().getPluginModules(type, targetId);
        if (plugins != null && !plugins.isEmpty()) {
            LinearLayout pluginRow = new LinearLayout(context);
            for (int i = 0; i < plugins.size(); i++) {
                final IPluginModule plugin = plugins.get(i);
                final int index = i;
                Button button = new Button(context);
                button.setText(plugin.obtainTitle(context));
                button.setOnClickListener(v -> plugin.onClick(fragment, this, index));
                pluginRow.addView(button);
            }
            addView(pluginRow);
        }
    }

    public EditText getInputEditText() {
        return inputEditText;
    }
}
