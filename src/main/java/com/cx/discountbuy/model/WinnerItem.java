package com.cx.discountbuy.model;

public class WinnerItem {
    public String user_ip;			//用户IP
    public String user_city;		//用户城市
    public String user_no;				//用户编号
    public String head_url;	//用户头像
    public String nickname;				//用户昵称
    public String lucky_code;				//该用户夺宝码
}
