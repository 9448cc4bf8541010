package com.obvelix.app;

/**
 * Resource IDs for the app.
 */
public final class R {
    /**
     * Animation resources.
     */
    public static final class anim {
        private anim() {}

        public static int no_anim = 2130772012;
    }

    /**
     * Attribute resources.
     */
    public static final class attr {
        private attr() {}

        public static int checkText = 2130968823;
        public static int collapsed_final_height = 2130968893;
        public static int header_type = 2130969246;
        public static int iconSize = 2130969305;
        public static int scroll_content_view = 2130969796;
        public static int type = 2130970162;
        public static int wlvBackgroundColor = 2130970213;
        public static int wlvFineLineWidth = 2130970214;
        public static int wlvLineColor = 2130970215;
        public static int wlvMoveSpeed = 2130970216;
        public static int wlvSamplingSize = 2130970217;
        public static int wlvSensibility = 2130970218;
        public static int wlvThickLineWidth = 2130970219;
    }

    /**
     * Color resources.
     */
    public static final class color {
        private color() {}

        public static int BG1 = 2131099648;
        public static int BGGradient = 2131099649;
        public static int BGGrey = 2131099650;
        public static int BtnCT1 = 2131099651;
        public static int BtnGrey = 2131099652;
        public static int BtnLine = 2131099653;
        public static int CB_1 = 2131099654;
        public static int CB_2 = 2131099655;
        public static int CB_3 = 2131099656;
        public static int CB_4 = 2131099657;
        public static int CB_5 = 2131099658;
        public static int CB_6 = 2131099659;
        public static int CB_7 = 2131099660;
        public static int CH_1 = 2131099661;
        public static int CH_2 = 2131099662;
        public static int CH_3 = 2131099663;
        public static int CH_4 = 2131099664;
        public static int CH_csv = 2131099665;
        public static int CH_doc = 2131099666;
        public static int CH_pdf = 2131099667;
        public static int CH_ppt = 2131099668;
        public static int CM = 2131099669;
        public static int CT1 = 2131099670;
        public static int CT2 = 2131099671;
        public static int CT3 = 2131099672;
        public static int CTT = 2131099673;
        public static int DivLine = 2131099674;
        public static int Drawer = 2131099675;
        public static int Invalid = 2131099676;
        public static int LineWord = 2131099677;
        public static int Link = 2131099678;
        public static int QuoteWord = 2131099679;
        public static int SPL1 = 2131099680;
        public static int Tag = 2131099681;
        public static int Toast = 2131099682;
        public static int bg_img_placeholder = 2131099724;
        public static int black = 2131099726;
        public static int black_0 = 2131099727;
        public static int black_1 = 2131099728;
        public static int black_10 = 2131099729;
        public static int black_15 = 2131099730;
        public static int black_2 = 2131099731;
        public static int black_20 = 2131099732;
        public static int black_25 = 2131099733;
        public static int black_3 = 2131099734;
        public static int black_30 = 2131099735;
        public static int black_35 = 2131099736;
        public static int black_4 = 2131099737;
        public static int black_40 = 2131099738;
        public static int black_5 = 2131099739;
        public static int black_50 = 2131099740;
        public static int black_6 = 2131099741;
        public static int black_60 = 2131099742;
        public static int black_7 = 2131099743;
        public static int black_70 = 2131099744;
        public static int black_8 = 2131099745;
        public static int black_80 = 2131099746;
        public static int black_88 = 2131099747;
        public static int black_90 = 2131099748;
        public static int dialog_bg = 2131099836;
        public static int my_tab_select_no = 2131100510;
        public static int my_tab_select_yes = 2131100511;
        public static int post_success_shadow_end = 2131100525;
        public static int post_success_shadow_start = 2131100526;
        public static int purple_200 = 2131100535;
        public static int purple_500 = 2131100536;
        public static int purple_700 = 2131100537;
        public static int red = 2131100538;
        public static int result_tab_select_no = 2131100539;
        public static int result_tab_select_yes = 2131100540;
        public static int select_word_color = 2131100547;
        public static int tab_text_selector = 2131100554;
        public static int teal_200 = 2131100555;
        public static int teal_700 = 2131100556;
        public static int transparent = 2131100560;
        public static int unable_color = 2131100561;
        public static int white = 2131100577;
        public static int yellow_01 = 2131100578;
    }

    /**
     * Dimension resources.
     */
    public static final class dimen {
        private dimen() {}

        public static int answer_bottom_height = 2131165266;
        public static int answer_bottom_padding = 2131165267;
        public static int answer_float_bottom_translate = 2131165268;
        public static int collapse_transition_y = 2131165276;
        public static int expend_transition_y = 2131165389;
        public static int float_select_word_triangle_width = 2131165393;
        public static int graphic_card_image_list_height = 2131165394;
        public static int markdown_block_bottom_margin = 2131165793;
        public static int search_page_tab_height = 2131166049;
    }

    /**
     * Drawable resources.
     */
    public static final class drawable {
        private drawable() {}

