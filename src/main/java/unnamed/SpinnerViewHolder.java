/*
 * Holds the title TextView of a SpinnerViewAdapter row; the public constructor only delegates, so
 * title stays null until assigned.
 */
package unnamed;

import android.widget.TextView;

import com.cx.discountbuy.ui.adapter.SpinnerViewAdapter;

public class SpinnerViewHolder
{
	final SpinnerViewAdapter adapter;
	
	public TextView title;
	
	private SpinnerViewHolder(SpinnerViewAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	public SpinnerViewHolder(SpinnerViewAdapter adapter , SpinnerViewAdapterMarker marker)
	{
		this(adapter);
	}
}
