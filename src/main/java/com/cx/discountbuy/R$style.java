/*
 * Gives names to the integer ids of the app's style and theme resources, for code that passes them
 * to Android APIs taking a style id, such as a Dialog constructor or setTheme. Every value here
 * begins with 0x7f0a. The constants are copied into each class that uses them, so changing one
 * requires rebuilding those classes.
 */
package com.cx.discountbuy;

public final class R$style {
     /**
      * Dialog (0x7f0a0019) and dialog (0x7f0a0034) differ only in case; Java treats them as two
      * fields with two different ids.
      */
     public static final int Dialog=0x7f0a0019;
    public static final int CustomDialog = 0x7f0a001a;
    
    public static final int com_facebook_button_like=0x7f0a0003; 
     public static final int BaseDialog=0x7f0a0029;
    /**
     * BaseDialog and the names built on it take consecutive ids. BaseDialog is 0x7f0a0029,
     * BaseDialog_LoadingDialog 0x7f0a002a and BaseDialog_BottomDialog 0x7f0a002b. BaseDialogBtn is
     * 0x7f0a002c, BaseDialogBtn_CancelBtn and BaseDialogBtn_ConfirmBtn are 0x7f0a002d and
     * 0x7f0a002e, and BaseDialogBottomAnimation is 0x7f0a002f.
     */
    public static final int BaseDialog_LoadingDialog=0x7f0a002a;
         public static final int CustomCheckboxTheme = 0x7f0a0028;
    public static final int BaseDialog_BottomDialog=0x7f0a002b;
     public static final int com_facebook_button=0x7f0a0002;
       
        public static final int BaseDialogBottomAnimation=0x7f0a002f;
     public static final int RushBuyCountDownTimerViewStyle = 0x7f0a0039;
       public static final int Transparent=0x7f0a0018;
        public static final int com_facebook_loginview_default_style=0x7f0a0004;
        
        public static final int BaseDialogBtn=0x7f0a002c;
        public static final int com_facebook_button_share=0x7f0a0007;
        
        public static final int AppTheme_DialogTransparent=0x7f0a0040;
  public static final int AppTheme=0x7f0a0016;
    /**
     友盟分享得样式
    */
     public static final int Theme_UMDefault=0x7f0a0024;
      
        public static final int com_facebook_loginview_silver_style=0x7f0a0005;
        public static final int com_facebook_button_send=0x7f0a0006;
     /**
      * AppBaseTheme holds 0x7f0a0000, the lowest style id, and public_yellow_prompt_box holds
      * 0x7f0a0046, the highest.
      */
     public static final int AppBaseTheme=0x7f0a0000;
         public static final int Theme_UMDialog=0x7f0a0023;
     public static final int Theme_Transparent=0x7f0a003f;
     public static final int BaseDialogBtn_CancelBtn=0x7f0a002d;
     public static final int BaseDialogBtn_ConfirmBtn=0x7f0a002e;
  public static final int dialog=0x7f0a0034;
    
    public static final int mm_parent=0x7f0a0031;
    public static final int tab_rb_style=0x7f0a0035;
public static final int mw_parent=0x7f0a0032;
        public static final int ww_parent=0x7f0a0033;
        
    
      public static final int common_empty_page_text_style=0x7f0a0043;
             public static final int share_order_detail_style_2=0x7f0a0042;
       public static final int text_flag_01=0x7f0a0038;
       
          public static final int PersonalDocumentArrowStyle=0x7f0a003c;
    public static final int PersonalDocumentBigTextStyle = 0x7f0a003a;
     public static final int ProgressBar_Download=0x7f0a0036;
        public static final int cooperation_edittext_style=0x7f0a0044;
        public static final int public_divider_line_style=0x7f0a003d;
        public static final int public_yellow_prompt_box=0x7f0a0046;
          public static final int cooperation_edittext_title_style=0x7f0a0045;
  public static final int PersonalDocumentSmallTextStyle=0x7f0a003b;
   public static final int new_circle_progress = 0x7f0a003e;
    
       public static final int ProgressBar_Download_App = 0x7f0a0037;
       
     /**
      * The Messenger styles fill 0x7f0a0008 to 0x7f0a0015. MessengerButton and its six Blue and
      * White size variants come first, then MessengerButtonText and its six variants in the same
      * order.
      */
     public static final int MessengerButtonText_Blue_Small = 0x7f0a0012;
         public static final int MessengerButtonText = 0x7f0a000f;

    public static final int Dialog_Tips = 0x7f0a0030;
    public static final int MessengerButton = 0x7f0a0008;
    public static final int MessengerButtonText_Blue = 0x7f0a0010;
    public static final int MessengerButtonText_Blue_Large = 0x7f0a0011;
    public static final int MessengerButtonText_White = 0x7f0a0013;
    public static final int MessengerButtonText_White_Large = 0x7f0a0014;
    public static final int MessengerButtonText_White_Small = 0x7f0a0015;
    public static final int MessengerButton_Blue = 0x7f0a0009;
    public static final int MessengerButton_Blue_Large = 0x7f0a000a;
    public static final int MessengerButton_Blue_Small = 0x7f0a000b;
    public static final int MessengerButton_White = 0x7f0a000c;
    public static final int MessengerButton_White_Large = 0x7f0a000d;
    public static final int MessengerButton_White_Small = 0x7f0a000e;
    public static final int share_order_detail_style_1 = 0x7f0a0041;
    public static final int tooltip_bubble_text = 0x7f0a0001;
    public static final int transcutestyle_vsofo = 0x7f0a0017;
    public static final int umeng_socialize_action_bar_item_im = 0x7f0a001c;
    public static final int umeng_socialize_action_bar_item_tv = 0x7f0a001d;
    public static final int umeng_socialize_action_bar_itemlayout = 0x7f0a001b;
    public static final int umeng_socialize_dialog_anim_fade = 0x7f0a0021;
    public static final int umeng_socialize_dialog_animations = 0x7f0a0020;
    public static final int umeng_socialize_divider = 0x7f0a0025;
    public static final int umeng_socialize_edit_padding = 0x7f0a0027;
    public static final int umeng_socialize_list_item = 0x7f0a0026;
    public static final int umeng_socialize_popup_dialog = 0x7f0a001f;
    public static final int umeng_socialize_popup_dialog_anim = 0x7f0a001e;
    public static final int umeng_socialize_shareboard_animation = 0x7f0a0022;
}
