/*
 * Switches a CooperationFragment between two tabs when the radio selection changes, setting the
 * fragment's cooperation type and showing one of its two layouts while hiding the other.
 */
package unnamed;

import android.view.View;
import android.widget.RadioGroup;

import com.cx.discountbuy.R;
import com.cx.discountbuy.ui.cooperation.CooperationFragment;

public class CooperationTabCheckListener implements RadioGroup.OnCheckedChangeListener
{
	final CooperationFragment fragment;
	
	public CooperationTabCheckListener(CooperationFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// The first radio button sets type 1 and shows the first layout; the second sets type 2
		// and shows the second; any other id changes nothing.
		switch (checkedId) {
		case R.id.radio_first:
			CooperationFragment.setCooperationType(fragment, 1);
			CooperationFragment.getFirstLayout(fragment).setVisibility(View.VISIBLE);
			CooperationFragment.getSecondLayout(fragment).setVisibility(View.GONE);
			break;
		case R.id.radio_second:
			CooperationFragment.setCooperationType(fragment, 2);
			CooperationFragment.getFirstLayout(fragment).setVisibility(View.GONE);
			CooperationFragment.getSecondLayout(fragment).setVisibility(View.VISIBLE);
			break;
		}
	}
}
