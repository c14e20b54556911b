/*
 * Handles the two floating menu actions on the home page. The add-plan action opens the plan
 * settings screen with function 0. The scan action checks camera permission first and requests it
 * with code 2 when it is missing. Once permission is granted, the scanner opens for a result under
 * REQUEST_CODE_SCAN_ONE only when the active network is Wi-Fi; otherwise a toast asks for Wi-Fi.
 */
package app.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.king.zxing.CaptureActivity;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;

import device.DeviceChecks;
import learn.words.learn.english.simple.MyApplication;
import learn.words.learn.english.simple.activity.WordPlanSettingActivity;
import permissioncheck.PermissionChecker;
import permissionrequest.PermissionRequester;
import learn.words.learn.english.simple.R;

/**
 * 悬浮菜单的点击处理：打开学习计划设置，或在连上WIFI时打开扫码页面
 */
public final class WordPlanSpeedDialListener implements SpeedDialView.OnActionSelectedListener {

    public final HomeFragment fragment;

    public WordPlanSpeedDialListener(HomeFragment bookListFragment) {
        this.fragment = bookListFragment;
    }

    @Override
    public final boolean onActionSelected(SpeedDialActionItem actionItem) {
        int id = actionItem.getId();
        HomeFragment bookListFragment = fragment;
        if (id == R.id.fab_add_plan) {
            bookListFragment.getContext();
            Intent intent = new Intent(bookListFragment.getContext(), WordPlanSettingActivity.class);
            intent.putExtra("function", 0);
            bookListFragment.getContext().startActivity(intent);
        } else if (id == R.id.fab_scan) {
            // When DeviceChecks reports that no runtime check is needed, the result is taken as 0,
            // which equals PERMISSION_GRANTED.
            int checkPermission = DeviceChecks.needsPermissionCheck(bookListFragment.getActivity()) ?
                    PermissionChecker.checkPermission(bookListFragment.getActivity(), Manifest.permission.CAMERA) : 0;
            boolean permissionGranted = checkPermission == PackageManager.PERMISSION_GRANTED;
            if (!permissionGranted) {
                FragmentActivity activity = bookListFragment.getActivity();
                String[] permissions = {Manifest.permission.CAMERA};
                // After the request the click ends, so the user has to tap scan again once
                // permission is granted.
                PermissionRequester.requestPermissions(activity, permissions, 2);
            } else {
                boolean connected = false;
                // connected stays false when there is no network at all, which leads to the toast.
                if (androidx.appcompat.widget.PrintingFailureListener.isNetworkConnected()) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.instance
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    connected = connectivityManager != null
                            && connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
                }
                if (connected) {
                    Intent scanIntent = new Intent(bookListFragment.getActivity(), CaptureActivity.class);
                    bookListFragment.startActivityForResult(scanIntent, HomeFragment.REQUEST_CODE_SCAN_ONE);
                } else {
                    Toast.makeText(bookListFragment.getContext(), "请连上WIFI", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Returns false for every action, including ids not handled here.
        return false;
    }
}
