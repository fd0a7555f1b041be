/*
 * Runs on the given Looper and turns ApkHelper's messages into install or uninstall screens or
 * listener notifications; msg.obj is always read as a String. What 1 drops the package named in
 * the data bundle from the installing list and opens the installer on the file path. What 2 drops
 * obj from the uninstalling list and opens the uninstall screen for it. What 3 and 4 call the
 * install or uninstall listeners held as weak references. Other codes only build an intent that is
 * never used.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cx.discountbuy.task.download.ApkHelper;
import com.cx.discountbuy.task.download.ApkHelper.InstallListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;

public class ApkInstallHandler extends Handler{
	
	final ApkHelper helper;
	
	public ApkInstallHandler(ApkHelper helper, Looper looper) {
		super(looper);
		this.helper = helper;
	}

	@Override
	public void handleMessage(Message msg) {
		String filePath = (String) msg.obj;
		Intent intent = new Intent();
		// startActivity needs this flag when the context is not an Activity, such as an
		// application or service context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle;
		String packageName;
		Iterator iterator;
		WeakReference weakReference;
		InstallListener installListener;
		switch(msg.what){
		case 1:
			bundle = msg.getData();
			packageName = bundle.getString("packageName");
			ApkHelper.installingListOf(helper).remove(packageName);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
			ApkHelper.contextOf(helper).startActivity(intent);
			break;
		case 2:
			ApkHelper.uninstallingListOf(helper).remove(filePath);
			intent.setAction(Intent.ACTION_DELETE); 
			// ACTION_DELETE picks the app from a "package:" URI, so for what 2 obj holds a package
			// name rather than a path.
			intent.setData(Uri.parse("package:" + filePath));
			ApkHelper.contextOf(helper).startActivity(intent);
			break;
		case 3 :
			iterator = ApkHelper.installListenersOf(helper).iterator();
			while (iterator.hasNext()) {
				weakReference = (WeakReference) iterator.next();
				installListener = (InstallListener) weakReference.get();
				// A null here means the listener was garbage collected; it is skipped but stays in
				// the list.
				if (installListener != null){
					installListener.onAppSilenceInstalling(filePath);
				}
			}
			break;
		case 4:
			iterator = ApkHelper.uninstallListenersOf(helper).iterator();
			while (iterator.hasNext()) {
				weakReference = (WeakReference) iterator.next();
				ApkHelper.UnInstallListener unInstallListener = (ApkHelper.UnInstallListener) weakReference.get();
				if (unInstallListener != null){
					unInstallListener.onAppSilenceUnInstalling(filePath);
				}
			}
			break;
		}
	};

	
}
