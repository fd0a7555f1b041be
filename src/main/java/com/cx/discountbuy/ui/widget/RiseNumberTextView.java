/*
 * Animates its text from a start value to a target with a ValueAnimator over duration ms, 1500 by
 * default. withNumber sets the target, derives the start and chooses int or float animation; start
 * then launches the matching animator unless the running flag is set. The listener classes write
 * the text and reach the format, the end listener and the running flag through the static
 * accessors.
 */
package com.cx.discountbuy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cx.discountbuy.R;
import com.nineoldandroids.animation.ValueAnimator;

import java.text.DecimalFormat;

import unnamed.RiseNumberFloatListener;
import unnamed.RiseNumberTextListener;

/**
 * 数字跳动的TextView
 */
public class RiseNumberTextView extends TextView implements IRiseNumber
{
	private float startNumber , targetNumber;
	/**
	 * Holds the largest values with 1 to 10 digits. digitCount returns one plus the first index
	 * whose limit is not below the number: 4500 gives 4, and any value up to 9, negatives
	 * included, gives 1.
	 */
	static final int[] digitLimits = {
			9 , 99 , 999 , 9999 , 99999 , 999999 , 9999999 , 99999999 , 999999999 , Integer.MAX_VALUE
	};
	private int animationState = 0;

	private DecimalFormat decimalFormat;
	private long duration = 1500;
	private int valueType = 2;
	private EndListener endListener = null;

	static int digitCount(int number)
	{
		for (int i = 0; ; i++)
			if (number <= digitLimits[i])
				return i + 1;
	}

	public RiseNumberTextView(Context context)
	{
		super(context);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setTextColor(context.getResources().getColor(R.color.midred));
		setTextSize(13);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	private void startFloatAnimation()
	{
		ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
				startNumber , targetNumber
		});
		animator.setDuration(duration);
		animator.addUpdateListener(new RiseNumberFloatListener(this));
		animator.start();
	}

	private void startIntAnimation()
	{
		ValueAnimator animator = ValueAnimator.ofInt(new int[]{
				(int) startNumber , (int) targetNumber
		});
		animator.setDuration(duration);
		animator.addUpdateListener(new RiseNumberTextListener(this));
		animator.start();
	}

	public boolean isRunning()
	{
		return animationState == 1;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Set only when the view is inflated from XML; a view built in code keeps it null.
		decimalFormat = new DecimalFormat("##0.00");
	}

	@Override
	public void setDuration(long duration)
	{
		this.duration = duration;
	}

	@Override
	public void setOnEndListener(EndListener listener)
	{
		this.endListener = listener;
	}

	@Override
	public void start()
	{
		if (!isRunning())
		{
			animationState = 1;
			if (valueType == 1)
			{
				startIntAnimation();
			}
			else
			{
				startFloatAnimation();
			}
		}

	}

	@Override
	public void withNumber(float number)
	{
		this.targetNumber = number;
		this.valueType = 2;
		// Above 1000, the start is one unit of the leading place below the target: 4500.5 gives
		// 4500.5 − 1000 = 3500.5. Otherwise the start is half the target.
		if (number > 1000)
			this.startNumber = (number - (float) Math.pow(10, digitCount((int) number) - 1));
		else
			this.startNumber = (number / 2);
	}

	@Override
	public void withNumber(int number)
	{
		this.targetNumber = number;
		this.valueType = 1;
		// The int form subtracts a tenth as much, so 4500 starts at 4400. Below that, integer
		// halving turns 7 into 3.
		if (number > 1000)
			this.startNumber = (number - (float) Math.pow(10, digitCount(number) - 2));
		else
			this.startNumber = (number / 2);
	}

	// 供动画监听器访问内部状态
	public static int setAnimationState(RiseNumberTextView view, int state)
	{
		view.animationState = state;
		return state;
	}

	public static DecimalFormat getDecimalFormat(RiseNumberTextView view)
	{
		return view.decimalFormat;
	}

	public static EndListener getEndListener(RiseNumberTextView view)
	{
		return view.endListener;
	}

	public interface EndListener
	{
		void onEndFinish();
	}
}
