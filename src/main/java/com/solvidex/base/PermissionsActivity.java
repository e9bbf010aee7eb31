/*
 * Abstract activity base that, on creation, reads every permission declared in the manifest and,
 * while the "isFirst" preference is unset, asks for the ones not yet granted. checkPermissions
 * builds the list of missing permissions, skipping CAMERA, and passes it to requestPermissions.
 * That method asks only when the GPS provider is on; it then sets "isFirst" and either shows an
 * explanatory dialog before the system request or requests straight away. Results for
 * ACTION_REQUEST_PERMISSIONS end here, and results for other codes go to the superclass.
 */
package com.solvidex.base;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.solvidex.R;
import com.solvidex.manager.SPManager;

import java.util.ArrayList;
import java.util.List;

// 需要访问系统底层API,必须提供运行时权限适配

public abstract class PermissionsActivity extends AppCompatActivity {
    /**
     * Obtained in requestPermissions on each call that runs on API 23 and above.
     */
    private LocationManager locationManager;
    //	应用程序所请求的权限，即配置文件中声明的权限
    private String[] mPermissions;
    //	请求权限的结果。
    public static final int ACTION_REQUEST_PERMISSIONS = 102;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Results for request code 102 stop here with no further handling; all other codes are
        // forwarded to the superclass.
        if (requestCode == ACTION_REQUEST_PERMISSIONS) {
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 如果获取为空串
        try {
            // With GET_PERMISSIONS the package info fills requestedPermissions, which is null when
            // the manifest declares none.
            PackageInfo packinfo = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            mPermissions = packinfo.requestedPermissions;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null list is turned into an empty array, so the loop in checkPermissions can run
        // without a null check.
        if (mPermissions == null) {
            mPermissions = new String[0];
        }
        //判断是否是第一次授权
        if (!SPManager.getInstance().getBooleanValueFromSP("isFirst")) {
            // Once requestPermissions has stored "isFirst" as true, later onCreate calls skip the
            // check entirely.
            checkPermissions();
        }
    }

    private boolean checkPermissions() {
        boolean result = true;


        // Below API 23 the method returns true without checking anything, because permissions are
        // granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> mPermissionList = new ArrayList<>();
            boolean mRationale = false;
            for (int i = 0; i < mPermissions.length; i++) {
                // CAMERA is never added to the request list, even when it is declared and not yet
                // granted.
                if (mPermissions[i].equals(Manifest.permission.CAMERA))//照相
                {
                } else if (ActivityCompat.checkSelfPermission(PermissionsActivity.this
                        , mPermissions[i]) != PackageManager.PERMISSION_GRANTED) {//权限检查

                    mPermissionList.add(mPermissions[i]);
                    try {
                        Log.e("test", mPermissions[i]);
                        //返回true：表示曾经被拒绝过，false:表示没有被拒绝过，或者手机设置了不再提示
                        if (mRationale || ActivityCompat.shouldShowRequestPermissionRationale(this, mPermissions[i])) {
                            mRationale = true;
                        } else {
                            mRationale = false;
                        }
                    } catch (IllegalArgumentException e) {

                    }
                }
            }
            // The request is only made when at least one permission is missing. The method returns
            // true only when none are missing.
            if (mPermissionList.size() > 0)//有权限没有通过，需要申请
            {
                //申请权限
                requestPermissions(mPermissionList.toArray(new String[mPermissionList.size()]), mRationale);
            }
            // 说明全部授权了
            if (mPermissionList.size() == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * The boolean second parameter makes this a separate overload from
     * Activity.requestPermissions(String[], int).
     */
    private void requestPermissions(final String[] permissions, boolean mRationale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            // The request happens only when the GPS provider is on; otherwise the first-run flag
            // stays unset and a later launch asks again.
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (gps) {//说明位置是打开的
//                该应用已被授予一些权限，但不是所有权限。
//                检查所有需要的权限再次调用 ActivityCompat#requestPermissions(Activity, String[], int)
//                缺少的权限都要申请，不只是定位权限
                if (permissions.length > 0) {
                    //把是否第一次运行标记为true,第一次授权
                    /**
                     * 把是否第一次运行的标记为true
                     */
                    SPManager.getInstance().setBooleanValueToSP("isFirst", true);
                    // When a rationale is needed, a dialog that can't be cancelled is shown, and
                    // the system request starts only after the user taps OK; otherwise the request
                    // starts immediately.
                    if (mRationale) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(R.string.alert_permissions_title);
                        builder.setMessage(R.string.alert_permissions_message);
                        builder.setCancelable(false);
                        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // PermissionsActivity.this is used because, inside the anonymous
                                // listener, this refers to the listener.
                                ActivityCompat.requestPermissions(PermissionsActivity.this,
                                        permissions, ACTION_REQUEST_PERMISSIONS);
                            }
                        });
                        builder.show();
                    } else {
                        ActivityCompat.requestPermissions(this, permissions, ACTION_REQUEST_PERMISSIONS);
                    }
                }
            }
        }
    }
}
