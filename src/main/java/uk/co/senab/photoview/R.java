package uk.co.senab.photoview;

public final class R {
	public static final class styleable {
		// Begin AbsListView attributes
		public static final int[] AbsListView = { 2130772059, 2130772060,
				2130772061, 2130772062, 2130772063, 2130772064, 2130772065,
				2130772066, 2130772067, 2130772068, 2130772069 };
		public static int AbsListView_listSelector = 0;

		public static int AbsListView_drawSelectorOnTop = 1;

		public static int AbsListView_stackFromBottom = 2;

		public static int AbsListView_scrollingCache = 3;

		public static int AbsListView_textFilterEnabled = 4;

		public static int AbsListView_transcriptMode = 5;

		public static int AbsListView_cacheColorHint = 6;

		public static int AbsListView_fastScrollEnabled = 7;

		public static int AbsListView_smoothScrollbar = 8;

		public static int AbsListView_choiceMode = 9;

		public static int AbsListView_fastScrollAlwaysVisible = 10;
		// End AbsListView attributes
		// Begin ListView attributes
		public static final int[] ListView = { 2130772070, 2130772071,
				2130772072, 2130772073, 2130772074 };
		public static int ListView_dividerHeight = 0;

		public static int ListView_headerDividersEnabled = 1;

		public static int ListView_footerDividersEnabled = 2;

		public static int ListView_overScrollHeader = 3;

		public static int ListView_overScrollFooter = 4;
		// End ListView attributes

		public static final int[] StickyListHeadersListView = { 16842879,
				16842965, 16842966, 16842967, 16842968, 16842969, 16842974,
				16842976, 16842987, 16843003, 16843004, 16843006, 16843008,
				16843009, 16843049, 16843050, 16843051, 16843302, 16843457,
				16843573, 16843685, 2130771968, 2130771969 };

		public static int StickyListHeadersListView_android_scrollbarStyle = 0;

		public static int StickyListHeadersListView_android_padding = 1;

		public static int StickyListHeadersListView_android_paddingLeft = 2;

		public static int StickyListHeadersListView_android_paddingTop = 3;

		public static int StickyListHeadersListView_android_paddingRight = 4;

		public static int StickyListHeadersListView_android_paddingBottom = 5;

		public static int StickyListHeadersListView_android_scrollbars = 6;

		public static int StickyListHeadersListView_android_fadingEdgeLength = 7;

		public static int StickyListHeadersListView_android_clipToPadding = 8;

		public static int StickyListHeadersListView_android_listSelector = 9;

		public static int StickyListHeadersListView_android_drawSelectorOnTop = 10;

		public static int StickyListHeadersListView_android_scrollingCache = 11;

		public static int StickyListHeadersListView_android_transcriptMode = 12;

		public static int StickyListHeadersListView_android_cacheColorHint = 13;

		public static int StickyListHeadersListView_android_divider = 14;

		public static int StickyListHeadersListView_android_dividerHeight = 15;

		public static int StickyListHeadersListView_android_choiceMode = 16;

		public static int StickyListHeadersListView_android_fastScrollEnabled = 17;

		public static int StickyListHeadersListView_android_overScrollMode = 18;

		public static int StickyListHeadersListView_android_fastScrollAlwaysVisible = 19;

		public static int StickyListHeadersListView_android_requiresFadingEdge = 20;

		public static int StickyListHeadersListView_hasStickyHeaders = 21;

		public static int StickyListHeadersListView_isDrawingListUnderStickyHeader = 22;

