/*
 * Gives names to the integer ids of the app's string resources. Code passes an id such as
 * pay_success to an Android lookup like Resources.getString or TextView.setText and gets back the
 * text for the current locale. There are no methods and no mutable state: each member is a public
 * static final int that the lookup resolves against the packaged resource table. Every value here
 * begins with 0x7f09 and every value in R$style begins with 0x7f0a, so a string id can never equal
 * a style id.
 */
package com.cx.discountbuy;

/**
 * Every member is static, so an instance carries nothing, and fields are read as R$string.name.
 * The dollar sign is a legal identifier character, and it gives this top-level class the same
 * binary name that a class string nested in R would have. The initializers are compile-time
 * constants, so the values can serve as switch case labels. For the same reason javac copies them
 * into each class that uses them. Editing a value here leaves the old number in any class compiled
 * against it until that class is rebuilt.
 */
public final class R$string {
    
    /**
     * The order of declaration says nothing about the values. com_facebook_like_button_liked is
     * 0x7f090009 but is listed before com_facebook_like_button_not_liked at 0x7f090008. To find
     * whether an id is taken, or which name owns it, search by value across the whole class rather
     * than looking at neighbouring lines.
     */
    public static final int com_facebook_like_button_liked=0x7f090009;
    
    public static final int com_facebook_like_button_not_liked=0x7f090008;
    
    /**
     * Several groups share one numbering pattern: the showword, no_client, content and no_content
     * ids rise by one in that order. Here linkedin_showword is 0x7f09004e and is declared much
     * further down, followed by linkedin_no_client at 0x7f09004f and linkedin_content at
     * 0x7f090050. The flickr entries run 0x7f09003c to 0x7f09003f the same way, and the kakao
     * entries 0x7f090043 to 0x7f090046.
     */
    public static final int linkedin_no_client=0x7f09004f;
    public static final int linkedin_content=0x7f090050;
    
    public static final int kakao_no_content=0x7f090046;
    public static final int kakao_showword=0x7f090043;
    
    /**
     * The entries from data_error down to app_name_vsofo fill 0x7f090019 to 0x7f090037 with no gap
     * and no repeat, although they are listed out of order. For example, pay_success is
     * 0x7f09002e, user_confirm 0x7f09002f and user_order 0x7f090030. A new name given a value
     * inside that span would collide with one of these.
     */
    public static final int data_error=0x7f090035;
    public static final int exit_pay=0x7f090037;
    public static final int sim_error=0x7f090036;
    public static final int pay_fail=0x7f090034;
    public static final int sms_send_fail=0x7f090033;
    public static final int network_error=0x7f090032;
    public static final int order_error=0x7f090031;
    public static final int pay_success=0x7f09002e;
    public static final int user_confirm=0x7f09002f;
    public static final int user_order=0x7f090030;
    public static final int smscode_error=0x7f09002d;
    public static final int sendsms_error=0x7f09002c;
    public static final int sendsms_forbid=0x7f09002b;
    public static final int send_sms=0x7f09002a;
    public static final int sms_code=0x7f090028;
    public static final int phone_number=0x7f090029;
    public static final int money=0x7f090027;
    /**
     * input_phonenum (0x7f090023) and input_cellphone (0x7f090134) are separate entries, as are
     * input_smscode (0x7f090024) and input_verifycode (0x7f090133). Referencing one instead of the
     * other fetches a different resource, and changing the text behind one leaves the other
     * untouched.
     */
    public static final int input_phonenum=0x7f090023;
    public static final int input_smscode=0x7f090024;
    public static final int phone_error=0x7f090025;
    public static final int smscode_info=0x7f090026;
    public static final int phone_info=0x7f090021;
    public static final int phone_info_more=0x7f090022;
    public static final int confirm=0x7f09001f;
    /**
     * waitting (0x7f090020) and waiting (0x7f09013a) differ by one letter and point at different
     * entries; umeng_socialize_text_waitting (0x7f090075) is a third. A reference with either
     * spelling compiles, because both fields exist.
     */
    public static final int waitting=0x7f090020;
    public static final int pay_warning=0x7f09001e;
    public static final int to_pay=0x7f09001d;
    public static final int product_name=0x7f09001c;
    public static final int business_name=0x7f09001b;
    public static final int prompt_payment=0x7f09001a;
    public static final int app_name_vsofo=0x7f090019;
    /**
     * The tumblr ids 0x7f0900a5 to 0x7f0900a8 and the ynote ids 0x7f0900ad to 0x7f0900b0 follow
     * the showword, no_client, content, no_content order. tumblr_no_content is declared near the
     * end of the class but still holds 0x7f0900a8.
     */
    public static final int tumblr_content=0x7f0900a7;
    public static final int tumblr_no_client=0x7f0900a6;
    public static final int tumblr_showword=0x7f0900a5;
    public static final int ynote_no_client=0x7f0900ae;
    public static final int ynote_content=0x7f0900af;
    public static final int ynote_showword=0x7f0900ad;
    public static final int ynote_no_content=0x7f0900b0;
    /**
     * app_name (0x7f0900b1) comes directly after ynote_no_content and is a different entry from
     * app_name_vsofo (0x7f090019). The two can carry different text, and a change to one does not
     * reach the other.
     */
    public static final int app_name=0x7f0900b1;
    public static final int network_connect_error=0x7f0900b2;
    public static final int hello_world=0x7f0900b4;
    public static final int my_phone_number=0x7f0900b5;

//公告标题
    public static final int w_notice_title=0x7f0900ea;

