/*
 * Handles the outcomes of an xUtils file download for UpdateApkService, reading and writing the
 * service's state through its static accessors. While bytes arrive, it reports a whole-number
 * percentage, unless the service's stop flag is set, in which case it stops the service. On
 * success it moves the file to the service's download path, checks that the file parses as a
 * package and matches the expected MD5, then either completes the download or deletes the file and
 * reports failure. On failure it removes the temporary file, reports failure and clears the
 * service's HTTP handler.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cx.discountbuy.services.UpdateApkService;
import com.cx.tools.CXMD5Util;
import com.cx.tools.loglocal.CXLog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class ApkDownloadCallback extends RequestCallBack<File>{
	
	final UpdateApkService service;

	public ApkDownloadCallback(UpdateApkService service) {
		this.service = service;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Deletes the partial download at the temporary path, so a later attempt finds no leftover
		// file there.
		File file = new File(UpdateApkService.getTempPath(service));
		if (file.exists()) {
			file.delete();
		}
		
		CXLog.d(UpdateApkService.getTag(service), UpdateApkService.getTag(service) + "===arg0===" + error);
		CXLog.d(UpdateApkService.getTag(service), UpdateApkService.getTag(service) + "===arg1===" + msg);
		UpdateApkService.sendFailure(service, true, false);
		// Clearing the stored handler leaves the service holding no reference to this finished
		// request.
		UpdateApkService.setHttpHandler(service,null);

	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		if (UpdateApkService.isStopSercice) {
			service.stopSelf();
		}
		else{
			CXLog.d(UpdateApkService.getTag(service), UpdateApkService.getTag(service) + "===total===" +  total);
			CXLog.d(UpdateApkService.getTag(service), UpdateApkService.getTag(service) + "===current===" + current);
			CXLog.d(UpdateApkService.getTag(service), UpdateApkService.getTag(service) + "===isUploading===" + isUploading);
			// The guard on total avoids dividing by zero when the length is unknown. Multiplying
			// before dividing keeps precision in long arithmetic: current 2500 and total 10000
			// give 250000 / 10000 = 25.
			int progress = total == 0 ? 0 : (int)(current*100/total);
			UpdateApkService.sendProgress(service, progress, current, total);

		}
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		File file = responseInfo.result;
		UpdateApkService.setApkFile(service,new File(UpdateApkService.getDownPath(service)));
		// Any older file at the target path is removed first, because File.renameTo can fail when
		// the destination already exists.
		if (UpdateApkService.getApkFile(service).exists()) {
			UpdateApkService.getApkFile(service).delete();
		}
		file.renameTo(UpdateApkService.getApkFile(service));
		PackageManager pm = service.getPackageManager();
		// The archive is parsed at its final path, so a failed rename or an unreadable package
		// both yield null here.
		PackageInfo info = pm.getPackageArchiveInfo(UpdateApkService.getDownPath(service), PackageManager.GET_ACTIVITIES);
		// 包须能解析，且内容与服务器给出的md5一致，否则删掉不装
		if(info != null && CXMD5Util.encodeFile(UpdateApkService.getApkFile(service)).equalsIgnoreCase(UpdateApkService.getMd5(service))){
			UpdateApkService.completeDownload(service,UpdateApkService.getApkFile(service));
		}else{
			UpdateApkService.getApkFile(service).delete();
			UpdateApkService.sendFailure(service, true, false);
		}
		CXLog.d(UpdateApkService.getTag(service), UpdateApkService.getTag(service) + "===onSuccess===" + responseInfo);
	}
}
