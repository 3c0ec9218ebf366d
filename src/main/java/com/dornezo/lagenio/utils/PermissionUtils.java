/*
 * Wraps runtime permission checks and requests, plus several AppOps and device-state checks.
 * requestPermissionIfNeeded and requestPermissionsIfNeeded call the callback at once only when
 * everything is already granted. Otherwise they send a request and never call the callback, so the
 * activity's onRequestPermissionsResult must handle the grant, and isGranted is meant for reading
 * the first result there. Every request path ends in requestPermissionArray, which casts the
 * context to Activity. checkAppOp, isAutoStartAllowed and the provider query return false when
 * their lookup fails.
 */
package com.dornezo.lagenio.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.socks.library.KLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * Requests only the denied subset, e.g. asking for CAMERA and RECORD_AUDIO while CAMERA is
     * already granted requests RECORD_AUDIO alone. An empty input array counts as all granted and
     * calls the callback.
     */
    public static void requestPermissionsIfNeeded(Context context, String[] permissionList, int requestCode, PermissionRequestSuccessCallBack callBack) {
        List<String> deniedPermissions = getDeniedPermissions(context, permissionList);

        if (deniedPermissions.size() == 0) {
            callBack.onPermissionGranted();
        } else {
            requestPermissionList(context, deniedPermissions, requestCode);
        }
    }

    public static void requestPermissionIfNeeded(Context context, String permission, int requestCode, PermissionRequestSuccessCallBack callBack) {
        if (hasPermission(context, permission)) {
            callBack.onPermissionGranted();
        } else {
            requestSinglePermission(context, permission, requestCode);
        }
    }

    /**
     * Takes a raw List and copies it into a String array of the same size. An element that is not
     * a String makes toArray throw ArrayStoreException.
     */
    public static void requestPermissionList(Context context, List permissionList, int requestCode) {
        requestPermissionArray(context, (String[]) permissionList.toArray(new String[permissionList.size()]), requestCode);
    }

    public static void requestPermissionArray(Context context, String[] permissionList, int requestCode) {
        // The context must be an Activity, or the cast throws ClassCastException. Results arrive
        // later in that activity's onRequestPermissionsResult under requestCode.
        ActivityCompat.requestPermissions((Activity) context, permissionList, requestCode);
    }

    public static void requestSinglePermission(Context context, String permission, int requestCode) {
        String[] permissionList = new String[1];
        permissionList[0] = permission;
        requestPermissionArray(context, permissionList, requestCode);
    }

    public static boolean hasPermission(Context context, String permission) {
        int hasPermission = ContextCompat.checkSelfPermission(context, permission);
        return hasPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Keeps the order of the input array and adds each denied entry once per occurrence, so
     * duplicates in the input stay duplicated.
     */
    public static List<String> getDeniedPermissions(Context context, String[] permissionList) {
        List<String> deniedPermissions = new ArrayList<>();

        for (int i=0; i<permissionList.length; i++) {
            if (!hasPermission(context, permissionList[i])) {
                deniedPermissions.add(permissionList[i]);
            }
        }

        return deniedPermissions;
    }

    public static boolean isSystemAlertWindowAllowed(Context context) {
        return checkAppOp(context, 24);
    }

    /**
     * Calls the hidden AppOpsManager.checkOp(int, int, String) by reflection with the Binder
     * calling uid and this package. Outside an incoming binder call, that uid is this process's
     * own. Only MODE_ALLOWED gives true; any other mode, or a thrown exception, gives false.
     */
    public static boolean checkAppOp(Context context, int op) {
        AppOpsManager appOp = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

        try {
            Method method = appOp.getClass().getDeclaredMethod("checkOp", int.class, int.class, String.class);
            int result = (int) method.invoke(appOp, op, Binder.getCallingUid(), context.getPackageName());

            if (result == AppOpsManager.MODE_ALLOWED) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    /**
     * Reads only the first entry, so for a request with several permissions it reports the first
     * one alone. An empty array, which Android delivers when a request is cancelled, gives false.
     */
    public static boolean isGranted(int[] grantResults) {
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    public interface PermissionCheckCallBack {

    }

    public interface PermissionRequestSuccessCallBack {
        public void onPermissionGranted();
    }

    // Returns false when one of the app's packages runs in the foreground, true otherwise
    public static boolean isAppInBackground(Context context) {

        // A null context, or a null list of running processes, is treated as background.
        if (context == null) {
            return true;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) {
            return true;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

                // Each foreground process's pkgList is scanned, and the first one that lists this
                // package name ends the search with false.
                for (String activeProcess : appProcess.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        KLog.b("SystemUtils","the process is in foreground:" + activeProcess);
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Queries a device-specific content provider for this package's row under start_bg_activity.
     * The result is true only when that row's currentstate column equals 0. A missing provider, no
     * matching row, or any Throwable leaves the result false.
     */
    public static boolean isVivoBackgroundStartAllowed(Context context) {
        Boolean result = false;
        String pkgName = context.getPackageName();
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/" + "start_bg_activity");
        String selection = "pkgname = ?";
        String[] selectionArgs = new String[]{pkgName};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int currentState = cursor.getInt(cursor.getColumnIndex("currentstate"));
                    result = currentState == 0;
                    cursor.close();
                } else {
                    cursor.close();
                }
            }
        }catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Calls checkOpNoThrow by reflection with op code 10021, this process's uid and package. The
     * result is true only when the returned mode equals 0, and any exception leaves it false.
     */
    public static boolean isAutoStartAllowed(Context context) {
        Boolean result = false;
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            int ops_auto = (int) ops.getClass().getMethod("checkOpNoThrow", int.class, int.class, String.class)
                    .invoke(ops, 10021, android.os.Process.myUid(), context.getPackageName());
            result = (ops_auto == 0);
        }catch (Exception e) {
        }

        return result;
    }
}
