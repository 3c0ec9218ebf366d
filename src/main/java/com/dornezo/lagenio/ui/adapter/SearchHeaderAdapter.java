/*
 * Supplies a single header row holding a search bar for an indexable RecyclerView list. The
 * constructor passes index, title and data to IndexableHeaderAdapter and keeps the context and
 * click listener. onCreateContentViewHolder inflates the search layout, binds it through
 * ButterKnife and attaches the listener. Binding does nothing, since the header shows no per-item
 * data.
 */
package com.dornezo.lagenio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mancj.materialsearchbar.MaterialSearchBar;
import com.dornezo.lagenio.R;

import java.util.List;

import me.yokeyword.indexablerv.IndexableHeaderAdapter;

public class SearchHeaderAdapter extends IndexableHeaderAdapter<Object> {
    private Context context;
    private View.OnClickListener clickListener;

    public SearchHeaderAdapter(Context context, String index, String indexTitle, List<Object> datas, View.OnClickListener clickListener) {
        super(index, indexTitle, datas);
        this.context = context;
        this.clickListener = clickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        // The parent supplies the layout params, but the view is not attached here; RecyclerView
        // attaches it itself.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_search, parent, false);
        VH vh = new VH(v);
        // Tapping the search bar is reported to the listener given to the constructor.
        vh.searchBar.setOnClickListener(clickListener);
        return vh;
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object entity) {

    }

    @Override
    public int c() {
        return 1;
    }

    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.searchBar)
        MaterialSearchBar searchBar;

        /**
         * ButterKnife.bind fills searchBar through the generated binding and must run before that
         * field is read.
         */
        VH(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
