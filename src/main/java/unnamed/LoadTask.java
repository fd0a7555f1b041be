/*
 * Calls the activity's filtering hook with the task list on an AsyncTask background thread. Once
 * that finishes, it calls the activity's ready hook with the same list object on the main thread.
 */
package unnamed;

import android.os.AsyncTask;

import com.cx.discountbuy.ui.TaskActivity;

import java.util.List;

public class LoadTask extends AsyncTask<Void, Void, Void> {
    final TaskActivity activity;
    final List taskList;

    public LoadTask(TaskActivity taskActivity, List list) {
        this.activity = taskActivity;
        this.taskList = list;
    }

    @Override
    protected Void doInBackground(Void... params) {
        TaskActivity.onTaskListFiltered(this.activity, this.taskList);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        TaskActivity.onTaskListReady(this.activity, this.taskList);
    }
}
