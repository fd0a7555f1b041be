/*
 * Forwards a task request's outcome to the activity: a parsed result goes to its result hook, and
 * a network error's id and message go to its error hook.
 */
package unnamed;

import com.cx.discountbuy.model.BaseHttpResult;
import com.cx.discountbuy.task.ReturnDatasListener;
import com.cx.discountbuy.ui.TaskActivity;

public class TaskResultListener implements ReturnDatasListener {
    final TaskActivity activity;

    public TaskResultListener(TaskActivity taskActivity) {
        this.activity = taskActivity;
    }

    @Override
    public void returnDatas(BaseHttpResult result) {
        TaskActivity.onTaskResult(this.activity, result);
    }

    @Override
    public void onNetError(int id, String result) {
        TaskActivity.onTaskError(this.activity, id, result);
    }
}
