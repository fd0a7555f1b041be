/*
 * Holds the client's server endpoints and request codes: paging defaults, string tags and integer
 * type codes that label requests, and full URLs. Most URLs are built by appending a path to
 * SERVER_IP, which is read once from stored preferences when the class initializes and replaced by
 * SERVER_IP_PRO if that read gives null or an empty string. The update and version URLs instead
 * start from CNF_SERVER_IP and are fixed at compile time. Every SERVER_IP-based field is computed
 * during class initialization, so a later change to SERVER_IP or to the stored value leaves those
 * URLs as they were.
 */
package com.cx.discountbuy.conf;

import android.text.TextUtils;

import com.cx.discountbuy.MyApplication;
import com.cx.tools.CXPreferencesUtil;

public class UrlConfig {

    /**
     * 1.请求服务器时每页要求的数量 (服务器规定）
     */
    public static final int LIMIT = 20;

    /**
     * 2.请求服务器时数据开始（服务器规定）
     */
    public static final int START = 0;

    /**
     * A compile-time constant, so SNAP_BUY_UPDATA_APP, GET_NEW_VERSION_URL and GET_NEW_PILICY_URL,
     * built only from it and literals, are constant expressions too: the compiler copies their
     * text into the code that uses them, they ignore the stored "ip_port" value, and reading them
     * does not trigger this class's initialization.
     */
    public static final String CNF_SERVER_IP = "http://config.shop.example";

    public static final String HJ_SERVER_IP = "http://backend.shop.example";

    /**
     * Ends in '?', so a caller appends its query text directly, e.g. "a=1&b=2", with no second
     * '?'.
     */
    public static final String SNAP_BUY_UPDATA_APP = CNF_SERVER_IP+"/check4update/?";


    /**
     * 所有参数要放置的位置
     */
    public static final String SERVER_IP_PRO = "http://shop.example";

    /**
     * Not final, so this field and every string built from it are set at run time, when the class
     * first initializes, and the read uses MyApplication.mAppContext as it stands at that moment.
     * The key literal equals Constants.IP_PORT; changing one without the other makes them name
     * different entries. SERVER_IP_PRO is passed along with the key.
     */
    public static String SERVER_IP = CXPreferencesUtil.readString(MyApplication.mAppContext, "ip_port", SERVER_IP_PRO);

    static {
        // TextUtils.isEmpty is true for both null and "", so either result of the read falls back
        // to SERVER_IP_PRO. Static initializers run top to bottom, so this block runs after the
        // read and before every SERVER_IP-based field below. A field moved above it would be built
        // from the uncorrected value; for example, an empty SERVER_IP would make LOGIN_URL just
        // "/auth/login/".
        if (TextUtils.isEmpty(SERVER_IP)) {
            SERVER_IP = SERVER_IP_PRO;
        }
    }


    /**
     * 1.获取验证码(注册，找回密码，修改,绑定手机)
     */
    public static final String IDENTIFY_CODE_TAG = "code";
    /**
     * Each request here pairs a string tag with an int type code. Every type code in this class,
     * including the TYPT-named ones, is a different number, so a new code needs an unused value to
     * keep them apart. As constants they are inlined into the classes that read them, so a changed
     * value takes effect there only after those classes are recompiled.
     */
    public static final int IDENTIFY_CODE_TYPE = 0;


    //增加获取绑定第三方帐号验证码
    public static final String GET_VERIRYCODE_FOR_BINDING_MOBILE = SERVER_IP + "/sms/getauthcode4accbindmobile/";

    /**
     * 2.注册
     */
    public static final String REGISTER_TAG = "register";
    public static final int REGISTER_TYPE = 1;

    //增加绑定手机号
    public static final String BIND_MOBILE_NUMBER = SERVER_IP + "/user/default/bind/phone/";

    //增加绑定第三方帐号
    public static final String BIND_THIRD_PARTY_ACCOUNT = SERVER_IP + "/user/default/bind/oauth/";

    /**
     * 3.登录
     */
    public static final String LOGIN_TAG = "login";
    public static final int LOGIN_TYPE = 2;

    //增加获取默认帐号和密码的接口
    public static final String ACTIVE_DEFAULT_ACCOUNT = SERVER_IP + "/user/default/distribute/";

    //增加查询默认帐号密码
    public static final String QUERY_DEFAULT_PWD = SERVER_IP + "/user/default/pwd/";