    public static final int action_settings=0x7f0900b3;
    public static final int line_no_client=0x7f09004b;
    public static final int save=0x7f090142;
    public static final int cancel_login=0x7f090143;
    public static final int terms_and_conditions=0x7f090140;
    public static final int loading_verifycode_tip=0x7f09013f;
    public static final int get_verifycode_failure=0x7f09013d;
    public static final int third_account_verify_failure=0x7f09013c;
    public static final int get_verifycode=0x7f09013e;
    public static final int bind_third_account_failure=0x7f09013b;
    public static final int select_terms_and_conditions=0x7f09012e;
    public static final int verifycode_error=0x7f09012f;
    public static final int account_bind_failure=0x7f09012d;
    public static final int account_binded=0x7f09012c;
    public static final int get_verifycode_first=0x7f090131;
    public static final int verifycode_invalide=0x7f090132;
    public static final int input_verifycode=0x7f090133;
    public static final int input_cellphone=0x7f090134;
    public static final int verifycode_and_phone_not_match=0x7f090130;
    /**
     * password_limit_tip, pwd_not_less_eight and pwd_not_more_sixteen take the consecutive ids
     * 0x7f090137 to 0x7f090139. An id is only a reference to text, so any length limit that text
     * describes is checked, if at all, by the code that displays it.
     */
    public static final int password_limit_tip=0x7f090137;
    public static final int pwd_not_less_eight=0x7f090138;
    public static final int pwd_not_more_sixteen=0x7f090139;
    public static final int waiting=0x7f09013a;
    public static final int bind_mobile_failure=0x7f09012b;
    public static final int file_verify_failure=0x7f09012a;
    public static final int storage_insufficient=0x7f090129;
    public static final int discount_ticket_tip1=0x7f090128;
    public static final int bind_imediate=0x7f090125;
    /**
     * The payment-result group occupies 0x7f090162 to 0x7f090167 in the order btn_purchasing,
     * btn_panic_buy, pay_error_retry, cancel_pay, unkonwn_error, query_pay_result, which is
     * roughly the reverse of the order of declaration. The field is spelt unkonwn_error and must
     * be referenced exactly so, because this class has no plain unknown_error.
     */
    public static final int query_pay_result=0x7f090167;
    public static final int cancel_pay=0x7f090165;
    public static final int unkonwn_error=0x7f090166;
    public static final int pay_error_retry=0x7f090164;
    public static final int btn_purchasing=0x7f090162;
    public static final int btn_panic_buy=0x7f090163;
    public static final int desc_shrinkup=0x7f090109;
    public static final int desc_spread=0x7f09010a;
    public static final int install=0x7f090102;
    public static final int str_downloading=0x7f0900fd;
    public static final int setUp=0x7f0900ff;
    public static final int downloadfail=0x7f090100;
    public static final int tryAgain=0x7f090101;
    public static final int umupdateNow=0x7f0900fb;
    public static final int umnotNow=0x7f0900fc;

