/*
 * Shows name choices as a three-column grid and hands the chosen name back to the fragment that
 * opened this one. DataServer.fillNameItems fills the shared sectionItems list, the adapter shows
 * that list, and item clicks index back into it. A choice of type 0 opens an input dialog instead;
 * its result comes back through the handler, which checks the text before returning it. Both paths
 * set the result to -1 with "type" and "name" extras, then pop back.
 */
package com.dornezo.lagenio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.SectionItem;
import com.dornezo.lagenio.data.DataServer;
import com.dornezo.lagenio.ui.adapter.SelectNameAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.DialogUtils;
import com.dornezo.lagenio.utils.StringUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @description 选择名称页面
 */
@Page(name = "SelectName")
public class SelectNameFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private SelectNameAdapter adapter;
    /**
     * This list is shared by the adapter and onItemChildClick, so a click position indexes
     * straight into it.
     */
    private List<SectionItem> sectionItems = new ArrayList<>();

    private void initAdapter(){
        adapter = new SelectNameAdapter(sectionItems);
        adapter.setOnItemChildClickListener(this);
    }

    private void initRecyclerView(){
        // The grid has three columns and uses the vertical orientation that LinearLayoutManager
        // provides.
        LinearLayoutManager manager = new GridLayoutManager(activity, 3);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.name_select);
        return titleBar;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions outside the list are ignored, so a stale click cannot throw here.
        if(position >= 0 && position < sectionItems.size()){
            SectionItem sectionItem = sectionItems.get(position);
            BaseItemBean baseItemBean = sectionItem.t;
            if(baseItemBean != null){
                if(baseItemBean.getType() == 0){
                    // type 0 lets the user enter a custom name
                    dialog = DialogUtils.showInputDialog(getContext(), dialog, getString(R.string.name_type_tenth), null,
                            getString(R.string.custom_name_hint), null, 1, 20,
                            1, getString(R.string.confirm), getString(R.string.cancel),
                                3, handler);
                }else{
                    // Any type other than 0 returns right away with its own type and title; -1 is
                    // the value of Activity.RESULT_OK.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", baseItemBean.getType());
                    bundle.putString("name", baseItemBean.getTitle());
                    intent.putExtras(bundle);
                    setFragmentResult(-1, intent);
                    popToBack();
                }
            }
        }
    }

    /**
     * Receives the input dialog's result; arg1 == 3 matches the 3 passed to showInputDialog, so
     * other messages are ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message message) {
            try{
                if(message.what == DialogUtils.WHAT_INPUT && message.arg1 == 3){
                    String inputStr = (String)message.obj;
                    // Empty text or text containing "#", "|" or "," is refused with a toast and
                    // nothing is returned; for example "a,b" is rejected, while "ab" is accepted.
                    if(TextUtils.isEmpty(inputStr) || StringUtils.contains(inputStr, "#")
                            || StringUtils.contains(inputStr, "|")
                            || StringUtils.contains(inputStr, ",")){
                        XToastUtils.toast(R.string.special_char_toast);
                        return false;
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Custom names always come back as type 0 with the text the user typed.
                    bundle.putInt("type", 0);
                    bundle.putString("name", inputStr);
                    intent.putExtras(bundle);
                    setFragmentResult(-1, intent);
                    popToBack();
                }
            }catch (Exception e){

            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view;
    }

    @Override
    protected void initViews() {
        // loadData runs first, so the adapter is built on a list that already holds the items.
        loadData();
        initAdapter();
        initRecyclerView();
    }

    private void loadData(){
        DataServer.fillNameItems(activity, sectionItems);
    }
}