        public static int add_history = 2131230839;
        public static int ai_redo = 2131230840;
        public static int all_delete = 2131230841;
        public static int app_icon_small = 2131230843;
        public static int arrow_down = 2131230846;
        public static int arrow_north_east = 2131230847;
        public static int arrow_north_west = 2131230848;
        public static int arrow_right = 2131230849;
        public static int arrow_right1 = 2131230850;
        public static int arrow_right2 = 2131230851;
        public static int arrow_right_unable = 2131230852;
        public static int arrow_up = 2131230853;
        public static int ask_more_bg = 2131230854;
        public static int avatar_circle = 2131230855;
        public static int back = 2131230858;
        public static int back2 = 2131230859;
        public static int bg_answer_botton_input_action = 2131230860;
        public static int bg_black_round = 2131230861;
        public static int bg_btn_confirm = 2131230862;
        public static int bg_chat_message_image = 2131230863;
        public static int bg_denied_content = 2131230864;
        public static int bg_details_btn = 2131230865;
        public static int bg_feedback_input = 2131230867;
        public static int bg_my_follow_up_tip = 2131230868;
        public static int bg_page_gradient = 2131230869;
        public static int bg_post_area = 2131230870;
        public static int bg_post_btn_grey = 2131230871;
        public static int bg_select_word_tip = 2131230872;
        public static int bg_skeleton_item = 2131230873;
        public static int bg_source_shadow_bottom = 2131230874;
        public static int bg_source_shadow_top = 2131230875;
        public static int bg_stop_generate = 2131230876;
        public static int bg_thumb = 2131230877;
        public static int bg_title_icon = 2131230878;
        public static int bluesky = 2131230879;
        public static int bottom_dialog_bg = 2131230880;
        public static int bottom_sheet_bg = 2131230881;
        public static int brand1 = 2131230882;
        public static int brand2 = 2131230883;
        public static int browser = 2131230884;
        public static int cancel_speech = 2131230894;
        public static int cancel_speech_sure = 2131230895;
        public static int change_bg = 2131230896;
        public static int channel_banner_bg = 2131230897;
        public static int channel_bottom_bg = 2131230898;
        public static int channel_top_bg = 2131230899;
        public static int clear_input = 2131230900;
        public static int close = 2131230901;
        public static int close2 = 2131230902;
        public static int collect3 = 2131230903;
        public static int collected = 2131230904;
        public static int color_0 = 2131230905;
        public static int color_1 = 2131230906;
        public static int color_10 = 2131230907;
        public static int color_11 = 2131230908;
        public static int color_12 = 2131230909;
        public static int color_13 = 2131230910;
        public static int color_14 = 2131230911;
        public static int color_15 = 2131230912;
        public static int color_16 = 2131230913;
        public static int color_17 = 2131230914;
        public static int color_18 = 2131230915;
        public static int color_19 = 2131230916;
        public static int color_2 = 2131230917;
        public static int color_20 = 2131230918;
        public static int color_21 = 2131230919;
        public static int color_22 = 2131230920;
        public static int color_23 = 2131230921;
        public static int color_24 = 2131230922;
        public static int color_25 = 2131230923;
        public static int color_26 = 2131230924;
        public static int color_27 = 2131230925;
        public static int color_28 = 2131230926;
        public static int color_29 = 2131230927;
        public static int color_3 = 2131230928;
        public static int color_30 = 2131230929;
        public static int color_31 = 2131230930;
        public static int color_32 = 2131230931;
        public static int color_33 = 2131230932;
        public static int color_34 = 2131230933;
        public static int color_35 = 2131230934;
        public static int color_36 = 2131230935;
        public static int color_37 = 2131230936;
        public static int color_38 = 2131230937;
        public static int color_39 = 2131230938;
        public static int color_4 = 2131230939;
        public static int color_5 = 2131230940;
        public static int color_6 = 2131230941;
        public static int color_7 = 2131230942;
        public static int color_8 = 2131230943;
        public static int color_9 = 2131230944;
        public static int copy_link = 2131230989;
        public static int corner_bg1 = 2131230990;
        public static int cursor_shape = 2131230991;
        public static int delete = 2131230992;
        public static int delete_account = 2131230993;
        public static int delete_history = 2131230994;
        public static int dialog_bar = 2131231000;
        public static int dialog_top_thumb_bg = 2131231001;
        public static int discord = 2131231002;
        public static int dot_circle = 2131231003;
        public static int edit_profile_bg = 2131231004;
        public static int email_login_bg = 2131231005;
        public static int facebook = 2131231087;
        public static int favorite_colorful = 2131231088;
        public static int favorite_no = 2131231089;
        public static int free_access = 2131231090;
        public static int google_login = 2131231091;
        public static int gray_bg = 2131231096;
        public static int gray_foreground_selector = 2131231097;
        public static int gray_foreground_selector2 = 2131231098;
        public static int gray_foreground_selector3 = 2131231099;
        public static int gray_foreground_selector_mid2 = 2131231100;
        public static int grayscale_0 = 2131231101;
        public static int grayscale_1 = 2131231102;
        public static int grayscale_10 = 2131231103;
        public static int grayscale_11 = 2131231104;
        public static int grayscale_12 = 2131231105;
        public static int grayscale_13 = 2131231106;
        public static int grayscale_14 = 2131231107;
        public static int grayscale_15 = 2131231108;
        public static int grayscale_16 = 2131231109;
        public static int grayscale_17 = 2131231110;
        public static int grayscale_18 = 2131231111;
        public static int grayscale_19 = 2131231112;
        public static int grayscale_2 = 2131231113;
        public static int grayscale_20 = 2131231114;
        public static int grayscale_21 = 2131231115;
        public static int grayscale_22 = 2131231116;
        public static int grayscale_23 = 2131231117;
        public static int grayscale_24 = 2131231118;
        public static int grayscale_25 = 2131231119;
        public static int grayscale_26 = 2131231120;
        public static int grayscale_27 = 2131231121;
        public static int grayscale_28 = 2131231122;
        public static int grayscale_29 = 2131231123;
        public static int grayscale_3 = 2131231124;
        public static int grayscale_30 = 2131231125;
        public static int grayscale_31 = 2131231126;
        public static int grayscale_32 = 2131231127;
        public static int grayscale_33 = 2131231128;
        public static int grayscale_34 = 2131231129;
        public static int grayscale_35 = 2131231130;
        public static int grayscale_36 = 2131231131;
        public static int grayscale_37 = 2131231132;
        public static int grayscale_38 = 2131231133;
        public static int grayscale_39 = 2131231134;
        public static int grayscale_4 = 2131231135;
        public static int grayscale_5 = 2131231136;
        public static int grayscale_6 = 2131231137;
        public static int grayscale_7 = 2131231138;
        public static int grayscale_8 = 2131231139;
        public static int grayscale_9 = 2131231140;
        public static int history_empty_icon = 2131231141;
        public static int history_enter = 2131231142;
        public static int home_discover_gradient = 2131231143;
        public static int home_history_enter = 2131231144;
        public static int home_tab_layout_bg = 2131231145;
        public static int ic_stat_ic_notification = 2131231168;
        public static int icon_answer_error = 2131231169;
        public static int icon_arrow_right = 2131231170;
        public static int icon_btn_voice = 2131231172;
        public static int icon_btn_voice_home = 2131231173;
        public static int icon_calendar = 2131231174;
        public static int icon_details_arrow_more = 2131231175;
        public static int icon_details_top_share = 2131231176;
        public static int icon_down_collapse = 2131231177;
        public static int icon_download_img = 2131231178;
        public static int icon_float_source_dialog_web = 2131231179;
        public static int icon_goto_bottom = 2131231180;
        public static int icon_left_publish = 2131231181;
        public static int icon_link_sup = 2131231182;
        public static int icon_menu_copy = 2131231183;
        public static int icon_menu_search = 2131231184;
        public static int icon_menu_share_word = 2131231185;
        public static int icon_menu_source = 2131231186;
        public static int icon_my_follow_up_arrow = 2131231187;
        public static int icon_newshub_content = 2131231188;
        public static int icon_newshub_source = 2131231189;
        public static int icon_select_word_tip = 2131231190;
        public static int icon_source_arrow = 2131231191;
        public static int icon_source_inline = 2131231192;
        public static int icon_source_no_record = 2131231193;
        public static int icon_source_quote = 2131231194;
        public static int icon_subscribe_alarm_clock = 2131231195;
        public static int icon_subscribe_check = 2131231196;
        public static int icon_subscribe_check_light = 2131231197;
        public static int icon_text_img_quote = 2131231198;
        public static int icon_thumb_down = 2131231199;
        public static int icon_thumb_up = 2131231200;
        public static int icon_thumb_up_select = 2131231201;
        public static int input_action_arrow = 2131231203;
        public static int input_bg = 2131231204;
        public static int input_bg2 = 2131231205;
        public static int input_bg3 = 2131231206;
        public static int input_bg4 = 2131231207;
        public static int input_bg5 = 2131231208;
        public static int input_email_bg = 2131231209;
        public static int input_speech_button_bg = 2131231210;
        public static int input_speech_icon = 2131231211;
        public static int instagram = 2131231212;
        public static int like_colorful = 2131231213;
        public static int like_no = 2131231214;
        public static int liked = 2131231215;
        public static int line = 2131231216;
        public static int link = 2131231217;
        public static int link_bg = 2131231218;
        public static int linkedin = 2131231219;
        public static int login_bg = 2131231220;
        public static int login_from_default = 2131231221;
        public static int login_from_favorite = 2131231222;
        public static int login_from_history = 2131231223;
        public static int login_from_like = 2131231224;
        public static int login_from_my = 2131231225;
        public static int login_from_publish = 2131231226;
        public static int logo_back = 2131231227;
        public static int messenger = 2131231249;
        public static int more1 = 2131231259;
        public static int more2 = 2131231260;
        public static int more3 = 2131231261;
        public static int more_share = 2131231262;
        public static int news_tag_bg = 2131231301;
        public static int pause = 2131231315;
        public static int pinterest = 2131231320;
        public static int play = 2131231321;
        public static int play_error_icon = 2131231322;
        public static int pop_list_bg = 2131231323;
        public static int pop_up_bg = 2131231324;
        public static int poster = 2131231325;
        public static int pull_up_arrow = 2131231326;
        public static int radio_button_checked = 2131231327;
        public static int radio_button_unchecked = 2131231328;
        public static int radio_check_selector = 2131231329;
        public static int recommend_bg = 2131231330;
        public static int red_dot = 2131231331;
        public static int red_dot2 = 2131231332;
        public static int reddit = 2131231333;
        public static int refresh_icon = 2131231334;
        public static int renew = 2131231335;
        public static int save = 2131231336;
        public static int screenshot_area_bg = 2131231337;
        public static int screenshot_bottom_bg = 2131231338;
        public static int search1 = 2131231339;
        public static int search2 = 2131231340;
        public static int search3 = 2131231341;
        public static int search_icon = 2131231342;
        public static int search_icon1 = 2131231343;
        public static int search_icon2 = 2131231344;
        public static int selected = 2131231345;
        public static int selected_right = 2131231346;
        public static int settings = 2131231347;
        public static int share = 2131231348;
        public static int shimmer_bg = 2131231349;
        public static int snapchat = 2131231350;
        public static int source_link = 2131231351;
        public static int splash_logo = 2131231352;
        public static int star = 2131231353;
        public static int subscribe_bg = 2131231354;
        public static int swipe_up = 2131231356;
        public static int switch_bg_normal = 2131231357;
        public static int switch_bg_selected = 2131231358;
        public static int switch_language_arrow = 2131231359;
        public static int switch_language_bg = 2131231360;
        public static int switch_thumb = 2131231361;
        public static int switch_track = 2131231362;
        public static int tab_indicator1 = 2131231363;
        public static int tag_bg = 2131231364;
        public static int telegram = 2131231365;
        public static int theme_switch_bg = 2131231367;
        public static int theme_switch_bg_selected = 2131231368;
        public static int tiktok = 2131231369;
        public static int title_edit = 2131231370;
        public static int turn_bg = 2131231373;
        public static int upcoming_bg = 2131231374;
        public static int version_button_bg = 2131231376;
        public static int viber = 2131231377;
        public static int viewed = 2131231378;
        public static int voice_close = 2131231379;
        public static int voice_open = 2131231380;
        public static int webview_progressbar = 2131231381;
        public static int whats_app = 2131231382;
        public static int x = 2131231383;
    }