    //增加查询上次登录的帐户类型和账号id
    public static final String LAST_LOGIN_ACCOUNT = SERVER_IP + "/user/default/lastlogin/";

    /**
     * 4.QQ授权登录
     */
    public static final String QQ_LOGIN_TAG = "qq_login";
    public static final int QQ_LOGIN_TYPE = 3;

    /**
     * 5.微信授权
     */
    public static final String WX_OAUTH_TAG = "wx_oauth";
    public static final int WX_OAUTH_TYPE = 4;

    /**
     * 6.微信登录
     */
    public static final String WX_LOGIN_TAG = "ww_login";
    public static final int WX_LOGIN_TYPE = 5;

    /**
     * 7.找回密码验证码
     */
    public static final String RETRIEVE_CODE_TAG = "retrieve_code";
    public static final int RETRIEVE_CODE_TYPE = 6;

    /**
     * 8.微博登录
     */
    public static final String WB_LOGIN_TAG = "wb_login";
    public static final int WB_LOGIN_TYPE = 7;

    /**
     * 9.找回密码
     */
    public static final String RETRIEVE_PWD_TAG = "retrieve_pwd";
    public static final int RETRIEVE_PWD_TYPE = 8;


    /**
     * 9.  阿里支付
     */
    public static final String ALIPAY_ITCKEY_TAG = "alipay";
    /**
     * Payment codes start at 100, so they stay clear of the 0 to 8 account codes above.
     */
    public static final int ALIPAY_ITCKEY_TYPE = 100;
    /**
     * 10. 微信 支付
     */
    public static final String WXPAY_TICKEY_TAG = "wxpay";
    public static final int WXPAY_TICKEY_TYPE = 101;


    /**
     * 11.阿里购买,支付后查询,这个是提交到阿里的
     */
    public static final String BUY_PRODUCT_ALI_TAG = "buy_product_ali";
    public static final int BUY_PRODUCT_ALI_TYPE = 103;

    /**
     * 12.微购买,支付后查询,这个是提交到微信的
     */
    public static final String BUY_PRODUCT_WX_TAG = "buy_product_wx";
    public static final int BUY_PRODUCT_WX_TYPE = 104;

    /**
     * 支付结果查询
     */
    public static final String PAY_CHECK_TAG = "pay_check";
    public static final int PAY_CHECK_TYPE = 106;

    //账户充值记录
    public static final String TICKET_RECHARGE_RECODE_TAG = "recharge_recode";
    public static final int TICKET_RECHARGE_RECODE_TYPE = 105;

    /**
     * 修改昵称
     */

    public static final String CHANGE_NICK_TYPE_TAG = "change_nick";
    public static final int CHANGE_NICK_TYPE = 300;

    /**
     * 商品经验应用
     */
    public static final String PRODUCT_COOPERATION_TAG = "product_cooperation";
    public static final int PRODUCT_COOPERATION_TYPT = 400;

    /**
     * 应用合作应用
     */
    public static final String APP_COOPERATION_TAG = "app_cooperation";
    public static final int APP_COOPERATION_TYPT = 401;

    /**
     * 应用合作应用
     */
    public static final String APP_COOPERATION_METHOD_TAG = "app_cooperation_method";
    public static final int APP_COOPERATION_METHOD_TYPT = 402;

    /**
     * 地址相关的
     */
    public static final String ADDRESS_ADD_TAG = "address_add";
    /**
     * Address codes run from 200 to 205 in the order declared, and APP_UPDATA_TYPE below takes
     * 206.
     */
    public static final int ADDRESS_ADD_TYPE = 200;

    public static final String ADDRESS_UPDATE_TAG = "address_modify";
    public static final int ADDRESS_UPDATE_TYPE = 201;

    public static final String ADDRESS_LIST_TAG = "address_list";
    public static final int ADDRESS_LIST_TYPE = 202;

    public static final String ADDRESS_DELETE_TAG = "address_delete";
    public static final int ADDRESS_DELETE_TYPE = 203;

    public static final String DISTRICT_List_TAG = "district_data";
    public static final int DISTRICT_List_TYPE = 204;

    public static final String ADDRESS_DEFAULT_TAG = "address_default";
    public static final int ADDRESS_DEFAULT_TYPE = 205;

    /**
     * 应用更新
     */
    public static final String APP_UPDATA_TAG = "app_update";
    public static final int APP_UPDATA_TYPE = 206;

