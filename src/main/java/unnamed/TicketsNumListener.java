/*
 * Receives the ticket-count response and shows the formatted count on MyCenterFragment's task
 * button.
 */
package unnamed;

import android.text.Html;

import com.cx.discountbuy.R;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.TaskTicketsNum;
import com.cx.discountbuy.ui.MyCenterFragment;

public class TicketsNumListener implements ReturnDatasListener {

    private final MyCenterFragment fragment;

	public TicketsNumListener(MyCenterFragment fragment) {
        this.fragment = fragment;
	}

	@Override
	public void returnDatas(Object object, int requestid) {
		// The object must be a TaskTicketsNum or null; any other type fails the cast.
		showTicketsNum((TaskTicketsNum) object , requestid);
	}
	
	public void showTicketsNum(TaskTicketsNum data , int requestid){
	    // The text is set only while the fragment is attached, the data is present and coupon_task
	    // is above zero; a zero count or a network error leaves the button as it was.
	    if (fragment.isAdded() && data != null && data.coupon_task > 0) {
            // get_ticket_count is formatted with the count and then parsed as HTML, so the
            // resource may contain markup.
            String ticketNum = fragment.getString(R.string.get_ticket_count,data.coupon_task);
            MyCenterFragment.getTaskButton(fragment).setText(Html.fromHtml(ticketNum));
        }
	}

	@Override
	public void onNetError(int requestid, int statusCode, String errorMsg) {
		
	}
}
