/*
 * Gives 602 named int constants to callers, which read a field by name such as
 * StringResources.app_name and get back a fixed number; the class has no methods, no mutable state
 * and does no work at runtime. The values start at 2131558400 on the first field and rise by
 * exactly one per field in declaration order, ending at 2131559001 on the last. So every value is
 * distinct, and a field's value equals 2131558400 plus its zero-based position in the list.
 * Declaration order follows character-by-character comparison of the names, not any numeric
 * meaning in them, so suffix digits cannot be turned into values by arithmetic.
 */
package com.zaldalin.fac;

/**
 * Being final, the class cannot be subclassed, and its members are only reached statically. Each
 * field is a static final int set from a literal, which makes it a compile-time constant: javac
 * copies the number into every class that reads it, and the number can serve as a switch case
 * label. Changing a value here therefore reaches a reader only once that reader is recompiled;
 * until then it keeps the old number. Because no two fields share a value, a switch over any of
 * these fields never fails with a duplicate-label error.
 */
public final class StringResources {
	
	/**
	 * Sets the base of the run: position 0, value 2131558400. Every later value is this base plus
	 * the field's position, for example app_name at position 36 gives 2131558436 + 6 = 2131558442.
	 * Appending a field after the last one with the next number, 2131559002, keeps every existing
	 * value unchanged. Inserting a field in the middle would force every later value to move up by
	 * one to keep the run gapless, and any reader compiled against the old numbers would then hold
	 * wrong ones.
	 */
	public static final int abc_action_bar_home_description = 2131558400;
	public static final int abc_action_bar_up_description = 2131558401;
	public static final int abc_action_menu_overflow_description = 2131558402;
	public static final int abc_action_mode_done = 2131558403;
	public static final int abc_activity_chooser_view_see_all = 2131558404;
	public static final int abc_activitychooserview_choose_application = 2131558405;
	public static final int abc_searchview_description_clear = 2131558406;
	public static final int abc_searchview_description_query = 2131558407;
	public static final int abc_searchview_description_search = 2131558408;
	public static final int abc_searchview_description_submit = 2131558409;
	public static final int abc_searchview_description_voice = 2131558410;
	public static final int abc_shareactionprovider_share_with = 2131558411;
	public static final int abc_shareactionprovider_share_with_application = 2131558412;
	/**
	 * The about_ block runs from 2131558413 to 2131558425, thirteen fields. Every about_child_
	 * name sorts ahead of every about_header_ name because 'c' comes before 'h'. So all child
	 * values, 2131558413 to 2131558422, sit below all header values, 2131558423 to 2131558425.
	 */
	public static final int about_child_app_version = 2131558413;
	public static final int about_child_copyrights = 2131558414;
	public static final int about_child_last_connect_update = 2131558415;
	public static final int about_child_last_data_update = 2131558416;
	public static final int about_child_licence_agreement = 2131558417;
	public static final int about_child_mapping_terms = 2131558418;
	public static final int about_child_privacy_policy = 2131558419;
	public static final int about_child_rate_this_app = 2131558420;
	public static final int about_child_send_us_feedback = 2131558421;
	public static final int about_child_support = 2131558422;
	public static final int about_header_app_information = 2131558423;
	public static final int about_header_legal = 2131558424;
	public static final int about_header_other = 2131558425;
	public static final int action_item_help = 2131558426;
	public static final int action_item_manual_map_search = 2131558427;
	public static final int action_item_near_me = 2131558428;
	public static final int action_item_refine = 2131558429;
	public static final int action_item_show_list_view = 2131558430;
	public static final int action_item_show_map_view = 2131558431;
	public static final int action_item_text_search = 2131558432;
	public static final int activity_title_status = 2131558433;
	/**
	 * Single-word names are mixed in with prefixed names by plain character order. Alabama gets
	 * 2131558434 at position 34. Further down, ar_viewer (2131558444) comes right before arizona
	 * (2131558445), because the underscore, character 0x5F, sorts before the letter i, 0x69, at
	 * the third character.
	 */
	public static final int alabama = 2131558434;
	public static final int alaska = 2131558435;
	public static final int all_datasets_removed_in_offline_mode = 2131558436;
	public static final int alternate_locations_activoty_title = 2131558437;
	public static final int an_internet_connection_is_needed_before_launching_dm = 2131558438;
	public static final int an_internet_connection_is_needed_before_launching_logs = 2131558439;
	public static final int an_internet_connection_is_needed_before_launching_update = 2131558440;
	/**
	 * app_label (2131558441) and app_name (2131558442) share a prefix and differ by one. Two
	 * fields compare equal as ints only when they are the same field, so code that switches or
	 * compares on these numbers can always tell neighbouring names apart.
	 */
	public static final int app_label = 2131558441;
	public static final int app_name = 2131558442;
	public static final int ar_not_in_range = 2131558443;
	public static final int ar_viewer = 2131558444;
	public static final int arizona = 2131558445;
	public static final int arkansas = 2131558446;
	public static final int associated = 2131558447;
	public static final int associated_tap_to_connect = 2131558448;
	public static final int associating = 2131558449;
	public static final int auth_client_needs_enabling_title = 2131558450;
	public static final int auth_client_needs_installation_title = 2131558451;
	public static final int auth_client_needs_update_title = 2131558452;
	public static final int auth_client_play_services_err_notification_msg = 2131558453;
	public static final int auth_client_requested_by_msg = 2131558454;
	public static final int auth_client_using_bad_version_title = 2131558455;
	public static final int authority = 2131558456;
	public static final int available_datasets_caps = 2131558457;
	public static final int beta_function_not_available = 2131558458;
	public static final int calibrating_sensor = 2131558459;
	public static final int california = 2131558460;
	public static final int callout_hotspots = 2131558461;
	public static final int callout_text_at_this_location = 2131558462;
	public static final int callout_text_away = 2131558463;
	public static final int callout_text_within = 2131558464;
	public static final int cancel_button = 2131558465;
	public static final int cannot_disconnect = 2131558466;
	public static final int checking_connection = 2131558467;
	public static final int checking_for_updates = 2131558468;
	public static final int checking_status = 2131558469;
	public static final int clear_text = 2131558470;
	public static final int clickable_row = 2131558471;
	public static final int clustered_hotspot_about_text = 2131558472;
	public static final int colorado = 2131558473;
	/**
	 * The run of names beginning common_ covers twenty consecutive values, 2131558474 through
	 * 2131558493. Inside the run, names that share a longer prefix stay together, for example the
	 * ones ending _button, _text and _title under the same middle word. That happens only because
	 * the sort works character by character, not because of any grouping in the code.
	 */
	public static final int common_google_play_services_enable_button = 2131558474;
	public static final int common_google_play_services_enable_text = 2131558475;
	public static final int common_google_play_services_enable_title = 2131558476;
	public static final int common_google_play_services_install_button = 2131558477;
	public static final int common_google_play_services_install_text_phone = 2131558478;
	public static final int common_google_play_services_install_text_tablet = 2131558479;
	public static final int common_google_play_services_install_title = 2131558480;
	public static final int common_google_play_services_invalid_account_text = 2131558481;
	public static final int common_google_play_services_invalid_account_title = 2131558482;
	public static final int common_google_play_services_network_error_text = 2131558483;
	public static final int common_google_play_services_network_error_title = 2131558484;
	public static final int common_google_play_services_unknown_issue = 2131558485;
	public static final int common_google_play_services_unsupported_date_text = 2131558486;
	public static final int common_google_play_services_unsupported_text = 2131558487;
	public static final int common_google_play_services_unsupported_title = 2131558488;
	public static final int common_google_play_services_update_button = 2131558489;
	public static final int common_google_play_services_update_text = 2131558490;
	public static final int common_google_play_services_update_title = 2131558491;
	public static final int common_signin_button_text = 2131558492;
	public static final int common_signin_button_text_long = 2131558493;
	public static final int connect_button = 2131558494;
	public static final int connect_connect = 2131558495;
	public static final int connect_connecting = 2131558496;
	public static final int connect_disconnect = 2131558497;
	public static final int connect_disconnecting = 2131558498;
	/**
	 * connect_faq_answer_10 (2131558500) sits between answer_1 (2131558499) and answer_2
	 * (2131558501). Character ordering compares "10" with "2" by their first characters, and '1'
	 * comes before '2'. So the numeric suffix does not track the value. Answer_k is 2131558498 + k
	 * only for k = 1, and from k = 2 to 9 it is 2131558499 + k, for example answer_5 gives
	 * 2131558504.
	 */
	public static final int connect_faq_answer_1 = 2131558499;
	public static final int connect_faq_answer_10 = 2131558500;
	public static final int connect_faq_answer_2 = 2131558501;
	public static final int connect_faq_answer_3 = 2131558502;
	public static final int connect_faq_answer_4 = 2131558503;
	public static final int connect_faq_answer_5 = 2131558504;
	public static final int connect_faq_answer_6 = 2131558505;
	public static final int connect_faq_answer_7 = 2131558506;
	public static final int connect_faq_answer_8 = 2131558507;
	public static final int connect_faq_answer_9 = 2131558508;
	/**
	 * The questions use the same 1, 10, 2 … 9 order as the answers above, starting at 2131558509.
	 * Both blocks have ten fields in the same suffix order, so connect_faq_question_k is always
	 * connect_faq_answer_k plus 10. For example, answer_10 is 2131558500 and question_10 is
	 * 2131558510; answer_9 is 2131558508 and question_9 is 2131558518.
	 */
	public static final int connect_faq_question_1 = 2131558509;
	public static final int connect_faq_question_10 = 2131558510;
	public static final int connect_faq_question_2 = 2131558511;
	public static final int connect_faq_question_3 = 2131558512;
	public static final int connect_faq_question_4 = 2131558513;
	public static final int connect_faq_question_5 = 2131558514;
	public static final int connect_faq_question_6 = 2131558515;
	public static final int connect_faq_question_7 = 2131558516;
	public static final int connect_faq_question_8 = 2131558517;
	public static final int connect_faq_question_9 = 2131558518;
	public static final int connect_supported_network = 2131558519;
	public static final int connect_this_network_is_supported = 2131558520;
	public static final int connect_this_network_is_supported_warning = 2131558521;
	public static final int connect_to_network = 2131558522;
	public static final int connect_you_are_already_connected_warning = 2131558523;
	/**
	 * connected (2131558524) comes before connecticut (2131558525). The two names match for seven
	 * characters and then differ at 'e' versus 'i'. A shorter name never wins here just because it
	 * is shorter; it wins only if it runs out first, as connect_ does against connected because
	 * '_' sorts before 'e'.
	 */
	public static final int connected = 2131558524;
	public static final int connecticut = 2131558525;
	public static final int connection_status = 2131558526;
	public static final int copied_to_clipboard = 2131558527;
	public static final int copyright_activity_title = 2131558528;
	public static final int coverage_overlay_about_text = 2131558529;
	public static final int current_range = 2131558530;
	public static final int data_management_instalation_success_message = 2131558531;
	public static final int data_management_install = 2131558532;
	public static final int data_management_installing = 2131558533;
	public static final int data_management_uninstall = 2131558534;
	public static final int data_set_management_stage_unpacking = 2131558535;
	public static final int data_state_is_corrupt_must_re_install_data_ = 2131558536;
	public static final int data_update_message = 2131558537;
	public static final int data_update_update = 2131558538;
	public static final int dataset_details_caps = 2131558539;
	public static final int dataset_details_details = 2131558540;
	public static final int dataset_details_download_size = 2131558541;
	public static final int dataset_details_installed_size = 2131558542;
	public static final int dataset_management_activity_title = 2131558543;
	public static final int dataset_management_space_mb = 2131558544;
	public static final int dataset_management_stage_downloading = 2131558545;
	public static final int dataset_options = 2131558546;
	public static final int dataset_size_caps = 2131558547;
	public static final int default_category_misc = 2131558548;
	public static final int delaware = 2131558549;
	public static final int deregister_failed = 2131558550;
	public static final int deregister_failed_please_try_again_later_ = 2131558551;
	public static final int deregistering_ = 2131558552;
	public static final int detail_content_desc = 2131558553;
	public static final int details_activity_title = 2131558554;
	public static final int device_management = 2131558555;
	public static final int device_management_current_device = 2131558556;
	public static final int device_management_other_devices = 2131558557;
	public static final int device_management_retrieving_devices = 2131558558;
	public static final int device_was_deauthorised_from_server = 2131558559;
	public static final int dialog_option_enter_search = 2131558560;
	public static final int dialog_option_last_location = 2131558561;
	public static final int disconnected = 2131558562;
	public static final int district_of_columbia = 2131558563;
	public static final int download = 2131558564;
	public static final int download_all = 2131558565;
	public static final int downloading_data = 2131558566;
	public static final int downloading_updates = 2131558567;
	public static final int drawer_close = 2131558568;
	public static final int drawer_open = 2131558569;
	public static final int email = 2131558570;
	public static final int email_subject = 2131558571;
	public static final int empty_text = 2131558572;
	public static final int enable_refine = 2131558573;
	public static final int end_of_life_alert_text = 2131558574;
	public static final int end_of_life_alert_title = 2131558575;
	public static final int enter_password = 2131558576;
	public static final int error_datasets_were_invalidated = 2131558577;
	public static final int error_mesage_library_fatal_error = 2131558578;
	public static final int error_message_cached_maps = 2131558579;
	public static final int error_message_data_update_no_datasets = 2131558580;
	public static final int error_message_data_update_no_internet_connection = 2131558581;
	public static final int error_message_data_update_update_check_failed = 2131558582;
	public static final int error_message_dataset_management_discovery_failed = 2131558583;
	public static final int error_message_dataset_management_no_internet_connection = 2131558584;
	public static final int error_message_download_failed = 2131558585;
	public static final int error_message_geo_location_search_failed = 2131558586;
	public static final int error_message_invalid_search_term = 2131558587;
	public static final int error_message_invalid_search_term_offline = 2131558588;
	public static final int error_message_no_ar_results_found = 2131558589;
	public static final int error_message_no_internet_connection_available = 2131558590;
	public static final int error_message_no_results_found = 2131558591;
	public static final int error_message_offline_and_no_datasets_installed = 2131558592;
	public static final int error_message_offline_datasets_not_installed = 2131558593;
	public static final int error_message_offline_searching_not_available = 2131558594;
	public static final int error_message_search_error = 2131558595;
	public static final int error_message_too_many_results = 2131558596;
	public static final int error_message_updates_already_in_progress = 2131558597;
	public static final int error_toast_unable_to_launch_browser = 2131558598;
	public static final int expand_or_close_the_map_content_desc = 2131558599;
	public static final int facebook = 2131558600;
	public static final int facebook_app_id = 2131558601;
	public static final int failed_to_animate_map_can_t_continue_ = 2131558602;
	public static final int failed_to_associate = 2131558603;
	public static final int failed_to_associate_to_network = 2131558604;
	public static final int failed_to_connect_message = 2131558605;
	public static final int failed_to_disconnect_message = 2131558606;
	public static final int failed_to_retrieve_favourites_please_try_again_later_ = 2131558607;
	public static final int failed_to_send_connection_logs = 2131558608;
	public static final int failure_to_share_telephone_number_ = 2131558609;
	/**
	 * The faq_ block repeats the connect_faq_ pattern one level up. Answers take 2131558610 to
	 * 2131558619 in suffix order 1, 10, 2 … 9, and questions take 2131558620 to 2131558629 in the
	 * same order. So faq_question_k minus faq_answer_k is 10 for every k from 1 to 10, for example
	 * answer_3 is 2131558613 and question_3 is 2131558623.
	 */
	public static final int faq_answer_1 = 2131558610;
	public static final int faq_answer_10 = 2131558611;
	public static final int faq_answer_2 = 2131558612;
	public static final int faq_answer_3 = 2131558613;
	public static final int faq_answer_4 = 2131558614;
	public static final int faq_answer_5 = 2131558615;
	public static final int faq_answer_6 = 2131558616;
	public static final int faq_answer_7 = 2131558617;
	public static final int faq_answer_8 = 2131558618;
	public static final int faq_answer_9 = 2131558619;
	public static final int faq_question_1 = 2131558620;
	public static final int faq_question_10 = 2131558621;
	public static final int faq_question_2 = 2131558622;
	public static final int faq_question_3 = 2131558623;
	public static final int faq_question_4 = 2131558624;
	public static final int faq_question_5 = 2131558625;
	public static final int faq_question_6 = 2131558626;
	public static final int faq_question_7 = 2131558627;
	public static final int faq_question_8 = 2131558628;
	public static final int faq_question_9 = 2131558629;
	public static final int faq_qustion_activity_title = 2131558630;
	public static final int favourite_dialog_load_details = 2131558631;
	public static final int favourite_dialog_remove_favourite = 2131558632;
	public static final int favourite_this_hotspot_content_desc = 2131558633;
	public static final int favourites_activity_title = 2131558634;
	public static final int favourites_additional_more_favourite_avaliable_online = 2131558635;
	public static final int favourites_alert_clear_all_message = 2131558636;
	public static final int favourites_indicator = 2131558637;
	public static final int favourites_remove_all = 2131558638;
	public static final int feedback_email_address = 2131558639;
	public static final int feedback_email_title_android_app_feedback_version = 2131558640;
	public static final int finish = 2131558641;
	public static final int florida = 2131558642;
	public static final int ga_bsg_app_analytics_tracker_id = 2131558643;
	public static final int ga_bsg_product_analytics_tracker_id = 2131558644;
	public static final int ga_client_analytics_tracker_id = 2131558645;
	public static final int georgia = 2131558646;
	public static final int get_directions_content_desc = 2131558647;
	public static final int google_place_language_code = 2131558648;
	public static final int google_places_api_key = 2131558649;
	public static final int hawaii = 2131558650;
	public static final int help_activity_title = 2131558651;
	public static final int help_child_view_tutorial = 2131558652;
	public static final int help_header_frequently_asked_questions = 2131558653;
	public static final int help_header_turorial = 2131558654;
	public static final int help_keyword_hint = 2131558655;
	public static final int hockey_alpha = 2131558656;
	public static final int hockey_beta = 2131558657;
	public static final int hockey_live = 2131558658;
	public static final int home_hotspot_overlay_about_text = 2131558659;
	public static final int hsf_library_api_key = 2131558660;
	public static final int hsf_library_error_mesage_failed_to_prepare_datasets = 2131558661;
	/**
	 * This name uses an uppercase E inside messagE. Java identifiers are case sensitive, so it
	 * stays a separate field from any lowercase spelling. In character order 'E', 0x45, sorts
	 * before 'e', 0x65, which is why this field (2131558662) comes ahead of
	 * hsf_library_error_message_invalid_api_key (2131558663) even though the rest of the two names
	 * agree up to that point.
	 */
	public static final int hsf_library_error_messagE_meta_database_not_present = 2131558662;
	public static final int hsf_library_error_message_invalid_api_key = 2131558663;
	public static final int idaho = 2131558664;
	public static final int illinois = 2131558665;
	public static final int incorrect_password = 2131558666;
	public static final int indiana = 2131558667;
	public static final int individual_hotspot_about_text = 2131558668;
	public static final int install_now = 2131558669;
	public static final int installed_datasets_caps = 2131558670;
	public static final int installing = 2131558671;
	public static final int installing_data = 2131558672;
	public static final int internet_conenction_unavailable = 2131558673;
	public static final int iowa = 2131558674;
	public static final int kansas = 2131558675;
	public static final int kentucky = 2131558676;
	public static final int last_updated_default_value = 2131558677;
	public static final int later = 2131558678;
	public static final int lcc_device_management_failed = 2131558679;
	public static final int lcc_hint_password = 2131558680;
	public static final int lcc_hint_username = 2131558681;
	public static final int lcc_library_key = 2131558682;
	public static final int lcc_no_visible_networks = 2131558683;
	public static final int lcc_settings_auto_connect = 2131558684;
	public static final int lcc_settings_connect_notifications = 2131558685;
	public static final int lcc_settings_submit_connection_logs = 2131558686;
	public static final int lcc_settings_unregister_devices = 2131558687;
	public static final int lcc_settings_update_network_data = 2131558688;
	public static final int lcc_unregistration_are_you_sure = 2131558689;
	public static final int lcc_wifi_required_for_connection_note = 2131558690;
	public static final int leave_network = 2131558691;
	public static final int legal_copyrights_text = 2131558692;
	public static final int legal_licence_agreement_text = 2131558693;
	public static final int legal_privacy_policy_text = 2131558694;
	public static final int legal_support_text = 2131558695;
	public static final int list_view_hint = 2131558696;
	public static final int load_favourites_hint = 2131558697;
	public static final int loading = 2131558698;
	public static final int location_client_powered_by_google = 2131558699;
	public static final int location_settings_alert = 2131558700;
	public static final int location_settings_alert_body = 2131558701;
	public static final int logs_enter_a_description = 2131558702;
	public static final int logs_enter_a_location = 2131558703;
	public static final int logs_enter_a_valid_email = 2131558704;
	public static final int logs_have_been_successfully_submitted_to_our_servers_ = 2131558705;
	public static final int logs_hint_description_of_problem = 2131558706;
	public static final int logs_hint_location_of_problem = 2131558707;
	public static final int logs_hint_your_email_address = 2131558708;
	public static final int louisiana = 2131558709;
	public static final int maine = 2131558710;
	public static final int manual_map_search_hint = 2131558711;
	public static final int map_key_activity_title = 2131558712;
	public static final int map_key_header_featured_hotspot = 2131558713;
	public static final int map_key_header_partner_hotspot = 2131558714;
	public static final int map_key_icon = 2131558715;
	public static final int map_options_dialog_title = 2131558716;
	public static final int map_pins_map_key_header = 2131558717;
	public static final int map_view_hint = 2131558718;
	public static final int maryland = 2131558719;
	public static final int massachusetts = 2131558720;
	public static final int max_devices_registered = 2131558721;
	public static final int max_zoom = 2131558722;
	public static final int michigan = 2131558723;
	public static final int minnesota = 2131558724;
	public static final int mississippi = 2131558725;
	public static final int missouri = 2131558726;
	public static final int montana = 2131558727;
	public static final int multiple_hotspot_location = 2131558728;
	/**
	 * n_a (2131558729) sorts ahead of nebraska (2131558730) because the underscore comes before
	 * 'e' at the second character. Very short names therefore do not cluster at the start of the
	 * list; they fall wherever their characters place them.
	 */
	public static final int n_a = 2131558729;
	public static final int nebraska = 2131558730;
	public static final int net_select_wi_fi_state = 2131558731;
	public static final int network_is_saved = 2131558732;
	public static final int network_is_saved_and_secured_with = 2131558733;
	public static final int network_is_secured_with = 2131558734;
	public static final int network_selection = 2131558735;
	public static final int network_selection_current_network = 2131558736;
	public static final int network_selection_other_networks = 2131558737;
	public static final int network_selection_scanning_for_visible_networks = 2131558738;
	public static final int nevada = 2131558739;
	public static final int new_hampshire = 2131558740;
	public static final int new_jersey = 2131558741;
	public static final int new_mexico = 2131558742;
	public static final int new_york = 2131558743;
	public static final int no_favourites = 2131558744;
	public static final int no_location_dialog_nobackup_message = 2131558745;
	public static final int no_location_message_last_location_known = 2131558746;
	public static final int no_user_location_found_unable_to_continue_to_augmented_reality_ = 2131558747;
	public static final int north_carolina = 2131558748;
	public static final int north_dakota = 2131558749;
	public static final int not_now = 2131558750;
	public static final int notification_connected_to_ = 2131558751;
	public static final int notification_connected_to_dots = 2131558752;
	public static final int notification_connecting_to_ = 2131558753;
	public static final int notification_connecting_to_dots = 2131558754;
	public static final int notification_connection_attempt_failed = 2131558755;
	public static final int notification_supported_network = 2131558756;
	public static final int notification_supported_network_tap_to_connect = 2131558757;
	public static final int notification_supported_networks_available = 2131558758;
	public static final int notification_tap_to_attempt_manual_connection = 2131558759;
	public static final int notification_tap_to_connect_ = 2131558760;
	public static final int notification_tap_to_launch = 2131558761;
	public static final int offline_hotspot_data_for_ = 2131558762;
	public static final int ohio = 2131558763;
	public static final int oklahoma = 2131558764;
	public static final int oregon = 2131558765;
	public static final int other = 2131558766;
	public static final int password = 2131558767;
	public static final int pennsylvania = 2131558768;
	public static final int performing_updates = 2131558769;
	public static final int please_complete_the_tutorial_before_exiting = 2131558770;
	public static final int please_wait_for_downloads_before_closing = 2131558771;
	public static final int progress_dialog_building_coverage = 2131558772;
	public static final int progress_dialog_loading = 2131558773;
	public static final int progress_dialog_obtaining_users_location = 2131558774;
	public static final int progress_dialog_searching = 2131558775;
	public static final int progress_dialog_timeout_message = 2131558776;
	public static final int progress_dialog_unable_to_obtain_users_location = 2131558777;
	public static final int progress_loading_favourites = 2131558778;
	public static final int querying_network = 2131558779;
	public static final int radar_view_hint = 2131558780;
	public static final int rate_prompt_don_t_show_again = 2131558781;
	public static final int rate_prompt_error_message = 2131558782;
	public static final int rate_prompt_message = 2131558783;
	public static final int rate_prompt_negative_text = 2131558784;
	public static final int rate_prompt_neutral_not_now = 2131558785;
	public static final int rate_prompt_possitive_rate_it_now = 2131558786;
	public static final int rate_prompt_title_rate = 2131558787;
	public static final int redirect_url = 2131558788;
	public static final int refine_action_clear_all = 2131558789;
	public static final int refine_header_keyword_search = 2131558790;
	public static final int refine_header_site_categories = 2131558791;
	public static final int refine_header_site_types = 2131558792;
	public static final int refine_header_space_results = 2131558793;
	public static final int refine_heyword_hint = 2131558794;
	public static final int refine_max_error_message = 2131558795;
	public static final int refine_title = 2131558796;
	public static final int register = 2131558797;
	public static final int register_now = 2131558798;
	public static final int registered_but_update_failed = 2131558799;
	public static final int registering = 2131558800;
	public static final int registering_device = 2131558801;
	public static final int registration_failed = 2131558802;
	public static final int registration_success = 2131558803;
	public static final int remove_all = 2131558804;
	public static final int removing_offline_dataset_in_offline_mode = 2131558805;
	public static final int requesting_updates = 2131558806;
	public static final int result_list_no_results_found = 2131558807;
	public static final int rhode_island = 2131558808;
	public static final int search_bar_hint_search_here = 2131558809;
	public static final int search_history_cleared = 2131558810;
	public static final int search_type_content_desc = 2131558811;
	public static final int sensor_accuracy_low = 2131558812;
	public static final int settings_allow_online_search = 2131558813;
	public static final int settings_check_data_updates = 2131558814;
	public static final int settings_clear_search_history = 2131558815;
	public static final int settings_header_anonymous_usage_information = 2131558816;
	public static final int settings_header_units = 2131558817;
	public static final int settings_installed_datasets = 2131558818;
	public static final int settings_manage_offline_datasets = 2131558819;
	public static final int settings_map_pins = 2131558820;
	public static final int settings_map_type = 2131558821;
	public static final int settings_map_type_hybrid = 2131558822;
	public static final int settings_map_type_map = 2131558823;
	public static final int settings_map_type_satellite = 2131558824;
	public static final int settings_no_update_required = 2131558825;
	public static final int settings_online_search_header = 2131558826;
	public static final int settings_row_send_information = 2131558827;
	public static final int settings_search_history = 2131558828;
	public static final int settings_show_coverage_marker = 2131558829;
	public static final int settings_unit_imperial = 2131558830;
	public static final int settings_unit_metric = 2131558831;
	public static final int sevenfifty_meters = 2131558832;
	public static final int share_fb_app_image_url = 2131558833;
	public static final int share_text_i_just_found = 2131558834;
	public static final int share_this_hotspot_content_desc = 2131558835;
	public static final int share_url = 2131558836;
	public static final int share_via_dialog_title = 2131558837;
	public static final int show_map_radar = 2131558838;
	public static final int show_of_hide_list_content_desc = 2131558839;
	public static final int side_menu_child_about = 2131558840;
	public static final int side_menu_child_augmented_reality = 2131558841;
	public static final int side_menu_child_connect = 2131558842;
	public static final int side_menu_child_favourite = 2131558843;
	public static final int side_menu_child_finder = 2131558844;
	public static final int side_menu_child_help = 2131558845;
	public static final int side_menu_child_settings = 2131558846;
	public static final int side_menu_header_general = 2131558847;
	public static final int side_menu_header_hotspot_finder = 2131558848;
	public static final int side_menu_header_title_internet_access = 2131558849;
	public static final int side_menu_item_icon_content_desc = 2131558850;
	public static final int site_type_icon = 2131558851;
	public static final int site_types_map_key_header = 2131558852;
	/**
	 * Here the suffixes are single digits from 1 to 9, so character order matches numeric order
	 * and the mapping is a straight line: sitecategory_k = 2131558852 + k. k = 1 gives 2131558853
	 * on this line, and k = 9 gives 2131558861 on the last field of the block.
	 */
	public static final int sitecategory_1 = 2131558853;
	public static final int sitecategory_2 = 2131558854;
	public static final int sitecategory_3 = 2131558855;
	public static final int sitecategory_4 = 2131558856;
	public static final int sitecategory_5 = 2131558857;
	public static final int sitecategory_6 = 2131558858;
	public static final int sitecategory_7 = 2131558859;
	public static final int sitecategory_8 = 2131558860;
	public static final int sitecategory_9 = 2131558861;
	/**
	 * The sitetype_ block spans 73 consecutive values, 2131558862 to 2131558934. Its suffixes have
	 * gaps and multi-digit lengths, so their order does not follow their numbers. A numeric site
	 * type therefore needs an explicit name-to-field mapping. Adding the suffix to the block start
	 * fails, for example 2131558862 + 13 = 2131558875, which is sitetype_723, while sitetype_13 is
	 * actually 2131558863.
	 */
	public static final int sitetype_1 = 2131558862;
	public static final int sitetype_13 = 2131558863;
	public static final int sitetype_2 = 2131558864;
	public static final int sitetype_24 = 2131558865;
	/**
	 * sitetype_6 (2131558867) comes before sitetype_637 (2131558868) because a name that is a
	 * prefix of another sorts first. Then the second character of the longer suffix decides
	 * against sitetype_667 and the rest. The value gap between two suffixes is always 1 here,
	 * whatever the numeric gap between them, such as 6 versus 637.
	 */
	public static final int sitetype_4 = 2131558866;
	public static final int sitetype_6 = 2131558867;
	public static final int sitetype_637 = 2131558868;
	public static final int sitetype_667 = 2131558869;
	public static final int sitetype_696 = 2131558870;
	public static final int sitetype_697 = 2131558871;
	public static final int sitetype_698 = 2131558872;
	public static final int sitetype_710 = 2131558873;
	public static final int sitetype_72 = 2131558874;
	public static final int sitetype_723 = 2131558875;
	public static final int sitetype_725 = 2131558876;
	public static final int sitetype_726 = 2131558877;
	public static final int sitetype_728 = 2131558878;
	public static final int sitetype_729 = 2131558879;
	public static final int sitetype_730 = 2131558880;
	public static final int sitetype_731 = 2131558881;
	public static final int sitetype_732 = 2131558882;
	public static final int sitetype_734 = 2131558883;
	public static final int sitetype_735 = 2131558884;
	public static final int sitetype_76 = 2131558885;
	public static final int sitetype_77 = 2131558886;
	/**
	 * sitetype_7844 (2131558887) follows sitetype_77 (2131558886) because "77" and "78" differ at
	 * '7' versus '8'. Two fields later, sitetype_8 (2131558889) comes before sitetype_8059
	 * (2131558890) as the shorter prefix of it.
	 */
	public static final int sitetype_7844 = 2131558887;
	public static final int sitetype_7849 = 2131558888;
	public static final int sitetype_8 = 2131558889;
	public static final int sitetype_8059 = 2131558890;
	public static final int sitetype_8060 = 2131558891;
	public static final int sitetype_8061 = 2131558892;
	public static final int sitetype_8062 = 2131558893;
	public static final int sitetype_8063 = 2131558894;
	public static final int sitetype_8064 = 2131558895;
	public static final int sitetype_8065 = 2131558896;
	public static final int sitetype_8066 = 2131558897;
	public static final int sitetype_8067 = 2131558898;
	public static final int sitetype_8068 = 2131558899;
	public static final int sitetype_8069 = 2131558900;
	public static final int sitetype_8070 = 2131558901;
	public static final int sitetype_8071 = 2131558902;
	public static final int sitetype_8072 = 2131558903;
	public static final int sitetype_8073 = 2131558904;
	public static final int sitetype_8074 = 2131558905;
	public static final int sitetype_8075 = 2131558906;
	public static final int sitetype_8076 = 2131558907;
	/**
	 * The suffix jumps from 8076 to 8094, but the value only steps from 2131558907 to 2131558908.
	 * Missing suffix numbers leave no holes in the value run, so a value in this range always
	 * names a declared field, while a suffix in the jump names none.
	 */
	public static final int sitetype_8094 = 2131558908;
	public static final int sitetype_8095 = 2131558909;
	public static final int sitetype_8096 = 2131558910;
	public static final int sitetype_8097 = 2131558911;
	public static final int sitetype_8098 = 2131558912;
	public static final int sitetype_8099 = 2131558913;
	public static final int sitetype_8100 = 2131558914;
	public static final int sitetype_8104 = 2131558915;
	public static final int sitetype_8141 = 2131558916;
	public static final int sitetype_8142 = 2131558917;
	public static final int sitetype_8143 = 2131558918;
	public static final int sitetype_8144 = 2131558919;
	public static final int sitetype_8146 = 2131558920;
	public static final int sitetype_8147 = 2131558921;
	public static final int sitetype_8148 = 2131558922;
	public static final int sitetype_8149 = 2131558923;
	public static final int sitetype_8150 = 2131558924;
	public static final int sitetype_8151 = 2131558925;
	public static final int sitetype_8152 = 2131558926;
	public static final int sitetype_8153 = 2131558927;
	public static final int sitetype_8154 = 2131558928;
	public static final int sitetype_8155 = 2131558929;
	public static final int sitetype_8156 = 2131558930;
	public static final int sitetype_8157 = 2131558931;
	public static final int sitetype_8158 = 2131558932;
	/**
	 * sitetype_8169 (2131558933) is followed by sitetype_99 (2131558934), the last of the block,
	 * because the first suffix characters compare '8' with '9'. So the largest value in the block
	 * does not belong to the largest suffix number.
	 */
	public static final int sitetype_8169 = 2131558933;
	public static final int sitetype_99 = 2131558934;
	public static final int skip = 2131558935;
	public static final int sorry_augmented_reality_failed = 2131558936;
	public static final int sorry_directions_failed = 2131558937;
	public static final int sorry_share_failed = 2131558938;
	public static final int south_carolina = 2131558939;
	public static final int south_dakota = 2131558940;
	public static final int submit_logs = 2131558941;
	public static final int submitting_logs = 2131558942;
	public static final int support_email_title_filler_android_app_support_version = 2131558943;
	public static final int task_icon = 2131558944;
	public static final int tennessee = 2131558945;
	public static final int texas = 2131558946;
	public static final int this_network_is_not_supported = 2131558947;
	public static final int toast_message_no_results_shown_refine_is_active = 2131558948;
	public static final int toast_no_reuslts_offline = 2131558949;
	public static final int tutorial_activity_title = 2131558950;
	/**
	 * The tutorial_ values follow the words, not the page order. first_page_text is 2131558951,
	 * fourth_page_text 2131558952, then four last_page_ fields from 2131558953 to 2131558956,
	 * second_page_text 2131558957 and third_page_text 2131558960. Ordering pages by value would
	 * give first, fourth, last, second, third.
	 */
	public static final int tutorial_first_page_text = 2131558951;
	public static final int tutorial_fourth_page_text = 2131558952;
	public static final int tutorial_last_page_continue = 2131558953;
	public static final int tutorial_last_page_install_datasets_button_text = 2131558954;
	public static final int tutorial_last_page_text = 2131558955;
	public static final int tutorial_last_page_title_offline_datasets = 2131558956;
	public static final int tutorial_second_page_text = 2131558957;
	/**
	 * tutorial_text_lcc_page_5 (2131558958) and tutorial_text_page_6_lcc (2131558959) put the
	 * number in different places in the name. They still sort by their first differing character,
	 * 'l' versus 'p' after tutorial_text_, so their values stay adjacent.
	 */
	public static final int tutorial_text_lcc_page_5 = 2131558958;
	public static final int tutorial_text_page_6_lcc = 2131558959;
	public static final int tutorial_third_page_text = 2131558960;
	public static final int twitter = 2131558961;
	public static final int unable_perform_refine_request = 2131558962;
	public static final int unable_to_perform_clear_favourites_request = 2131558963;
	public static final int unable_to_perform_map_search_please_provide_coordinates = 2131558964;
	public static final int unable_to_process_search_request = 2131558965;
	public static final int uninstall = 2131558966;
	/**
	 * Each unit_ name is directly followed by its _abbr form, because the full name is a prefix of
	 * the abbreviated one. That holds for all four pairs, so the abbreviation value is always the
	 * full value plus one: kilometers 2131558967 and 2131558968, meters 2131558969 and 2131558970,
	 * miles 2131558971 and 2131558972, yards 2131558973 and 2131558974.
	 */
	public static final int unit_kilometers = 2131558967;
	public static final int unit_kilometers_abbr = 2131558968;
	public static final int unit_meters = 2131558969;
	public static final int unit_meters_abbr = 2131558970;
	public static final int unit_miles = 2131558971;
	public static final int unit_miles_abbr = 2131558972;
	public static final int unit_yards = 2131558973;
	public static final int unit_yards_abbr = 2131558974;
	public static final int unpacking_updates = 2131558975;
	public static final int unregister_device = 2131558976;
	public static final int unsupported_network = 2131558977;
	public static final int update_failed = 2131558978;
	public static final int updates_failed_to_download = 2131558979;
	public static final int updates_successfully_finished = 2131558980;
	public static final int upgrade = 2131558981;
	public static final int upgrade_completed = 2131558982;
	public static final int upgrade_updates_failed = 2131558983;
	public static final int upgraded_must_update = 2131558984;
	/**
	 * url_scheme (2131558985) precedes url_search_scheme (2131558986) because, after url_s, 'c'
	 * sorts before 'e'. The two fields are adjacent even though one name is longer and has a word
	 * in the middle.
	 */
	public static final int url_scheme = 2131558985;
	public static final int url_search_scheme = 2131558986;
	public static final int username = 2131558987;
	public static final int utah = 2131558988;
	public static final int vermont = 2131558989;
	public static final int view_otpions = 2131558990;
	public static final int view_range = 2131558991;
	public static final int virginia = 2131558992;
	public static final int wait = 2131558993;
	public static final int washington = 2131558994;
	public static final int west_virginia = 2131558995;
	/**
	 * The four wi_fi_ fields, 2131558996 to 2131558999, come before wisconsin (2131559000). After
	 * "wi", the underscore sorts ahead of 's'. Among them, disabled, enabled,
	 * is_currently_unavailable and unavailable follow their first letters d, e, i, u.
	 */
	public static final int wi_fi_disabled = 2131558996;
	public static final int wi_fi_enabled = 2131558997;
	public static final int wi_fi_is_currently_unavailable = 2131558998;
	public static final int wi_fi_unavailable = 2131558999;
	public static final int wisconsin = 2131559000;
	/**
	 * The last field: position 601, value 2131558400 + 601 = 2131559001, so the class holds 602
	 * fields in all. The largest int is 2147483647, which leaves 15924646 further values before
	 * appending by one would overflow into negative numbers. The next appended field would take
	 * 2131559002.
	 */
	public static final int wyoming = 2131559001;
	
}
