package com.brivezo.library.payment;

public final class R {
	public static final class anim {
		public static final int lib_core_slide_in_bottom_enter_d200         = 0x7f040000;
		public static final int lib_core_slide_in_top_enter_d200            = 0x7f040001;
		public static final int lib_core_slide_out_bottom_exit_d150         = 0x7f040002;
		public static final int lib_core_slide_out_top_exit_d150            = 0x7f040003;
		public static final int lib_core_zoom_in_center_enter_overshoot_d300= 0x7f040004;
		public static final int lib_core_zoom_in_fade_in_center_enter_d200  = 0x7f040005;
		public static final int lib_core_zoom_in_top_enter_d200             = 0x7f040006;
		public static final int lib_core_zoom_out_fade_out_center_exit_d150 = 0x7f040007;
		public static final int lib_core_zoom_out_top_exit_d200             = 0x7f040008;
	}

	public static final class attr {
		public static final int basedMultipleHeight     = 0x7f010043; // 基于TextView的高度倍数
		public static final int buttonChecked           = 0x7f010004; // 是否选中
		public static final int buttonDirection         = 0x7f010003; // 按钮位置
		public static final int buttonDrawable          = 0x7f010006; // 按钮样式
		public static final int buttonHeight            = 0x7f010008; // 按钮高度
		public static final int buttonPadding           = 0x7f010005; // 按钮内边距
		public static final int buttonWidth             = 0x7f010007; // 按钮宽度
		public static final int cacheColorHint          = 0x7f010018;
		public static final int checkedButton           = 0x7f01000d; // 初始选中视图
		public static final int choiceMode              = 0x7f010024;
		public static final int clearButton             = 0x7f010013;
		public static final int degree                  = 0x7f010012;
		public static final int divider                 = 0x7f010022;
		public static final int dividerWidth            = 0x7f010023;
		public static final int drawSelectorOnTop       = 0x7f010014;
		public static final int entries                 = 0x7f010021;
		public static final int fastScrollEnabled       = 0x7f010019;
		public static final int flipDuration            = 0x7f010033; // 翻转动作时间
		public static final int flipInterpolator        = 0x7f010034; // 翻转插补
		public static final int flipRotations           = 0x7f010035; // 旋转次数
		public static final int flipedView              = 0x7f010030; // 翻转后显示的View
		public static final int footerBackground        = 0x7f010000;
		public static final int footerDividersEnabled   = 0x7f010025;
		public static final int fullDrawable            = 0x7f01000f; // 完全样式
		public static final int gravity                 = 0x7f010020;
		public static final int groupOrientation        = 0x7f01000e; // 按钮组方向
		public static final int halfDrawable            = 0x7f010010; // 半样式
		public static final int headerDividersEnabled   = 0x7f010026;
		public static final int horizontalSpacing       = 0x7f01001b;
		public static final int imageDrawable           = 0x7f01000a; // 图片样式
		public static final int imageHeight             = 0x7f01000c; // 高度
		public static final int imagePadding            = 0x7f010009; // 内边距
		public static final int imageWidth              = 0x7f01000b; // 宽度
		public static final int isAnimated              = 0x7f010031; // 是否开启翻转动作
		public static final int isFlipped               = 0x7f010032; // 是否朝向正面
		public static final int listSelector            = 0x7f010015;
		public static final int multiplePadding         = 0x7f010042; // 倍数样式<3X>中间顺序
		public static final int multipleText            = 0x7f01003f; // 显示的文字
		public static final int multipleTextColor       = 0x7f010041; // 文字颜色
		public static final int multipleTextSize        = 0x7f010040; // 文字大小
		public static final int noneDrawable            = 0x7f010011; // 无样式
		public static final int numRows                 = 0x7f01001f;
		public static final int originView              = 0x7f01002f; // 原始View
		public static final int playButton              = 0x7f010027;
		public static final int playButtonGravity       = 0x7f010028;
		public static final int playButtonHeight        = 0x7f01002a;
		public static final int playButtonMarginBottom  = 0x7f01002e;
		public static final int playButtonMarginLeft    = 0x7f01002b;
		public static final int playButtonMarginRight   = 0x7f01002d;
		public static final int playButtonMarginTop     = 0x7f01002c;
		public static final int playButtonWidth         = 0x7f010029;
		public static final int reverseRotation         = 0x7f010036; // 反向旋转
		public static final int rowHeight               = 0x7f01001e;
		public static final int scrollingCache          = 0x7f010016;
		public static final int searchClearButton       = 0x7f01003d; // 清除按钮
		public static final int searchDrawable          = 0x7f010037; // 背景
		public static final int searchDrawableHeight    = 0x7f010039; // 背景高度
		public static final int searchDrawableWidth     = 0x7f010038; // 背景宽度
		public static final int searchHint              = 0x7f01003a; // 提示文字
		public static final int searchHintColor         = 0x7f01003b; // 提示文字颜色
		public static final int searchTextColor         = 0x7f01003c; // 文字颜色
		public static final int searchTextSize          = 0x7f01003e; // 文字大小
		public static final int smoothScrollbar         = 0x7f01001a;
		public static final int stretchMode             = 0x7f01001d;
		public static final int textFilterEnabled       = 0x7f010017;
		public static final int verticalSpacing         = 0x7f01001c;
		public static final int viewHeight              = 0x7f010002;
		public static final int viewWidth               = 0x7f010001;
	}

