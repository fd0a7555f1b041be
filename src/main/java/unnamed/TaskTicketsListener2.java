/*
 * Callback that writes the task coupon count into the fragment's task button. The count is
 * formatted into the panic_buy_task string resource and rendered as HTML. Network errors are
 * ignored.
 */
package unnamed;

import android.text.Html;

import com.cx.discountbuy.R;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.TaskTicketsNum;
import com.cx.discountbuy.task.TaskDataManager;
import com.cx.discountbuy.ui.PanicBuyingFragment;
import com.cx.tools.loglocal.CXLog;

public class TaskTicketsListener2 implements ReturnDatasListener {

    final PanicBuyingFragment fragment;

    public TaskTicketsListener2(PanicBuyingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @param info 任务劵返回数据
     */
    public void showTicketsNum(TaskTicketsNum info, int tag) {
        CXLog.d(TaskDataManager.TAG, "");
        // getString needs the fragment to be attached to an activity, so a detached fragment
        // returns early.
        if (!fragment.isAdded()) {
            CXLog.d(TaskDataManager.TAG, "!isAdded()");
            return;
        }
        if (info == null) {
            CXLog.d(TaskDataManager.TAG, "info == null");
            return;
        }
        int ticketsNum = info.coupon_task;
        CXLog.d(TaskDataManager.TAG, "ticketsNum=" + ticketsNum);
        // A count of zero or less leaves the button's current text unchanged.
        if (ticketsNum <= 0) {
            return;
        }

        String string = fragment.getString(R.string.panic_buy_task, ticketsNum);
        // Html.fromHtml lets the resource string carry markup.
        PanicBuyingFragment.getTaskButton(fragment).setText(Html.fromHtml(string));
    }

    @Override
    public void onNetError(int tag, int reCode, String description) {

    }

    @Override
    public void returnDatas(Object datas, int tag) {
        showTicketsNum((TaskTicketsNum) datas, tag);
    }
}
