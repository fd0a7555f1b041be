/*
 * Back-click listener for the in-progress records fragment. It brings MainFragmentActivity forward
 * on tab 0 and finishes the fragment's host activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cx.discountbuy.ui.MainFragmentActivity;
import com.cx.discountbuy.ui.PanicBuyRecordIngFragment;

public class PanicBuyIngBackClickListener implements android.view.View.OnClickListener {

    private final PanicBuyRecordIngFragment fragment;

    public PanicBuyIngBackClickListener(PanicBuyRecordIngFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i_all = new Intent(fragment.getActivity(), MainFragmentActivity.class);
        i_all.putExtra("extra_show_tab_index", 0);
        // With CLEAR_TOP added, the activities above an existing MainFragmentActivity are dropped
        // and SINGLE_TOP keeps that instance instead of creating another.
        i_all.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i_all.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(i_all);
        fragment.getActivity().finish();
    }
}