	public static final class bool {
		public static final int default_fiv_isAnimated        = 0x7f0a0000; // 开启翻转动画
		public static final int default_fiv_isFlipped         = 0x7f0a0001; // 显示正面
		public static final int default_fiv_isRotationReversed= 0x7f0a0002; // 反向旋转
	}

	public static final class color {
		public static final int aqua                                    = 0x7f060008;
		public static final int bgColor                                 = 0x7f06001a;
		public static final int black                                   = 0x7f060002;
		public static final int blue                                    = 0x7f060005;
		public static final int blue_holo_light                         = 0x7f06000b;
		public static final int btnColor                                = 0x7f060016;
		public static final int btn_pressed_default                     = 0x7f06000c;
		public static final int dialog_tiltle_blue                      = 0x7f060020;
		public static final int downLoadBackFocus                       = 0x7f06001e;
		public static final int downLoadBackNomal                       = 0x7f06001d;
		public static final int downLoadBackPressed                     = 0x7f06001f;
		public static final int downLoadTextNomal                       = 0x7f06001b;
		public static final int downLoadTextPressed                     = 0x7f06001c;
		public static final int gray                                    = 0x7f060009;
		public static final int green                                   = 0x7f060004;
		public static final int lib_core_alert_dialog_message_color     = 0x7f060011;
		public static final int pull_refresh_footer_text_color          = 0x7f060010;
		public static final int pull_refresh_header_text_color          = 0x7f06000d;
		public static final int pull_refresh_loading_text_color         = 0x7f06000f;
		public static final int pull_refresh_no_data_text_color         = 0x7f06000e;
		public static final int purple                                  = 0x7f060007;
		public static final int red                                     = 0x7f060003;
		public static final int secondbtntextColor                      = 0x7f060018;
		public static final int silver                                  = 0x7f06000a;
		public static final int textColorforCheckBox                    = 0x7f060019;
		public static final int TextColorBlack                          = 0x7f060012;
		public static final int textColorforItemTitle                  = 0x7f060017;
		public static final int TextColorGray                           = 0x7f060014;
		public static final int TextColorWhite                          = 0x7f060013;
		public static final int ToastBgColor                          = 0x7f060015;
		public static final int transparent                             = 0x7f060000;
		public static final int white                                   = 0x7f060001;
		public static final int yellow                                  = 0x7f060006;
	}