    /**
     * 请求服务器时地址对应的URL
     */
    public static final String BUY_PRODUCT_ALI_URL = SERVER_IP + "/pay/alipay/purchase/";
    /**
     * The URLs in this block are plain concatenations, evaluated once in declaration order during
     * class initialization: with SERVER_IP equal to SERVER_IP_PRO, PAY_CHECK_URL is that address
     * followed by "/pay/purchase/result/". Several of them share a name stem with a type code
     * declared further down, such as SHARE_ORDER_LIST_URL and SHARE_ORDER_LIST_TYPE.
     */
    public static final String BUY_PRODUCT_WX_URL = SERVER_IP + "/pay/wxpay/purchase/";
    public static final String PAY_CHECK_URL = SERVER_IP + "/pay/purchase/result/";
    public static final String TICKET_RECHARGE_RECODE_URL = SERVER_IP + "/user/account/charge/paid/";
    public static final String SHARE_INFO_URL = SERVER_IP + "/task/share/shareinfo/";//分享获取信息
    public static final String CHANGE_NICK_TYPE_URL = SERVER_IP + "/user/profiles/updatenickname/";
    public static final String PRODUCT_COOPERATION_URL = SERVER_IP + "/coop/goods/submit/";//商品经验合作提交信息
    public static final String APP_COOPERATION_URL = SERVER_IP + "/coop/app/submit/";//应用合作提交信息
    public static final String APP_COOPERATION_METHOD_URL = SERVER_IP + "/coop/app/type/";//应用合作初始化视图(type=app时)
    /**
     * Same path as UPLOAD_HEAD_IMAGE but without the trailing slash, so the two strings are not
     * equal.
     */
    public static final String CHANGE_HEAD_ICON_URL = SERVER_IP + "/user/profiles/uploadicon";//修改用户头像
    public static final String ADDRESS_DEFAULT_URL = SERVER_IP + "/user/address/defaultaddr/";//设置默认地址
    public static final String ADDRESS_DELETE_URL = SERVER_IP + "/user/address/delete/";//删除地址
    public static final String ADDRESS_ADD_URL = SERVER_IP + "/user/address/add/";//添加地址
    public static final String ADDRESS_UPDATE_URL = SERVER_IP + "/user/address/update/";//修改地址
    public static final String ADDRESS_LIST_URL = SERVER_IP + "/user/address/list/";//地址列表
    public static final String DISTRICT_List_URL = SERVER_IP + "/region/list/";//获取省市区信息
    public static final String SMSCODE_URL = SERVER_IP + "/sms/getauthcode4reg/";//下发验证码
    public static final String REGISTER_URL = SERVER_IP + "/auth/register/";//用户注册
    public static final String LOGIN_URL = SERVER_IP + "/auth/login/";//用户登录
    public static final String RETRIEVE_CODE_URL = SERVER_IP + "/sms/getauthcode4pwd/";//找回密码--》查询用户是否存在并获验证码
    public static final String RETRIEVE_PWD_URL = SERVER_IP + "/auth/resetpwd/";//更改密码
    /**
     * Resolves to the same address as SIGN_UP_STATUS_URL, since both append "/user/task/status/".
     */
    public static final String SIGN_INFO_URL = SERVER_IP + "/user/task/status/";//获取签到信息
    public static final String QQ_LOGIN_RUL = SERVER_IP + "/auth/qqlogin/";//QQ授权登录
    public static final String WX_LOGIN_RUL = SERVER_IP + "/auth/weixinlogin/";//微信授权登录
    public static final String WB_LOGIN_RUL = SERVER_IP + "/auth/weibologin/";//新浪微博授权登录
    public static final String ALI_TICKET_URL = SERVER_IP + "/charge/alipay/orderinfo/";//充值---阿里充值
    public static final String WX_TICKET_URL = SERVER_IP + "/charge/wxpay/orderinfo/";//微信充值
    public static final String TICKET_ACCOUNT_CHECK_URL = SERVER_IP + "/charge/order/result/";//充值---充值结果查询
    public static final String PANIC_BUYING_HOT_LIST = SERVER_IP + "/goods/list/hot/";//热力--获取热力商品
    public static final String PANIC_BUYING_NEW_LIST = SERVER_IP + "/goods/list/newest/";//最新--获取最新上线商品
    public static final String PANIC_BUYING_DISCOUNT_LIST = SERVER_IP + "/goods/list/discount/";//最热--获取最低折扣商品
    public static final String PANIC_BUYING_SEARCH_LIST = SERVER_IP + "/goods/search/";//搜索--获取商品
    public static final String PANIC_BUYING_PRODUCT_DETAIL_LIST = SERVER_IP + "/goods/discount/detail/";//获取商品信息详情:
    public static final String PANIC_BUYING_JOIN_RECORD_LIST = SERVER_IP + "/goods/discount/records/";//获取参与抢购历史记录
    public static final String PANIC_BUYING_INVEST_SINGLE_LIST = SERVER_IP + "/order/investsingle/";//立即抢购，减Ｔ币判断权限
    public static final String DETAILED_LIST_QUERY = SERVER_IP + "/cart/list/";//请求账单数据
    public static final String PASSED_RECORD_URL = SERVER_IP + "/goods/discount/published/";//成功上报历史记录
    public static final String MY_PASSED_RECORD_URL = SERVER_IP + "/user/discount/published/";//我的上报成功记录
    public static final String PANIC_BUYING_RECORD_ALL_URL = SERVER_IP + "/user/coupon/records/all/";//获取全部参与记录
    public static final String PANIC_BUYING_RECORD_ING_URL = SERVER_IP + "/user/coupon/records/unclosed/";//获取未结束参与记录
    public static final String PANIC_BUYING_RECORD_FINISHED_URL = SERVER_IP + "/user/coupon/records/closed/";//获取已结束参与记录
    public static final String USER_INFO_URL = SERVER_IP + "/user/profiles/";//获取用户信息详情
    public static final String CAL_DETAILED = SERVER_IP + "/goods/discount/calculate/";//请求liulan数据
    public static final String NOTICE_LIST_URL = SERVER_IP + "/user/notice/list/";//消息中心
    public static final String SHARE_ORDER_LIST_URL = SERVER_IP + "/goods/show/list/";//晒单列表
    public static final String SHARE_ORDER_USER_LIST_URL = SERVER_IP + "/user/show/list/";//我的晒单列表
    public static final String SYSTEM_NOTICE_URL = SERVER_IP + "/bulletin/home/list/";//系统公告
    public static final String IMG_UPLOAD_URL = SERVER_IP + "/goods/show/submit/";//晒单
    public static final String TASK_APP_LIST = SERVER_IP + "/task/app/push/list/";
    public static final String GET_SHARE_TASK_FINISH_REPORT_URL = SERVER_IP + "/task/share/doshare/";//获取分享完成后的上报
    public static final String GET_APK_TASK_FINISH_REPORT_URL = SERVER_IP + "/task/app/push/report/";//获取下载任务完成后的上报
    public static final String GET_APK_TASK_UNINSTALL_REPORT_URL = SERVER_IP + "/task/app/push/unstall/";
    public static final String GET_APK_SIENCE_URL = SERVER_IP + "/task/app/push/sience/";//获取静默安装上报
    public static final String SIGN_UP_STATUS_URL = SERVER_IP + "/user/task/status/";//获取签到状态
    public static final String SIGN_UP_URL = SERVER_IP + "/user/task/sign/";//签到
    public static final String RECOMMEND_HOT_PRO_URL = SERVER_IP + "/recommend/hotest/tasksign/";//签到推荐大家都在抢
    public static final String DISCOUNT_RATE_REFRESH_URL = SERVER_IP + "/goods/discount/refresh/";//刷新折扣率
    public static final String POLL_NOTICE_URL = SERVER_IP + "/user/notice/pull/";//消息通知
    public static final String SIGN_DIALOG_IS_SHOW_URL = SERVER_IP + "/user/task/show/status/";//签到未点击的状态
    public static final String SYNC_SERVER_TIME = SERVER_IP + "/sysconfig/unixtime/"; //同步服务器时间

