/*
 * Feeds an indexable country list. The IndexableAdapter base asks for two kinds of holders, index
 * title rows and country rows, and this class inflates and binds each kind. Title rows show the
 * index string handed in by the base, and country rows show a CountrySortModel's name and code.
 * Each holder binds its TextViews through Butter Knife in its constructor, which fills the fields
 * the bind methods read.
 */
package com.dornezo.lagenio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.country.CountrySortModel;

import me.yokeyword.indexablerv.IndexableAdapter;

public class CountryCodeSelectAdapter extends IndexableAdapter<CountrySortModel> {


    /**
     * Created once from the constructor's context and reused for every inflation.
     */
    private LayoutInflater inflater;

    public CountryCodeSelectAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Inflating with attachToRoot false lets RecyclerView add the view itself, while the
        // parent's layout params still apply.
        View view = inflater.inflate(R.layout.layout_country_code_select_title, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_country_code_select_item, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        // The cast relies on the base passing only holders made by onCreateTitleViewHolder to this
        // method.
        IndexVH vh = (IndexVH) holder;
        vh.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CountrySortModel entity) {
        // The cast relies on content binds receiving holders made by onCreateContentViewHolder.
        ContentVH vh = (ContentVH) holder;
        vh.tvName.setText(entity.name);
        vh.tvMobile.setText(entity.code);
    }


    /**
     * ButterKnife.bind runs the generated IndexVH binding, which fills tv from the row view.
     */
    class IndexVH extends RecyclerView.ViewHolder {

        @BindView(R.id.tvItemSort)
        TextView tv;

        IndexVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ContentVH extends RecyclerView.ViewHolder {

        @BindView(R.id.tvItemCountryName)
        TextView tvName;
        @BindView(R.id.tvItemCountryCode)
        TextView tvMobile;

        ContentVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
