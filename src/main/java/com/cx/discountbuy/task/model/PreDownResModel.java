package com.cx.discountbuy.task.model;

/**
 * @Description:apk的预下载model
 * @ClassName: PreDownResModel
 */
public class PreDownResModel extends BaseFileModel {
	/**
	 * @Fields serialVersionUID
	 */
	private static final long serialVersionUID = -7441941890208180372L;
	
	/**
	 * 预下载保存的自动打开
	 */
	public boolean isOpen;
	
	/**
	 * 预下载保存的wifi开关
	 */
	public boolean isWifi;
	
	/**
	 *预下载保存的充电开关
	 */
	public boolean isCharge;
	
	/**下载量**/
	public long downLoadCount;
	
	/**简介**/
	public String intro;
	
	/**
	 * Uses file type 1, like ApkTaskModle; the three switches start as false.
	 */
	public PreDownResModel() {
		super(1);
	}
}
