/*
 * Rebuilds a dependent wheel when an index is selected: the ArrayList<String> at that index in the
 * list from WheelOptions.a becomes the adapter of the view from WheelOptions.b, whose position is
 * kept but clamped to the new list. That position, or 0 when a gives null, goes to d's listener
 * when c is not null.
 */
package unnamed;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.view.WheelOptions;

import java.util.ArrayList;

public class WheelOptionsItemSelectedListener implements OnItemSelectedListener
{
	final WheelOptions wheelOptions;
	
	public WheelOptionsItemSelectedListener(WheelOptions wheelOptions)
	{
		this.wheelOptions = wheelOptions;
	}
	
	@Override
	public void onItemSelected(int index)
	{
		int opt1 = 0;// 不联动，则为最初位置
		if (WheelOptions.a(wheelOptions) != null)
		{
			opt1 = WheelOptions.b(wheelOptions).getCurrentItem();// 因2个WheelView之间相互联动
			// An index of -1 is read as 0 before the lookup.
			index = index == -1?0:index;
			if(((ArrayList<String>) WheelOptions.a(wheelOptions).get(index)).size() > 0)
			{
				// Clamping example: position 5 with a 3-item list becomes 2; with an empty list
				// the position is left unchanged.
				opt1 = opt1 >= ((ArrayList<String>) WheelOptions.a(wheelOptions).get(index)).size() - 1 ? ((ArrayList<String>) WheelOptions.a(wheelOptions).get(index)).size() - 1
						: opt1;
			}
			WheelOptions.b(wheelOptions)
					.setAdapter(
							new ArrayWheelAdapter<String>(
									((ArrayList<String>) WheelOptions.a(wheelOptions).get(index)))); // 设置2级列表值
			WheelOptions.b(wheelOptions).setCurrentItem(opt1);
		}
		if (WheelOptions.c(wheelOptions) != null)
		{
			WheelOptions.d(wheelOptions).onItemSelected(opt1);// 传递滑动事件出去
		}
	}
}
