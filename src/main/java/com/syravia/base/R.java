package com.syravia.base;

public final class R {

    public static final class attr {
        public static int auto_refresh_rolling_duration = 2130968663;
        public static int borderColor = 2130968744;
        public static int borderWidth = 2130968747;
        public static int bottomLeftRadius = 2130968751;
        public static int bottomRightRadius = 2130968753;
        public static int cornerRadius = 2130969013;
        public static int etv_EllipsisHint = 2130969120;
        public static int etv_EnableToggle = 2130969121;
        public static int etv_GapToExpandHint = 2130969122;
        public static int etv_GapToShrinkHint = 2130969123;
        public static int etv_InitState = 2130969124;
        public static int etv_MaxLinesOnShrink = 2130969125;
        public static int etv_ToExpandHint = 2130969126;
        public static int etv_ToExpandHintColor = 2130969127;
        public static int etv_ToExpandHintColorBgPressed = 2130969128;
        public static int etv_ToExpandHintShow = 2130969129;
        public static int etv_ToShrinkHint = 2130969130;
        public static int etv_ToShrinkHintColor = 2130969131;
        public static int etv_ToShrinkHintColorBgPressed = 2130969132;
        public static int etv_ToShrinkHintShow = 2130969133;
        public static int fixed_content_bottom = 2130969171;
        public static int fixed_content_left = 2130969172;
        public static int fixed_content_right = 2130969173;
        public static int fixed_content_top = 2130969174;
        public static int header_type = 2130969246;
        public static int icv_et_bg_focus = 2130969310;
        public static int icv_et_bg_normal = 2130969311;
        public static int icv_et_divider_drawable = 2130969312;
        public static int icv_et_height = 2130969313;
        public static int icv_et_number = 2130969314;
        public static int icv_et_pwd = 2130969315;
        public static int icv_et_pwd_radius = 2130969316;
        public static int icv_et_text_color = 2130969317;
        public static int icv_et_text_size = 2130969318;
        public static int icv_et_width = 2130969319;
        public static int layout_content_fixed = 2130969452;
        public static int layout_type = 2130969470;
        public static int ll_borderColor = 2130969495;
        public static int ll_borderWidth = 2130969496;
        public static int ll_bottomLeftRadius = 2130969497;
        public static int ll_bottomRightRadius = 2130969498;
        public static int ll_cornerRadius = 2130969499;
        public static int ll_topLeftRadius = 2130969500;
        public static int ll_topRightRadius = 2130969501;
        public static int max_offset_bottom = 2130969599;
        public static int max_offset_left = 2130969600;
        public static int max_offset_right = 2130969601;
        public static int max_offset_top = 2130969602;
        public static int roll_back_duration = 2130969780;
        public static int scroll_content_view = 2130969796;
        public static int sticky_factor = 2130969916;
        public static int topLeftRadius = 2130970109;
        public static int topRightRadius = 2130970110;
        public static int trigger_offset_bottom = 2130970138;
        public static int trigger_offset_left = 2130970139;
        public static int trigger_offset_right = 2130970140;
        public static int trigger_offset_top = 2130970141;
        public static int trv_color = 2130970142;
        public static int trv_direction = 2130970143;
        public static int tspv_color = 2130970144;
        public static int tspv_percent = 2130970145;
        public static int tvBorderColor = 2130970147;
        public static int tvCustomSelectIcon = 2130970148;
        public static int tvFillColor = 2130970149;
        public static int tvFocusBorderColor = 2130970150;
        public static int tvIsCursor = 2130970151;
        public static int tvIsPwd = 2130970152;
        public static int tvLen = 2130970153;
        public static int tvMargin = 2130970154;
        public static int tvRadius = 2130970155;
        public static int tvStrokeWidth = 2130970156;
        public static int tvStyle = 2130970157;
        public static int tvTextColor = 2130970158;
        public static int tvTextSize = 2130970159;
        public static int tvUnCustomSelectIcon = 2130970160;
        public static int tvWidth = 2130970161;