		public static final int[] ViewGroup = { 2130772049, 2130772050,
				2130772051, 2130772052, 2130772053, 2130772054, 2130772055,
				2130772056, 2130772057, 2130772058 };
		public static int ViewGroup_addStatesFromChildren = 7;
		public static int ViewGroup_alwaysDrawnWithCache = 6;
		public static int ViewGroup_animateLayoutChanges = 0;
		public static int ViewGroup_animationCache = 4;
		public static int ViewGroup_clipChildren = 1;
		public static int ViewGroup_clipToPadding = 2;
		public static int ViewGroup_descendantFocusability = 8;
		public static int ViewGroup_layoutAnimation = 3;
		public static int ViewGroup_persistentDrawingCache = 5;
		public static int ViewGroup_splitMotionEvents = 9;

		public static final int[] View = { 2130771984, 2130771985, 2130771986,
				2130771987, 2130771988, 2130771989, 2130771990, 2130771991,
				2130771992, 2130771993, 2130771994, 2130771995, 2130771996,
				2130771997, 2130771998, 2130771999, 2130772000, 2130772001,
				2130772002, 2130772003, 2130772004, 2130772005, 2130772006,
				2130772007, 2130772008, 2130772009, 2130772010, 2130772011,
				2130772012, 2130772013, 2130772014, 2130772015, 2130772016,
				2130772017, 2130772018, 2130772019, 2130772020, 2130772021,
				2130772022, 2130772023, 2130772024, 2130772025, 2130772026,
				2130772027, 2130772028, 2130772029, 2130772030, 2130772031,
				2130772032, 2130772033, 2130772034, 2130772035, 2130772036,
				2130772037, 2130772038, 2130772039, 2130772040, 2130772041,
				2130772042, 2130772043, 2130772044, 2130772045, 2130772046,
				2130772047, 2130772048 };
		public static int View_accessibilityFocusable = 64;
		public static int View_alpha = 48;
		public static int View_clickable = 34;
		public static int View_contentDescription = 45;
		public static int View_drawingCacheQuality = 38;
		public static int View_duplicateParentState = 40;
		public static int View_fadeScrollbars = 16;
		public static int View_fadingEdge = 26;
		public static int View_fadingEdgeLength = 28;
		public static int View_filterTouchesWhenObscured = 37;
		public static int View_fitsSystemWindows = 12;
		public static int View_focusable = 9;
		public static int View_focusableInTouchMode = 10;
		public static int View_hapticFeedbackEnabled = 44;
		public static int View_id = 0;
		public static int View_importantForAccessibility = 63;
		public static int View_isScrollContainer = 15;
		public static int View_keepScreenOn = 39;
		public static int View_layerType = 59;
		public static int View_layoutDirection = 60;
		public static int View_longClickable = 35;
		public static int View_minHeight = 41;
		public static int View_minWidth = 42;
		public static int View_nextFocusDown = 32;
		public static int View_nextFocusForward = 33;
		public static int View_nextFocusLeft = 29;
		public static int View_nextFocusRight = 30;
		public static int View_nextFocusUp = 31;
		public static int View_onClick = 46;
		public static int View_overScrollMode = 47;
		public static int View_padding = 4;
		public static int View_paddingBottom = 8;
		public static int View_paddingLeft = 5;
		public static int View_paddingRight = 7;
		public static int View_paddingTop = 6;
		public static int View_requiresFadingEdge = 27;
		public static int View_rotation = 53;
		public static int View_rotationX = 54;
		public static int View_rotationY = 55;
		public static int View_saveEnabled = 36;
		public static int View_scaleX = 56;
		public static int View_scaleY = 57;
		public static int View_scrollX = 2;
		public static int View_scrollY = 3;
		public static int View_scrollbarAlwaysDrawHorizontalTrack = 24;
		public static int View_scrollbarAlwaysDrawVerticalTrack = 25;
		public static int View_scrollbarDefaultDelayBeforeFade = 18;
		public static int View_scrollbarFadeDuration = 17;
		public static int View_scrollbarSize = 19;
		public static int View_scrollbarStyle = 14;
		public static int View_scrollbarThumbHorizontal = 20;
		public static int View_scrollbarThumbVertical = 21;
		public static int View_scrollbarTrackHorizontal = 22;
		public static int View_scrollbarTrackVertical = 23;
		public static int View_scrollbars = 13;
		public static int View_soundEffectsEnabled = 43;
		public static int View_tag = 1;
		public static int View_textAlignment = 62;
		public static int View_textDirection = 61;
		public static int View_transformPivotX = 51;
		public static int View_transformPivotY = 52;
		public static int View_translationX = 49;
		public static int View_translationY = 50;
		public static int View_verticalScrollbarPosition = 58;
		public static int View_visibility = 11;