	public static final class dimen {
		public static final int dimen_pixel_one                     = 0x7f070000;
		public static final int lib_core_alert_dialog_button_size   = 0x7f070002;
		public static final int lib_core_alert_dialog_message_size  = 0x7f070001;
		public static final int lib_core_pull_refresh_header_height = 0x7f070003;
		public static final int pull_refresh_footer_text_size       = 0x7f070004;
		public static final int pull_refresh_header_text_size       = 0x7f070005;
		public static final int pull_refresh_loading_text_size      = 0x7f070006;
		public static final int pull_refresh_no_data_text_size      = 0x7f070007;
	}

	public static final class drawable {
		public static final int back                 = 0x7f020004;
		public static final int back_button          = 0x7f020005;
		public static final int back_push            = 0x7f020006;
		public static final int dialog_bg_click      = 0x7f02002b;
		public static final int dialog_bg_normal     = 0x7f02002c;
		public static final int dialog_button_colorlist = 0x7f02002d;
		public static final int dialog_button_submit = 0x7f02002e;
		public static final int dialog_cut_line      = 0x7f02002f;
		public static final int dialog_split_h       = 0x7f020030;
		public static final int dialog_split_v       = 0x7f020031;
		public static final int lib_core_alert_dialog_background = 0x7f02005b;
		public static final int lib_core_alert_dialog_button_background = 0x7f02005c;
		public static final int lib_core_alert_dialog_button_color = 0x7f02005d;
		public static final int lib_core_alert_dialog_divider = 0x7f02005e;
		public static final int lib_core_alert_dialog_divider_vertical = 0x7f02005f;
		public static final int lib_core_bg_progress_dialog_default = 0x7f020060;
		public static final int lib_core_edit_text_clear_button = 0x7f020061;
		public static final int lib_core_horizontal_progress_bar = 0x7f020062;
		public static final int lib_core_horizontal_progress_loading = 0x7f020063;
		public static final int lib_core_loading_default = 0x7f020064;
		public static final int lib_core_progress_large = 0x7f020065;
		public static final int lib_core_progress_large_default = 0x7f020066;
		public static final int lib_core_progress_small = 0x7f020067;
		public static final int lib_core_progress_small_default = 0x7f020068;
		public static final int lib_core_pull_to_refresh_arrow = 0x7f020069;
		public static final int lib_core_pull_to_refresh_arrow_up = 0x7f02006a;
		public static final int popup_bg             = 0x7f020077;
		public static final int refresh              = 0x7f020079;
		public static final int refresh_button       = 0x7f02007a;
		public static final int refresh_push         = 0x7f02007b;
		public static final int title                = 0x7f020081;
		public static final int title_background     = 0x7f020082;
	}

