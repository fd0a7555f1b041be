/*
 * Uploads a head-icon file on its own thread as a multipart POST to UrlConfig.UPLOAD_HEAD_IMAGE.
 * The request carries the user token as "user_token" and the file as "usericon". On HTTP 200, the
 * response body is read as a string and passed to the activity's upload handler. On any other
 * status or an I/O exception, the activity's loading dialog is dismissed and a network-error toast
 * is shown.
 */
package unnamed;

import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.ui.PersonalDocumentActivity;
import com.cx.tools.CXToastUtil;
import com.cx.tools.loglocal.CXLog;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HeadIconUploadThread extends Thread {

    final PersonalDocumentActivity activity;
    final File file;

    public HeadIconUploadThread(PersonalDocumentActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void run() {
        HttpPost post;
        // Created outside the try so the finally block can shut it down on every path.
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            MultipartEntity entity = new MultipartEntity();
            // The token part is encoded as UTF-8.
            Charset charset = Charset.forName("utf-8");
            CXLog.d(
                    PersonalDocumentActivity.getLogTag(),
                    "mUserToken=" + PersonalDocumentActivity.getUserToken(activity));
            StringBody token = new StringBody(
                    PersonalDocumentActivity.getUserToken(activity),
                    charset);
            entity.addPart("user_token", token);
            FileBody body = new FileBody(file);
            CXLog.d(
                    PersonalDocumentActivity.getLogTag(),
                    "file.getAbsolutePath()" + file.getAbsolutePath());
            entity.addPart("usericon", body);
            post = new HttpPost(UrlConfig.UPLOAD_HEAD_IMAGE);
            post.setEntity(entity);

            HttpResponse response = client.execute(post);
            int code = response.getStatusLine().getStatusCode();
            CXLog.d(PersonalDocumentActivity.getLogTag(), "uploadPhoto, code=" + code);
            // Only 200 counts as success; any other code stops here without reading the body.
            if (code != 200) {
                CXLog.d(PersonalDocumentActivity.getLogTag(), "fail=" + code);
                PersonalDocumentActivity.getLoadingDialog(activity).dismiss();
                CXToastUtil.showToast(
                        PersonalDocumentActivity.getContext(activity), "网络异常，打开网络后请重试！");
                // The finally block still runs after this return, releasing the connection
                // manager.
                return;
            }

            // The body is read fully into a string before it is handed to the activity.
            final String result = EntityUtils.toString(response.getEntity());
            CXLog.d(PersonalDocumentActivity.getLogTag(), "uploadPhoto, result---->" + result);

            // Parsing the result and any further UI update are left to the activity's
            // handleUploadResponseFrom.
            PersonalDocumentActivity.handleUploadResponseFrom(activity, result);
        } catch (UnsupportedEncodingException e) {
            PersonalDocumentActivity.getLoadingDialog(activity).dismiss();
            CXLog.d(PersonalDocumentActivity.getLogTag(), "exception:" + e);
            CXToastUtil.showToast(PersonalDocumentActivity.getContext(activity), "网络异常，打开网络后请重试！");
        } catch (ClientProtocolException e) {
            PersonalDocumentActivity.getLoadingDialog(activity).dismiss();
            CXLog.d(PersonalDocumentActivity.getLogTag(), "exception:" + e);
            CXToastUtil.showToast(PersonalDocumentActivity.getContext(activity), "网络异常，打开网络后请重试！");
        } catch (IOException e) {
            PersonalDocumentActivity.getLoadingDialog(activity).dismiss();
            CXLog.d(PersonalDocumentActivity.getLogTag(), "exception:" + e);
            CXToastUtil.showToast(PersonalDocumentActivity.getContext(activity), "网络异常，打开网络后请重试！");
        } finally {
            // Shutting down the connection manager frees the client's connections whether the
            // upload succeeded, failed or threw.
            client.getConnectionManager().shutdown();
        }
    }
}
