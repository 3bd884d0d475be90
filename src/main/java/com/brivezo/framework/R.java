package com.brivezo.framework;

public final class R {
    public static final class attr {
        public static final int checkedButton=2130771981;
        public static final int groupOrientation=2130771982;
        public static final int fullDrawable=2130771983;
        public static final int halfDrawable=2130771984;
        public static final int noneDrawable=2130771985;
        public static final int degree=2130771986;
        public static final int clearButton=2130771987;
        public static final int drawSelectorOnTop=2130771988;
        public static final int listSelector=2130771989;
        public static final int scrollingCache=2130771990;
        public static final int textFilterEnabled=2130771991;
        public static final int cacheColorHint=2130771992;
        public static final int fastScrollEnabled=2130771993;
        public static final int smoothScrollbar=2130771994;
        public static final int horizontalSpacing=2130771995;
        public static final int verticalSpacing=2130771996;
        public static final int stretchMode=2130771997;
        public static final int rowHeight=2130771998;
        public static final int numRows=2130771999;
        public static final int gravity=2130772000;
        public static final int entries=2130772001;
        public static final int divider=2130772002;
        public static final int dividerWidth=2130772003;
        public static final int choiceMode=2130772004;
        public static final int footerDividersEnabled=2130772005;
        public static final int headerDividersEnabled=2130772006;
        public static final int playButton=2130772007;
        public static final int playButtonGravity=2130772008;
        public static final int playButtonWidth=2130772009;
        public static final int playButtonHeight=2130772010;
        public static final int playButtonMarginLeft=2130772011;
        public static final int playButtonMarginTop=2130772012;
        public static final int playButtonMarginRight=2130772013;
        public static final int playButtonMarginBottom=2130772014;
        public static final int originView=2130772015;
        public static final int flipedView=2130772016;
        public static final int isAnimated=2130772017;
        public static final int isFlipped=2130772018;
        public static final int flipDuration=2130772019;
        public static final int flipInterpolator=2130772020;
        public static final int flipRotations=2130772021;
        public static final int reverseRotation=2130772022;
        public static final int searchDrawable=2130772023;
        public static final int searchDrawableWidth=2130772024;
        public static final int searchDrawableHeight=2130772025;
        public static final int searchHint=2130772026;
        public static final int searchHintColor=2130772027;
        public static final int searchTextColor=2130772028;
        public static final int searchClearButton=2130772029;
        public static final int searchTextSize=2130772030;
        public static final int multipleText=2130772031;
        public static final int multipleTextSize=2130772032;
        public static final int multipleTextColor=2130772033;
        public static final int multiplePadding=2130772034;
        public static final int basedMultipleHeight=2130772035;
        public static final int buttonDirection=2130771971;
        public static final int buttonChecked=2130771972;
        public static final int buttonPadding=2130771973;
        public static final int buttonDrawable=2130771974;
        public static final int buttonWidth=2130771975;
        public static final int buttonHeight=2130771976;
        public static final int imageDrawable=2130771978;
        public static final int imagePadding=2130771977;
        public static final int imageWidth=2130771979;
        public static final int imageHeight=2130771980;
        public static final int viewWidth=2130771969;
        public static final int viewHeight=2130771970;
        public static final int footerBackground=2130771968;
    }
    public static final class anim {
        public static final int lib_core_slide_in_bottom_enter_d200=2130968576;
        public static final int lib_core_slide_in_top_enter_d200=2130968577;
        public static final int lib_core_slide_out_bottom_exit_d150=2130968578;
        public static final int lib_core_slide_out_top_exit_d150=2130968579;
        public static final int lib_core_zoom_in_center_enter_overshoot_d300=2130968580;
        public static final int lib_core_zoom_in_fade_in_center_enter_d200=2130968581;
        public static final int lib_core_zoom_in_top_enter_d200=2130968582;
        public static final int lib_core_zoom_out_fade_out_center_exit_d150=2130968583;
        public static final int lib_core_zoom_out_top_exit_d200=2130968584;
    }
    public static final class bool {
        public static final int default_fiv_isAnimated=2131361792;
        public static final int default_fiv_isFlipped=2131361793;
        public static final int default_fiv_isRotationReversed=2131361794;
    }
    public static final class color {
        public static final int transparent=2131099648;
        public static final int white=2131099649;
        public static final int black=2131099650;
        public static final int red=2131099651;
        public static final int green=2131099652;
        public static final int blue=2131099653;
        public static final int yellow=2131099654;
        public static final int purple=2131099655;
        public static final int aqua=2131099656;
        public static final int blue_holo_light=2131099659;
        public static final int btn_pressed_default=2131099660;
        public static final int pull_refresh_header_text_color=2131099661;
        public static final int pull_refresh_no_data_text_color=2131099662;
        public static final int pull_refresh_loading_text_color=2131099663;
        public static final int pull_refresh_footer_text_color=2131099664;
        public static final int lib_core_alert_dialog_message_color=2131099665;
        public static final int silver=2131099658;
        public static final int gray=2131099657;
    }
    public static final class dimen {
        public static final int dimen_pixel_one=2131165184;
        public static final int lib_core_alert_dialog_message_size=2131165185;
        public static final int lib_core_alert_dialog_button_size=2131165186;
        public static final int lib_core_pull_refresh_header_height=2131165187;
        public static final int pull_refresh_footer_text_size=2131165188;
        public static final int pull_refresh_header_text_size=2131165189;
        public static final int pull_refresh_loading_text_size=2131165190;
        public static final int pull_refresh_no_data_text_size=2131165191;
    }
    public static final class drawable {
        public static final int lib_core_loading_default=2130837604;
        public static final int lib_core_edit_text_clear_button=2130837601;
        public static final int lib_core_bg_progress_dialog_default=2130837600;
        public static final int lib_core_alert_dialog_background=2130837595;
        public static final int lib_core_alert_dialog_button_background=2130837596;
        public static final int lib_core_alert_dialog_button_color=2130837597;
        public static final int lib_core_alert_dialog_divider=2130837598;
        public static final int lib_core_alert_dialog_divider_vertical=2130837599;
        public static final int lib_core_progress_large=2130837605;
        public static final int lib_core_progress_large_default=2130837606;
        public static final int lib_core_progress_small=2130837607;
        public static final int lib_core_progress_small_default=2130837608;
        public static final int lib_core_horizontal_progress_bar=2130837602;
        public static final int lib_core_horizontal_progress_loading=2130837603;
        public static final int lib_core_pull_to_refresh_arrow=2130837609;
        public static final int lib_core_pull_to_refresh_arrow_up=2130837610;
    }
    public static final class id {
        public static final int footer_content=2131034316;
        public static final int footer_state_text_view=2131034317;
        public static final int footer_progress_bar=2131034318;
        public static final int tv_load_more=2131034321;
        public static final int progress_loading_more=2131034319;
        public static final int tv_loading_more=2131034320;
        public static final int lay_pull_header=2131034322;
        public static final int iv_pull_arrow=2131034325;
        public static final int pull_progress_bar=2131034324;
        public static final int tv_pull_state=2131034323;
        public static final int lay_progress_loading=2131034326;
        public static final int tv_loading=2131034327;
        public static final int lay_no_data_tip=2131034328;
        public static final int tv_no_data_tip=2131034170;
        public static final int pull_to_refresh_header=2131034329;
        public static final int adapter_view_holder=2131034122;
        public static final int adapter_image_view=2131034123;
        public static final int adapter_image_view_url=2131034124;
        public static final int first=2131034125;
        public static final int second=2131034126;
        public static final int third=2131034127;
        public static final int forth=2131034128;
        public static final int fifth=2131034129;
        public static final int pull_to_load_progress=2131034331;
        public static final int pull_to_load_text=2131034330;
        public static final int pull_to_load_image=2131034332;
        public static final int iv_search=2131034333;
        public static final int edt_search=2131034334;
        public static final int lay_mask_image=2131034335;
        public static final int view_pager=2131034336;
        public static final int left=2131034114;
        public static final int right=2131034116;
        public static final int top=2131034115;
        public static final int bottom=2131034117;
        public static final int none=2131034118;
        public static final int x=2131034119;
        public static final int y=2131034120;
        public static final int z=2131034121;
        public static final int video_view=2131034295;
        public static final int lay_content=2131034136;
        public static final int lay_root=2131034135;
        public static final int view_divider=2131034167;
        public static final int lay_progress=2131034169;
        public static final int parent_panel=2131034296;
        public static final int title_panel=2131034297;
        public static final int icon=2131034298;
        public static final int title=2131034299;
        public static final int content_panel=2131034300;
        public static final int message_panel=2131034301;
        public static final int message=2131034302;
        public static final int lv=2131034303;
        public static final int button_panel=2131034304;
        public static final int view_divider_left=2131034306;
        public static final int btn_negative=2131034305;
        public static final int tv=2131034311;
        public static final int rbtn=2131034310;
        public static final int btn_neutral=2131034307;
        public static final int view_divider_right=2131034308;
        public static final int btn_positive=2131034309;
        public static final int lay_dialog_panel=2131034312;
        public static final int progress=2131034313;
        public static final int progress_percent=2131034314;
        public static final int progress_number=2131034315;
        public static final int wrap_content=2131034113;
        public static final int fill_parent=2131034112;
    }
    public static final class integer {
        public static final int default_fiv_duration=2131427328;
        public static final int default_fiv_rotations=2131427329;
    }
    public static final class layout {
        public static final int lib_core_pull_refresh_header=2130903089;
        public static final int lib_core_pull_refresh_footer_load_more=2130903088;
        public static final int lib_core_refresh_footer=2130903092;
        public static final int lib_core_pull_refresh_footer=2130903087;
        public static final int lib_core_pull_refresh_no_data_tips=2130903091;
        public static final int lib_core_pull_refresh_loading=2130903090;
        public static final int lib_core_widget_mask_image=2130903094;
        public static final int lib_core_search_bar=2130903093;
        public static final int lib_core_horizontal_progress_bar=2130903084;
        public static final int lib_core_loading_dialog_progress=2130903085;
        public static final int lib_core_progress_dialog_default=2130903086;
        public static final int lib_core_alert_dialog_default=2130903082;
        public static final int lib_core_alert_dialog_list_item=2130903083;
        public static final int lib_core_activity_video_player=2130903081;
    }
    public static final class string {
        public static final int title_alert_dialog_default=2131230720;
        public static final int loading_dialog_title_default=2131230721;
        public static final int mask_image_first_image=2131230722;
        public static final int mask_image_final_image=2131230723;
        public static final int pull_refresh_pull_label=2131230724;
        public static final int pull_refresh_release_to_refresh=2131230725;
        public static final int pull_refresh_loading_more=2131230726;
        public static final int pull_refresh_press_to_load_more=2131230727;
        public static final int pull_refresh_no_more_data=2131230728;
        public static final int pull_refresh_refreshing=2131230729;
        public static final int pull_refresh_no_data_tip=2131230730;
        public static final int pull_refresh_loading=2131230731;
        public static final int pull_refresh_no_data_default=2131230736;
        public static final int confirm=2131230737;
        public static final int cancel=2131230738;
        public static final int network_unable_default=2131230739;
        public static final int msg_loading_default=2131230740;
        public static final int msg_loading_wait=2131230741;
        public static final int hint_search_bar=2131230742;
        public static final int search=2131230743;
        public static final int pull_refresh_pull_to_load_more=2131230733;
        public static final int pull_refresh_release_load_more=2131230732;
        public static final int pull_refresh_footer_refreshing=2131230734;
        public static final int pull_refresh_footer_hint_load_more=2131230735;
    }
    public static final class style {
        public static final int Animation=2131296262;
        public static final int Animation_Dialog=2131296263;
        public static final int Animation_AlertDialog=2131296264;
        public static final int Animation_PopupWindow=2131296265;
        public static final int Animation_PopupWindow_TopEnter=2131296266;
        public static final int Animation_PopupWindow_TopExpand=2131296267;
        public static final int Widget=2131296268;
        public static final int Widget_ProgressBar_Large=2131296269;
        public static final int Widget_ProgressBar_Small=2131296270;
        public static final int Widget_ProgressBar_horizontal=2131296271;
        public static final int Widget_ProgressBar_Loading=2131296272;
        public static final int Widget_ListView=2131296273;
        public static final int Widget_ListView_NoDivider=2131296274;
        public static final int Widget_ListView_Expandable_NoDivider=2131296275;
        public static final int Widget_EditText_SingleLine=2131296276;
        public static final int Style=2131296256;
        public static final int Style_Dialog=2131296257;
        public static final int Style_Dialog_Progress=2131296258;
        public static final int Style_Dialog_FullScreen=2131296261;
        public static final int Style_AlertDialog=2131296259;
        public static final int Style_ProgressDialog=2131296260;
        public static final int Theme_DialogActivity=2131296277;
    }
    public static final class styleable {
        public static final int[] CheckBoxGroup = {
            2130771981, 2130771982
        };
        public static final int CheckBoxGroup_checkedButton = 0;
        public static final int CheckBoxGroup_groupOrientation = 1;
        public static final int[] ClearableEditText = {
            2130771987
        };
        public static final int ClearableEditText_clearButton = 0;
        public static final int[] CompoundTextView = {
            2130771971, 2130771972, 2130771973, 2130771974,
            2130771975, 2130771976, 2130771977, 2130771978,
            2130771979, 2130771980
        };
        public static final int CompoundTextView_buttonDirection = 0;
        public static final int CompoundTextView_buttonChecked = 1;
        public static final int CompoundTextView_buttonPadding = 2;
        public static final int CompoundTextView_buttonDrawable = 3;
        public static final int CompoundTextView_buttonWidth = 4;
        public static final int CompoundTextView_buttonHeight = 5;
        public static final int CompoundTextView_imageDrawable = 7;
        public static final int CompoundTextView_imagePadding = 6;
        public static final int CompoundTextView_imageWidth = 8;
        public static final int CompoundTextView_imageHeight = 9;
        public static final int[] FlipLayout = {
            2130772015, 2130772016, 2130772017, 2130772018,
            2130772019, 2130772020, 2130772021, 2130772022
        };
        public static final int FlipLayout_originView = 0;
        public static final int FlipLayout_flipedView = 1;
        public static final int FlipLayout_isAnimated = 2;
        public static final int FlipLayout_isFlipped = 3;
        public static final int FlipLayout_flipDuration = 4;
        public static final int FlipLayout_flipInterpolator = 5;
        public static final int FlipLayout_flipRotations = 6;
        public static final int FlipLayout_reverseRotation = 7;
        public static final int[] HAbsListView = {
            2130771988, 2130771989, 2130771990, 2130771991,
            2130771992, 2130771993, 2130771994
        };
        public static final int HAbsListView_drawSelectorOnTop = 0;
        public static final int HAbsListView_listSelector = 1;
        public static final int HAbsListView_scrollingCache = 2;
        public static final int HAbsListView_textFilterEnabled = 3;
        public static final int HAbsListView_cacheColorHint = 4;
        public static final int HAbsListView_fastScrollEnabled = 5;
        public static final int HAbsListView_smoothScrollbar = 6;
        public static final int[] HGridView = {
            2130771995, 2130771996, 2130771997, 2130771998,
            2130771999, 2130772000
        };
        public static final int HGridView_horizontalSpacing = 0;
        public static final int HGridView_verticalSpacing = 1;
        public static final int HGridView_stretchMode = 2;
        public static final int HGridView_rowHeight = 3;
        public static final int HGridView_numRows = 4;
        public static final int HGridView_gravity = 5;
        public static final int[] HListView = {
            2130772001, 2130772002, 2130772003, 2130772004,
            2130772005, 2130772006
        };
        public static final int HListView_entries = 0;
        public static final int HListView_divider = 1;
        public static final int HListView_dividerWidth = 2;
        public static final int HListView_choiceMode = 3;
        public static final int HListView_footerDividersEnabled = 4;
        public static final int HListView_headerDividersEnabled = 5;
        public static final int[] MultipleTextView = {
            2130772031, 2130772032, 2130772033, 2130772034,
            2130772035
        };
        public static final int MultipleTextView_multipleText = 0;
        public static final int MultipleTextView_multipleTextSize = 1;
        public static final int MultipleTextView_multipleTextColor = 2;
        public static final int MultipleTextView_multiplePadding = 3;
        public static final int MultipleTextView_basedMultipleHeight = 4;
        public static final int[] PullRefreshListView = {
            2130771968
        };
        public static final int PullRefreshListView_footerBackground = 0;
        public static final int[] RotateImageView = {
            2130771986
        };
        public static final int RotateImageView_degree = 0;
        public static final int[] ScaleView = {
            2130771969, 2130771970
        };
        public static final int ScaleView_viewWidth = 0;
        public static final int ScaleView_viewHeight = 1;
        public static final int[] ScoreView = {
            2130771983, 2130771984, 2130771985
        };
        public static final int ScoreView_fullDrawable = 0;
        public static final int ScoreView_halfDrawable = 1;
        public static final int ScoreView_noneDrawable = 2;
        public static final int[] SearchBar = {
            2130772023, 2130772024, 2130772025, 2130772026,
            2130772027, 2130772028, 2130772029, 2130772030
        };
        public static final int SearchBar_searchDrawable = 0;
        public static final int SearchBar_searchDrawableWidth = 1;
        public static final int SearchBar_searchDrawableHeight = 2;
        public static final int SearchBar_searchHint = 3;
        public static final int SearchBar_searchHintColor = 4;
        public static final int SearchBar_searchTextColor = 5;
        public static final int SearchBar_searchClearButton = 6;
        public static final int SearchBar_searchTextSize = 7;
        public static final int[] TrailerView = {
            2130772007, 2130772008, 2130772009, 2130772010,
            2130772011, 2130772012, 2130772013, 2130772014
        };
        public static final int TrailerView_playButton = 0;
        public static final int TrailerView_playButtonGravity = 1;
        public static final int TrailerView_playButtonWidth = 2;
        public static final int TrailerView_playButtonHeight = 3;
        public static final int TrailerView_playButtonMarginLeft = 4;
        public static final int TrailerView_playButtonMarginTop = 5;
        public static final int TrailerView_playButtonMarginRight = 6;
        public static final int TrailerView_playButtonMarginBottom = 7;
    }
}
