/*
 * Callback through which the address list asks to jump to the address message screen, passing an
 * int flag.
 */
package com.cx.discountbuy.ui.adapter;

public interface AddressAdapter$JumpListener {
	
	public void jump2AddressMessage(int flag);
}
