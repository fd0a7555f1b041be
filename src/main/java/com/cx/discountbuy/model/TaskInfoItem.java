package com.cx.discountbuy.model;

/**
 * 功能说明 APP任务
 */
public class TaskInfoItem {
     public String appIcon;//app图标地址
     public String appName;  //app名称
     public String appSize;  // App包的大小
     public String downloadNum; //app下载的数量
     public String apkDesc; //app的简介
     public String taskNum;// 完成任务获取的卡劵数量
     public String taskDesc;// 完成任务描述
}
