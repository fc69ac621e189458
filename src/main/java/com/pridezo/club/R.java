package com.pridezo.club;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
	public static final class styleable {
		public static final int AbsListView_cacheColorHint = 6;

		public static final int AbsListView_choiceMode = 9;

		public static final int AbsListView_drawSelectorOnTop = 1;

		public static final int AbsListView_fastScrollAlwaysVisible = 10;

		public static final int AbsListView_fastScrollEnabled = 7;

		public static final int AbsListView_listSelector = 0;

		public static final int AbsListView_scrollingCache = 3;

		public static final int AbsListView_smoothScrollbar = 8;

		public static final int AbsListView_stackFromBottom = 2;

		public static final int AbsListView_textFilterEnabled = 4;

		public static final int AbsListView_transcriptMode = 5;

		public static final int ListView_dividerHeight = 0;

		public static final int ListView_footerDividersEnabled = 2;

		public static final int ListView_headerDividersEnabled = 1;

		public static final int ListView_overScrollFooter = 4;

		public static final int ListView_overScrollHeader = 3;

		public static final int PinterestLikeAdapterView_plaColumnNumber = 0;

		public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;

		public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;

		public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;

		public static final int RoundProgressBar_max = 5;

		public static final int RoundProgressBar_roundColor = 0;

		public static final int RoundProgressBar_roundProgressColor = 1;

		public static final int RoundProgressBar_roundWidth = 2;

		public static final int RoundProgressBar_style = 7;

		public static final int RoundProgressBar_textColor = 3;

		public static final int RoundProgressBar_textIsDisplayable = 6;

		public static final int RoundProgressBar_textSize = 4;

		public static final int StickyListHeadersListView_android_cacheColorHint = 13;

		public static final int StickyListHeadersListView_android_choiceMode = 16;

		public static final int StickyListHeadersListView_android_clipToPadding = 8;

		public static final int StickyListHeadersListView_android_divider = 14;

		public static final int StickyListHeadersListView_android_dividerHeight = 15;

		public static final int StickyListHeadersListView_android_drawSelectorOnTop = 10;

		public static final int StickyListHeadersListView_android_fadingEdgeLength = 7;

		public static final int StickyListHeadersListView_android_fastScrollAlwaysVisible = 19;

		public static final int StickyListHeadersListView_android_fastScrollEnabled = 17;

		public static final int StickyListHeadersListView_android_listSelector = 9;

		public static final int StickyListHeadersListView_android_overScrollMode = 18;

		public static final int StickyListHeadersListView_android_padding = 1;

		public static final int StickyListHeadersListView_android_paddingBottom = 5;

		public static final int StickyListHeadersListView_android_paddingLeft = 2;

		public static final int StickyListHeadersListView_android_paddingRight = 4;

		public static final int StickyListHeadersListView_android_paddingTop = 3;

		public static final int StickyListHeadersListView_android_requiresFadingEdge = 20;

		public static final int StickyListHeadersListView_android_scrollbarStyle = 0;

		public static final int StickyListHeadersListView_android_scrollbars = 6;

		public static final int StickyListHeadersListView_android_scrollingCache = 11;

		public static final int StickyListHeadersListView_android_transcriptMode = 12;

		public static final int StickyListHeadersListView_hasStickyHeaders = 21;

		public static final int StickyListHeadersListView_isDrawingListUnderStickyHeader = 22;

		public static final int ViewGroup_addStatesFromChildren = 7;

		public static final int ViewGroup_alwaysDrawnWithCache = 6;

		public static final int ViewGroup_animateLayoutChanges = 0;

		public static final int ViewGroup_animationCache = 4;

		public static final int ViewGroup_clipChildren = 1;

		public static final int ViewGroup_clipToPadding = 2;

		public static final int ViewGroup_descendantFocusability = 8;

		public static final int ViewGroup_layoutAnimation = 3;

		public static final int ViewGroup_persistentDrawingCache = 5;

		public static final int ViewGroup_splitMotionEvents = 9;

		public static final int View_accessibilityFocusable = 64;

		public static final int View_alpha = 48;

		public static final int View_clickable = 34;

		public static final int View_contentDescription = 45;

		public static final int View_drawingCacheQuality = 38;

		public static final int View_duplicateParentState = 40;

		public static final int View_fadeScrollbars = 16;

		public static final int View_fadingEdge = 26;

		public static final int View_fadingEdgeLength = 28;

		public static final int View_filterTouchesWhenObscured = 37;

		public static final int View_fitsSystemWindows = 12;

		public static final int View_focusable = 9;

		public static final int View_focusableInTouchMode = 10;

		public static final int View_hapticFeedbackEnabled = 44;

		public static final int View_id = 0;

		public static final int View_importantForAccessibility = 63;

		public static final int View_isScrollContainer = 15;

		public static final int View_keepScreenOn = 39;

		public static final int View_layerType = 59;

		public static final int View_layoutDirection = 60;

		public static final int View_longClickable = 35;

		public static final int View_minHeight = 41;

		public static final int View_minWidth = 42;

		public static final int View_nextFocusDown = 32;

		public static final int View_nextFocusForward = 33;

		public static final int View_nextFocusLeft = 29;

		public static final int View_nextFocusRight = 30;

		public static final int View_nextFocusUp = 31;

		public static final int View_onClick = 46;

		public static final int View_overScrollMode = 47;

		public static final int View_padding = 4;

		public static final int View_paddingBottom = 8;

		public static final int View_paddingLeft = 5;

		public static final int View_paddingRight = 7;

		public static final int View_paddingTop = 6;

		public static final int View_requiresFadingEdge = 27;

		public static final int View_rotation = 53;

		public static final int View_rotationX = 54;

		public static final int View_rotationY = 55;

		public static final int View_saveEnabled = 36;

		public static final int View_scaleX = 56;

		public static final int View_scaleY = 57;

		public static final int View_scrollX = 2;

		public static final int View_scrollY = 3;

		public static final int View_scrollbarAlwaysDrawHorizontalTrack = 24;

		public static final int View_scrollbarAlwaysDrawVerticalTrack = 25;

		public static final int View_scrollbarDefaultDelayBeforeFade = 18;

		public static final int View_scrollbarFadeDuration = 17;

		public static final int View_scrollbarSize = 19;

		public static final int View_scrollbarStyle = 14;

		public static final int View_scrollbarThumbHorizontal = 20;

		public static final int View_scrollbarThumbVertical = 21;

		public static final int View_scrollbarTrackHorizontal = 22;

		public static final int View_scrollbarTrackVertical = 23;

		public static final int View_scrollbars = 13;

		public static final int View_soundEffectsEnabled = 43;

		public static final int View_tag = 1;

		public static final int View_textAlignment = 62;

		public static final int View_textDirection = 61;

		public static final int View_transformPivotX = 51;

		public static final int View_transformPivotY = 52;

		public static final int View_translationX = 49;

		public static final int View_translationY = 50;

		public static final int View_verticalScrollbarPosition = 58;

		public static final int View_visibility = 11;

		public static final int[] AbsListView = { 2130772059, 2130772060, 2130772061, 2130772062, 2130772063,
				2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069 };

		public static final int[] ListView = { 2130772070, 2130772071, 2130772072, 2130772073, 2130772074 };

		public static final int[] PinterestLikeAdapterView = { 2130771980, 2130771981, 2130771982, 2130771983 };

		public static final int[] RoundProgressBar = { 2130771970, 2130771971, 2130771972, 2130771973, 2130771974,
				2130771975, 2130771976, 2130771977 };

		public static final int[] StickyListHeadersListView = { 16842879, 16842965, 16842966, 16842967, 16842968,
				16842969, 16842974, 16842976, 16842987, 16843003, 16843004, 16843006, 16843008, 16843009, 16843049,
				16843050, 16843051, 16843302, 16843457, 16843573, 16843685, 2130771968, 2130771969 };

		public static final int[] View = { 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989,
				2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997,
				2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005,
				2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013,
				2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021,
				2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029,
				2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037,
				2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045,
				2130772046, 2130772047, 2130772048 };

		public static final int[] ViewGroup = { 2130772049, 2130772050, 2130772051, 2130772052, 2130772053,
				2130772054, 2130772055, 2130772056, 2130772057, 2130772058 };
	}
	public static final class style {
		public static final int CameraTheme = 2131492868;

		public static final int CustomProgressStyle = 2131492886;

		public static final int CustomWindowTitleText = 2131492890;

		public static final int Default_NoTitleBar = 2131492889;

		public static final int MMFontTitleInList = 2131492893;

		public static final int MMListCatalog = 2131492892;

		public static final int MMListItem = 2131492891;

		public static final int TitleStyleCenter = 2131492895;

		public static final int TitleStyleRight = 2131492894;

		public static final int VideoEditTabStyle = 2131492896;

		public static final int Animations = 2131492897;

		public static final int Animations_PopDownMenu = 2131492898;

		public static final int Animations_PopDownMenu_Center = 2131492899;

		public static final int Animations_PopDownMenu_Left = 2131492900;

		public static final int Animations_PopDownMenu_Reflect = 2131492902;

		public static final int Animations_PopDownMenu_Right = 2131492901;

		public static final int Animations_PopUpMenu = 2131492903;

		public static final int Animations_PopUpMenu_Center = 2131492904;

		public static final int Animations_PopUpMenu_Left = 2131492905;

		public static final int Animations_PopUpMenu_Reflect = 2131492907;

		public static final int Animations_PopUpMenu_Right = 2131492906;

		public static final int CustomDialog = 2131492909;

		public static final int CustomProgressDialog = 2131492910;

		public static final int CustomSurveyDialog = 2131492911;

		public static final int AnimBottom = 2131492908;

		public static final int DefaultSurveyDialog = 2131492912;

		public static final int AppBaseTheme = 2131492913;

		public static final int RecordThemeStyle = 2131492915;

		public static final int Theme_NoBackground_NoTitle = 2131492916;

		public static final int AppTheme = 2131492914;

		public static final int ContentOverlay = 2131492917;

		public static final int umeng_socialize_action_bar_itemlayout = 2131492918;

		public static final int umeng_socialize_action_bar_item_im = 2131492919;

		public static final int umeng_socialize_action_bar_item_tv = 2131492920;

		public static final int umeng_socialize_popup_dialog_anim = 2131492921;

		public static final int umeng_socialize_popup_dialog = 2131492922;

		public static final int umeng_socialize_dialog_animations = 2131492923;

		public static final int umeng_socialize_dialog_anim_fade = 2131492924;

		public static final int umeng_socialize_shareboard_animation = 2131492925;

		public static final int Theme_UMDialog = 2131492926;

		public static final int Theme_UMDefault = 2131492927;

		public static final int umeng_socialize_divider = 2131492928;

		public static final int umeng_socialize_list_item = 2131492929;

		public static final int umeng_socialize_edit_padding = 2131492930;

		public static final int umeng_xp_grad_but = 2131492931;

		public static final int umeng_xp_download_but = 2131492932;

		public static final int umeng_xp_more_but = 2131492933;

		public static final int umeng_xp_dialog_but = 2131492934;

		public static final int umeng_xp_dialog_download = 2131492935;

		public static final int umeng_xp_dialog_cancel = 2131492936;

		public static final int umeng_xp_dialog_download_window = 2131492937;

		public static final int umeng_xp_dialog_animations = 2131492938;

		public static final int titleTheme = 2131492872;

		public static final int titleBackground = 2131492871;

		public static final int customProgressBar = 2131492866;

		public static final int like_toast_dialog_style = 2131492865;

		public static final int main_tab_bottom = 2131492876;

		public static final int grouplist_item_textview = 2131492875;

		public static final int info_dialog = 2131492882;

		public static final int myDialog = 2131492869;

		public static final int recUserDialog = 2131492870;

		public static final int dialog = 2131492881;

		public static final int setting_item = 2131492880;

		public static final int tag_style = 2131492887;

		public static final int tag_category_text = 2131492888;

		public static final int user_info_text = 2131492879;

		public static final int search_radiobutton_user = 2131492878;

		public static final int search_radiobutton_weibo = 2131492877;

		public static final int title_button_p = 2131492874;

		public static final int title_button_n = 2131492873;

		public static final int task_more = 2131492883;

		public static final int task_detail_1 = 2131492884;

		public static final int task_detail_2 = 2131492885;

		public static final int main_tab_bottom2 = 2131492867;

		public static final int notitle = 2131492864;
	}
	public static final class xml {
		public static final int settings = 2131034112;
	}
	public static final class string {
		public static final int grid_title = 2131165457;

		public static final int friendnews = 2131165458;

		public static final int app_install = 2131165379;

		public static final int hot = 2131165328;

		public static final int lastUpdateTime = 2131165286;

		public static final int add_contact = 2131165371;

		public static final int add_local_contact = 2131165377;

		public static final int contact_title = 2131165376;

		public static final int app_sets = 2131165378;

		public static final int imageshow = 2131165396;

		public static final int imagesave = 2131165397;

		public static final int home = 2131165391;

		public static final int from_task = 2131165540;

		public static final int follow = 2131165359;

		public static final int delete = 2131165289;

		public static final int dig = 2131165288;

		public static final int atme = 2131165366;

		public static final int follow_each = 2131165360;

		public static final int all_action = 2131165491;

		public static final int edit = 2131165374;

		public static final int edit_info = 2131165375;

		public static final int info = 2131165387;

		public static final int deinfo = 2131165388;

		public static final int app_unstall = 2131165380;

		public static final int install_error = 2131165382;

		public static final int find_near = 2131165594;

		public static final int find_area = 2131165596;

		public static final int find_tag = 2131165595;

		public static final int find_search = 2131165602;

		public static final int find_approve = 2131165597;

		public static final int find_official = 2131165598;

		public static final int find_status = 2131165599;

		public static final int find_pro = 2131165600;

		public static final int find_interest = 2131165601;

		public static final int chat = 2131165469;

		public static final int blacklist = 2131165369;

		public static final int del_contact_list = 2131165385;

		public static final int clear_cache = 2131165444;

		public static final int clear_cache_info = 2131165445;

		public static final int clear_cache_alert = 2131165446;

		public static final int clear_cache_alert_title = 2131165447;

		public static final int add_contact_list = 2131165384;

		public static final int com_facebook_loading = 2131165837;

		public static final int hello_world = 2131165649;

		public static final int forget_pwd = 2131165279;

		public static final int find_pwd = 2131165280;

		public static final int comment = 2131165350;

		public static final int comment_list = 2131165358;

		public static final int comment_checkbox = 2131165353;

		public static final int collection = 2131165400;

		public static final int delfollow = 2131165362;

		public static final int cancel = 2131165195;

		public static final int add_star = 2131165417;

		public static final int followed = 2131165364;

		public static final int cancel_follow = 2131165363;

		public static final int account = 2131165410;

		public static final int contact = 2131165460;

		public static final int call = 2131165412;

		public static final int all_w_task = 2131165538;

		public static final int all_task = 2131165533;

		public static final int app_set_settings = 2131165479;

		public static final int app_set_modify = 2131165480;

		public static final int app_set_feedback = 2131165481;

		public static final int app_set_update = 2131165482;

		public static final int app_set_logout = 2131165483;

		public static final int itemmenu_delete_mblog = 2131165493;

		public static final int comment_c_alert = 2131165553;

		public static final int app_name = 2131165184;

		public static final int image_site_url = 2131165190;

		public static final int host_not_find = 2131165192;

		public static final int about = 2131165478;

		public static final int about_thinksns = 2131165185;

		public static final int about_contact = 2131165187;

		public static final int demo_name = 2131165413;

		public static final int action_settings = 2131165648;

		public static final int UMAppUpdate = 2131165845;

		public static final int UMBreak_Network = 2131165838;

		public static final int UMContentTooLong = 2131165751;

		public static final int UMDeleteFeedback = 2131165772;

		public static final int UMDeleteMsg = 2131165774;

		public static final int UMDeleteThread = 2131165770;

		public static final int UMDialog_InstallAPK = 2131165848;

		public static final int UMEmptyFbNotAllowed = 2131165750;

		public static final int UMFbList_ListItem_State_Fail = 2131165755;

		public static final int UMFbList_ListItem_State_ReSend = 2131165752;

		public static final int UMFbList_ListItem_State_Resending = 2131165754;

		public static final int UMFbList_ListItem_State_Sending = 2131165753;

		public static final int UMFb_Atom_State_Fail = 2131165756;

		public static final int UMFb_Atom_State_Resending = 2131165758;

		public static final int UMFb_Atom_State_Sending = 2131165757;

		public static final int UMFeedbackContent = 2131165763;

		public static final int UMFeedbackGoBack = 2131165765;

		public static final int UMFeedbackGotIt = 2131165766;

		public static final int UMFeedbackListTitle = 2131165760;

		public static final int UMFeedbackSeeDetail = 2131165767;

		public static final int UMFeedbackSummit = 2131165764;

		public static final int UMFeedbackTitle = 2131165762;

		public static final int UMGprsCondition = 2131165843;

		public static final int UMNewReplyAlertTitle = 2131165769;

		public static final int UMNewReplyFlick = 2131165775;

		public static final int UMNewReplyHint = 2131165777;

		public static final int UMNewReplyTitle = 2131165776;

		public static final int UMNewVersion = 2131165840;

		public static final int UMNotNow = 2131165846;

		public static final int UMResendFeedback = 2131165773;

		public static final int UMTargetSize = 2131165842;

		public static final int UMToast_IsUpdating = 2131165847;

		public static final int UMUpdateNow = 2131165844;

		public static final int UMUpdateSize = 2131165841;

		public static final int UMUpdateTitle = 2131165839;

		public static final int UMViewFeedback = 2131165771;

		public static final int UMViewThread = 2131165768;

		public static final int google_plus_client_inavailable = 2131165215;

		public static final int instagram_client_inavailable = 2131165218;

		public static final int kakaotalk_client_inavailable = 2131165221;

		public static final int kakaostory_client_inavailable = 2131165222;

		public static final int facebook = 2131165230;

		public static final int instapaper = 2131165261;

		public static final int instapager_login_html = 2131165194;

		public static final int kaixin = 2131165233;

		public static final int email = 2131165234;

		public static final int dropbox = 2131165249;

		public static final int evernote = 2131165241;

		public static final int foursquare = 2131165244;

		public static final int googleplus = 2131165243;

		public static final int flickr = 2131165247;

		public static final int douban = 2131165239;

		public static final int bluetooth = 2131165258;

		public static final int facebookmessenger = 2131165267;

		public static final int instagram = 2131165251;

		public static final int instapaper_login = 2131165264;

		public static final int instapaper_logining = 2131165265;

		public static final int instapaper_pwd = 2131165263;

		public static final int instapaper_email = 2131165262;

		public static final int instapager_email_or_password_incorrect = 2131165266;

		public static final int kakaostory = 2131165256;

		public static final int kakaotalk = 2131165255;

		public static final int appcenter = 2131165465;

		public static final int UMFeedbackConversationTitle = 2131165761;

		public static final int UMFeedbackUmengTitle = 2131165759;

		public static final int action_back = 2131165282;

		public static final int addfollow = 2131165361;

		public static final int area_one = 2131165186;

		public static final int area_three = 2131165592;

		public static final int area_two = 2131165591;

		public static final int athe = 2131165367;

		public static final int base_verison = 2131165735;

		public static final int category = 2131165415;

		public static final int chang_site = 2131165477;

		public static final int channel = 2131165474;

		public static final int chat_new = 2131165545;

		public static final int chat_title = 2131165373;

		public static final int check_fail = 2131165627;

		public static final int check_success = 2131165626;

		public static final int checkin = 2131165625;

		public static final int comment_c_fail = 2131165555;

		public static final int comment_c_success = 2131165554;

		public static final int comment_hint = 2131165291;

		public static final int denounce = 2131165290;

		public static final int dialog_no = 2131165737;

		public static final int dialog_yes = 2131165736;

		public static final int email_alert = 2131165550;

		public static final int enter_password = 2131165643;

		public static final int entries_interval_1 = 2131165632;

		public static final int entries_interval_3 = 2131165633;

		public static final int entries_interval_4 = 2131165634;

		public static final int feedback_intro = 2131165485;

		public static final int female = 2131165501;

		public static final int find_firend = 2131165470;

		public static final int find_result = 2131165605;

		public static final int find_search1 = 2131165603;

		public static final int find_tag_title = 2131165604;

		public static final int finish = 2131165196;

		public static final int font_size = 2131165443;

		public static final int group = 2131165620;

		public static final int group_at_me = 2131165622;

		public static final int group_com = 2131165623;

		public static final int group_member = 2131165624;

		public static final int group_new = 2131165621;

		public static final int hint = 2131165283;

		public static final int hot_supp_cate = 2131165558;

		public static final int hot_supp_tit = 2131165557;

		public static final int imageview_content_description = 2131165650;

		public static final int input_key = 2131165489;

		public static final int input_text_at = 2131165422;

		public static final int input_text_suggest = 2131165421;

		public static final int input_text_topic = 2131165420;
		public static final int umeng_socialize_ucenter_login_title_platform = 0x7f070263;
		public static final int umeng_xp_action_browse = 0x7f070353;
		public static final int umeng_xp_action_callphone = 0x7f070355;
		public static final int umeng_xp_action_download = 0x7f070354;
		public static final int umeng_xp_action_open = 0x7f070352;
		public static final int umeng_xp_back = 0x7f070358;
		public static final int umeng_xp_back_to_top = 0x7f070357;
		public static final int umeng_xp_dowloadOrNot = 0x7f070359;
		public static final int umeng_xp_dowload_dialog_cinfo = 0x7f07035c;
		public static final int umeng_xp_dowload_dialog_dinfo = 0x7f07035b;
		public static final int umeng_xp_failed_loading = 0x7f07035d;
		public static final int umeng_xp_info_banner_deprecated = 0x7f070361;
		public static final int umeng_xp_more = 0x7f070356;
		public static final int umeng_xp_network_break_alert = 0x7f070360;
		public static final int umeng_xp_no_browser_tips = 0x7f07035e;
		public static final int umeng_xp_size = 0x7f070351;
		public static final int umeng_xp_tip_download_pre = 0x7f07035f;
		public static final int umeng_xp_title_info = 0x7f07035a;
		public static final int unlockblack = 0x7f0700ba;
		public static final int unstall_error = 0x7f0700c5;
		public static final int upload_head = 0x7f07012e;
		public static final int use_login_button = 0x7f070059;
		public static final int user_info_tit = 0x7f070116;
		public static final int user_info_xx = 0x7f070117;
		public static final int user_info_zl = 0x7f070118;
		public static final int version = 0x7f070004;
		public static final int vkontakte = 0x7f070042;
		public static final int wc_itme_img_error = 0x7f0701b3;
		public static final int website = 0x7f07001c;
		public static final int wechat = 0x7f07002b;
		public static final int wechat_client_inavailable = 0x7f07001e;
		public static final int wechatfavorite = 0x7f07002d;
		public static final int wechatmoments = 0x7f07002c;
		public static final int weiba = 0x7f070123;
		public static final int weiba_action_fail = 0x7f070101;
		public static final int weiba_com_bd = 0x7f0700fa;
		public static final int weiba_com_floor = 0x7f0700fb;
		public static final int weiba_com_post = 0x7f0700fe;
		public static final int weiba_com_sf = 0x7f0700f9;
		public static final int weiba_follow_fail = 0x7f070174;
		public static final int weiba_post_fav = 0x7f0700fc;
		public static final int weiba_post_press = 0x7f070100;
		public static final int weiba_post_unfav = 0x7f0700fd;
		public static final int weiba_posts_detail = 0x7f0700f8;
		public static final int weiba_replay_com = 0x7f0700ff;
		public static final int weiba_tit_comment = 0x7f0700f6;
		public static final int weiba_tit_fiv = 0x7f0700f7;
		public static final int weiba_tit_follow = 0x7f0700f4;
		public static final int weiba_tit_post = 0x7f0700f5;
		public static final int weibo = 0x7f0700b5;
		public static final int weibo_content = 0x7f0700a5;
		public static final int weibo_del_msg = 0x7f07016c;
		public static final int weibo_more_my_commend = 0x7f070139;
		public static final int weibo_more_my_followed = 0x7f070136;
		public static final int weibo_more_my_follower = 0x7f070137;
		public static final int weibo_more_my_weibo = 0x7f070138;
		public static final int weibo_oauth_regiseter = 0x7f07001b;
		public static final int weibo_upload_content = 0x7f07001d;
		public static final int whatsapp = 0x7f07004b;
		public static final int whatsapp_client_inavailable = 0x7f070027;
		public static final int word_limit = 0x7f0700c7;
		public static final int xp_apps_title = 0x7f070199;
		public static final int yes = 0x7f07010d;
		public static final int yixin = 0x7f070044;
		public static final int yixin_client_inavailable = 0x7f070023;
		public static final int yixinmoments = 0x7f070045;
		public static final int youdao = 0x7f070038;
	}
	public static final class menu {
		public static final int add_friend = 0x7f0d0000;
		public static final int add_tel = 0x7f0d0001;
		public static final int black_names = 0x7f0d0002;
		public static final int board_selecte_people = 0x7f0d0003;
		public static final int choose_chat_friend = 0x7f0d0004;
		public static final int class_board = 0x7f0d0005;
		public static final int class_member = 0x7f0d0006;
		public static final int class_message = 0x7f0d0007;
		public static final int class_weibo = 0x7f0d0008;
		public static final int comment_event = 0x7f0d0009;
		public static final int contact_friend = 0x7f0d000a;
		public static final int create_board = 0x7f0d000b;
		public static final int detailweibo = 0x7f0d000c;
		public static final int do_task = 0x7f0d000d;
		public static final int event_share = 0x7f0d000e;
		public static final int follow = 0x7f0d000f;
		public static final int group_send = 0x7f0d0010;
		public static final int history_class = 0x7f0d0011;
		public static final int main = 0x7f0d0012;
		public static final int new_friend = 0x7f0d0013;
		public static final int notify = 0x7f0d0014;
		public static final int other_user_home = 0x7f0d0015;
		public static final int radar = 0x7f0d0016;
		public static final int reply_comment = 0x7f0d0017;
		public static final int reset_pwd = 0x7f0d0018;
		public static final int rise_chat = 0x7f0d0019;
		public static final int rise_contacts = 0x7f0d001a;
		public static final int rise_other_user = 0x7f0d001b;
		public static final int ruisi_event = 0x7f0d001c;
		public static final int ruisi_user_setting = 0x7f0d001d;
		public static final int same_school_fri = 0x7f0d001e;
		public static final int secret_edit = 0x7f0d001f;
		public static final int secret_message = 0x7f0d0020;
		public static final int shiting = 0x7f0d0021;
		public static final int show_tel = 0x7f0d0022;
		public static final int sign_edit = 0x7f0d0023;
		public static final int student_class_message = 0x7f0d0024;
		public static final int time_choosed = 0x7f0d0025;
		public static final int topic_weibo = 0x7f0d0026;
		public static final int user_info = 0x7f0d0027;
		public static final int weibo_bind = 0x7f0d0028;
		public static final int weibo_create_location = 0x7f0d0029;
		public static final int weibo_detail = 0x7f0d002a;
		public static final int weibo_search_school = 0x7f0d002b;
	}
	public static final class raw {
		public static final int beep = 0x7f060000;
	}
	public static final class layout {
		public static final int about_us = 0x7f030000;
		public static final int account_item = 0x7f030001;
		public static final int action_frag_item = 0x7f030002;
		public static final int action_fragment = 0x7f030003;
		public static final int action_item = 0x7f030004;
		public static final int action_item_horizontal = 0x7f030005;
		public static final int action_item_vertical = 0x7f030006;
		public static final int activity_add_friend = 0x7f030007;
		public static final int activity_add_tel = 0x7f030008;
		public static final int activity_black_names = 0x7f030009;
		public static final int activity_board_selecte_people = 0x7f03000a;
		public static final int activity_choose_chat_friend = 0x7f03000b;
		public static final int activity_class_board = 0x7f03000c;
		public static final int activity_class_member = 0x7f03000d;
		public static final int activity_class_message = 0x7f03000e;
		public static final int activity_class_weibo = 0x7f03000f;
		public static final int activity_comment_event = 0x7f030010;
		public static final int activity_contact_friend = 0x7f030011;
		public static final int activity_create_board = 0x7f030012;
		public static final int activity_do_task = 0x7f030013;
		public static final int activity_event_share = 0x7f030014;
		public static final int activity_find_class = 0x7f030015;
		public static final int activity_follow = 0x7f030016;
		public static final int activity_history_class = 0x7f030017;
		public static final int activity_home = 0x7f030018;
		public static final int activity_image_bucket = 0x7f030019;
		public static final int activity_image_grid = 0x7f03001a;
		public static final int activity_import_video = 0x7f03001b;
		public static final int activity_main = 0x7f03001c;
		public static final int activity_media_preview = 0x7f03001d;
		public static final int activity_media_recorder = 0x7f03001e;
		public static final int activity_new_friend = 0x7f03001f;
		public static final int activity_notify_edit = 0x7f030020;
		public static final int activity_photo = 0x7f030021;
		public static final int activity_photoswitch = 0x7f030022;
		public static final int activity_radar = 0x7f030023;
		public static final int activity_reply_comment = 0x7f030024;
		public static final int activity_reset_pwd = 0x7f030025;
		public static final int activity_rise_chat = 0x7f030026;
		public static final int activity_rise_contacts = 0x7f030027;
		public static final int activity_rise_other_user = 0x7f030028;
		public static final int activity_ruisi_event = 0x7f030029;
		public static final int activity_ruisi_user_setting = 0x7f03002a;
		public static final int activity_same_school_fri = 0x7f03002b;
		public static final int activity_secret_edit = 0x7f03002c;
		public static final int activity_secret_message = 0x7f03002d;
		public static final int activity_selectimg = 0x7f03002e;
		public static final int activity_shiting = 0x7f03002f;
		public static final int activity_show_tel = 0x7f030030;
		public static final int activity_sign_edit = 0x7f030031;
		public static final int activity_student_class_message = 0x7f030032;
		public static final int activity_student_info = 0x7f030033;
		public static final int activity_student_info_item = 0x7f030034;
		public static final int activity_teching_aim = 0x7f030035;
		public static final int activity_time_choosed = 0x7f030036;
		public static final int activity_topic_weibo = 0x7f030037;
		public static final int activity_user_info = 0x7f030038;
		public static final int activity_video_player = 0x7f030039;
		public static final int activity_view_pager = 0x7f03003a;
		public static final int activity_web_view = 0x7f03003b;
		public static final int activity_weibo_bind = 0x7f03003c;
		public static final int activity_weibo_create = 0x7f03003d;
		public static final int activity_weibo_create_location = 0x7f03003e;
		public static final int activity_weibo_detail = 0x7f03003f;
		public static final int activity_weibo_search_school = 0x7f030040;
		public static final int add_new_friend_item = 0x7f030041;
		public static final int add_wx_friend_pop_item = 0x7f030042;
		public static final int app_set = 0x7f030043;
		public static final int at_contact_list = 0x7f030044;
		public static final int at_contact_list_itme = 0x7f030045;
		public static final int banner = 0x7f030046;
		public static final int begin = 0x7f030047;
		public static final int black_adapter_item = 0x7f030048;
		public static final int board_select_item = 0x7f030049;
		public static final int buttons = 0x7f03004a;
		public static final int camera = 0x7f03004b;
		public static final int category_item = 0x7f03004c;
		public static final int caty_list_item = 0x7f03004d;
		public static final int change_site = 0x7f03004e;
		public static final int channel = 0x7f03004f;
		public static final int channel_feed = 0x7f030050;
		public static final int channel_item = 0x7f030051;
		public static final int chat_app = 0x7f030052;
		public static final int chat_contact_list = 0x7f030053;
		public static final int chat_info = 0x7f030054;
		public static final int chat_item_from = 0x7f030055;
		public static final int chat_item_to = 0x7f030056;
		public static final int checkin_main = 0x7f030057;
		public static final int choice_layout = 0x7f030058;
		public static final int city_list_header_item = 0x7f030059;
		public static final int city_list_item = 0x7f03005a;
		public static final int class_message_item = 0x7f03005b;
		public static final int comment = 0x7f03005c;
		public static final int comment_item = 0x7f03005d;
		public static final int comment_item1 = 0x7f03005e;
		public static final int comment_my_list = 0x7f03005f;
		public static final int comment_post = 0x7f030060;
		public static final int comment_post_itme = 0x7f030061;
		public static final int comment_send = 0x7f030062;
		public static final int comment_send_by_my_item = 0x7f030063;
		public static final int contact_fri_item = 0x7f030064;
		public static final int contact_group = 0x7f030065;
		public static final int contact_head_item = 0x7f030066;
		public static final int contact_item = 0x7f030067;
		public static final int contact_list = 0x7f030068;
		public static final int create_new = 0x7f030069;
		public static final int custom_activity = 0x7f03006a;
		public static final int custom_progress_dialog = 0x7f03006b;
		public static final int dialog_grid_item = 0x7f03006c;
		public static final int dialog_survey = 0x7f03006d;
		public static final int document_item = 0x7f03006e;
		public static final int document_item2 = 0x7f03006f;
		public static final int document_list = 0x7f030070;
		public static final int document_loading = 0x7f030071;
		public static final int done_task_item = 0x7f030072;
		public static final int dong_tai_item = 0x7f030073;
		public static final int edit_tast_cate = 0x7f030074;
		public static final int editinfo = 0x7f030075;
		public static final int erweima = 0x7f030076;
		public static final int erweima_pop_item = 0x7f030077;
		public static final int event_award = 0x7f030078;
		public static final int event_comment_item = 0x7f030079;
		public static final int event_item_layout = 0x7f03007a;
		public static final int event_member = 0x7f03007b;
		public static final int event_share_pop = 0x7f03007c;
		public static final int event_upload = 0x7f03007d;
		public static final int event_upload_img = 0x7f03007e;
		public static final int event_video_upload = 0x7f03007f;
		public static final int event_vote = 0x7f030080;
		public static final int event_vote_item = 0x7f030081;
		public static final int face_main = 0x7f030082;
		public static final int find_area = 0x7f030083;
		public static final int find_category = 0x7f030084;
		public static final int find_class_item = 0x7f030085;
		public static final int find_firend = 0x7f030086;
		public static final int find_item = 0x7f030087;
		public static final int find_tag = 0x7f030088;
		public static final int find_tag_search = 0x7f030089;
		public static final int find_tag_view = 0x7f03008a;
		public static final int follow = 0x7f03008b;
		public static final int follow_item = 0x7f03008c;
		public static final int follow_item_contact = 0x7f03008d;
		public static final int follow_item_r = 0x7f03008e;
		public static final int fragment_main = 0x7f03008f;
		public static final int gb_about = 0x7f030090;
		public static final int gb_add_baby_item = 0x7f030091;
		public static final int gb_custom_title = 0x7f030092;
		public static final int gb_edit_pass = 0x7f030093;
		public static final int gb_feed_back = 0x7f030094;
		public static final int gb_feed_back_list = 0x7f030095;
		public static final int gb_find_pass = 0x7f030096;
		public static final int gb_jf_item = 0x7f030097;
		public static final int gb_more_item = 0x7f030098;
		public static final int gb_user_baby = 0x7f030099;
		public static final int gb_user_baby_add = 0x7f03009a;
		public static final int gb_user_baby_info = 0x7f03009b;
		public static final int gb_user_baby_item = 0x7f03009c;
		public static final int gb_user_edit = 0x7f03009d;
		public static final int gb_user_info = 0x7f03009e;
		public static final int gb_user_reg = 0x7f03009f;
		public static final int gb_user_reg_append_info = 0x7f0300a0;
		public static final int gb_user_reg_phone = 0x7f0300a1;
		public static final int gb_user_reg_phone_code = 0x7f0300a2;
		public static final int gb_user_score = 0x7f0300a3;
		public static final int group_item_view = 0x7f0300a4;
		public static final int group_list = 0x7f0300a5;
		public static final int group_list_down = 0x7f0300a6;
		public static final int group_member = 0x7f0300a7;
		public static final int grow_adapter_item = 0x7f0300a8;
		public static final int grow_header = 0x7f0300a9;
		public static final int growth_fragment = 0x7f0300aa;
		public static final int guan_huai_item = 0x7f0300ab;
		public static final int guide = 0x7f0300ac;
		public static final int guideitem1 = 0x7f0300ad;
		public static final int guideitem2 = 0x7f0300ae;
		public static final int guideitem3 = 0x7f0300af;
		public static final int guideitem4 = 0x7f0300b0;
		public static final int home = 0x7f0300b1;
		public static final int home_frag_header = 0x7f0300b2;
		public static final int home_fragment_item = 0x7f0300b3;
		public static final int home_right_pop = 0x7f0300b4;
		public static final int home_weibo = 0x7f0300b5;
		public static final int horiz_separator = 0x7f0300b6;
		public static final int hudong_title_button = 0x7f0300b7;
		public static final int huodng_title_button = 0x7f0300b8;
		public static final int image_vote_item = 0x7f0300b9;
		public static final int imageshow = 0x7f0300ba;
		public static final int inbox = 0x7f0300bb;
		public static final int include_tilte_record = 0x7f0300bc;
		public static final int input_and_button = 0x7f0300bd;
		public static final int item_image_bucket = 0x7f0300be;
		public static final int item_image_grid = 0x7f0300bf;
		public static final int item_popupwindows = 0x7f0300c0;
		public static final int item_published_grida = 0x7f0300c1;
		public static final int list_more = 0x7f0300c2;
		public static final int listitem_feedback = 0x7f0300c3;
		public static final int listview_footer = 0x7f0300c4;
		public static final int loading = 0x7f0300c5;
		public static final int loading_bottom = 0x7f0300c6;
		public static final int loadview = 0x7f0300c7;
		public static final int login = 0x7f0300c8;
		public static final int main = 0x7f0300c9;
		public static final int main_grid = 0x7f0300ca;
		public static final int main_grid_2 = 0x7f0300cb;
		public static final int main_grid_item = 0x7f0300cc;
		public static final int main_grid_item_text_image = 0x7f0300cd;
		public static final int main_group = 0x7f0300ce;
		public static final int mark_layout = 0x7f0300cf;
		public static final int mark_location_layout = 0x7f0300d0;
		public static final int member_body_item = 0x7f0300d1;
		public static final int member_head_item = 0x7f0300d2;
		public static final int menu_record_import = 0x7f0300d3;
		public static final int mess_remind_item = 0x7f0300d4;
		public static final int message = 0x7f0300d5;
		public static final int message_detail = 0x7f0300d6;
		public static final int message_list = 0x7f0300d7;
		public static final int message_list_item = 0x7f0300d8;
		public static final int message_notify = 0x7f0300d9;
		public static final int mobile_app_item = 0x7f0300da;
		public static final int mobile_app_list = 0x7f0300db;
		public static final int more_item = 0x7f0300dc;
		public static final int more_popupwindow = 0x7f0300dd;
		public static final int my_chat_contact_list = 0x7f0300de;
		public static final int my_contact_item = 0x7f0300df;
		public static final int my_contact_list = 0x7f0300e0;
		public static final int my_firend = 0x7f0300e1;
		public static final int my_video_image = 0x7f0300e2;
		public static final int news_item = 0x7f0300e3;
		public static final int notify_item = 0x7f0300e4;
		public static final int notify_main = 0x7f0300e5;
		public static final int numberbutton = 0x7f0300e6;
		public static final int other_user_head_view = 0x7f0300e7;
		public static final int other_user_info = 0x7f0300e8;
		public static final int other_user_info_head = 0x7f0300e9;
		public static final int outline_entry = 0x7f0300ea;
		public static final int overlay = 0x7f0300eb;
		public static final int phone_item = 0x7f0300ec;
		public static final int photo_item = 0x7f0300ed;
		public static final int photo_list_item = 0x7f0300ee;
		public static final int picker_entry = 0x7f0300ef;
		public static final int pop_class_right_item = 0x7f0300f0;
		public static final int pop_shiting_right_item = 0x7f0300f1;
		public static final int popup_horizontal = 0x7f0300f2;
		public static final int popup_list_item = 0x7f0300f3;
		public static final int popup_step_name = 0x7f0300f4;
		public static final int popup_survey_cancle = 0x7f0300f5;
		public static final int popup_vertical = 0x7f0300f6;
		public static final int post_creat = 0x7f0300f7;
		public static final int posts = 0x7f0300f8;
		public static final int posts_detail = 0x7f0300f9;
		public static final int posts_detail_header = 0x7f0300fa;
		public static final int posts_item = 0x7f0300fb;
		public static final int progress = 0x7f0300fc;
		public static final int pull_to_refresh_header = 0x7f0300fd;
		public static final int ques_cate_grid_item = 0x7f0300fe;
		public static final int ques_cate_item = 0x7f0300ff;
		public static final int question_item = 0x7f030100;
		public static final int radar_pop_item = 0x7f030101;
		public static final int rec_user_dialog = 0x7f030102;
		public static final int record_view_layout = 0x7f030103;
		public static final int register = 0x7f030104;
		public static final int reply_pop_item = 0x7f030105;
		public static final int rise_contact_item = 0x7f030106;
		public static final int rise_dongtai_item = 0x7f030107;
		public static final int school_list_item = 0x7f030108;
		public static final int search = 0x7f030109;
		public static final int search_site_list = 0x7f03010a;
		public static final int search_user = 0x7f03010b;
		public static final int search_user_list = 0x7f03010c;
		public static final int select_usertype_item = 0x7f03010d;
		public static final int set_preference_main = 0x7f03010e;
		public static final int share_list_dialog = 0x7f03010f;
		public static final int show_location_item = 0x7f030110;
		public static final int signs_adapter_item = 0x7f030111;
		public static final int site_list = 0x7f030112;
		public static final int site_list_item = 0x7f030113;
		public static final int small_dailog = 0x7f030114;
		public static final int sociax_web = 0x7f030115;
		public static final int square_weibo = 0x7f030116;
		public static final int support_cate = 0x7f030117;
		public static final int support_main = 0x7f030118;
		public static final int support_ques = 0x7f030119;
		public static final int support_ques_detail = 0x7f03011a;
		public static final int tab1 = 0x7f03011b;
		public static final int tab2 = 0x7f03011c;
		public static final int tab3 = 0x7f03011d;
		public static final int tab4 = 0x7f03011e;
		public static final int tab5 = 0x7f03011f;
		public static final int tab_host_item = 0x7f030120;
		public static final int tab_more = 0x7f030121;
		public static final int tab_more_item = 0x7f030122;
		public static final int task_contact_item = 0x7f030123;
		public static final int task_contact_main = 0x7f030124;
		public static final int task_detail = 0x7f030125;
		public static final int task_item = 0x7f030126;
		public static final int task_share_main = 0x7f030127;
		public static final int tast_cate_item = 0x7f030128;
		public static final int test_newestfragment = 0x7f030129;
		public static final int text_vote_item = 0x7f03012a;
		public static final int title = 0x7f03012b;
		public static final int title_button = 0x7f03012c;
		public static final int toast_layout = 0x7f03012d;
		public static final int topic = 0x7f03012e;
		public static final int topic_list = 0x7f03012f;
		public static final int topic_list_item = 0x7f030130;
		public static final int transpond = 0x7f030131;
		public static final int umeng_common_download_notification = 0x7f030132;
		public static final int umeng_fb_atom = 0x7f030133;
		public static final int umeng_fb_conversation = 0x7f030134;
		public static final int umeng_fb_conversation_item = 0x7f030135;
		public static final int umeng_fb_conversations = 0x7f030136;
		public static final int umeng_fb_conversations_item = 0x7f030137;
		public static final int umeng_fb_list_item = 0x7f030138;
		public static final int umeng_fb_new_reply_alert_dialog = 0x7f030139;
		public static final int umeng_fb_send_feedback = 0x7f03013a;
		public static final int umeng_socialize_actionbar = 0x7f03013b;
		public static final int umeng_socialize_at_item = 0x7f03013c;
		public static final int umeng_socialize_at_overlay = 0x7f03013d;
		public static final int umeng_socialize_at_view = 0x7f03013e;
		public static final int umeng_socialize_base_alert_dialog = 0x7f03013f;
		public static final int umeng_socialize_base_alert_dialog_button = 0x7f030140;
		public static final int umeng_socialize_bind_select_dialog = 0x7f030141;
		public static final int umeng_socialize_comment_content = 0x7f030142;
		public static final int umeng_socialize_comment_detail = 0x7f030143;
		public static final int umeng_socialize_comment_detail_nomap = 0x7f030144;
		public static final int umeng_socialize_comment_item = 0x7f030145;
		public static final int umeng_socialize_comment_more = 0x7f030146;
		public static final int umeng_socialize_comment_view = 0x7f030147;
		public static final int umeng_socialize_composer_header = 0x7f030148;
		public static final int umeng_socialize_failed_load_page = 0x7f030149;
		public static final int umeng_socialize_full_alert_dialog = 0x7f03014a;
		public static final int umeng_socialize_full_alert_dialog_item = 0x7f03014b;
		public static final int umeng_socialize_full_curtain = 0x7f03014c;
		public static final int umeng_socialize_oauth_dialog = 0x7f03014d;
		public static final int umeng_socialize_post_comment = 0x7f03014e;
		public static final int umeng_socialize_post_comment_platform = 0x7f03014f;
		public static final int umeng_socialize_post_share = 0x7f030150;
		public static final int umeng_socialize_pull_to_refresh_header = 0x7f030151;
		public static final int umeng_socialize_shareboard_item = 0x7f030152;
		public static final int umeng_socialize_simple_spinner_item = 0x7f030153;
		public static final int umeng_socialize_titile_bar = 0x7f030154;
		public static final int umeng_socialize_titile_bar_comment = 0x7f030155;
		public static final int umeng_socialize_ucenter = 0x7f030156;
		public static final int umeng_socialize_ucenter_platform_item = 0x7f030157;
		public static final int umeng_xp_banner = 0x7f030158;
		public static final int umeng_xp_clould_dialog = 0x7f030159;
		public static final int umeng_xp_component_back_bottom = 0x7f03015a;
		public static final int umeng_xp_component_back_top = 0x7f03015b;
		public static final int umeng_xp_component_flipper_content = 0x7f03015c;
		public static final int umeng_xp_component_focus_banner = 0x7f03015d;
		public static final int umeng_xp_component_foucused_app = 0x7f03015e;
		public static final int umeng_xp_container_banner = 0x7f03015f;
		public static final int umeng_xp_container_banner_more = 0x7f030160;
		public static final int umeng_xp_download_dialog = 0x7f030161;
		public static final int umeng_xp_download_dialog_landscape = 0x7f030162;
		public static final int umeng_xp_fimageview_landscape = 0x7f030163;
		public static final int umeng_xp_fimageview_portrait = 0x7f030164;
		public static final int umeng_xp_floatdialog_content = 0x7f030165;
		public static final int umeng_xp_full_screen_focus = 0x7f030166;
		public static final int umeng_xp_full_screen_list = 0x7f030167;
		public static final int umeng_xp_full_screen_list_layout = 0x7f030168;
		public static final int umeng_xp_handler_gallery = 0x7f030169;
		public static final int umeng_xp_handler_grid_item = 0x7f03016a;
		public static final int umeng_xp_handler_template = 0x7f03016b;
		public static final int umeng_xp_highlight_banner = 0x7f03016c;
		public static final int umeng_xp_highlight_banner_more = 0x7f03016d;
		public static final int umeng_xp_large_gallery = 0x7f03016e;
		public static final int umeng_xp_large_gallery_item = 0x7f03016f;
		public static final int umeng_xp_normal_banner = 0x7f030170;
		public static final int umeng_xp_partners_banner = 0x7f030171;
		public static final int umeng_xp_partners_banner_grid_item = 0x7f030172;
		public static final int umeng_xp_recom_header = 0x7f030173;
		public static final int umeng_xp_scroll_view_list = 0x7f030174;
		public static final int umeng_xp_webview_landing_page = 0x7f030175;
		public static final int user_action_detail = 0x7f030176;
		public static final int user_action_detail_head = 0x7f030177;
		public static final int user_detail = 0x7f030178;
		public static final int user_dongtai = 0x7f030179;
		public static final int user_favorite = 0x7f03017a;
		public static final int user_fayan = 0x7f03017b;
		public static final int user_guanhai = 0x7f03017c;
		public static final int user_hudong = 0x7f03017d;
		public static final int user_huodong = 0x7f03017e;
		public static final int user_info = 0x7f03017f;
		public static final int user_info_dialog = 0x7f030180;
		public static final int user_info_header = 0x7f030181;
		public static final int user_more_weibo = 0x7f030182;
		public static final int user_reg_select_info = 0x7f030183;
		public static final int user_reg_select_scholl = 0x7f030184;
		public static final int user_setting = 0x7f030185;
		public static final int user_video_favorite = 0x7f030186;
		public static final int user_wb_photo = 0x7f030187;
		public static final int user_xieyi_phone = 0x7f030188;
		public static final int userinfo = 0x7f030189;
		public static final int userinfo_item = 0x7f03018a;
		public static final int userweibo = 0x7f03018b;
		public static final int video = 0x7f03018c;
		public static final int video_item = 0x7f03018d;
		public static final int video_progress_item = 0x7f03018e;
		public static final int video_record = 0x7f03018f;
		public static final int video_review = 0x7f030190;
		public static final int view_radio_item = 0x7f030191;
		public static final int view_theme_item = 0x7f030192;
		public static final int view_vidoe_with_button = 0x7f030193;
		public static final int wc_local_item_view = 0x7f030194;
		public static final int weba_item = 0x7f030195;
		public static final int webview = 0x7f030196;
		public static final int weiba = 0x7f030197;
		public static final int weibo_app3 = 0x7f030198;
		public static final int weibo_app_more = 0x7f030199;
		public static final int weibo_content_header = 0x7f03019a;
		public static final int weibo_discover = 0x7f03019b;
		public static final int weibo_event_photos = 0x7f03019c;
		public static final int weibo_event_video = 0x7f03019d;
		public static final int weibo_hot = 0x7f03019e;
		public static final int weibo_huodong_list = 0x7f03019f;
		public static final int weibo_item_image_layout = 0x7f0301a0;
		public static final int weibo_list_item_image = 0x7f0301a1;
		public static final int weibo_my_video = 0x7f0301a2;
		public static final int weibo_video = 0x7f0301a3;
		public static final int weibo_video_item = 0x7f0301a4;
		public static final int weibo_video_list = 0x7f0301a5;
		public static final int weibocontent = 0x7f0301a6;
		public static final int weibocontentlist = 0x7f0301a7;
		public static final int weibofeedback_city_item = 0x7f0301a8;
		public static final int weibofeedback_list_position = 0x7f0301a9;
		public static final int weibofeedback_main = 0x7f0301aa;
		public static final int weibofeedback_sidebar = 0x7f0301ab;
		public static final int weibolist = 0x7f0301ac;
		public static final int weichat_contact = 0x7f0301ad;
		public static final int xpapps_main = 0x7f0301ae;
	}
	public static final class id {
		public static final int EditText02 = 0x7f0b0481;
		public static final int FILL = 0x7f0b002c;
		public static final int HorizontalScrollView01 = 0x7f0b0592;
		public static final int ImageView01 = 0x7f0b044f;
		public static final int NewText = 0x7f0b0272;
		public static final int STROKE = 0x7f0b002d;
		public static final int ScrollLayoutTest = 0x7f0b01f9;
		public static final int action_comment_list = 0x7f0b0595;
		public static final int action_settings = 0x7f0b0664;
		public static final int activity_selectimg_send = 0x7f0b0163;
		public static final int add_contact = 0x7f0b03de;
		public static final int add_task_email_layout = 0x7f0b047f;
		public static final int afterDescendants = 0x7f0b0054;
		public static final int all = 0x7f0b0051;
		public static final int alpha = 0x7f0b01f4;
		public static final int always = 0x7f0b003b;
		public static final int alwaysScroll = 0x7f0b0057;
		public static final int anim_view = 0x7f0b02ca;
	}
    public static final class drawable {
        public static final int liuhan = 0x7f0202a2;
        public static final int liulei = 0x7f0202a3;
        public static final int liwu = 0x7f0202a4;
        public static final int loading480 = 0x7f0202a5;
        public static final int loading_0 = 0x7f0202a6;
        public static final int loading_1 = 0x7f0202a7;
        public static final int loading_2 = 0x7f0202a8;
        public static final int loading_3 = 0x7f0202a9;
        public static final int loading_4 = 0x7f0202aa;
        public static final int loading_5 = 0x7f0202ab;
        public static final int loading_6 = 0x7f0202ac;
        public static final int loading_7 = 0x7f0202ad;
        public static final int login_button = 0x7f0202ae;
        public static final int login_down_bg = 0x7f0202af;
        public static final int login_et_del = 0x7f0202b0;
        public static final int login_head = 0x7f0202b1;
        public static final int login_name_left = 0x7f0202b2;
        public static final int login_pwd_left = 0x7f0202b3;
        public static final int login_up_bg = 0x7f0202b4;
        public static final int loginboxbg_bottom = 0x7f0202b5;
        public static final int loginboxbg_top = 0x7f0202b6;
        public static final int logine = 0x7f0202b7;
        public static final int logo = 0x7f0202b8;
        public static final int logo_bluetooth = 0x7f0202b9;
        public static final int logo_douban = 0x7f0202ba;
        public static final int logo_dropbox = 0x7f0202bb;
        public static final int logo_email = 0x7f0202bc;
        public static final int logo_evernote = 0x7f0202bd;
        public static final int logo_facebook = 0x7f0202be;
        public static final int logo_facebookmessenger = 0x7f0202bf;
        public static final int logo_flickr = 0x7f0202c0;
        public static final int logo_foursquare = 0x7f0202c1;
        public static final int logo_googleplus = 0x7f0202c2;
        public static final int logo_instagram = 0x7f0202c3;
        public static final int logo_instapaper = 0x7f0202c4;
        public static final int logo_kaixin = 0x7f0202c5;
        public static final int logo_kakaostory = 0x7f0202c6;
        public static final int logo_kakaotalk = 0x7f0202c7;
        public static final int logo_line = 0x7f0202c8;
        public static final int logo_linkedin = 0x7f0202c9;
        public static final int logo_mingdao = 0x7f0202ca;
        public static final int logo_neteasemicroblog = 0x7f0202cb;
        public static final int logo_pinterest = 0x7f0202cc;
        public static final int logo_pocket = 0x7f0202cd;
        public static final int logo_qq = 0x7f0202ce;
        public static final int logo_qzone = 0x7f0202cf;
        public static final int logo_renren = 0x7f0202d0;
        public static final int logo_shortmessage = 0x7f0202d1;
        public static final int logo_sinaweibo = 0x7f0202d2;
        public static final int logo_sohumicroblog = 0x7f0202d3;
        public static final int logo_sohusuishenkan = 0x7f0202d4;
        public static final int logo_tencentweibo = 0x7f0202d5;
        public static final int logo_tumblr = 0x7f0202d6;
        public static final int logo_twitter = 0x7f0202d7;
        public static final int logo_vkontakte = 0x7f0202d8;
        public static final int logo_wechat = 0x7f0202d9;
        public static final int logo_wechatfavorite = 0x7f0202da;
        public static final int logo_wechatmoments = 0x7f0202db;
        public static final int logo_whatsapp = 0x7f0202dc;
        public static final int logo_yixin = 0x7f0202dd;
        public static final int logo_yixinmoments = 0x7f0202de;
        public static final int logo_youdao = 0x7f0202df;
        public static final int love = 0x7f0202e0;
        public static final int ltgray = 0x7f020623;
        public static final int ltyellow = 0x7f020624;
        public static final int luntan = 0x7f0202e1;
        public static final int ma = 0x7f0202e2;
        public static final int main_page_head = 0x7f0202e3;
        public static final int meng = 0x7f0202e4;
        public static final int menu_add_contact_img = 0x7f0202e5;
        public static final int menu_back_img = 0x7f0202e6;
        public static final int menu_background = 0x7f0202e7;
        public static final int menu_black_img = 0x7f0202e8;
        public static final int menu_creat_new_img = 0x7f0202e9;
        public static final int menu_creat_new_n = 0x7f0202ea;
        public static final int menu_creat_new_p = 0x7f0202eb;
        public static final int menu_del_contact_img = 0x7f0202ec;
        public static final int menu_face_img = 0x7f0202ed;
        public static final int menu_fav_img = 0x7f0202ee;
        public static final int menu_home_img = 0x7f0202ef;
        public static final int menu_message_img = 0x7f0202f0;
        public static final int menu_more_bg = 0x7f0202f1;
        public static final int menu_more_item2_bg = 0x7f0202f2;
        public static final int menu_more_item_bg = 0x7f0202f3;
        public static final int menu_refresh_img = 0x7f0202f4;
        public static final int menu_send_img = 0x7f0202f5;
        public static final int menu_send_n = 0x7f0202f6;
        public static final int menu_send_p = 0x7f0202f7;
        public static final int menu_set = 0x7f0202f8;
        public static final int menu_setting_img = 0x7f0202f9;
        public static final int menu_trans_img = 0x7f0202fa;
        public static final int menu_trans_n = 0x7f0202fb;
        public static final int menu_trans_p = 0x7f0202fc;
        public static final int message_1 = 0x7f0202fd;
        public static final int message_button = 0x7f0202fe;
        public static final int message_count = 0x7f0202ff;
        public static final int message_n = 0x7f020300;
        public static final int message_p = 0x7f020301;
        public static final int message_remind = 0x7f020302;
        public static final int mic_2 = 0x7f020303;
        public static final int mic_3 = 0x7f020304;
        public static final int mic_4 = 0x7f020305;
        public static final int mic_5 = 0x7f020306;
        public static final int minus_follow_list = 0x7f020307;
        public static final int minusbtn = 0x7f020308;
        public static final int mm_listitem = 0x7f020309;
        public static final int mm_listitem_pressed = 0x7f02030a;
        public static final int mm_listitem_simple = 0x7f02030b;
        public static final int mm_text_bg_trans = 0x7f02030c;
        public static final int more_1 = 0x7f02030d;
        public static final int more_comment = 0x7f02030e;
        public static final int more_item_bg = 0x7f02030f;
        public static final int more_item_exit = 0x7f020310;
        public static final int more_item_suggest = 0x7f020311;
        public static final int morelist = 0x7f020312;
        public static final int msg_send = 0x7f020313;
        public static final int my_blog_normal = 0x7f020314;
        public static final int my_blog_press = 0x7f020315;
        public static final int my_chat_normal = 0x7f020316;
        public static final int my_chat_press = 0x7f020317;
        public static final int my_contact_normal = 0x7f020318;
        public static final int my_contact_press = 0x7f020319;
        public static final int my_file_normal = 0x7f02031a;
        public static final int my_file_press = 0x7f02031b;
        public static final int my_info_normal = 0x7f02031c;
        public static final int my_info_press = 0x7f02031d;
        public static final int my_itme_bot_shape = 0x7f02031e;
        public static final int my_itme_mid_shape = 0x7f02031f;
        public static final int my_itme_top_shape = 0x7f020320;
        public static final int my_progress = 0x7f020321;
        public static final int my_share = 0x7f020322;
        public static final int my_short_email_normal = 0x7f020323;
        public static final int my_short_email_press = 0x7f020324;
        public static final int my_task_normal = 0x7f020325;
        public static final int my_task_press = 0x7f020326;
        public static final int myinfo_1 = 0x7f020327;
        public static final int nanguo = 0x7f020328;
        public static final int nav_line = 0x7f020329;
        public static final int navbar = 0x7f02032a;
        public static final int new_notify_bg = 0x7f02032b;
        public static final int new_notify_bg1 = 0x7f02032c;
        public static final int new_notify_feed = 0x7f02032d;
        public static final int news_item_bg = 0x7f02032e;
        public static final int news_item_bg_1 = 0x7f02032f;
        public static final int news_item_bg_m = 0x7f020330;
        public static final int next_right = 0x7f020331;
        public static final int no = 0x7f020332;
        public static final int no_favorite = 0x7f020333;
        public static final int noday_task_left = 0x7f020334;
        public static final int notify_remind_icon = 0x7f020335;
        public static final int notity_remind = 0x7f020336;
        public static final int ok = 0x7f020337;
        public static final int ok_pass_bg = 0x7f020338;
        public static final int open_lig = 0x7f020339;
        public static final int over_task_left = 0x7f02033a;
        public static final int page_indicator = 0x7f02033b;
        public static final int page_indicator_focused = 0x7f02033c;
        public static final int page_num = 0x7f02033d;
        public static final int pdf = 0x7f02033e;
        public static final int pdf_48 = 0x7f02033f;
        public static final int pdf_94 = 0x7f020340;
        public static final int pdf_loading = 0x7f020341;
        public static final int peifu = 0x7f020342;
        public static final int pengyou = 0x7f020343;
        public static final int pijiu = 0x7f020344;
        public static final int pin = 0x7f020345;
        public static final int pingpang = 0x7f020346;
        public static final int pizui = 0x7f020347;
        public static final int play_big = 0x7f020348;
        public static final int plus_follow_list = 0x7f020349;
        public static final int plusbtn = 0x7f02034a;
        public static final int png_48 = 0x7f02034b;
        public static final int pop_camera = 0x7f02034c;
        public static final int pop_del = 0x7f02034d;
        public static final int pop_find_friend = 0x7f02034e;
        public static final int pop_new_weibo = 0x7f02034f;
        public static final int pop_saoyisao = 0x7f020350;
        public static final int pop_video = 0x7f020351;
        public static final int popup = 0x7f020352;
        public static final int post_count_bg = 0x7f020353;
        public static final int post_digest = 0x7f020354;
        public static final int post_fine = 0x7f020355;
        public static final int post_top = 0x7f020356;
        public static final int post_top1 = 0x7f020357;
        public static final int post_top2 = 0x7f020358;
        public static final int ppt = 0x7f020359;
        public static final int ppt_48 = 0x7f02035a;
        public static final int ppt_94 = 0x7f02035b;
        public static final int ppt_loading = 0x7f02035c;
        public static final int preview_music_bg = 0x7f02035d;
        public static final int preview_music_original = 0x7f02035e;
        public static final int preview_music_original_disable = 0x7f02035f;
        public static final int preview_music_theme = 0x7f020360;
        public static final int preview_music_theme_disable = 0x7f020361;
        public static final int priview_edit_tab_selector = 0x7f020362;
        public static final int priview_orig_volumn_close = 0x7f020363;
        public static final int priview_orig_volumn_open = 0x7f020364;
        public static final int priview_orig_volumn_selector = 0x7f020365;
        public static final int priview_theme_volumn_close = 0x7f020366;
        public static final int priview_theme_volumn_open = 0x7f020367;
        public static final int priview_theme_volumn_selector = 0x7f020368;
        public static final int progress = 0x7f020369;
        public static final int qiang = 0x7f02036a;
        public static final int qick_feeds_bg = 0x7f02036b;
        public static final int qie_bg_01 = 0x7f02036c;
        public static final int qie_bg_02 = 0x7f02036d;
        public static final int qie_bg_03 = 0x7f02036e;
        public static final int qie_nav_bg = 0x7f02036f;
        public static final int qinqin = 0x7f020370;
        public static final int qioudale = 0x7f020371;
        public static final int qiu = 0x7f020372;
        public static final int quantou = 0x7f020373;
        public static final int ques_answer = 0x7f020374;
        public static final int ques_cate_bg = 0x7f020375;
        public static final int ques_cate_close_state = 0x7f020376;
        public static final int ques_cate_item_bg = 0x7f020377;
        public static final int ques_cate_open_state = 0x7f020378;
        public static final int ques_right_bg = 0x7f020379;
        public static final int quwei = 0x7f02037a;
        public static final int radar_scan = 0x7f02037b;
        public static final int radio = 0x7f02037c;
        public static final int radio_on = 0x7f02037d;
        public static final int rb_bg_selecetor_middle = 0x7f02037e;
        public static final int rb_bg_sideoff = 0x7f02037f;
        public static final int rb_bg_sideon = 0x7f020380;
        public static final int rb_bg_sideselector = 0x7f020381;
        public static final int rb_bgmiddleon = 0x7f020382;
        public static final int rb_bgmiddloff = 0x7f020383;
        public static final int re_get_sms_code_bg = 0x7f020384;
        public static final int record_back = 0x7f020385;
        public static final int record_bg = 0x7f020386;
        public static final int record_btn_bg = 0x7f020387;
        public static final int record_camera_flash_led_off_disable = 0x7f020388;
        public static final int record_camera_flash_led_off_normal = 0x7f020389;
        public static final int record_camera_flash_led_off_pressed = 0x7f02038a;
        public static final int record_camera_flash_led_on_disable = 0x7f02038b;
        public static final int record_camera_flash_led_on_normal = 0x7f02038c;
        public static final int record_camera_flash_led_on_pressed = 0x7f02038d;
        public static final int record_camera_flash_led_selector = 0x7f02038e;
        public static final int record_camera_switch_disable = 0x7f02038f;
        public static final int record_camera_switch_normal = 0x7f020390;
        public static final int record_camera_switch_pressed = 0x7f020391;
        public static final int record_camera_switch_selector = 0x7f020392;
        public static final int record_cancel_normal = 0x7f020393;
        public static final int record_cancel_press = 0x7f020394;
        public static final int record_cancel_seletor = 0x7f020395;
        public static final int record_controller_normal = 0x7f020396;
        public static final int record_controller_press = 0x7f020397;
        public static final int record_controller_seletor = 0x7f020398;
        public static final int record_delay_disable = 0x7f020399;
        public static final int record_delay_normal = 0x7f02039a;
        public static final int record_delay_press = 0x7f02039b;
        public static final int record_delay_selector = 0x7f02039c;
        public static final int record_delete_check_normal = 0x7f02039d;
        public static final int record_delete_check_press = 0x7f02039e;
        public static final int record_delete_checked = 0x7f02039f;
        public static final int record_delete_disable = 0x7f0203a0;
        public static final int record_delete_normal = 0x7f0203a1;
        public static final int record_delete_press = 0x7f0203a2;
        public static final int record_delete_selector = 0x7f0203a3;
        public static final int record_filter = 0x7f0203a4;
        public static final int record_filter_disable = 0x7f0203a5;
        public static final int record_filter_press = 0x7f0203a6;
        public static final int record_filter_selector = 0x7f0203a7;
        public static final int record_import = 0x7f0203a8;
        public static final int record_import_disable = 0x7f0203a9;
        public static final int record_import_photo_selector = 0x7f0203aa;
        public static final int record_import_press = 0x7f0203ab;
        public static final int record_import_selector = 0x7f0203ac;
        public static final int record_import_video_selector = 0x7f0203ad;
        public static final int record_led_press = 0x7f0203ae;
        public static final int record_menu_bg = 0x7f0203af;
        public static final int record_menu_line = 0x7f0203b0;
        public static final int record_next_normal = 0x7f0203b1;
        public static final int record_next_press = 0x7f0203b2;
        public static final int record_next_seletor = 0x7f0203b3;
        public static final int record_photo_normal = 0x7f0203b4;
        public static final int record_photo_press = 0x7f0203b5;
        public static final int record_play = 0x7f0203b6;
        public static final int record_theme_bsmall = 0x7f0203b7;
        public static final int record_theme_goddess = 0x7f0203b8;
        public static final int record_theme_news = 0x7f0203b9;
        public static final int record_theme_normal = 0x7f0203ba;
        public static final int record_theme_original = 0x7f0203bb;
        public static final int record_theme_pressed = 0x7f0203bc;
        public static final int record_theme_recording = 0x7f0203bd;
        public static final int record_theme_selected = 0x7f0203be;
        public static final int record_theme_selector = 0x7f0203bf;
        public static final int record_theme_square_selected = 0x7f0203c0;
        public static final int record_tips_pause = 0x7f0203c1;
        public static final int record_tips_press = 0x7f0203c2;
        public static final int record_tools = 0x7f0203c3;
        public static final int record_tools_disable = 0x7f0203c4;
        public static final int record_tools_press = 0x7f0203c5;
        public static final int record_video_normal = 0x7f0203c6;
        public static final int record_video_press = 0x7f0203c7;
        public static final int refresh_n = 0x7f0203c8;
        public static final int refresh_p = 0x7f0203c9;
        public static final int reg_buttom_bg = 0x7f0203ca;
        public static final int reg_can_get_code_bg = 0x7f0203cb;
        public static final int reg_et_bg = 0x7f0203cc;
        public static final int reg_get_code_bg = 0x7f0203cd;
        public static final int reg_line = 0x7f0203ce;
        public static final int reg_m_n = 0x7f0203cf;
        public static final int reg_m_p = 0x7f0203d0;
        public static final int reg_phone = 0x7f0203d1;
        public static final int reg_phone_btn_shape = 0x7f0203d2;
        public static final int reg_phone_shape = 0x7f0203d3;
        public static final int reg_qq = 0x7f0203d4;
        public static final int reg_top_bg = 0x7f0203d5;
        public static final int reg_tx = 0x7f0203d6;
        public static final int reg_w_n = 0x7f0203d7;
        public static final int reg_w_p = 0x7f0203d8;
        public static final int reg_wb = 0x7f0203d9;
        public static final int register = 0x7f0203da;
        public static final int release_black = 0x7f0203db;
        public static final int reviewboxbg = 0x7f0203dc;
        public static final int rg_selector_find = 0x7f0203dd;
        public static final int rg_selector_home = 0x7f0203de;
        public static final int rg_selector_message = 0x7f0203df;
        public static final int rg_selector_my = 0x7f0203e0;
        public static final int rg_selector_new = 0x7f0203e1;
        public static final int round_background = 0x7f0203e2;
        public static final int ruisi2 = 0x7f0203e3;
        public static final int ruisi_code = 0x7f0203e4;
        public static final int ruo = 0x7f0203e5;
        public static final int saomiao = 0x7f0203e6;
        public static final int se = 0x7f0203e7;
        public static final int search = 0x7f0203e8;
        public static final int search_1 = 0x7f0203e9;
        public static final int search_bg = 0x7f0203ea;
        public static final int search_button = 0x7f0203eb;
        public static final int search_button_pressed = 0x7f0203ec;
        public static final int search_task_left = 0x7f0203ed;
        public static final int seek_bar_bg = 0x7f0203ee;
        public static final int seek_bar_layer = 0x7f0203ef;
        public static final int seek_bar_sec_bg = 0x7f0203f0;
        public static final int select = 0x7f0203f1;
        public static final int select_banji = 0x7f0203f2;
        public static final int select_xuesheng = 0x7f0203f3;
        public static final int selected = 0x7f0203f4;
        public static final int selector_tab_host_item = 0x7f0203f5;
        public static final int send_comm_txt_bg = 0x7f0203f6;
        public static final int send_follow = 0x7f0203f7;
        public static final int send_topic_bg = 0x7f0203f8;
        public static final int setting_item_img = 0x7f0203f9;
        public static final int setting_item_n = 0x7f0203fa;
        public static final int setting_item_p = 0x7f0203fb;
        public static final int setting_n = 0x7f0203fc;
        public static final int setting_p = 0x7f0203fd;
        public static final int shandian = 0x7f0203fe;
        public static final int share_ques = 0x7f0203ff;
        public static final int share_ques_right = 0x7f020400;
        public static final int share_vp_back = 0x7f020401;
        public static final int shengli = 0x7f020402;
        public static final int shenma = 0x7f020403;
        public static final int show_head_toast_bg = 0x7f020404;
        public static final int shuai = 0x7f020405;
        public static final int shuijiao = 0x7f020406;
        public static final int shuji = 0x7f020407;
        public static final int sidebar_bg = 0x7f020408;
        public static final int silver = 0x7f020622;
        public static final int sina = 0x7f020409;
        public static final int site_list_botton_pressed = 0x7f02040a;
        public static final int site_list_button_normal = 0x7f02040b;
        public static final int sixin = 0x7f02040c;
        public static final int skb_thumb = 0x7f02040d;
        public static final int slider = 0x7f02040e;
        public static final int sociax_app = 0x7f02040f;
        public static final int souser = 0x7f020410;
        public static final int souserbtn = 0x7f020411;
        public static final int souserbtn_n = 0x7f020412;
        public static final int souserbtn_p = 0x7f020413;
        public static final int souserbtn_review = 0x7f020414;
        public static final int soweibo = 0x7f020415;
        public static final int soweibobtn = 0x7f020416;
        public static final int soweibobtn_n = 0x7f020417;
        public static final int soweibobtn_p = 0x7f020418;
        public static final int soweibobtn_review = 0x7f020419;
        public static final int spinner_black_16 = 0x7f02041a;
        public static final int spinner_black_20 = 0x7f02041b;
        public static final int spinner_black_48 = 0x7f02041c;
        public static final int spinner_black_60 = 0x7f02041d;
        public static final int spinner_black_76 = 0x7f02041e;
        public static final int ssdk_auth_title_back = 0x7f02041f;
        public static final int ssdk_back_arr = 0x7f020420;
        public static final int ssdk_logo = 0x7f020421;
        public static final int ssdk_oks_ptr_ptr = 0x7f020422;
        public static final int ssdk_oks_shake_to_share_back = 0x7f020423;
        public static final int ssdk_oks_yaoyiyao = 0x7f020424;
        public static final int ssdk_title_div = 0x7f020425;
        public static final int star_ques = 0x7f020426;
        public static final int suervey_button = 0x7f020427;
        public static final int supp_ques = 0x7f020428;
        public static final int survey_img1 = 0x7f020429;
        public static final int survey_img2 = 0x7f02042a;
        public static final int survey_line = 0x7f02042b;
        public static final int t_v = 0x7f02042c;
        public static final int tab_bg_01 = 0x7f02042d;
        public static final int tab_bg_02 = 0x7f02042e;
        public static final int tab_host_bg = 0x7f02042f;
        public static final int tab_host_select_n = 0x7f020430;
        public static final int tab_host_select_s = 0x7f020431;
        public static final int tab_system_notice = 0x7f020432;
        public static final int taiyang = 0x7f020433;
        public static final int task_bg = 0x7f020434;
        public static final int task_cate_bg = 0x7f020435;
        public static final int task_cate_n = 0x7f020436;
        public static final int task_cate_p = 0x7f020437;
        public static final int task_count = 0x7f020438;
        public static final int task_detail_name = 0x7f020439;
        public static final int task_edit_cancel = 0x7f02043a;
        public static final int task_edit_ok = 0x7f02043b;
        public static final int task_edit_title_bg = 0x7f02043c;
        public static final int task_item_bg = 0x7f02043d;
        public static final int task_list_icon = 0x7f02043e;
        public static final int task_over_n = 0x7f02043f;
        public static final int task_over_p = 0x7f020440;
        public static final int task_share = 0x7f020441;
        public static final int task_star_n = 0x7f020442;
        public static final int task_star_p = 0x7f020443;
        public static final int task_today_n = 0x7f020444;
        public static final int task_today_p = 0x7f020445;
        public static final int test = 0x7f020446;
        public static final int text_email_bg = 0x7f020447;
        public static final int text_input_bg = 0x7f020448;
        public static final int text_pass_bg = 0x7f020449;
        public static final int text_while = 0x7f02044a;
        public static final int thinksns = 0x7f02044b;
        public static final int tiao = 0x7f02044c;
        public static final int tiaopi = 0x7f02044d;
        public static final int tiaosheng = 0x7f02044e;
        public static final int tiaowu = 0x7f02044f;
        public static final int tif_48 = 0x7f020450;
        public static final int tiled_background = 0x7f020451;
        public static final int tip_video = 0x7f020452;
        public static final int title_back = 0x7f020453;
        public static final int title_shadow = 0x7f020454;
        public static final int title_text_left = 0x7f020455;
        public static final int title_text_right = 0x7f020456;
        public static final int to_check_in = 0x7f020457;
        public static final int to_right = 0x7f020458;
        public static final int to_task_left = 0x7f020459;
        public static final int toast_tip_bg = 0x7f02045a;
        public static final int today_a_left = 0x7f02045b;
        public static final int tom_task_left = 0x7f02045c;
        public static final int tool_bar_bg = 0x7f02045d;
        public static final int tool_bar_left = 0x7f02045e;
        public static final int tool_bar_right = 0x7f02045f;
        public static final int top_bar_bg = 0x7f020460;
        public static final int top_ques_tag = 0x7f020461;
        public static final int topic_n = 0x7f020462;
        public static final int topic_p = 0x7f020463;
        public static final int touxiao = 0x7f020464;
        public static final int transparent = 0x7f020626;
        public static final int transparent_background = 0x7f020628;
        public static final int tu = 0x7f020465;
        public static final int tuzi = 0x7f020466;
        public static final int tv_atme_bg = 0x7f020467;
        public static final int tv_collection_bg = 0x7f020468;
        public static final int tv_comment_me_bg = 0x7f020469;
        public static final int tv_diggme_bg = 0x7f02046a;
        public static final int tv_draft_bg = 0x7f02046b;
        public static final int tv_find_off = 0x7f02046c;
        public static final int tv_find_on = 0x7f02046d;
		public static final int tv_friends_bg=0x7f02046e;
		public static final int tv_home_off=0x7f02046f;
		public static final int tv_home_on=0x7f020470;
		public static final int tv_message_off=0x7f020471;
		public static final int tv_message_on=0x7f020472;
		public static final int tv_my_off=0x7f020473;
		public static final int tv_my_on=0x7f020474;
		public static final int tv_new_checkin=0x7f020475;
		public static final int tv_new_off=0x7f020476;
		public static final int tv_new_on=0x7f020477;
		public static final int tv_new_photo=0x7f020478;
		public static final int tv_new_vedios=0x7f020479;
		public static final int tv_new_weibo=0x7f02047a;
		public static final int tv_score_bg=0x7f02047b;
		public static final int tv_setting_bg=0x7f02047c;
		public static final int tv_share_bg=0x7f02047d;
		public static final int tv_task_bg=0x7f02047e;
		public static final int tv_title_right_message=0x7f02047f;
		public static final int txt=0x7f020480;
		public static final int txt_48=0x7f020481;
		public static final int txt_answ_left=0x7f020482;
		public static final int txt_loading=0x7f020483;
		public static final int txt_ques_left=0x7f020484;
		public static final int umeng_common_gradient_green=0x7f020485;
		public static final int umeng_common_gradient_orange=0x7f020486;
		public static final int umeng_common_gradient_red=0x7f020487;
		public static final int umeng_fb_bar_bg=0x7f020488;
		public static final int umeng_fb_blank_selector=0x7f020489;
		public static final int umeng_fb_bottom_banner=0x7f02048a;
		public static final int umeng_fb_dev_bubble=0x7f02048b;
		public static final int umeng_fb_gradient_green=0x7f02048c;
		public static final int umeng_fb_gradient_orange=0x7f02048d;
		public static final int umeng_fb_gray_frame=0x7f02048e;
		public static final int umeng_fb_list_item=0x7f02048f;
		public static final int umeng_fb_list_item_pressed=0x7f020490;
		public static final int umeng_fb_list_item_selector=0x7f020491;
		public static final int umeng_fb_point_new=0x7f020492;
		public static final int umeng_fb_point_normal=0x7f020493;
		public static final int umeng_fb_see_list_normal=0x7f020494;
		public static final int umeng_fb_see_list_pressed=0x7f020495;
		public static final int umeng_fb_see_list_selector=0x7f020496;
		public static final int umeng_fb_statusbar_icon=0x7f020497;
		public static final int umeng_fb_submit_selector=0x7f020498;
		public static final int umeng_fb_top_banner=0x7f020499;
		public static final int umeng_fb_user_bubble=0x7f02049a;
		public static final int umeng_fb_write_normal=0x7f02049b;
		public static final int umeng_fb_write_pressed=0x7f02049c;
		public static final int umeng_fb_write_selector=0x7f02049d;
		public static final int umeng_socialize_action_back=0x7f02049e;
		public static final int umeng_socialize_action_back_normal=0x7f02049f;
		public static final int umeng_socialize_action_back_selected=0x7f0204a0;
		public static final int umeng_socialize_action_comment_normal=0x7f0204a1;
		public static final int umeng_socialize_action_comment_selected=0x7f0204a2;
		public static final int umeng_socialize_action_item_bg=0x7f0204a3;
		public static final int umeng_socialize_action_like=0x7f0204a4;
		public static final int umeng_socialize_action_personal_icon=0x7f0204a5;
		public static final int umeng_socialize_action_personal_normal=0x7f0204a6;
		public static final int umeng_socialize_action_personal_selected=0x7f0204a7;
		public static final int umeng_socialize_action_share_icon=0x7f0204a8;
		public static final int umeng_socialize_action_share_normal=0x7f0204a9;
		public static final int umeng_socialize_action_share_selected=0x7f0204aa;
		public static final int umeng_socialize_action_unlike=0x7f0204ab;
		public static final int umeng_socialize_actionbar_bg=0x7f0204ac;
		public static final int umeng_socialize_at_button=0x7f0204ad;
		public static final int umeng_socialize_at_label_bg=0x7f0204ae;
		public static final int umeng_socialize_at_normal=0x7f0204af;
		public static final int umeng_socialize_at_search_bg=0x7f0204b0;
		public static final int umeng_socialize_at_selected=0x7f0204b1;
		public static final int umeng_socialize_bind_bg=0x7f0204b2;
		public static final int umeng_socialize_bind_bt=0x7f0204b3;
		public static final int umeng_socialize_bind_select_bg=0x7f0204b4;
		public static final int umeng_socialize_button_blue=0x7f0204b5;
		public static final int umeng_socialize_button_grey=0x7f0204b6;
		public static final int umeng_socialize_button_grey_blue=0x7f0204b7;
		public static final int umeng_socialize_button_login=0x7f0204b8;
		public static final int umeng_socialize_button_login_normal=0x7f0204b9;
		public static final int umeng_socialize_button_login_pressed=0x7f0204ba;
		public static final int umeng_socialize_button_red=0x7f0204bb;
		public static final int umeng_socialize_button_red_blue=0x7f0204bc;
		public static final int umeng_socialize_button_white=0x7f0204bd;
		public static final int umeng_socialize_button_white_blue=0x7f0204be;
		public static final int umeng_socialize_checked=0x7f0204bf;
		public static final int umeng_socialize_comment_bg=0x7f0204c0;
		public static final int umeng_socialize_comment_icon=0x7f0204c1;
		public static final int umeng_socialize_comment_item_bg_shape=0x7f0204c2;
		public static final int umeng_socialize_comment_normal=0x7f0204c3;
		public static final int umeng_socialize_comment_selected=0x7f0204c4;
		public static final int umeng_socialize_commnet_header_bg=0x7f0204c5;
		public static final int umeng_socialize_default_avatar=0x7f0204c6;
		public static final int umeng_socialize_divider_line=0x7f0204c7;
		public static final int umeng_socialize_douban_off=0x7f0204c8;
		public static final int umeng_socialize_douban_on=0x7f0204c9;
		public static final int umeng_socialize_facebook=0x7f0204ca;
		public static final int umeng_socialize_facebook_close=0x7f0204cb;
		public static final int umeng_socialize_facebook_off=0x7f0204cc;
		public static final int umeng_socialize_fetch_image=0x7f0204cd;
		public static final int umeng_socialize_fetch_image_disabled=0x7f0204ce;
		public static final int umeng_socialize_fetch_location=0x7f0204cf;
		public static final int umeng_socialize_fetch_location_disabled=0x7f0204d0;
		public static final int umeng_socialize_follow_check=0x7f0204d1;
		public static final int umeng_socialize_follow_off=0x7f0204d2;
		public static final int umeng_socialize_follow_on=0x7f0204d3;
		public static final int umeng_socialize_gmail=0x7f0204d4;
		public static final int umeng_socialize_gmail_off=0x7f0204d5;
		public static final int umeng_socialize_google=0x7f0204d6;
		public static final int umeng_socialize_google_off=0x7f0204d7;
		public static final int umeng_socialize_input_bar=0x7f0204d8;
		public static final int umeng_socialize_light_bar_bg=0x7f0204d9;
		public static final int umeng_socialize_light_bar_bg_pad=0x7f0204da;
		public static final int umeng_socialize_location_grey=0x7f0204db;
		public static final int umeng_socialize_location_ic=0x7f0204dc;
		public static final int umeng_socialize_location_mark=0x7f0204dd;
		public static final int umeng_socialize_location_off=0x7f0204de;
		public static final int umeng_socialize_location_on=0x7f0204df;
		public static final int umeng_socialize_nav_bar_bg=0x7f0204e0;
		public static final int umeng_socialize_nav_bar_bg_pad=0x7f0204e1;
		public static final int umeng_socialize_oauth_check=0x7f0204e2;
		public static final int umeng_socialize_oauth_check_off=0x7f0204e3;
		public static final int umeng_socialize_oauth_check_on=0x7f0204e4;
		public static final int umeng_socialize_pulltorefresh_arrow=0x7f0204e5;
		public static final int umeng_socialize_pv=0x7f0204e6;
		public static final int umeng_socialize_qq_login=0x7f0204e7;
		public static final int umeng_socialize_qq_off=0x7f0204e8;
		public static final int umeng_socialize_qq_on=0x7f0204e9;
		public static final int umeng_socialize_qzone_off=0x7f0204ea;
		public static final int umeng_socialize_qzone_on=0x7f0204eb;
		public static final int umeng_socialize_refersh=0x7f0204ec;
		public static final int umeng_socialize_renren_off=0x7f0204ed;
		public static final int umeng_socialize_renren_on=0x7f0204ee;
		public static final int umeng_socialize_search_icon=0x7f0204ef;
		public static final int umeng_socialize_shape_bt=0x7f0204f0;
		public static final int umeng_socialize_shape_cyan=0x7f0204f1;
		public static final int umeng_socialize_shape_hollow_grey=0x7f0204f2;
		public static final int umeng_socialize_shape_red=0x7f0204f3;
		public static final int umeng_socialize_shape_solid_black=0x7f0204f4;
		public static final int umeng_socialize_shape_solid_grey=0x7f0204f5;
		public static final int umeng_socialize_shape_yellow=0x7f0204f6;
		public static final int umeng_socialize_share_music=0x7f0204f7;
		public static final int umeng_socialize_share_pic=0x7f0204f8;
		public static final int umeng_socialize_share_to_button=0x7f0204f9;
		public static final int umeng_socialize_share_transparent_corner=0x7f0204fa;
		public static final int umeng_socialize_share_video=0x7f0204fb;
		public static final int umeng_socialize_shareboard_item_background=0x7f0204fc;
		public static final int umeng_socialize_sidebar_normal=0x7f0204fd;
		public static final int umeng_socialize_sidebar_selected=0x7f0204fe;
		public static final int umeng_socialize_sidebar_selector=0x7f0204ff;
		public static final int umeng_socialize_sina_off=0x7f020500;
		public static final int umeng_socialize_sina_on=0x7f020501;
		public static final int umeng_socialize_slate_bg=0x7f020502;
		public static final int umeng_socialize_sms=0x7f020503;
		public static final int umeng_socialize_sms_off=0x7f020504;
		public static final int umeng_socialize_switchbutton_bottom=0x7f020505;
		public static final int umeng_socialize_switchbutton_btn_pressed=0x7f020506;
		public static final int umeng_socialize_switchbutton_btn_unpressed=0x7f020507;
		public static final int umeng_socialize_switchbutton_frame=0x7f020508;
		public static final int umeng_socialize_switchbutton_mask=0x7f020509;
		public static final int umeng_socialize_switchimage_choose=0x7f02050a;
		public static final int umeng_socialize_switchimage_unchoose=0x7f02050b;
		public static final int umeng_socialize_title_back_bt=0x7f02050c;
		public static final int umeng_socialize_title_back_bt_normal=0x7f02050d;
		public static final int umeng_socialize_title_back_bt_selected=0x7f02050e;
		public static final int umeng_socialize_title_right_bt=0x7f02050f;
		public static final int umeng_socialize_title_right_bt_normal=0x7f020510;
		public static final int umeng_socialize_title_right_bt_selected=0x7f020511;
		public static final int umeng_socialize_title_tab_button_left=0x7f020512;
		public static final int umeng_socialize_title_tab_button_right=0x7f020513;
		public static final int umeng_socialize_title_tab_left_normal=0x7f020514;
		public static final int umeng_socialize_title_tab_left_pressed=0x7f020515;
		public static final int umeng_socialize_title_tab_right_normal=0x7f020516;
		public static final int umeng_socialize_title_tab_right_pressed=0x7f020517;
		public static final int umeng_socialize_twitter=0x7f020518;
		public static final int umeng_socialize_twitter_off=0x7f020519;
		public static final int umeng_socialize_tx_off=0x7f02051a;
		public static final int umeng_socialize_tx_on=0x7f02051b;
		public static final int umeng_socialize_ucenter_hbg=0x7f02051c;
		public static final int umeng_socialize_wechat=0x7f02051d;
		public static final int umeng_socialize_wechat_gray=0x7f02051e;
		public static final int umeng_socialize_window_shadow_pad=0x7f02051f;
		public static final int umeng_socialize_wxcircle=0x7f020520;
		public static final int umeng_socialize_wxcircle_gray=0x7f020521;
		public static final int umeng_socialize_x_button=0x7f020522;
		public static final int umeng_xp_ad_action_bg=0x7f020523;
		public static final int umeng_xp_ad_action_bg_clicked=0x7f020524;
		public static final int umeng_xp_ad_action_bg_selector=0x7f020525;
		public static final int umeng_xp_ad_action_browse=0x7f020526;
		public static final int umeng_xp_ad_action_browse_clicked=0x7f020527;
		public static final int umeng_xp_ad_action_browse_selector=0x7f020528;
		public static final int umeng_xp_ad_action_download=0x7f020529;
		public static final int umeng_xp_ad_action_download_clicked=0x7f02052a;
		public static final int umeng_xp_ad_action_download_selector=0x7f02052b;
		public static final int umeng_xp_ad_action_open=0x7f02052c;
		public static final int umeng_xp_ad_action_open_clicked=0x7f02052d;
		public static final int umeng_xp_ad_action_open_selector=0x7f02052e;
		public static final int umeng_xp_ad_action_phone=0x7f02052f;
		public static final int umeng_xp_ad_action_phone_clicked=0x7f020530;
		public static final int umeng_xp_ad_action_phone_selector=0x7f020531;
		public static final int umeng_xp_back=0x7f020532;
		public static final int umeng_xp_back_button=0x7f020533;
		public static final int umeng_xp_back_button_normal=0x7f020534;
		public static final int umeng_xp_back_button_selected=0x7f020535;
		public static final int umeng_xp_back_click=0x7f020536;
		public static final int umeng_xp_banner_grey=0x7f020537;
		public static final int umeng_xp_btn_gradient_dark_grey=0x7f020538;
		public static final int umeng_xp_btn_gradient_grey=0x7f020539;
		public static final int umeng_xp_button_cancel=0x7f02053a;
		public static final int umeng_xp_button_cancel_click=0x7f02053b;
		public static final int umeng_xp_button_cancel_selector=0x7f02053c;
		public static final int umeng_xp_button_download=0x7f02053d;
		public static final int umeng_xp_button_download_click=0x7f02053e;
		public static final int umeng_xp_button_download_selector=0x7f02053f;
		public static final int umeng_xp_container_banner_background_selector=0x7f020540;
		public static final int umeng_xp_darkbg=0x7f020541;
		public static final int umeng_xp_detail=0x7f020542;
		public static final int umeng_xp_detail365=0x7f020543;
		public static final int umeng_xp_detail_bg=0x7f020544;
		public static final int umeng_xp_download_dialog_bg=0x7f020545;
		public static final int umeng_xp_download_dialog_close=0x7f020546;
		public static final int umeng_xp_download_dialog_close_clicked=0x7f020547;
		public static final int umeng_xp_download_dialog_close_selector=0x7f020548;
		public static final int umeng_xp_download_gradient_grey=0x7f020549;
		public static final int umeng_xp_gradient_grey=0x7f02054a;
		public static final int umeng_xp_gradient_grey1=0x7f02054b;
		public static final int umeng_xp_gradient_grey2=0x7f02054c;
		public static final int umeng_xp_greenbg_selector=0x7f02054d;
		public static final int umeng_xp_handler_rc=0x7f02054e;
		public static final int umeng_xp_highlight_banner_background_selector=0x7f02054f;
		public static final int umeng_xp_highlight_banner_bg=0x7f020550;
		public static final int umeng_xp_highlight_footview_dashed_line=0x7f020551;
		public static final int umeng_xp_highlight_footview_loading=0x7f020552;
		public static final int umeng_xp_highlight_item_bg=0x7f020553;
		public static final int umeng_xp_highlight_item_bg_clicked=0x7f020554;
		public static final int umeng_xp_highlight_item_bg_selector=0x7f020555;
		public static final int umeng_xp_horizontal_divider=0x7f020556;
		public static final int umeng_xp_icon_background=0x7f020557;
		public static final int umeng_xp_icon_background_clicked=0x7f020558;
		public static final int umeng_xp_icon_background_selector=0x7f020559;
		public static final int umeng_xp_kaijuan_bg=0x7f02055a;
		public static final int umeng_xp_large_gallery_failed=0x7f02055b;
		public static final int umeng_xp_large_gallery_item_bg=0x7f02055c;
		public static final int umeng_xp_link_radius_shape=0x7f02055d;
		public static final int umeng_xp_list_item_text_selector=0x7f02055e;
		public static final int umeng_xp_loading=0x7f02055f;
		public static final int umeng_xp_loading_seek=0x7f020560;
		public static final int umeng_xp_more_bottom=0x7f020561;
		public static final int umeng_xp_more_top=0x7f020562;
		public static final int umeng_xp_new_tip=0x7f020563;
		public static final int umeng_xp_new_tip_bg=0x7f020564;
		public static final int umeng_xp_new_tip_button=0x7f020565;
		public static final int umeng_xp_normal_banner_background_selector=0x7f020566;
		public static final int umeng_xp_point_normal=0x7f020567;
		public static final int umeng_xp_point_selected=0x7f020568;
		public static final int umeng_xp_progressbar=0x7f020569;
		public static final int umeng_xp_radius_shape=0x7f02056a;
		public static final int umeng_xp_recommend_titile_bg=0x7f02056b;
		public static final int umeng_xp_recoright=0x7f02056c;
		public static final int umeng_xp_seek=0x7f02056d;
		public static final int umeng_xp_seek_bg=0x7f02056e;
		public static final int umeng_xp_selector_back=0x7f02056f;
		public static final int umeng_xp_selector_cancel=0x7f020570;
		public static final int umeng_xp_selector_download=0x7f020571;
		public static final int umeng_xp_shadow_bg=0x7f020572;
		public static final int umeng_xp_shape_conner_blackish_green=0x7f020573;
		public static final int umeng_xp_shape_conner_green=0x7f020574;
		public static final int umeng_xp_shape_gradient_blue=0x7f020575;
		public static final int umeng_xp_shape_gradient_blue_container=0x7f020576;
		public static final int umeng_xp_shape_gradient_blue_v2=0x7f020577;
		public static final int umeng_xp_shape_gradient_gray_stroke=0x7f020578;
		public static final int umeng_xp_shape_gradient_grey_0=0x7f020579;
		public static final int umeng_xp_shape_gradient_grey_1=0x7f02057a;
		public static final int umeng_xp_shape_gradient_grey_2=0x7f02057b;
		public static final int umeng_xp_shape_gradient_grey_3=0x7f02057c;
		public static final int umeng_xp_shape_gradient_grey_4=0x7f02057d;
		public static final int umeng_xp_shape_gradient_grey_5=0x7f02057e;
		public static final int umeng_xp_shape_gradient_grey_7=0x7f02057f;
		public static final int umeng_xp_shape_gradient_grey_list=0x7f020580;
		public static final int umeng_xp_shape_grey=0x7f020581;
		public static final int umeng_xp_standalone_bg=0x7f020582;
		public static final int umeng_xp_strock_bg_1=0x7f020583;
		public static final int umeng_xp_vertical_divider=0x7f020584;
		public static final int umeng_xp_x_button=0x7f020585;
		public static final int umeng_xp_x_button_clicked=0x7f020586;
		public static final int umeng_xp_x_button_selector=0x7f020587;
		public static final int umeng_xp_zhanwei=0x7f020588;
		public static final int un_banji=0x7f020589;
		public static final int un_chengzhang=0x7f02058a;
		public static final int un_digg=0x7f02058b;
		public static final int un_do_task=0x7f02058c;
		public static final int un_do_task_n=0x7f02058d;
		public static final int un_do_task_p=0x7f02058e;
		public static final int un_expand=0x7f02058f;
		public static final int un_heiban=0x7f020590;
		public static final int un_jingcai=0x7f020591;
		public static final int un_open=0x7f020592;
		public static final int un_open11=0x7f020593;
		public static final int un_star=0x7f020594;
		public static final int un_tousu=0x7f020595;
		public static final int un_yun=0x7f020596;
		public static final int uploader_dialog_bg=0x7f020597;
		public static final int user_follow=0x7f020598;
		public static final int user_follow_cancel=0x7f020599;
		public static final int user_head_bg=0x7f02059a;
		public static final int user_info_bg=0x7f02059b;
		public static final int user_info_gap=0x7f02059c;
		public static final int user_info_text_bg=0x7f02059d;
		public static final int usericon=0x7f02059e;
		public static final int userinfo_athe=0x7f02059f;
		public static final int userinfo_blacklist=0x7f0205a0;
		public static final int userinfo_list_icon=0x7f0205a1;
		public static final int userinfo_refreash=0x7f0205a2;
		public static final int userinfo_sendmessage=0x7f0205a3;
		public static final int v=0x7f0205a4;
		public static final int vcamera_back=0x7f0205a5;
		public static final int vcamera_camera=0x7f0205a6;
		public static final int vcamera_camera_hide=0x7f0205a7;
		public static final int vcamera_del=0x7f0205a8;
		public static final int vcamera_flash=0x7f0205a9;
		public static final int vcamera_flash_hide=0x7f0205aa;
		public static final int vcamera_luxiang=0x7f0205ab;
		public static final int vcamera_next=0x7f0205ac;
		public static final int video_bar=0x7f0205ad;
		public static final int video_edit_tab_selected_bg=0x7f0205ae;
		public static final int video_focus=0x7f0205af;
		public static final int video_list=0x7f0205b0;
		public static final int vote_img=0x7f0205b1;
		public static final int vote_img_on=0x7f0205b2;
		public static final int vote_txt=0x7f0205b3;
		public static final int vote_txt_on=0x7f0205b4;
		public static final int wabi=0x7f0205b5;
		public static final int waiting_progress=0x7f0205b6;
		public static final int wb_content_line=0x7f0205b7;
		public static final int wb_ping_title=0x7f0205b8;
		public static final int wb_selected=0x7f0205b9;
		public static final int wb_tit_left_n=0x7f0205ba;
		public static final int wb_tit_left_p=0x7f0205bb;
		public static final int wb_tit_right_n=0x7f0205bc;
		public static final int wb_tit_right_p=0x7f0205bd;
		public static final int wb_un_selected=0x7f0205be;
		public static final int weiba=0x7f0205bf;
		public static final int weiba_d=0x7f0205c0;
		public static final int weiba_mine=0x7f0205c1;
		public static final int weiba_mine_n=0x7f0205c2;
		public static final int weiba_mine_p=0x7f0205c3;
		public static final int weiba_post=0x7f0205c4;
		public static final int weiba_post_n=0x7f0205c5;
		public static final int weiba_post_p=0x7f0205c6;
		public static final int weiba_search=0x7f0205c7;
		public static final int weiba_search_n=0x7f0205c8;
		public static final int weiba_search_p=0x7f0205c9;
		public static final int weiba_weiba=0x7f0205ca;
		public static final int weiba_weiba_n=0x7f0205cb;
		public static final int weiba_weiba_p=0x7f0205cc;
		public static final int weibo_app_atme=0x7f0205cd;
		public static final int weibo_app_atme_n=0x7f0205ce;
		public static final int weibo_app_atme_p=0x7f0205cf;
		public static final int weibo_app_bar=0x7f0205d0;
		public static final int weibo_app_bar_bg=0x7f0205d1;
		public static final int weibo_app_bar_n=0x7f0205d2;
		public static final int weibo_app_bar_p=0x7f0205d3;
		public static final int weibo_app_class=0x7f0205d4;
		public static final int weibo_app_class_n=0x7f0205d5;
		public static final int weibo_app_class_p=0x7f0205d6;
        public static final int weibo_app_collection=0x7f0205d7;
        public static final int weibo_app_collection_n=0x7f0205d8;
        public static final int weibo_app_collection_p=0x7f0205d9;
        public static final int weibo_app_follow_each=0x7f0205da;
        public static final int weibo_app_follower=0x7f0205db;
        public static final int weibo_app_following=0x7f0205dc;
        public static final int weibo_app_my=0x7f0205dd;
        public static final int weibo_app_my_com=0x7f0205de;
        public static final int weibo_app_new=0x7f0205df;
        public static final int weibo_app_new_n=0x7f0205e0;
        public static final int weibo_app_new_p=0x7f0205e1;
        public static final int weibo_app_search=0x7f0205e2;
        public static final int weibo_app_search_n=0x7f0205e3;
        public static final int weibo_app_search_p=0x7f0205e4;
        public static final int weibo_bg=0x7f0205e5;
        public static final int weibo_creat_bar_bg=0x7f0205e6;
        public static final int weibo_find_left_i=0x7f0205e7;
        public static final int weibo_find_text_shape=0x7f0205e8;
        public static final int weibo_follow_each_n=0x7f0205e9;
        public static final int weibo_follow_each_p=0x7f0205ea;
        public static final int weibo_follower_n=0x7f0205eb;
        public static final int weibo_follower_p=0x7f0205ec;
        public static final int weibo_following_n=0x7f0205ed;
        public static final int weibo_following_p=0x7f0205ee;
        public static final int weibo_itme_bottom_shape=0x7f0205ef;
        public static final int weibo_itme_shape=0x7f0205f0;
        public static final int weibo_list_icon=0x7f0205f1;
        public static final int weibo_my_com_n=0x7f0205f2;
        public static final int weibo_my_com_p=0x7f0205f3;
        public static final int weibo_my_n=0x7f0205f4;
        public static final int weibo_my_p=0x7f0205f5;
        public static final int weibo_news_normal=0x7f0205f6;
        public static final int weibo_news_press=0x7f0205f7;
        public static final int weibo_tool_left=0x7f0205f8;
        public static final int weibo_tool_right=0x7f0205f9;
        public static final int weibolist=0x7f0205fa;
        public static final int weiqu=0x7f0205fb;
        public static final int weixiao=0x7f0205fc;
        public static final int weixin=0x7f0205fd;
        public static final int welcome_page=0x7f0205fe;
        public static final int wen=0x7f0205ff;
        public static final int white=0x7f020621;
        public static final int white_point=0x7f020600;
        public static final int widget_edit_block_bg_normal=0x7f020627;
        public static final int word=0x7f020601;
        public static final int word_48=0x7f020602;
        public static final int word_94=0x7f020603;
        public static final int word_loading=0x7f020604;
        public static final int woshou=0x7f020605;
        public static final int xia=0x7f020606;
        public static final int xianwen=0x7f020607;
        public static final int xigua=0x7f020608;
        public static final int xinsui=0x7f020609;
        public static final int xu=0x7f02060a;
        public static final int xuexi=0x7f02060b;
        public static final int yinxian=0x7f02060c;
        public static final int yongbao=0x7f02060d;
        public static final int you=0x7f02060e;
        public static final int youhengheng=0x7f02060f;
        public static final int youtaiji=0x7f020610;
        public static final int yueliang=0x7f020611;
        public static final int yun=0x7f020612;
        public static final int zaijian=0x7f020613;
        public static final int zanting=0x7f020614;
        public static final int zhadan=0x7f020615;
        public static final int zhemo=0x7f020616;
        public static final int zhuakuang=0x7f020617;
        public static final int zhuanquan=0x7f020618;
        public static final int zhutou=0x7f020619;
        public static final int zip_48=0x7f02061a;
        public static final int zip_94=0x7f02061b;
        public static final int zuo=0x7f02061c;
        public static final int zuohengheng=0x7f02061d;
        public static final int zuotaiji=0x7f02061e;
        public static final int zuqiu=0x7f02061f;
    }
    public static final class anim {
        public static final int disappear=0x7f040000;
        public static final int fade_ins=0x7f040001;
        public static final int grow_from_bottom=0x7f040002;
        public static final int grow_from_bottomleft_to_topright=0x7f040003;
        public static final int grow_from_bottomright_to_topleft=0x7f040004;
        public static final int grow_from_top=0x7f040005;
        public static final int grow_from_topleft_to_bottomright=0x7f040006;
        public static final int grow_from_topright_to_bottomleft=0x7f040007;
        public static final int progress_round=0x7f040008;
        public static final int pump_bottom=0x7f040009;
        public static final int pump_top=0x7f04000a;
        public static final int push_bottom_in=0x7f04000b;
        public static final int push_bottom_in_2=0x7f04000c;
        public static final int push_bottom_out=0x7f04000d;
        public static final int push_top_in=0x7f04000e;
        public static final int push_top_out=0x7f04000f;
        public static final int push_up_out=0x7f040010;
        public static final int record_focus=0x7f040011;
        public static final int reverse_down=0x7f040012;
        public static final int reverse_up=0x7f040013;
        public static final int scale_up=0x7f040014;
        public static final int shrink_from_bottom=0x7f040015;
        public static final int shrink_from_bottomleft_to_topright=0x7f040016;
        public static final int shrink_from_bottomright_to_topleft=0x7f040017;
        public static final int shrink_from_top=0x7f040018;
        public static final int shrink_from_topleft_to_bottomright=0x7f040019;
        public static final int shrink_from_topright_to_bottomleft=0x7f04001a;
        public static final int slide_in_from_left=0x7f04001b;
        public static final int slide_in_from_right=0x7f04001c;
        public static final int slide_out_from_left=0x7f04001d;
        public static final int slide_out_from_right=0x7f04001e;
        public static final int title_progress=0x7f04001f;
        public static final int umeng_socialize_fade_in=0x7f040020;
        public static final int umeng_socialize_fade_out=0x7f040021;
        public static final int umeng_socialize_shareboard_animation_in=0x7f040022;
        public static final int umeng_socialize_shareboard_animation_out=0x7f040023;
        public static final int umeng_socialize_slide_in_from_bottom=0x7f040024;
        public static final int umeng_socialize_slide_out_from_bottom=0x7f040025;
        public static final int umeng_xp_fade_in=0x7f040026;
        public static final int umeng_xp_fade_out=0x7f040027;
        public static final int umeng_xp_large_gallery_in=0x7f040028;
        public static final int umeng_xp_progressbar=0x7f040029;
        public static final int umeng_xp_push_down_out=0x7f04002a;
        public static final int umeng_xp_push_up_in=0x7f04002b;
        public static final int umeng_xp_push_up_out=0x7f04002c;
        public static final int umeng_xp_slide_in_from_bottom=0x7f04002d;
        public static final int umeng_xp_slide_in_from_left=0x7f04002e;
        public static final int umeng_xp_slide_in_from_right=0x7f04002f;
        public static final int umeng_xp_slide_in_from_top=0x7f040030;
        public static final int umeng_xp_slide_out_from_bottom=0x7f040031;
        public static final int umeng_xp_slide_out_from_left=0x7f040032;
        public static final int umeng_xp_slide_out_from_right=0x7f040033;
        public static final int umeng_xp_slide_out_from_top=0x7f040034;
        public static final int umeng_xp_zoom_in=0x7f040035;
        public static final int umeng_xp_zoom_out=0x7f040036;
    }
    public static final class array {
        public static final int UMageList=0x7f08000d;
        public static final int UMgenderList=0x7f08000e;
        public static final int camera=0x7f080003;
        public static final int category_reming_arrsy=0x7f08000a;
        public static final int commentopts=0x7f080004;
        public static final int del_commentopts=0x7f080007;
        public static final int del_topts=0x7f080006;
        public static final int entries_interval=0x7f080009;
        public static final int font=0x7f08000b;
        public static final int font_value=0x7f08000c;
        public static final int inboxopts=0x7f080005;
        public static final int phone=0x7f080002;
        public static final int record_filter=0x7f080001;
        public static final int site_url=0x7f080000;
        public static final int values_interval=0x7f080008;
    }
    public static final class attr {
        public static final int absListViewStyle=0x7f01000a;
        public static final int accessibilityFocusable=0x7f010050;
        public static final int addStatesFromChildren=0x7f010058;
        public static final int alpha=0x7f010040;
        public static final int alwaysDrawnWithCache=0x7f010057;
        public static final int animateLayoutChanges=0x7f010051;
        public static final int animationCache=0x7f010055;
        public static final int cacheColorHint=0x7f010061;
        public static final int choiceMode=0x7f010064;
        public static final int clickable=0x7f010032;
        public static final int clipChildren=0x7f010052;
        public static final int clipToPadding=0x7f010053;
        public static final int contentDescription=0x7f01003d;
        public static final int descendantFocusability=0x7f010059;
        public static final int dividerHeight=0x7f010066;
        public static final int drawSelectorOnTop=0x7f01005c;
        public static final int drawingCacheQuality=0x7f010036;
        public static final int duplicateParentState=0x7f010038;
        public static final int fadeScrollbars=0x7f010020;
        public static final int fadingEdge=0x7f01002a;
        public static final int fadingEdgeLength=0x7f01002c;
        public static final int fastScrollAlwaysVisible=0x7f010065;
        public static final int fastScrollEnabled=0x7f010062;
        public static final int filterTouchesWhenObscured=0x7f010035;
        public static final int fitsSystemWindows=0x7f01001c;
        public static final int focusable=0x7f010019;
        public static final int focusableInTouchMode=0x7f01001a;
        public static final int footerDividersEnabled=0x7f010068;
        public static final int hapticFeedbackEnabled=0x7f01003c;
        public static final int hasStickyHeaders=0x7f010000;
        public static final int headerDividersEnabled=0x7f010067;
        public static final int id=0x7f010010;
        public static final int importantForAccessibility=0x7f01004f;
        public static final int isDrawingListUnderStickyHeader=0x7f010001;
        public static final int isScrollContainer=0x7f01001f;
        public static final int keepScreenOn=0x7f010037;
        public static final int layerType=0x7f01004b;
        public static final int layoutAnimation=0x7f010054;
        public static final int layoutDirection=0x7f01004c;
        public static final int listSelector=0x7f01005b;
        public static final int listViewStyle=0x7f01000b;
        public static final int longClickable=0x7f010033;
        public static final int max=0x7f010007;
        public static final int minHeight=0x7f010039;
        public static final int minWidth=0x7f01003a;
        public static final int nextFocusDown=0x7f010030;
        public static final int nextFocusForward=0x7f010031;
        public static final int nextFocusLeft=0x7f01002d;
        public static final int nextFocusRight=0x7f01002e;
        public static final int nextFocusUp=0x7f01002f;
        public static final int onClick=0x7f01003e;
        public static final int overScrollFooter=0x7f01006a;
        public static final int overScrollHeader=0x7f010069;
        public static final int overScrollMode=0x7f01003f;
        public static final int padding=0x7f010014;
        public static final int paddingBottom=0x7f010018;
        public static final int paddingLeft=0x7f010015;
        public static final int paddingRight=0x7f010017;
        public static final int paddingTop=0x7f010016;
        public static final int persistentDrawingCache=0x7f010056;
        public static final int plaColumnNumber=0x7f01000c;
        public static final int plaColumnPaddingLeft=0x7f01000e;
        public static final int plaColumnPaddingRight=0x7f01000f;
        public static final int plaLandscapeColumnNumber=0x7f01000d;
        public static final int requiresFadingEdge=0x7f01002b;
        public static final int rotation=0x7f010045;
        public static final int rotationX=0x7f010046;
        public static final int rotationY=0x7f010047;
        public static final int roundColor=0x7f010002;
        public static final int roundProgressColor=0x7f010003;
        public static final int roundWidth=0x7f010004;
        public static final int saveEnabled=0x7f010034;
        public static final int scaleX=0x7f010048;
        public static final int scaleY=0x7f010049;
        public static final int scrollX=0x7f010012;
        public static final int scrollY=0x7f010013;
        public static final int scrollbarAlwaysDrawHorizontalTrack=0x7f010028;
        public static final int scrollbarAlwaysDrawVerticalTrack=0x7f010029;
        public static final int scrollbarDefaultDelayBeforeFade=0x7f010022;
        public static final int scrollbarFadeDuration=0x7f010021;
        public static final int scrollbarSize=0x7f010023;
        public static final int scrollbarStyle=0x7f01001e;
        public static final int scrollbarThumbHorizontal=0x7f010024;
        public static final int scrollbarThumbVertical=0x7f010025;
        public static final int scrollbarTrackHorizontal=0x7f010026;
        public static final int scrollbarTrackVertical=0x7f010027;
        public static final int scrollbars=0x7f01001d;
        public static final int scrollingCache=0x7f01005e;
        public static final int smoothScrollbar=0x7f010063;
        public static final int soundEffectsEnabled=0x7f01003b;
        public static final int splitMotionEvents=0x7f01005a;
        public static final int stackFromBottom=0x7f01005d;
        public static final int style=0x7f010009;
        public static final int tag=0x7f010011;
        public static final int textAlignment=0x7f01004e;
        public static final int textColor=0x7f010005;
        public static final int textDirection=0x7f01004d;
        public static final int textFilterEnabled=0x7f01005f;
        public static final int textIsDisplayable=0x7f010008;
        public static final int textSize=0x7f010006;
        public static final int transcriptMode=0x7f010060;
        public static final int transformPivotX=0x7f010043;
        public static final int transformPivotY=0x7f010044;
        public static final int translationX=0x7f010041;
        public static final int translationY=0x7f010042;
        public static final int verticalScrollbarPosition=0x7f01004a;
        public static final int visibility=0x7f01001b;
    }
    public static final class color {
        public static final int background_dark=0x7f09005f;
        public static final int bar=0x7f090054;
        public static final int bg=0x7f09001e;
        public static final int bg_pop_item=0x7f09001d;
        public static final int bg_popupwindow=0x7f090015;
        public static final int bg_popupwindow_cancel=0x7f090016;
        public static final int black=0x7f090017;
        public static final int blue=0x7f09005a;
        public static final int bottom_bar=0x7f090055;
        public static final int buttonColor=0x7f090030;
        public static final int camera_bg=0x7f090060;
        public static final int camera_bottom_press_bg=0x7f090066;
        public static final int camera_progress=0x7f090061;
        public static final int camera_progress_delete=0x7f090068;
        public static final int camera_progress_overflow=0x7f090064;
        public static final int camera_progress_split=0x7f090062;
        public static final int camera_progress_three=0x7f090063;
        public static final int camera_theme_selected_bgcolor=0x7f090065;
        public static final int canvas=0x7f090053;
        public static final int choosedCity=0x7f090004;
        public static final int circleButtonPressed=0x7f09003f;
        public static final int commentListBg=0x7f090003;
        public static final int contentColor=0x7f090034;
        public static final int cyan=0x7f09005d;
        public static final int darkgray=0x7f090056;
        public static final int dialog_blue=0x7f090074;
        public static final int dilog_bg_grey=0x7f090075;
        public static final int event_bottom_right=0x7f090009;
        public static final int event_bottom_right_on=0x7f09000a;
        public static final int event_color=0x7f090007;
        public static final int event_comment=0x7f090008;
        public static final int event_left_text_color=0x7f09000b;
        public static final int event_right_text_color=0x7f09000c;
        public static final int font=0x7f090026;
        public static final int forgetPwdColor=0x7f090002;
        public static final int gb_wb_itme_color=0x7f090050;
        public static final int gb_wb_xq_bar_color=0x7f090051;
        public static final int gb_zy_hd_item_color=0x7f090052;
        public static final int ge_line=0x7f09004c;
        public static final int gray=0x7f09002f;
        public static final int green=0x7f090057;
        public static final int gridItem=0x7f090037;
        public static final int head_bg=0x7f090022;
        public static final int hint_color=0x7f09006e;
        public static final int imageBroder=0x7f09002c;
        public static final int itemColor=0x7f09002d;
        public static final int jbb_bg_color=0x7f090040;
        public static final int jbbcolor=0x7f090041;
        public static final int letter_text=0x7f09004e;
        public static final int lightgray=0x7f090058;
        public static final int like_num_color=0x7f09004f;
        public static final int line=0x7f09002b;
        public static final int link_text_color=0x7f09001f;
        public static final int liuliu=0x7f090029;
        public static final int magenta=0x7f09005c;
        public static final int mainColor=0x7f090023;
        public static final int main_fant_color=0x7f090047;
        public static final int main_link_color=0x7f09004a;
        public static final int main_press_color=0x7f090046;
        public static final int main_text=0x7f090043;
        public static final int numFont=0x7f090032;
        public static final int popselect=0x7f090006;
        public static final int possible_result_points=0x7f090073;
        public static final int record_text_color_selector=0x7f090083;
        public static final int red=0x7f090020;
        public static final int result_view=0x7f090070;
        public static final int rg_background=0x7f090014;
        public static final int ruisi_bg=0x7f090028;
        public static final int sansan=0x7f090027;
        public static final int savaBg=0x7f090001;
        public static final int searchbarColor=0x7f090038;
        public static final int secondColor=0x7f09002e;
        public static final int select_zise=0x7f09000f;
        public static final int serachButtonFont=0x7f090035;
        public static final int sign_on=0x7f09000e;
        public static final int sign_uncheck=0x7f09000d;
        public static final int siteItemBgColor=0x7f090033;
        public static final int smallFont=0x7f090031;
        public static final int style_default_bg_color=0x7f090042;
        public static final int style_default_btn_select_color=0x7f090044;
        public static final int sub_bg_color=0x7f09004b;
        public static final int testColor=0x7f090036;
        public static final int text_gray2=0x7f09005b;
        public static final int timeColor=0x7f090025;
        public static final int time_fant_color=0x7f090049;
        public static final int titleColor=0x7f090000;
        public static final int title_background=0x7f090012;
        public static final int title_background_color=0x7f090067;
        public static final int title_graybg=0x7f090013;
        public static final int tranFontColor=0x7f09002a;
        public static final int trans_fant_color=0x7f090048;
        public static final int translucent_background_50=0x7f09006a;
        public static final int translucent_background_80=0x7f090069;
        public static final int transparent=0x7f090039;
        public static final int transparent_black=0x7f09005e;
        public static final int transparent_black_30=0x7f09006d;
        public static final int transparent_black_40=0x7f09006b;
        public static final int transparent_black_85=0x7f09006c;
        public static final int umeng_socialize_color_group=0x7f090077;
        public static final int umeng_socialize_comments_bg=0x7f090076;
        public static final int umeng_socialize_divider=0x7f09007a;
        public static final int umeng_socialize_edit_bg=0x7f090081;
        public static final int umeng_socialize_grid_divider_line=0x7f090082;
        public static final int umeng_socialize_list_item_bgcolor=0x7f090079;
        public static final int umeng_socialize_list_item_textcolor=0x7f090078;
        public static final int umeng_socialize_text_friends_list=0x7f09007d;
        public static final int umeng_socialize_text_share_content=0x7f09007e;
        public static final int umeng_socialize_text_time=0x7f09007b;
        public static final int umeng_socialize_text_title=0x7f09007c;
        public static final int umeng_socialize_text_ucenter=0x7f090080;
        public static final int umeng_socialize_ucenter_bg=0x7f09007f;
        public static final int unChoosedCity=0x7f090005;
        public static final int unselect_gray=0x7f090010;
        public static final int vcamera_gray=0x7f090011;
        public static final int video_edit_text_color_selector=0x7f090084;
        public static final int viewfinder_frame=0x7f090071;
        public static final int viewfinder_laser=0x7f090072;
        public static final int viewfinder_mask=0x7f09006f;
        public static final int weiba_count=0x7f09003c;
        public static final int weiba_title_n=0x7f09003b;
        public static final int weiba_title_p=0x7f09003a;
        public static final int weiba_txt=0x7f09003d;
        public static final int weiboListPressed=0x7f090024;
        public static final int weibo_app_bar_select_color=0x7f090045;
        public static final int weibo_app_bar_text=0x7f09004d;
        public static final int weibo_content_color=0x7f090019;
        public static final int weibo_content_select_color=0x7f09003e;
        public static final int weibo_name_color=0x7f090018;
        public static final int weibo_num_color=0x7f09001c;
        public static final int weibo_time_color=0x7f09001a;
        public static final int weibo_trans_color=0x7f09001b;
        public static final int white=0x7f090021;
        public static final int yellow=0x7f090059;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0a0000;
        public static final int activity_vertical_margin=0x7f0a0001;
        public static final int alphabet_size=0x7f0a003a;
        public static final int append_margin_top=0x7f0a0029;
        public static final int body_margin_left=0x7f0a0022;
        public static final int body_margin_left_new=0x7f0a002c;
        public static final int body_margin_right=0x7f0a0021;
        public static final int body_margin_top=0x7f0a0023;
        public static final int bottom_tab_font_size=0x7f0a0031;
        public static final int bottom_tab_padding_drawable=0x7f0a0033;
        public static final int bottom_tab_padding_up=0x7f0a0032;
        public static final int button_height=0x7f0a0030;
        public static final int commentNumSize=0x7f0a000d;
        public static final int commentSize=0x7f0a000e;
        public static final int contentSize=0x7f0a0012;
        public static final int content_header_width_hight=0x7f0a0025;
        public static final int countSize=0x7f0a0015;
        public static final int digNumSize=0x7f0a000c;
        public static final int er_shi=0x7f0a0039;
        public static final int face_item_view_height=0x7f0a001d;
        public static final int face_view_height=0x7f0a001e;
        public static final int follow_header_width_hight=0x7f0a0026;
        public static final int fontSize=0x7f0a0016;
        public static final int fromSize=0x7f0a001b;
        public static final int group_item_height=0x7f0a000f;
        public static final int half_padding=0x7f0a0009;
        public static final int header_width_hight=0x7f0a0024;
        public static final int info_button_margin=0x7f0a002d;
        public static final int info_button_s_size=0x7f0a002f;
        public static final int info_button_size=0x7f0a002e;
        public static final int logo=0x7f0a0010;
        public static final int messageTitle=0x7f0a0019;
        public static final int my_padding=0x7f0a0007;
        public static final int person_page_bar_item_textsize=0x7f0a001c;
        public static final int shi_ba=0x7f0a0038;
        public static final int shi_er=0x7f0a0037;
        public static final int shi_liu=0x7f0a0035;
        public static final int shi_si=0x7f0a0036;
        public static final int smallFont=0x7f0a0017;
        public static final int small_button_layout=0x7f0a0028;
        public static final int standard_padding=0x7f0a0008;
        public static final int switch_logo_bottom_padding=0x7f0a0034;
        public static final int tab_button=0x7f0a002b;
        public static final int timeSize=0x7f0a0014;
        public static final int title=0x7f0a000a;
        public static final int titleRight=0x7f0a000b;
        public static final int title_center_size=0x7f0a0003;
        public static final int title_height=0x7f0a0006;
        public static final int title_left_margin=0x7f0a0020;
        public static final int title_leftandright_size=0x7f0a0002;
        public static final int title_margin=0x7f0a001f;
        public static final int title_margin_left=0x7f0a0004;
        public static final int title_margin_right=0x7f0a0005;
        public static final int tranFont=0x7f0a0018;
        public static final int transSize=0x7f0a0013;
        public static final int umeng_socialize_pad_window_height=0x7f0a003b;
        public static final int umeng_socialize_pad_window_width=0x7f0a003c;
        public static final int useinfo_name=0x7f0a001a;
        public static final int userNameSize=0x7f0a0011;
        public static final int weibo_buttonm=0x7f0a002a;
        public static final int weibo_content_button=0x7f0a0027;
    }
}