    /**
     * ID resources.
     */
    public static final class id {
        private id() {}

        public static int account = 2131361856;
        public static int account_delete_terms_content = 2131361857;
        public static int account_delete_terms_title = 2131361858;
        public static int account_layout = 2131361859;
        public static int account_tip = 2131361860;
        public static int action_rv = 2131361881;
        public static int add_history = 2131361886;
        public static int ai_generate_tip = 2131361889;
        public static int all_delete = 2131361895;
        public static int appBarLayout = 2131361906;
        public static int app_language_layout = 2131361907;
        public static int app_language_name = 2131361908;
        public static int app_language_tip = 2131361909;
        public static int arrow = 2131361911;
        public static int arrow_right = 2131361912;
        public static int ask_more = 2131361914;
        public static int avatar = 2131361922;
        public static int avatar_small = 2131361923;
        public static int back = 2131361924;
        public static int back_layout = 2131361925;
        public static int banner = 2131361926;
        public static int bar = 2131361929;
        public static int beago_ai = 2131361932;
        public static int bg = 2131361936;
        public static int bigText = 2131361938;
        public static int bizHeader = 2131361939;
        public static int blank = 2131361940;
        public static int bottomActionArea = 2131361944;
        public static int bottomArea = 2131361945;
        public static int bottomQuote = 2131361947;
        public static int bottomShadow = 2131361948;
        public static int bottomWhite = 2131361949;
        public static int bottom_layout = 2131361950;
        public static int bottom_views = 2131361952;
        public static int brand1 = 2131361958;
        public static int btnGot = 2131361964;
        public static int btnGotoBottom = 2131361965;
        public static int btnPost = 2131361966;
        public static int btnRedo = 2131361967;
        public static int btnRegenerate = 2131361968;
        public static int btnSend = 2131361969;
        public static int btnStopGenerate = 2131361970;
        public static int cancel_speech = 2131361982;
        public static int cancel_speech_sure = 2131361983;
        public static int change_button = 2131361995;
        public static int change_theme_layout = 2131361996;
        public static int change_theme_switch = 2131361997;
        public static int change_theme_tip = 2131361998;
        public static int channelBannerSubscribeBtn = 2131361999;
        public static int channelDescription = 2131362000;
        public static int channelName = 2131362001;
        public static int channel_arrow = 2131362002;
        public static int channel_bg = 2131362003;
        public static int channel_close = 2131362004;
        public static int channel_description = 2131362005;
        public static int channel_emoji = 2131362006;
        public static int channel_header_layout = 2131362007;
        public static int channel_icon = 2131362008;
        public static int channel_layout = 2131362009;
        public static int channel_layout_bg = 2131362010;
        public static int channel_name = 2131362011;
        public static int channel_name_layout = 2131362012;
        public static int channel_texts_layout = 2131362013;
        public static int channel_top_bg = 2131362014;
        public static int checkBoxArea = 2131362015;
        public static int chunk = 2131362020;
        public static int close = 2131362028;
        public static int closeArea = 2131362029;
        public static int closeMask = 2131362030;
        public static int codeTop = 2131362032;
        public static int code_input = 2131362033;
        public static int collapsable_layout = 2131362035;
        public static int collapseLongContent = 2131362037;
        public static int collapseLongPic = 2131362038;
        public static int collapseLongTypeArea = 2131362039;
        public static int collapseShortContent = 2131362040;
        public static int collapseShortPic = 2131362041;
        public static int collapseShortTextPic = 2131362042;
        public static int collapseShortTypeArea = 2131362043;
        public static int collectCon = 2131362044;
        public static int collected = 2131362045;
        public static int collected_count = 2131362046;
        public static int common_search_layout = 2131362063;
        public static int confirm = 2131362066;
        public static int container = 2131362071;
        public static int content = 2131362072;
        public static int contentArea = 2131362073;
        public static int content_length = 2131362075;
        public static int coordinatorLayout = 2131362079;
        public static int copy = 2131362080;
        public static int copyAction = 2131362081;
        public static int copyData = 2131362082;
        public static int copyLayout = 2131362083;
        public static int copyright = 2131362084;
        public static int count = 2131362086;
        public static int cover = 2131362088;
        public static int cover1 = 2131362089;
        public static int cover2 = 2131362090;
        public static int cover3 = 2131362091;
        public static int cursor = 2131362094;
        public static int day_mode = 2131362103;
        public static int debug_tip = 2131362104;
        public static int delete = 2131362110;
        public static int deletePostLayout = 2131362111;
        public static int delete_account_check_tip = 2131362112;
        public static int delete_account_icon = 2131362113;
        public static int delete_account_layout = 2131362114;
        public static int delete_all = 2131362115;
        public static int deniedContent = 2131362117;
        public static int denied_tip = 2131362118;
        public static int description = 2131362121;
        public static int description_tip = 2131362122;
        public static int divide = 2131362138;
        public static int divider = 2131362139;
        public static int done = 2131362142;
        public static int download = 2131362143;
        public static int download_tip = 2131362144;
        public static int editText = 2131362165;
        public static int edit_profile = 2131362166;
        public static int email_input = 2131362170;
        public static int email_login = 2131362171;
        public static int email_tip = 2131362172;
        public static int emptyLayout = 2131362174;
        public static int empty_text = 2131362175;
        public static int empty_tip = 2131362176;
        public static int endArrow = 2131362179;
        public static int errorArea = 2131362184;
        public static int errorImg = 2131362185;
        public static int errorTip = 2131362186;
        public static int error_tip = 2131362187;
        public static int expandArea = 2131362243;
        public static int expandTitle = 2131362244;
        public static int expendArrow = 2131362247;
        public static int favoriteAction = 2131362249;
        public static int feedback_layout = 2131362250;
        public static int firstImage = 2131362255;
        public static int firstImgArea = 2131362256;
        public static int footer = 2131362268;
        public static int free_access = 2131362271;
        public static int from = 2131362272;
        public static int function = 2131362276;
        public static int google_login = 2131362282;
        public static int gotoSource = 2131362286;
        public static int gradient = 2131362287;
        public static int header = 2131362295;
        public static int helped_people = 2131362297;
        public static int hint = 2131362301;
        public static int historyArea = 2131362302;
        public static int history_empty_icon = 2131362303;
        public static int history_enter = 2131362304;
        public static int history_list = 2131362305;
        public static int history_tip = 2131362306;
        public static int hold_to_talk = 2131362307;
        public static int home_nav_top = 2131362312;
        public static int icon = 2131362317;
        public static int iconArrow = 2131362318;
        public static int img = 2131362325;
        public static int imgArea = 2131362326;
        public static int imgAreaScrollView = 2131362327;
        public static int imgRecList = 2131362328;
        public static int inputDelete = 2131362334;
        public static int input_layout = 2131362335;
        public static int input_speech_button = 2131362336;
        public static int input_speech_button_bg = 2131362337;
        public static int introduction = 2131362339;
        public static int item_data = 2131362344;
        public static int item_deleted_tip = 2131362345;
        public static int language = 2131362353;
        public static int lastTitle = 2131362355;
        public static int lastUpdateTime = 2131362356;
        public static int likeAction = 2131362364;
        public static int likeDisLikeArea = 2131362365;
        public static int liked = 2131362366;
        public static int liked_count = 2131362367;
        public static int line = 2131362368;
        public static int link = 2131362373;
        public static int list = 2131362374;
        public static int loading = 2131362378;
        public static int loadingArea = 2131362379;
        public static int log_out_layout = 2131362381;
        public static int login_from_icon = 2131362382;
        public static int login_from_icon_default = 2131362383;
        public static int logo_back = 2131362384;
        public static int longTypeTitle = 2131362386;
        public static int main = 2131362389;
        public static int more = 2131362432;
        public static int moreAction = 2131362433;
        public static int name = 2131362461;
        public static int newSourceTip = 2131362473;
        public static int news_refs_container = 2131362474;
        public static int nextChunk = 2131362475;
        public static int nickName_length = 2131362476;
        public static int nickName_tip = 2131362477;
        public static int night_mode = 2131362478;
        public static int nikeName = 2131362479;
        public static int nikeName_input = 2131362480;
        public static int noMore = 2131362481;
        public static int noRecord = 2131362482;
        public static int normalText = 2131362487;
        public static int not_now = 2131362490;
        public static int notifications = 2131362494;
        public static int numTipText = 2131362495;
        public static int originQuery = 2131362517;
        public static int other_app_rv = 2131362518;
        public static int overview = 2131362522;
        public static int photoView = 2131362538;
        public static int playIcon = 2131362542;
        public static int play_error_icon = 2131362543;
        public static int play_error_layout = 2131362544;
        public static int player_container = 2131362545;
        public static int player_view = 2131362546;
        public static int postArea = 2131362550;
        public static int postBottomRounder = 2131362551;
        public static int postModeArea = 2131362553;
        public static int postTime = 2131362554;
        public static int post_title = 2131362555;
        public static int prevChunk = 2131362557;
        public static int privacy_policy_layout = 2131362558;
        public static int progressBar = 2131362560;
        public static int publishDate = 2131362564;
        public static int pullLayout = 2131362565;
        public static int pullUpArrow = 2131362566;
        public static int pull_refresh_view = 2131362567;
        public static int pull_view = 2131362568;
        public static int qrCode = 2131362569;
        public static int query = 2131362570;
        public static int queryExpandArea = 2131362571;
        public static int quote = 2131362572;
        public static int recent = 2131362576;
        public static int recommend_query_item2 = 2131362577;
        public static int recommend_query_layout = 2131362578;
        public static int recommend_query_layout_0 = 2131362579;
        public static int recommend_query_layout_root = 2131362580;
        public static int recommend_query_recyclerView = 2131362581;
        public static int recycleList = 2131362584;
        public static int recyclerView = 2131362585;
        public static int red_dot = 2131362586;
        public static int red_dot_text = 2131362587;
        public static int refresh_icon = 2131362588;
        public static int refresh_layout = 2131362589;
        public static int refresh_tip = 2131362590;
        public static int refs_count = 2131362591;
        public static int relate_list = 2131362592;
        public static int related = 2131362593;
        public static int relatedArea = 2131362594;
        public static int related_container = 2131362595;
        public static int related_tip = 2131362596;
        public static int release_to_back_home = 2131362597;
        public static int release_to_search = 2131362598;
        public static int report = 2131362599;
        public static int rightArrow = 2131362605;
        public static int save = 2131362617;
        public static int savedMoney = 2131362620;
        public static int scrollView = 2131362627;
        public static int search = 2131362629;
        public static int searchInput = 2131362630;
        public static int search_bar = 2131362632;
        public static int search_hint = 2131362637;
        public static int search_icon = 2131362638;
        public static int search_icon1 = 2131362639;
        public static int search_input = 2131362640;
        public static int search_suggest_list = 2131362644;
        public static int secondImage = 2131362646;
        public static int secondImgArea = 2131362647;
        public static int selectWordContent = 2131362648;
        public static int selectWordModeArea = 2131362649;
        public static int selectWordTitle = 2131362650;
        public static int selected = 2131362652;
        public static int send = 2131362655;
        public static int settings = 2131362656;
        public static int share = 2131362657;
        public static int shareArea = 2131362658;
        public static int shareGallery = 2131362659;
        public static int shareList = 2131362660;
        public static int shareTip = 2131362661;
        public static int shimmerLoading = 2131362664;
        public static int shortImageArea = 2131362665;
        public static int shortTypeTitle = 2131362666;
        public static int smarter_search = 2131362677;
        public static int source = 2131362683;
        public static int sourceIcon = 2131362684;
        public static int sourceList = 2131362685;
        public static int speech = 2131362689;
        public static int speechView = 2131362690;
        public static int speech_language_layout = 2131362691;
        public static int speech_language_name = 2131362692;
        public static int speech_language_tip = 2131362693;
        public static int stopGenerateAction = 2131362715;
        public static int stopTip = 2131362716;
        public static int subscribe_button = 2131362721;
        public static int subscribe_red_dot = 2131362722;
        public static int subscribed_tip1 = 2131362723;
        public static int subscribed_tip2 = 2131362724;
        public static int swipeRefreshLayout = 2131362727;
        public static int swipe_up_to_cancel = 2131362728;
        public static int switch_btn = 2131362729;
        public static int switch_btn_cover = 2131362730;
        public static int switch_language = 2131362731;
        public static int system_default_mode = 2131362732;
        public static int tab_layout = 2131362734;
        public static int tab_layout_bar = 2131362735;
        public static int table_layout = 2131362736;
        public static int tags_layout = 2131362750;
        public static int tbToolbar = 2131362751;
        public static int terms = 2131362752;
        public static int text = 2131362755;
        public static int textImg = 2131362758;
        public static int textView = 2131362763;
        public static int thirdImage = 2131362781;
        public static int thirdImgArea = 2131362782;
        public static int thumbDown = 2131362783;
        public static int thumbUp = 2131362784;
        public static int thumbUpArea = 2131362785;
        public static int thumbUpCount = 2131362786;
        public static int time = 2131362787;
        public static int tip = 2131362788;
        public static int tipStopGenerate = 2131362789;
        public static int tips = 2131362790;
        public static int title = 2131362791;
        public static int titleBar = 2131362792;
        public static int titleSubscribeBtn = 2131362794;
        public static int title_bar = 2131362795;
        public static int title_layout = 2131362796;
        public static int title_logo = 2131362797;
        public static int topArea = 2131362801;
        public static int topAvatar = 2131362802;
        public static int topQuery = 2131362804;
        public static int topQueryArea = 2131362805;
        public static int topQuote = 2131362806;
        public static int topShadow = 2131362807;
        public static int topShare = 2131362808;
        public static int topStory = 2131362809;
        public static int topWhite = 2131362810;
        public static int topWhiteArea = 2131362811;
        public static int top_nar = 2131362812;
        public static int top_thumb = 2131362813;
        public static int triangleView = 2131362828;
        public static int tryAgain = 2131362829;
        public static int turn = 2131362830;
        public static int turn_bg = 2131362831;
        public static int tv_timer = 2131362838;
        public static int undo = 2131362841;
        public static int undoLayout = 2131362842;
        public static int upgrade = 2131362847;
        public static int userAvatar = 2131362849;
        public static int userAvatarArea = 2131362850;
        public static int userName = 2131362851;
        public static int user_layout = 2131362852;
        public static int user_name = 2131362853;
        public static int user_protocol_layout = 2131362854;
        public static int version = 2131362859;
        public static int viewMyPost = 2131362863;
        public static int viewPager = 2131362864;
        public static int viewStatus = 2131362865;
        public static int viewed = 2131362872;
        public static int viewed_count = 2131362873;
        public static int viewpager = 2131362874;
        public static int voice = 2131362877;
        public static int wave = 2131362880;
        public static int webName = 2131362882;
        public static int webSite = 2131362883;
        public static int webSiteImg = 2131362884;
        public static int webView = 2131362885;
        public static int yearly = 2131362901;
    }

