/*
 * Click handler that returns to MainFragmentActivity on tab index 0 and then finishes the activity
 * hosting the fragment.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cx.discountbuy.ui.MainFragmentActivity;
import com.cx.discountbuy.ui.PanicBuyRecordTotalFragment;

public class GoHomeClickListener implements View.OnClickListener {

    final PanicBuyRecordTotalFragment fragment;

    public GoHomeClickListener(PanicBuyRecordTotalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), MainFragmentActivity.class);
        intent.putExtra("extra_show_tab_index", 0);
        // setFlags replaces any earlier flags. Adding CLEAR_TOP with SINGLE_TOP reuses an existing
        // MainFragmentActivity in the task and clears the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(intent);

        // Finished after startActivity so the current screen leaves the back stack.
        fragment.getActivity().finish();
    }
}
