/*
 * Maps numeric codes to readable Chinese messages for display. The constants fall into ranges: 0
 * to 2 and -1 are generic, 100 to 113 cover accounts, login, SMS and payment, 200 to 211 cover
 * bargain activities, tickets, sign-in and orders, and 300 asks for a client upgrade.
 * getServerErrorCodeMsg turns one of these constants into its text. getHttpErrorCodeMsg sorts an
 * HTTP status by range. The two methods are independent and share no state.
 */
package com.cx.discountbuy.util;

/**
 * Holds only static constants and static methods, so callers use it without making an instance.
 */
public class ErrorCodeUtils {

    /** 未定义，正常返回，或者有未知异常 **/
    public static final int CODE_UNKNOW = 0;
    // 服务器数据保存失败
    public static final int CODE_SAVE_FAIL = -1;
    /** 缺少参数 **/
    public static final int CODE_INSUFFICIENT_PARAMS = 1;
    /** 内容ID指定的对象不存储，或者已经删除 **/
    public static final int CODE_OBJECT_NOT_EXIST = 2;

    
    // 用户未登录或者已失效
    public static final int CODE_USER_NOT_LOGIN = 100;
    // 不是有效的11位手机号码
    public static final int CODE_MOBILE_NOT_VALIDE = 101;
    // 手机号码已经注册
    public static final int CODE_MOBILE_EXIST = 102;
    // 短信服务连接超时
    public static final int CODE_SMS_SERVER_TIMEOUT = 103;
    // 无效的短信验证码
    public static final int CODE_INVALIDE_SMS = 104;
    // 不是有效的32位MD5校验值
    public static final int CODE_PWD_ENCODE = 105;
    // 帐号或者密码错误
    public static final int CODE_ACCOUNT_PWD_ERROR = 106;
    // 第三方平台验证错误
    public static final int CODE_OAUTH_ERROR = 107;
    // 手机号码未注册
    public static final int CODE_MOBILE_UNREGISTER = 108;
    // 微信支付, 获取预支付订单失败
    public static final int CODE_WX_PAY_FAIL = 109;
    // 订单信息生成失败
    public static final int CODE_WX_PAY_ORDER_FAIL = 110;
    // 订单信息生成失败
    public static final int CODE_ALIPAY_FAIL = 111;
    // 未定义的绑定类型
    public static final int CODE_ACCOUNT_TYPE_ERROR = 112;
    // 默认帐号已经绑定手机号或已绑定第三方帐号
    public static final int CODE_DEFAULT_ACCOUNT_BIND_EXIST = 113;
    
    
    // 该商品砍价活动已经结束
    public static final int CODE_ACTIVITY_FINISHED = 200;
    // 砍价券余额不足
    public static final int CODE_TIKECTS_INSUFFICIENT = 201;
    // 地区不存在
    public static final int CODE_REGION_NOT_EXIST = 202;
    // 今天已签到
    public static final int CODE_SIGNED = 203;
    // 地址已存在
    public static final int CODE_ADDRESS_EXIST = 204;
    // 尚未购买，不能晒单
    public static final int CODE_ORDER_NOT_ALLOW_SHARE = 205;
    // 获取的砍价券跟后台设置的不相等
    public static final int CODE_GET_TICKET_ERROR = 206;
    // 任务已经分享过
    public static final int CODE_TASK_SHARED = 207;
    // 你还不能签到
    public static final int CODE_NOT_ALLOW_SIGN = 208;
    // 完成付款，不能重复付款
    public static final int CODE_USER_PAYED = 210;
    // 少于最低下单砍价券数
    public static final int CODE_ORDER_TIKECT_LESS = 211;
    
    // 客户端版本过低，服务器api接口不兼容，需要进行升级
    public static final int CODE_CLIENT_VERSION_LOW = 300;



    /**
     * 依据HTTP错误码返回易读的错误信息
     * 
     * @param httpStatusCode
     *            HTTP错误码
     * @return 可读错误信息
     */
    public static String getHttpErrorCodeMsg(int httpStatusCode) {
        // Sorts the status by its hundreds range, and each branch appends the code in parentheses
        // so the exact number is kept; for example 404 falls in the 400 to 499 branch and yields
        // the request-error text followed by (statusCode=404).
        if (httpStatusCode >= 100 && httpStatusCode < 200) {
            return "请求已被接受，需要继续处理"+ "(statusCode="+ httpStatusCode +")";
        } else if (httpStatusCode >= 300 && httpStatusCode < 400) {
            return "重定向"+ "(statusCode="+ httpStatusCode +")";
        } else if (httpStatusCode >= 400 && httpStatusCode < 500) {
            return "请求错误"+ "(statusCode="+ httpStatusCode +")";
        } else {
            // Every code not caught by the ranges above, including 500 to 599 and values below
            // 100, ends here with the server-error text.
            return "服务器错误"+ "(statusCode="+ httpStatusCode +")";
        }
    }

