/*
 * Checks each given permission, and if any is not granted, asks for all the missing ones in a
 * single request with code 12. It returns whether every permission was already granted.
 */
package com.base.util.permission;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public class PermissionUtil {

    /**
     * 检查权限
     */
    public static boolean checkAndRequestPermissions(FragmentActivity activity, String... permissions) {

        boolean allGranted = true;

        ArrayList denied = new ArrayList();

        for (String value : permissions) {
            int result = PermissionChecker.checkSelfPermission(activity, value);
            // Any result other than 0, the granted value, counts as missing, so both plain denials
            // and app-op denials lead to a request.
            if (result != 0) {
                allGranted = false;
                denied.add(value);
            }
        }

        if (!allGranted) {
            // The answer arrives later in the activity's permission result callback with request
            // code 12, so a false return means a request was started, not that the user refused.
            ActivityCompat.requestPermissions(activity, (String[]) denied.toArray(new String[denied.size()]), 12);

        }


        // With no permissions passed, the loop never runs and true comes back without any request.
        return allGranted;
    }


    public interface PermissionCallBack {


    }


}
