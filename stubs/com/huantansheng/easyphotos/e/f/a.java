// Stand-in for EasyPhotos' settings helper (named `a` by its callers): opens this app's system settings page.
package com.huantansheng.easyphotos.e.f;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class a {

    /** opens the application-details settings page of the given package */
    public static void b(Activity activity, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        activity.startActivity(intent);
    }
}
