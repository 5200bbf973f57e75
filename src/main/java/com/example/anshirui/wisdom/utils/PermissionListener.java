package com.example.anshirui.wisdom.utils;

import android.support.annotation.NonNull;

/**
 * 动态申请权限监听接口
 */

public interface PermissionListener {
    /**
     * 申请成功
     */
    void permissionGranted(@NonNull String[] grantedPermissions);

    /**
     * 权限拒绝
     */
    void permissionDenied(@NonNull String[] deniedPermission);
}