        private attr() {
        }
    }

    public static final class color {
        public static int bg_gray = 2131099723;
        public static int bg_white = 2131099725;
        public static int black = 2131099726;
        public static int dialog_bg = 2131099836;
        public static int gray = 2131099852;
        public static int grey13 = 2131099853;
        public static int orange1 = 2131100515;
        public static int orange_30 = 2131100516;
        public static int positive_text_selector = 2131100524;
        public static int titile_bar_right_text_state = 2131100557;
        public static int transparent = 2131100560;
        public static int white = 2131100577;

        private color() {
        }
    }

    public static final class dimen {
        public static int navigation_bar_height = 2131166029;
        public static int status_bar_height = 2131166057;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int app_dialog_bg = 2131230842;
        public static int app_loading_bg = 2131230844;
        public static int arrow_back = 2131230845;
        public static int back = 2131230858;
        public static int cancel_button_selector = 2131230893;
        public static int input_bg3 = 2131231206;
        public static int refresh_icon = 2131231334;
        public static int sure_button_selector = 2131231355;

        private drawable() {
        }
    }

    public static final class id {
        public static int bottom = 2131361943;
        public static int common_loadmore_iv_loading = 2131362058;
        public static int common_loadmore_loading = 2131362059;
        public static int common_loadmore_tv_all = 2131362060;
        public static int common_loadmore_tv_fail = 2131362061;
        public static int common_loadmore_tv_loading = 2131362062;
        public static int content = 2131362072;
        public static int customStyle = 2131362097;
        public static int defaultStyle = 2131362108;
        public static int edge_bottom = 2131362161;
        public static int edge_left = 2131362162;
        public static int edge_right = 2131362163;
        public static int edge_top = 2131362164;
        public static int expand = 2131362242;
        public static int iv_back = 2131362348;
        public static int left = 2131362358;
        public static int left_text = 2131362360;
        public static int lineStyle = 2131362371;
        public static int refresh_icon = 2131362588;
        public static int right = 2131362604;
        public static int right_button = 2131362607;
        public static int right_icon = 2131362608;
        public static int right_text = 2131362610;
        public static int shrink = 2131362671;
        public static int startEndRadiusStyle = 2131362707;
        public static int title_bar = 2131362795;
        public static int top = 2131362800;
        public static int tv_title = 2131362839;
        public static int weChatPayStyle = 2131362881;
        public static int webView = 2131362885;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_webview = 2131558461;
        public static int app_loading_dialog = 2131558467;
        public static int common_loadmore_layout = 2131558475;
        public static int pull_refresh_header = 2131558654;
        public static int title_bar = 2131558669;

        private layout() {
        }
    }

    public static final class raw {
        public static int loading_white = 2131820552;

        private raw() {
        }
    }

    public static final class string {
        public static int cancel = 2131886147;
        public static int loadmore_state_fail = 2131886383;
        public static int loadmore_state_loading = 2131886384;
        public static int loadmore_state_no_more = 2131886385;
        public static int msg_time_yesterday = 2131886434;
        public static int save = 2131886550;
        public static int the_network_connection_was_lost = 2131886592;
        public static int to_expand_hint = 2131886609;
        public static int to_shrink_hint = 2131886610;

        private string() {
        }
    }

    public static final class style {
        public static int AppDialog = 2131951628;
        public static int BottomSheetDialog = 2131951912;
        public static int BottomSheetDialogAdjustPan = 2131951913;
        public static int BottomSheetStyleWrapper = 2131951914;

        private style() {
        }
    }

