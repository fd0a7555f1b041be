/*
 * A timer task that asks the input method manager to show the soft keyboard for the consignee
 * field, with no flags.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.cx.discountbuy.ui.AddressMessageActivity;

import java.util.TimerTask;

/**
 * 启动软键盘的任务
 */
public class ShowKeyboardTask extends TimerTask {
    final AddressMessageActivity activity;

    public ShowKeyboardTask(AddressMessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // This runs on the Timer's own thread, not on the activity's main thread.
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE); //得到InputMethodManager的实例
        inputManager.showSoftInput(AddressMessageActivity.getConsigneeEdit(activity), 0);
    }
}
