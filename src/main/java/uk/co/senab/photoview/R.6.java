package uk.co.senab.photoview;

public final class R {
	public static final class anim {
		public static int disappear = 2130968576;

		public static int fade_ins = 2130968577;

		public static int grow_from_bottom = 2130968578;

		public static int grow_from_bottomleft_to_topright = 2130968579;

		public static int grow_from_bottomright_to_topleft = 2130968580;

		public static int grow_from_top = 2130968581;

		public static int grow_from_topleft_to_bottomright = 2130968582;

		public static int grow_from_topright_to_bottomleft = 2130968583;

		public static int progress_round = 2130968584;

		public static int pump_bottom = 2130968585;

		public static int pump_top = 2130968586;

		public static int push_bottom_in = 2130968587;

		public static int push_bottom_in_2 = 2130968588;

		public static int push_bottom_out = 2130968589;

		public static int push_top_in = 2130968590;

		public static int push_top_out = 2130968591;

		public static int push_up_out = 2130968592;

		public static int record_focus = 2130968593;

		public static int reverse_down = 2130968594;

		public static int reverse_up = 2130968595;

		public static int scale_up = 2130968596;

		public static int shrink_from_bottom = 2130968597;

		public static int shrink_from_bottomleft_to_topright = 2130968598;

		public static int shrink_from_bottomright_to_topleft = 2130968599;

		public static int shrink_from_top = 2130968600;

		public static int shrink_from_topleft_to_bottomright = 2130968601;

		public static int shrink_from_topright_to_bottomleft = 2130968602;

		public static int slide_in_from_left = 2130968603;

		public static int slide_in_from_right = 2130968604;

		public static int slide_out_from_left = 2130968605;

		public static int slide_out_from_right = 2130968606;

		public static int title_progress = 2130968607;

		public static int umeng_socialize_fade_in = 2130968608;

		public static int umeng_socialize_fade_out = 2130968609;

		public static int umeng_socialize_shareboard_animation_in = 2130968610;

		public static int umeng_socialize_shareboard_animation_out = 2130968611;

		public static int umeng_socialize_slide_in_from_bottom = 2130968612;

		public static int umeng_socialize_slide_out_from_bottom = 2130968613;

		public static int umeng_xp_fade_in = 2130968614;

		public static int umeng_xp_fade_out = 2130968615;

		public static int umeng_xp_large_gallery_in = 2130968616;

		public static int umeng_xp_progressbar = 2130968617;

		public static int umeng_xp_push_down_out = 2130968618;

		public static int umeng_xp_push_up_in = 2130968619;

		public static int umeng_xp_push_up_out = 2130968620;

		public static int umeng_xp_slide_in_from_bottom = 2130968621;

		public static int umeng_xp_slide_in_from_left = 2130968622;

		public static int umeng_xp_slide_in_from_right = 2130968623;

		public static int umeng_xp_slide_in_from_top = 2130968624;

		public static int umeng_xp_slide_out_from_bottom = 2130968625;

		public static int umeng_xp_slide_out_from_left = 2130968626;

		public static int umeng_xp_slide_out_from_right = 2130968627;

		public static int umeng_xp_slide_out_from_top = 2130968628;

		public static int umeng_xp_zoom_in = 2130968629;

		public static int umeng_xp_zoom_out = 2130968630;
	}

	public static final class array {
		public static int UMageList = 2131230733;

		public static int UMgenderList = 2131230734;

		public static int camera = 2131230723;

		public static int category_reming_arrsy = 2131230730;

		public static int commentopts = 2131230724;

		public static int del_commentopts = 2131230727;

		public static int del_topts = 2131230726;

		public static int entries_interval = 2131230729;

		public static int font = 2131230731;

		public static int font_value = 2131230732;

		public static int inboxopts = 2131230725;

		public static int phone = 2131230722;

		public static int record_filter = 2131230721;

		public static int site_url = 2131230720;

		public static int values_interval = 2131230728;
	}

	public static final class attr {
		public static int absListViewStyle = 2130771978;

		public static int accessibilityFocusable = 2130772048;

		public static int addStatesFromChildren = 2130772056;

		public static int alpha = 2130772032;

		public static int alwaysDrawnWithCache = 2130772055;

		public static int animateLayoutChanges = 2130772049;

		public static int animationCache = 2130772053;

		public static int cacheColorHint = 2130772065;

		public static int choiceMode = 2130772068;

		public static int clickable = 2130772018;

		public static int clipChildren = 2130772050;

		public static int clipToPadding = 2130772051;

		public static int contentDescription = 2130772029;

		public static int descendantFocusability = 2130772057;

		public static int dividerHeight = 2130772070;

		public static int drawSelectorOnTop = 2130772060;

		public static int drawingCacheQuality = 2130772022;

		public static int duplicateParentState = 2130772024;

		public static int fadeScrollbars = 2130772000;

		public static int fadingEdge = 2130772010;

		public static int fadingEdgeLength = 2130772012;

		public static int fastScrollAlwaysVisible = 2130772069;

		public static int fastScrollEnabled = 2130772066;

		public static int filterTouchesWhenObscured = 2130772021;

