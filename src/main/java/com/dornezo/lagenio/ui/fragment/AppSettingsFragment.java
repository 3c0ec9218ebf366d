/*
 * Builds the app-settings list screen. initViews loads the section rows, sets the language label,
 * wraps the rows in a CustomTextAdapter on a vertical RecyclerView and adds a logout footer. Row
 * taps go through onItemClick to other pages, the Play Store, a clear-cache prompt or the language
 * selector, whose choice comes back in onFragmentResult under request code 1022. Footer taps pass
 * through the SingleClick aspect in onClick to showLogoutDialog. Both prompt dialogs report to
 * messageHandler with arg1 4 or 5, which then logs out or clears cached files, database tables and
 * chat conversations.
 */
package com.dornezo.lagenio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dbflow5.config.FlowManager;
import com.dbflow5.database.DatabaseWrapper;
import com.dbflow5.query.SQLite;
import com.dbflow5.transaction.ITransaction;
import com.dbflow5.transaction.Transaction;
import com.socks.library.KLog;
import com.wechat.dbflow.WeChatMsgModel;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xaop.aspectj.SingleClickAspectJ;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.app.AppUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.PostMessage;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.bean.ResultBean;
import com.dornezo.lagenio.bean.SectionItem;
import com.dornezo.lagenio.data.DataServer;
import com.dornezo.lagenio.dbflow.AlbumModel;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.CallRecordModel;
import com.dornezo.lagenio.dbflow.DeviceSysMsgModel;
import com.dornezo.lagenio.dbflow.SmsModel;
import com.dornezo.lagenio.dbflow.StepModel;
import com.dornezo.lagenio.dbflow.TrackModel;
import com.dornezo.lagenio.ui.activity.LoginActivity;
import com.dornezo.lagenio.ui.activity.MainActivity;
import com.dornezo.lagenio.ui.adapter.CustomTextAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWConstant;
import com.dornezo.lagenio.utils.DataCleanManager;
import com.dornezo.lagenio.utils.DialogUtils;
import com.dornezo.lagenio.utils.FileUtils;
import com.dornezo.lagenio.utils.LanguageUtils;
import com.dornezo.lagenio.utils.NotificationUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 应用设置
 *
 */
