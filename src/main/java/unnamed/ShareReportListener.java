/*
 * Callback passed with a share report request made from the task activity. It receives either a
 * parsed result or a network error.
 */
package unnamed;

import com.cx.discountbuy.model.BaseHttpResult;
import com.cx.discountbuy.task.ReturnDatasListener;
import com.cx.discountbuy.task.model.ShareReportResult;
import com.cx.discountbuy.ui.TaskActivity;

public class ShareReportListener implements ReturnDatasListener {
    final TaskActivity activity;

    public ShareReportListener(TaskActivity taskActivity) {
        this.activity = taskActivity;
    }

    @Override
    public void returnDatas(BaseHttpResult result) {
        if (!this.activity.isFinishing() && result != null && (result instanceof ShareReportResult) && result.success) {
        }
    }

    @Override
    public void onNetError(int id, String result) {
    }
}