    public static final class styleable {
        public static int EasyPullLayout_LayoutParams_layout_content_fixed;
        public static int EasyPullLayout_auto_refresh_rolling_duration;
        public static int ExpandableTextView_etv_EllipsisHint;
        public static int InputCodeView_tvBorderColor;
        public static int PullRefreshView_collapsed_final_height;
        public static int RoundCornerConstraintLayout_borderColor;
        public static int RoundCornerLinearLayout_ll_borderColor;
        public static int TriangleView_trv_color;
        public static int Tspv_tspv_color;
        public static int VerificationCodeView_icv_et_bg_focus;
        public static int[] EasyPullLayout = {R.attr.auto_refresh_rolling_duration, R.attr.fixed_content_bottom, R.attr.fixed_content_left, R.attr.fixed_content_right, R.attr.fixed_content_top, R.attr.max_offset_bottom, R.attr.max_offset_left, R.attr.max_offset_right, R.attr.max_offset_top, R.attr.roll_back_duration, R.attr.sticky_factor, R.attr.trigger_offset_bottom, R.attr.trigger_offset_left, R.attr.trigger_offset_right, R.attr.trigger_offset_top};
        public static int EasyPullLayout_fixed_content_bottom = 1;
        public static int EasyPullLayout_fixed_content_left = 2;
        public static int EasyPullLayout_fixed_content_right = 3;
        public static int EasyPullLayout_fixed_content_top = 4;
        public static int EasyPullLayout_max_offset_bottom = 5;
        public static int EasyPullLayout_max_offset_left = 6;
        public static int EasyPullLayout_max_offset_right = 7;
        public static int EasyPullLayout_max_offset_top = 8;
        public static int EasyPullLayout_roll_back_duration = 9;
        public static int EasyPullLayout_sticky_factor = 10;
        public static int EasyPullLayout_trigger_offset_bottom = 11;
        public static int EasyPullLayout_trigger_offset_left = 12;
        public static int EasyPullLayout_trigger_offset_right = 13;
        public static int EasyPullLayout_trigger_offset_top = 14;
        public static int[] EasyPullLayout_LayoutParams = {R.attr.layout_content_fixed, R.attr.layout_type};
        public static int EasyPullLayout_LayoutParams_layout_type = 1;
        public static int ExpandableTextView_etv_EnableToggle = 1;
        public static int ExpandableTextView_etv_GapToExpandHint = 2;
        public static int ExpandableTextView_etv_GapToShrinkHint = 3;
        public static int ExpandableTextView_etv_InitState = 4;
        public static int ExpandableTextView_etv_MaxLinesOnShrink = 5;
        public static int ExpandableTextView_etv_ToExpandHint = 6;
        public static int ExpandableTextView_etv_ToExpandHintColor = 7;
        public static int ExpandableTextView_etv_ToExpandHintColorBgPressed = 8;
        public static int ExpandableTextView_etv_ToExpandHintShow = 9;
        public static int ExpandableTextView_etv_ToShrinkHint = 10;
        public static int ExpandableTextView_etv_ToShrinkHintColor = 11;
        public static int ExpandableTextView_etv_ToShrinkHintColorBgPressed = 12;
        public static int ExpandableTextView_etv_ToShrinkHintShow = 13;
        public static int InputCodeView_tvCustomSelectIcon = 1;
        public static int InputCodeView_tvFillColor = 2;
        public static int InputCodeView_tvFocusBorderColor = 3;
        public static int InputCodeView_tvIsCursor = 4;
        public static int InputCodeView_tvIsPwd = 5;
        public static int InputCodeView_tvLen = 6;
        public static int InputCodeView_tvMargin = 7;
        public static int InputCodeView_tvRadius = 8;
        public static int InputCodeView_tvStrokeWidth = 9;
        public static int InputCodeView_tvStyle = 10;
        public static int InputCodeView_tvTextColor = 11;
        public static int InputCodeView_tvTextSize = 12;
        public static int InputCodeView_tvUnCustomSelectIcon = 13;
        public static int InputCodeView_tvWidth = 14;
        public static int PullRefreshView_header_type = 1;
        public static int PullRefreshView_scroll_content_view = 2;
        // The first entry is an attribute declared outside this module.
        public static int[] PullRefreshView = {2130968893, R.attr.header_type, R.attr.scroll_content_view};
        public static int[] RoundCornerConstraintLayout = {R.attr.borderColor, R.attr.borderWidth, R.attr.bottomLeftRadius, R.attr.bottomRightRadius, R.attr.cornerRadius, R.attr.topLeftRadius, R.attr.topRightRadius};
        public static int RoundCornerConstraintLayout_borderWidth = 1;
        public static int RoundCornerConstraintLayout_bottomLeftRadius = 2;
        public static int RoundCornerConstraintLayout_bottomRightRadius = 3;
        public static int RoundCornerConstraintLayout_cornerRadius = 4;
        public static int RoundCornerConstraintLayout_topLeftRadius = 5;
        public static int RoundCornerConstraintLayout_topRightRadius = 6;
        public static int[] RoundCornerLinearLayout = {R.attr.ll_borderColor, R.attr.ll_borderWidth, R.attr.ll_bottomLeftRadius, R.attr.ll_bottomRightRadius, R.attr.ll_cornerRadius, R.attr.ll_topLeftRadius, R.attr.ll_topRightRadius};
        public static int RoundCornerLinearLayout_ll_borderWidth = 1;
        public static int RoundCornerLinearLayout_ll_bottomLeftRadius = 2;
        public static int RoundCornerLinearLayout_ll_bottomRightRadius = 3;
        public static int RoundCornerLinearLayout_ll_cornerRadius = 4;
        public static int RoundCornerLinearLayout_ll_topLeftRadius = 5;
        public static int RoundCornerLinearLayout_ll_topRightRadius = 6;
        public static int TriangleView_trv_direction = 1;
        public static int[] TriangleView = {R.attr.trv_color, R.attr.trv_direction};
        public static int Tspv_tspv_percent = 1;
        public static int[] Tspv = {R.attr.tspv_color, R.attr.tspv_percent};
        public static int VerificationCodeView_icv_et_bg_normal = 1;
        public static int VerificationCodeView_icv_et_divider_drawable = 2;
        public static int VerificationCodeView_icv_et_height = 3;
        public static int VerificationCodeView_icv_et_number = 4;
        public static int VerificationCodeView_icv_et_pwd = 5;
        public static int VerificationCodeView_icv_et_pwd_radius = 6;
        public static int VerificationCodeView_icv_et_text_color = 7;
        public static int VerificationCodeView_icv_et_text_size = 8;
        public static int VerificationCodeView_icv_et_width = 9;
        public static int[] VerificationCodeView = {R.attr.icv_et_bg_focus, R.attr.icv_et_bg_normal, R.attr.icv_et_divider_drawable, R.attr.icv_et_height, R.attr.icv_et_number, R.attr.icv_et_pwd, R.attr.icv_et_pwd_radius, R.attr.icv_et_text_color, R.attr.icv_et_text_size, R.attr.icv_et_width};
        public static int[] InputCodeView = {R.attr.tvBorderColor, R.attr.tvCustomSelectIcon, R.attr.tvFillColor, R.attr.tvFocusBorderColor, R.attr.tvIsCursor, R.attr.tvIsPwd, R.attr.tvLen, R.attr.tvMargin, R.attr.tvRadius, R.attr.tvStrokeWidth, R.attr.tvStyle, R.attr.tvTextColor, R.attr.tvTextSize, R.attr.tvUnCustomSelectIcon, R.attr.tvWidth};
        public static int[] ExpandableTextView = {R.attr.etv_EllipsisHint, R.attr.etv_EnableToggle, R.attr.etv_GapToExpandHint, R.attr.etv_GapToShrinkHint, R.attr.etv_InitState, R.attr.etv_MaxLinesOnShrink, R.attr.etv_ToExpandHint, R.attr.etv_ToExpandHintColor, R.attr.etv_ToExpandHintColorBgPressed, R.attr.etv_ToExpandHintShow, R.attr.etv_ToShrinkHint, R.attr.etv_ToShrinkHintColor, R.attr.etv_ToShrinkHintColorBgPressed, R.attr.etv_ToShrinkHintShow};

        private styleable() {
        }
    }
}
