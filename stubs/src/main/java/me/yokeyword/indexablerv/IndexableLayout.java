// Stand-in for IndexableRecyclerView: a RecyclerView listing header rows, then the adapter's items
// grouped under index letters (A-Z, then "#"), with a letter bar on the right that jumps to a group
// and shows the letter in the centre while touched. Headers added later sit above earlier ones.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class IndexableLayout extends FrameLayout {
    private static final int TYPE_TITLE = Integer.MAX_VALUE;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;

    private final RecyclerView recyclerView;
    private final IndexBar indexBar;
    private final TextView overlay;
    private final List<IndexableHeaderAdapter<?>> headers = new ArrayList<>();
    private final List<Row> rows = new ArrayList<>();
    private final Map<String, Integer> letterPositions = new LinkedHashMap<>();
    private IndexableAdapter<? extends IndexableEntity> adapter;

    private static class Row {
        final int type;
        final Object item;
        final String title;
        final IndexableHeaderAdapter<?> header;
        final int originalPosition;

        Row(int type, Object item, String title, IndexableHeaderAdapter<?> header, int originalPosition) {
            this.type = type;
            this.item = item;
            this.title = title;
            this.header = header;
            this.originalPosition = originalPosition;
        }
    }

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new RowAdapter());
        addView(recyclerView, new LayoutParams(-1, -1));
        indexBar = new IndexBar(context);
        addView(indexBar, new LayoutParams(dp(24), -1, Gravity.END));
        overlay = new TextView(context);
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        overlay.setTextColor(Color.WHITE);
        overlay.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xAA000000);
        bg.setCornerRadius(dp(8));
        overlay.setBackground(bg);
        overlay.setVisibility(GONE);
        addView(overlay, new LayoutParams(dp(72), dp(72), Gravity.CENTER));
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /** The touched letter is shown large in the middle of the list. */
    public void setOverlayStyle_Center() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) overlay.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        overlay.setLayoutParams(lp);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.setObserver(new Runnable() {
            @Override
            public void run() {
                rebuild();
            }
        });
        rebuild();
    }

    public void addHeaderAdapter(IndexableHeaderAdapter<?> header) {
        headers.add(0, header);
        rebuild();
    }

    private static String letterOf(IndexableEntity entity) {
        String key = entity.c();
        if (key == null || key.trim().isEmpty()) {
            return "#";
        }
        String first = key.trim().substring(0, 1).toUpperCase(Locale.ROOT);
        return first.matches("[A-Z]") ? first : "#";
    }

    private void rebuild() {
        rows.clear();
        letterPositions.clear();
        for (IndexableHeaderAdapter<?> header : headers) {
            if (header.getIndex() != null && !letterPositions.containsKey(header.getIndex())) {
                letterPositions.put(header.getIndex(), rows.size());
            }
            if (header.getIndexTitle() != null) {
                rows.add(new Row(TYPE_TITLE, null, header.getIndexTitle(), null, -1));
            }
            List<?> items = header.getDatas();
            for (int i = 0; i < items.size(); i++) {
                rows.add(new Row(header.c(), items.get(i), null, header, i));
            }
        }
        if (adapter != null) {
            TreeMap<String, List<Integer>> groups = new TreeMap<>((a, b) -> {
                if (a.equals(b)) return 0;
                if (a.equals("#")) return 1;
                if (b.equals("#")) return -1;
                return a.compareTo(b);
            });
            List<? extends IndexableEntity> items = adapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                IndexableEntity entity = items.get(i);
                String key = entity.c();
                String letter = letterOf(entity);
                entity.a(key);
                entity.b(letter);
                List<Integer> group = groups.get(letter);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(letter, group);
                }
                group.add(i);
            }
            for (Map.Entry<String, List<Integer>> group : groups.entrySet()) {
                letterPositions.put(group.getKey(), rows.size());
                rows.add(new Row(TYPE_TITLE, null, group.getKey(), null, -1));
                for (int i : group.getValue()) {
                    rows.add(new Row(TYPE_CONTENT, items.get(i), null, null, i));
                }
            }
        }
        RecyclerView.Adapter<?> a = recyclerView.getAdapter();
        if (a != null) {
            a.notifyDataSetChanged();
        }
        indexBar.setLetters(new ArrayList<>(letterPositions.keySet()));
    }

    private void jumpTo(String letter) {
        Integer pos = letterPositions.get(letter);
        if (pos == null) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(pos, 0);
        } else {
            recyclerView.scrollToPosition(pos);
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).type;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return adapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == TYPE_CONTENT) {
                return adapter.onCreateContentViewHolder(parent);
            }
            for (IndexableHeaderAdapter<?> header : headers) {
                if (header.c() == viewType) {
                    return header.onCreateContentViewHolder(parent);
                }
            }
            throw new IllegalStateException("unknown view type " + viewType);
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            final Row row = rows.get(position);
            if (row.type == TYPE_TITLE) {
                adapter.onBindTitleViewHolder(holder, row.title);
                holder.itemView.setOnClickListener(null);
                return;
            }
            if (row.type == TYPE_CONTENT) {
                ((IndexableAdapter) adapter).onBindContentViewHolder(holder, (IndexableEntity) row.item);
            } else {
                ((IndexableHeaderAdapter) row.header).onBindContentViewHolder(holder, row.item);
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = holder.getBindingAdapterPosition();
                    if (row.type == TYPE_CONTENT) {
                        IndexableAdapter.OnItemContentClickListener l = adapter.getOnItemContentClickListener();
                        if (l != null) {
                            l.onItemClick(v, row.originalPosition, current, row.item);
                        }
                    } else {
                        ((IndexableHeaderAdapter) row.header).onItemClick(v, row.originalPosition, row.item);
                    }
                }
            });
        }
    }

    private class IndexBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private List<String> letters = new ArrayList<>();

        IndexBar(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.GRAY);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        }

        void setLetters(List<String> letters) {
            this.letters = letters;
            setVisibility(letters.isEmpty() ? GONE : VISIBLE);
            invalidate();
        }

        private float rowHeight() {
            return Math.min(paint.getTextSize() * 1.6f, getHeight() / (float) Math.max(1, letters.size()));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float h = rowHeight();
            float top = (getHeight() - h * letters.size()) / 2f;
            for (int i = 0; i < letters.size(); i++) {
                canvas.drawText(letters.get(i), getWidth() / 2f, top + h * (i + 0.75f), paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (letters.isEmpty()) {
                return false;
            }
            float h = rowHeight();
            float top = (getHeight() - h * letters.size()) / 2f;
            int i = (int) ((event.getY() - top) / h);
            i = Math.max(0, Math.min(letters.size() - 1, i));
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    overlay.setText(letters.get(i));
                    overlay.setVisibility(VISIBLE);
                    jumpTo(letters.get(i));
                    return true;
                default:
                    overlay.setVisibility(GONE);
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                    return true;
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }
}
