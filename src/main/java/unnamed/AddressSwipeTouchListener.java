/*
 * Gives an address row swipe-to-reveal behaviour through its horizontal scroll view, and the row
 * view's tag must be its AddressViewHolder. A press records the scroll offset, closes the row the
 * adapter holds as its current view, and selects this row's address bean. A release makes this row
 * the current view and snaps it open or shut. If the offset was zero at both press and release,
 * the release counts as a tap and calls the adapter's jump listener with the position.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.cx.discountbuy.model.AddressListBean;
import com.cx.discountbuy.ui.adapter.AddressAdapter;
import com.cx.tools.loglocal.CXLog;

public class AddressSwipeTouchListener implements View.OnTouchListener {
    /**
     * Offset at press; a release counts as a tap only when this and the release offset are both 0.
     */
    private int downScrollX;
    final AddressAdapter adapter;
    final int position;
    private int scrollX;

    public AddressSwipeTouchListener(AddressAdapter addressAdapter, int i) {
        this.adapter = addressAdapter;
        this.position = i;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AddressViewHolder viewHolder = (AddressViewHolder) v.getTag();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN /*0*/:
                this.downScrollX = AddressViewHolder.getScrollView(viewHolder).getScrollX();
                if (AddressAdapter.getCurrentView(this.adapter) != null) {
                    AddressViewHolder.getScrollView((AddressViewHolder) AddressAdapter.getCurrentView(this.adapter).getTag()).smoothScrollTo(0, 0);
                }
                AddressAdapter.setSelectedBean(this.adapter, (AddressListBean) AddressAdapter.getAddressList(this.adapter).get(this.position));
                CXLog.d(AddressAdapter.getLogTag(), "MotionEvent.ACTION_DOWN");
                // Returning false lets the scroll view still receive the press and run its own
                // drag.
                return false;
            case MotionEvent.ACTION_UP /*1*/:
                AddressAdapter.setCurrentView(this.adapter, v);
                this.scrollX = AddressViewHolder.getScrollView(viewHolder).getScrollX();
                // The snap threshold is half the content width: a width of 600 gives 300, so a
                // release at 250 closes to 0 and one at 300 opens to 600.
                int scrollWidth = viewHolder.contentLayout.getWidth();
                // Snap the row open or closed depending on how far it was dragged
                if (this.scrollX < scrollWidth / 2) {
                    AddressViewHolder.getScrollView(viewHolder).smoothScrollTo(0, 0);
                } else {
                    AddressViewHolder.getScrollView(viewHolder).smoothScrollTo(scrollWidth, 0);
                }
                CXLog.d(AddressAdapter.getLogTag(), "mScrollX=" + this.scrollX + "--mScrollXDown=" + this.downScrollX);
                // No scrolling at all counts as a tap on the row
                if (this.scrollX == 0 && this.downScrollX == 0) {
                    AddressAdapter.getJumpListener(this.adapter).jump2AddressMessage(this.position);
                }
                // Consumes the release, so the scroll view's own handling of it does not run after
                // the snap.
                return true;
            default:
                return false;
        }
    }
}