	public static final class id {
		public static final int AlipayTitle             = 0x7f05007f;
		public static final int adapter_image_view      = 0x7f05000b;
		public static final int adapter_image_view_url  = 0x7f05000c;
		public static final int adapter_view_holder     = 0x7f05000a;
		public static final int bottom                  = 0x7f050005;
		public static final int btn_negative            = 0x7f0500c1;
		public static final int btn_neutral             = 0x7f0500c3;
		public static final int btn_positive            = 0x7f0500c5;
		public static final int btn_refresh             = 0x7f050080;
		public static final int button_panel            = 0x7f0500c0;
		public static final int content_panel           = 0x7f0500bc;
		public static final int dialog_button_group     = 0x7f050085;
		public static final int dialog_content_view     = 0x7f050084;
		public static final int dialog_divider          = 0x7f050082;
		public static final int dialog_message          = 0x7f050083;
		public static final int dialog_split_v          = 0x7f050087;
		public static final int dialog_title            = 0x7f050081;
		public static final int edt_search              = 0x7f0500de;
		public static final int fifth                   = 0x7f050011;
		public static final int fill_parent             = 0x7f050000;
		public static final int first                   = 0x7f05000d;
		public static final int footer_content          = 0x7f0500cc;
		public static final int footer_progress_bar     = 0x7f0500ce;
		public static final int footer_state_text_view  = 0x7f0500cd;
		public static final int forth                   = 0x7f050010;
		public static final int icon                    = 0x7f0500ba;
		public static final int iv_pull_arrow           = 0x7f0500d5;
		public static final int iv_search               = 0x7f0500dd;
		public static final int lay_content             = 0x7f050018;
		public static final int lay_dialog_panel        = 0x7f0500c8;
		public static final int lay_mask_image          = 0x7f0500df;
		public static final int lay_no_data_tip         = 0x7f0500d8;
		public static final int lay_progress            = 0x7f050039;
		public static final int lay_progress_loading    = 0x7f0500d6;
		public static final int lay_pull_header         = 0x7f0500d2;
		public static final int lay_root                = 0x7f050017;
		public static final int left                    = 0x7f050002;
		public static final int left_button             = 0x7f050086;
		public static final int lv                      = 0x7f0500bf;
		public static final int message                 = 0x7f0500be;
		public static final int message_panel           = 0x7f0500bd;
		public static final int none                    = 0x7f050006;
		public static final int parent_panel            = 0x7f0500b8;
		public static final int progress                = 0x7f0500c9;
		public static final int progress_loading_more   = 0x7f0500cf;
		public static final int progress_number         = 0x7f0500cb;
		public static final int progress_percent        = 0x7f0500ca;
		public static final int pull_progress_bar       = 0x7f0500d4;
		public static final int pull_to_load_image      = 0x7f0500dc;
		public static final int pull_to_load_progress   = 0x7f0500db;
		public static final int pull_to_load_text       = 0x7f0500da;
		public static final int pull_to_refresh_header  = 0x7f0500d9;
		public static final int rbtn                    = 0x7f0500c6;
		public static final int right                   = 0x7f050004;
		public static final int right_button            = 0x7f050088;
		public static final int second                  = 0x7f05000e;
		public static final int third                   = 0x7f05000f;
		public static final int title                   = 0x7f0500bb;
		public static final int title_panel             = 0x7f0500b9;
		public static final int top                     = 0x7f050003;
		public static final int tv                      = 0x7f0500c7;
		public static final int tv_load_more            = 0x7f0500d1;
		public static final int tv_loading              = 0x7f0500d7;
		public static final int tv_loading_more         = 0x7f0500d0;
		public static final int tv_no_data_tip          = 0x7f05003a;
		public static final int tv_pull_state           = 0x7f0500d3;
		public static final int video_view              = 0x7f0500b7;
		public static final int view_divider            = 0x7f050037;
		public static final int view_divider_left       = 0x7f0500c2;
		public static final int view_divider_right      = 0x7f0500c4;
		public static final int view_pager              = 0x7f0500e0;
		public static final int wrap_content            = 0x7f050001;
		public static final int x                       = 0x7f050007;
		public static final int y                       = 0x7f050008;
		public static final int z                       = 0x7f050009;
		public static final int webView                 = 0x7f0500e2;
		public static final int mainView			 	= 0x7f0500e1;
	}

	public static final class integer {
		public static final int default_fiv_duration = 0x7f0b0000; // 默认翻转动作时间
		public static final int default_fiv_rotations= 0x7f0b0001; // 默认旋转次数
	}

	public static final class layout {
		public static final int alipay_title                   = 0x7f030016;
		public static final int lib_core_activity_video_player = 0x7f030029;
		public static final int lib_core_alert_dialog_default  = 0x7f03002a;
		public static final int lib_core_alert_dialog_list_item = 0x7f03002b;
		public static final int lib_core_horizontal_progress_bar = 0x7f03002c;
		public static final int lib_core_loading_dialog_progress = 0x7f03002d;
		public static final int lib_core_progress_dialog_default = 0x7f03002e;
		public static final int lib_core_pull_refresh_footer   = 0x7f03002f;
		public static final int lib_core_pull_refresh_footer_load_more = 0x7f030030;
		public static final int lib_core_pull_refresh_header   = 0x7f030031;
		public static final int lib_core_pull_refresh_loading  = 0x7f030032;
		public static final int lib_core_pull_refresh_no_data_tips = 0x7f030033;
		public static final int lib_core_refresh_footer        = 0x7f030034;
		public static final int lib_core_search_bar            = 0x7f030035;
		public static final int lib_core_widget_mask_image     = 0x7f030036;
		public static final int dialog_alert             	   = 0x7f030017;
		public static final int main  = 0x7f030037;
	}