    /**
     * no_more_data (0x7f09010b) and w_no_more_data (0x7f0900e0) are separate entries, so editing
     * the text behind one does not change screens that use the other.
     */
    public static final int no_more_data=0x7f09010b;

    public static final int flickr_no_client=0x7f09003d;
    public static final int share_to_friend_circle=0x7f09010c;
    /**
     * cancel is 0x7f0900ec. w_cancel (0x7f0900d5), pickerview_cancel (0x7f090000), cancel_login
     * (0x7f090143) and cancel_pay (0x7f090165) each have their own ids, so finding where a cancel
     * label comes from means checking all of them.
     */
    public static final int cancel=0x7f0900ec;

    public static final int share_to_qq_zone=0x7f09010d;

    public static final int share_to_sina_weibo=0x7f09010e;

    /**
     * The login group sits at 0x7f090144 to 0x7f09014b: login_failure, token_verify_failure,
     * get_userinfo_failure and login, then quick_login, wx_login, qq_login and sina_login.
     * forget_password follows immediately at 0x7f09014c.
     */
    public static final int qq_login=0x7f09014a;
    public static final int wx_login=0x7f090149;
    public static final int quick_login=0x7f090148;
    public static final int sina_login=0x7f09014b;
    public static final int app_downing_background=0x7f090103;
    public static final int app_install_error_toast=0x7f090104;
    public static final int login=0x7f090147;
    public static final int get_userinfo_failure=0x7f090146;
    public static final int login_failure=0x7f090144;
    public static final int token_verify_failure=0x7f090145;
    public static final int old_friend_login=0x7f09011e;
    public static final int user_info_expire=0x7f09011f;
    public static final int please_binding=0x7f090120;
    public static final int mobile_used=0x7f090122;
    public static final int query_recharge_record=0x7f090126;
    public static final int discount_voucher=0x7f0900b6;
    public static final int load_succeed=0x7f0900b9;
    public static final int load_fail=0x7f0900ba;
    /**
     * release_to_refresh, pull_to_refresh, pullup_to_load, refreshing, release_to_load and loading
     * use 0x7f0900bb to 0x7f0900c0. The pull_to_refresh_*_label entries further down use
     * 0x7f090054 to 0x7f090057, so pull_to_refresh and pull_to_refresh_pull_label are different
     * strings.
     */
    public static final int release_to_refresh=0x7f0900bd;
    public static final int pull_to_refresh=0x7f0900bb;
    public static final int pullup_to_load=0x7f0900bc;
    public static final int refreshing=0x7f0900be;
    public static final int loading=0x7f0900c0;
    public static final int release_to_load=0x7f0900bf;
    public static final int no_network=0x7f0900c5;
    public static final int charge=0x7f0900c6;
    public static final int auto=0x7f0900c1;
    public static final int alipay=0x7f090141;
    public static final int confirm_buy=0x7f090113;
    public static final int clearing=0x7f09011b;
    public static final int confirn_clean=0x7f09011c;
    public static final int old_friend=0x7f09011d;
    public static final int download_failure=0x7f090119;
    public static final int downloadDone=0x7f0900fe;

    public static final int reward_has_added=0x7f09011a;
    public static final int forget_password=0x7f09014c;
    public static final int get_coupon_bal_num=0x7f09014f;
    public static final int add_num=0x7f09015e;
    public static final int win_num=0x7f09015a;
    public static final int rotate_text=0x7f09014e;
    public static final int share_order=0x7f090150;
    public static final int bargain_totle_num=0x7f090157;
    public static final int buy_result_tips=0x7f090152;
    public static final int get_bargain=0x7f090158;
    public static final int buy_go_on=0x7f090159;
    public static final int win_num_look_all=0x7f09015b;
    public static final int understand_the_rules=0x7f09015c;
    public static final int add_bargain=0x7f09015d;


