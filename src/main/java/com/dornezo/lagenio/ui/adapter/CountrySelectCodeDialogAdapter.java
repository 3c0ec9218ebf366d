/*
 * Binds a flat list of CountrySortModel rows with no index. It reuses the country row layout of
 * the indexable list and fills its name and code views.
 */
package com.dornezo.lagenio.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.country.CountrySortModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CountrySelectCodeDialogAdapter extends BaseQuickAdapter<CountrySortModel, BaseViewHolder> {
    public CountrySelectCodeDialogAdapter(List<CountrySortModel> countries) {
        super(R.layout.layout_country_code_select_item, countries);
    }



    @Override
    protected void convert(@NotNull BaseViewHolder holder, @NotNull CountrySortModel countrySortModel) {
        // setText returns the holder, so both texts are set in one chained call.
        holder.setText(R.id.tvItemCountryName, countrySortModel.name)
                .setText(R.id.tvItemCountryCode, countrySortModel.code);
    }
}
