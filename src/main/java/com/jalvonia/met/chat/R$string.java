package com.jalvonia.met.chat;

/**
 * Maps 105 string names to int identifiers that fill 2131427347 through 2131427451, each value
 * used once. Names are in ASCII order, so every capitalized name comes before every lowercase one.
 * Values follow a different order, so neither a name's position nor its neighbours predicts its
 * number. Being static final, the values are copied into each reading class at build time.
 */
public final class R$string {
    /**
     * First by name but not by value: 2131427380 lies mid-range, while the smallest value belongs
     * to text_ack_msg far down the list.
     */
    public static final int Application_and_notify = 2131427380;
    public static final int Are_connected_to_each_other = 2131427438;
    public static final int Confirm_password_cannot_be_empty = 2131427426;
    public static final int Connection_failure = 2131427443;
    public static final int Delete_failed = 2131427414;
    public static final int Did_not_download = 2131427449;
    public static final int Download_the_pictures = 2131427434;
    /**
     * Download_the_pictures and this _new entry are separate constants with adjacent values,
     * 2131427434 and 2131427435. Code that uses one does not pick up the other.
     */
    public static final int Download_the_pictures_new = 2131427435;
    public static final int Failed_to_download_file = 2131427436;
    public static final int File_does_not_exist = 2131427406;
    public static final int Hands_free = 2131427388;
    public static final int Has_been_cancelled = 2131427402;
    public static final int Have_downloaded = 2131427448;
    public static final int In_the_call = 2131427441;
    public static final int Is_download_voice_click_later = 2131427450;
    public static final int Is_landing = 2131427420;
    public static final int Is_not_yet_connected_to_the_server = 2131427439;
    public static final int Is_the_registered = 2131427428;
    public static final int Less_than_chat_server_connection = 2131427422;
    public static final int Login_failed = 2131427421;
    public static final int Password_cannot_be_empty = 2131427419;
    public static final int Please_enter_a_username = 2131427394;
    public static final int Recording_without_permission = 2131427410;
    public static final int Refused = 2131427397;
    public static final int Registered_successfully = 2131427429;
    public static final int Registration_failed = 2131427433;
    public static final int Send_the_following_pictures = 2131427451;
    public static final int Send_voice_need_sdcard_support = 2131427409;
    public static final int The_file_is_not_greater_than_10_m = 2131427407;
    public static final int The_other_is_hang_up = 2131427446;
    public static final int The_other_is_not_online = 2131427399;
    public static final int The_other_is_on_the_phone_please = 2131427445;
    public static final int The_other_party_did_not_answer = 2131427400;
    /**
     * This _new entry (2131427447) is 47 above The_other_party_did_not_answer (2131427400). The
     * lowercase did_not_answer sits right after the unsuffixed one, at 2131427401.
     */
    public static final int The_other_party_did_not_answer_new = 2131427447;
    public static final int The_other_party_has_refused_to = 2131427398;
    public static final int The_other_party_is_not_online = 2131427444;
    public static final int The_other_party_refused_to_accept = 2131427442;
    public static final int The_recording_time_is_too_short = 2131427411;
    public static final int The_video_to_start = 2131427424;
    public static final int Two_input_password = 2131427427;
    public static final int User_already_exists = 2131427431;
    public static final int User_name_cannot_be_empty = 2131427418;
    public static final int Version_number_is_wrong = 2131427437;
    public static final int Video_footage = 2131427417;
    public static final int Whether_to_empty_all_chats = 2131427408;
    public static final int Whether_to_send = 2131427425;
    /**
     * This is the first lowercase name. In ASCII, uppercase W is 87 and lowercase a is 97, so
     * Whether_to_send sorts before answer, and a search by name must check both halves of the
     * list.
     */
    public static final int answer = 2131427390;
    /**
     * The six attach_ values run from 2131427348 to 2131427353. By value picture comes first and
     * file fourth, which differs from the name order shown.
     */
    public static final int attach_file = 2131427351;
    public static final int attach_location = 2131427350;
    public static final int attach_picture = 2131427348;
    public static final int attach_take_pic = 2131427349;
    public static final int attach_video_call = 2131427353;
    public static final int attach_voice_call = 2131427352;
    public static final int call_duration = 2131427396;
    public static final int cancel = 2131427367;
    public static final int cant_find_pictures = 2131427405;
    public static final int card_send = 2131427354;
    public static final int confirm_resend = 2131427363;
    public static final int confirmpassword = 2131427385;
    public static final int connect_failuer_toast = 2131427364;
    /**
     * delete_conversation here is 2131427360, while R$id has a constant of the same name at
     * 2131362749. Both compile wherever an int is expected, so only the class prefix decides which
     * one is meant.
     */
    public static final int delete_conversation = 2131427360;
    public static final int delete_conversation_messages = 2131427359;
    public static final int deleting = 2131427413;
    public static final int did_not_answer = 2131427401;
    public static final int downwaiting = 2131427386;
    public static final int expression = 2131427395;
    public static final int file = 2131427376;
    public static final int get_failed_please_check = 2131427415;
    public static final int hang_up = 2131427389;
    public static final int have_connected_with = 2131427440;
    public static final int is_down_please_wait = 2131427393;
    public static final int location_failure = 2131427361;
    public static final int location_message = 2131427370;
    public static final int location_prefix = 2131427372;
    public static final int location_recv = 2131427369;
    public static final int login = 2131427381;
    public static final int move_up_to_cancel = 2131427356;
    public static final int mute = 2131427387;
    public static final int network_anomalies = 2131427430;
    /**
     * network_isnot_available (2131427378), network_unavailable (2131427365) and network_anomalies
     * (2131427430) are three distinct constants, not aliases.
     */
    public static final int network_isnot_available = 2131427378;
    public static final int network_unavailable = 2131427365;
    public static final int not_connect_to_server = 2131427403;
    public static final int not_download = 2131427392;
    public static final int ok = 2131427366;
    public static final int password = 2131427383;
    public static final int picture = 2131427374;
    public static final int prompt = 2131427368;
    public static final int recoding_fail = 2131427379;
    public static final int recording_video = 2131427371;
    public static final int register = 2131427384;
    public static final int registration_failed_without_permission = 2131427432;
    public static final int release_to_cancel = 2131427357;
    public static final int resend = 2131427362;
    public static final int sd_card_does_not_exist = 2131427404;
    public static final int send_fail = 2131427358;
    public static final int send_failure_please = 2131427412;
    public static final int temporary_does_not = 2131427416;
    /**
     * The smallest value in the class, 2131427347.
     */
    public static final int text_ack_msg = 2131427347;
    public static final int the_current_network = 2131427423;
    public static final int unable_to_connect = 2131427391;
    public static final int user_card = 2131427355;
    public static final int user_name = 2131427382;
    public static final int video = 2131427375;
    public static final int voice = 2131427373;
    /**
     * Last by name, but 2131427377 is not the largest value; Send_the_following_pictures holds
     * 2131427451, the top of the range.
     */
    public static final int voice_call = 2131427377;
}
