package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.cx.discountbuy.ui.widget.CollapsibleTextView;

/**
 * Lays out a CollapsibleTextView once after each setDesc or toggle click (the view's expanded
 * flag marks the pass as done): the text shows maxLines lines, the toggle offers the other
 * state, and maxLines flips between 2 and all for the next click. Text of two lines or less
 * hides the toggle.
 */
public class CollapsibleTextViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final CollapsibleTextView view;

	public CollapsibleTextViewPreDrawListener(CollapsibleTextView view) {
		this.view = view;
	}

	@Override
	public boolean onPreDraw() {
		if (CollapsibleTextView.isExpanded(view)) {
			return true;
		}
		CollapsibleTextView.setExpanded(view, true);
		TextView content = CollapsibleTextView.getContentView(view);
		TextView toggle = CollapsibleTextView.getToggleView(view);
		boolean collapsed = CollapsibleTextView.getMaxLines(view) == 2;
		toggle.setVisibility(content.getLineCount() > 2 ? View.VISIBLE : View.GONE);
		content.setMaxLines(collapsed ? 2 : Integer.MAX_VALUE);
		toggle.setText(collapsed ? CollapsibleTextView.getExpandText(view) : CollapsibleTextView.getCollapseText(view));
		CollapsibleTextView.setMaxLines(view, collapsed ? Integer.MAX_VALUE : 2);
		return true;
	}
}
