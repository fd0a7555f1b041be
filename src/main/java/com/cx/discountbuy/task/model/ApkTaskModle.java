package com.cx.discountbuy.task.model;

/**
 * @Description:apk的任务model
 * @ClassName: ApkTaskModle
 */
public class ApkTaskModle extends BaseFileModel {

	/**
	 * @Fields serialVersionUID
	 */
	private static final long serialVersionUID = 382300172487542189L;

	public int couponExtra;

	public String appDesc;

	public int couponQty;
	
	public int downCount;

	/** 0:默认状态；1：已下载状态；2：安装状态**/
	public int status = ApkTaskModle$Status.DEFAULT;
	
	/**
	 * @Fields taskType : 任务类型 1 下载任务 2 安装打开
	 */
	public int taskType;
	
	/**
	 * 任务判定时间 安装卸载之后的多少天算成功
	 */
	public int overday;
	
	/***安装的时间***/
	public Long installTime;
	
	/***自定义任务奖励***/
	public int reward;
	
	/***简介***/
	public String intro;
	
	/**
	 * 延迟加载时间
	 */
	public int delayTime;
	
	/**
	 * @Fields totalstep : 任务总步骤
	 */
	public int totalstep;

	/**
	 * @Fields currentstep : 当前做到的任务步骤
	 */
	public int currentstep;

	/**
	 * Always passes file type 1 to BaseFileModel, the same value PreDownResModel passes; status
	 * starts at Status.DEFAULT (0).
	 */
	public ApkTaskModle() {
		super(1);
	}

}
