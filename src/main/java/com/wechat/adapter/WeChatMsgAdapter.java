/*
 * Binds chat messages to a RecyclerView, picking a left or right row layout from each message's
 * msg_type. Each row gets a time header, a sender name and avatar, and a body that is text, an
 * emoji, a voice clip or a cleared image. The constructor reads the current user and device from
 * MainApplication and loads that device's portrait records into portraitMap. Binding then looks
 * those records up by the device's u_id, its IMEI or the sender id. Row and voice taps go to the
 * listeners set through the setters.
 */
package com.wechat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dbflow5.config.FlowManager;
import com.dbflow5.query.SQLite;
import com.wechat.dbflow.WeChatMsgModel;
import com.wechat.utils.WeChatEmoji;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xutil.display.DensityUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.PortraitModel;
import com.dornezo.lagenio.dbflow.PortraitModel_Table;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.utils.AesUtil;
import com.dornezo.lagenio.utils.ImageLoadUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;

import io.rong.imkit.utils.RongDateUtils;

import java.util.HashMap;
import java.util.List;

public class WeChatMsgAdapter extends RecyclerView.Adapter<WeChatMsgAdapter.Holder> {
    private Context context;
    private LayoutInflater inflater;
    private List<WeChatMsgModel> msgList;
    private ItemListener itemListener;
    private OnVoiceListener voiceListener;
    private OnImageOnClickListener imageClickListener;
    private UserModel userModel;
    /**
     * Holds portrait records keyed by user id and is filled once in the constructor. A record
     * whose user id repeats replaces the earlier one.
     */
    private HashMap<String, PortraitModel> portraitMap=new HashMap<>();
    private DeviceModel deviceModel;

    public void setOnImageClickListener(OnImageOnClickListener imageClickListener){
        this.imageClickListener=imageClickListener;
    }

    public interface OnImageOnClickListener{
    }
    public void setOnVoiceListener(OnVoiceListener voiceListener){
        this.voiceListener=voiceListener;
    }

