/*
 * Supplies a RecyclerView with one row per entry of WeChatEmoji.getEmojiList(), drawing each row's
 * icon from the entry's resource id. A tap on a row hands that entry to the listener registered
 * through setOnItemListener.
 */
package com.wechat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.wechat.utils.WeChatEmoji;
import com.dornezo.lagenio.R;

import java.util.List;

public class WeChatEmojiAdapter extends RecyclerView.Adapter<WeChatEmojiAdapter.MyViewHolder> {
    private Context context;
    private List<WeChatEmoji.EmojiInfo> emojiList;
    private OnItemListener listener;
    /**
     * The emoji list is fetched once here, and its size fixes getItemCount for the life of the
     * adapter.
     */
    public WeChatEmojiAdapter(Context context){
        this.context=context;
        this.emojiList= WeChatEmoji.getEmojiList();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The row shows the icon from the entry's getResId at this position.
        holder.emojiImage.setImageResource(emojiList.get(position).getResId());

        // The click handler captures the position it was bound with and sends the entry at that
        // index. With no listener set, a tap does nothing.
        holder.emojiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onItemClick(emojiList.get(position));
                }
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches the row
        // itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_emoji,parent,false));
    }

    public void setOnItemListener(OnItemListener listener){
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        return emojiList.size();
    }

    public interface OnItemListener{
        void onItemClick(WeChatEmoji.EmojiInfo emojiInfo);
    }

    /**
     * Looks up the tap target and the icon view once per inflated row, so binding only sets the
     * image and the listener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout emojiLayout;
        ImageView emojiImage;
        public MyViewHolder(View itemView) {
            super(itemView);
            emojiLayout=(RelativeLayout)itemView.findViewById(R.id.emoji_layout);
            emojiImage=(ImageView)itemView.findViewById(R.id.image_emoji);
        }
    }
}