		public static final int[] PinterestLikeAdapterView = { 2130771980,
				2130771981, 2130771982, 2130771983 };
		public static int PinterestLikeAdapterView_plaColumnNumber = 0;
		public static int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;
		public static int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;
		public static int PinterestLikeAdapterView_plaColumnPaddingRight = 3;

		public static final int[] RoundProgressBar = { 2130771970, 2130771971,
				2130771972, 2130771973, 2130771974, 2130771975, 2130771976,
				2130771977 };
		public static int RoundProgressBar_max = 5;
		public static int RoundProgressBar_roundColor = 0;
		public static int RoundProgressBar_roundProgressColor = 1;
		public static int RoundProgressBar_roundWidth = 2;
		public static int RoundProgressBar_style = 7;
		public static int RoundProgressBar_textColor = 3;
		public static int RoundProgressBar_textIsDisplayable = 6;
		public static int RoundProgressBar_textSize = 4;
	};

	public static final class xml {
		public static int settings = 2131034112;
	}

	public static final class style {
		public static int AnimBottom = 2131492908;
		public static int Animations = 2131492897;
		public static int Animations_PopDownMenu = 2131492898;
		public static int Animations_PopDownMenu_Center = 2131492899;
		public static int Animations_PopDownMenu_Left = 2131492900;
		public static int Animations_PopDownMenu_Reflect = 2131492902;
		public static int Animations_PopDownMenu_Right = 2131492901;
		public static int Animations_PopUpMenu = 2131492903;
		public static int Animations_PopUpMenu_Center = 2131492904;
		public static int Animations_PopUpMenu_Left = 2131492905;
		public static int Animations_PopUpMenu_Reflect = 2131492907;
		public static int Animations_PopUpMenu_Right = 2131492906;
		public static int AppBaseTheme = 2131492913;
		public static int AppTheme = 2131492914;
		public static int CameraTheme = 2131492868;
		public static int ContentOverlay = 2131492917;
		public static int CustomDialog = 2131492909;
		public static int CustomProgressDialog = 2131492910;
		public static int CustomProgressStyle = 2131492886;
		public static int CustomSurveyDialog = 2131492911;
		public static int CustomWindowTitleText = 2131492890;
		public static int Default_NoTitleBar = 2131492889;
		public static int DefaultSurveyDialog = 2131492912;
		public static int MMFontTitleInList = 2131492893;
		public static int MMListCatalog = 2131492892;
		public static int MMListItem = 2131492891;
		public static int RecordThemeStyle = 2131492915;
		public static int Theme_NoBackground_NoTitle = 2131492916;
		public static int Theme_UMDefault = 2131492927;
		public static int Theme_UMDialog = 2131492926;
		public static int TitleStyleCenter = 2131492895;
		public static int TitleStyleRight = 2131492894;
		public static int VideoEditTabStyle = 2131492896;
		public static int customProgressBar = 2131492866;
		public static int dialog = 2131492881;
		public static int grouplist_item_textview = 2131492875;
		public static int info_dialog = 2131492882;
		public static int like_toast_dialog_style = 2131492865;
		public static int main_tab_bottom = 2131492876;
		public static int main_tab_bottom2 = 2131492867;
		public static int myDialog = 2131492869;
		public static int notitle = 2131492864;
		public static int recUserDialog = 2131492870;
		public static int search_radiobutton_user = 2131492878;
		public static int search_radiobutton_weibo = 2131492877;
		public static int setting_item = 2131492880;
		public static int tag_category_text = 2131492888;
		public static int tag_style = 2131492887;
		public static int task_detail_1 = 2131492884;
		public static int task_detail_2 = 2131492885;
		public static int task_more = 2131492883;
		public static int titleBackground = 2131492871;
		public static int titleTheme = 2131492872;
		public static int title_button_n = 2131492873;
		public static int title_button_p = 2131492874;
		public static int umeng_socialize_action_bar_item_im = 2131492919;
		public static int umeng_socialize_action_bar_item_tv = 2131492920;
		public static int umeng_socialize_action_bar_itemlayout = 2131492918;
		public static int umeng_socialize_dialog_anim_fade = 2131492924;
		public static int umeng_socialize_dialog_animations = 2131492923;
		public static int umeng_socialize_divider = 2131492928;
		public static int umeng_socialize_edit_padding = 2131492930;
		public static int umeng_socialize_list_item = 2131492929;
		public static int umeng_socialize_popup_dialog = 2131492922;
		public static int umeng_socialize_popup_dialog_anim = 2131492921;
		public static int umeng_socialize_shareboard_animation = 2131492925;
		public static int umeng_xp_dialog_animations = 2131492938;
		public static int umeng_xp_dialog_but = 2131492934;
		public static int umeng_xp_dialog_cancel = 2131492936;
		public static int umeng_xp_dialog_download = 2131492935;
		public static int umeng_xp_dialog_download_window = 2131492937;
		public static int umeng_xp_download_but = 2131492932;
		public static int umeng_xp_grad_but = 2131492931;
		public static int umeng_xp_more_but = 2131492933;
		public static int user_info_text = 2131492879;
	};