	public static final class string {
		public static final int alipay_download_install           = 0x7f08001c;
		public static final int alipay_msp_wap_pay                = 0x7f080028;
		public static final int alipay_plugin_download            = 0x7f080019;
		public static final int alipay_plugin_download_force      = 0x7f08001a;
		public static final int alipay_plugin_downloading         = 0x7f08001b;
		public static final int alipay_website_pay                = 0x7f08001d;
		public static final int cancel              = 0x7f080012;
		public static final int confirm             = 0x7f080011;
		public static final int confirm_title                   = 0x7f080021;
		public static final int content_description_icon = 0x7f080023;
		public static final int download              = 0x7f080026;
		public static final int download_fail                    = 0x7f080027;
		public static final int ensure              = 0x7f080022;
		public static final int hint_search_bar                   = 0x7f080016;
		public static final int loading_dialog_title_default      = 0x7f080001;
		public static final int mask_image_final_image            = 0x7f080003;
		public static final int mask_image_first_image            = 0x7f080002;
		public static final int msg_loading_default               = 0x7f080014;
		public static final int msg_loading_wait                  = 0x7f080015;
		public static final int network_unable_default            = 0x7f080013;
		public static final int payment_error_default                   = 0x7f08002a;
		public static final int payment_invalid             = 0x7f080018;
		public static final int processing          = 0x7f080025;
		public static final int pull_refresh_footer_hint_load_more= 0x7f08000f;
		public static final int pull_refresh_footer_refreshing    = 0x7f08000e;
		public static final int pull_refresh_loading              = 0x7f08000b;
		public static final int pull_refresh_loading_more         = 0x7f080006;
		public static final int pull_refresh_no_data_default      = 0x7f080010;
		public static final int pull_refresh_no_data_tip          = 0x7f08000a;
		public static final int pull_refresh_no_more_data         = 0x7f080008;
		public static final int pull_refresh_press_to_load_more   = 0x7f080007;
		public static final int pull_refresh_pull_label           = 0x7f080004;
		public static final int pull_refresh_pull_to_load_more    = 0x7f08000d;
		public static final int pull_refresh_refreshing           = 0x7f080009;
		public static final int pull_refresh_release_load_more    = 0x7f08000c;
		public static final int pull_refresh_release_to_refresh   = 0x7f080005;
		public static final int redo               = 0x7f080029;
		public static final int refresh                           = 0x7f080024;
		public static final int search                            = 0x7f080017;
		public static final int title_alert_dialog_default        = 0x7f080000;
		public static final int uppay_install_plugin_fail        = 0x7f08001f;
		public static final int uppay_need_install_plugin        = 0x7f08001e;
		public static final int uppay_pay_fail                    = 0x7f080020;
	}