    /**
     * Layout resources.
     */
    public static final class layout {
        private layout() {}

        public static int activity_full_screen_video = 2131558446;
        public static int activity_history = 2131558447;
        public static int activity_images_browse = 2131558448;
        public static int activity_login = 2131558449;
        public static int activity_login_by_email = 2131558450;
        public static int activity_main = 2131558451;
        public static int activity_my = 2131558452;
        public static int activity_my_search = 2131558453;
        public static int activity_news_top_story = 2131558454;
        public static int activity_search = 2131558455;
        public static int activity_search_result = 2131558456;
        public static int activity_setting = 2131558457;
        public static int activity_speech = 2131558458;
        public static int activity_tag_post_list = 2131558459;
        public static int activity_test_mark_down = 2131558460;
        public static int activity_webview = 2131558461;
        public static int adapter_markdown_block_quote_entry = 2131558462;
        public static int adapter_markdown_code_block = 2131558463;
        public static int adapter_markdown_default_entry = 2131558464;
        public static int adapter_markdown_table_cell = 2131558465;
        public static int adapter_table_block = 2131558466;
        public static int common_search_layout = 2131558476;
        public static int details_share_item = 2131558493;
        public static int dialog_change_app_language = 2131558494;
        public static int dialog_change_profile = 2131558495;
        public static int dialog_change_speech_language = 2131558496;
        public static int dialog_delete_account = 2131558497;
        public static int dialog_feedback = 2131558498;
        public static int dialog_introduction = 2131558499;
        public static int dialog_login = 2131558500;
        public static int dialog_look_my_subscriptions_tip = 2131558501;
        public static int dialog_main_subscribe_update_tip = 2131558502;
        public static int dialog_main_subscribed_tip = 2131558503;
        public static int dialog_my_feedback = 2131558504;
        public static int dialog_share_link = 2131558505;
        public static int dialog_share_post_screenshot = 2131558506;
        public static int dialog_share_webview_url = 2131558507;
        public static int dialog_speech = 2131558508;
        public static int favorites_item = 2131558519;
        public static int fragment_hot_list = 2131558520;
        public static int fragment_movie_list = 2131558521;
        public static int fragment_my_favorites = 2131558522;
        public static int fragment_my_posts = 2131558523;
        public static int fragment_my_subscriptions = 2131558524;
        public static int fragment_news_hub = 2131558525;
        public static int history_item = 2131558526;
        public static int home_recommend_query_item = 2131558527;
        public static int home_recommend_query_item2 = 2131558528;
        public static int home_recommend_query_shimmer_loading = 2131558529;
        public static int home_tab_item = 2131558530;
        public static int hot_list_item = 2131558531;
        public static int images_browse_item = 2131558532;
        public static int item_graphic_img = 2131558535;
        public static int item_graphic_text_img = 2131558536;
        public static int item_menu_select_word = 2131558537;
        public static int language_item = 2131558538;
        public static int layout_answer_more = 2131558539;
        public static int layout_answer_search = 2131558540;
        public static int layout_bottom_action_view = 2131558541;
        public static int layout_common_empty = 2131558542;
        public static int layout_common_post = 2131558543;
        public static int layout_graphic_card = 2131558544;
        public static int layout_graphic_text_image = 2131558545;
        public static int layout_history_empty = 2131558546;
        public static int layout_long_title = 2131558547;
        public static int layout_main_shimmer_loading = 2131558548;
        public static int layout_movie_related_item = 2131558549;
        public static int layout_new_shub_source = 2131558550;
        public static int layout_newpass_top_story = 2131558551;
        public static int layout_newpass_top_story_item = 2131558552;
        public static int layout_number_indicator = 2131558553;
        public static int layout_operate_windows = 2131558554;
        public static int layout_personal_empty = 2131558555;
        public static int layout_post_daily_news = 2131558556;
        public static int layout_post_details = 2131558557;
        public static int layout_post_details_rec = 2131558558;
        public static int layout_post_newshub_details = 2131558559;
        public static int layout_related_topic_shimmer = 2131558560;
        public static int layout_result_error = 2131558561;
        public static int layout_select_word_tip = 2131558562;
        public static int layout_share_image_gallery = 2131558563;
        public static int layout_skeleton_generate_content = 2131558564;
        public static int layout_source_dialog = 2131558565;
        public static int layout_speech_recognize = 2131558566;
        public static int layout_sub_list = 2131558567;
        public static int layout_sub_list_item = 2131558568;
        public static int movie_list_item = 2131558594;
        public static int movie_list_more_title_item = 2131558595;
        public static int my_more = 2131558629;
        public static int my_player_view = 2131558630;
        public static int my_post_more = 2131558631;
        public static int my_subscribe_item = 2131558632;
        public static int news_list_header = 2131558633;
        public static int news_list_item = 2131558634;
        public static int pop_list = 2131558651;
        public static int pop_list_item = 2131558652;
        public static int posts_item = 2131558653;
        public static int pull_refresh_header0 = 2131558655;
        public static int related_item = 2131558656;
        public static int search_history_item = 2131558657;
        public static int search_history_title = 2131558658;
        public static int search_recommend_item = 2131558659;
        public static int search_recommend_title = 2131558660;
        public static int search_suggest_item = 2131558661;
        public static int share_item = 2131558665;
        public static int tag_post_list_item = 2131558668;
        public static int version_update_dialog = 2131558671;
    }

