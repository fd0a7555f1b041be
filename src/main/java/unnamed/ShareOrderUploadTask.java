/*
 * Uploads a share-order post as a single multipart POST. onPreExecute copies the activity's
 * picture path list on the main thread. doInBackground sends the user token, discount number, a
 * fixed title, the body text and up to three picture files, then reads success and err_code from
 * the JSON reply. onPostExecute closes the loading dialog and then either opens ShareOrderActivity
 * with extra_show_all and finishes, or toasts the message for the error code. The success and
 * errorCode fields carry the outcome from the background step to the main thread.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.ui.IShareOrdersActivity;
import com.cx.discountbuy.ui.ShareOrderActivity;
import com.cx.discountbuy.util.ErrorCodeUtils;
import com.cx.tools.ToastUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareOrderUploadTask extends AsyncTask<Void, Void, Void> {
    
    final IShareOrdersActivity activity;

    final String userToken;
    final String discountSn;
    final String body;

    /**
     * These start as false and 0. errorCode stays 0 whenever the reply is not parsed, so such
     * failures toast the message that ErrorCodeUtils gives for 0.
     */
    private boolean success;
    private int errorCode;
    /**
     * Stays null when the activity has no list, and then no picture parts are sent.
     */
    private List<Object> pics;

    public ShareOrderUploadTask(IShareOrdersActivity activity, String userToken, String discountSn, String body) {
        super();
        this.activity = activity;
        this.userToken = userToken;
        this.discountSn = discountSn;
        this.body = body;
    }

    @Override
    protected void onPreExecute() {
        // Copies the activity's list on the main thread and drops the first "" placeholder from
        // the copy before its paths are read.
        if (activity.list != null) {
            pics = new ArrayList<Object>(activity.list);
            pics.remove("");
        }
    }

    @Override
    protected Void doInBackground(Void... params) {

        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            MultipartEntity mpEntity = new MultipartEntity();
            Charset charset = Charset.forName("utf-8");
            // The connection timeout is 10000 ms, which is ten seconds. No read timeout is set
            // here.
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
            mpEntity.addPart("user_token", new StringBody(userToken, charset));
            mpEntity.addPart("discount_sn", new StringBody(discountSn, charset));

            // The title part always carries this fixed text, and no user title is read.
            String titleStr = "这个参数可以去掉了，不传服务端报缺少参数，请服务端兄弟去掉";
            mpEntity.addPart("title", new StringBody(titleStr, charset));
            mpEntity.addPart("body", new StringBody(body, charset));

            FileBody pic1 = null;
            FileBody pic2 = null;
            FileBody pic3 = null;
            // The picture parts depend on the copy's size. With three entries, only the third is
            // checked for emptiness and all three are sent. With two entries, only the second is
            // checked, and with one entry, the first. Four or more entries send no pictures. For
            // example, [a, b, ""] becomes [a, b], which sends b as pic1 and a as pic2.
            if (pics != null && pics.size() == 3 && !TextUtils.isEmpty(pics.get(2).toString())) {
                pic1 = new FileBody(new File(pics.get(0).toString()));
                pic2 = new FileBody(new File(pics.get(1).toString()));
                pic3 = new FileBody(new File(pics.get(2).toString()));

                mpEntity.addPart("pic1", pic1);
                mpEntity.addPart("pic2", pic2);
                mpEntity.addPart("pic3", pic3);
            } else if (pics != null && pics.size() == 2 && !TextUtils.isEmpty(pics.get(1).toString())) {
                pic2 = new FileBody(new File(pics.get(1).toString()));
                pic1 = new FileBody(new File(pics.get(0).toString()));

                mpEntity.addPart("pic1", pic2);
                mpEntity.addPart("pic2", pic1);
            } else if (pics != null && pics.size() == 1 && !TextUtils.isEmpty(pics.get(0).toString())) {
                pic1 = new FileBody(new File(pics.get(0).toString()));

                mpEntity.addPart("pic1", pic1);
            }

            HttpPost mHttpPost = new HttpPost(UrlConfig.IMG_UPLOAD_URL);
            mHttpPost.setEntity(mpEntity);
            // execute blocks until the server answers or fails. An IOException, including a
            // connect timeout, jumps to the catch blocks below.
            HttpResponse mHttpResponse = httpClient.execute(mHttpPost);

            // Only an HTTP 200 reply is read. Any other status leaves errorCode at its current
            // value, 0 on a first run.
            if (mHttpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                InputStream inputStream = mHttpResponse.getEntity().getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                String line = null;
                try {
                    // Lines are joined without separators, which JSON parsing does not need.
                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                } finally {
                    reader.close();
                }

                String jsonStr = stringBuilder.toString();

                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // optBoolean and optInt return false and 0 for a missing key, so a reply
                    // without success counts as a failure.
                    success = jsonObject.optBoolean("success");
                    errorCode = jsonObject.optInt("err_code");
                } catch (JSONException e) {
                    // Text that is not JSON leaves success at its default of false.
                    e.printStackTrace();
                }
            } else {
                success = false;
            }
            // The early return still runs the finally block, so the connection manager is shut
            // down on every path.
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        // Reached only after one of the caught exceptions, and the upload is then reported as
        // failed.
        success = false;
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        // onPostExecute runs on the main thread, so the dialog and activity calls below are made
        // there.
        if (IShareOrdersActivity.getLoadingDialog(activity) != null) {
            IShareOrdersActivity.getLoadingDialog(activity).dismiss();
        }

        if (success) {
            Intent intent = new Intent(activity, ShareOrderActivity.class);
            intent.putExtra("extra_show_all", true);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // On failure the activity stays open and toasts the text that ErrorCodeUtils gives for
            // errorCode.
            ToastUtil.showToast(activity, ErrorCodeUtils.getServerErrorCodeMsg(errorCode));
        }
    }
}
