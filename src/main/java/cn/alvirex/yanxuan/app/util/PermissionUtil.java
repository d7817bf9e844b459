/*
 * Wraps two permission libraries. AndPermission backs the one-off request, check and
 * settings-dialog helpers. RxPermissions backs requestPermissions, which asks only for what is
 * missing and reports one outcome to a RequestPermission callback. The two paths share no state.
 */
package cn.alvirex.yanxuan.app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.art.utils.PermissionUtil.RequestPermission;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 功能：权限管理帮助类
 */
public class PermissionUtil {
    /**
     * 检测运行时请求的权限
     */
    public static void requestPermission(final Context context, int requestCode, com.yanzhenjie.permission.PermissionListener listener, String... permission){
        // The rationale listener shows the library's rationale dialog on the supplied context
        // whenever an explanation is due; results reach listener under requestCode.
        com.yanzhenjie.permission.AndPermission.with(context)
                            .requestCode(requestCode)
                            .permission(permission)
                            .callback(listener)
                            .rationale(new com.yanzhenjie.permission.RationaleListener() {
                                @Override
                                public void showRequestPermissionRationale(int requestCode, com.yanzhenjie.permission.Rationale rationale) {
                                    com.yanzhenjie.permission.AndPermission.rationaleDialog(context, rationale)
                                            .show();
                                }
                            })
                            .start();
    }

    /**
     * 检测权限是否已经被授权
     */
    public static boolean hasPermissions(Context context, List<String> permissionList){
        if (com.yanzhenjie.permission.AndPermission.hasPermission(context, permissionList)){
            return true;
        }else {
            return false;
        }
    }

    /**
     *  用户拒绝授权或者系统发生错误申请失败,弹出提示dialog
     * @param message 申请权限的目的
     */
    public static void showPermissionDeniedDialog(final Context context, String message){
            // context must be an Activity or the cast throws ClassCastException; the second
            // argument, 300, is the request code passed along.
            com.yanzhenjie.permission.AndPermission.defaultSettingDialog((Activity) context, 300)
                    .setTitle("权限申请失败")
                    .setMessage("我们需要的"+message+"权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                    .setPositiveButton("好，去设置")
                    .show();
    }

    /**
     *  检测用户是否已经拒绝过权限
     */
    public static boolean shouldShowRationale(Context context, List<String> permission){
        // Returns the library's always-denied check, not the system rationale flag its name
        // suggests.
        if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(context, permission)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 请求默认权限(读取手机状态、写外部存储)
     *
     */
    public static void requestDefaultPermissions(final RequestPermission callback, RxPermissions rxPermissions, RxErrorHandler rxErrorHandler) {
        // Both permissions go through requestPermissions, so the callback fires once for the pair.
        requestPermissions(callback, rxPermissions, rxErrorHandler, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 请求权限,可用于一次请求多个权限场景
     *
     */
    public static void requestPermissions(final RequestPermission callback, RxPermissions rxPermissions, RxErrorHandler rxErrorHandler, String... permissions) {
        // With no permissions given, no callback is made at all.
        if (permissions == null || permissions.length == 0) return;

        final List<String> needRequest = new ArrayList<>();

        for (String s : permissions) { //循环需要的权限,并判断这个权限是否有,没有则添加至 List
            // Already granted permissions are dropped; for example, asking for A and B with A
            // granted requests only B.
            if (!rxPermissions.isGranted(s)) {
                needRequest.add(s);
            }
        }

        // If every permission is already granted, success is reported synchronously and no dialog
        // appears.
        if (needRequest.isEmpty()) {//判断是否需要的权限都已经拥有
            callback.onRequestPermissionSuccess();
            return;
        }
        //请求权限
        rxPermissions.requestEach(needRequest.toArray(new String[needRequest.size()]))
                .buffer(permissions.length)
                .subscribe(new ErrorHandleSubscriber<List<Permission>>(rxErrorHandler) {
                    // buffer is sized by permissions.length, the full count, so when some were
                    // already granted fewer items arrive, and the shorter batch is emitted only
                    // once the request stream completes.
                    @Override
                    public void onNext(@NonNull List<Permission> permissions) {
                        for (Permission p : permissions) {
                            // The first denied permission decides the outcome and stops the loop,
                            // so later denials are not reported. A denial with the rationale flag
                            // set is an ordinary refusal; without it, the user chose not to be
                            // asked again.
                            if (!p.granted) {
                                if (p.shouldShowRequestPermissionRationale) {
                                    //点击了拒绝权限
                                    timber.log.Timber.tag("Permission").d("Request permissions failure");
                                    callback.onRequestPermissionFailure(Arrays.asList(p.name));
                                    return;
                                }
                                //点击了禁止权限.不再询问
                                timber.log.Timber.tag("Permission").d("Request permissions failure with ask never again");
                                callback.onRequestPermissionFailureWithAskNeverAgain(Arrays.asList(p.name));
                                return;
                            }
                        }
                        timber.log.Timber.tag("Permission").d("Request permissions success");
                        // Reached only when every delivered permission was granted.
                        callback.onRequestPermissionSuccess();
                    }
                });
    }
}
