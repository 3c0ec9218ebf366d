/*
 * Lets the user add a contact to a device phonebook, or replace the contact with the same name,
 * and then sends the whole phonebook to the server. The current list arrives as the "list"
 * argument: entries are joined by "#" and fields by "|", in the order name, mobile, short number,
 * contact type and guard flag. onClick checks the input and builds the new string, sendPhonebook
 * posts it, and resultHandler handles the reply. On a reply naming another IP the handler resends
 * there; on success it saves the list to the device settings and hands it back to the previous
 * page. The name can come from a name-picker page, and the numbers from the system contacts
 * picker.
 */
package com.dornezo.lagenio.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dbflow5.config.FlowManager;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.DialogUtils;
import com.dornezo.lagenio.utils.EmojiFilter;
import com.dornezo.lagenio.utils.PermissionUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.StringUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 联系人添加和修改
 */
@Page(name = "ContactsAdd", params = {"list"})
public class ContactsAddFragment extends BaseFragment {

    // Filled by the generated injector from the "list" argument. When it is empty or null the
    // device has no contacts yet, and onClick takes the plain new-list path.
    @AutoWired(name = "list")
    String phonebookList;

    @BindView(R.id.ivCheck)
    ImageView mIvCheck;
    @BindView(R.id.cl_ar)
    AppCompatImageView mClar;
    @BindView(R.id.clAddShortNumber)
    View mClAddShortNumber;
    @BindView(R.id.clShortNumber)
    View mClShortNumber;
    @BindView(R.id.tvSelectName)
    TextView mTvName;
    @BindView(R.id.etName)
    AppCompatEditText mEtName;
    @BindView(R.id.etMobile)
    EditText mEtMobile;
    @BindView(R.id.etShortNumber)
    EditText mEtShortNumber;

    // Number of entries in phonebookList whose guard flag is "1". The value -1 means not yet
    // counted; the first guardView click counts once and later clicks reuse the value.
    private int guardCount = -1;
    // Contact type chosen on the name page. It stays 0 until a result arrives, and 0 is exempt
    // from the duplicate-type check in onClick.
    private int contactType;
    // Read from settings in initViews. For types 2 to 6 each new entry gets a trailing "|", and
    // type 6 types the name in instead of picking it.
    private int deviceType = 0;

