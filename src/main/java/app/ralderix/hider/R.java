package app.ralderix.hider;

public final class R {

    public static final class anim {
        public static final int inleft = 2130968576;
        public static final int outright = 2130968577;
        public static final int splash_anim = 2130968578;
    }

    public static final class array {
        public static final int CountryCodes = 2131230720;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int app_txt_color = 2131165184;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
    }

    public static final class drawable {
        public static final int _1 = 2130837504;
        public static final int audio_folder = 2130837505;
        public static final int bar = 2130837506;
        public static final int bar_2 = 2130837507;
        public static final int blank = 2130837508;
        public static final int cancel = 2130837509;
        public static final int cancel_hover = 2130837510;
        public static final int cancelbtn_selector = 2130837511;
        public static final int change = 2130837512;
        public static final int change_hover = 2130837513;
        public static final int changebtn_selector = 2130837514;
        public static final int check_all_checkbox = 2130837515;
        public static final int check_audio = 2130837516;
        public static final int check_audio_h = 2130837517;
        public static final int close = 2130837518;
        public static final int dialer = 2130837519;
        public static final int done = 2130837520;
        public static final int done_hover = 2130837521;
        public static final int donebtn_selector = 2130837522;
        public static final int ex_no = 2130837523;
        public static final int ex_rate_us = 2130837524;
        public static final int ex_yes = 2130837525;
        public static final int file1 = 2130837526;
        public static final int fileimage = 2130837527;
        public static final int folder = 2130837528;
        public static final int forgetbtn_selector = 2130837529;
        public static final int fotgot_password = 2130837530;
        public static final int fotgot_password_hover = 2130837531;
        public static final int gallary = 2130837532;
        public static final int gallary_hide = 2130837533;
        public static final int help = 2130837534;
        public static final int help_hover = 2130837535;
        public static final int helpbtn_selector = 2130837536;
        public static final int hide = 2130837537;
        public static final int hide_hover = 2130837538;
        public static final int hide_sound = 2130837539;
        public static final int hide_sound_hover = 2130837540;
        public static final int hidebtn_selector = 2130837541;
        public static final int ic_launcher = 2130837542;
        public static final int icon_144 = 2130837543;
        public static final int icon_30 = 2130837544;
        public static final int log_in = 2130837545;
        public static final int log_in_hover = 2130837546;
        public static final int loginbtn_selector = 2130837547;
        public static final int mangeapp_unhide = 2130837548;
        public static final int nevertried = 2130837549;
        public static final int privacy = 2130837550;
        public static final int privacy_button_selector = 2130837551;
        public static final int privacyhover = 2130837552;
        public static final int progress_style = 2130837553;
        public static final int register = 2130837554;
        public static final int register_hover = 2130837555;
        public static final int registerbtn_selector = 2130837556;
        public static final int selected_tab = 2130837557;
        public static final int setting = 2130837558;
        public static final int setting_hover = 2130837559;
        public static final int settingbtn_selector = 2130837560;
        public static final int share = 2130837561;
        public static final int share_hover = 2130837562;
        public static final int sharebtn_selector = 2130837563;
        public static final int sound = 2130837564;
        public static final int sound_cleaner = 2130837565;
        public static final int soundhidebtn_selector = 2130837566;
        public static final int soundhover = 2130837567;
        public static final int splash = 2130837568;
        public static final int text_bar_for_promt = 2130837569;
        public static final int text_box = 2130837570;
        public static final int tired = 2130837571;
        public static final int try_button = 2130837572;
        public static final int uncheck_all = 2130837573;
        public static final int uncheck_all_hover = 2130837574;
        public static final int unchkbtn_selector = 2130837575;
        public static final int unhide_sound = 2130837576;
        public static final int unhide_sound_hover = 2130837577;
        public static final int unhidebtn_selector = 2130837578;
        public static final int unselected_tab = 2130837579;
    }