@Page(name = "AppSettings")
public class AppSettingsFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Static part of the onClick join point, built by initJoinPoints in the static initializer;
     * onClick reads it on every click, so it must be set before the first click.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    /**
     * SingleClick annotation of onClick, looked up by reflection on the first click and kept here
     * so later clicks skip the lookup.
     */
    private static Annotation onClickAnnotation;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Created in initAdapter over sectionItems; initRecyclerView, addLogoutFooter and the notify
     * calls all need it to be non-null, so initAdapter must run before them.
     */
    private CustomTextAdapter adapter;
    /**
     * Row models filled by loadSectionData; onItemClick indexes them by position, while onResume
     * and the update methods search them by BaseItemBean type.
     */
    private List<SectionItem> sectionItems = new ArrayList<>();

    /**
     * Receives dialog confirmations: what 19991 with arg1 4 means logout confirmed, arg1 5 means
     * clear cache confirmed; what 23 carries a version query result. Any exception is logged
     * and false is always returned.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message message) {
            try {
                switch (message.what) {
                    // Confirmation from one of the two prompt dialogs; arg1 is the value passed to
                    // showPromptDialog, 4 from showLogoutDialog and 5 from the clear-cache row.
                    case DialogUtils.WHAT_POSITIVE:
                        if (message.arg1 == 4) {
                            // Logout clears the stored token, sets u_id to -1, drops the current
                            // device, user and device list, and announces the change with
                            // PostMessage(100) before the login screen is opened.
                            SettingSPUtils.getInstance().putString("token", "");
                            SettingSPUtils.getInstance().putLong("u_id", -1L);
                            MainApplication.getInstance().applyDeviceModel(null);
                            MainApplication.getInstance().setUserModel(null);
                            MainApplication.getInstance().getDeviceList().clear();
                            EventBus.getDefault().post(new PostMessage(100));
                            ActivityUtils.startActivity(LoginActivity.class);
                        } else if (message.arg1 == 5) {
                            // getContext is null once the fragment is detached, so the file-cache
                            // step is skipped then while the remaining steps still run.
                            if (getContext() != null) {
                                DataCleanManager.clearAllCache(getContext());
                            }
                            // Deletes every row of the seven model tables inside one asynchronous
                            // database transaction, so the deletes do not run on the UI thread.
                            FlowManager.getDatabase(AppDataBase.class)
                                    .beginTransactionAsync(new ITransaction<Object>() {
                                        @Override
                                        public Boolean a(@NonNull DatabaseWrapper databaseWrapper) {
                                            KLog.a("111");
                                            SQLite.delete(AlbumModel.class).execute(FlowManager.getDatabase(AppDataBase.class));
                                            SQLite.delete(CallRecordModel.class).execute(FlowManager.getDatabase(AppDataBase.class));
                                            SQLite.delete(DeviceSysMsgModel.class).execute(FlowManager.getDatabase(AppDataBase.class));
                                            SQLite.delete(StepModel.class).execute(FlowManager.getDatabase(AppDataBase.class));
                                            SQLite.delete(SmsModel.class).execute(FlowManager.getDatabase(AppDataBase.class));
                                            SQLite.delete(TrackModel.class).execute(FlowManager.getDatabase(AppDataBase.class));
                                            SQLite.delete(WeChatMsgModel.class).execute(FlowManager.getDatabase(AppDataBase.class));
                                            return true;
                                        }
                                    })
                                    .p(new Function2<Transaction<Object>, Object, Unit>() {
                                        @Override
                                        public Unit invoke(Transaction<Object> objectTransaction, Object o) {
                                            KLog.a("222");
                                            return null;
                                        }
                                    })
                                    .a()
                                    .f();

                            // File deletion and Glide's disk-cache clear run on a worker thread
                            // because clearDiskCache must not be called on the main thread; the
                            // RongIM clears for private and group conversations follow, and their
                            // failures are logged.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    FileUtils.deleteFile(new File(CWConstant.FILE_PATH));
                                    Glide.get(MainApplication.getInstance()).clearDiskCache();
                                    RongIM.getInstance().clearConversations(new RongIMClient.ResultCallback() {
                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                            KLog.c(errorCode.getMessage());
                                        }

                                        @Override
                                        public void onSuccess(Object o) {
                                        }
                                    }, Conversation.ConversationType.PRIVATE);

                                    RongIM.getInstance().clearConversations(new RongIMClient.ResultCallback() {
                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                            KLog.c(errorCode.getMessage());
                                        }

                                        @Override
                                        public void onSuccess(Object o) {
                                        }
                                    }, Conversation.ConversationType.GROUP);

                                    // activity may be null if the fragment was detached while the
                                    // thread ran. Glide's memory cache must be cleared on the main
                                    // thread, hence runOnUiThread, followed by PostMessage(108)
                                    // and the success toast.
                                    if (null != activity) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Glide.get(MainApplication.getInstance()).clearMemory();
                                                EventBus.getDefault().post(new PostMessage(108));
                                                XToastUtils.toast(R.string.clear_cache_success_prompt);
                                            }
                                        });
                                    }
                                }
                            }).start();
                        }
                        break;
                    // A version query result is used only when its code is 0. The result object is
                    // round-tripped through gson to turn it into a ResultBean, and its version
                    // code, name and description are stored before updateVersionState rereads
                    // them.
                    case 23:
                        if (message.obj != null) {
                            RequestResultBean requestResultBean = (RequestResultBean) message.obj;
                            if (requestResultBean.getCode() == 0) {
                                ResultBean currentVersion = gson.fromJson(gson.toJson(requestResultBean.getResultBean()), ResultBean.class);
                                SettingSPUtils.getInstance().putInt("app_version_code", currentVersion.getVersion());
                                SettingSPUtils.getInstance().putString("app_version_name", currentVersion.getVersion_name());
                                SettingSPUtils.getInstance().putString("app_version_content", currentVersion.getDescription());
                                updateVersionState();
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                // Any exception from either branch, including a failed cast of message.obj, ends
                // here and is logged; returning false lets the Handler's own handleMessage run as
                // well.
                KLog.c(String.valueOf(e));
            }
            return false;
        }
    });

    static {
        // Builds the onClick join-point data when the class loads, before any click can reach
        // onClick.
        initJoinPoints();
    }

    private void initAdapter() {
        // Row taps come back to onItemClick; footer taps are wired separately in addLogoutFooter.
        adapter = new CustomTextAdapter(sectionItems);
        adapter.setOnItemClickListener(this);
    }

    /**
     * 更新版本状态
     */
    private void updateVersionState() {
        // Installed code and name are compared against those saved by the type-23 message. For
        // installed 12 "1.2.0": stored 13 gives isNew true, stored 12 "1.2.1" gives true, and
        // stored 12 "1.2.0" gives false.
        int installedVersionCode = AppUtils.b();
        int latestVersionCode = SettingSPUtils.getInstance().getInt("app_version_code", -1);
        String installedVersionName = AppUtils.d();
        String latestVersionName = SettingSPUtils.getInstance().getString("app_version_name", "");

        // A newer version exists when the stored code is higher, or the codes match but the names
        // differ. With no stored code, latestVersionCode is -1 and this is false.
        boolean isNew = installedVersionCode < latestVersionCode
                || (installedVersionCode == latestVersionCode && !latestVersionName.equals(installedVersionName));
        // Only the first row of type 3, the version row, is changed: its select flag carries
        // isNew, its text is cleared, and the adapter redraws before the loop stops.
        for (SectionItem sectionItem : sectionItems) {
            BaseItemBean baseItemBean = sectionItem.t;
            if (baseItemBean != null && baseItemBean.getType() == 3) {
                if (isNew) {
                    baseItemBean.setContent("");
                    baseItemBean.setSelect(true);
                } else {
                    baseItemBean.setContent("");
                    baseItemBean.setSelect(false);
                }
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * 添加退出登录组件
     */
    private void addLogoutFooter() {
        // Inflating with mRecyclerView as parent but attachToRoot false gives the footer
        // RecyclerView layout params without adding it to the list here.
        View footView = getLayoutInflater().inflate(R.layout.footer_view_btn, mRecyclerView, false);
        // Taps on the footer's rootView go to this fragment's onClick, which passes through the
        // SingleClick aspect to showLogoutDialog; showLogoutDialog acts only on this view id.
        footView.findViewById(R.id.rootView).setOnClickListener(this);
        footView.findViewById(R.id.rootView).setBackgroundResource(R.drawable.btn_custom_item_round_selector);
        ((TextView) footView.findViewById(R.id.tvContent)).setText(R.string.login_out);
        adapter.i(footView);
    }

    /**
     * 更新语言文本
     */
    private void updateLanguageText() {
        // The language row (type 6) takes its text from the stored code: "zh" gives
        // language_type_first, and anything else, including an empty value, gives
        // language_type_second. No adapter refresh happens here, since initViews calls this before
        // the adapter exists.
        for (SectionItem sectionItem : sectionItems) {
            BaseItemBean baseItemBean = sectionItem.t;
            if (baseItemBean != null && baseItemBean.getType() == 6) {
                if ("zh".equals(SettingSPUtils.getInstance().getString("languages", ""))) {
                    baseItemBean.setContent(getString(R.string.language_type_first));
                } else {
                    baseItemBean.setContent(getString(R.string.language_type_second));
                }
            }
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // Uses the fragment's activity as context; initAdapter must already have run, or a null
        // adapter would be set.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view;
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.app_settings);
        return titleBar;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions outside sectionItems are ignored, as are rows without a BaseItemBean.
        if (position >= 0 && position < sectionItems.size()) {
            SectionItem sectionItem = sectionItems.get(position);
            BaseItemBean baseItemBean = sectionItem.t;
            if (baseItemBean != null) {
                switch (baseItemBean.getType()) {
                    case 1://修改密码
                        openPage(ChangePwdFragment.class);
                        break;
                    case 0://消息提醒
                        openPage(MessageNotifyFragment.class);
                        break;
                    case 3://版本更新
                        // Opens the app's page through the market scheme, restricted to the Play
                        // Store package; if no activity can handle it, an error toast is shown
                        // instead of calling startActivity.
                        Uri uri = Uri.parse("market://details?id=com.dornezo.lagenio");
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        intent.setPackage("com.android.vending");
                        if (intent.resolveActivity(activity.getPackageManager()) == null) {
                            XToastUtils.error("Google Play Store not installed");
                        } else {
                            activity.startActivity(intent);
                        }
                        break;
                    case 2:
                        // The clear-cache prompt tags its confirmation with 5, which
                        // messageHandler treats as clear cache; the returned dialog replaces the
                        // fragment's dialog field.
                        dialog = DialogUtils.showPromptDialog(getContext(), dialog, getString(R.string.clear_cache), getString(R.string.clear_cache_prompt), getString(R.string.confirm), getString(R.string.cancel), null, 5, messageHandler);
                        break;
                    case 4:
                        openPage(AboutFragment.class);
                        break;
                    case 6://切换语言
                        // The selector opens in mode 4 with the current language code, and its
                        // choice comes back to onFragmentResult under request code 1022.
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 4);
                        bundle.putString("title", getString(R.string.select_language));
                        bundle.putString("content", SettingSPUtils.getInstance().getString("languages", ""));
                        openPageWithBundleForResult(CustomSelectorFragment.class, bundle, 1022);
                        break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume so the notification row (type 0) shows open or closed according to
        // the current system setting, which the user may have changed while away from this page.
        for (SectionItem sectionItem : sectionItems) {
            BaseItemBean baseItemBean = sectionItem.t;
            if (baseItemBean != null && baseItemBean.getType() == 0) {
                baseItemBean.setContent(getString(NotificationUtils.areNotificationsEnabled2(activity) ? R.string.is_open : R.string.is_close));
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initViews() {
        // Order matters: rows must be loaded before updateLanguageText edits them and before the
        // adapter is built on them; the RecyclerView needs the adapter, and the footer needs both.
        loadSectionData();
        updateLanguageText();
        initAdapter();
        initRecyclerView();
        addLogoutFooter();
    }

    /** Language codes in the order of CustomSelectorFragment's type-4 list (the same as LoginFragment's). */
    private static final String[] LANGUAGE_CODES = {"zh", "en", "in", "pt", "es", "tw", "vi", "ar", "ru", "fr", "ja", "de",
            "pl", "cs", "it", "tr", "th", "bn", "nl", "el", "ro", "af", "sr", "bg", "fil"};

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Other request codes, cancelled results and results without extras are ignored.
        if (requestCode == 1022 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            int languageType = data.getExtras().getInt("type");
            // The selector's index picks the code, e.g. 1 gives "en" and 24 gives "fil". Any index
            // outside 0..24, such as -1 or 25, falls back to "en", and a missing "type" extra
            // reads as 0, giving "zh".
            String language = languageType >= 0 && languageType < LANGUAGE_CODES.length ? LANGUAGE_CODES[languageType] : "en";
            // Stored before being applied, so later reads of "languages", such as
            // updateLanguageText, see the new value.
            SettingSPUtils.getInstance().putString("languages", language);
            LanguageUtils.setLanguage(MainApplication.getInstance(), language);
            LanguageUtils.applyPushLanguage(MainApplication.getInstance(), language);
            // The main screen is started again so every page is built with the new language.
            Intent intent = new Intent(MainApplication.getInstance(), MainActivity.class);
            // NEW_TASK is required to start an activity from the application context, and
            // CLEAR_TASK removes the existing activities so none keeps the old language.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            MainApplication.getInstance().startActivity(intent);
        }
    }

    private void loadSectionData() {
        // DataServer receives the activity and sectionItems, the list it fills with the rows.
        DataServer.getAppSettingsData(activity, sectionItems);
    }

    @SingleClick(1000)
    @Override
    public void onClick(View v) {
        try {
            // Packs the fragment, clicked view and join point into the closure state, which
            // AppSettingsFragment$AjcClosure1.run unpacks in that order to call showLogoutDialog.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspectJ aspect = SingleClickAspectJ.aspectOf();
            Object[] state = {this, v, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new AppSettingsFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = AppSettingsFragment.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            // The aspect receives the closure and the @SingleClick(1000) annotation;
            // showLogoutDialog runs only if the aspect proceeds the join point.
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Any throwable, checked ones included, leaves onClick unchanged: rethrow throws it
            // itself, and the throw keyword only gives the statement a form that does not return.
            throw rethrow(throwable);
        }
    }

    /**
     * 显示退出登陆提示框
     */
    static final void showLogoutDialog(AppSettingsFragment appSettingsFragment, View v, JoinPoint aspectJF) {
        // Only the logout footer's rootView opens the prompt, and its confirmation is tagged 4,
        // which messageHandler treats as logout; other view ids do nothing.
        switch (v.getId()) {
            case R.id.rootView:
                //退出登录
                appSettingsFragment.dialog = DialogUtils.showPromptDialog(appSettingsFragment.getContext(), appSettingsFragment.dialog, appSettingsFragment.getString(R.string.login_out), appSettingsFragment.getString(R.string.login_out_prompt), appSettingsFragment.getString(R.string.confirm), appSettingsFragment.getString(R.string.cancel), null, 4, appSettingsFragment.messageHandler);
                return;
            default:
                return;
        }
    }

    private static void initJoinPoints() {
        // Describes the execution of onClick(View v) returning void; onClick passes this static
        // part to Factory.makeJP on each click.
        Factory factory = new Factory("AppSettingsFragment.java", AppSettingsFragment.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dornezo.lagenio.ui.fragment.AppSettingsFragment", "android.view.View", "v", "", "void"), 216);
    }

    // rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is,
        // while callers see T inferred as RuntimeException.
        throw (T) thrown;
    }
}