		public static int fitsSystemWindows = 2130771996;

		public static int focusable = 2130771993;

		public static int focusableInTouchMode = 2130771994;

		public static int footerDividersEnabled = 2130772072;

		public static int hapticFeedbackEnabled = 2130772028;

		public static int hasStickyHeaders = 2130771968;

		public static int headerDividersEnabled = 2130772071;

		public static int id = 2130771984;

		public static int importantForAccessibility = 2130772047;

		public static int isDrawingListUnderStickyHeader = 2130771969;

		public static int isScrollContainer = 2130771999;

		public static int keepScreenOn = 2130772023;

		public static int layerType = 2130772043;

		public static int layoutAnimation = 2130772052;

		public static int layoutDirection = 2130772044;

		public static int listSelector = 2130772059;

		public static int listViewStyle = 2130771979;

		public static int longClickable = 2130772019;

		public static int max = 2130771975;

		public static int minHeight = 2130772025;

		public static int minWidth = 2130772026;

		public static int nextFocusDown = 2130772016;

		public static int nextFocusForward = 2130772017;

		public static int nextFocusLeft = 2130772013;

		public static int nextFocusRight = 2130772014;

		public static int nextFocusUp = 2130772015;

		public static int onClick = 2130772030;

		public static int overScrollFooter = 2130772074;

		public static int overScrollHeader = 2130772073;

		public static int overScrollMode = 2130772031;

		public static int padding = 2130771988;

		public static int paddingBottom = 2130771992;

		public static int paddingLeft = 2130771989;

		public static int paddingRight = 2130771991;

		public static int paddingTop = 2130771990;

		public static int persistentDrawingCache = 2130772054;

		public static int plaColumnNumber = 2130771980;

		public static int plaColumnPaddingLeft = 2130771982;

		public static int plaColumnPaddingRight = 2130771983;

		public static int plaLandscapeColumnNumber = 2130771981;

		public static int requiresFadingEdge = 2130772011;

		public static int rotation = 2130772037;

		public static int rotationX = 2130772038;

		public static int rotationY = 2130772039;

		public static int roundColor = 2130771970;

		public static int roundProgressColor = 2130771971;

		public static int roundWidth = 2130771972;

		public static int saveEnabled = 2130772020;

		public static int scaleX = 2130772040;

		public static int scaleY = 2130772041;

		public static int scrollX = 2130771986;

		public static int scrollY = 2130771987;

		public static int scrollbarAlwaysDrawHorizontalTrack = 2130772008;

		public static int scrollbarAlwaysDrawVerticalTrack = 2130772009;

		public static int scrollbarDefaultDelayBeforeFade = 2130772002;

		public static int scrollbarFadeDuration = 2130772001;

		public static int scrollbarSize = 2130772003;

		public static int scrollbarStyle = 2130771998;

		public static int scrollbarThumbHorizontal = 2130772004;

		public static int scrollbarThumbVertical = 2130772005;

		public static int scrollbarTrackHorizontal = 2130772006;

		public static int scrollbarTrackVertical = 2130772007;

		public static int scrollbars = 2130771997;

		public static int scrollingCache = 2130772062;

		public static int smoothScrollbar = 2130772067;

		public static int soundEffectsEnabled = 2130772027;

		public static int splitMotionEvents = 2130772058;

		public static int stackFromBottom = 2130772061;

		public static int style = 2130771977;

		public static int tag = 2130771985;

		public static int textAlignment = 2130772046;

		public static int textColor = 2130771973;

		public static int textDirection = 2130772045;

		public static int textFilterEnabled = 2130772063;

		public static int textIsDisplayable = 2130771976;

		public static int textSize = 2130771974;

		public static int transcriptMode = 2130772064;

		public static int transformPivotX = 2130772035;

		public static int transformPivotY = 2130772036;

		public static int translationX = 2130772033;

		public static int translationY = 2130772034;

		public static int verticalScrollbarPosition = 2130772042;

		public static int visibility = 2130771995;
	}

