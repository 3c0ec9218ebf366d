/*
 * Shows geofence rows. Each row has the fence name, a summary built from its entry and exit flags
 * and radius, a background, an enable switch, and a check view visible only in edit mode. One
 * checked-change listener from the constructor serves every switch, and each switch is tagged with
 * its fence id. setEditMode takes effect on the next bind.
 */
package com.dornezo.lagenio.ui.adapter;

import android.view.View;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.FenceBean;
import com.dornezo.lagenio.utils.MapUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FenceAdapter extends BaseQuickAdapter<FenceBean, BaseViewHolder> {
    private boolean editMode;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public FenceAdapter(List<FenceBean> list, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        super(R.layout.item_fence, list);
        this.checkedChangeListener = checkedChangeListener;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @NotNull FenceBean fenceBean) {
        helper.getView(R.id.ivCheck).setVisibility(editMode ? View.VISIBLE : View.GONE);
        helper.getView(R.id.ivCheck).setSelected(fenceBean.isSelect());


        //标题
        helper.setText(R.id.tvTitle, fenceBean.getFenceName());

        // Entry and exit each read as open only when equal to 1; any other value shows the close
        // string. For example, entry 1 and exit 0 fill the template with open, close and the
        // radius formatted by MapUtils.formatDistance.
        helper.setText(R.id.tvContent, mContext.getString(R.string.fence_info,
                fenceBean.getEntry() == 1 ? mContext.getString(R.string.fence_info_open) : mContext.getString(R.string.close),
                fenceBean.getExit() == 1 ? mContext.getString(R.string.fence_info_open) : mContext.getString(R.string.close),
                MapUtils.formatDistance(fenceBean.getRadius())));
        //背景
        if (fenceBean.getBgDrawable() == 0) {
            helper.setBackgroundRes(R.id.rootView, R.drawable.btn_custom_item_selector);
        } else {
            helper.setBackgroundRes(R.id.rootView, fenceBean.getBgDrawable());
        }

        SwitchButton sbSwitch = helper.getView(R.id.sbSwitch);

        // The tag carries the fence id, which lets the shared listener tell which fence was
        // toggled.
        sbSwitch.setTag(fenceBean.getId());

        // The listener is removed while the stored enable state is applied (1 means on), so
        // rebinding a recycled row does not report a change. It is restored afterwards.
        sbSwitch.setOnCheckedChangeListener(null);
        sbSwitch.setCheckedImmediately(fenceBean.getEnable() == 1);
        sbSwitch.setOnCheckedChangeListener(this.checkedChangeListener);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