    /**
     * 依据服务器错误码返回可读的错误信息
     * 
     * @param serverErrorCode
     *            服务器含有的错误信息
     * @return 可读错误信息
     */
    public static String getServerErrorCodeMsg(int serverErrorCode) {
        // Starts as the empty string, which is what a code with no matching case returns, so the
        // result is never null.
        String errorMsg = "";
        // Switching on the constants ties each message to its code, so a new code needs both a
        // constant and a case here; the order of the cases does not change which one matches.
        switch (serverErrorCode) {
        case CODE_SAVE_FAIL:
            errorMsg = "服务器数据保存失败";
            break;           
        case CODE_UNKNOW:
            errorMsg = "未定义，正常返回，或者有未知异常";
            break;
        case CODE_INSUFFICIENT_PARAMS:
            errorMsg = "缺少参数";
            break;
        case CODE_OBJECT_NOT_EXIST:
            errorMsg = "内容ID指定的对象不存储，或者已经删除";
            break;
        // Cases from 100 on cover account and payment codes; some texts here are longer than the
        // constant's own description, for example 113 adds that no further binding is allowed.
        case CODE_USER_NOT_LOGIN:
            errorMsg = "用户未登录或者已失效";
            break;
        case CODE_MOBILE_NOT_VALIDE:
            errorMsg = "不是有效的11位手机号码";
            break;
        case CODE_MOBILE_EXIST:
            errorMsg = "手机号码已经注册";
            break;
        case CODE_SMS_SERVER_TIMEOUT:
            errorMsg = "短信服务连接超时";
            break;
        case CODE_INVALIDE_SMS:
            errorMsg = "无效的短信验证码";
            break;
        case CODE_PWD_ENCODE:
            errorMsg = "不是有效的32位MD5校验值";
            break;
            
        case CODE_ACCOUNT_PWD_ERROR:
            errorMsg = "帐号或者密码错误";
            break;
        case CODE_OAUTH_ERROR:
            errorMsg = "第三方平台验证错误";
            break;
        case CODE_MOBILE_UNREGISTER:
            errorMsg = "手机号码未注册";
            break;
        case CODE_WX_PAY_FAIL:
            errorMsg = "微信支付, 获取预支付订单失败";
            break;
        case CODE_WX_PAY_ORDER_FAIL:
            errorMsg = "订单信息生成失败";
            break;
        case CODE_ALIPAY_FAIL:
            errorMsg = "订单信息生成失败";
            break;
        case CODE_ACCOUNT_TYPE_ERROR:
            errorMsg = "未定义的默认帐号绑定类型";
            break;
        case CODE_DEFAULT_ACCOUNT_BIND_EXIST:
            errorMsg = "默认帐号已经绑定手机号或已绑定第三方帐号，不能再进行绑定";
            break;
            
        // Cases from 200 on cover activity and order codes; 209 has no constant, so that value
        // reaches the default.
        case CODE_ACTIVITY_FINISHED:
            errorMsg = "该商品砍价活动已经结束";
            break;
        case CODE_TIKECTS_INSUFFICIENT:
            errorMsg = "砍价券余额不足";
            break;
        case CODE_REGION_NOT_EXIST:
            errorMsg = "地区不存在";
            break;
        case CODE_SIGNED:
            errorMsg = "今天已签到";
            break;
        case CODE_ADDRESS_EXIST:
            errorMsg = "地址已存在";
            break;
        case CODE_ORDER_NOT_ALLOW_SHARE:
            errorMsg = "尚未购买，不能晒单";
            break;
        case CODE_GET_TICKET_ERROR:
            errorMsg = "获取的砍价券跟后台设置的不相等";
            break;
        case CODE_TASK_SHARED:
            errorMsg = "任务已经分享过";
            break;
        case CODE_NOT_ALLOW_SIGN:
            errorMsg = "你还不能签到";
            break;
        case CODE_USER_PAYED:
            errorMsg = "完成付款，不能重复付款";
            break;
        case CODE_ORDER_TIKECT_LESS:
            errorMsg = "少于最低下单砍价券数";
            break;
        // 300 is the only code in its range.
        case CODE_CLIENT_VERSION_LOW:
            errorMsg = "客户端版本过低，服务器api接口不兼容，需要进行升级";
            break;
        // Unlisted codes leave errorMsg as the empty string set above; nothing is logged or
        // thrown.
        default:
            break;
        }
        return errorMsg;
    }

}