    /**
     * Receives the voice icon view and the message when a voice body is tapped. The call comes
     * before the unread marker is hidden.
     */
    public interface OnVoiceListener{
        void onVoiceClick(ImageView image, WeChatMsgModel msg);
    }
    public void setItemListener(ItemListener itemListener){
        this.itemListener=itemListener;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // A null list or a null entry returns early and leaves the recycled row showing whatever
        // it was last bound with.
        if (msgList==null){
            return;
        }
        final WeChatMsgModel msg=msgList.get(position);
        if (msg==null){
            return;
        }

        // msg is final, so the listener reports the message bound at this moment rather than the
        // one at a later position.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener!=null){
                    itemListener.onItemClick(msg);
                }
            }
        });

        // A time of 0 or less hides the header. The first row always shows its time when the time
        // is positive.
        if (msg.getTime()>0){
            String receiveDate= RongDateUtils.getConversationFormatDate(msg.getTime(),context);
            if (position==0){
                holder.receiveTimeText.setVisibility(View.VISIBLE);
                holder.receiveTimeText.setText(receiveDate);
            }else {
                // Later rows show the header only when RongDateUtils.isShowChatTime, given this
                // time, the previous row's time and a threshold of 3 * 60 = 180, says so.
                WeChatMsgModel previousMsg = msgList.get(position-1);
                boolean showTime = RongDateUtils.isShowChatTime(context, msg.getTime(), previousMsg.getTime(), 3 * 60);
                if (showTime) {
                    holder.receiveTimeText.setVisibility(View.VISIBLE);
                    holder.receiveTimeText.setText(receiveDate);
                }else {
                    holder.receiveTimeText.setVisibility(View.GONE);
                }
            }
        }else {
            holder.receiveTimeText.setVisibility(View.GONE);
        }

        // msg_type 0 rows take their portrait from the device's u_id, and getItemViewType's value
        // 0 gives them the right-hand layout. A missing record or an empty name hides the name
        // row.
        if (msg.getMsg_type()==0){
            if (portraitMap!=null) {
                PortraitModel portraitModel = portraitMap.get("" + deviceModel.getU_id());
                if (portraitModel == null || TextUtils.isEmpty(portraitModel.getName())){
                    holder.nameLayout.setVisibility(View.GONE);
                }else {
                    holder.nameLayout.setVisibility(View.VISIBLE);
                    holder.nameText.setText(portraitModel.getName());
                }
                if (portraitModel!=null&&!TextUtils.isEmpty(portraitModel.getUrl())){
                    String portraitUrl= portraitModel.getUrl();
                    // A url of 11 characters, or one of 10 characters starting with FFFF, goes
                    // through loadImageForCurrentDevice. Any other url has the user id, a slash
                    // and ".png" appended to a prefix from AesUtil.decrypt; for example, user id 7
                    // and url abc give prefix + "7/abc.png".
                    if (portraitUrl.length()==11){
                        ImageLoadUtils.loadImageForCurrentDevice(context,portraitUrl,holder.headImage);
                    }else if (portraitUrl.startsWith("FFFF")&&portraitUrl.length()==10){
                        ImageLoadUtils.loadImageForCurrentDevice(context,portraitUrl,holder.headImage);
                    }else {
                        ImageLoadUtils.showImage(context,AesUtil.decrypt("3c3c1MQxRx3xExxxuGaMF5fc82dc29f41425534f35513925969619c32f5e04c2375617aed5522ca55edc7d9e265083e401f7e82d879b3b5bc802844db04c6d40653f56d2cb6882614c6ed9ff0ece9f7938beaec2129cae40ab064292f2f")+portraitModel.getUserId()+"/"+portraitUrl+".png",holder.headImage);
                    }
                }
            }else {
                holder.nameLayout.setVisibility(View.GONE);
            }
        }else if (msg.getMsg_type()==1){
            if (!TextUtils.isEmpty(msg.getSend_id())) {
                if (msg.getSend_id().equals("FFF" + deviceModel.getImei())){
                    PortraitModel portraitModel = portraitMap.get(deviceModel.getImei());
                    if (portraitModel == null || TextUtils.isEmpty(portraitModel.getName())){
                        holder.nameLayout.setVisibility(View.GONE);
                    }else {
                        holder.nameLayout.setVisibility(View.VISIBLE);
                        holder.nameText.setText(portraitModel.getName());
                    }
                    // The avatar fallback depends on the stored device_type setting: 1 or 5 picks
                    // ic_name_type_tenth, and any other value, including the default 0, picks
                    // ic_device_portrait. The same id is also passed to loadImageWithDeviceType.
                    int imageResId;
                    int deviceType=  SettingSPUtils.getInstance().getInt("device_type", 0);
                    if (deviceType==1|| deviceType==5){
                        imageResId = R.mipmap.ic_name_type_tenth;
                    }else {
                        imageResId = R.mipmap.ic_device_portrait;
                    }
                    if (portraitModel!=null&&!TextUtils.isEmpty(portraitModel.getUrl())){
                        String portraitUrl= portraitModel.getUrl();
                        if (portraitUrl.length()==11){
                            ImageLoadUtils.loadImageWithDeviceType(context,portraitUrl,imageResId,holder.headImage);
                        }else {
                            ImageLoadUtils.loadImageWithDeviceType(context,portraitUrl,imageResId,holder.headImage);
                        }
                    }else {
                        holder.headImage.setImageResource(imageResId);
                    }
                }else {
                    PortraitModel portraitModel = portraitMap.get(msg.getSend_id());
                    if (portraitModel == null || TextUtils.isEmpty(portraitModel.getName())){
                        holder.nameLayout.setVisibility(View.GONE);
                    }else {
                        holder.nameLayout.setVisibility(View.VISIBLE);
                        holder.nameText.setText(portraitModel.getName());
                    }
                    // The url rules match the msg_type 0 branch. A sender with no record or an
                    // empty url shows ic_name_type_tenth.
                    if (portraitModel!=null&&!TextUtils.isEmpty(portraitModel.getUrl())){
                        String portraitUrl= portraitModel.getUrl();
                        if (portraitUrl.length()==11){
                            ImageLoadUtils.loadImageForCurrentDevice(context,portraitUrl,holder.headImage);
                        }else if (portraitUrl.length()==10&&portraitUrl.startsWith("FFFF")){
                            ImageLoadUtils.loadImageForCurrentDevice(context,portraitUrl,holder.headImage);
                        }else {
                            ImageLoadUtils.showImage(context,AesUtil.decrypt("3c3c1MQxRx3xExxxuGaMF5fc82dc29f41425534f35513925969619c32f5e04c2375617aed5522ca55edc7d9e265083e401f7e82d879b3b5bc802844db04c6d40653f56d2cb6882614c6ed9ff0ece9f7938beaec2129cae40ab064292f2f")+portraitModel.getUserId()+"/"+portraitUrl+".png",holder.headImage);
                        }
                    }else {
                        holder.headImage.setImageResource(R.mipmap.ic_name_type_tenth);
                    }
                }
            }else {
                // An empty sender id hides the name and shows the default avatar.
                holder.nameLayout.setVisibility(View.GONE);
                holder.headImage.setImageResource(R.mipmap.ic_name_type_tenth);
            }
        }

        // type picks the visible body: 1 text, 2 emoji, 3 voice, 4 image. Each of these four
        // branches sets all three body layouts, so a recycled row does not keep a body of another
        // type.
        if (msg.getType()==1){
            holder.textLayout.setVisibility(View.VISIBLE);
            holder.voiceLayout.setVisibility(View.GONE);
            holder.imageLayout.setVisibility(View.GONE);

            holder.contentText.setText(msg.getContent());
        }else if (msg.getType()==2){
            holder.textLayout.setVisibility(View.GONE);
            holder.voiceLayout.setVisibility(View.GONE);
            holder.imageLayout.setVisibility(View.VISIBLE);

            // content holds the emoji key as a decimal string; for example, "5" looks up key 5 in
            // getEmojiMap. A key missing from the map, or text that is not a number, shows emo_24.
            try {
                if (WeChatEmoji.getEmojiMap().get(Integer.parseInt(msg.getContent()))==null){
                    holder.imageContent.setImageResource(R.mipmap.emo_24);
                }else {
                    holder.imageContent.setImageResource(WeChatEmoji.getEmojiMap().get(Integer.parseInt(msg.getContent())).getResId());
                }
            }catch (NumberFormatException e){
                holder.imageContent.setImageResource(R.mipmap.emo_24);
            }
        }else if (msg.getType()==3){
            holder.textLayout.setVisibility(View.GONE);
            holder.voiceLayout.setVisibility(View.VISIBLE);
            holder.imageLayout.setVisibility(View.GONE);

            // status 0 shows the unread marker. Any other status hides it with INVISIBLE, which
            // keeps its space in the layout.
            if (msg.getStatus()==0){
                holder.voiceReadImage.setVisibility(View.VISIBLE);
            }else {
                holder.voiceReadImage.setVisibility(View.INVISIBLE);
            }

            // The duration is shown with a trailing double-quote mark, so 12 displays as 12".
            holder.voiceLengthText.setText(msg.getDuration()+"\"");

            // The listener runs first, then the unread marker is hidden if it is still showing.
            // This handler changes only the view and leaves msg untouched.
            holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (voiceListener!=null){
                        voiceListener.onVoiceClick(holder.contentImage,msg);
                    }
                    if (holder.voiceReadImage.getVisibility()==View.INVISIBLE){
                        return;
                    }
                    holder.voiceReadImage.setVisibility(View.INVISIBLE);
                }
            });
            // Width starts at 50 and grows by 5 for each unit of duration, then passes through
            // DensityUtils.a. For example, duration 4 gives 70, while a duration of 0 or below
            // gives 50 or less and is held at 50.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.voice2Layout.getLayoutParams();
            int rate=50+ Integer.valueOf(msg.getDuration())*5;
            if (rate>50){
                params.width= DensityUtils.a(rate);
            }else {
                params.width= DensityUtils.a(50);
            }
            holder.voice2Layout.setLayoutParams(params);

        }else if (msg.getType()==4){
            holder.textLayout.setVisibility(View.GONE);
            holder.voiceLayout.setVisibility(View.GONE);
            holder.imageLayout.setVisibility(View.VISIBLE);
            // Clearing the drawable keeps a recycled row from showing an earlier emoji.
            holder.imageContent.setImageDrawable(null);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 1 inflates the left layout and any other value
        // inflates the right one.
        if (viewType==1){
            return new Holder(inflater.inflate(R.layout.item_chat_msg_left,parent,false));
        }
        return new Holder(inflater.inflate(R.layout.item_chat_msg_right,parent,false));
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the message's msg_type. When the list is null or empty, it returns 1.
        if (msgList!=null&&msgList.size()>0){
            return msgList.get(position).getMsg_type();
        }
        return 1;
    }

    public WeChatMsgAdapter(Context context, List<WeChatMsgModel> msgList){
        inflater= LayoutInflater.from(context);
        this.context=context;
        this.msgList=msgList;
        // The user and device are read once and kept for every bind. deviceModel must be available
        // here, since the query below and later binds call it.
        this.userModel= MainApplication.getInstance().getUserModel();
        this.deviceModel=MainApplication.getInstance().getDeviceModel();

        // Synchronously queries DBFlow's AppDataBase for portrait rows on the imei column with the
        // current device's IMEI. The rows are then keyed into portraitMap by getUserId.
        List<PortraitModel> allPortrait=  SQLite.select()
                .from(PortraitModel.class)
                .where(PortraitModel_Table.imei.i(deviceModel.getImei()))
                .queryList(FlowManager.getDatabase(AppDataBase.class));
        portraitMap.clear();
        for (PortraitModel portraitModel:allPortrait){
            portraitMap.put(portraitModel.getUserId(),portraitModel);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return msgList==null?0:msgList.size();
    }

    public interface ItemListener{
        void onItemClick(WeChatMsgModel model);
    }

    /**
     * Holds the views both row layouts provide, found once per inflated row so binding only sets
     * their contents.
     */
    class Holder extends RecyclerView.ViewHolder{
        RelativeLayout itemLayout;
        TextView receiveTimeText;
        RelativeLayout nameLayout;
        TextView nameText;
        RelativeLayout headLayout;
        RadiusImageView headImage;
        RelativeLayout textLayout;
        TextView contentText;
        RelativeLayout voiceLayout;
        ImageView contentImage;
        TextView voiceLengthText;
        ImageView voiceReadImage;
        RelativeLayout voice2Layout;
        RelativeLayout imageLayout;
        ImageView imageContent;
        Holder(View itemView) {
            super(itemView);
            itemLayout=(RelativeLayout)itemView.findViewById(R.id.item_layout);
            receiveTimeText=(TextView)itemView.findViewById(R.id.txt_receive_time);
            // The id for nameLayout comes from the io.rong.imkit R class rather than the app's own
            // R, so both row layouts must carry that id.
            nameLayout=(RelativeLayout)itemView.findViewById(io.rong.imkit.R.id.name_layout);
            nameText=(TextView)itemView.findViewById(R.id.txt_name);
            headLayout=(RelativeLayout)itemView.findViewById(R.id.head_layout);
            headImage=(RadiusImageView)itemView.findViewById(R.id.head_content);
            textLayout=(RelativeLayout)itemView.findViewById(R.id.txt_layout);
            contentText=(TextView)itemView.findViewById(R.id.txt_content);
            voiceLayout=(RelativeLayout)itemView.findViewById(R.id.voice_layout);
            contentImage=(ImageView)itemView.findViewById(R.id.imageview_content);
            voiceLengthText=(TextView)itemView.findViewById(R.id.txt_voice_length);
            voiceReadImage=(ImageView)itemView.findViewById(R.id.imageview_voice_read);
            voice2Layout=(RelativeLayout)itemView.findViewById(R.id.voice2_layout);
            imageLayout=(RelativeLayout)itemView.findViewById(R.id.image_layout);
            imageContent=(ImageView)itemView.findViewById(R.id.image_content);
        }
    }
}
