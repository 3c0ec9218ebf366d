/*
 * Turns a tapped notification or a delivered system message into EventBus posts for the rest of
 * the app, then closes at once without showing anything. An "imei" extra takes priority and is
 * posted as type 107. Otherwise a SYSTEM message, taken from the "model" Message or the "push"
 * notification, is parsed into a DeviceSysMsgBean, and its type selects what is posted.
 */
package com.dornezo.lagenio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.xuexiang.xutil.app.ActivityUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.bean.DeviceSysMsgBean;
import com.dornezo.lagenio.bean.PostMessage;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.base.BaseActivity;
import com.dornezo.lagenio.utils.TimeUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.push.notification.PushNotificationMessage;

import org.greenrobot.eventbus.EventBus;

public class NotificationActivity extends BaseActivity {
    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String imeiData = null;
        Message message = null;
        PushNotificationMessage pushNotificationMessage = null;
        // The intent may carry no extras; every value then stays null and the activity simply
        // finishes.
        if (getIntent().getExtras() != null) {
            imeiData = getIntent().getExtras().getString("imei");
            message = getIntent().getExtras().getParcelable("model");
            pushNotificationMessage = getIntent().getExtras().getParcelable("push");
        }
        if (!TextUtils.isEmpty(imeiData)) {
            EventBus.getDefault().post(new PostMessage(107, imeiData));

            Bundle extras = getIntent().getExtras();
            // extras cannot be null here, because imeiData was read from them. A non-empty
            // "push-type" also starts SplashActivity in a new task.
            if (!TextUtils.isEmpty(extras.getString("push-type"))) {
                Intent intent = new Intent(this, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityUtils.startActivity(intent);
            }
        } else if (null != message && Conversation.ConversationType.SYSTEM.equals(message.getConversationType()) ||
                null != pushNotificationMessage && Conversation.ConversationType.SYSTEM.getName().equals(pushNotificationMessage.getConversationType().getName())) {
            // Because && binds tighter than ||, this branch runs when either the Message or the
            // push notification belongs to the SYSTEM conversation type. When a push notification
            // is present, its data is used even if a Message was also passed.
            DeviceSysMsgBean msgBean;
            if (pushNotificationMessage == null) {
                TextMessage messageContent = (TextMessage) message.getContent();
                msgBean = gson.fromJson(messageContent.getExtra(), DeviceSysMsgBean.class);
            } else {
                msgBean = gson.fromJson(pushNotificationMessage.getPushData(), DeviceSysMsgBean.class);
            }
            switch (msgBean.getType()) {
                case 3:
                    EventBus.getDefault().post(new PostMessage(104, msgBean.getImei()));
                    break;
                case 52:
                    EventBus.getDefault().post(new PostMessage(105, msgBean.getImei()));
                    break;
                case 104:
                    long time = TimeUtils.parseTime(msgBean.getTime(), "yyyy-MM-dd HH:mm:ss");
                    // Messages whose time field is more than 45000 ms (45 seconds) old are
                    // dropped. Newer ones post type 113 with imei, msg and msg_type joined by '#',
                    // so A, B and C give "A#B#C".
                    if (System.currentTimeMillis() - time > 45000L) {
                        //过期的离线信息
                    } else {
                        EventBus.getDefault().post(new PostMessage(113, msgBean.getImei() + "#" + msgBean.getMsg() + "#" + msgBean.getMsg_type()));
                    }

                    break;
                case 105:
                // Types 105 and 106 post nothing.
                case 106:
                    break;
                case 63: {
                    if (MainApplication.getInstance() != null) {
                        UserModel userModel = MainApplication.getInstance().getUserModel();
                        if (userModel != null) {
                            // Uses the same check as the bind-device screen: a differing token and
                            // a u_id equal to the imei field log the messaging client out. No
                            // local session data is cleared here.
                            if (!userModel.getToken().equals(msgBean.getMsg()) && String.valueOf(userModel.getU_id()).equals(msgBean.getImei())) {
                                RongIM.getInstance().logout();
                            }
                        }
                    }
                    break;
                }
                // Any other type, including unknown ones, posts type 103 with the bean's IMEI.
                default:
                    EventBus.getDefault().post(new PostMessage(103, msgBean.getImei()));
                    break;
            }
        }
        // Every path ends here, so this activity never stays on screen.
        finish();
    }


    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }
}