    public static final class id {
        public static final int Button_change_pswd_update = 2131361814;
        public static final int EditText_change_pswd_confirm_new_pswd = 2131361811;
        public static final int EditText_change_pswd_new_pswd = 2131361807;
        public static final int EditText_change_pswd_old_pswd = 2131361806;
        public static final int LinearLayout01 = 2131361843;
        public static final int LinearLayout02 = 2131361841;
        public static final int LinearLayout03 = 2131361838;
        public static final int LinearLayout04 = 2131361835;
        public static final int LinearLayout_app = 2131361802;
        public static final int LinearLayout_bottom = 2131361798;
        public static final int LinearLayout_lower = 2131361799;
        public static final int LinearLayout_top = 2131361793;
        public static final int LinearLayout_upper = 2131361794;
        public static final int RelativeLayout02 = 2131361792;
        public static final int TextView01 = 2131361844;
        public static final int TextView02 = 2131361805;
        public static final int TextView03 = 2131361839;
        public static final int TextView04 = 2131361836;
        public static final int TextView05 = 2131361810;
        public static final int TextView06 = 2131361813;
        public static final int adViewContainer = 2131361800;
        public static final int aggree_button = 2131361850;
        public static final int bg = 2131361872;
        public static final int body = 2131361873;
        public static final int button3 = 2131361834;
        public static final int button_try_applications = 2131361862;
        public static final int button_try_dialer = 2131361858;
        public static final int cancelBtn = 2131361833;
        public static final int cancelBtnChangePwd = 2131361816;
        public static final int cancelBtnHidd = 2131361821;
        public static final int cancel_ddata = 2131361865;
        public static final int cancelationBtn = 2131361848;
        public static final int cancelbtn = 2131361871;
        public static final int changePassword = 2131361851;
        public static final int checkBox1 = 2131361882;
        public static final int checkBox_hideApp = 2131361854;
        public static final int closebutton = 2131361888;
        public static final int edit_confEmail = 2131361840;
        public static final int edit_confirmPassword = 2131361845;
        public static final int edit_email = 2131361837;
        public static final int edit_password = 2131361830;
        public static final int edit_phn = 2131361842;
        public static final int enterPasswordBox = 2131361869;
        public static final int exit = 2131361874;
        public static final int exit_cancel = 2131361876;
        public static final int header_textview = 2131361823;
        public static final int helpbtn = 2131361827;
        public static final int hideApp = 2131361855;
        public static final int homeBtn = 2131361808;
        public static final int imageView1 = 2131361881;
        public static final int interstital_framelayout = 2131361886;
        public static final int interstital_webView_internal = 2131361797;
        public static final int linearLayout1 = 2131361824;
        public static final int linearLayout2 = 2131361812;
        public static final int linearLayout3 = 2131361831;
        public static final int linearLayout4 = 2131361804;
        public static final int linearLayout5 = 2131361809;
        public static final int linearLayout_Main = 2131361822;
        public static final int listView1 = 2131361819;
        public static final int loginBtn = 2131361832;
        public static final int okbtn = 2131361870;
        public static final int okkk = 2131361877;
        public static final int okkk_resore = 2131361864;
        public static final int privacy = 2131361829;
        public static final int privacy_scroll = 2131361878;
        public static final int privacyaccept = 2131361880;
        public static final int privacyweb = 2131361879;
        public static final int progressBar_per = 2131361868;
        public static final int rateus = 2131361875;
        public static final int regBtnChangePwd = 2131361815;
        public static final int registerBtn = 2131361847;
        public static final int registerBtnHidd = 2131361820;
        public static final int relativeLayout1 = 2131361803;
        public static final int scrollView1 = 2131361817;
        public static final int settingbtn = 2131361826;
        public static final int sharebtn = 2131361828;
        public static final int soundhiderbtn = 2131361825;
        public static final int tabImage = 2131361885;
        public static final int tabText = 2131361884;
        public static final int tabWrapper = 2131361883;
        public static final int tabhost = 2131361849;
        public static final int textVie = 2131361861;
        public static final int textView1 = 2131361818;
        public static final int textView111 = 2131361846;
        public static final int textView2 = 2131361852;
        public static final int textView3 = 2131361853;
        public static final int textView4 = 2131361856;
        public static final int textView5 = 2131361857;
        public static final int textView7 = 2131361860;
        public static final int textView_title = 2131361866;
        public static final int textView_try_dialer = 2131361859;
        public static final int textpersentage = 2131361867;
        public static final int textview_try_applications = 2131361863;
        public static final int webView_internal = 2131361796;
        public static final int webView_lower = 2131361801;
        public static final int webView_upper = 2131361795;
        public static final int webView_intertital = 2131361887;
    }

    public static final class layout {
        public static final int activity_changepwd = 2130903040;
        public static final int activity_help = 2130903041;
        public static final int activity_hiddensound = 2130903042;
        public static final int activity_home = 2130903043;
        public static final int activity_login = 2130903044;
        public static final int activity_registration = 2130903045;
        public static final int activity_soundhider = 2130903046;
        public static final int activity_splash = 2130903047;
        public static final int aggriment_before_hide_data = 2130903048;
        public static final int app_settings = 2130903049;
        public static final int apprestore_prmt = 2130903050;
        public static final int dialog_encription = 2130903051;
        public static final int enter_password = 2130903052;
        public static final int exitdialog = 2130903053;
        public static final int hide_waring_pmt = 2130903054;
        public static final int privacy_dialog = 2130903055;
        public static final int privacypolicy = 2130903056;
        public static final int soundhideradapter = 2130903057;
        public static final int tab_view = 2130903058;
        public static final int vertical_layout = 2130903059;
    }

    public static final class string {
        public static final int action_settings = 2131099650;
        public static final int app_name = 2131099648;
        public static final int hello_world = 2131099649;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296257;
        public static final int DialogAnimation = 2131296258;
        public static final int customDialog = 2131296259;
    }
}