    /**
     * Mipmap resources.
     */
    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131689472;
        public static int ic_launcher_round = 2131689473;
    }

    /**
     * Raw resources.
     */
    public static final class raw {
        private raw() {}

        public static int content_generating_dark = 2131820544;
        public static int content_generating_light = 2131820545;
        public static int cursor = 2131820546;
        public static int generating_anim = 2131820549;
        public static int generating_anim_night = 2131820550;
        public static int like = 2131820551;
        public static int posting_dark = 2131820553;
        public static int posting_light = 2131820554;
        public static int stop_generate = 2131820555;
        public static int stop_generate_night = 2131820556;
    }

    /**
     * String resources.
     */
    public static final class string {
        private string() {}

        public static int Expand = 2131886080;
        public static int Recent = 2131886081;
        public static int account = 2131886109;
        public static int ago = 2131886110;
        public static int ai_generate_stop = 2131886111;
        public static int ai_generate_tip = 2131886112;
        public static int answer_error_tip = 2131886116;
        public static int answer_help_feedback = 2131886117;
        public static int answer_quality = 2131886118;
        public static int app_language = 2131886119;
        public static int app_name = 2131886120;
        public static int app_terms = 2131886121;
        public static int app_terms1 = 2131886122;
        public static int app_terms_privacy_policy = 2131886123;
        public static int app_terms_service = 2131886124;
        public static int ask_anything = 2131886126;
        public static int ask_more = 2131886127;
        public static int beago_ai = 2131886129;
        public static int cancel = 2131886147;
        public static int change_avatar = 2131886148;
        public static int clear = 2131886152;
        public static int collect = 2131886157;
        public static int collected = 2131886158;
        public static int collects = 2131886159;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886160;
        public static int common_empty_tip = 2131886184;
        public static int confirm = 2131886203;
        public static int confirm_delete_all_record = 2131886204;
        public static int confirm_delete_all_record_des = 2131886205;
        public static int confirm_delete_this_record = 2131886206;
        public static int confirm_delete_this_record_des = 2131886207;
        public static int continue1 = 2131886208;
        public static int continue_with_email = 2131886209;
        public static int continue_with_google = 2131886210;
        public static int copy = 2131886211;
        public static int copy_link = 2131886212;
        public static int copyright_tip = 2131886214;
        public static int crafting = 2131886215;
        public static int dark = 2131886216;
        public static int default_notification_channel_id = 2131886249;
        public static int default_web_client_id = 2131886251;
        public static int delete = 2131886252;
        public static int delete_account = 2131886253;
        public static int delete_account_check_tip = 2131886254;
        public static int delete_account_success_tip = 2131886255;
        public static int delete_account_tip_content = 2131886256;
        public static int delete_account_tip_title = 2131886257;
        public static int delete_all = 2131886258;
        public static int delete_all_search_history_tip_describe = 2131886259;
        public static int delete_post_tip_describe = 2131886260;
        public static int delete_post_tip_title = 2131886261;
        public static int denied_tip = 2131886262;
        public static int details_share_tip = 2131886263;
        public static int dialog_follow_up_discord = 2131886265;
        public static int dialog_follow_up_title = 2131886266;
        public static int dialog_retract_tip = 2131886267;
        public static int discover = 2131886268;
        public static int dislike = 2131886269;
        public static int done = 2131886270;
        public static int download_tip = 2131886271;
        public static int edit_profile = 2131886273;
        public static int email = 2131886274;
        public static int email_login = 2131886275;
        public static int facebook_app_id = 2131886334;
        public static int facebook_client_token = 2131886335;
        public static int favorite_already_delete_tip = 2131886339;
        public static int feedback_input_hint = 2131886341;
        public static int feedback_question_discriminatory_info = 2131886342;
        public static int feedback_question_dislike_response = 2131886343;
        public static int feedback_question_harmful_content = 2131886344;
        public static int feedback_question_incomplete_results = 2131886345;
        public static int feedback_question_incorrect_format = 2131886346;
        public static int feedback_question_irrelevant_img = 2131886347;
        public static int feedback_question_little_useful = 2131886348;
        public static int feedback_question_not_correct = 2131886349;
        public static int feedback_question_not_my_request = 2131886350;
        public static int feedback_question_too_wordy = 2131886351;
        public static int feedback_question_ui_bug = 2131886352;
        public static int feedback_success_tip = 2131886353;
        public static int feedback_tip = 2131886354;
        public static int for_you = 2131886355;
        public static int gcm_defaultSenderId = 2131886356;
        public static int go_album_permission_setting_content = 2131886357;
        public static int go_album_permission_setting_title = 2131886358;
        public static int go_to_setting = 2131886359;
        public static int google_api_key = 2131886360;
        public static int google_app_id = 2131886361;
        public static int google_crash_reporting_api_key = 2131886362;
        public static int google_storage_bucket = 2131886363;
        public static int got_it = 2131886364;
        public static int hear_nothing_tip = 2131886366;
        public static int help_feedback = 2131886367;
        public static int helped_people_tip = 2131886368;
        public static int helped_people_tip_0 = 2131886369;
        public static int hold_to_talk = 2131886371;
        public static int input_nickname_hint = 2131886376;
        public static int introduction = 2131886377;
        public static int just_now = 2131886379;
        public static int last_update_time = 2131886380;
        public static int light = 2131886381;
        public static int liked = 2131886382;
        public static int log_out = 2131886386;
        public static int log_out_tip_describe = 2131886387;
        public static int look_my_subscriptions_tip = 2131886388;
        public static int menu_copy = 2131886428;
        public static int menu_search = 2131886429;
        public static int menu_source = 2131886430;
        public static int more = 2131886432;
        public static int movie_trailers = 2131886433;
        public static int my_search_empty_tip = 2131886497;
        public static int new_post_tip_title0 = 2131886499;
        public static int new_post_tip_title1 = 2131886500;
        public static int new_post_tip_title2 = 2131886501;
        public static int news_from = 2131886502;
        public static int news_hub = 2131886503;
        public static int news_refs_count = 2131886504;
        public static int newshub_source_count = 2131886505;
        public static int nickname = 2131886506;
        public static int no_issue_selected = 2131886507;
        public static int no_network_tip = 2131886508;
        public static int not_now = 2131886509;
        public static int notifications = 2131886511;
        public static int open_in_browser = 2131886514;
        public static int other = 2131886515;
        public static int overview = 2131886516;
        public static int player_error_tip = 2131886522;
        public static int please_input_your_valuable_comments = 2131886523;
        public static int post = 2131886524;
        public static int post_new_question_botton = 2131886525;
        public static int post_success_tip = 2131886526;
        public static int poster = 2131886527;
        public static int posts = 2131886528;
        public static int privacy_policy = 2131886529;
        public static int profile = 2131886530;
        public static int project_id = 2131886531;
        public static int publish = 2131886532;
        public static int pull_to_refresh = 2131886533;
        public static int question_from = 2131886534;
        public static int raise_problem_tip = 2131886535;
        public static int read_now = 2131886538;
        public static int recent = 2131886539;
        public static int regenerate = 2131886540;
        public static int related_tip = 2131886541;
        public static int related_tip2 = 2131886542;
        public static int release_to_back_home = 2131886543;
        public static int release_to_refresh = 2131886544;
        public static int release_to_search = 2131886545;
        public static int report = 2131886546;
        public static int report_feedback = 2131886547;
        public static int resent = 2131886548;
        public static int retrieve_my_posts_history_collects = 2131886549;
        public static int save = 2131886550;
        public static int save_img_success_tip = 2131886551;
        public static int search_hint = 2131886553;
        public static int select_word_tip = 2131886558;
        public static int send = 2131886560;
        public static int send_feedback_success = 2131886561;
        public static int settings = 2131886562;
        public static int share = 2131886563;
        public static int share_copy_or_save_success = 2131886564;
        public static int share_dialog_title = 2131886565;
        public static int share_poster = 2131886566;
        public static int smarter_search = 2131886569;
        public static int source_no_record_tip = 2131886571;
        public static int speech_empty_tip = 2131886572;
        public static int speech_recognition = 2131886573;
        public static int speech_recognition_permission_denied = 2131886574;
        public static int subscribe = 2131886576;
        public static int subscribed = 2131886577;
        public static int subscribed_tip1 = 2131886578;
        public static int subscribed_tip2 = 2131886579;
        public static int subscription_success_tip = 2131886580;
        public static int subscriptions = 2131886581;
        public static int success = 2131886582;
        public static int sure_to_cancel_subscription = 2131886584;
        public static int swipe_up_to_cancel = 2131886585;
        public static int system_default = 2131886587;
        public static int tap_the_mic = 2131886589;
        public static int terms_of_service = 2131886591;
        public static int theme = 2131886593;
        public static int thinking = 2131886594;
        public static int tip_of_new_answer_limit = 2131886607;
        public static int tip_stop_generate = 2131886608;
        public static int top_stories = 2131886613;
        public static int trending = 2131886614;
        public static int try_again = 2131886615;
        public static int undo_post = 2131886616;
        public static int update = 2131886617;
        public static int update_version_dialog_tip = 2131886618;
        public static int update_version_dialog_title = 2131886619;
        public static int user_cancellation_agreement = 2131886620;
        public static int user_cancellation_agreement_content = 2131886621;
        public static int verification_code = 2131886622;
        public static int verification_code_has_been_sent = 2131886623;
        public static int version_name = 2131886624;
        public static int view_my_post = 2131886625;
        public static int viewed = 2131886626;
        public static int word_limit_exceeded = 2131886628;
    }

    /**
     * Style resources.
     */
    public static final class style {
        private style() {}

        public static int MyTabWidget = 2131951988;
        public static int MyTabWidget1 = 2131951989;
        public static int MyToolbarTitle = 2131951990;
        public static int Theme_Dotlineandroid = 2131952287;
        public static int Theme_SplashScreen_Splash = 2131952369;
        public static int Theme_Transparent = 2131952370;
        public static int TranAlertDialogTheme = 2131952485;
        public static int TransparentTheme = 2131952486;
    }

    /**
     * Styleable resources.
     */
    public static final class styleable {
        private styleable() {}

        public static int BottomActionView_iconSize = 0;
        public static int BottomActionView_type = 1;

        public static int HightLightCheckbox_checkText = 0;

        public static int PullRefreshView_collapsed_final_height = 0;
        public static int PullRefreshView_header_type = 1;
        public static int PullRefreshView_scroll_content_view = 2;

        public static int WaveLineView_wlvBackgroundColor = 0;
        public static int WaveLineView_wlvFineLineWidth = 1;
        public static int WaveLineView_wlvLineColor = 2;
        public static int WaveLineView_wlvMoveSpeed = 3;
        public static int WaveLineView_wlvSamplingSize = 4;
        public static int WaveLineView_wlvSensibility = 5;
        public static int WaveLineView_wlvThickLineWidth = 6;

        // BottomActionView = { iconSize, type }
        public static int[] BottomActionView = new int[] {
            0x7f0402d9,  // iconSize
            0x7f040632   // type
        };

        // HightLightCheckbox = { checkText }
        public static int[] HightLightCheckbox = new int[] {
            0x7f0400f7   // checkText
        };

        // PullRefreshView = { collapsed_final_height, header_type, scroll_content_view }
        public static int[] PullRefreshView = new int[] {
            0x7f04013d,  // collapsed_final_height
            0x7f04029e,  // header_type
            0x7f0404c4   // scroll_content_view
        };

        // WaveLineView = { wlvBackgroundColor, wlvFineLineWidth, wlvLineColor, wlvMoveSpeed, wlvSamplingSize, wlvSensibility, wlvThickLineWidth }
        public static int[] WaveLineView = new int[] {
            0x7f040665,  // wlvBackgroundColor
            0x7f040666,  // wlvFineLineWidth
            0x7f040667,  // wlvLineColor
            0x7f040668,  // wlvMoveSpeed
            0x7f040669,  // wlvSamplingSize
            0x7f04066a,  // wlvSensibility
            0x7f04066b   // wlvThickLineWidth
        };
    }

    /**
     * XML resources.
     */
    public static final class xml {
        private xml() {}

        public static int backup_rules = 2132082690;
        public static int data_extraction_rules = 2132082691;
        public static int file_paths_public = 2132082692;
    }
}