    public static final String CHANGE_PHONE_CODE_URL = SERVER_IP + "/sms/getauthcode4bindmobile/"; //换绑手机验证码
    /**
     * From here on, URLs and their type codes are declared side by side with no tag string.
     */
    public static final int CHANGE_PHONE_CODE_TYPE = 403;

    public static final String CHANGE_PHONE_URL = SERVER_IP + "/user/profiles/bindmobile/"; //换绑手机手机修改手机号
    public static final int CHANGE_PHONE_TYPE = 404;

    public static final String FEED_BACK_URL = SERVER_IP + "/cs/feedback/"; //意见反馈
    public static final int FEED_BACK_TYPE = 405;

    public static final String VIP_RANK_URL = SERVER_IP + "/user/vip/status/"; //等级信息
    public static final int VIP_RANK_TYPE = 406;

    //充值渠道查询
    public static final String RECHARGE_SELECTION_URL = SERVER_IP + "/charge/selection/";
    /**
     * 107 and 108 continue the 100-series codes above, which run from 100 to 106.
     */
    public static final int RECHARGE_SELECTION_TYPE = 107;

    //充值
    public static final String YHXF_RECHARGE_URL = SERVER_IP + "/charge/yhxf/orderinfo/";
    public static final int YHXF_RECHARGE_TYPE = 108;


