/*
 * Turns a numeric request result code into a toast with the matching prompt string. The two switch
 * methods share most codes but differ in two ways. showRequestResultToast also maps 12, 13 and 14
 * and shows the raw number for any unlisted code. showRequestResultToastWithContext also maps 41
 * and shows the service-busy prompt for any unlisted code. The WithContext variants pass the
 * caller's Context to XToastUtils; the others call it without one.
 */
package com.dornezo.lagenio.utils;

import android.content.Context;

import com.dornezo.lagenio.R;

public class RequestToastUtils {

    /**
     * Code 41 is not listed here, so it falls to the default and shows "41".
     */
    public static void showRequestResultToast(int result) {
        //返回错误码,0表示请求成功，非0表示请求失败
        switch (result) {
            // 0 counts as success and still produces a toast.
            case 0:
                XToastUtils.toast(R.string.request_success_prompt);
                break;
            case 1:
                //请求错误，请检查数据
                XToastUtils.toast(R.string.request_error_prompt);
                break;
            // Code 2 shows no toast at all, while every unlisted code still shows something.
            case 2:
                break;
            case 3:
                //设备不在线
                XToastUtils.toast(R.string.device_ont_online_prompt);
                break;
            case 4:
                //等待网站更新
                XToastUtils.toast(R.string.wait_online_update_prompt);
                break;
            case 40:
                //设备没有注册
                XToastUtils.toast(R.string.watch_not_register_prompt);
                break;

            // Case order has no effect, since each case ends in break.
            case 555:
                //请求太忙，系统压力大
                XToastUtils.toast(R.string.request_too_busy_prompt);
                break;
            case 501:
                //服务器繁忙，请稍后再试
                XToastUtils.toast(R.string.service_busy_prompt);
                break;

            // These three codes fall through to one shared prompt.
            case 12:
            case 13:
            case 14:
                //时间验证码错误
                XToastUtils.toast(R.string.verification_code_input_error_prompt);
                break;
            case 20:
                //重复请求
                XToastUtils.toast(R.string.repeat_request_prompt);
                break;
            case 21:
                //验证码错误
                XToastUtils.toast(R.string.verification_code_error_prompt);
                break;
            case 22:
                //缺少参数
                XToastUtils.toast(R.string.not_exist_param_prompt);
                break;
            case 23:
                //账号不存在
                XToastUtils.toast(R.string.account_not_exist_prompt);
                break;
            case 24:
                //密码错误
                XToastUtils.toast(R.string.pwd_error_prompt);
                break;
            case 25:
                //token验证失败
                XToastUtils.toast(R.string.token_error_prompt);
                break;
            case 26:
                //旧密码不正确
                XToastUtils.toast(R.string.old_pwd_error_prompt);
                break;
            case 27:
                //等待管理员确认添加
                XToastUtils.toast(R.string.wait_admin_confirm_prompt);
                break;
            case 28:
                //本用户已经绑定
                XToastUtils.toast(R.string.user_already_bind_prompt);
                break;
            case 29:
                //本用户未申请绑定
                XToastUtils.toast(R.string.user_not_request_bind_prompt);
                break;
            case 30:
                //不能转让给自己
                XToastUtils.toast(R.string.not_turn_myself_prompt);
                break;
            case 31:
                //设备还未被激活
                XToastUtils.toast(R.string.device_not_active_prompt);
                break;
            case 32:
                //绑定成员达到最大
                XToastUtils.toast(R.string.bind_member_to_max_prompt);
                break;
            default:
                // Unlisted codes appear as the bare number; for example, 99 shows "99" and -1
                // shows "-1".
                XToastUtils.toast("" + result);
                break;
        }
    }

    /**
     * Same mapping, shown through the caller's context. Codes 12 to 14 are not listed here, so
     * they reach the default; for example, 13 shows the same text as 501.
     */
    public static void showRequestResultToastWithContext(Context context, int result) {
        switch (result) {
            case 0:
                XToastUtils.toastWithContext(context, R.string.request_success_prompt);
                break;
            case 1:
                //请求错误，请检查数据
                XToastUtils.toastWithContext(context, R.string.request_error_prompt);
                break;
            case 2:
                // As in the other method, code 2 shows nothing.
                break;
            case 3:
                //设备不在线
                XToastUtils.toastWithContext(context, R.string.device_ont_online_prompt);
                break;
            case 4:
                //等待网站更新
                XToastUtils.toastWithContext(context, R.string.wait_online_update_prompt);
                break;
            case 40:
                //设备没有注册
                XToastUtils.toastWithContext(context, R.string.watch_not_register_prompt);
                break;
            // Only this variant maps 41.
            case 41:
                //用户未绑定设备
                XToastUtils.toastWithContext(context, R.string.user_unbind_device_prompt);
                break;
            case 555:
                //请求太忙，系统压力大
                XToastUtils.toastWithContext(context, R.string.request_too_busy_prompt);
                break;
            case 501:
                //服务器繁忙，请稍后再试
                XToastUtils.toastWithContext(context, R.string.service_busy_prompt);
                break;
            case 20:
                //重复请求
                XToastUtils.toastWithContext(context, R.string.repeat_request_prompt);
                break;
            case 21:
                //验证码错误
                XToastUtils.toastWithContext(context, R.string.verification_code_error_prompt);
                break;
            case 22:
                //缺少参数
                XToastUtils.toastWithContext(context, R.string.not_exist_param_prompt);
                break;
            case 23:
                //账号不存在
                XToastUtils.toastWithContext(context, R.string.account_not_exist_prompt);
                break;
            case 24:
                //密码错误
                XToastUtils.toastWithContext(context, R.string.pwd_error_prompt);
                break;
            case 25:
                //token验证失败
                XToastUtils.toastWithContext(context, R.string.token_error_prompt);
                break;
            case 26:
                //旧密码不正确
                XToastUtils.toastWithContext(context, R.string.old_pwd_error_prompt);
                break;
            case 27:
                //等待管理员确认添加
                XToastUtils.toastWithContext(context, R.string.wait_admin_confirm_prompt);
                break;
            case 28:
                //本用户已经绑定
                XToastUtils.toastWithContext(context, R.string.user_already_bind_prompt);
                break;
            case 29:
                //本用户未申请绑定
                XToastUtils.toastWithContext(context, R.string.user_not_request_bind_prompt);
                break;
            case 30:
                //不能转让给自己
                XToastUtils.toastWithContext(context, R.string.not_turn_myself_prompt);
                break;
            case 31:
                //设备还未被激活
                XToastUtils.toastWithContext(context, R.string.device_not_active_prompt);
                break;
            case 32:
                //绑定成员达到最大
                XToastUtils.toastWithContext(context, R.string.bind_member_to_max_prompt);
                break;
            default:
                // Every unlisted code, including 12–14 and negatives, reads as service busy, so
                // this method never shows the number itself.
                XToastUtils.toastWithContext(context, R.string.service_busy_prompt);
                break;
        }
    }

    /**
     * Shows one fixed prompt for network failures and takes no result code. The WithContext method
     * below differs only in using the passed context.
     */
    public static void showNetworkErrorToast() {
        XToastUtils.toast(R.string.network_error_prompt);
    }

    public static void showNetworkErrorToastWithContext(Context context) {
        XToastUtils.toastWithContext(context, R.string.network_error_prompt);
    }
}