	public static final class style {
		public static final int AlertDialog = 0x7f090018;
		public static final int Animation                         = 0x7f090006;
		public static final int Animation_AlertDialog             = 0x7f090008;
		public static final int Animation_Dialog                  = 0x7f090007;
		public static final int Animation_PopupWindow             = 0x7f090009;
		public static final int Animation_PopupWindow_TopEnter    = 0x7f09000a;
		public static final int Animation_PopupWindow_TopExpand   = 0x7f09000b;
		public static final int AppBaseTheme = 0x7f090016;
		public static final int AppTheme = 0x7f090017;
		public static final int Style                             = 0x7f090000;
		public static final int Style_AlertDialog                 = 0x7f090003;
		public static final int Style_Dialog                      = 0x7f090001;
		public static final int Style_Dialog_FullScreen           = 0x7f090005;
		public static final int Style_Dialog_Progress             = 0x7f090002;
		public static final int Style_ProgressDialog              = 0x7f090004;
		public static final int Theme_DialogActivity              = 0x7f090015;
		public static final int Widget                            = 0x7f09000c;
		public static final int Widget_EditText_SingleLine        = 0x7f090014;
		public static final int Widget_ListView                   = 0x7f090011;
		public static final int Widget_ListView_Expandable_NoDivider= 0x7f090013;
		public static final int Widget_ListView_NoDivider         = 0x7f090012;
		public static final int Widget_ProgressBar_Large          = 0x7f09000d;
		public static final int Widget_ProgressBar_Loading        = 0x7f090010;
		public static final int Widget_ProgressBar_Small          = 0x7f09000e;
		public static final int Widget_ProgressBar_horizontal     = 0x7f09000f;
	}

