package com.cx.discountbuy.ui.widget;

/**
 * A point on the screen, in pixels.
 */
public class Coordinate {
	int x;
	int y;

	public Coordinate(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