	public static final class string {
		public static int UMAppUpdate = 2131165845;
		public static int UMBreak_Network = 2131165838;
		public static int UMContentTooLong = 2131165751;
		public static int UMDeleteFeedback = 2131165772;
		public static int UMDeleteMsg = 2131165774;
		public static int UMDeleteThread = 2131165770;
		public static int UMDialog_InstallAPK = 2131165848;
		public static int UMEmptyFbNotAllowed = 2131165750;
		public static int UMFbList_ListItem_State_Fail = 2131165755;
		public static int UMFbList_ListItem_State_ReSend = 2131165752;
		public static int UMFbList_ListItem_State_Resending = 2131165754;
		public static int UMFbList_ListItem_State_Sending = 2131165753;
		public static int UMFb_Atom_State_Fail = 2131165756;
		public static int UMFb_Atom_State_Resending = 2131165758;
		public static int UMFb_Atom_State_Sending = 2131165757;
		public static int UMFeedbackContent = 2131165763;
		public static int UMFeedbackConversationTitle = 2131165761;
		public static int UMFeedbackGoBack = 2131165765;
		public static int UMFeedbackGotIt = 2131165766;
		public static int UMFeedbackListTitle = 2131165760;
		public static int UMFeedbackSeeDetail = 2131165767;
		public static int UMFeedbackSummit = 2131165764;
		public static int UMFeedbackTitle = 2131165762;
		public static int UMFeedbackUmengTitle = 2131165759;
		public static int UMGprsCondition = 2131165843;
		public static int UMNewReplyAlertTitle = 2131165769;
		public static int UMNewReplyFlick = 2131165775;
		public static int UMNewReplyHint = 2131165777;
		public static int UMNewReplyTitle = 2131165776;
		public static int UMNewVersion = 2131165840;
		public static int UMNotNow = 2131165846;
		public static int UMResendFeedback = 2131165773;
		public static int UMTargetSize = 2131165842;
		public static int UMToast_IsUpdating = 2131165847;
		public static int UMUpdateNow = 2131165844;
		public static int UMUpdateSize = 2131165841;
		public static int UMUpdateTitle = 2131165839;
		public static int UMViewFeedback = 2131165771;
		public static int UMViewThread = 2131165768;
		public static int about = 2131165478;
		public static int about_contact = 2131165187;
		public static int about_thinksns = 2131165185;
		public static int account = 2131165410;
		public static int action_back = 2131165282;
		public static int action_settings = 2131165648;
		public static int add_contact = 2131165371;
		public static int add_contact_list = 2131165384;
		public static int add_local_contact = 2131165377;
		public static int add_star = 2131165417;
		public static int addfollow = 2131165361;
		public static int all_action = 2131165491;
		public static int all_task = 2131165533;
		public static int all_w_task = 2131165538;
		public static int app_install = 2131165379;
		public static int app_name = 2131165184;
		public static int app_set_feedback = 2131165481;
		public static int app_set_logout = 2131165483;
		public static int app_set_modify = 2131165480;
		public static int app_set_settings = 2131165479;
		public static int app_set_update = 2131165482;
		public static int app_sets = 2131165378;
		public static int app_unstall = 2131165380;
		public static int appcenter = 2131165465;
		public static int area_one = 2131165186;
		public static int area_three = 2131165592;
		public static int area_two = 2131165591;
		public static int athe = 2131165367;
		public static int atme = 2131165366;
		public static int base_verison = 2131165735;
		public static int blacklist = 2131165369;
		public static int bluetooth = 2131165258;
		public static int call = 2131165412;
		public static int cancel = 2131165195;
		public static int cancel_follow = 2131165363;
		public static int category = 2131165415;
		public static int chang_site = 2131165477;
		public static int channel = 2131165474;
		public static int chat = 2131165469;
		public static int chat_new = 2131165545;
		public static int chat_title = 2131165373;
		public static int check_fail = 2131165627;
		public static int check_success = 2131165626;
		public static int checkin = 2131165625;
		public static int clear_cache = 2131165444;
		public static int clear_cache_alert = 2131165446;
		public static int clear_cache_alert_title = 2131165447;
		public static int clear_cache_info = 2131165445;
		public static int collection = 2131165400;
		public static int com_facebook_loading = 2131165837;
		public static int comment = 2131165350;
		public static int comment_c_alert = 2131165553;
		public static int comment_c_fail = 2131165555;
		public static int comment_c_success = 2131165554;
		public static int comment_checkbox = 2131165353;
		public static int comment_hint = 2131165291;
		public static int comment_list = 2131165358;
		public static int contact = 2131165460;
		public static int contact_title = 2131165376;
		public static int deinfo = 2131165388;
		public static int del_contact_list = 2131165385;
		public static int delete = 2131165289;
		public static int delfollow = 2131165362;
		public static int demo_name = 2131165413;
		public static int denounce = 2131165290;
		public static int dialog_no = 2131165737;
		public static int dialog_yes = 2131165736;
		public static int dig = 2131165288;
		public static int douban = 2131165239;
		public static int dropbox = 2131165249;
		public static int edit = 2131165374;
		public static int edit_info = 2131165375;
		public static int email = 2131165234;
		public static int email_alert = 2131165550;
		public static int enter_password = 2131165643;
		public static int entries_interval_1 = 2131165632;
		public static int entries_interval_3 = 2131165633;
		public static int entries_interval_4 = 2131165634;
		public static int evernote = 2131165241;
		public static int facebook = 2131165230;
		public static int facebookmessenger = 2131165267;
		public static int feedback_intro = 2131165485;
		public static int female = 2131165501;
		public static int find_approve = 2131165597;
		public static int find_area = 2131165596;
		public static int find_firend = 2131165470;
		public static int find_interest = 2131165601;
		public static int find_near = 2131165594;
		public static int find_official = 2131165598;
		public static int find_pro = 2131165600;
		public static int find_pwd = 2131165280;
		public static int find_result = 2131165605;
		public static int find_search = 2131165602;
		public static int find_search1 = 2131165603;
		public static int find_status = 2131165599;
		public static int find_tag = 2131165595;
		public static int find_tag_title = 2131165604;
		public static int finish = 2131165196;
		public static int flickr = 2131165247;
		public static int follow = 2131165359;
		public static int follow_each = 2131165360;
		public static int followed = 2131165364;
		public static int font_size = 2131165443;
		public static int forget_pwd = 2131165279;
		public static int foursquare = 2131165244;
		public static int friendnews = 2131165458;
		public static int from_task = 2131165540;
		public static int google_plus_client_inavailable = 2131165215;
		public static int googleplus = 2131165243;
		public static int grid_title = 2131165457;
		public static int group = 2131165620;
		public static int group_at_me = 2131165622;
		public static int group_com = 2131165623;
		public static int group_member = 2131165624;
		public static int group_new = 2131165621;
		public static int hello_world = 2131165649;
		public static int hint = 2131165283;
		public static int home = 2131165391;
		public static int host_not_find = 2131165192;
		public static int hot = 2131165328;
		public static int hot_supp_cate = 2131165558;
		public static int hot_supp_tit = 2131165557;
		public static int image_site_url = 2131165190;
		public static int imagesave = 2131165397;
		public static int imageshow = 2131165396;
		public static int imageview_content_description = 2131165650;
		public static int info = 2131165387;
		public static int input_key = 2131165489;
		public static int input_text_at = 2131165422;
		public static int input_text_suggest = 2131165421;
		public static int input_text_topic = 2131165420;
		public static int instagram = 2131165251;
		public static int instagram_client_inavailable = 2131165218;
		public static int install_error = 2131165382;
		public static int instapager_email_or_password_incorrect = 2131165266;
		public static int instapager_login_html = 2131165194;
		public static int instapaper = 2131165261;
		public static int instapaper_email = 2131165262;
		public static int instapaper_login = 2131165264;
		public static int instapaper_logining = 2131165265;
		public static int instapaper_pwd = 2131165263;
		public static int itemmenu_delete_mblog = 2131165493;
		public static int kaixin = 2131165233;
		public static int kakaostory = 2131165256;
		public static int kakaostory_client_inavailable = 2131165222;
		public static int kakaotalk = 2131165255;
		public static int kakaotalk_client_inavailable = 2131165221;
		public static int lastUpdateTime = 2131165286;
		public static int last_refresh = 2131165348;
		public static int line = 2131165257;
		public static int line_client_inavailable = 2131165220;
		public static int link_control = 2131165646;
		public static int link_text = 2131165547;
		public static int linkedin = 2131165242;
		public static int list_friends = 2131165204;
		public static int list_share_hint = 2131165513;
		public static int load_full = 2131165284;
		public static int loading_more = 2131165357;
		public static int login = 2131165274;
		public static int login_btn = 2131165275;
		public static int male = 2131165500;
		public static int message_detail = 2131165390;
		public static int mine = 2131165543;
		public static int mingdao = 2131165254;
		public static int mingdao_share_content = 2131165270;
		public static int more = 2131165394;
		public static int multi_share = 2131165200;
		public static int my_contact_list = 2131165386;
		public static int my_follower = 2131165473;
		public static int my_following = 2131165472;
		public static int my_sina_weibo = 2131165402;
		public static int myblog = 2131165466;
		public static int myfile = 2131165467;
		public static int myfirend = 2131165471;
		public static int myinfo = 2131165461;
		public static int mysmail = 2131165459;
		public static int mytask = 2131165468;
		public static int net_fail = 2131165442;
		public static int neteasemicroblog = 2131165238;
		public static int new_user_link = 2131165345;
		public static int news = 2131165392;
		public static int no = 2131165454;
		public static int no_data = 2131165285;
		public static int no_day_task = 2131165537;
	};
}