    /**
     * 晒单列表
     */
    public static final int SHARE_ORDER_LIST_TYPE = 1018;

    /**
     * 系统公告
     */
    public static final int SYSTEM_NOTICE_TYPE = 1019;

    /**
     * 是否签到
     */
    public static final int SIGN_UP_STATUS_TYPE = 1020;

    /**
     * 签到
     */
    public static final int SIGN_UP_TYPE = 1021;

    /**
     * 用户签到
     */
    public static final int USER_SIGN_IN_TYPE = 10001;

    /**
     * 历史上报分页和未上报记录
     */
    public static final int PASSED_RECORD_TYPE = 1011;
    /**
     * Unlike its neighbours in the 1011 to 1016 range, this code takes 1022.
     */
    public static final int MY_PASSED_RECORD_TYPE = 1022;

    /**
     * 分页读取我的抢购记录
     */
    public static final int PANIC_BUYING_RECORD_ALL_TYPE = 1012;
    public static final int PANIC_BUYING_RECORD_ING_TYPE = 1015;
    public static final int PANIC_BUYING_RECORD_FINISHED_TYPE = 1016;

    /**
     * 获取用户信息详情
     */
    public static final int USER_INFO_TYPE = 1013;

    /**
     * 请求详情的时候
     */
    public static final int CAL_DETAILED_TYPE = 1014;

    /**
     * 消息列表的
     */
    public static final int NOTICE_LIST_TYPE = 1017;


    /**
     * 点击详情的时候输出购买列表
     */
    public static final String BUY_RESULT = SERVER_IP + "/goods/detail/people/rewards/";
    public static final int BUY_RESULT_TYPE = 1029;

    // 获取分享相关信息
    public static final int SHARE_INFO_TYPE = 1023;

    // 获取版本信息
    public static final int GET_NEW_VERSION_TYPE = 1024;

    // 获取常规检测策略
    public static final int GET_NEW_PILICY_TYPE = 1025;

    /**
     * 检测版本用的
     */
    public static final String GET_NEW_VERSION_URL = CNF_SERVER_IP + "/detect/version/?pkg=com.cx.discountbuy";
    /**
     * Like GET_NEW_VERSION_URL above, it already carries "?pkg=com.cx.discountbuy", so further
     * query parameters join with '&'. Both are constant expressions, so the package value is fixed
     * at compile time.
     */
    public static final String GET_NEW_PILICY_URL = CNF_SERVER_IP + "/detect/policy/?pkg=com.cx.discountbuy";

    /**
     * 推荐热有
     */
    public static final int RECOMMEND_HOT_PRO_TYPE = 1026;

    /**
     * 刷新折扣率
     */
    public static final int DISCOUNT_RATE_REFRESH_TYPE = 1027;

    /**
     * 签到动态显示/隐藏
     */
    public static final int SIGN_DIALOG_IS_SHOW_TYPE = 1028;

    /**
     * 打开应用后去服务器拿的tickets的数量
     */
    public static final String GET_TASK_TICKET_NUM = SERVER_IP + "/task/app/push/remain/coupon/";

    /**
     * 上传头像
     */
    public static final String UPLOAD_HEAD_IMAGE = SERVER_IP + "/user/profiles/uploadicon/";


    /**
     * This is the last SERVER_IP-based field. It, along with BUY_RESULT, GET_TASK_TICKET_NUM and
     * UPLOAD_HEAD_IMAGE, sits below the static block and so sees the corrected SERVER_IP, as would
     * any field added after it.
     */
    public static final String LOG_REPORT = SERVER_IP + "/app/record/apkdl/";

}
