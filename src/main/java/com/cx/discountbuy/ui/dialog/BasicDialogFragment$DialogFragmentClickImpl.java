/*
 * Contract the host activity implements to receive the dialog's positive, negative and close
 * clicks, each tagged with the dialog's style number.
 */
package com.cx.discountbuy.ui.dialog;

	/**
	 * 数据传递接口
	 * 
	 */
	public interface BasicDialogFragment$DialogFragmentClickImpl {
		public void doPositiveClick(int styleNum);

		public void doNegativeClick(int styleNum, String text);

		public void doCloseClick(int styleNum);
	}
