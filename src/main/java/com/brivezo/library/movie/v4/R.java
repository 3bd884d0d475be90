package com.brivezo.library.movie.v4;

public final class R {
    public static final class anim {
        public static final int lib_core_slide_in_bottom_enter_d200=0x7f040000;
        public static final int lib_core_slide_in_top_enter_d200=0x7f040001;
        public static final int lib_core_slide_out_bottom_exit_d150=0x7f040002;
        public static final int lib_core_slide_out_top_exit_d150=0x7f040003;
        public static final int lib_core_zoom_in_center_enter_overshoot_d300=0x7f040004;
        public static final int lib_core_zoom_in_fade_in_center_enter_d200=0x7f040005;
        public static final int lib_core_zoom_in_top_enter_d200=0x7f040006;
        public static final int lib_core_zoom_out_fade_out_center_exit_d150=0x7f040007;
        public static final int lib_core_zoom_out_top_exit_d200=0x7f040008;
    }
    public static final class attr {
        public static final int footerBackground=0x7f010000;
        /** 图片的宽度
         */
        public static final int viewWidth=0x7f010001;
        public static final int viewHeight=0x7f010002;
        public static final int buttonDirection=0x7f010003;
        public static final int buttonChecked=0x7f010004;
        public static final int buttonPadding=0x7f010005;
        public static final int buttonDrawable=0x7f010006;
        public static final int buttonWidth=0x7f010007;
        public static final int buttonHeight=0x7f010008;
        public static final int imagePadding=0x7f010009;
        public static final int imageDrawable=0x7f01000a;
        public static final int imageWidth=0x7f01000b;
        public static final int imageHeight=0x7f01000c;
        public static final int checkedButton=0x7f01000d;
        public static final int groupOrientation=0x7f01000e;
        public static final int fullDrawable=0x7f01000f;
        public static final int halfDrawable=0x7f010010;
        public static final int noneDrawable=0x7f010011;
        public static final int clearButton=0x7f010013;
        public static final int degree=0x7f010012;
        public static final int drawSelectorOnTop=0x7f010014;
        public static final int listSelector=0x7f010015;
        public static final int scrollingCache=0x7f010016;
        public static final int textFilterEnabled=0x7f010017;
        public static final int cacheColorHint=0x7f010018;
        public static final int fastScrollEnabled=0x7f010019;
        public static final int smoothScrollbar=0x7f01001a;
        public static final int horizontalSpacing=0x7f01001b;
        public static final int verticalSpacing=0x7f01001c;
        public static final int rowHeight=0x7f01001e;
        public static final int stretchMode=0x7f01001d;
        public static final int numRows=0x7f01001f;
        public static final int gravity=0x7f010020;
        public static final int entries=0x7f010021;
        public static final int divider=0x7f010022;
        public static final int dividerWidth=0x7f010023;
        public static final int choiceMode=0x7f010024;
        public static final int footerDividersEnabled=0x7f010025;
        public static final int headerDividersEnabled=0x7f010026;
        public static final int playButton=0x7f010027;
        public static final int playButtonGravity=0x7f010028;
        public static final int playButtonWidth=0x7f010029;
        public static final int playButtonHeight=0x7f01002a;
        public static final int playButtonMarginLeft=0x7f01002b;
        public static final int playButtonMarginTop=0x7f01002c;
        public static final int playButtonMarginRight=0x7f01002d;
        public static final int playButtonMarginBottom=0x7f01002e;
        public static final int originView=0x7f01002f;
        public static final int flipedView=0x7f010030;
        public static final int isAnimated=0x7f010031;
        public static final int isFlipped=0x7f010032;
        public static final int flipDuration=0x7f010033;
        public static final int flipInterpolator=0x7f010034;
        public static final int flipRotations=0x7f010035;
        public static final int reverseRotation=0x7f010036;
        /** 搜索框内的图标资源
         */
        public static final int searchDrawable=0x7f010037;
        public static final int searchDrawableWidth=0x7f010038;
        public static final int searchDrawableHeight=0x7f010039;
        public static final int searchHint=0x7f01003a;
        public static final int searchHintColor=0x7f01003b;
        /** 搜索字体的颜色
         */
        public static final int searchTextColor=0x7f01003c;
        /** 图标是否可点击删除
         */
        public static final int searchClearButton=0x7f01003d;
        public static final int searchTextSize=0x7f01003e;
        public static final int multipleText=0x7f01003f;
        /** 字体的大小
         */
        public static final int multipleTextSize=0x7f010040;
        /** 字体的颜色
         */
        public static final int multipleTextColor=0x7f010041;
        /** 文本内容为多行时，Padding的间距
         */
        public static final int multiplePadding=0x7f010042;
        public static final int basedMultipleHeight=0x7f010043;
    }
    public static final class bool {
        public static final int default_fiv_isAnimated=0x7f0a0000;
        public static final int default_fiv_isFlipped=0x7f0a0001;
        public static final int default_fiv_isRotationReversed=0x7f0a0002;
    }
    public static final class color {
        public static final int TextColorBlack=0x7f060012;
        public static final int TextColorWhite=0x7f060013;
        public static final int TextColorGray=0x7f060014;
        public static final int ToastBgColor=0x7f060015;
        public static final int btnColor=0x7f060016;
        public static final int textColorforItemTitle=0x7f060017;
        public static final int secondbtntextColor=0x7f060018;
        public static final int textColorforCheckBox=0x7f060019;
        public static final int bgColor=0x7f06001a;
        public static final int downLoadTextNomal=0x7f06001b;
        public static final int downLoadTextPressed=0x7f06001c;
        public static final int downLoadBackNomal=0x7f06001d;
        public static final int downLoadBackFocus=0x7f06001e;
        public static final int downLoadBackPressed=0x7f06001f;
        public static final int dialog_tiltle_blue=0x7f060020;
        public static final int amap_info_window_text_color=0x7f060021;
        public static final int transparent=0x7f060000;
        public static final int white=0x7f060001;
        public static final int black=0x7f060002;
        public static final int red=0x7f060003;
        public static final int green=0x7f060004;
        public static final int blue=0x7f060005;
        public static final int yellow=0x7f060006;
        public static final int purple=0x7f060007;
        public static final int aqua=0x7f060008;
        public static final int gray=0x7f060009;
        public static final int silver=0x7f06000a;
        public static final int blue_holo_light=0x7f06000b;
        public static final int btn_pressed_default=0x7f06000c;
        public static final int common_title_bar_text_color=0x7f060022;
        public static final int pull_refresh_header_text_color=0x7f06000d;
        public static final int pull_refresh_no_data_text_color=0x7f06000e;
        public static final int pull_refresh_loading_text_color=0x7f06000f;
        public static final int pull_refresh_footer_text_color=0x7f060010;
        public static final int lib_core_alert_dialog_message_color=0x7f060011;
    }
    public static final class dimen {
        public static final int dimen_pixel_one=0x7f070000;
        public static final int lib_core_alert_dialog_message_size=0x7f070001;
        public static final int lib_core_alert_dialog_button_size=0x7f070002;
        public static final int lib_core_pull_refresh_header_height=0x7f070003;
        public static final int pull_refresh_footer_text_size=0x7f070004;
        public static final int pull_refresh_header_text_size=0x7f070005;
        public static final int pull_refresh_loading_text_size=0x7f070006;
        public static final int pull_refresh_no_data_text_size=0x7f070007;
        public static final int amap_info_window_text_size=0x7f070008;
        public static final int common_title_bar_height=0x7f070009;
        public static final int common_title_bar_text_size=0x7f07000a;
        public static final int common_title_bar_text_padding=0x7f07000b;
        public static final int common_title_bar_button_width=0x7f07000c;
        public static final int common_title_bar_extra_button_width=0x7f07000d;
    }
    public static final class drawable {
        public static final int lib_core_loading_default=0x7f020064;
        public static final int lib_core_progress_large=0x7f020065;
        public static final int lib_core_progress_large_default=0x7f020066;
        public static final int lib_core_progress_small=0x7f020067;
        public static final int lib_core_progress_small_default=0x7f020068;
        public static final int lib_core_horizontal_progress_bar=0x7f020062;
        public static final int lib_core_horizontal_progress_loading=0x7f020063;
        public static final int lib_core_pull_to_refresh_arrow=0x7f020069;
        public static final int lib_core_pull_to_refresh_arrow_up=0x7f02006a;
        public static final int lib_core_bg_progress_dialog_default=0x7f020060;
        public static final int lib_core_alert_dialog_divider_vertical=0x7f02005f;
        public static final int lib_core_alert_dialog_divider=0x7f02005e;
        public static final int lib_core_alert_dialog_background=0x7f02005b;
        public static final int lib_core_alert_dialog_button_background=0x7f02005c;
        public static final int lib_core_alert_dialog_button_color=0x7f02005d;
        public static final int lib_core_edit_text_clear_button=0x7f020061;
        public static final int lib_amap_ic_route_bus=0x7f020056;
        public static final int lib_amap_ic_route_car=0x7f020057;
        public static final int lib_amap_ic_route_walk=0x7f02005a;
        public static final int lib_amap_ic_route_start=0x7f020059;
        public static final int lib_amap_ic_route_end=0x7f020058;
        public static final int lib_amap_bg_info_window=0x7f020054;
        public static final int lib_amap_bg_route_info_bubble=0x7f020055;
        public static final int selector_radio_button_route=0x7f02007d;
        public static final int btn_radio_route_type_checked=0x7f02001f;
        public static final int btn_radio_route_type_normal=0x7f020020;
        public static final int divider_route_dialog=0x7f020033;
        public static final int ic_map_marker=0x7f02004b;
        public static final int ic_map_marker_gps_location=0x7f02004c;
        public static final int ic_seat_available=0x7f02004e;
        public static final int ic_seat_booked=0x7f02004f;
        public static final int ic_seat_kota=0x7f020050;
        public static final int ic_seat_selected=0x7f020051;
        public static final int title=0x7f020081;
        public static final int title_background=0x7f020082;
        public static final int back=0x7f020004;
        public static final int back_button=0x7f020005;
        public static final int back_push=0x7f020006;
        public static final int refresh=0x7f020079;
        public static final int refresh_button=0x7f02007a;
        public static final int refresh_push=0x7f02007b;
        public static final int popup_bg=0x7f020077;
        public static final int dialog_bg_normal=0x7f02002c;
        public static final int dialog_bg_click=0x7f02002b;
        public static final int dialog_button_colorlist=0x7f02002d;
        public static final int dialog_button_submit=0x7f02002e;
        public static final int dialog_cut_line=0x7f02002f;
        public static final int dialog_split_h=0x7f020030;
        public static final int dialog_split_v=0x7f020031;
    }
    public static final class id {
        public static final int lay_progress=0x7f050039;
        public static final int view_divider=0x7f050037;
        public static final int tv_no_data_tip=0x7f05003a;
        public static final int adapter_view_holder=0x7f05000a;
        public static final int adapter_image_view=0x7f05000b;
        public static final int adapter_image_view_url=0x7f05000c;
        public static final int first=0x7f05000d;
        public static final int second=0x7f05000e;
        public static final int third=0x7f05000f;
        public static final int forth=0x7f050010;
        public static final int fifth=0x7f050011;
        public static final int amap=0x7f050012;
        public static final int ibtn_back=0x7f050014;
        public static final int ibtn_extra=0x7f05001a;
        public static final int ibtn_action=0x7f050015;
        public static final int tv_title=0x7f050013;
        public static final int lay_root=0x7f050017;
        public static final int lay_title_bar=0x7f050019;
        public static final int lay_content=0x7f050018;
        public static final int btn_cancel=0x7f05008d;
        public static final int rbtn_route_drive=0x7f05008a;
        public static final int rbtn_route_bus=0x7f05008b;
        public static final int rbtn_route_walk=0x7f05008c;
        public static final int btn_confirm=0x7f05001e;
        public static final int rg_route_type=0x7f050089;
        public static final int view_divider1=0x7f050071;
        public static final int lay_buttons=0x7f050077;
        public static final int right_button=0x7f050088;
        public static final int left_button=0x7f050086;
        public static final int dialog_title=0x7f050081;
        public static final int dialog_divider=0x7f050082;
        public static final int dialog_message=0x7f050083;
        public static final int dialog_content_view=0x7f050084;
        public static final int dialog_button_group=0x7f050085;
        public static final int btn_refresh=0x7f050080;
        public static final int dialog_split_v=0x7f050087;
        public static final int AlipayTitle=0x7f05007f;
        public static final int tv_name=0x7f0500b6;
        public static final int video_view=0x7f0500b7;
        public static final int parent_panel=0x7f0500b8;
        public static final int title_panel=0x7f0500b9;
        public static final int icon=0x7f0500ba;
        public static final int title=0x7f0500bb;
        public static final int content_panel=0x7f0500bc;
        public static final int message_panel=0x7f0500bd;
        public static final int message=0x7f0500be;
        public static final int lv=0x7f0500bf;
        public static final int button_panel=0x7f0500c0;
        public static final int btn_negative=0x7f0500c1;
        public static final int view_divider_left=0x7f0500c2;
        public static final int btn_neutral=0x7f0500c3;
        public static final int view_divider_right=0x7f0500c4;
        public static final int btn_positive=0x7f0500c5;
        public static final int tv=0x7f0500c7;
        public static final int rbtn=0x7f0500c6;
        public static final int lay_dialog_panel=0x7f0500c8;
        public static final int progress=0x7f0500c9;
        public static final int progress_percent=0x7f0500ca;
        public static final int progress_number=0x7f0500cb;
        public static final int footer_content=0x7f0500cc;
        public static final int footer_state_text_view=0x7f0500cd;
        public static final int footer_progress_bar=0x7f0500ce;
        public static final int progress_loading_more=0x7f0500cf;
        public static final int tv_loading_more=0x7f0500d0;
        public static final int tv_load_more=0x7f0500d1;
        public static final int lay_pull_header=0x7f0500d2;
        public static final int tv_pull_state=0x7f0500d3;
        public static final int iv_pull_arrow=0x7f0500d5;
        public static final int lay_progress_loading=0x7f0500d6;
        public static final int pull_progress_bar=0x7f0500d4;
        public static final int tv_loading=0x7f0500d7;
        public static final int lay_no_data_tip=0x7f0500d8;
        public static final int pull_to_refresh_header=0x7f0500d9;
        public static final int pull_to_load_text=0x7f0500da;
        public static final int pull_to_load_progress=0x7f0500db;
        public static final int pull_to_load_image=0x7f0500dc;
        public static final int iv_search=0x7f0500dd;
        public static final int edt_search=0x7f0500de;
        public static final int lay_mask_image=0x7f0500df;
        public static final int view_pager=0x7f0500e0;
        public static final int mainView=0x7f0500e1;
        public static final int webView=0x7f0500e2;
        public static final int none=0x7f050006;
        public static final int top=0x7f050003;
        public static final int left=0x7f050002;
        public static final int right=0x7f050004;
        public static final int bottom=0x7f050005;
        public static final int fill_parent=0x7f050000;
        public static final int wrap_content=0x7f050001;
        public static final int x=0x7f050007;
        public static final int y=0x7f050008;
        public static final int z=0x7f050009;
    }
    public static final class integer {
        /** 默认动画时长
         */
        public static final int default_fiv_duration=0x7f0b0000;
        public static final int default_fiv_rotations=0x7f0b0001;
    }
    public static final class layout {
        public static final int lib_core_alert_dialog_default=0x7f03002a;
        public static final int lib_core_alert_dialog_list_item=0x7f03002b;
        public static final int lib_core_horizontal_progress_bar=0x7f03002c;
        public static final int lib_core_loading_dialog_progress=0x7f03002d;
        public static final int lib_core_progress_dialog_default=0x7f03002e;
        public static final int lib_core_refresh_footer=0x7f030034;
        public static final int lib_core_pull_refresh_header=0x7f030031;
        public static final int lib_core_pull_refresh_footer=0x7f03002f;
        public static final int lib_core_pull_refresh_footer_load_more=0x7f030030;
        public static final int lib_core_pull_refresh_no_data_tips=0x7f030033;
        public static final int lib_core_pull_refresh_loading=0x7f030032;
        public static final int lib_core_search_bar=0x7f030035;
        public static final int lib_core_widget_mask_image=0x7f030036;
        public static final int lib_core_activity_video_player=0x7f030029;
        public static final int lib_amap_info_window=0x7f030028;
        public static final int dialog_route=0x7f030018;
        public static final int activity_base_common_title=0x7f030001;
        public static final int alipay_title=0x7f030016;
        public static final int dialog_alert=0x7f030017;
        public static final int main=0x7f030037;
    }
    public static final class string {
        public static final int title_alert_dialog_default=0x7f080000;
        public static final int loading_dialog_title_default=0x7f080001;
        public static final int mask_image_first_image=0x7f080002;
        public static final int mask_image_final_image=0x7f080003;
        public static final int pull_refresh_pull_label=0x7f080004;
        public static final int pull_refresh_release_to_refresh=0x7f080005;
        public static final int pull_refresh_loading_more=0x7f080006;
        public static final int pull_refresh_press_to_load_more=0x7f080007;
        public static final int pull_refresh_no_more_data=0x7f080008;
        public static final int pull_refresh_refreshing=0x7f080009;
        public static final int pull_refresh_loading=0x7f08000b;
        public static final int pull_refresh_no_data_tip=0x7f08000a;
        public static final int pull_refresh_release_load_more=0x7f08000c;
        public static final int pull_refresh_pull_to_load_more=0x7f08000d;
        public static final int pull_refresh_footer_refreshing=0x7f08000e;
        public static final int pull_refresh_footer_hint_load_more=0x7f08000f;
        public static final int pull_refresh_no_data_default=0x7f080010;
        public static final int network_unable_default=0x7f080013;
        public static final int msg_loading_default=0x7f080014;
        public static final int msg_loading_wait=0x7f080015;
        public static final int search=0x7f080017;
        public static final int hint_search_bar=0x7f080016;
        public static final int payment_invalid=0x7f080018;
        public static final int alipay_plugin_download=0x7f080019;
        public static final int alipay_plugin_download_force=0x7f08001a;
        public static final int alipay_plugin_downloading=0x7f08001b;
        public static final int alipay_download_install=0x7f08001c;
        public static final int alipay_website_pay=0x7f08001d;
        public static final int uppay_need_install_plugin=0x7f08001e;
        public static final int uppay_install_plugin_fail=0x7f08001f;
        public static final int uppay_pay_fail=0x7f080020;
        public static final int confirm_title=0x7f080021;
        public static final int confirm=0x7f080011;
        public static final int cancel=0x7f080012;
        public static final int ensure=0x7f080022;
        public static final int content_description_icon=0x7f080023;
        public static final int refresh=0x7f080024;
        public static final int processing=0x7f080025;
        public static final int download=0x7f080026;
        public static final int download_fail=0x7f080027;
        public static final int msg_need_login=0x7f08002e;
        public static final int redo=0x7f080029;
        public static final int payment_error_default=0x7f08002a;
        public static final int app_name=0x7f08002c;
        public static final int msg_amap_not_ready=0x7f08002b;
        public static final int status_network_timeout=0x7f08002d;
        public static final int status_login_expired=0x7f08002f;
        public static final int status_login_success=0x7f080030;
        public static final int status_push_subscribe_success=0x7f080031;
        public static final int msg_reset_psw=0x7f080032;
        public static final int status_register_success=0x7f080033;
        public static final int status_comment_report_success=0x7f080034;
        public static final int status_network_error=0x7f080035;
        public static final int route=0x7f080036;
        public static final int drive=0x7f080037;
        public static final int transit=0x7f080038;
        public static final int walking=0x7f080039;
        public static final int status_route_no_gps_location=0x7f08003a;
        public static final int status_route_fail=0x7f08003b;
        public static final int msg_phone_number_wrong=0x7f08003c;
        public static final int alipay_msp_wap_pay=0x7f080028;
        public static final int msg_seat_view_max_count=0x7f08003d;
    }
    public static final class style {
        public static final int Style=0x7f090000;
        public static final int Style_Dialog=0x7f090001;
        public static final int Style_Dialog_Progress=0x7f090002;
        public static final int Style_AlertDialog=0x7f090003;
        public static final int Style_ProgressDialog=0x7f090004;
        public static final int Style_Dialog_FullScreen=0x7f090005;
        public static final int Animation=0x7f090006;
        public static final int Animation_Dialog=0x7f090007;
        public static final int Animation_AlertDialog=0x7f090008;
        public static final int Animation_PopupWindow=0x7f090009;
        public static final int Animation_PopupWindow_TopEnter=0x7f09000a;
        public static final int Animation_PopupWindow_TopExpand=0x7f09000b;
        public static final int Widget=0x7f09000c;
        public static final int Widget_ProgressBar_Large=0x7f09000d;
        public static final int Widget_ProgressBar_Small=0x7f09000e;
        public static final int Widget_ProgressBar_horizontal=0x7f09000f;
        public static final int Widget_ProgressBar_Loading=0x7f090010;
        public static final int Widget_ListView=0x7f090011;
        public static final int Widget_ListView_NoDivider=0x7f090012;
        public static final int Widget_ListView_Expandable_NoDivider=0x7f090013;
        public static final int Widget_EditText_SingleLine=0x7f090014;
        public static final int AppBaseTheme=0x7f090016;
        public static final int AppTheme=0x7f090017;
        public static final int Theme_DialogActivity=0x7f090015;
        public static final int AlertDialog=0x7f090018;
        public static final int Theme_Brivezo=0x7f090019;
    }
    public static final class styleable {
        public static final int[] CheckBoxGroup=new int[]{
			0x7f01000d, 0x7f01000e
		};
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#checkedButton}
           attribute's value can be found in the {@link #CheckBoxGroup} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#CheckBoxGroup_checkedButton
         */
        public static final int CheckBoxGroup_checkedButton=0;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#groupOrientation}
           attribute's value can be found in the {@link #CheckBoxGroup} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#CheckBoxGroup_groupOrientation
         */
        public static final int CheckBoxGroup_groupOrientation=1;
        /** Attributes that can be used with a ClearableEditText.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #ClearableEditText_clearButton com.brivezo.library.movie.v4:clearButton}</code></td><td></td></tr>
           </table>
           @see #ClearableEditText_clearButton
         */
        public static final int[] ClearableEditText=new int[]{
			0x7f010013
		};
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#clearButton}
           attribute's value can be found in the {@link #ClearableEditText} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#ClearableEditText_clearButton
         */
        public static final int ClearableEditText_clearButton=0;
        public static final int[] CompoundTextView=new int[]{
			0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 
			0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 
			0x7f01000b, 0x7f01000c
		};
        public static final int CompoundTextView_buttonChecked=1;
        public static final int CompoundTextView_buttonDirection=0;
        public static final int CompoundTextView_buttonDrawable=3;
        public static final int CompoundTextView_buttonHeight=5;
        public static final int CompoundTextView_buttonPadding=2;
        public static final int CompoundTextView_buttonWidth=4;
        public static final int CompoundTextView_imageDrawable=7;
        public static final int CompoundTextView_imageHeight=9;
        public static final int CompoundTextView_imagePadding=6;
        public static final int CompoundTextView_imageWidth=8;
        public static final int[] FlipLayout=new int[]{
			0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 
			0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036
		};
        public static final int FlipLayout_flipDuration=4;
        public static final int FlipLayout_flipInterpolator=5;
        public static final int FlipLayout_flipRotations=6;
        public static final int FlipLayout_flipedView=1;
        public static final int FlipLayout_isAnimated=2;
        public static final int FlipLayout_isFlipped=3;
        public static final int FlipLayout_originView=0;
        public static final int FlipLayout_reverseRotation=7;
        /** Attributes that can be used with a HAbsListView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #HAbsListView_drawSelectorOnTop com.brivezo.library.movie.v4:drawSelectorOnTop}</code></td><td></td></tr>
           <tr><td><code>{@link #HAbsListView_listSelector com.brivezo.library.movie.v4:listSelector}</code></td><td></td></tr>
           <tr><td><code>{@link #HAbsListView_scrollingCache com.brivezo.library.movie.v4:scrollingCache}</code></td><td></td></tr>
           <tr><td><code>{@link #HAbsListView_textFilterEnabled com.brivezo.library.movie.v4:textFilterEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #HAbsListView_cacheColorHint com.brivezo.library.movie.v4:cacheColorHint}</code></td><td></td></tr>
           <tr><td><code>{@link #HAbsListView_fastScrollEnabled com.brivezo.library.movie.v4:fastScrollEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #HAbsListView_smoothScrollbar com.brivezo.library.movie.v4:smoothScrollbar}</code></td><td></td></tr>
           </table>
           @see #HAbsListView_drawSelectorOnTop
           @see #HAbsListView_listSelector
           @see #HAbsListView_scrollingCache
           @see #HAbsListView_textFilterEnabled
           @see #HAbsListView_cacheColorHint
           @see #HAbsListView_fastScrollEnabled
           @see #HAbsListView_smoothScrollbar
         */
        public static final int[] HAbsListView=new int[]{
			0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 
			0x7f010018, 0x7f010019, 0x7f01001a
		};
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#cacheColorHint}
           attribute's value can be found in the {@link #HAbsListView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#HAbsListView_cacheColorHint
         */
        public static final int HAbsListView_cacheColorHint=4;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#drawSelectorOnTop}
           attribute's value can be found in the {@link #HAbsListView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#HAbsListView_drawSelectorOnTop
         */
        public static final int HAbsListView_drawSelectorOnTop=0;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#fastScrollEnabled}
           attribute's value can be found in the {@link #HAbsListView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#HAbsListView_fastScrollEnabled
         */
        public static final int HAbsListView_fastScrollEnabled=5;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#listSelector}
           attribute's value can be found in the {@link #HAbsListView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#HAbsListView_listSelector
         */
        public static final int HAbsListView_listSelector=1;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#scrollingCache}
           attribute's value can be found in the {@link #HAbsListView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#HAbsListView_scrollingCache
         */
        public static final int HAbsListView_scrollingCache=2;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#smoothScrollbar}
           attribute's value can be found in the {@link #HAbsListView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#HAbsListView_smoothScrollbar
         */
        public static final int HAbsListView_smoothScrollbar=6;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#textFilterEnabled}
           attribute's value can be found in the {@link #HAbsListView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#HAbsListView_textFilterEnabled
         */
        public static final int HAbsListView_textFilterEnabled=3;
        /** Attributes that can be used with a HGridView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #HGridView_horizontalSpacing com.brivezo.library.movie.v4:horizontalSpacing}</code></td><td></td></tr>
           <tr><td><code>{@link #HGridView_verticalSpacing com.brivezo.library.movie.v4:verticalSpacing}</code></td><td></td></tr>
           <tr><td><code>{@link #HGridView_stretchMode com.brivezo.library.movie.v4:stretchMode}</code></td><td></td></tr>
           <tr><td><code>{@link #HGridView_rowHeight com.brivezo.library.movie.v4:rowHeight}</code></td><td></td></tr>
           <tr><td><code>{@link #HGridView_numRows com.brivezo.library.movie.v4:numRows}</code></td><td></td></tr>
           <tr><td><code>{@link #HGridView_gravity com.brivezo.library.movie.v4:gravity}</code></td><td></td></tr>
           </table>
           @see #HGridView_horizontalSpacing
           @see #HGridView_verticalSpacing
           @see #HGridView_stretchMode
           @see #HGridView_rowHeight
           @see #HGridView_numRows
           @see #HGridView_gravity
         */
        public static final int[] HGridView=new int[]{
			0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 
			0x7f01001f, 0x7f010020
		};
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#gravity}
           attribute's value can be found in the {@link #HGridView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#HGridView_gravity
         */
        public static final int HGridView_gravity=5;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#horizontalSpacing}
           attribute's value can be found in the {@link #HGridView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#HGridView_horizontalSpacing
         */
        public static final int HGridView_horizontalSpacing=0;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#numRows}
           attribute's value can be found in the {@link #HGridView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#HGridView_numRows
         */
        public static final int HGridView_numRows=4;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#rowHeight}
           attribute's value can be found in the {@link #HGridView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#HGridView_rowHeight
         */
        public static final int HGridView_rowHeight=3;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#stretchMode}
           attribute's value can be found in the {@link #HGridView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#HGridView_stretchMode
         */
        public static final int HGridView_stretchMode=2;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#verticalSpacing}
           attribute's value can be found in the {@link #HGridView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#HGridView_verticalSpacing
         */
        public static final int HGridView_verticalSpacing=1;
        /** Attributes that can be used with a HListView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #HListView_entries com.brivezo.library.movie.v4:entries}</code></td><td></td></tr>
           <tr><td><code>{@link #HListView_divider com.brivezo.library.movie.v4:divider}</code></td><td></td></tr>
           <tr><td><code>{@link #HListView_dividerWidth com.brivezo.library.movie.v4:dividerWidth}</code></td><td></td></tr>
           <tr><td><code>{@link #HListView_choiceMode com.brivezo.library.movie.v4:choiceMode}</code></td><td></td></tr>
           <tr><td><code>{@link #HListView_footerDividersEnabled com.brivezo.library.movie.v4:footerDividersEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #HListView_headerDividersEnabled com.brivezo.library.movie.v4:headerDividersEnabled}</code></td><td></td></tr>
           </table>
           @see #HListView_entries
           @see #HListView_divider
           @see #HListView_dividerWidth
           @see #HListView_choiceMode
           @see #HListView_footerDividersEnabled
           @see #HListView_headerDividersEnabled
         */
        public static final int[] HListView=new int[]{
			0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 
			0x7f010025, 0x7f010026
		};
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#choiceMode}
           attribute's value can be found in the {@link #HListView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#HListView_choiceMode
         */
        public static final int HListView_choiceMode=3;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#divider}
           attribute's value can be found in the {@link #HListView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#HListView_divider
         */
        public static final int HListView_divider=1;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#dividerWidth}
           attribute's value can be found in the {@link #HListView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#HListView_dividerWidth
         */
        public static final int HListView_dividerWidth=2;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#entries}
           attribute's value can be found in the {@link #HListView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#HListView_entries
         */
        public static final int HListView_entries=0;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#footerDividersEnabled}
           attribute's value can be found in the {@link #HListView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#HListView_footerDividersEnabled
         */
        public static final int HListView_footerDividersEnabled=4;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#headerDividersEnabled}
           attribute's value can be found in the {@link #HListView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#HListView_headerDividersEnabled
         */
        public static final int HListView_headerDividersEnabled=5;
        /** Attributes that can be used with a MultipleTextView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #MultipleTextView_multipleText com.brivezo.library.movie.v4:multipleText}</code></td><td></td></tr>
           <tr><td><code>{@link #MultipleTextView_multipleTextSize com.brivezo.library.movie.v4:multipleTextSize}</code></td><td></td></tr>
           <tr><td><code>{@link #MultipleTextView_multipleTextColor com.brivezo.library.movie.v4:multipleTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #MultipleTextView_multiplePadding com.brivezo.library.movie.v4:multiplePadding}</code></td><td></td></tr>
           <tr><td><code>{@link #MultipleTextView_basedMultipleHeight com.brivezo.library.movie.v4:basedMultipleHeight}</code></td><td></td></tr>
           </table>
           @see #MultipleTextView_multipleText
           @see #MultipleTextView_multipleTextSize
           @see #MultipleTextView_multipleTextColor
           @see #MultipleTextView_multiplePadding
           @see #MultipleTextView_basedMultipleHeight
         */
        public static final int[] MultipleTextView=new int[]{
			0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042, 
			0x7f010043
		};
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#basedMultipleHeight}
           attribute's value can be found in the {@link #MultipleTextView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#MultipleTextView_basedMultipleHeight
         */
        public static final int MultipleTextView_basedMultipleHeight=4;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#multiplePadding}
           attribute's value can be found in the {@link #MultipleTextView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#MultipleTextView_multiplePadding
         */
        public static final int MultipleTextView_multiplePadding=3;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#multipleText}
           attribute's value can be found in the {@link #MultipleTextView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#MultipleTextView_multipleText
         */
        public static final int MultipleTextView_multipleText=0;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#multipleTextColor}
           attribute's value can be found in the {@link #MultipleTextView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#MultipleTextView_multipleTextColor
         */
        public static final int MultipleTextView_multipleTextColor=2;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#multipleTextSize}
           attribute's value can be found in the {@link #MultipleTextView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#MultipleTextView_multipleTextSize
         */
        public static final int MultipleTextView_multipleTextSize=1;
        public static final int[] PullRefreshListView=new int[]{
			0x7f010000
		};
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#footerBackground}
           attribute's value can be found in the {@link #PullRefreshListView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#PullRefreshListView_footerBackground
         */
        public static final int PullRefreshListView_footerBackground=0;
        /** Attributes that can be used with a RotateImageView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #RotateImageView_degree com.brivezo.library.movie.v4:degree}</code></td><td></td></tr>
           </table>
           @see #RotateImageView_degree
         */
        public static final int[] RotateImageView=new int[]{
			0x7f010012
		};
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#degree}
           attribute's value can be found in the {@link #RotateImageView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#RotateImageView_degree
         */
        public static final int RotateImageView_degree=0;
        /** Attributes that can be used with a ScaleView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #ScaleView_viewWidth com.brivezo.library.movie.v4:viewWidth}</code></td><td></td></tr>
           <tr><td><code>{@link #ScaleView_viewHeight com.brivezo.library.movie.v4:viewHeight}</code></td><td></td></tr>
           </table>
           @see #ScaleView_viewWidth
           @see #ScaleView_viewHeight
         */
        public static final int[] ScaleView=new int[]{
			0x7f010001, 0x7f010002
		};
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#viewHeight}
           attribute's value can be found in the {@link #ScaleView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#ScaleView_viewHeight
         */
        public static final int ScaleView_viewHeight=1;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#viewWidth}
           attribute's value can be found in the {@link #ScaleView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#ScaleView_viewWidth
         */
        public static final int ScaleView_viewWidth=0;
        public static final int[] ScoreView=new int[]{
			0x7f01000f, 0x7f010010, 0x7f010011
		};
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#fullDrawable}
           attribute's value can be found in the {@link #ScoreView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#ScoreView_fullDrawable
         */
        public static final int ScoreView_fullDrawable=0;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#halfDrawable}
           attribute's value can be found in the {@link #ScoreView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#ScoreView_halfDrawable
         */
        public static final int ScoreView_halfDrawable=1;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#noneDrawable}
           attribute's value can be found in the {@link #ScoreView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#ScoreView_noneDrawable
         */
        public static final int ScoreView_noneDrawable=2;
        /** Attributes that can be used with a SearchBar.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #SearchBar_searchDrawable com.brivezo.library.movie.v4:searchDrawable}</code></td><td></td></tr>
           <tr><td><code>{@link #SearchBar_searchDrawableWidth com.brivezo.library.movie.v4:searchDrawableWidth}</code></td><td></td></tr>
           <tr><td><code>{@link #SearchBar_searchDrawableHeight com.brivezo.library.movie.v4:searchDrawableHeight}</code></td><td></td></tr>
           <tr><td><code>{@link #SearchBar_searchHint com.brivezo.library.movie.v4:searchHint}</code></td><td></td></tr>
           <tr><td><code>{@link #SearchBar_searchHintColor com.brivezo.library.movie.v4:searchHintColor}</code></td><td></td></tr>
           <tr><td><code>{@link #SearchBar_searchTextColor com.brivezo.library.movie.v4:searchTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #SearchBar_searchClearButton com.brivezo.library.movie.v4:searchClearButton}</code></td><td></td></tr>
           <tr><td><code>{@link #SearchBar_searchTextSize com.brivezo.library.movie.v4:searchTextSize}</code></td><td></td></tr>
           </table>
           @see #SearchBar_searchDrawable
           @see #SearchBar_searchDrawableWidth
           @see #SearchBar_searchDrawableHeight
           @see #SearchBar_searchHint
           @see #SearchBar_searchHintColor
           @see #SearchBar_searchTextColor
           @see #SearchBar_searchClearButton
           @see #SearchBar_searchTextSize
         */
        public static final int[] SearchBar=new int[]{
			0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a, 
			0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e
		};
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#searchClearButton}
           attribute's value can be found in the {@link #SearchBar} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#SearchBar_searchClearButton
         */
        public static final int SearchBar_searchClearButton=6;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#searchDrawable}
           attribute's value can be found in the {@link #SearchBar} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#SearchBar_searchDrawable
         */
        public static final int SearchBar_searchDrawable=0;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#searchDrawableHeight}
           attribute's value can be found in the {@link #SearchBar} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#SearchBar_searchDrawableHeight
         */
        public static final int SearchBar_searchDrawableHeight=2;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#searchDrawableWidth}
           attribute's value can be found in the {@link #SearchBar} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#SearchBar_searchDrawableWidth
         */
        public static final int SearchBar_searchDrawableWidth=1;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#searchHint}
           attribute's value can be found in the {@link #SearchBar} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#SearchBar_searchHint
         */
        public static final int SearchBar_searchHint=3;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#searchHintColor}
           attribute's value can be found in the {@link #SearchBar} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#SearchBar_searchHintColor
         */
        public static final int SearchBar_searchHintColor=4;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#searchTextColor}
           attribute's value can be found in the {@link #SearchBar} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#SearchBar_searchTextColor
         */
        public static final int SearchBar_searchTextColor=5;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#searchTextSize}
           attribute's value can be found in the {@link #SearchBar} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#SearchBar_searchTextSize
         */
        public static final int SearchBar_searchTextSize=7;
        /** Attributes that can be used with a TrailerView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #TrailerView_playButton com.brivezo.library.movie.v4:playButton}</code></td><td></td></tr>
           <tr><td><code>{@link #TrailerView_playButtonGravity com.brivezo.library.movie.v4:playButtonGravity}</code></td><td></td></tr>
           <tr><td><code>{@link #TrailerView_playButtonWidth com.brivezo.library.movie.v4:playButtonWidth}</code></td><td></td></tr>
           <tr><td><code>{@link #TrailerView_playButtonHeight com.brivezo.library.movie.v4:playButtonHeight}</code></td><td></td></tr>
           <tr><td><code>{@link #TrailerView_playButtonMarginLeft com.brivezo.library.movie.v4:playButtonMarginLeft}</code></td><td></td></tr>
           <tr><td><code>{@link #TrailerView_playButtonMarginTop com.brivezo.library.movie.v4:playButtonMarginTop}</code></td><td></td></tr>
           <tr><td><code>{@link #TrailerView_playButtonMarginRight com.brivezo.library.movie.v4:playButtonMarginRight}</code></td><td></td></tr>
           <tr><td><code>{@link #TrailerView_playButtonMarginBottom com.brivezo.library.movie.v4:playButtonMarginBottom}</code></td><td></td></tr>
           </table>
           @see #TrailerView_playButton
           @see #TrailerView_playButtonGravity
           @see #TrailerView_playButtonWidth
           @see #TrailerView_playButtonHeight
           @see #TrailerView_playButtonMarginLeft
           @see #TrailerView_playButtonMarginTop
           @see #TrailerView_playButtonMarginRight
           @see #TrailerView_playButtonMarginBottom
         */
        public static final int[] TrailerView=new int[]{
			0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 
			0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e
		};
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#playButton}
           attribute's value can be found in the {@link #TrailerView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#TrailerView_playButton
         */
        public static final int TrailerView_playButton=0;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#playButtonGravity}
           attribute's value can be found in the {@link #TrailerView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#TrailerView_playButtonGravity
         */
        public static final int TrailerView_playButtonGravity=1;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#playButtonHeight}
           attribute's value can be found in the {@link #TrailerView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#TrailerView_playButtonHeight
         */
        public static final int TrailerView_playButtonHeight=3;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#playButtonMarginBottom}
           attribute's value can be found in the {@link #TrailerView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#TrailerView_playButtonMarginBottom
         */
        public static final int TrailerView_playButtonMarginBottom=7;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#playButtonMarginLeft}
           attribute's value can be found in the {@link #TrailerView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#TrailerView_playButtonMarginLeft
         */
        public static final int TrailerView_playButtonMarginLeft=4;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#playButtonMarginRight}
           attribute's value can be found in the {@link #TrailerView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#TrailerView_playButtonMarginRight
         */
        public static final int TrailerView_playButtonMarginRight=6;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#playButtonMarginTop}
           attribute's value can be found in the {@link #TrailerView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#TrailerView_playButtonMarginTop
         */
        public static final int TrailerView_playButtonMarginTop=5;
        /**
           <p>This symbol is the offset where the {@link com.brivezo.library.movie.v4.R.attr#playButtonWidth}
           attribute's value can be found in the {@link #TrailerView} array.
           @attr ref com.brivezo.library.movie.v4.R.styleable#TrailerView_playButtonWidth
         */
        public static final int TrailerView_playButtonWidth=2;
    }
}