	public static final class styleable {
		public static final int[] CheckBoxGroup = { 0x7f01000d, 0x7f01000e }; // CheckBoxGroup
		public static final int CheckBoxGroup_checkedButton       = 0; // 初始选中视图
		public static final int CheckBoxGroup_groupOrientation    = 1; // 按钮组方向
		public static final int[] ClearableEditText = { 0x7f010013 };   // ClearableEditText
		public static final int ClearableEditText_clearButton     = 0; // 是否显示清空按钮
		public static final int[] CompoundTextView = {
			0x7f010003,
			0x7f010004,
			0x7f010005,
			0x7f010006,
			0x7f010007,
			0x7f010008,
			0x7f010009,
			0x7f01000a,
			0x7f01000b,
			0x7f01000c
		};                                                          // CompoundTextView
		public static final int CompoundTextView_buttonDirection  = 0; // 按钮位置
		public static final int CompoundTextView_buttonChecked    = 1; // 是否选中
		public static final int CompoundTextView_buttonPadding    = 2; // 按钮内边距
		public static final int CompoundTextView_buttonDrawable   = 3; // 按钮样式
		public static final int CompoundTextView_buttonWidth      = 4; // 按钮宽度
		public static final int CompoundTextView_buttonHeight     = 5; // 按钮高度
		public static final int CompoundTextView_imagePadding     = 6; // 图片内边距
		public static final int CompoundTextView_imageDrawable    = 7; // 图片样式
		public static final int CompoundTextView_imageWidth       = 8; // 图片宽度
		public static final int CompoundTextView_imageHeight      = 9; // 图片高度
		public static final int[] FlipLayout = {
			0x7f01002f,
			0x7f010030,
			0x7f010031,
			0x7f010032,
			0x7f010033,
			0x7f010034,
			0x7f010035,
			0x7f010036
		};                                                          // FlipLayout
		public static final int FlipLayout_originView             = 0; // 原始View
		public static final int FlipLayout_flipedView             = 1; // 翻转后显示的View
		public static final int FlipLayout_isAnimated             = 2; // 是否开启翻转动作
		public static final int FlipLayout_isFlipped              = 3; // 是否朝向正面
		public static final int FlipLayout_flipDuration           = 4; // 翻转动作时间
		public static final int FlipLayout_flipInterpolator       = 5; // 翻转差补
		public static final int FlipLayout_flipRotations          = 6; // 旋转次数
		public static final int FlipLayout_reverseRotation        = 7; // 反向旋转
		public static final int[] HAbsListView = {
			0x7f010014,
			0x7f010015,
			0x7f010016,
			0x7f010017,
			0x7f010018,
			0x7f010019,
			0x7f01001a
		};                                                          // HAbsListView
		public static final int HAbsListView_drawSelectorOnTop    = 0;
		public static final int HAbsListView_listSelector         = 1;
		public static final int HAbsListView_scrollingCache       = 2;
		public static final int HAbsListView_textFilterEnabled    = 3;
		public static final int HAbsListView_cacheColorHint       = 4;
		public static final int HAbsListView_fastScrollEnabled    = 5;
		public static final int HAbsListView_smoothScrollbar      = 6;
		public static final int[] HGridView = {
			0x7f01001b,
			0x7f01001c,
			0x7f01001d,
			0x7f01001e,
			0x7f01001f,
			0x7f010020
		};                                                          // HGridView
		public static final int HGridView_horizontalSpacing       = 0;
		public static final int HGridView_verticalSpacing         = 1;
		public static final int HGridView_stretchMode             = 2;
		public static final int HGridView_rowHeight               = 3;
		public static final int HGridView_numRows                 = 4;
		public static final int HGridView_gravity                 = 5;
		public static final int[] HListView = {
			0x7f010021,
			0x7f010022,
			0x7f010023,
			0x7f010024,
			0x7f010025,
			0x7f010026
		};                                                          // HListView
		public static final int HListView_entries                 = 0;
		public static final int HListView_divider                 = 1;
		public static final int HListView_dividerWidth            = 2;
		public static final int HListView_choiceMode              = 3;
		public static final int HListView_footerDividersEnabled   = 4;
		public static final int HListView_headerDividersEnabled   = 5;
		public static final int[] MultipleTextView = {
			0x7f01003f,
			0x7f010040,
			0x7f010041,
			0x7f010042,
			0x7f010043
		};                                                          // MultipleTextView
		public static final int MultipleTextView_multipleText     = 0;
		public static final int MultipleTextView_multipleTextSize  = 1;
		public static final int MultipleTextView_multipleTextColor= 2;
		public static final int MultipleTextView_multiplePadding  = 3; // 倍数样式<3X>中间顺序
		public static final int MultipleTextView_basedMultipleHeight= 4;
		public static final int[] PullRefreshListView = { 0x7f010000 }; // PullRefreshListView
		public static final int PullRefreshListView_footerBackground= 0;
		public static final int[] RotateImageView = { 0x7f010012 };     // RotateImageView
		public static final int RotateImageView_degree            = 0;
		public static final int[] ScaleView = { 0x7f010001, 0x7f010002 }; // ScaleView
		public static final int ScaleView_viewWidth               = 0;
		public static final int ScaleView_viewHeight              = 1;
		public static final int[] ScoreView = { 0x7f01000f, 0x7f010010, 0x7f010011 }; // ScoreView
		public static final int ScoreView_fullDrawable            = 0;
		public static final int ScoreView_halfDrawable            = 1;
		public static final int ScoreView_noneDrawable            = 2;
		public static final int[] SearchBar = {
			0x7f010037,
			0x7f010038,
			0x7f010039,
			0x7f01003a,
			0x7f01003b,
			0x7f01003c,
			0x7f01003d,
			0x7f01003e
		};                                                          // SearchBar
		public static final int SearchBar_searchDrawable          = 0;
		public static final int SearchBar_searchDrawableWidth     = 1;
		public static final int SearchBar_searchDrawableHeight    = 2;
		public static final int SearchBar_searchHint              = 3;
		public static final int SearchBar_searchHintColor         = 4;
		public static final int SearchBar_searchTextColor         = 5;
		public static final int SearchBar_searchClearButton       = 6;
		public static final int SearchBar_searchTextSize          = 7;
		public static final int[] TrailerView = {
			0x7f010027,
			0x7f010028,
			0x7f010029,
			0x7f01002a,
			0x7f01002b,
			0x7f01002c,
			0x7f01002d,
			0x7f01002e
		};                                                          // TrailerView
		public static final int TrailerView_playButton            = 0;
		public static final int TrailerView_playButtonGravity     = 1;
		public static final int TrailerView_playButtonWidth       = 2;
		public static final int TrailerView_playButtonHeight      = 3;
		public static final int TrailerView_playButtonMarginLeft  = 4;
		public static final int TrailerView_playButtonMarginTop   = 5;
		public static final int TrailerView_playButtonMarginRight = 6;
		public static final int TrailerView_playButtonMarginBottom= 7;
	}
}
