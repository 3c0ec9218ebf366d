/*
 * Builds a chat input bar from a layout: a text box with a send button, a voice-record button, an
 * emoji grid and add-more buttons. Every click on these children goes to onClick, which packs a
 * join point and a closure and hands them to the SingleClick aspect; the aspect may then reach
 * handleClick through ChatBottomView$AjcClosure1. handleClick switches panels, the keyboard and
 * emoji visibility, and forwards events to the ChatViewCallBack. In record-only mode the bar is
 * hidden, and a touch listener on a text view drives a three-state machine through updateState.
 * setCallBack must be called before touches or add-more clicks, and setActivity before the voice
 * panel can open.
 */
package com.wechat.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wechat.adapter.WeChatEmojiAdapter;
import com.wechat.utils.KeyBoardUtil;
import com.wechat.utils.WeChatEmoji;
import com.wechat.utils.WeChatRecordDialog;
import com.wechat.utils.WeChatRecordManager;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xaop.aspectj.SingleClickAspectJ;
import com.xuexiang.xutil.display.DensityUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.inputfilter.ChineseInputFiler;
import com.dornezo.lagenio.utils.CWConstant;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChatBottomView extends RelativeLayout implements View.OnClickListener {

    /**
     * Built once by the static initializer and reused for every click; onClick passes it to
     * Factory.makeJP.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    /**
     * Empty until the first click, which looks the annotation up by reflection and stores it here
     * for later clicks.
     */
    private static Annotation onClickAnnotation;

    static {
        // Has to run before any click, because onClick reads onClickJoinPoint.
        initJoinPoints();
    }

    /**
     * These fields are filled by ButterKnife.bind in init, so they are null before the constructor
     * finishes.
     */
    @BindView(R.id.chat_audio_lin)
    LinearLayout chat_audio_lin;
    @BindView(R.id.chat_input_lin)
    LinearLayout chat_input_lin;
    @BindView(R.id.et_input_txt)
    EditText chat_input_et;
    @BindView(R.id.add_more_iv)
    ImageView add_more_iv;
    @BindView(R.id.add_more_iv2)
    ImageView add_more_iv2;
    @BindView(R.id.add_more_map)
    ImageView add_more_map;
    @BindView(R.id.add_more_map2)
    ImageView add_more_map2;
    @BindView(R.id.btn_send_txt)
    AppCompatTextView send;
    @BindView(R.id.btn_input_sound)
    AudioRecorderButton btn_input_sound;
    @BindView(R.id.id_chat_all)
    RelativeLayout all_rel;
    @BindView(R.id.emoji_view)
    RecyclerView emoji_view;
    @BindView(R.id.chat_only_record)
    TextView onlyRecord_tv;
    @BindView(R.id.chat_sound_iv)
    ImageView chat_sound_iv;
    @BindView(R.id.chat_text_iv)
    ImageView chat_text_iv;
    /**
     * updateState compares against this value, so a repeated event for the same state does
     * nothing.
     */
    private STATE state = STATE.NORMAL;
    private Activity activity;
    private Context context;
    private WeChatEmojiAdapter emojiAdapter;
    private ChatViewCallBack callBack;
    private WeChatRecordDialog recordDialog;
    private WeChatRecordManager recordManager;
    /**
     * Set true when the finger moves out of range, or on release without a long press; set false
     * when it moves back in range.
     */
    private boolean wantToCancel = false;
    /**
     * Passed to DensityUtils.b in getDistanceToCancel to get the vertical slack used by
     * isOutOfRange.
     */
    private static final int DISTANCE_Y_CANCEL = 60;

    /**
     * Read only in init when the input filter is built, so changing it later does not change the
     * limit.
     */
    private int maxInputLength = 30;
    /**
     * True while the emoji grid is visible; the emoji buttons toggle it, and the text box, the
     * text-mode button and the voice-mode button clear it.
     */
    private boolean emojiShown = false;
    /**
     * Set by setOnlyRecord and never reset, so record-only mode is one-way.
     */
    private boolean onlyRecord;

    /**
     * Must be called after construction, because it uses views bound in init.
     */
    public void setOnlyRecord() {
        onlyRecord = true;
        all_rel.setVisibility(GONE);
        onlyRecord_tv.setVisibility(VISIBLE);
    }

    private void updateState(STATE state) {
        // Example: two out-of-range moves in a row; the first switches to WANT_TO_CANCEL and fires
        // onWantToCancel, and the second is skipped here.
        if (state != this.state) {
            this.state = state;
            switch (state) {
                case NORMAL:
                    // In record-only mode the record button sits inside the hidden all_rel, so its
                    // text and background are left alone.
                    if (onlyRecord) {
                        break;
                    }
                    //录音按钮恢复正常的状态
                    btn_input_sound.setText(getResources().getString(R.string.rc_voice_press_to_input));
                    btn_input_sound.setBackgroundResource(io.rong.imkit.R.drawable.rc_ext_voice_btn_normal);
                    break;
                case RECORDING:
                    if (onlyRecord) {
                        break;
                    }
                    //录音按钮为正在录音的状态
                    btn_input_sound.setBackgroundResource(io.rong.imkit.R.drawable.rc_ext_voice_btn_hover);
                    btn_input_sound.setText(getResources().getString(R.string.rc_voice_release_to_send));
                    break;
                case WANT_TO_CANCEL:
                    //录音按钮为移动过程中的状态
                    callBack.onWantToCancel();
                    if (onlyRecord) {
                        break;
                    }
                    btn_input_sound.setBackgroundResource(io.rong.imkit.R.drawable.rc_ext_voice_btn_normal);
                    btn_input_sound.setText(getResources().getString(R.string.rc_voice_press_to_input));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Implemented by the host to receive text, recording, emoji and add-more events from this bar.
     */
    public interface ChatViewCallBack {
        void onSendText(String text);

        void onStartRecord();

        void onRecordInBounds();

        void onWantToCancel();

        void onAudioFinished(String audioPath, float totalTime);

        void onEmojiSelected(String key);

        void onEmojiHidden();

        void onAddMore();

        void onRecordFinish();
    }

    private enum STATE {
        NORMAL,
        RECORDING,
        WANT_TO_CANCEL;
    }

    /**
     * The layout must be inflated into this view before ButterKnife.bind, because bind looks the
     * ids up among the inflated children; the adapter and listeners come after bind because they
     * use the bound fields.
     */
    private void init(Context context) {
        this.context = context;
        recordDialog = new WeChatRecordDialog(context);
        recordManager = WeChatRecordManager.getInstance(CWConstant.RECORD_DIR);
        LayoutInflater.from(getContext()).inflate(R.layout.wechat_bottom_layout, this);
        ButterKnife.bind(this);
        emojiAdapter = new WeChatEmojiAdapter(context);
        // Seven emoji per row, scrolling vertically.
        final LinearLayoutManager gridLayoutManager = new GridLayoutManager(context, 7);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        emoji_view.setLayoutManager(gridLayoutManager);
        emoji_view.setAdapter(emojiAdapter);

        chat_sound_iv.setOnClickListener(this);
        chat_text_iv.setOnClickListener(this);

        send.setOnClickListener(this);
        ChineseInputFiler chineseInputFiler = new ChineseInputFiler();
        chineseInputFiler.setEditText(chat_input_et);
        chineseInputFiler.setMaxLength(maxInputLength);
        // Replaces the EditText's filter array, so only this filter with its length limit applies.
        chat_input_et.setFilters(new InputFilter[]{chineseInputFiler});
        add_more_iv.setOnClickListener(this);
        add_more_iv2.setOnClickListener(this);
        add_more_map.setOnClickListener(this);
        add_more_map2.setOnClickListener(this);
        chat_input_et.addTextChangedListener(new TextChange());

        chat_input_et.setOnClickListener(this);

        chat_input_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Focusing the text box while the grid is open hides the grid and resets the icon
                // of add_more_map; add_more_map2 keeps its icon.
                if (emojiShown && hasFocus) {
                    emoji_view.setVisibility(GONE);
                    add_more_map.setImageResource(R.drawable.rc_ext_input_panel_emoji);
                    emojiShown = false;
                }
            }
        });
        emojiAdapter.setOnItemListener(new WeChatEmojiAdapter.OnItemListener() {
            @Override
            public void onItemClick(WeChatEmoji.EmojiInfo emojiInfo) {
                if (callBack != null) {
                    callBack.onEmojiSelected(emojiInfo.getStr());
                }
            }
        });
        btn_input_sound.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
            @Override
            public void onRecordStart() {
                if (callBack != null) {
                    callBack.onStartRecord();
                }
            }

            @Override
            public void onRecordFinish(float time, String audioPath) {
                if (callBack != null) {
                    callBack.onAudioFinished(audioPath, time);
                }

            }
        });

        // The touch listener returns false, so the long-click listener below still receives the
        // press.
        onlyRecord_tv.setOnTouchListener(new SoundTounchLinstener());

        onlyRecord_tv.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the press unconsumed; the flag is read and reset on the
                // next release.
                longClicked = true;
                return false;
            }
        });
    }

    /**
     * Static, so one value is shared by every ChatBottomView instance.
     */
    public static boolean longClicked = false;

    /**
     * Each constructor calls init, so every instance is bound and wired before use.
     */
    public ChatBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatBottomView(Context context) {
        super(context);
        init(context);
    }

    class TextChange implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: typing "a" shows send and hides add_more_map; deleting it back to empty
            // reverses both.
            if (s.toString().length() > 0) {
                send.setVisibility(View.VISIBLE);
                add_more_map.setVisibility(View.GONE);
            } else {
                send.setVisibility(View.GONE);
                add_more_map.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setCallBack(ChatViewCallBack callBack) {
        this.callBack = callBack;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        // Describes the execution of onClick(View) on this class, for use as the static part of
        // each click's join point.
        Factory factory = new Factory("ChatBottomView.java", ChatBottomView.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.wechat.widget.ChatBottomView", "android.view.View", "v", "", "void"),
                249);
    }

    // The click is routed through the SingleClick aspect, which decides whether handleClick runs
    @SingleClick()
    @Override
    public void onClick(final View v) {
        try {
            // This view is both the this and target of the join point, and v is its only argument.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspectJ aspect = SingleClickAspectJ.aspectOf();
            Object[] args = {this, v, joinPoint};
            // The closure holds this, v and the join point, so the aspect's proceed can call
            // handleClick with them through run.
            ProceedingJoinPoint proceedingJoinPoint = new ChatBottomView$AjcClosure1(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = onClickAnnotation;
            // The first click looks up the SingleClick annotation on onClick and caches it; later
            // clicks reuse the cached value.
            if (annotation == null) {
                annotation = ChatBottomView.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Rethrows whatever the aspect or the click handler throws, checked or not, without
            // wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static and given the view explicitly because the closure calls it; it branches on the
     * clicked view's id, and ids that match no branch do nothing.
     */
    static final void handleClick(ChatBottomView chatBottomView, View v, JoinPoint joinPoint) {
        int i = v.getId();
        // Tapping the text box closes the emoji grid and keeps focus in the box for typing.
        if (i == R.id.et_input_txt) {
            chatBottomView.emoji_view.setVisibility(View.GONE);
            chatBottomView.add_more_map.setImageResource(R.drawable.rc_ext_input_panel_emoji);
            chatBottomView.chat_input_et.requestFocus();
            chatBottomView.emojiShown = false;
            if (chatBottomView.callBack != null) {
                chatBottomView.callBack.onEmojiHidden();
            }

        } else if (i == R.id.chat_text_iv) {
            chatBottomView.chat_input_lin.setVisibility(View.VISIBLE);
            chatBottomView.chat_audio_lin.setVisibility(View.GONE);
            KeyBoardUtil.openKeyboard(chatBottomView.context, chatBottomView.chat_input_et);
            chatBottomView.emojiShown = false;
            chatBottomView.emoji_view.setVisibility(GONE);
            chatBottomView.add_more_map.setImageResource(R.drawable.rc_ext_input_panel_emoji);
            if (chatBottomView.callBack != null) {
                chatBottomView.callBack.onEmojiHidden();
            }

        } else if (i == R.id.chat_sound_iv) {
            // Without setActivity the voice-mode click is ignored and the panels stay as they are.
            if (chatBottomView.activity == null) {
                return;
            }
            chatBottomView.chat_input_lin.setVisibility(View.GONE);
            chatBottomView.chat_audio_lin.setVisibility(View.VISIBLE);
            chatBottomView.emoji_view.setVisibility(GONE);
            chatBottomView.emojiShown = false;
            chatBottomView.add_more_map2.setImageResource(R.drawable.rc_ext_input_panel_emoji);
            KeyBoardUtil.closeKeyboard(chatBottomView.context, chatBottomView.chat_input_et);

        } else if (i == R.id.add_more_iv || i == R.id.add_more_iv2) {
            // No null check here, so callBack must already be set.
            chatBottomView.callBack.onAddMore();

        } else if (i == R.id.btn_send_txt) {
            // Example: "  hi " sends "hi"; a box with only spaces sends nothing, but it is still
            // cleared below.
            String text = chatBottomView.chat_input_et.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                if (chatBottomView.callBack != null) {
                    chatBottomView.callBack.onSendText(text);
                }
            }
            chatBottomView.chat_input_et.setText("");
            KeyBoardUtil.openKeyboard(chatBottomView.context, chatBottomView.chat_input_et);

        } else if (i == R.id.add_more_map || i == R.id.add_more_map2) {
            // Example: grid hidden, so a tap shows it and closes the keyboard; the next tap hides
            // it, clears the text and reopens the keyboard.
            chatBottomView.emojiShown = !chatBottomView.emojiShown;
            if (chatBottomView.emojiShown) {
                KeyBoardUtil.closeKeyboard(chatBottomView.context, chatBottomView.chat_input_et);
            } else {
                chatBottomView.chat_input_et.setText("");
                KeyBoardUtil.openKeyboard(chatBottomView.context, chatBottomView.chat_input_et);
            }
            // Either way the text panel is shown, so this works from voice mode as well.
            chatBottomView.chat_input_lin.setVisibility(View.VISIBLE);
            chatBottomView.chat_audio_lin.setVisibility(View.GONE);
            chatBottomView.add_more_map.setImageResource(chatBottomView.emojiShown ? R.drawable.rc_ext_toggle_keyboard_btn : R.drawable.rc_ext_input_panel_emoji);
            chatBottomView.add_more_map2.setImageResource(chatBottomView.emojiShown ? R.drawable.rc_ext_toggle_keyboard_btn : R.drawable.rc_ext_input_panel_emoji);
            chatBottomView.emoji_view.setVisibility(chatBottomView.emojiShown ? View.VISIBLE : View.GONE);

        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int getDistanceToCancel() {
        return DensityUtils.b(context, DISTANCE_Y_CANCEL);
    }

    /**
     * x must lie within [0, width]; y may go getDistanceToCancel() beyond the top or bottom edge.
     * Example: height 100 and slack d, so any y from -d to 100+d counts as in range.
     */
    private boolean isOutOfRange(int x, int y) {
        if (x < 0 || x > getWidth()) {
            return true;
        }
        if (y < -getDistanceToCancel() || y > getHeight() + getDistanceToCancel()) {
            return true;
        }
        return false;
    }

    /**
     * Handles touches on the record-only text view and turns them into state changes and callback
     * events.
     */
    private class SoundTounchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    updateState(STATE.RECORDING);
                    // callBack is called without a null check on every touch path, so it must be
                    // set before the user presses.
                    callBack.onStartRecord();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isOutOfRange(x, y)) {
                        updateState(STATE.WANT_TO_CANCEL);
                        wantToCancel = true;
                    } else {
                        // Unlike the state change, this fires on every in-range move event, not
                        // only on entering the range.
                        callBack.onRecordInBounds();
                        updateState(STATE.RECORDING);
                        wantToCancel = false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends recording the same way as lifting the finger.
                case MotionEvent.ACTION_UP:
                    updateState(STATE.NORMAL);
                    callBack.onRecordFinish();
                    // A release that was never a long press is marked as cancelled.
                    if (!longClicked) {
                        wantToCancel = true;
                    }
                    longClicked = false;
                    break;
            }
            // Returning false leaves the event unconsumed so the view's own handling, including
            // long-press detection, still runs.
            return false;
        }
    }

}