    /**
     * get_reward_success_2 (0x7f090117) is not numbered next to get_reward_success (0x7f0900e8).
     * The entry adjacent to it is get_reward_failure_retry at 0x7f090116.
     */
    public static final int get_reward_success_2=0x7f090117;
    public static final int join_trade=0x7f090155;
    public static final int join_look_other=0x7f090156;
    public static final int desc=0x7f090161;
    public static final int buy_result_item_msg=0x7f09015f;
    public static final int install_weixin=0x7f090168;
    public static final int weixin_version_low=0x7f090169;
    public static final int cellphone=0x7f09016a;
    public static final int pro_detailed_name=0x7f09016c;
    public static final int pro_name_des=0x7f09016d;
    public static final int manifest_image_choose=0x7f09016e;
    /**
     * manifest_image_show, at 0x7f09016f, has the highest value in this class, and
     * pickerview_cancel, at 0x7f090000, has the lowest.
     */
    public static final int manifest_image_show=0x7f09016f;

    /**
     * The app and task state entries fill 0x7f0900d6 to 0x7f0900dd in rising order: open, task
     * finish, download, task waiting, downloading, downloadover, installing, pausing.
     */
    public static final int w_app_state_downloadover=0x7f0900db;

public static final int w_app_state_download=0x7f0900d8;
public static final int w_app_state_open=0x7f0900d6;
public static final int w_task_state_finish=0x7f0900d7;
    public static final int w_app_state_downloading=0x7f0900da;
    public static final int w_task_waiting=0x7f0900d9;
    public static final int w_app_state_installing=0x7f0900dc;
    public static final int w_app_state_pausing=0x7f0900dd;
    public static final int w_wx_circle_share_title=0x7f0900df;
    public static final int w_app_goon=0x7f0900de;
    public static final int w_more_error=0x7f0900e1;
    public static final int w_no_more_data=0x7f0900e0;
    public static final int w_qq_z_share_title=0x7f0900e2;
    public static final int w_weibo_share_title=0x7f0900e3;
    public static final int w_share_to_title=0x7f0900e4;
    public static final int w_share_success=0x7f0900e5;
    public static final int w_share_failed=0x7f0900e6;
    public static final int w_share_cancel=0x7f0900e7;
    public static final int w_reload=0x7f0900c3;
    public static final int w_data_loading=0x7f0900c4;
    public static final int w_net_error_hint=0x7f0900c2;
    public static final int w_free_get_bargaining_volume_title=0x7f0900ce;
    public static final int w_go_recharge=0x7f0900ca;
    public static final int w_share=0x7f0900cb;
    public static final int w_fist_share_favorable_hint=0x7f0900cc;
    public static final int w_day_task_share_award_hint=0x7f0900cd;
    public static final int w_free_get_bargaining_volume_task_format=0x7f0900cf;
    public static final int w_user_bargaining_volume_format=0x7f0900c7;
    public static final int w_bargaining_volume_exchange_format=0x7f0900c8;
    public static final int w_bargaining_volume_recharge_hint=0x7f0900c9;

    /**
     * w_task_num_format (0x7f0900d0) through w_cancel (0x7f0900d5) are consecutive, in the order
     * task_num_format, task_finish_award_num_format, download_count_format, download,
     * download_not_wifi_status_tip, cancel. The state entries continue directly after them at
     * 0x7f0900d6.
     */
    public static final int w_cancel=0x7f0900d5;
    public static final int w_download=0x7f0900d3;
    public static final int w_download_count_format=0x7f0900d2;
    public static final int w_download_not_wifi_status_tip=0x7f0900d4;
    public static final int w_task_num_format=0x7f0900d0;
    public static final int w_task_finish_award_num_format=0x7f0900d1;
    /**
     * my_confirm (0x7f0900eb) and confirm (0x7f09001f) are separate entries; cancel sits right
     * after my_confirm at 0x7f0900ec.
     */
    public static final int my_confirm=0x7f0900eb;