    /**
     * 处理请求结果
     */
    private Handler resultHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                // what 51 carries the setPhonebook reply as a RequestResultBean, or null.
                // WHAT_POSITIVE comes from the confirm dialog, and arg1 16 matches the tag passed
                // when the same-name edit was asked.
                switch (msg.what) {
                    case 51:
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        } else {
                            RequestResultBean result = (RequestResultBean) msg.obj;
                            // 有新的服务器IP，重新发送请求
                            if (!TextUtils.isEmpty(result.getService_ip()) && !TextUtils.isEmpty(result.getLast_online_ip()) && !result.getService_ip().equals(result.getLast_online_ip())) {
                                UserModel user = getCurrentUser();
                                DeviceModel device = getCurrentDevice();
                                // The request echoed in the reply is read back as a RequestBean by
                                // a Gson round trip, so its phonebook, token, IMEI and device id
                                // can be reused.
                                RequestBean request = gson.fromJson(gson.toJson(result.getRequestObject()), RequestBean.class);
                                // Acts only when the reply belongs to the device currently
                                // selected; otherwise the reply is dropped with no toast.
                                if (user != null && device != null && device.getD_id() == request.getD_id()) {
                                    DeviceSettingsModel settingsModel = getDeviceSettings();
                                    // Stores the new IP in the device settings first. The same
                                    // phonebook is then sent straight to that IP with the original
                                    // request's token, IMEI and device id, and that reply comes
                                    // back to this handler.
                                    settingsModel.setIp(result.getLast_online_ip());
                                    settingsModel.save(FlowManager.getDatabase(AppDataBase.class));

                                    if (!NetworkUtils.b()) {
                                        RequestToastUtils.showNetworkErrorToast();
                                    } else {
                                        // Calls setPhonebook directly with the reply's IP rather
                                        // than going through sendPhonebook, which sends to
                                        // getDeviceIp().
                                        CWRequestUtils.getInstance().setPhonebook(getContext(), result.getLast_online_ip(), request.getToken(),
                                                request.getImei(), request.getD_id(), request.getPhonebook(), resultHandler);
                                    }
                                }
                            } else if (result.getCode() == 0 || result.getCode() == 4) {
                                // Codes 0 and 4 both count as accepted; only the toast differs.
                                if (result.getCode() == 4) {
                                    XToastUtils.toast(R.string.wait_online_update_prompt);
                                } else {
                                    XToastUtils.toast(R.string.send_success_prompt);
                                }

                                UserModel user = getCurrentUser();
                                DeviceModel device = getCurrentDevice();
                                RequestBean request = gson.fromJson(gson.toJson(result.getRequestObject()), RequestBean.class);
                                // Saves the phonebook that was actually sent, not phonebookList,
                                // and only for the matching device.
                                if (user != null && device != null && device.getD_id() == request.getD_id()) {
                                    DeviceSettingsModel settingsModel = getDeviceSettings();
                                    settingsModel.setPhonebook(request.getPhonebook());
                                    settingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                }

                                // The sent string is returned under "list" so the calling page
                                // gets the new phonebook, and then this page closes.
                                Intent data = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("list", request.getPhonebook());
                                data.putExtras(bundle);
                                setFragmentResult(Activity.RESULT_OK, data);
                                popToBack();
                            } else if (result.getCode() == 1) {
                                XToastUtils.toast(R.string.send_error_prompt);
                            } else {
                                // Any other code is turned into a message by RequestToastUtils.
                                RequestToastUtils.showRequestResultToast(result.getCode());
                            }
                        }
                        break;
                    case DialogUtils.WHAT_POSITIVE:
                        // 同名联系人确认修改后发送
                        if (msg.arg1 == 16) {
                            // msg.obj is the rebuilt strBook that was handed to showConfirmDialog,
                            // so the replacement list is sent only after the user confirms.
                            sendPhonebook((String) msg.obj);
                        }
                        break;
                }
            } catch (Exception e) {
                // 忽略异常
            }

            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // by default.
            return false;
        }
    });

    @Override
    protected void initArgs() {
        // The generated injector calls getArguments().getString without a null check, so an empty
        // Bundle is set first. In that case phonebookList becomes null.
        if (getArguments() == null) setArguments(new Bundle());
        XRouter.getInstance().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contacts_add;
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.add_contacts);
        return titleBar;
    }

    @Override
    protected void initViews() {
        // Defaults to 0 when unset, which takes the picked-name branch below.
        deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
        // Type 6 hides the picker arrow and name label and takes the name typed into etName. Other
        // types show the label filled by the name page and let clName be clicked.
        if (deviceType == 6) {
            mClar.setVisibility(View.GONE);
            mTvName.setVisibility(View.INVISIBLE);
            mEtName.setVisibility(View.VISIBLE);
            findViewById(R.id.clName).setClickable(false);
        } else {
            mClar.setVisibility(View.VISIBLE);
            mTvName.setVisibility(View.VISIBLE);
            mEtName.setVisibility(View.INVISIBLE);
            findViewById(R.id.clName).setClickable(true);
        }
        // With no existing contacts, the guard flag starts selected.
        if (TextUtils.isEmpty(phonebookList)) {
            mIvCheck.setSelected(true);
        }
    }

    @SingleClick
    @SuppressLint("DefaultLocale")
    @OnClick({R.id.saveBtn, R.id.clName, R.id.guardView, R.id.ibMobile, R.id.ibShortNumber, R.id.clAddShortNumber})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveBtn:
                // All three fields are trimmed, so input made only of spaces counts as empty.
                String name;
                if (deviceType == 6) {
                    name = mEtName.getText().toString().trim();
                } else {
                    name = mTvName.getText().toString().trim();
                }
                String mobile = mEtMobile.getText().toString().trim();
                 // The short number may be empty, but it may not contain separator characters.
                 String shortNumber = mEtShortNumber.getText().toString().trim();

                // Checks run in this order and stop at the first failure. "#", "|" and "," are
                // refused in the mobile, name and short number; "#" and "|" are the separators
                // used when phonebookList is parsed below.
                if (TextUtils.isEmpty(name) || EmojiFilter.containsEmoji(name)) {
                    XToastUtils.toast(R.string.custom_name_hint);
                } else if (TextUtils.isEmpty(mobile)) {
                    XToastUtils.toast(mEtMobile.getHint().toString());
                    mEtMobile.requestFocus();
                } else if (StringUtils.contains(mobile, "#") || StringUtils.contains(mobile, "|") || StringUtils.contains(mobile, ",")) {
                    XToastUtils.toast(R.string.special_char_toast);
                    mEtMobile.requestFocus();
                } else if (StringUtils.contains(name, "#") || StringUtils.contains(name, "|") || StringUtils.contains(name, ",")) {
                    XToastUtils.toast(R.string.special_char_toast);
                    mEtMobile.requestFocus();
                } else if (StringUtils.contains(shortNumber, "#") || StringUtils.contains(shortNumber, "|") || StringUtils.contains(shortNumber, ",")) {
                    XToastUtils.toast(R.string.special_char_toast);
                    mEtShortNumber.requestFocus();
                } else if (TextUtils.isEmpty(phonebookList)) {
                    if (deviceType == 2 || deviceType == 3
                            || deviceType == 4 || deviceType == 5
                            || deviceType == 6) {
                        // The flag is "1" when the check is selected, the same as in the other
                        // branches.
                        sendPhonebook(String.format("%s|%s|%s|%d|%s|",
                                name, mobile, shortNumber, contactType, !mIvCheck.isSelected() ? "0" : "1"));
                    } else {
                        sendPhonebook(String.format("%s|%s|%s|%d|%s",
                                name, mobile, shortNumber, contactType, !mIvCheck.isSelected() ? "0" : "1"));
                    }
                } else {
                    // Rebuilds the list entry by entry into strBook, replacing the entry with the
                    // same name, and checks every entry for a clashing mobile or type.
                    String strBook = "";
                    String[] items;

                    String[] elements;
                    boolean isExist = false;
                    items = phonebookList.split("#");
                    for (String item : items) {
                        elements = item.split("\\|");
                        // Entries with fewer than four fields are skipped and left out of strBook.
                        // split drops trailing empty fields, so a field count here can be lower
                        // than the number of "|" separators.
                        if (elements.length >= 4) {
                            // A matching mobile in any entry stops the save, whatever that entry's
                            // name is.
                            if (mobile.equals(elements[1])) {
                                XToastUtils.toast(R.string.contacts_phone_equal_prompt);
                                return;
                            }
                            if (name.equals(elements[0])) {
                                isExist = true;
                            } else {
                                // Entries with other names may not share a non-zero contact type,
                                // while type 0 may repeat.
                                if (String.valueOf(contactType).equals(elements[3]) && contactType != 0) {
                                    XToastUtils.toast(R.string.contacts_type_equal_prompt);
                                    return;
                                }
                            }

                            // The same-name entry is replaced by the new fields at the same
                            // position in the list.
                            if (name.equals(elements[0])) {
                                if (deviceType == 2 || deviceType == 3
                                        || deviceType == 4 || deviceType == 5
                                        || deviceType == 6) {
                                    if (TextUtils.isEmpty(strBook) || strBook.equals("")) {
                                        // The first entry kept starts strBook without a leading
                                        // "#".
                                        strBook = String.format("%s|%s|%s|%d|%s|", name, mobile, shortNumber,
                                                contactType, mIvCheck.isSelected() ? "1" : "0");
                                    } else {
                                        strBook = String.format("%s#%s|%s|%s|%d|%s|", strBook, name, mobile, shortNumber,
                                                contactType, mIvCheck.isSelected() ? "1" : "0");
                                    }
                                } else {
                                    if (TextUtils.isEmpty(strBook) || strBook.equals("")) {
                                        strBook = String.format("%s|%s|%s|%d|%s", name, mobile, shortNumber,
                                                contactType, mIvCheck.isSelected() ? "1" : "0");
                                    } else {
                                        strBook = String.format("%s#%s|%s|%s|%d|%s", strBook, name, mobile, shortNumber,
                                                contactType, mIvCheck.isSelected() ? "1" : "0");
                                    }
                                }
                            } else {
                                // Entries with other names are copied unchanged.
                                if (!TextUtils.isEmpty(strBook) && !strBook.equals("")) {
                                    strBook = String.format("%s#%s", strBook, item);
                                } else {
                                    strBook = String.format("%s", item);
                                }
                            }
                        }
                    }

                    // Example: list "Ann|123||0|1#Bob|456||2|0", device type 1, new Bob with
                    // mobile 789, type 2 and flag off. Ann is copied and Bob is replaced, so
                    // strBook becomes "Ann|123||0|1#Bob|789||2|0". The confirm dialog carries that
                    // string with tag 16 to resultHandler.
                    if (isExist) {
                        this.dialog = DialogUtils.showConfirmDialog(getContext(), dialog, getString(R.string.prompt),
                                getString(R.string.contacts_name_equal_edit_prompt), getString(R.string.confirm), getString(R.string.cancel), strBook,
                                16, resultHandler);
                    } else {
                        // When no entry has the same name, the new entry is appended to the
                        // original phonebookList as given, including any short entries skipped
                        // above.
                        if (deviceType == 2 || deviceType == 3
                                || deviceType == 4 || deviceType == 5
                                || deviceType == 6) {
                            sendPhonebook(String.format("%s#%s|%s|%s|%d|%s|",
                                    phonebookList, name, mobile, shortNumber, contactType, mIvCheck.isSelected() ? "1" : "0"));
                        } else {
                            sendPhonebook(String.format("%s#%s|%s|%s|%d|%s",
                                    phonebookList, name, mobile, shortNumber, contactType, mIvCheck.isSelected() ? "1" : "0"));
                        }
                    }
                }
                break;
            case R.id.ibMobile: { // 拾取联系人电话
                // Request code 1002 ties both the permission result and the picker result to the
                // mobile field; 1003 does the same for the short number.
                PermissionUtils.requestPermissionIfNeeded(activity, Manifest.permission.READ_CONTACTS, 1002, new PermissionUtils.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onPermissionGranted() {
                        //权限已授予，打开联系人选择
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, 1002);
                    }
                });
            }
            break;
            case R.id.ibShortNumber: { // 拾取联系人电话
                PermissionUtils.requestPermissionIfNeeded(activity, Manifest.permission.READ_CONTACTS, 1003, new PermissionUtils.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onPermissionGranted() {
                        //权限已授予，打开联系人选择
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, 1003);
                    }
                });
            }
            break;
            case R.id.clName: { // 选择联系人名称
                // The chosen name and type come back in onFragmentResult under code 1004.
                openPageForResult(SelectNameFragment.class, 1004);
            }
            break;
            case R.id.guardView: {
                // Counted only once from phonebookList, so flags changed on this page are not
                // added to the count.
                if (guardCount == -1) {
                    if (TextUtils.isEmpty(phonebookList)) {
                        guardCount = 0;
                    } else {
                        int count = 0;
                        String[] items = phonebookList.split("#");
                        String[] elements;
                        for (String item : items) {
                            elements = item.split("\\|");
                            // Only entries with a fifth field of "1" count. For example,
                            // "A|1||0|1#B|2||0|0#C|3||0|1" gives 2, so the flag can still be
                            // toggled.
                            if (elements.length >= 5) {
                                if ("1".equals(elements[4])) {
                                    count += 1;
                                }
                            }
                        }
                        guardCount = count;
                    }
                }
                // At three or more, the flag cannot be toggled either way and a prompt is shown
                // instead.
                if (guardCount >= 3) {
                    this.dialog = DialogUtils.showPromptDialog(getContext(), dialog, getString(R.string.prompt),
                            getString(R.string.sos_number_to_max_prompt), getString(R.string.i_know));
                } else {
                    mIvCheck.setSelected(!mIvCheck.isSelected());
                }
            }
            break;
            case R.id.clAddShortNumber: {
                // Reveals the short-number row; the add button is disabled and hidden so it cannot
                // be used again on this page.
                mClAddShortNumber.setEnabled(false);
                mClAddShortNumber.setVisibility(View.INVISIBLE);
                mClShortNumber.setVisibility(View.VISIBLE);

                this.dialog = DialogUtils.showPromptDialog(getContext(), dialog, getString(R.string.short_number),
                        getString(R.string.short_number_input_prompt), getString(R.string.i_know));
            }
            break;
            default: {
            }
        }
    }

    /**
     * 保存联系人列表
     *
     * @param phonebook 联系人列表字符串
     */
    private void sendPhonebook(String phonebook) {
        // Always sends to getDeviceIp() with the logged-in user's token. A reply that names
        // another server triggers the resend at line 112.
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
        } else {
            UserModel user = getCurrentUser();
            DeviceModel device = getCurrentDevice();
            // With no current user or device, nothing is sent and no toast is shown. Otherwise the
            // reply reaches resultHandler.
            if (user != null && device != null) {
                CWRequestUtils.getInstance().setPhonebook(getContext(), getDeviceIp(), user.getToken(), device.getImei(),
                        device.getD_id(), phonebook, resultHandler);
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // bundle.getInt returns 0 when "type" is absent, which resets contactType.
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    mTvName.setText(bundle.getString("name"));
                    contactType = bundle.getInt("type");
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only successful picker results for 1002 and 1003 that carry data.
        if ((requestCode != 1002 && requestCode != 1003) || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        ContentResolver contentResolver = activity.getContentResolver();
        Uri contactData = data.getData();

        // The picked contact's URI is read for its _ID, which is then used to query all phone rows
        // of that contact.
        @SuppressWarnings("deprecation")
        Cursor cursor = activity.managedQuery(contactData, null, null, null, null);
        cursor.moveToFirst();

        String contactId = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));

        Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
        if (phone != null) {
            String phoneNumber;
            // Each phone row overwrites the field, so the contact's last number is the one kept.
            // Spaces and hyphens are removed, so "138-0000 1111" becomes "13800001111".
            while (phone.moveToNext()) {
                phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                if (!TextUtils.isEmpty(phoneNumber)) {
                    phoneNumber = phoneNumber.replace(" ", "").replace("-", "");
                }
                if (requestCode == 1002) {
                    mEtMobile.setText(phoneNumber);
                } else {
                    mEtShortNumber.setText(phoneNumber);
                }
            }
            phone.close();
        }
    }

    /**
     * 权限请求结果回调
     *
     * @param requestCode  请求码
     * @param permissions  传递权限
     * @param grantResults 允许结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs when the system answers a permission request. A grant opens the same picker that
        // the granted callback in onClick opens, and a denial shows a prompt instead.
        switch (requestCode) {
            case 1002:
                //判断此次权限的申请结果
                if (PermissionUtils.isGranted(grantResults)) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 1002);
                } else {
                    this.dialog = DialogUtils.showPromptDialog(getContext(), dialog, getString(R.string.prompt),
                            getString(R.string.no_contact_permission_prompt), getString(R.string.confirm));
                }
                break;
            case 1003:
                //判断此次权限的申请结果
                if (PermissionUtils.isGranted(grantResults)) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 1003);
                } else {
                    this.dialog = DialogUtils.showPromptDialog(getContext(), dialog, getString(R.string.prompt),
                            getString(R.string.no_contact_permission_prompt), getString(R.string.confirm));
                }
                break;
        }
    }
}