	public static final class color {
		public static int background_dark = 2131296351;
		public static int bar = 2131296340;
		public static int bg = 2131296286;
		public static int bg_pop_item = 2131296285;
		public static int bg_popupwindow = 2131296277;
		public static int bg_popupwindow_cancel = 2131296278;
		public static int black = 2131296279;
		public static int blue = 2131296346;
		public static int bottom_bar = 2131296341;
		public static int buttonColor = 2131296304;
		public static int camera_bg = 2131296352;
		public static int camera_bottom_press_bg = 2131296358;
		public static int camera_progress = 2131296353;
		public static int camera_progress_delete = 2131296360;
		public static int camera_progress_overflow = 2131296356;
		public static int camera_progress_split = 2131296354;
		public static int camera_progress_three = 2131296355;
		public static int camera_theme_selected_bgcolor = 2131296357;
		public static int canvas = 2131296339;
		public static int choosedCity = 2131296260;
		public static int circleButtonPressed = 2131296319;
		public static int commentListBg = 2131296259;
		public static int contentColor = 2131296308;
		public static int cyan = 2131296349;
		public static int darkgray = 2131296342;
		public static int dialog_blue = 2131296372;
		public static int dilog_bg_grey = 2131296373;
		public static int event_bottom_right = 2131296265;
		public static int event_bottom_right_on = 2131296266;
		public static int event_color = 2131296263;
		public static int event_comment = 2131296264;
		public static int event_left_text_color = 2131296267;
		public static int event_right_text_color = 2131296268;
		public static int font = 2131296294;
		public static int forgetPwdColor = 2131296258;
		public static int gb_wb_itme_color = 2131296336;
		public static int gb_wb_xq_bar_color = 2131296337;
		public static int gb_zy_hd_item_color = 2131296338;
		public static int ge_line = 2131296332;
		public static int gray = 2131296303;
		public static int green = 2131296343;
		public static int gridItem = 2131296311;
		public static int head_bg = 2131296290;
		public static int hint_color = 2131296366;
		public static int imageBroder = 2131296300;
		public static int itemColor = 2131296301;
		public static int jbb_bg_color = 2131296320;
		public static int jbbcolor = 2131296321;
		public static int letter_text = 2131296334;
		public static int lightgray = 2131296344;
		public static int like_num_color = 2131296335;
		public static int line = 2131296299;
		public static int link_text_color = 2131296287;
		public static int liuliu = 2131296297;
		public static int magenta = 2131296348;
		public static int mainColor = 2131296291;
		public static int main_fant_color = 2131296327;
		public static int main_link_color = 2131296330;
		public static int main_press_color = 2131296326;
		public static int main_text = 2131296323;
		public static int numFont = 2131296306;
		public static int popselect = 2131296262;
		public static int possible_result_points = 2131296371;
		public static int record_text_color_selector = 2131296387;
		public static int red = 2131296288;
		public static int result_view = 2131296368;
		public static int rg_background = 2131296276;
		public static int ruisi_bg = 2131296296;
		public static int sansan = 2131296295;
		public static int savaBg = 2131296257;
		public static int searchbarColor = 2131296312;
		public static int secondColor = 2131296302;
		public static int select_zise = 2131296271;
		public static int serachButtonFont = 2131296309;
		public static int sign_on = 2131296270;
		public static int sign_uncheck = 2131296269;
		public static int siteItemBgColor = 2131296307;
		public static int smallFont = 2131296305;
		public static int style_default_bg_color = 2131296322;
		public static int style_default_btn_select_color = 2131296324;
		public static int sub_bg_color = 2131296331;
		public static int testColor = 2131296310;
		public static int text_gray2 = 2131296347;
		public static int timeColor = 2131296293;
		public static int time_fant_color = 2131296329;
		public static int titleColor = 2131296256;
		public static int title_background = 2131296274;
		public static int title_background_color = 2131296359;
		public static int title_graybg = 2131296275;
		public static int tranFontColor = 2131296298;
		public static int trans_fant_color = 2131296328;
		public static int translucent_background_50 = 2131296362;
		public static int translucent_background_80 = 2131296361;
		public static int transparent = 2131296313;
		public static int transparent_black = 2131296350;
		public static int transparent_black_30 = 2131296365;
		public static int transparent_black_40 = 2131296363;
		public static int transparent_black_85 = 2131296364;
		public static int umeng_socialize_color_group = 2131296375;
		public static int umeng_socialize_comments_bg = 2131296374;
		public static int umeng_socialize_divider = 2131296378;
		public static int umeng_socialize_edit_bg = 2131296385;
		public static int umeng_socialize_grid_divider_line = 2131296386;
		public static int umeng_socialize_list_item_bgcolor = 2131296377;
		public static int umeng_socialize_list_item_textcolor = 2131296376;
		public static int umeng_socialize_text_friends_list = 2131296381;
		public static int umeng_socialize_text_share_content = 2131296382;
		public static int umeng_socialize_text_time = 2131296379;
		public static int umeng_socialize_text_title = 2131296380;
		public static int umeng_socialize_text_ucenter = 2131296384;
		public static int umeng_socialize_ucenter_bg = 2131296383;
		public static int unChoosedCity = 2131296261;
		public static int unselect_gray = 2131296272;
		public static int vcamera_gray = 2131296273;
		public static int video_edit_text_color_selector = 2131296388;
		public static int viewfinder_frame = 2131296369;
		public static int viewfinder_laser = 2131296370;
		public static int viewfinder_mask = 2131296367;
		public static int weiba_count = 2131296316;
		public static int weiba_title_n = 2131296315;
		public static int weiba_title_p = 2131296314;
		public static int weiba_txt = 2131296317;
		public static int weiboListPressed = 2131296292;
		public static int weibo_app_bar_select_color = 2131296325;
		public static int weibo_app_bar_text = 2131296333;
		public static int weibo_content_color = 2131296281;
		public static int weibo_content_select_color = 2131296318;
		public static int weibo_name_color = 2131296280;
		public static int weibo_num_color = 2131296284;
		public static int weibo_time_color = 2131296282;
		public static int weibo_trans_color = 2131296283;
		public static int white = 2131296289;
		public static int yellow = 2131296345;
	}

}