    /**
     * From account_exist to the end of the class, the names run in alphabetical order while the
     * values jump about. For instance, pickerview_cancel, the lowest id at 0x7f090000, sits
     * between panic_buying_item_money_symbol at 0x7f09014d and pickerview_day at 0x7f090004.
     */
    public static final int account_exist=0x7f090124;
    public static final int app_downlod_ing=0x7f090107;
    public static final int app_downlod_ing_size=0x7f090108;
    public static final int bargain_num_put=0x7f090154;
    public static final int bind_account=0x7f090160;
    public static final int buy_title=0x7f090151;
    public static final int com_facebook_dialogloginactivity_ok_button=0x7f090038;
    public static final int com_facebook_image_download_unknown_error=0x7f090015;
    public static final int com_facebook_internet_permission_error_message=0x7f090013;
    public static final int com_facebook_internet_permission_error_title=0x7f090012;
    public static final int com_facebook_loading=0x7f090011;
    public static final int com_facebook_loginview_cancel_action=0x7f090010;
    public static final int com_facebook_loginview_log_in_button=0x7f09000b;
    public static final int com_facebook_loginview_log_in_button_long=0x7f09000c;
    public static final int com_facebook_loginview_log_out_action=0x7f09000f;
    public static final int com_facebook_loginview_log_out_button=0x7f09000a;
    public static final int com_facebook_loginview_logged_in_as=0x7f09000d;
    public static final int com_facebook_loginview_logged_in_using_facebook=0x7f09000e;
    public static final int com_facebook_requesterror_password_changed=0x7f090039;
    public static final int com_facebook_requesterror_permissions=0x7f09003b;
    public static final int com_facebook_requesterror_reconnect=0x7f09003a;
    public static final int com_facebook_send_button_text=0x7f090017;
    public static final int com_facebook_share_button_text=0x7f090016;
    public static final int com_facebook_tooltip_default=0x7f090014;
    public static final int copyright=0x7f090118;
    public static final int default_account=0x7f09016b;
    public static final int discount_buy_default=0x7f0900ed;
    public static final int discount_buy_message_down_default=0x7f0900f0;
    public static final int discount_buy_message_down_title=0x7f0900ef;
    public static final int discount_buy_message_up_default=0x7f0900ee;
    public static final int discount_buy_update_default=0x7f0900f1;
    public static final int download_success=0x7f09010f;
    public static final int flickr_content=0x7f09003e;
    public static final int flickr_no_content=0x7f09003f;
    public static final int flickr_showword=0x7f09003c;
    public static final int foursquare_content=0x7f090042;
    public static final int foursquare_no_client=0x7f090041;
    public static final int foursquare_showword=0x7f090040;
    public static final int get_reward_failure_retry=0x7f090116;
    public static final int get_reward_success=0x7f0900e8;
    public static final int goods_num=0x7f090153;
    public static final int input_eleven_cellphone=0x7f090135;
    public static final int input_password=0x7f090136;
    public static final int invalid_smscode=0x7f090121;
    public static final int kakao_content=0x7f090045;
    public static final int kakao_no_client=0x7f090044;
    public static final int line_content=0x7f09004c;
    public static final int line_no_content=0x7f09004d;
    public static final int line_showword=0x7f09004a;
    public static final int linkedin_showword=0x7f09004e;
    public static final int load_finish=0x7f0900e9;
    public static final int load_more=0x7f090127;
    public static final int messenger_send_button_text=0x7f090018;
    public static final int panic_buying_item_money_symbol=0x7f09014d;
    /**
     * The pickerview entries hold the eight lowest ids, 0x7f090000 to 0x7f090007, in the order
     * cancel, submit, year, month, day, hours, minutes, seconds.
     */
    public static final int pickerview_cancel=0x7f090000;
    public static final int pickerview_day=0x7f090004;
    public static final int pickerview_hours=0x7f090005;
    public static final int pickerview_minutes=0x7f090006;
    public static final int pickerview_month=0x7f090003;
    public static final int pickerview_seconds=0x7f090007;
    public static final int pickerview_submit=0x7f090001;
    public static final int pickerview_year=0x7f090002;
    public static final int pocket_content=0x7f090053;
    public static final int pocket_no_client=0x7f090052;
    public static final int pocket_showword=0x7f090051;
    public static final int pull_to_refresh_pull_label=0x7f090054;
    public static final int pull_to_refresh_refreshing_label=0x7f090056;
    public static final int pull_to_refresh_release_label=0x7f090055;
    public static final int pull_to_refresh_tap_label=0x7f090057;
    public static final int query_password=0x7f090123;
    public static final int refresh_fail=0x7f0900b8;
    public static final int refresh_succeed=0x7f0900b7;
    public static final int share_cancel=0x7f090111;
    public static final int share_failure=0x7f090112;
    public static final int share_immediately=0x7f090114;
    public static final int share_success=0x7f090110;
    public static final int share_success_reward=0x7f090115;
    public static final int toast_update_net_error=0x7f0900fa;
    public static final int tumblr_no_content=0x7f0900a8;
    public static final int umeng_example_home_btn_plus=0x7f090088;
    public static final int umeng_socialize_back=0x7f09005b;
    public static final int umeng_socialize_cancel_btn_str=0x7f09008b;
    public static final int umeng_socialize_comment=0x7f090059;
    public static final int umeng_socialize_comment_detail=0x7f09005a;
    public static final int umeng_socialize_content_hint=0x7f09008a;
    public static final int umeng_socialize_friends=0x7f09005d;
    public static final int umeng_socialize_img_des=0x7f09008d;
    public static final int umeng_socialize_laiwang_default_content=0x7f090049;
    public static final int umeng_socialize_login=0x7f090068;
    public static final int umeng_socialize_login_qq=0x7f090067;
    public static final int umeng_socialize_mail=0x7f09008f;
    public static final int umeng_socialize_msg_hor=0x7f090063;
    public static final int umeng_socialize_msg_min=0x7f090062;
    public static final int umeng_socialize_msg_sec=0x7f090061;
    public static final int umeng_socialize_near_At=0x7f09005c;
    public static final int umeng_socialize_network_break_alert=0x7f090058;
    public static final int umeng_socialize_send=0x7f09005e;
    public static final int umeng_socialize_send_btn_str=0x7f09008c;
    public static final int umeng_socialize_share=0x7f09008e;
    public static final int umeng_socialize_share_content=0x7f090066;
    public static final int umeng_socialize_sina=0x7f090091;
    public static final int umeng_socialize_sms=0x7f090090;
    public static final int umeng_socialize_text_add_custom_platform=0x7f090087;
    public static final int umeng_socialize_text_alipay_key=0x7f0900a2;
    public static final int umeng_socialize_text_authorize=0x7f09006a;
    public static final int umeng_socialize_text_choose_account=0x7f090069;
    public static final int umeng_socialize_text_comment_hint=0x7f09006e;
    public static final int umeng_socialize_text_douban_key=0x7f090084;
    public static final int umeng_socialize_text_evernote_key=0x7f090095;
    public static final int umeng_socialize_text_facebook_key=0x7f090097;
    public static final int umeng_socialize_text_flickr_key=0x7f0900a0;
    public static final int umeng_socialize_text_foursquare_key=0x7f09009d;
    public static final int umeng_socialize_text_friend_list=0x7f09006f;
    public static final int umeng_socialize_text_googleplus_key=0x7f0900a4;
    public static final int umeng_socialize_text_instagram_key=0x7f090099;
    public static final int umeng_socialize_text_kakao_key=0x7f0900a3;
    /**
     * umeng_socialize_text_laiwang_dynamic_key (0x7f090048) and
     * umeng_socialize_text_laiwangdynamic_key (0x7f090094) differ only by an underscore but have
     * different ids. A reference typed with or without the underscore compiles either way, yet
     * fetches a different entry.
     */
    public static final int umeng_socialize_text_laiwang_dynamic_key=0x7f090048;
    public static final int umeng_socialize_text_laiwang_key=0x7f090047;
    public static final int umeng_socialize_text_laiwangdynamic_key=0x7f090094;
    public static final int umeng_socialize_text_line_key=0x7f09009f;
    public static final int umeng_socialize_text_linkedin_key=0x7f09009c;
    public static final int umeng_socialize_text_loading_message=0x7f09007e;
    public static final int umeng_socialize_text_login_fail=0x7f09006d;
    public static final int umeng_socialize_text_pinterest_key=0x7f09009a;
    public static final int umeng_socialize_text_pocket_key=0x7f09009b;
    public static final int umeng_socialize_text_qq_key=0x7f090081;
    public static final int umeng_socialize_text_qq_zone_key=0x7f090082;
    public static final int umeng_socialize_text_renren_key=0x7f090083;
    public static final int umeng_socialize_text_sina_key=0x7f090080;
    public static final int umeng_socialize_text_tencent_key=0x7f09007f;
    public static final int umeng_socialize_text_tencent_no_connection=0x7f090071;
    public static final int umeng_socialize_text_tencent_no_install=0x7f090074;
    public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f090072;
    public static final int umeng_socialize_text_tencent_version_no_match=0x7f090073;
    public static final int umeng_socialize_text_tumblr_key=0x7f0900a1;
    public static final int umeng_socialize_text_twitter_key=0x7f090098;
    public static final int umeng_socialize_text_ucenter=0x7f09006c;
    public static final int umeng_socialize_text_unauthorize=0x7f09006b;
    public static final int umeng_socialize_text_visitor=0x7f090070;
    /**
     * The umeng_socialize_text_waitting entries take the nine consecutive ids 0x7f090075 to
     * 0x7f09007d. The exception is umeng_socialize_text_waitting_share, which sits apart at
     * 0x7f090089.
     */
    public static final int umeng_socialize_text_waitting=0x7f090075;
    public static final int umeng_socialize_text_waitting_message=0x7f09007d;
    public static final int umeng_socialize_text_waitting_qq=0x7f09007a;
    public static final int umeng_socialize_text_waitting_qzone=0x7f09007b;
    public static final int umeng_socialize_text_waitting_redirect=0x7f09007c;
    public static final int umeng_socialize_text_waitting_share=0x7f090089;
    public static final int umeng_socialize_text_waitting_weixin=0x7f090076;
    public static final int umeng_socialize_text_waitting_weixin_circle=0x7f090077;
    public static final int umeng_socialize_text_waitting_yixin=0x7f090078;
    public static final int umeng_socialize_text_waitting_yixin_circle=0x7f090079;
    public static final int umeng_socialize_text_weixin_circle_key=0x7f090086;
    public static final int umeng_socialize_text_weixin_key=0x7f090085;
    public static final int umeng_socialize_text_whatsapp_key=0x7f09009e;
    public static final int umeng_socialize_text_ydnote_key=0x7f090096;
    public static final int umeng_socialize_text_yixin_key=0x7f090092;
    public static final int umeng_socialize_text_yixincircle_key=0x7f090093;
    public static final int umeng_socialize_tip_blacklist=0x7f09005f;
    public static final int umeng_socialize_tip_loginfailed=0x7f090060;
    public static final int umeng_socialize_ucenter_login_title_guide=0x7f090064;
    public static final int umeng_socialize_ucenter_login_title_platform=0x7f090065;
    public static final int update_cannel_download=0x7f0900f6;
    public static final int update_check_ing=0x7f0900f3;
    public static final int update_check_net_tile=0x7f090105;
    public static final int update_check_net_warning=0x7f090106;
    /**
     * update_net_error (0x7f0900f9) and toast_update_net_error (0x7f0900fa) are adjacent but
     * distinct. The update_ group runs 0x7f0900f2 to 0x7f0900f9, and update_check_net_tile and
     * update_check_net_warning sit apart at 0x7f090105 and 0x7f090106.
     */
    public static final int update_net_error=0x7f0900f9;
    public static final int update_new=0x7f0900f8;
    public static final int update_title=0x7f0900f4;
    public static final int update_title_content=0x7f0900f7;
    public static final int update_title_wifi=0x7f0900f5;
    public static final int update_version_name=0x7f0900f2;
    /**
     * The whatsapp ids run 0x7f0900a9 to 0x7f0900ac in the same showword, no_client, content,
     * no_content order as the other groups.
     */
    public static final int whatsapp_content=0x7f0900ab;
    public static final int whatsapp_no_client=0x7f0900aa;
    public static final int whatsapp_no_content=0x7f0900ac;
    public static final int whatsapp_showword=0x7f0900a9;
}
