/*
 * Shows a four-column grid of the group chat members stored for the device named by imei, and lets
 * the user clear that group's chat history. setupViews runs loadMembers before the adapter is
 * built, because loadMembers may replace the members list that the adapter is constructed from. In
 * the sorted list the device's own entry is first, whether found or made up, and an "add member"
 * tile is last. Tapping that tile opens QRCodeFragment. The clear button passes through the
 * SingleClick around-advice to a confirm dialog, and that dialog's handler deletes either local
 * WeChatMsgModel rows or the RongIM group messages, depending on device_type.
 */
package com.dornezo.lagenio.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dbflow5.config.FlowManager;
import com.dbflow5.query.OperatorGroup;
import com.dbflow5.query.SQLite;
import com.wechat.dbflow.WeChatMsgModel;
import com.wechat.dbflow.WeChatMsgModel_Table;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xaop.aspectj.SingleClickAspectJ;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceInfoModel;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.PortraitModel;
import com.dornezo.lagenio.dbflow.PortraitModel_Table;
import com.dornezo.lagenio.ui.adapter.ChatGroupMemberAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.DialogUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

/**
 * @describe 聊天群成员情况
 */
@Page(name = "ChatGroupMember",params = {"imei"})
public class ChatGroupMemberFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    // Static join point describing onClick, built once by preClinit in the static initializer and
    // reused for every click.
    private static JoinPoint.StaticPart onClickStaticPart;
    // SingleClick annotation of onClick, looked up by reflection on the first click and cached
    // afterwards.
    private static Annotation singleClickAnnotation;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @AutoWired
    String imei;

    // Starts empty, so when imei is empty loadMembers still yields just the device placeholder and
    // the add tile.
    private List<PortraitModel> members=new ArrayList<>();

    private ChatGroupMemberAdapter adapter;

    static {
        preClinit();
    }

    private void initAdapter() {
        adapter=new ChatGroupMemberAdapter(members);
        adapter.setOnItemClickListener(this);
    }

    // Queries every PortraitModel row whose imei matches and treats the row whose userId equals
    // imei as the device itself. For example, rows [A, B, D] with D.userId == imei become [D, A,
    // B, add]. If no row matches, a placeholder is inserted at index 0, giving [placeholder, A, B,
    // add].
    private void loadMembers() {
        if (!TextUtils.isEmpty(imei)) {
            members = SQLite.select().from(PortraitModel.class).where(PortraitModel_Table.imei.i(imei)).queryList(FlowManager.getDatabase(AppDataBase.class));
        }
        boolean isHaveAdmin = false;
        for (int i = 0; i < members.size(); i++) {
            PortraitModel model = members.get(i);
            if (model.getUserId().equals(imei)) {
                isHaveAdmin = true;
                // The remove and reinsert are followed at once by break, so the index shift caused
                // by remove never affects the loop.
                if (i!= 0){
                    members.remove(i);
                    members.add(0, model);
                }
                break;
            }
        }
        PortraitModel model=new PortraitModel();
        // The add tile is recognised by its url holding the resource id as text; onItemClick
        // compares against the same string.
        model.setUrl(String.valueOf(R.mipmap.ic_add_member));
        model.setName(getString(R.string.chat_group_member_add));
        members.add(model);
        if (!isHaveAdmin) {
            DeviceInfoModel deviceInfoModel = getDeviceInfoModel();
            int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
            // Uses the stored nickname when a device-info row exists and its nickname is
            // non-empty. Otherwise it uses the "baby" string for device types 0, 2, 3, 4 and 7 and
            // the "device" string for every other type.
            String name = deviceInfoModel == null ? deviceType == 0 || deviceType == 2 || deviceType == 3 || deviceType == 4 || deviceType == 7 ?
                    getString(R.string.baby) : getString(R.string.device) :
                    TextUtils.isEmpty(deviceInfoModel.getNickname()) ?
                            (deviceType == 0 || deviceType == 2 || deviceType == 3 || deviceType == 4 || deviceType == 7 ?
                                    getString(R.string.baby):getString(R.string.device)) : deviceInfoModel.getNickname();
            // The placeholder has an empty url, and both userId and imei are set to imei, so the
            // loop above would match it on a later load.
            PortraitModel m = new PortraitModel();
            m.setUrl("");
            m.setName(name);
            m.setUserId(imei);
            m.setImei(imei);
            members.add(0, m);
        }
    }

    private void initRecyclerView() {
        GridLayoutManager layoutManager=new GridLayoutManager(activity,4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    // Receives the clear-history dialog's result. It acts only when what is 19991, arg1 is 17 (the
    // value onClearButtonClicked passes to showConfirmDialog) and imei is non-empty. Returning false
    // leaves the message for the Handler's own handleMessage as well.
    private  Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                if (msg.what == DialogUtils.WHAT_POSITIVE && msg.arg1 == 17 && !TextUtils.isEmpty(imei)) {
                    int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
                    // For device types 2 to 6 the history lives in the local WeChatMsgModel table,
                    // and rows matching the current device's imei and u_id with receive_id "1" are
                    // deleted. Any other type deletes the RongIM GROUP conversation whose target
                    // id is imei.
                    if (deviceType == 2 || deviceType == 3 || deviceType == 4 || deviceType == 5 || deviceType == 6) {
                        SQLite.delete(WeChatMsgModel.class).where(OperatorGroup.y(OperatorGroup.w()
                                .t(WeChatMsgModel_Table.imei.i(getCurrentDevice().getImei()))
                                .t(WeChatMsgModel_Table.uid.i(getCurrentDevice().getU_id()))
                                .t(WeChatMsgModel_Table.receive_id.i("1")))).execute(FlowManager.getDatabase(AppDataBase.class));

                    } else {
                        // 删除消息
                        IMCenter.getInstance().deleteMessages(Conversation.ConversationType.GROUP, imei, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
                    }
                }
            } catch (Exception e) {
            }
            return false;
        }
    });

    // Builds the static join-point part for onClick's signature; this runs in the static
    // initializer, before any click can happen.
    private static void preClinit() {
        Factory factory = new Factory("ChatGroupMemberFragment.java", ChatGroupMemberFragment.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dornezo.lagenio.ui.fragment.ChatGroupMemberFragment", "android.view.View",
                        "v", "", "void"), 178);
    }

    // The real click body, reached only through the closure when the SingleClick advice proceeds.
    // It reacts to clearBtn alone and reuses fragment.dialog when building the prompt, handing
    // over handler so the choice comes back as a message.
    static final void onClearButtonClicked(ChatGroupMemberFragment fragment, View v, JoinPoint joinPoint) {
        if (v.getId()==R.id.clearBtn){
            fragment.dialog= DialogUtils.showConfirmDialog(fragment.getContext(),fragment.dialog, fragment.getString(R.string.prompt), fragment.getString(R.string.profile_clean_group_chat_history),
                    fragment.getString(R.string.confirm), fragment.getString(R.string.cancel), null, 17,fragment.handler);
        }
    }

    @SingleClick
    @OnClick({
            R.id.clearBtn
    })
    public void onClick(View v){
        // Runs the click body through the @SingleClick around-advice
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspectJ aspect = SingleClickAspectJ.aspectOf();
            Object[] state = {this, v, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ChatGroupMemberFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                annotation = ChatGroupMemberFragment.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Anything thrown by the advice or the body, checked or not, is rethrown unchanged
            // rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against a position outside the current list, for example one delivered after the
        // list changed.
        if (position >= 0 && position < members.size()) {
            PortraitModel m = members.get(position);
            if (String.valueOf(R.mipmap.ic_add_member).equals(m.getUrl())) {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.invitate_member));
                bundle.putInt("type", 0);
                openPageWithBundle(QRCodeFragment.class, bundle);
            }
        }
    }

    @Override
    protected void initArgs() {
        // XRouter fills imei from the arguments Bundle through the AutoWired injector before the
        // views are set up.
        XRouter.getInstance().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar=super.initTitleBar();
        titleBar.r(R.string.chat_group_member);
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_group_member;
    }

    @Override
    protected void initViews() {
        loadMembers();
        initAdapter();
        initRecyclerView();
        // The clear button is hidden for device types 2 to 6 and for a current device whose type
        // is 35; it is visible in every other case, including when there is no current device.
        int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
        if (deviceType == 2 || deviceType == 3 || deviceType == 4 || deviceType == 5 || deviceType == 6) {
            findViewById(R.id.clearBtn).setVisibility(View.GONE);
        } else {
            DeviceModel deviceModel= getCurrentDevice();
            if(deviceModel!=null&&deviceModel.getDevice_type()==35){
                findViewById(R.id.clearBtn).setVisibility(View.GONE);
            }else{
                findViewById(R.id.clearBtn).setVisibility(View.VISIBLE);
            }
        }
    }

    // Type erasure turns the cast into a no-op, so a checked Throwable escapes without being
    // declared. The RuntimeException return type only lets callers write throw sneakyThrow(...).
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
