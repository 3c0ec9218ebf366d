// Stand-in for IndexableRecyclerView: header rows drawn and tapped like the content rows of the
// given IndexableAdapter.
package me.yokeyword.indexablerv;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SimpleHeaderAdapter<T extends IndexableEntity> extends IndexableHeaderAdapter<T> {
    private final IndexableAdapter<T> adapter;

    public SimpleHeaderAdapter(IndexableAdapter<T> adapter, String index, String indexTitle, List<T> datas) {
        super(index, indexTitle, datas);
        this.adapter = adapter;
    }

    @Override
    public int c() {
        return Integer.MAX_VALUE - 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return adapter.onCreateContentViewHolder(parent);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity) {
        adapter.onBindContentViewHolder(holder, entity);
    }

    @Override
    void onItemClick(View v, int position, T entity) {
        if (adapter.getOnItemContentClickListener() != null) {
            adapter.getOnItemContentClickListener().onItemClick(v, -1, position, entity);
        }
    }
}
