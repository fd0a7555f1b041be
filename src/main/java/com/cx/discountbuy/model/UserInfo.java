/*
 * Serializable user profile record holding coupon, VIP and login fields, where login_type starts
 * at UserInfo$LoginType.DEFAULT and coupon_reward at -1. toString renders the whole object as JSON
 * through CXGSONUtil and returns null if that conversion throws.
 */
package com.cx.discountbuy.model;

import com.cx.tools.CXGSONUtil;

import java.io.Serializable;

public class UserInfo implements Serializable{
    public int address_id;				//地址ID
    public String head_url; //头像
    public String moblie_number;
    public String nickname;				//昵称
    public int coupon_points;					//卡券数量
    public int coupon_reward = -1;				//奖励卡券数，默认为-1
    public int vip_level;						//用户vip等级
    public boolean success;
    public int err_code;
    public String user_no;				//用户编号
    public int coupon_bal;//余额
    public int login_type = UserInfo$LoginType.DEFAULT;

    @Override
    public String toString(){
        String ret = null;
        try {
            ret = CXGSONUtil.parseObj2Json(this);
        } catch (Exception e){
            e.printStackTrace();
        }
        return ret;
    }
}
