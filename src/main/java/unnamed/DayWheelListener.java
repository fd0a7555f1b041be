/*
 * Item listener that resizes a day wheel to fit the selected year and month. It rebuilds the day
 * adapter on the wheel WheelTime.b returns with a 1..n range, then pulls the selected day back
 * into range.
 */
package unnamed;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.view.WheelTime;

import java.util.List;

public class DayWheelListener implements OnItemSelectedListener
{
	final WheelTime time;
	final List thirtyOneDayMonths;
	final List thirtyDayMonths;

	public DayWheelListener(final WheelTime time, final List thirtyOneDayMonths, final List thirtyDayMonths)
	{
		this.time = time;
		this.thirtyOneDayMonths = thirtyOneDayMonths;
		this.thirtyDayMonths = thirtyDayMonths;
	}

	@Override
	public void onItemSelected(final int index)
	{
		// year_num is the selected index plus the offset returned by WheelTime.a().
		final int year_num = index + WheelTime.a();
		int dayChange = 29;
		// The one-based position of the wheel from WheelTime.a is looked up as a String, so both
		// lists must hold strings such as "4". An Integer entry would never match, and that month
		// would fall through to the February branch.
		if (this.thirtyOneDayMonths.contains(String.valueOf(WheelTime.a(this.time).getCurrentItem() + 1)))
		{
			WheelTime.b(this.time).setAdapter(new NumericWheelAdapter(1, 31));
			dayChange = 31;
		}
		else if (this.thirtyDayMonths.contains(String.valueOf(WheelTime.a(this.time).getCurrentItem() + 1)))
		{
			WheelTime.b(this.time).setAdapter(new NumericWheelAdapter(1, 30));
			dayChange = 30;
		}
		else
		{
			// Gregorian leap rule: 2000 gives 29 days, 1900 (divisible by 100 but not by 400)
			// gives 28, and 2024 gives 29.
			if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0)
			{
				WheelTime.b(this.time).setAdapter(new NumericWheelAdapter(1, 29));
				dayChange = 29;
			}
			else
			{
				WheelTime.b(this.time).setAdapter(new NumericWheelAdapter(1, 28));
				dayChange = 28;
			}
		}

		// The current item is zero-based. A selection of day 31 (index 30) in a 30-day month is
		// moved to index 29.
		if (WheelTime.b(this.time).getCurrentItem() > dayChange - 1)
		{
			WheelTime.b(this.time).setCurrentItem(dayChange - 1);
		}
	}
}
