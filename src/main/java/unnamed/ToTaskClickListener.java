/*
 * Opens the task screen and finishes the buy-result screen. The from extra carries
 * JoinResultActivity's simple class name, not the name of this activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cx.discountbuy.ui.BuyResultActivity;
import com.cx.discountbuy.ui.JoinResultActivity;
import com.cx.discountbuy.ui.TaskActivity;

public class ToTaskClickListener implements View.OnClickListener {
    final BuyResultActivity activity;

    public ToTaskClickListener(BuyResultActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TaskActivity.class);
        intent.putExtra("from", JoinResultActivity.class.getSimpleName());
        activity.startActivity(intent);
        activity.finish();
    }
}
