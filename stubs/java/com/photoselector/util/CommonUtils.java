// Small replacement for the photo selector library (not the library): starts an activity for a
// result, with or without extras.
package com.photoselector.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CommonUtils {

    public static void launchActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    public static void launchActivityForResultByBundle(Activity activity, Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }
}
