/*
 * Holds a position and a speed, raising a speed of zero to one.
 */
package com.cx.discountbuy.ui.widget;

public class Snow {
	int speed;
	Coordinate position;

	public Snow(int left, int top, int speed)
	{
		this.position = new Coordinate(left, top);

		System.out.println("Speed:" + speed);
		this.speed = speed;
		if (this.speed == 0)
			this.speed = 1;
	}
}
