/*
 * Lets the user edit one entry made of name with MAC, latitude and longitude, and address, then
 * sends the whole merged list of entries to the current device. initArgs fills the arguments, and
 * initViews builds rows of type 0, 1 and 2 from the model and shows them in a RecyclerView.
 * Tapping a row opens another page with a request code, and onFragmentResult writes the returned
 * value into the row of the matching type. The save button passes through the SingleClick aspect
 * into handleSwitchClick, which validates the rows, merges them by MAC with the saved list, joins
 * every entry into one string and sends it; handler reacts to the reply.
 */
package com.dornezo.lagenio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xaop.aspectj.SingleClickAspectJ;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.bean.SectionItem;
import com.dornezo.lagenio.bean.WifiCorrectBean;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.adapter.CustomTextAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

/**
 * Registers the page by name with the three argument keys that initArgs injects into the fields
 * below.
 */
@Page(name = "ChangeWifiCorrect", params = {"title", "list", "model"})
public class ChangeWifiCorrectFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    // Join point and cached @SingleClick annotation used by the woven onClick
    private static JoinPoint.StaticPart clickJoinPoint;
    private static Annotation singleClickAnnotation;

    // Text passed to the title bar in initTitleBar.
    @AutoWired
    String title;

    // JSON array of the entries already saved; initData parses it into savedWifiList and the save
    // handler merges with it.
    @AutoWired
    String list;

    // The entry being edited; when it is absent, initData substitutes one with every field empty,
    // so the rows start blank.
    @AutoWired
    WifiCorrectBean model;

    @BindView(R.id.switchBtn)
    Button mSwitchBtn;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private CustomTextAdapter adapter;
    // Rows in order: a header, the name, lat/lng and address rows (types 0, 1, 2), then another
    // header; onFragmentResult and the save handler both scan it by type.
    private List<SectionItem> sectionItems = new ArrayList<>();

    // Gson parses list into this with no element type, so the elements are generic maps, which the
    // save handler converts back through JSON.
    private List savedWifiList = new ArrayList<>();
    // Entries to send, cleared and rebuilt on every save.
    private ArrayList<WifiCorrectBean> resultList = new ArrayList<>();

    static {
        // Builds the static join point before any click reaches onClick.
        initStaticJoinPoints();
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.s(title);
        return titleBar;
    }

    private void initAdapter() {
        adapter = new CustomTextAdapter(sectionItems);
        adapter.setOnItemClickListener(this);
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only result code -1 is handled, and only when the result carries extras.
        if (resultCode != -1) return;
        if (data == null) return;
        Bundle bundle = data.getExtras();
        if (bundle == null) return;
        // Each case uses the request code that onItemClick passes for that row type and updates
        // only the first row of that type.
        switch (requestCode) {
            case 1888:
                for (SectionItem item : sectionItems) {
                    BaseItemBean itemBean = item.t;
                    if (itemBean == null) continue;
                    if (itemBean.getType() == 0) {
                        // The returned "name" is displayed, and "content" goes into the group, the
                        // slot where initData puts the MAC and where save reads it back.
                        itemBean.setContent(bundle.getString("name"));
                        itemBean.setGroup(bundle.getString("content"));
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
                break;
            case 1889:
                for (SectionItem item : sectionItems) {
                    BaseItemBean itemBean = item.t;
                    if (itemBean == null) continue;
                    if (itemBean.getType() == 1) {
                        String content = bundle.getString("content");
                        itemBean.setGroup(content);
                        // Splits only at a dash that follows a digit: "22.5-114.1" gives ["22.5",
                        // "114.1"], and "-33.8--151.2" gives ["-33.8", "-151.2"].
                        String[] split = content.split("(?<=\\d)-");
                        // Displays latitude and longitude on two lines, as initData does.
                        itemBean.setContent(split[0] + "\n" + split[1]);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
                break;
            case 1890:
                for (SectionItem item : sectionItems) {
                    BaseItemBean itemBean = item.t;
                    if (itemBean == null) continue;
                    if (itemBean.getType() == 2) {
                        // Only the displayed text changes for the address row; its group is left
                        // alone.
                        itemBean.setContent(bundle.getString("name"));
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores positions outside the list.
        if (position < 0 || position >= sectionItems.size()) return;
        SectionItem sectionItem = sectionItems.get(position);
        final BaseItemBean itemBean = sectionItem.t;
        if (itemBean == null) return;
        switch (itemBean.getType()) {
            case 0:
                // The picker's answer returns to onFragmentResult under 1888.
                openPageForResult(WifiSelectFragment.class, 1888);
                break;
            case 1:
                Bundle latlngBundle = new Bundle();
                // Sends the row's current "lat-lng" group string to the map page.
                latlngBundle.putString("content", itemBean.getGroup());
                openPageWithBundleForResult(WifiSelectMapFragment.class, latlngBundle, 1889);
                break;
            case 2:
                Bundle nameBundle = new Bundle();
                nameBundle.putString("title", itemBean.getTitle());
                // Sends the row's title and current text, with a fixed "type" of 11, to the input
                // page.
                nameBundle.putInt("type", 11);
                nameBundle.putString("content", itemBean.getContent());
                openPageWithBundleForResult(CustomInputSecondFragment.class, nameBundle, 1890);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view_btn;
    }

    @Override
    protected void initArgs() {
        // Sets title, list and model from the page arguments; initData depends on them.
        XRouter.getInstance().inject(this);
    }

    @Override
    protected void initViews() {
        mSwitchBtn.setText(R.string.save);
        // initData must come first because initAdapter hands sectionItems to the adapter, and
        // initRecyclerView needs the adapter that initAdapter creates.
        initData();
        initAdapter();
        initRecyclerView();
    }

    private void initData() {
        // With no model, blank fields show empty rows, and save rejects them until they are
        // filled.
        if (model == null) {
            model = new WifiCorrectBean();
            model.setSsid("");
            model.setLat("");
            model.setLng("");
            model.setMac("");
            model.setAddress("");
        }
        savedWifiList.clear();
        // When list is empty, savedWifiList stays empty, and save sends only the edited entry.
        if (!TextUtils.isEmpty(list)) {
            savedWifiList = gson.fromJson(list, ArrayList.class);
        }
        SectionItem groupItem = new SectionItem(true, null);
        sectionItems.add(groupItem);
        BaseItemBean nameItem = new BaseItemBean(0, getString(R.string.wifi_name), model.getSsid());
        nameItem.setBgDrawable(R.drawable.btn_custom_top_radius);
        nameItem.setHasArrow(true);
        // The MAC is kept in the name row's group and becomes the merge key on save.
        nameItem.setGroup(model.getMac());

        sectionItems.add(new SectionItem(nameItem));


        BaseItemBean latlngItem = new BaseItemBean(1, getString(R.string.wifi_latlng), model.getLat() + "\n" + model.getLng());
        // Stored as "lat-lng". A negative coordinate adds another "-", so save splits only at a
        // "-" that follows a digit.
        latlngItem.setGroup(model.getLat() + "-" + model.getLng());
        latlngItem.setHasArrow(true);
        sectionItems.add(new SectionItem(latlngItem));

        BaseItemBean addressItem = new BaseItemBean(2, getString(R.string.wifi_address), model.getAddress());
        addressItem.setBgDrawable(R.drawable.btn_custom_bottom_radius);
        addressItem.setHasArrow(true);
        sectionItems.add(new SectionItem(addressItem));

        SectionItem groupItem2 = new SectionItem(true, null);
        sectionItems.add(groupItem2);
    }

    // Handles the reply to setWifiAddress; only messages with what 101 are acted on.
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                if (msg.what == 101) {
                    if (msg.obj != null) {
                        RequestResultBean resultBean = (RequestResultBean) msg.obj;
                        // Codes 0 and 4 both report an empty -1 result and close the page, each
                        // with its own toast; code 1 only shows an error; RequestToastUtils
                        // handles any other code.
                        if (resultBean.getCode() == 0) {
                            XToastUtils.toast(R.string.send_success_prompt);
                            Intent intent = new Intent();
                            intent.putExtras(new Bundle());
                            setFragmentResult(-1, intent);
                            popToBack();
                        } else if (resultBean.getCode() == 4) {
                            XToastUtils.toast(R.string.wait_online_update_prompt);
                            Intent intent = new Intent();
                            intent.putExtras(new Bundle());
                            setFragmentResult(-1, intent);
                            popToBack();
                        } else if (resultBean.getCode() == 1) {
                            XToastUtils.toast(R.string.send_error_prompt);
                        } else {
                            RequestToastUtils.showRequestResultToast(resultBean.getCode());
                        }
                    } else {
                        XToastUtils.toast(R.string.request_unkonow_prompt);
                    }
                }
            } catch (Exception e) {
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @OnClick(R.id.switchBtn)
    @SingleClick
    public void onClick(View view) {
        try {
            // Wraps this call as a join point and hands a closure over handleSwitchClick to
            // SingleClickAspectJ.aroundJoinPoint, which decides whether the closure runs.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspectJ aspect = SingleClickAspectJ.aspectOf();
            Object[] state = {this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ChangeWifiCorrectFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            // The SingleClick annotation is read by reflection on the first click and cached in
            // the static field for later clicks.
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                annotation = ChangeWifiCorrectFragment.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Lets any Throwable from the aspect escape unchanged, checked or not.
            throw rethrow(throwable);
        }
    }

    // Performs the save. It is static and takes the fragment as a parameter because the closure
    // calls it with its state array.
    static final void handleSwitchClick(ChangeWifiCorrectFragment fragment, View view, JoinPoint joinPoint) {
        if (view.getId() == R.id.switchBtn) {
            if (!NetworkUtils.b()) {
                RequestToastUtils.showNetworkErrorToast();
                return;
            }
            WifiCorrectBean modelResult = new WifiCorrectBean();
            // Copies each typed row into modelResult; the first invalid row shows its error and
            // ends the save.
            for (SectionItem sectionItem : fragment.sectionItems) {
                BaseItemBean itemBean = sectionItem.t;
                if (itemBean == null) continue;
                switch (itemBean.getType()) {
                    case 0:
                        if (TextUtils.isEmpty(itemBean.getContent())
                                || TextUtils.isEmpty(itemBean.getGroup())) {
                            XToastUtils.toast(R.string.wifi_correct_name_error);
                            return;
                        }
                        modelResult.setSsid(itemBean.getContent());
                        modelResult.setMac(itemBean.getGroup());
                        break;
                    case 1:
                        // Uses the same digit-before-dash split as onFragmentResult; fewer than
                        // two parts is rejected.
                        String[] split = itemBean.getGroup().split("(?<=\\d)-");
                        if (split == null || split.length < 2) {
                            XToastUtils.toast(R.string.wifi_correct_latlng_error);
                            return;
                        }
                        // A zero in either coordinate counts as unset: "0-114.1" splits into ["0",
                        // "114.1"] and is rejected.
                        if (TextUtils.isEmpty(split[0]) || TextUtils.isEmpty(split[1])
                                || Double.parseDouble(split[0]) == 0 || Double.parseDouble(split[1]) == 0) {
                            XToastUtils.toast(R.string.wifi_correct_latlng_error);
                            return;
                        }
                        modelResult.setLat(split[0]);
                        modelResult.setLng(split[1]);
                        break;
                    case 2:
                        if (TextUtils.isEmpty(itemBean.getContent())) {
                            XToastUtils.toast(R.string.wifi_correct_address_error);
                            return;
                        }
                        modelResult.setAddress(itemBean.getContent());
                        break;
                }
            }
            // Checks every field again after the loop, which catches a row type absent from the
            // list, since that leaves its fields unset.
            if (TextUtils.isEmpty(modelResult.getSsid()) || TextUtils.isEmpty(modelResult.getMac())) {
                XToastUtils.toast(R.string.wifi_correct_name_error);
                return;
            }
            if (TextUtils.isEmpty(modelResult.getLat()) || TextUtils.isEmpty(modelResult.getLng())) {
                XToastUtils.toast(R.string.wifi_correct_latlng_error);
                return;
            }
            if (TextUtils.isEmpty(modelResult.getAddress())) {
                XToastUtils.toast(R.string.wifi_correct_address_error);
                return;
            }
            //合并相同的数据
            fragment.resultList.clear();
            // Copies the saved entries into resultList and drops incomplete ones; an entry with
            // the edited MAC takes the new values in place.
            if (fragment.savedWifiList != null && fragment.savedWifiList.size() > 0) {
                for (Object object : fragment.savedWifiList) {
                    Gson gson = fragment.gson;
                    // Turns each generic map back into a WifiCorrectBean by converting it to JSON
                    // and parsing that.
                    WifiCorrectBean bean = gson.fromJson(gson.toJson(object), WifiCorrectBean.class);
                    if (bean == null) continue;
                    if (TextUtils.isEmpty(bean.getLat()) || TextUtils.isEmpty(bean.getLng())
                            || TextUtils.isEmpty(bean.getSsid()) || TextUtils.isEmpty(bean.getAddress())
                            || TextUtils.isEmpty(bean.getMac())) continue;
                    if (modelResult != null && modelResult.getMac().equals(bean.getMac())) {
                        bean.setLat(modelResult.getLat());
                        bean.setLng(modelResult.getLng());
                        bean.setAddress(modelResult.getAddress());
                        bean.setSsid(modelResult.getSsid());
                        // Setting modelResult to null stops it from being appended again; any
                        // later saved entry with the same MAC is kept unchanged.
                        modelResult = null;
                    }
                    fragment.resultList.add(bean);
                }
            }
            // Appended only when no saved entry had its MAC: with saved entries for mac1 and mac2,
            // editing mac2 sends two entries, and editing mac3 sends three.
            if (modelResult != null && !TextUtils.isEmpty(modelResult.getLat()) && !TextUtils.isEmpty(modelResult.getLng())
                    && !TextUtils.isEmpty(modelResult.getSsid()) && !TextUtils.isEmpty(modelResult.getAddress())
                    && !TextUtils.isEmpty(modelResult.getMac())) {

                fragment.resultList.add(modelResult);
            }
            // Fields go in the order lat, lng, mac, ssid, address, joined by one fixed separator;
            // a second separator goes between entries, with none after the last.
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < fragment.resultList.size(); i++) {
                buffer.append(fragment.resultList.get(i).getLat());
                buffer.append("U87acP3z");
                buffer.append(fragment.resultList.get(i).getLng());
                buffer.append("U87acP3z");
                buffer.append(fragment.resultList.get(i).getMac());
                buffer.append("U87acP3z");
                buffer.append(fragment.resultList.get(i).getSsid());
                buffer.append("U87acP3z");
                buffer.append(fragment.resultList.get(i).getAddress());
                if (i < fragment.resultList.size() - 1) {
                    buffer.append("LW7YcP3M");
                }
            }
            UserModel userModel = fragment.getCurrentUser();
            DeviceModel deviceModel = fragment.getCurrentDevice();
            // Without a current user or device, the save ends here with no message.
            if (userModel == null || deviceModel == null) return;
            // The reply is delivered to handler, which shows the outcome and closes the page on
            // success.
            CWRequestUtils.getInstance().setWifiAddress(fragment.getContext(), fragment.getDeviceIp(), userModel.getToken(),
                    deviceModel.getImei(), deviceModel.getD_id(), buffer.toString(), fragment.handler);
        }
    }

    private static void initStaticJoinPoints() {
        Factory factory = new Factory("ChangeWifiCorrectFragment.java", ChangeWifiCorrectFragment.class);
        // Describes onClick as a method-execution join point; onClick reuses this static part on
        // every click.
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dornezo.lagenio.ui.fragment.ChangeWifiCorrectFragment", "android.view.View",
                        "v", "", "void"), 235);
    }

    // The unchecked cast lets a checked Throwable be thrown without a throws clause; the method
    // never returns normally, and its RuntimeException type lets callers write "throw
    // rethrow(...)".
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
