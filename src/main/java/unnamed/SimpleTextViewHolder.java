/*
 * Holds the title TextView of a simple row; it stays null until assigned.
 */
package unnamed;

import android.widget.TextView;

public class SimpleTextViewHolder
{
	public TextView title;
}
