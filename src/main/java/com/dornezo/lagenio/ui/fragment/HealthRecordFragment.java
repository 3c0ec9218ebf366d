/*
 * Shows the health records of one type for the current device as a list and returns the tapped
 * record to the page that opened it. The record type arrives through the router into type, and it
 * picks both the title bar style and how each row is built. Records are read from the local
 * database in pages of up to 20: initViews loads the first page and each load-more uses the last
 * shown item as the cursor for the next one. Every row wraps its HealthRecordModel, which a tap
 * serializes to JSON and hands back as the fragment result before popping this page.
 */
package com.dornezo.lagenio.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dbflow5.config.FlowManager;
import com.dbflow5.query.OperatorGroup;
import com.dbflow5.query.SQLite;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.HealthRecordModel;
import com.dornezo.lagenio.dbflow.HealthRecordModel_Table;
import com.dornezo.lagenio.ui.adapter.HealthRecordAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

@Page(name = "HealthRecord", params = {"type"})
@SuppressLint("NonConstantResourceId")
public class HealthRecordFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    // Bound by the generated view binding; initViews and the load-more listener rely on it being
    // set before they run.
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    // Filled by the generated injector from the "type" argument; it stays 0 until injection runs,
    // and 0 takes the default branch in both switches below.
    @AutoWired
    int type;

    // Created in initAdapter over the same items list, so loadRecords only edits items and then
    // notifies the adapter.
    private HealthRecordAdapter adapter;
    // Shared with the adapter and holds the rows in display order; each row keeps its source
    // record in getObject for paging and for the click result.
    private List<BaseItemBean> items = new ArrayList<>();// 数据集合

    // Loads the next page of records older than the given item, or the first page when item is null
    private void loadRecords(@Nullable BaseItemBean item) {
        // With no current device nothing is queried and the adapter is not notified.
        DeviceModel deviceModel = getCurrentDevice();
        if (deviceModel != null) {
            OperatorGroup operatorGroup;
            // A row without a record object is treated the same as a first load, which clears the
            // list.
            if (item != null && item.getObject() != null) {
                // The cast relies on every row having been built by this method with a
                // HealthRecordModel as its object.
                HealthRecordModel model = (HealthRecordModel) item.getObject();
                // The paging condition combines the record type, the device IMEI and the given
                // record's updateTime.
                operatorGroup = OperatorGroup.y(OperatorGroup.w()
                        .t(HealthRecordModel_Table.type.i(type))
                        .t(HealthRecordModel_Table.imei.i(deviceModel.getImei()))
                        .t(HealthRecordModel_Table.updateTime.n(model.getUpdateTime())));
            } else {
                // Clearing before the query makes a first load replace the list rather than append
                // to it.
                items.clear();
                operatorGroup = OperatorGroup.y(OperatorGroup.w()
                        .t(HealthRecordModel_Table.type.i(type))
                        .t(HealthRecordModel_Table.imei.i(deviceModel.getImei())));
            }
            // The query orders by updateTime with a false flag and passes 20 as a count, which is
            // the page size that the size check further down compares against.
            List<HealthRecordModel> records = SQLite.select().from(HealthRecordModel.class)
                    .where(operatorGroup)
                    .x(HealthRecordModel_Table.updateTime, false)
                    .w(20L)
                    .queryList(FlowManager.getDatabase(AppDataBase.class));
            // An empty result leaves items and their backgrounds unchanged, but the adapter is
            // still notified below.
            if (records.size() > 0) {
                // The current last row loses its bottom-corner background because new rows will
                // follow it; for example, with 20 rows on screen and 5 more loaded, row 19 is
                // reset to 0 and row 24 gets the bottom shape below.
                if (items.size() > 0)
                    items.get(items.size() - 1).setBgDrawable(0);
                BaseItemBean itemBean;
                for (HealthRecordModel record : records) {
                    switch (type) {
                        case 1:
                            break;
                        // Type 2 rows show the record message with a percent sign, the
                        // blood-oxygen colour and the time as date and time on two lines.
                        case 2:
                            itemBean = new BaseItemBean(record.getMsg(), "%");
                            itemBean.setGroup(TimeUtils.formatDate(record.getUpdateTime(), "yyyy/MM/dd\nHH:mm"));
                            itemBean.setTitleColor(R.color.health_blood_oxygen);
                            itemBean.setObject(record);
                            items.add(itemBean);
                            break;
                        // Every other type is shown with the heart-rate unit string and colour.
                        default:
                            itemBean = new BaseItemBean(record.getMsg(), getString(R.string.heart_rate_unit));
                            itemBean.setGroup(TimeUtils.formatDate(record.getUpdateTime(), "yyyy/MM/dd\nHH:mm"));
                            itemBean.setTitleColor(R.color.health_heart_rate);
                            itemBean.setObject(record);
                            items.add(itemBean);
                            break;
                    }
                }
                // Backgrounds are recomputed over the whole list: one row gets the fully rounded
                // selector, while two or more get top and bottom shapes on the first and last rows
                // and the rows between keep whatever background they already had.
                if (items.size() == 1) {
                    items.get(0).setBgDrawable(R.drawable.btn_custom_item_round_selector);
                } else if (items.size() > 1) {
                    items.get(0).setBgDrawable(R.drawable.btn_custom_top_radius);
                    items.get(items.size() - 1).setBgDrawable(R.drawable.btn_custom_bottom_radius);
                }
            }
            // Runs after every query that had a device, even one that returned nothing, so the
            // list always reflects items.
            adapter.notifyDataSetChanged();
            // A page shorter than 20 is taken as the end of the data, and the refresh layout is
            // called with false.
            if (records.size() < 20)
                mRefreshLayout.y(false);
        }
    }

    private void initAdapter() {
        adapter = new HealthRecordAdapter(items);
        adapter.setOnItemClickListener(this);
    }

    // Both the header and the footer use the same spacer layout, inflated separately because one
    // view cannot be added twice; they are inflated against the recycler view with attach set to
    // false so its layout params apply.
    private void addSpaceSections() {
        View spaceHeader = getLayoutInflater().inflate(R.layout.item_space_section, mRecyclerView, false);
        View spaceFooter = getLayoutInflater().inflate(R.layout.item_space_section, mRecyclerView, false);
        adapter.addHeaderView(spaceHeader);
        adapter.i(spaceFooter);
    }

    private void initRecyclerView() {
        // activity is the host context used for the layout manager.
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected TitleBar initTitleBar() {
        // The base bar is restyled with white colour and a white back icon; the background colour
        // and title then depend on type.
        TitleBar bar = super.initTitleBar();
        bar.u(ContextCompat.getColor(activity, R.color.white));
        bar.o(R.drawable.ic_back_white);
        // Types 1, 2 and 3 get their own colour and title, and any other value, including an
        // uninjected 0, falls back to heart rate.
        switch (type) {
            case 1:
                bar.setBackgroundResource(R.color.health_blood_pressure);
                bar.r(R.string.blood_pressure);
                break;
            case 2:
                bar.setBackgroundResource(R.color.health_blood_oxygen);
                bar.r(R.string.blood_oxygen);
                break;
            case 3:
                bar.setBackgroundResource(R.color.health_temperature);
                bar.r(R.string.temperature);
                break;
            default:
                bar.setBackgroundResource(R.color.health_heart_rate);
                bar.r(R.string.heart_rate);
                break;
        }
        return bar;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions outside items are ignored, so a tap that does not map to a record row does
        // nothing.
        if (position >= 0 && position < items.size()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The wrapped HealthRecordModel is sent back as JSON under "model", so the receiver
            // must parse it with the same model class.
            bundle.putString("model", gson.toJson(items.get(position).getObject()));
            intent.putExtras(bundle);
            // -1 is the value of Activity.RESULT_OK.
            setFragmentResult(-1, intent);
            // The page closes right after setting the result, so the caller gets the result with
            // this page gone.
            popToBack();
        }
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {
        mRefreshLayout.setBackgroundResource(R.color.colorPrimary);
        // Pull-to-refresh is switched off, which is why onRefresh below has no body; only
        // load-more is used.
        mRefreshLayout.setEnableRefresh(false);//关闭刷新
        initReserved();
        // The adapter is created before the recycler view is set up and the spacers are added,
        // since both of those use it.
        initAdapter();
        initRecyclerView();
        addSpaceSections();
        // Runs last because it notifies the adapter, which must already exist and be attached.
        loadRecords(null);
    }

    private void initReserved() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_layout;
    }

    @Override
    protected void initArgs() {
        // Injection sets type from the arguments; initTitleBar and loadRecords read it, so they
        // only show the right type once this has run.
        XRouter.getInstance().inject(this);
    }

    @Override
    protected void initListeners() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With no rows there is no cursor to page from, so the layout is called to end
                // loading without any query.
                if (items.size() == 0) {
                    mRefreshLayout.g();
                    mRefreshLayout.y(false);
                } else {
                    // The last row's record supplies the updateTime for the next page's condition,
                    // so paging continues from where the list ends.
                    loadRecords(items.get(items.size() - 1));
                    mRefreshLayout.h(500);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }
        });
    }
}
