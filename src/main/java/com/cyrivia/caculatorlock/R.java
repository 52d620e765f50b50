package com.cyrivia.caculatorlock;

public final class R {
  private R() {}

  public static final class anim {
    public static final int fade_in=0x7f01001c;

    public static final int fade_out=0x7f01001d;

    public static final int from_left_out=0x7f01001f;

    public static final int from_right_in=0x7f010020;

    public static final int zoom_dots_anim=0x7f010024;

    private anim() {}
  }

  public static final class attr {
    public static final int background_cal=0x7f040056;

    public static final int background_screen_cal_lock=0x7f040057;

    public static final int dotDiameter=0x7f04017c;

    public static final int dotEmptyBackground=0x7f04017d;

    public static final int dotFilledBackground=0x7f04017e;

    public static final int dotSpacing=0x7f04017f;

    public static final int file_type_name=0x7f0401cd;

    public static final int gnt_template_type=0x7f0401fd;

    public static final int hintText=0x7f040211;

    public static final int icon=0x7f040219;

    public static final int image=0x7f040224;

    public static final int image_cal_color=0x7f04022c;

    public static final int imgIcon=0x7f04022d;

    public static final int indicatorType=0x7f040235;

    public static final int isBlueBg=0x7f040239;

    public static final int isVisibleCounterLabel=0x7f04023d;

    public static final int is_show_version=0x7f04023e;

    public static final int keypadButtonBackgroundDrawable=0x7f040260;

    public static final int keypadButtonSize=0x7f040261;

    public static final int keypadDeleteButtonDrawable=0x7f040262;

    public static final int keypadDeleteButtonPressedColor=0x7f040263;

    public static final int keypadDeleteButtonSize=0x7f040264;

    public static final int keypadHorizontalSpacing=0x7f040265;

    public static final int keypadShowDeleteButton=0x7f040266;

    public static final int keypadTextColor=0x7f040267;

    public static final int keypadTextSize=0x7f040268;

    public static final int keypadVerticalSpacing=0x7f040269;

    public static final int line_color=0x7f0402be;

    public static final int number_of_file=0x7f04034c;

    public static final int pinLength=0x7f040370;

    public static final int plv_cellSize=0x7f040379;

    public static final int plv_columnCount=0x7f04037a;

    public static final int plv_correctCellBackground=0x7f04037b;

    public static final int plv_correctDotColor=0x7f04037c;

    public static final int plv_correctDotRadiusRatio=0x7f04037d;

    public static final int plv_errorCellBackground=0x7f04037e;

    public static final int plv_errorDotColor=0x7f04037f;

    public static final int plv_errorDotRadiusRatio=0x7f040380;

    public static final int plv_errorDuration=0x7f040381;

    public static final int plv_errorLineColor=0x7f040382;

    public static final int plv_hitAreaPaddingRatio=0x7f040383;

    public static final int plv_indicatorSizeRatio=0x7f040384;

    public static final int plv_lineStyle=0x7f040385;

    public static final int plv_lineWidth=0x7f040386;

    public static final int plv_regularCellBackground=0x7f040387;

    public static final int plv_regularDotColor=0x7f040388;

    public static final int plv_regularDotRadiusRatio=0x7f040389;

    public static final int plv_regularLineColor=0x7f04038a;

    public static final int plv_rowCount=0x7f04038b;

    public static final int plv_selectedCellBackground=0x7f04038c;

    public static final int plv_selectedDotColor=0x7f04038d;

    public static final int plv_selectedDotRadiusRatio=0x7f04038e;

    public static final int plv_spacing=0x7f04038f;

    public static final int text_number_color=0x7f04047f;

    public static final int title=0x7f04049b;

    public static final int txtTitle=0x7f0404c9;

    public static final int txtType=0x7f0404ca;

    private attr() {}
  }

  public static final class bool {
    public static final int allowBackup=0x7f050002;

    private bool() {}
  }

  public static final class color {
    public static final int black=0x7f060022;

    public static final int blue=0x7f060023;

    public static final int card_color=0x7f060030;

    public static final int colorPrimary=0x7f060036;

    public static final int colorSettings=0x7f060037;

    public static final int color_audio_dot=0x7f060038;

    public static final int color_bg_dialog=0x7f060039;

    public static final int color_bg_item_file=0x7f06003a;

    public static final int color_bg_main=0x7f06003b;

    public static final int color_bg_menu_item=0x7f06003c;

    public static final int color_blue=0x7f06003d;

    public static final int color_document_dot=0x7f06003e;

    public static final int color_gallery_dot=0x7f06003f;

    public static final int color_gray_icon=0x7f060040;

    public static final int color_icon=0x7f060041;

    public static final int color_premium=0x7f060042;

    public static final int color_selected_mode_recyclerview=0x7f060043;

    public static final int color_transparent=0x7f060044;

    public static final int color_transparent_white=0x7f060045;

    public static final int color_video_dot=0x7f060046;

    public static final int color_white_milk=0x7f060047;

    public static final int correctColor=0x7f060068;

    public static final int dark_pink=0x7f060069;

    public static final int errorColor=0x7f060096;

    public static final int gray=0x7f0600a3;

    public static final int gray_text_color=0x7f0600a4;

    public static final int light_pink=0x7f0600a7;

    public static final int orange=0x7f060284;

    public static final int pink=0x7f060285;

    public static final int purple_200=0x7f06028e;

    public static final int purple_500=0x7f06028f;

    public static final int purple_700=0x7f060290;

    public static final int red=0x7f060292;

    public static final int regularColor=0x7f060293;

    public static final int selectedColor=0x7f06029a;

    public static final int teal_200=0x7f0602a1;

    public static final int teal_700=0x7f0602a2;

    public static final int text_color_primary=0x7f0602a6;

    public static final int text_gray_color=0x7f0602a7;

    public static final int transparent=0x7f0602aa;

    public static final int transparent2=0x7f0602ab;

    public static final int white=0x7f0602ac;

    private color() {}
  }

  public static final class dimen {
    public static final int dot_diameter=0x7f07039f;

    public static final int dot_spacing=0x7f0703a0;

    public static final int gnt_default_margin=0x7f0703c8;

    public static final int gnt_no_margin=0x7f0703c9;

    public static final int gnt_no_size=0x7f0703ca;

    public static final int gnt_text_size_large=0x7f0703cb;

    public static final int gnt_text_size_small=0x7f0703cc;

    public static final int icon_cal_size=0x7f0703d4;

    public static final int lrc_divider_height=0x7f0703d8;

    public static final int lrc_drawable_width=0x7f0703d9;

    public static final int lrc_text_size=0x7f0703da;

    public static final int lrc_time_text_size=0x7f0703db;

    public static final int lrc_time_width=0x7f0703dc;

    public static final int lrc_timeline_height=0x7f0703dd;

    private dimen() {}
  }

  public static final class drawable {
    public static final int ads_block_logo=0x7f080072;

    public static final int bg_bound_warning=0x7f080075;

    public static final int bg_btn_add=0x7f080076;

    public static final int bg_btn_buy_now=0x7f080077;

    public static final int bg_btn_close=0x7f080078;

    public static final int bg_btn_delete=0x7f080079;

    public static final int bg_btn_disguise_disable=0x7f08007a;

    public static final int bg_btn_equal=0x7f08007b;

    public static final int bg_btn_exit=0x7f08007c;

    public static final int bg_btn_goto_store=0x7f08007d;

    public static final int bg_btn_home=0x7f08007e;

    public static final int bg_btn_next=0x7f08007f;

    public static final int bg_btn_rating=0x7f080080;

    public static final int bg_btn_subscribe=0x7f080081;

    public static final int bg_btn_unlock=0x7f080082;

    public static final int bg_circle_transparent=0x7f080083;

    public static final int bg_circle_white=0x7f080084;

    public static final int bg_corner_line=0x7f080085;

    public static final int bg_custom_edittext=0x7f080086;

    public static final int bg_dialog_guide_permission=0x7f080087;

    public static final int bg_dialog_permission=0x7f080088;

    public static final int bg_dialog_rating=0x7f080089;

    public static final int bg_duration=0x7f08008a;

    public static final int bg_edittext_fb=0x7f08008b;

    public static final int bg_file_picker=0x7f08008c;

    public static final int bg_grey_vip=0x7f08008d;

    public static final int bg_indicator=0x7f08008e;

    public static final int bg_item_app_lock=0x7f08008f;

    public static final int bg_item_audio=0x7f080090;

    public static final int bg_item_count=0x7f080091;

    public static final int bg_item_result=0x7f080092;

    public static final int bg_item_text_ads=0x7f080093;

    public static final int bg_item_vip_selected=0x7f080094;

    public static final int bg_number=0x7f080095;

    public static final int bg_password=0x7f080096;

    public static final int bg_password_lock=0x7f080097;

    public static final int bg_rv_home=0x7f080098;

    public static final int bg_selected_file=0x7f080099;

    public static final int bg_shop=0x7f08009a;

    public static final int bg_splash=0x7f08009b;

    public static final int bg_text_ad=0x7f08009c;

    public static final int bg_white_vip=0x7f08009d;

    public static final int card_bg=0x7f0800a6;

    public static final int card_bg_no_rounded=0x7f0800a7;

    public static final int card_circle=0x7f0800a8;

    public static final int corner_22=0x7f0800d8;

    public static final int corner_8_blue=0x7f0800d9;

    public static final int corner_8_blue_fill=0x7f0800da;

    public static final int corner_8_purple=0x7f0800db;

    public static final int custom_seekbar=0x7f0800dc;

    public static final int dialog_11223344_desc=0x7f0800e3;

    public static final int dialog_11223344_icon=0x7f0800e4;

    public static final int dot_correct=0x7f0800e5;

    public static final int dot_empty=0x7f0800e6;

    public static final int dot_error=0x7f0800e7;

    public static final int dot_highlight=0x7f0800e8;

    public static final int dot_simple=0x7f0800e9;

    public static final int empty_file_logo=0x7f0800ea;

    public static final int gnt_outline_shape=0x7f08013c;

    public static final int hiding_dialog_logo=0x7f08013f;

    public static final int ic_accept=0x7f080140;

    public static final int ic_add=0x7f080141;

    public static final int ic_apk_file=0x7f080142;

    public static final int ic_applock=0x7f080143;

    public static final int ic_applock_color=0x7f080144;

    public static final int ic_arrow_back=0x7f080145;

    public static final int ic_arrow_forward=0x7f080146;

    public static final int ic_arrow_rating=0x7f080147;

    public static final int ic_audio=0x7f080148;

    public static final int ic_audio2=0x7f080149;

    public static final int ic_baseline_clear_24=0x7f08014a;

    public static final int ic_baseline_vertical=0x7f08014b;

    public static final int ic_bg_music=0x7f08014c;

    public static final int ic_brush=0x7f08014d;

    public static final int ic_button_check=0x7f08014e;

    public static final int ic_button_check_enable=0x7f08014f;

    public static final int ic_calculator=0x7f080150;

    public static final int ic_camera=0x7f080151;

    public static final int ic_check2=0x7f080152;

    public static final int ic_checked=0x7f080153;

    public static final int ic_close=0x7f080155;

    public static final int ic_close_black=0x7f080156;

    public static final int ic_crown=0x7f080157;

    public static final int ic_default=0x7f080158;

    public static final int ic_delete=0x7f080159;

    public static final int ic_detail=0x7f08015a;

    public static final int ic_diamond=0x7f08015b;

    public static final int ic_disguise=0x7f08015c;

    public static final int ic_division=0x7f08015d;

    public static final int ic_division_and_remainder=0x7f08015e;

    public static final int ic_document=0x7f08015f;

    public static final int ic_dot=0x7f080160;

    public static final int ic_equal=0x7f080161;

    public static final int ic_feedback=0x7f080162;

    public static final int ic_file=0x7f080163;

    public static final int ic_file2=0x7f080164;

    public static final int ic_file_audio=0x7f080165;

    public static final int ic_file_image=0x7f080166;

    public static final int ic_file_video=0x7f080167;

    public static final int ic_fingerprint=0x7f080168;

    public static final int ic_fingerprint2=0x7f080169;

    public static final int ic_flag_africa=0x7f08016a;

    public static final int ic_flag_english=0x7f08016b;

    public static final int ic_flag_france=0x7f08016c;

    public static final int ic_flag_georgia=0x7f08016d;

    public static final int ic_flag_germany=0x7f08016e;

    public static final int ic_flag_india=0x7f08016f;

    public static final int ic_flag_israel=0x7f080170;

    public static final int ic_flag_italy=0x7f080171;

    public static final int ic_flag_japan=0x7f080172;

    public static final int ic_flag_korea=0x7f080173;

    public static final int ic_flag_nederland=0x7f080174;

    public static final int ic_flag_poland=0x7f080175;

    public static final int ic_flag_portugal=0x7f080176;

    public static final int ic_flag_spain=0x7f080177;

    public static final int ic_flag_turkey=0x7f080178;

    public static final int ic_flag_uae=0x7f080179;

    public static final int ic_flag_vietnam=0x7f08017a;

    public static final int ic_folder=0x7f08017b;

    public static final int ic_fotgot_pass=0x7f08017c;

    public static final int ic_grid=0x7f08017d;

    public static final int ic_history=0x7f08017e;

    public static final int ic_image_loading=0x7f08017f;

    public static final int ic_key_protected=0x7f080180;

    public static final int ic_key_protected2=0x7f080181;

    public static final int ic_language_options=0x7f080183;

    public static final int ic_launcher_background=0x7f080184;

    public static final int ic_left=0x7f080185;

    public static final int ic_list=0x7f080186;

    public static final int ic_lock=0x7f080187;

    public static final int ic_logo=0x7f080188;

    public static final int ic_logo_calculator=0x7f080189;

    public static final int ic_message=0x7f08018d;

    public static final int ic_minus=0x7f08018e;

    public static final int ic_move_out=0x7f08018f;

    public static final int ic_multiplation=0x7f080194;

    public static final int ic_nagative=0x7f080195;

    public static final int ic_no_file=0x7f080196;

    public static final int ic_password=0x7f080197;

    public static final int ic_pattern=0x7f080198;

    public static final int ic_pause=0x7f080199;

    public static final int ic_pdf=0x7f08019a;

    public static final int ic_pdf_file=0x7f08019b;

    public static final int ic_photo=0x7f08019c;

    public static final int ic_photo2=0x7f08019d;

    public static final int ic_picture=0x7f08019e;

    public static final int ic_play=0x7f08019f;

    public static final int ic_plus=0x7f0801a0;

    public static final int ic_powerpoint=0x7f0801a1;

    public static final int ic_ppt_file=0x7f0801a2;

    public static final int ic_preview=0x7f0801a3;

    public static final int ic_preview_audio=0x7f0801a4;

    public static final int ic_privacy=0x7f0801a5;

    public static final int ic_rate_1=0x7f0801a6;

    public static final int ic_rate_2=0x7f0801a7;

    public static final int ic_rate_3=0x7f0801a8;

    public static final int ic_rate_4=0x7f0801a9;

    public static final int ic_rate_5=0x7f0801aa;

    public static final int ic_rate_us=0x7f0801ab;

    public static final int ic_rating2=0x7f0801ac;

    public static final int ic_rating_disable=0x7f0801ad;

    public static final int ic_rating_enable=0x7f0801ae;

    public static final int ic_restore=0x7f0801af;

    public static final int ic_rotate=0x7f0801b0;

    public static final int ic_search=0x7f0801b1;

    public static final int ic_select_all=0x7f0801b2;

    public static final int ic_selected=0x7f0801b3;

    public static final int ic_selector=0x7f0801b4;

    public static final int ic_settings=0x7f0801b5;

    public static final int ic_sort=0x7f0801b6;

    public static final int ic_text=0x7f0801b7;

    public static final int ic_thumb_seekbar=0x7f0801b8;

    public static final int ic_tick=0x7f0801b9;

    public static final int ic_tick_language=0x7f0801ba;

    public static final int ic_tick_photo=0x7f0801bb;

    public static final int ic_trash=0x7f0801bc;

    public static final int ic_txt_file=0x7f0801bd;

    public static final int ic_un_checked=0x7f0801be;

    public static final int ic_unhide=0x7f0801bf;

    public static final int ic_unlock=0x7f0801c0;

    public static final int ic_video=0x7f0801c1;

    public static final int ic_video2=0x7f0801c2;

    public static final int ic_video_pick_file=0x7f0801c3;

    public static final int ic_video_play=0x7f0801c4;

    public static final int ic_video_play2=0x7f0801c5;

    public static final int ic_warning=0x7f0801c6;

    public static final int ic_word=0x7f0801c7;

    public static final int ic_word_file=0x7f0801c8;

    public static final int img_intro_1=0x7f0801c9;

    public static final int img_intro_2=0x7f0801ca;

    public static final int item_chart_indicator=0x7f0801cb;

    public static final int item_dot_chart=0x7f0801cc;

    public static final int leftarrow=0x7f0801cd;

    public static final int normal_lock=0x7f0801f4;

    public static final int permission_dialog_logo=0x7f080201;

    public static final int radio_button_custom=0x7f080202;

    public static final int ratingbar_full=0x7f080203;

    public static final int screen_permission_applock=0x7f080204;

    private drawable() {}
  }

  public static final class font {
    public static final int poppins_bold=0x7f090000;

    public static final int roboto_medium=0x7f090001;

    public static final int roboto_regular=0x7f090003;

    public static final int sf_pro_bold=0x7f090004;

    public static final int sf_pro_medium=0x7f090005;

    public static final int sf_pro_regular=0x7f090006;

    public static final int sf_pro_rounded=0x7f090007;

    private font() {}
  }

  public static final class id {
    public static final int Frtop=0x7f0a000b;

    public static final int adView;

    public static final int background=0x7f0a006c;

    public static final int bgItemNumber;

    public static final int body=0x7f0a0074;

    public static final int bottom=0x7f0a0075;

    public static final int btn0;

    public static final int btn1;

    public static final int btn2;

    public static final int btn3;

    public static final int btn4;

    public static final int btn5;

    public static final int btn6;

    public static final int btn7;

    public static final int btn8;

    public static final int btn9;

    public static final int btnAWeek;

    public static final int btnAudio;

    public static final int btnBack;

    public static final int btnBuy;

    public static final int btnCalculator;

    public static final int btnCancel;

    public static final int btnClear;

    public static final int btnClose;

    public static final int btnDefault;

    public static final int btnDelete;

    public static final int btnDetail;

    public static final int btnDisguise;

    public static final int btnDivision;

    public static final int btnDoLater;

    public static final int btnDot;

    public static final int btnEnableDisguise;

    public static final int btnEqual;

    public static final int btnExit;

    public static final int btnFeedback;

    public static final int btnFile;

    public static final int btnFingerprint;

    public static final int btnForgotPass;

    public static final int btnGotIt;

    public static final int btnGotoStore;

    public static final int btnGrant;

    public static final int btnHome;

    public static final int btnLanguage;

    public static final int btnMaybeLater;

    public static final int btnMinus;

    public static final int btnMoveOut;

    public static final int btnMultiplication;

    public static final int btnNegative;

    public static final int btnNext;

    public static final int btnNumber=0x7f0a00ab;

    public static final int btnOke;

    public static final int btnOneMonth;

    public static final int btnOpenCamera;

    public static final int btnOpenFile;

    public static final int btnPassword;

    public static final int btnPattern;

    public static final int btnPhoto;

    public static final int btnPlay;

    public static final int btnPlus;

    public static final int btnPremium;

    public static final int btnPrivacy;

    public static final int btnRateUs;

    public static final int btnRatingApp;

    public static final int btnRecycleBin;

    public static final int btnSecurityQuestion;

    public static final int btnSend;

    public static final int btnSettings;

    public static final int btnStartDisguise;

    public static final int btnSwitchUsageAccess;

    public static final int btnThreeMonth;

    public static final int btnTickLanguage;

    public static final int btnUsageAccess=0x7f0a00c1;

    public static final int btnVersion=0x7f0a00c2;

    public static final int btnVideo;

    public static final int common=0x7f0a00ec;

    public static final int content=0x7f0a00f2;

    public static final int cta=0x7f0a00f9;

    public static final int cvAnswerCorrect;

    public static final int cvBgIcon;

    public static final int cvFingerprint;

    public static final int cvItem=0x7f0a0104;

    public static final int cvNoRecord;

    public static final int cvPassword;

    public static final int cvSecretQuestion=0x7f0a0107;

    public static final int cvTick;

    public static final int edtFeedback;

    public static final int edtQuestion;

    public static final int fill=0x7f0a016e;

    public static final int fillWithAnimation=0x7f0a016f;

    public static final int fixed=0x7f0a017d;

    public static final int frFile=0x7f0a0183;

    public static final int headline=0x7f0a0197;

    public static final int icon=0x7f0a019e;

    public static final int iconDiamond=0x7f0a019f;

    public static final int imgIcon;

    public static final int imgIconFlag;

    public static final int imgIconRate;

    public static final int imgLogo;

    public static final int imgPreview;

    public static final int imv_cancle=0x7f0a01ac;

    public static final int indicator=0x7f0a01ae;

    public static final int iv=0x7f0a01b5;

    public static final int ivAdd;

    public static final int ivAddFile;

    public static final int ivAudio;

    public static final int ivBack;

    public static final int ivCamera;

    public static final int ivClose;

    public static final int ivDelete;

    public static final int ivDetail;

    public static final int ivDivision;

    public static final int ivDot1;

    public static final int ivDot2;

    public static final int ivDot3;

    public static final int ivDot4;

    public static final int ivDot5;

    public static final int ivDot6;

    public static final int ivEnd=0x7f0a01c5;

    public static final int ivFile;

    public static final int ivFiles;

    public static final int ivIcon;

    public static final int ivMinus;

    public static final int ivMoveOut;

    public static final int ivMultiplition;

    public static final int ivNegative;

    public static final int ivNoFile=0x7f0a01cd;

    public static final int ivPhoto;

    public static final int ivPlay;

    public static final int ivPlus;

    public static final int ivPreview;

    public static final int ivSelected;

    public static final int ivStar1;

    public static final int ivStar2;

    public static final int ivStar3;

    public static final int ivStar4;

    public static final int ivStar5;

    public static final int ivStart=0x7f0a01d8;

    public static final int ivSuccess;

    public static final int ivTick=0x7f0a01da;

    public static final int ivVideo;

    public static final int ivWarning;

    public static final int layout3Monthly;

    public static final int layout3Monthly2;

    public static final int layoutAWeek;

    public static final int layoutAWeek2;

    public static final int layoutAddFile;

    public static final int layoutCalculator=0x7f0a01e7;

    public static final int layoutCornerWhite;

    public static final int layoutItem=0x7f0a01e9;

    public static final int layoutLoadingAds;

    public static final int layoutMoveOut;

    public static final int layoutNoFile;

    public static final int layoutOneMonthly;

    public static final int layoutOneMonthly2;

    public static final int layoutPassword;

    public static final int layoutRoot;

    public static final int line=0x7f0a01f5;

    public static final int linear_layout=0x7f0a01f9;

    public static final int ln1=0x7f0a01fc;

    public static final int ln2=0x7f0a01fd;

    public static final int lnBottom;

    public static final int lnCalculator=0x7f0a01ff;

    public static final int lnEnd=0x7f0a0200;

    public static final int lnPassword=0x7f0a0201;

    public static final int lnRating=0x7f0a0202;

    public static final int lnStart=0x7f0a0203;

    public static final int lnSub=0x7f0a0204;

    public static final int lottieView=0x7f0a0205;

    public static final int media_view=0x7f0a0220;

    public static final int message=0x7f0a0221;

    public static final int middle=0x7f0a0223;

    public static final int myTemplate;

    public static final int myTemplate2=0x7f0a0245;

    public static final int native_ad_view=0x7f0a0246;

    public static final int patternLockView;

    public static final int pbProcess=0x7f0a026d;

    public static final int primary=0x7f0a0273;

    public static final int ratingbar;

    public static final int rbBug;

    public static final int rbCheck;

    public static final int rbGroup=0x7f0a027c;

    public static final int rbOther;

    public static final int rbSelected;

    public static final int rbSuggest;

    public static final int relativeLayout9=0x7f0a0281;

    public static final int rlBg;

    public static final int rlFun=0x7f0a028a;

    public static final int rvFiles;

    public static final int rvLanguage;

    public static final int rvNumber;

    public static final int rvRecently;

    public static final int sbDuration;

    public static final int secondary=0x7f0a02a6;

    public static final int sort_ascending=0x7f0a02ba;

    public static final int sort_date_added=0x7f0a02bb;

    public static final int sort_descending=0x7f0a02bc;

    public static final int spin_kit=0x7f0a02c1;

    public static final int tfAnswer;

    public static final int tfAnswerQuestion;

    public static final int tfQuestion;

    public static final int title=0x7f0a0300;

    public static final int top=0x7f0a0304;

    public static final int tt=0x7f0a030f;

    public static final int tv1=0x7f0a0310;

    public static final int tv2=0x7f0a0311;

    public static final int tv3=0x7f0a0312;

    public static final int tvAll;

    public static final int tvContent;

    public static final int tvCount;

    public static final int tvCounter;

    public static final int tvCreateTime;

    public static final int tvDateTime;

    public static final int tvDelete;

    public static final int tvDescription;

    public static final int tvDetail;

    public static final int tvDisplay;

    public static final int tvDontSave=0x7f0a031d;

    public static final int tvDuration;

    public static final int tvFail;

    public static final int tvFileName;

    public static final int tvFileSize;

    public static final int tvFileType;

    public static final int tvFilename;

    public static final int tvLockOn;

    public static final int tvMoveIn;

    public static final int tvMoveOut;

    public static final int tvName;

    public static final int tvNumber;

    public static final int tvPhrase;

    public static final int tvProcessing=0x7f0a032a;

    public static final int tvRecentCount;

    public static final int tvRestore;

    public static final int tvSave=0x7f0a032d;

    public static final int tvSecretQuestion;

    public static final int tvSize;

    public static final int tvStatus;

    public static final int tvSuccess;

    public static final int tvTitle;

    public static final int tvTitleSetUpPassword;

    public static final int tvTitleType;

    public static final int tvTotal;

    public static final int tvVersion;

    public static final int tvWelcome=0x7f0a0337;

    public static final int tv_title=0x7f0a0338;

    public static final int txtAds=0x7f0a0339;

    public static final int txtAppName;

    public static final int txtDesDialogRating;

    public static final int txtFull=0x7f0a033c;

    public static final int txtNameCountry;

    public static final int txtPrice3Month;

    public static final int txtPriceOneMonth;

    public static final int txtPriceWeek;

    public static final int txtTitle;

    public static final int txtTitleDialogRating;

    public static final int txtTitleOneMonth=0x7f0a0343;

    public static final int videoView;

    public static final int viewPager;

    static {
      adView=0x7f0a0057;
      bgItemNumber=0x7f0a0072;
      btn0=0x7f0a0080;
      btn1=0x7f0a0081;
      btn2=0x7f0a0082;
      btn3=0x7f0a0083;
      btn4=0x7f0a0084;
      btn5=0x7f0a0085;
      btn6=0x7f0a0086;
      btn7=0x7f0a0087;
      btn8=0x7f0a0088;
      btn9=0x7f0a0089;
      btnAWeek=0x7f0a008a;
      btnAudio=0x7f0a008b;
      btnBack=0x7f0a008c;
      btnBuy=0x7f0a008d;
      btnCalculator=0x7f0a008e;
      btnCancel=0x7f0a008f;
      btnClear=0x7f0a0090;
      btnClose=0x7f0a0091;
      btnDefault=0x7f0a0092;
      btnDelete=0x7f0a0093;
      btnDetail=0x7f0a0094;
      btnDisguise=0x7f0a0095;
      btnDivision=0x7f0a0096;
      btnDoLater=0x7f0a0097;
      btnDot=0x7f0a0098;
      btnEnableDisguise=0x7f0a0099;
      btnEqual=0x7f0a009a;
      btnExit=0x7f0a009b;
      btnFeedback=0x7f0a009c;
      btnFile=0x7f0a009d;
      btnFingerprint=0x7f0a009e;
      btnForgotPass=0x7f0a009f;
      btnGotIt=0x7f0a00a0;
      btnGotoStore=0x7f0a00a1;
      btnGrant=0x7f0a00a2;
      btnHome=0x7f0a00a3;
      btnLanguage=0x7f0a00a4;
      btnMaybeLater=0x7f0a00a5;
      btnMinus=0x7f0a00a6;
      btnMoveOut=0x7f0a00a7;
      btnMultiplication=0x7f0a00a8;
      btnNegative=0x7f0a00a9;
      btnNext=0x7f0a00aa;
      btnOke=0x7f0a00ac;
      btnOneMonth=0x7f0a00ad;
      btnOpenCamera=0x7f0a00ae;
      btnOpenFile=0x7f0a00af;
      btnPassword=0x7f0a00b0;
      btnPattern=0x7f0a00b1;
      btnPhoto=0x7f0a00b2;
      btnPlay=0x7f0a00b3;
      btnPlus=0x7f0a00b4;
      btnPremium=0x7f0a00b5;
      btnPrivacy=0x7f0a00b6;
      btnRateUs=0x7f0a00b7;
      btnRatingApp=0x7f0a00b8;
      btnRecycleBin=0x7f0a00b9;
      btnSecurityQuestion=0x7f0a00ba;
      btnSend=0x7f0a00bb;
      btnSettings=0x7f0a00bc;
      btnStartDisguise=0x7f0a00bd;
      btnSwitchUsageAccess=0x7f0a00be;
      btnThreeMonth=0x7f0a00bf;
      btnTickLanguage=0x7f0a00c0;
      btnVideo=0x7f0a00c3;
      cvAnswerCorrect=0x7f0a0101;
      cvBgIcon=0x7f0a0102;
      cvFingerprint=0x7f0a0103;
      cvNoRecord=0x7f0a0105;
      cvPassword=0x7f0a0106;
      cvTick=0x7f0a0108;
      edtFeedback=0x7f0a0131;
      edtQuestion=0x7f0a0132;
      imgIcon=0x7f0a01a6;
      imgIconFlag=0x7f0a01a7;
      imgIconRate=0x7f0a01a8;
      imgLogo=0x7f0a01a9;
      imgPreview=0x7f0a01aa;
      ivAdd=0x7f0a01b6;
      ivAddFile=0x7f0a01b7;
      ivAudio=0x7f0a01b8;
      ivBack=0x7f0a01b9;
      ivCamera=0x7f0a01ba;
      ivClose=0x7f0a01bb;
      ivDelete=0x7f0a01bc;
      ivDetail=0x7f0a01bd;
      ivDivision=0x7f0a01be;
      ivDot1=0x7f0a01bf;
      ivDot2=0x7f0a01c0;
      ivDot3=0x7f0a01c1;
      ivDot4=0x7f0a01c2;
      ivDot5=0x7f0a01c3;
      ivDot6=0x7f0a01c4;
      ivFile=0x7f0a01c6;
      ivFiles=0x7f0a01c7;
      ivIcon=0x7f0a01c8;
      ivMinus=0x7f0a01c9;
      ivMoveOut=0x7f0a01ca;
      ivMultiplition=0x7f0a01cb;
      ivNegative=0x7f0a01cc;
      ivPhoto=0x7f0a01ce;
      ivPlay=0x7f0a01cf;
      ivPlus=0x7f0a01d0;
      ivPreview=0x7f0a01d1;
      ivSelected=0x7f0a01d2;
      ivStar1=0x7f0a01d3;
      ivStar2=0x7f0a01d4;
      ivStar3=0x7f0a01d5;
      ivStar4=0x7f0a01d6;
      ivStar5=0x7f0a01d7;
      ivSuccess=0x7f0a01d9;
      ivVideo=0x7f0a01db;
      ivWarning=0x7f0a01dc;
      layout3Monthly=0x7f0a01e2;
      layout3Monthly2=0x7f0a01e3;
      layoutAWeek=0x7f0a01e4;
      layoutAWeek2=0x7f0a01e5;
      layoutAddFile=0x7f0a01e6;
      layoutCornerWhite=0x7f0a01e8;
      layoutLoadingAds=0x7f0a01ea;
      layoutMoveOut=0x7f0a01eb;
      layoutNoFile=0x7f0a01ec;
      layoutOneMonthly=0x7f0a01ed;
      layoutOneMonthly2=0x7f0a01ee;
      layoutPassword=0x7f0a01ef;
      layoutRoot=0x7f0a01f0;
      lnBottom=0x7f0a01fe;
      myTemplate=0x7f0a0244;
      patternLockView=0x7f0a026c;
      ratingbar=0x7f0a0278;
      rbBug=0x7f0a027a;
      rbCheck=0x7f0a027b;
      rbOther=0x7f0a027d;
      rbSelected=0x7f0a027e;
      rbSuggest=0x7f0a027f;
      rlBg=0x7f0a0289;
      rvFiles=0x7f0a028d;
      rvLanguage=0x7f0a028e;
      rvNumber=0x7f0a028f;
      rvRecently=0x7f0a0290;
      sbDuration=0x7f0a0294;
      tfAnswer=0x7f0a02fc;
      tfAnswerQuestion=0x7f0a02fd;
      tfQuestion=0x7f0a02fe;
      tvAll=0x7f0a0313;
      tvContent=0x7f0a0314;
      tvCount=0x7f0a0315;
      tvCounter=0x7f0a0316;
      tvCreateTime=0x7f0a0317;
      tvDateTime=0x7f0a0318;
      tvDelete=0x7f0a0319;
      tvDescription=0x7f0a031a;
      tvDetail=0x7f0a031b;
      tvDisplay=0x7f0a031c;
      tvDuration=0x7f0a031e;
      tvFail=0x7f0a031f;
      tvFileName=0x7f0a0320;
      tvFileSize=0x7f0a0321;
      tvFileType=0x7f0a0322;
      tvFilename=0x7f0a0323;
      tvLockOn=0x7f0a0324;
      tvMoveIn=0x7f0a0325;
      tvMoveOut=0x7f0a0326;
      tvName=0x7f0a0327;
      tvNumber=0x7f0a0328;
      tvPhrase=0x7f0a0329;
      tvRecentCount=0x7f0a032b;
      tvRestore=0x7f0a032c;
      tvSecretQuestion=0x7f0a032e;
      tvSize=0x7f0a032f;
      tvStatus=0x7f0a0330;
      tvSuccess=0x7f0a0331;
      tvTitle=0x7f0a0332;
      tvTitleSetUpPassword=0x7f0a0333;
      tvTitleType=0x7f0a0334;
      tvTotal=0x7f0a0335;
      tvVersion=0x7f0a0336;
      txtAppName=0x7f0a033a;
      txtDesDialogRating=0x7f0a033b;
      txtNameCountry=0x7f0a033d;
      txtPrice3Month=0x7f0a033e;
      txtPriceOneMonth=0x7f0a033f;
      txtPriceWeek=0x7f0a0340;
      txtTitle=0x7f0a0341;
      txtTitleDialogRating=0x7f0a0342;
      videoView=0x7f0a034c;
      viewPager=0x7f0a034e;
    }

    private id() {}
  }

  public static final class integer {
    public static final int lrc_animation_duration=0x7f0b000c;

    private integer() {}
  }

  public static final class layout {
    public static final int activity_all_file=0x7f0d001c;

    public static final int activity_disguise=0x7f0d001d;

    public static final int activity_feedback=0x7f0d001e;

    public static final int activity_file_picker=0x7f0d001f;

    public static final int activity_guide=0x7f0d0020;

    public static final int activity_guide_permission=0x7f0d0021;

    public static final int activity_home=0x7f0d0022;

    public static final int activity_language=0x7f0d0023;

    public static final int activity_lock_screen=0x7f0d0024;

    public static final int activity_lock_type=0x7f0d0025;

    public static final int activity_premium=0x7f0d0026;

    public static final int activity_preview=0x7f0d0027;

    public static final int activity_preview_audio=0x7f0d0028;

    public static final int activity_preview_document=0x7f0d0029;

    public static final int activity_recycle_bin=0x7f0d002a;

    public static final int activity_result=0x7f0d002b;

    public static final int activity_retrieve_password=0x7f0d002c;

    public static final int activity_security_question=0x7f0d002d;

    public static final int activity_set_password=0x7f0d002e;

    public static final int activity_setting=0x7f0d002f;

    public static final int activity_splash=0x7f0d0030;

    public static final int activity_success=0x7f0d0031;

    public static final int activity_welcome_back=0x7f0d0032;

    public static final int dialog_ask_exit=0x7f0d004c;

    public static final int dialog_check_permission=0x7f0d004d;

    public static final int dialog_update_version=0x7f0d004e;

    public static final int fragment_first_guide=0x7f0d005c;

    public static final int fragment_second_guide=0x7f0d005d;

    public static final int gnt_medium_template_view=0x7f0d005e;

    public static final int gnt_small_template_view=0x7f0d005f;

    public static final int layout_dialog_delete=0x7f0d0060;

    public static final int layout_dialog_detail=0x7f0d0061;

    public static final int layout_dialog_exit=0x7f0d0062;

    public static final int layout_dialog_operator_hidding=0x7f0d0063;

    public static final int layout_dialog_pick_file=0x7f0d0064;

    public static final int layout_dialog_rating_app=0x7f0d0065;

    public static final int layout_item_audio=0x7f0d0066;

    public static final int layout_item_audio_locked=0x7f0d0067;

    public static final int layout_item_edittext_boxes=0x7f0d0068;

    public static final int layout_item_file=0x7f0d0069;

    public static final int layout_item_image=0x7f0d006a;

    public static final int layout_item_language=0x7f0d006b;

    public static final int layout_item_number=0x7f0d006c;

    public static final int layout_item_photo=0x7f0d006d;

    public static final int layout_item_recent=0x7f0d006e;

    public static final int layout_item_setting=0x7f0d006f;

    public static final int layout_item_video=0x7f0d0070;

    public static final int layout_item_video_locked=0x7f0d0071;

    public static final int layout_loading_ads=0x7f0d0072;

    public static final int layout_lock_type_view=0x7f0d0073;

    public static final int layout_menu_home=0x7f0d0074;

    public static final int layout_no_file=0x7f0d0075;

    public static final int notification=0x7f0d00ac;

    private layout() {}
  }

  public static final class menu {
    public static final int menu_sort_file=0x7f0e0000;

    private menu() {}
  }

  public static final class mipmap {
    public static final int ic_launcher=0x7f0f0000;

    public static final int ic_launcher_round=0x7f0f0001;

    private mipmap() {}
  }

  public static final class raw {
    public static final int anim_loading=0x7f110000;

    private raw() {}
  }

  public static final class string {
    public static final int ads_app_id=0x7f12001b;

    public static final int app_name=0x7f12001d;

    public static final int application_settings=0x7f12001f;

    public static final int calculator_banner_id=0x7f120024;

    public static final int calculator_inters_id=0x7f120025;

    public static final int calculator_native_disguise_id=0x7f120026;

    public static final int calculator_native_document_id=0x7f120027;

    public static final int calculator_native_feedback_id=0x7f120028;

    public static final int calculator_native_file_id=0x7f120029;

    public static final int calculator_native_home_exit_id=0x7f12002a;

    public static final int calculator_native_home_id=0x7f12002b;

    public static final int calculator_native_intro_id=0x7f12002c;

    public static final int calculator_native_language_id=0x7f12002d;

    public static final int calculator_native_lock_type_id=0x7f12002e;

    public static final int calculator_native_preview_id=0x7f12002f;

    public static final int calculator_native_result_id=0x7f120030;

    public static final int calculator_native_security_question_id=0x7f120031;

    public static final int calculator_native_setting_id=0x7f120032;

    public static final int calculator_open_id=0x7f120033;

    public static final int categorize_doc=0x7f120034;

    public static final int com_google_firebase_crashlytics_mapping_file_id=0x7f12003a;

    public static final int default_web_client_id=0x7f120071;

    public static final int email_feedback=0x7f120072;

    public static final int english=0x7f120073;

    public static final int facebook_app_id=0x7f1200af;

    public static final int fb_login_protocol_scheme=0x7f1200b3;

    public static final int french=0x7f1200bf;

    public static final int gcm_defaultSenderId=0x7f1200c0;

    public static final int georgian=0x7f1200c4;

    public static final int germany=0x7f1200c5;

    public static final int google_api_key=0x7f1200c6;

    public static final int google_app_id=0x7f1200c7;

    public static final int google_crash_reporting_api_key=0x7f1200c8;

    public static final int google_storage_bucket=0x7f1200c9;

    public static final int hide_app=0x7f1200ca;

    public static final int india=0x7f1200cd;

    public static final int israel=0x7f1200ce;

    public static final int italy=0x7f1200cf;

    public static final int japan=0x7f1200d1;

    public static final int korea=0x7f1200d2;

    public static final int nederland=0x7f12011f;

    public static final int polish=0x7f12012c;

    public static final int portugal=0x7f12012d;

    public static final int project_id=0x7f12012e;

    public static final int sounth_african=0x7f120138;

    public static final int spain=0x7f120139;

    public static final int title_warning_version=0x7f12013b;

    public static final int turkish=0x7f12013c;

    public static final int txt_1_day=0x7f12013d;

    public static final int txt_1_month=0x7f12013e;

    public static final int txt_3_monthly=0x7f12013f;

    public static final int txt_PDF=0x7f120140;

    public static final int txt_a_week=0x7f120141;

    public static final int txt_about_us=0x7f120142;

    public static final int txt_add_to=0x7f120143;

    public static final int txt_ads_block=0x7f120144;

    public static final int txt_again_same_input=0x7f120145;

    public static final int txt_agree_to_our_terms=0x7f120146;

    public static final int txt_agree_to_out=0x7f120147;

    public static final int txt_all=0x7f120148;

    public static final int txt_all_app_lock=0x7f120149;

    public static final int txt_all_application=0x7f12014a;

    public static final int txt_all_document=0x7f12014b;

    public static final int txt_all_file_access=0x7f12014c;

    public static final int txt_all_files=0x7f12014d;

    public static final int txt_allow_calculator=0x7f12014e;

    public static final int txt_allow_permission=0x7f12014f;

    public static final int txt_answer=0x7f120150;

    public static final int txt_answer_incorrect=0x7f120151;

    public static final int txt_applock=0x7f120152;

    public static final int txt_are_you_sure_to_exit_without_save=0x7f120153;

    public static final int txt_are_you_sure_you_want_to_delete=0x7f120154;

    public static final int txt_audio=0x7f120155;

    public static final int txt_best_value=0x7f120156;

    public static final int txt_black=0x7f120157;

    public static final int txt_bug=0x7f120158;

    public static final int txt_buy_now=0x7f120159;

    public static final int txt_by_name=0x7f12015a;

    public static final int txt_calculator=0x7f12015b;

    public static final int txt_calculator_lock=0x7f12015c;

    public static final int txt_cancel=0x7f12015d;

    public static final int txt_change_app_icon=0x7f12015e;

    public static final int txt_change_finger=0x7f12015f;

    public static final int txt_change_password=0x7f120160;

    public static final int txt_change_your_pass=0x7f120161;

    public static final int txt_check_update=0x7f120162;

    public static final int txt_choose_one=0x7f120163;

    public static final int txt_choose_theme=0x7f120164;

    public static final int txt_choose_type=0x7f120165;

    public static final int txt_click_on_plus_button_to_add_gallery_items=0x7f120166;

    public static final int txt_close=0x7f120167;

    public static final int txt_cloud_storage=0x7f120168;

    public static final int txt_comfirm_your_pass=0x7f120169;

    public static final int txt_compressing_and_hiding=0x7f12016a;

    public static final int txt_confirm=0x7f12016b;

    public static final int txt_confirm_pass=0x7f12016c;

    public static final int txt_connect_at_least=0x7f12016d;

    public static final int txt_content_bad=0x7f12016e;

    public static final int txt_content_good=0x7f12016f;

    public static final int txt_continue=0x7f120170;

    public static final int txt_create_password=0x7f120171;

    public static final int txt_creation_time=0x7f120172;

    public static final int txt_date_added=0x7f120173;

    public static final int txt_default=0x7f120174;

    public static final int txt_delete=0x7f120175;

    public static final int txt_delete_failed=0x7f120176;

    public static final int txt_delete_file_to_recycle=0x7f120177;

    public static final int txt_delete_hidden_file=0x7f120178;

    public static final int txt_delete_item=0x7f120179;

    public static final int txt_delete_success=0x7f12017a;

    public static final int txt_des_guide_1=0x7f12017b;

    public static final int txt_des_guide_2=0x7f12017c;

    public static final int txt_des_original=0x7f12017d;

    public static final int txt_detail=0x7f12017e;

    public static final int txt_diamond=0x7f12017f;

    public static final int txt_disguise=0x7f120180;

    public static final int txt_disguise_icon=0x7f120181;

    public static final int txt_disguise_mode=0x7f120182;

    public static final int txt_do_later=0x7f120183;

    public static final int txt_document=0x7f120184;

    public static final int txt_don_t_save=0x7f120185;

    public static final int txt_done=0x7f120186;

    public static final int txt_draw_success=0x7f120187;

    public static final int txt_enable_app_icon=0x7f120188;

    public static final int txt_enable_app_lock=0x7f120189;

    public static final int txt_enter_4_digit=0x7f12018a;

    public static final int txt_enter_security_answer=0x7f12018b;

    public static final int txt_enter_security_question=0x7f12018c;

    public static final int txt_enter_your_password=0x7f12018d;

    public static final int txt_exit=0x7f12018e;

    public static final int txt_external_file=0x7f12018f;

    public static final int txt_fail=0x7f120190;

    public static final int txt_feedback=0x7f120191;

    public static final int txt_file_manager=0x7f120192;

    public static final int txt_file_name=0x7f120193;

    public static final int txt_file_size=0x7f120194;

    public static final int txt_file_type=0x7f120195;

    public static final int txt_files=0x7f120196;

    public static final int txt_find_app_and_turn_it_on=0x7f120197;

    public static final int txt_finger_lock=0x7f120198;

    public static final int txt_fingerprint=0x7f120199;

    public static final int txt_format_hour=0x7f12019a;

    public static final int txt_format_minute=0x7f12019b;

    public static final int txt_format_second=0x7f12019c;

    public static final int txt_free_lock=0x7f12019d;

    public static final int txt_gallery=0x7f12019e;

    public static final int txt_get_premium=0x7f12019f;

    public static final int txt_go=0x7f1201a0;

    public static final int txt_gold=0x7f1201a1;

    public static final int txt_got_it=0x7f1201a2;

    public static final int txt_goto_store=0x7f1201a3;

    public static final int txt_grant=0x7f1201a4;

    public static final int txt_help_to_improve_us_body=0x7f1201a5;

    public static final int txt_help_to_improve_us_email_subject=0x7f1201a6;

    public static final int txt_hidden_file_and=0x7f1201a7;

    public static final int txt_hide_files=0x7f1201a8;

    public static final int txt_hide_success=0x7f1201a9;

    public static final int txt_hide_track=0x7f1201aa;

    public static final int txt_hide_track_when=0x7f1201ab;

    public static final int txt_history=0x7f1201ac;

    public static final int txt_home=0x7f1201ad;

    public static final int txt_how_to_use=0x7f1201ae;

    public static final int txt_if_you_forget_pass=0x7f1201af;

    public static final int txt_inconsistent=0x7f1201b0;

    public static final int txt_incorrect_pass=0x7f1201b1;

    public static final int txt_input_text=0x7f1201b2;

    public static final int txt_insert_note=0x7f1201b3;

    public static final int txt_insert_success=0x7f1201b4;

    public static final int txt_interface_disguise=0x7f1201b5;

    public static final int txt_language=0x7f1201b6;

    public static final int txt_let_me_recommend=0x7f1201b7;

    public static final int txt_loading_ads=0x7f1201b8;

    public static final int txt_lock_apps=0x7f1201b9;

    public static final int txt_lock_on=0x7f1201ba;

    public static final int txt_maximize_hidding_file=0x7f1201bb;

    public static final int txt_maybe_later=0x7f1201bc;

    public static final int txt_move_in=0x7f1201bd;

    public static final int txt_move_out=0x7f1201be;

    public static final int txt_move_out2=0x7f1201bf;

    public static final int txt_my_application_name=0x7f1201c0;

    public static final int txt_new_app_installed=0x7f1201c1;

    public static final int txt_next=0x7f1201c2;

    public static final int txt_no_ads=0x7f1201c3;

    public static final int txt_no_file_to_hide=0x7f1201c4;

    public static final int txt_no_files_added=0x7f1201c5;

    public static final int txt_no_found_app=0x7f1201c6;

    public static final int txt_no_mail_found=0x7f1201c7;

    public static final int txt_non_protected=0x7f1201c8;

    public static final int txt_notes=0x7f1201c9;

    public static final int txt_notes_is_empty=0x7f1201ca;

    public static final int txt_ok=0x7f1201cb;

    public static final int txt_open=0x7f1201cc;

    public static final int txt_operator=0x7f1201cd;

    public static final int txt_other=0x7f1201ce;

    public static final int txt_password=0x7f1201cf;

    public static final int txt_password_incorrect=0x7f1201d0;

    public static final int txt_password_must_have_4_numbers=0x7f1201d1;

    public static final int txt_pattern=0x7f1201d2;

    public static final int txt_pattern_lock=0x7f1201d3;

    public static final int txt_permission=0x7f1201d4;

    public static final int txt_permission_require=0x7f1201d5;

    public static final int txt_photo=0x7f1201d6;

    public static final int txt_pin_lock=0x7f1201d7;

    public static final int txt_pink=0x7f1201d8;

    public static final int txt_platinum=0x7f1201d9;

    public static final int txt_please_agree_our_terms=0x7f1201da;

    public static final int txt_please_draw_pattern=0x7f1201db;

    public static final int txt_please_enter_answer=0x7f1201dc;

    public static final int txt_please_enter_content=0x7f1201dd;

    public static final int txt_please_enter_passcode=0x7f1201de;

    public static final int txt_please_hidding=0x7f1201df;

    public static final int txt_please_verify_finger=0x7f1201e0;

    public static final int txt_please_wait=0x7f1201e1;

    public static final int txt_powerpoint=0x7f1201e2;

    public static final int txt_press_again_to_exit=0x7f1201e3;

    public static final int txt_privacy_policy=0x7f1201e4;

    public static final int txt_protect_file_and_privacy=0x7f1201e5;

    public static final int txt_protect_your_application=0x7f1201e6;

    public static final int txt_protect_your_new_app=0x7f1201e7;

    public static final int txt_protected=0x7f1201e8;

    public static final int txt_rate_us=0x7f1201e9;

    public static final int txt_recent_file=0x7f1201ea;

    public static final int txt_recommend_to_lock=0x7f1201eb;

    public static final int txt_recycle_bin=0x7f1201ec;

    public static final int txt_relock_after_quitting=0x7f1201ed;

    public static final int txt_relock_after_screen_off=0x7f1201ee;

    public static final int txt_relock_option=0x7f1201ef;

    public static final int txt_reset_password=0x7f1201f0;

    public static final int txt_restore=0x7f1201f1;

    public static final int txt_restore2=0x7f1201f2;

    public static final int txt_restore_succes=0x7f1201f3;

    public static final int txt_retrieve_password=0x7f1201f4;

    public static final int txt_rotate=0x7f1201f5;

    public static final int txt_save=0x7f1201f6;

    public static final int txt_secret_security=0x7f1201f7;

    public static final int txt_secure_other_app=0x7f1201f8;

    public static final int txt_security_question=0x7f1201f9;

    public static final int txt_select=0x7f1201fa;

    public static final int txt_select_security_question=0x7f1201fb;

    public static final int txt_send=0x7f1201fc;

    public static final int txt_set=0x7f1201fd;

    public static final int txt_set_new_password_updated=0x7f1201fe;

    public static final int txt_set_new_security_updated=0x7f1201ff;

    public static final int txt_set_security_question=0x7f120200;

    public static final int txt_set_security_question_successfully=0x7f120201;

    public static final int txt_set_your_new_finger=0x7f120202;

    public static final int txt_settings=0x7f120203;

    public static final int txt_share=0x7f120204;

    public static final int txt_something_went_wrong=0x7f120205;

    public static final int txt_sort_ascending=0x7f120206;

    public static final int txt_sort_descending=0x7f120207;

    public static final int txt_start_disguise=0x7f120208;

    public static final int txt_store_your_data_in_the_cloud=0x7f120209;

    public static final int txt_subscription=0x7f12020a;

    public static final int txt_subscription_plan=0x7f12020b;

    public static final int txt_success=0x7f12020c;

    public static final int txt_successfully_operation=0x7f12020d;

    public static final int txt_suggest=0x7f12020e;

    public static final int txt_suggest2=0x7f12020f;

    public static final int txt_tap_again_to_exit=0x7f120210;

    public static final int txt_terms_of_service_and_privacy=0x7f120211;

    public static final int txt_text=0x7f120212;

    public static final int txt_the_best_rating=0x7f120213;

    public static final int txt_the_email=0x7f120214;

    public static final int txt_the_email_contains=0x7f120215;

    public static final int txt_the_secret=0x7f120216;

    public static final int txt_there_is_no_record=0x7f120217;

    public static final int txt_title_bad=0x7f120218;

    public static final int txt_title_good=0x7f120219;

    public static final int txt_title_rating=0x7f12021a;

    public static final int txt_to_reset_password=0x7f12021b;

    public static final int txt_toast_ads=0x7f12021c;

    public static final int txt_total=0x7f12021d;

    public static final int txt_turn_off_ads_and=0x7f12021e;

    public static final int txt_unhide=0x7f12021f;

    public static final int txt_update_note=0x7f120220;

    public static final int txt_update_success=0x7f120221;

    public static final int txt_updated=0x7f120222;

    public static final int txt_use_that_pat_word_to=0x7f120223;

    public static final int txt_version=0x7f120224;

    public static final int txt_very_important=0x7f120225;

    public static final int txt_vibrate=0x7f120226;

    public static final int txt_video=0x7f120227;

    public static final int txt_welcome_back=0x7f120228;

    public static final int txt_when_is_your_birth_day=0x7f120229;

    public static final int txt_where_is_your_born=0x7f12022a;

    public static final int txt_where_were_your_born=0x7f12022b;

    public static final int txt_white=0x7f12022c;

    public static final int txt_who_is_your_brother=0x7f12022d;

    public static final int txt_who_is_your_friend=0x7f12022e;

    public static final int txt_who_is_your_parent=0x7f12022f;

    public static final int txt_will_jump=0x7f120230;

    public static final int txt_word=0x7f120231;

    public static final int txt_write_your_notes_here=0x7f120232;

    public static final int txt_wrong_answer=0x7f120233;

    public static final int txt_year=0x7f120234;

    public static final int txt_you_can_hide_all_file=0x7f120235;

    public static final int txt_your_device_not_supported=0x7f120236;

    public static final int txt_your_privacy_protection_master=0x7f120237;

    public static final int txt_your_security=0x7f120238;

    public static final int txt_your_security_question_is=0x7f120239;

    public static final int uae=0x7f12023a;

    public static final int vietnamese=0x7f120242;

    private string() {}
  }

  public static final class style {
    public static final int BgButton=0x7f13010d;

    public static final int BgCard=0x7f13010e;

    public static final int BlueDarkButtons=0x7f13010f;

    public static final int BlueDarkImageView=0x7f130110;

    public static final int BlueSwitchStyle=0x7f130111;

    public static final int BottomSheetDialogStyle=0x7f130112;

    public static final int CalThemeBlack=0x7f130113;

    public static final int CalThemePink=0x7f130114;

    public static final int CalThemeWhite=0x7f130115;

    public static final int CardItemButton=0x7f130116;

    public static final int CustomTextViewAds=0x7f13011a;

    public static final int DialogAnimation=0x7f13011b;

    public static final int DialogSlideAnim=0x7f13011c;

    public static final int IconBack=0x7f13013e;

    public static final int IconDot=0x7f13013f;

    public static final int IconInLayoutAddFile=0x7f130140;

    public static final int IconToolBar=0x7f130141;

    public static final int LayoutAddFile=0x7f130142;

    public static final int LayoutHorizontal=0x7f130143;

    public static final int LinePassWord=0x7f130144;

    public static final int StyleTitleToolbar=0x7f1301e7;

    public static final int SwitchSettings=0x7f1301e8;

    public static final int SwitchTheme=0x7f1301e9;

    public static final int TextButton=0x7f130272;

    public static final int TextInLayoutAddFile=0x7f130273;

    public static final int TextViewPassWord=0x7f130274;

    public static final int Theme_CaculatorLock=0x7f13028b;

    public static final int Theme_CalculatorLockTranslucent=0x7f13028c;

    public static final int Theme_GuideActivity=0x7f130293;

    public static final int Theme_LanguageActivity=0x7f130295;

    public static final int Theme_LockScreenActivity=0x7f130296;

    public static final int Theme_Transparent=0x7f1302e0;

    public static final int btnBackToolbar=0x7f1304a1;

    public static final int btnMenuRightToolbar=0x7f1304a2;

    public static final int tvItemSettingAppLock=0x7f1304ad;

    public static final int tvItemSettingAppLock2=0x7f1304ae;

    public static final int tvItemSettingDesAppLock=0x7f1304af;

    public static final int tvTitleToolbar=0x7f1304b0;

    public static final int whiteButtons=0x7f1304b1;

    public static final int whiteButtons2=0x7f1304b2;

    private style() {}
  }

  public static final class styleable {
    public static final int[] ItemInfoChart;

    public static final int ItemInfoChart_file_type_name=0;

    public static final int ItemInfoChart_line_color=1;

    public static final int ItemInfoChart_number_of_file=2;

    public static final int[] ItemSetting;

    public static final int ItemSetting_icon=0;

    public static final int ItemSetting_is_show_version=1;

    public static final int ItemSetting_txtTitle=2;

    public static final int[] LockTypeView;

    public static final int LockTypeView_imgIcon=0;

    public static final int LockTypeView_isBlueBg=1;

    public static final int LockTypeView_txtType=2;

    public static final int[] MenuHomeView;

    public static final int MenuHomeView_image=0;

    public static final int MenuHomeView_title=1;

    public static final int[] PatternLockView;

    public static final int PatternLockView_plv_cellSize=0;

    public static final int PatternLockView_plv_columnCount=1;

    public static final int PatternLockView_plv_correctCellBackground=2;

    public static final int PatternLockView_plv_correctDotColor=3;

    public static final int PatternLockView_plv_correctDotRadiusRatio=4;

    public static final int PatternLockView_plv_errorCellBackground=5;

    public static final int PatternLockView_plv_errorDotColor=6;

    public static final int PatternLockView_plv_errorDotRadiusRatio=7;

    public static final int PatternLockView_plv_errorDuration=8;

    public static final int PatternLockView_plv_errorLineColor=9;

    public static final int PatternLockView_plv_hitAreaPaddingRatio=10;

    public static final int PatternLockView_plv_indicatorSizeRatio=11;

    public static final int PatternLockView_plv_lineStyle=12;

    public static final int PatternLockView_plv_lineWidth=13;

    public static final int PatternLockView_plv_regularCellBackground=14;

    public static final int PatternLockView_plv_regularDotColor=15;

    public static final int PatternLockView_plv_regularDotRadiusRatio=16;

    public static final int PatternLockView_plv_regularLineColor=17;

    public static final int PatternLockView_plv_rowCount=18;

    public static final int PatternLockView_plv_selectedCellBackground=19;

    public static final int PatternLockView_plv_selectedDotColor=20;

    public static final int PatternLockView_plv_selectedDotRadiusRatio=21;

    public static final int PatternLockView_plv_spacing=22;

    public static final int[] PinLockView;

    public static final int PinLockView_dotDiameter=0;

    public static final int PinLockView_dotEmptyBackground=1;

    public static final int PinLockView_dotFilledBackground=2;

    public static final int PinLockView_dotSpacing=3;

    public static final int PinLockView_indicatorType=4;

    public static final int PinLockView_keypadButtonBackgroundDrawable=5;

    public static final int PinLockView_keypadButtonSize=6;

    public static final int PinLockView_keypadDeleteButtonDrawable=7;

    public static final int PinLockView_keypadDeleteButtonPressedColor=8;

    public static final int PinLockView_keypadDeleteButtonSize=9;

    public static final int PinLockView_keypadHorizontalSpacing=10;

    public static final int PinLockView_keypadShowDeleteButton=11;

    public static final int PinLockView_keypadTextColor=12;

    public static final int PinLockView_keypadTextSize=13;

    public static final int PinLockView_keypadVerticalSpacing=14;

    public static final int PinLockView_pinLength=15;

    public static final int[] TemplateView;

    public static final int TemplateView_gnt_template_type=0;

    public static final int[] TextFieldBoxesView;

    public static final int TextFieldBoxesView_hintText=0;

    public static final int TextFieldBoxesView_isVisibleCounterLabel=1;

    static {
      int[] itemInfoChartAttrs = new int[3];
      itemInfoChartAttrs[0] = 2130969037;
      itemInfoChartAttrs[1] = 2130969278;
      itemInfoChartAttrs[2] = 2130969420;
      ItemInfoChart = itemInfoChartAttrs;
      int[] itemSettingAttrs = new int[3];
      itemSettingAttrs[0] = 2130969113;
      itemSettingAttrs[1] = 2130969150;
      itemSettingAttrs[2] = 2130969801;
      ItemSetting = itemSettingAttrs;
      int[] lockTypeViewAttrs = new int[3];
      lockTypeViewAttrs[0] = 2130969133;
      lockTypeViewAttrs[1] = 2130969145;
      lockTypeViewAttrs[2] = 2130969802;
      LockTypeView = lockTypeViewAttrs;
      int[] menuHomeViewAttrs = new int[2];
      menuHomeViewAttrs[0] = 2130969124;
      menuHomeViewAttrs[1] = 2130969755;
      MenuHomeView = menuHomeViewAttrs;
      int[] patternLockViewAttrs = new int[23];
      patternLockViewAttrs[0] = 2130969465;
      patternLockViewAttrs[1] = 2130969466;
      patternLockViewAttrs[2] = 2130969467;
      patternLockViewAttrs[3] = 2130969468;
      patternLockViewAttrs[4] = 2130969469;
      patternLockViewAttrs[5] = 2130969470;
      patternLockViewAttrs[6] = 2130969471;
      patternLockViewAttrs[7] = 2130969472;
      patternLockViewAttrs[8] = 2130969473;
      patternLockViewAttrs[9] = 2130969474;
      patternLockViewAttrs[10] = 2130969475;
      patternLockViewAttrs[11] = 2130969476;
      patternLockViewAttrs[12] = 2130969477;
      patternLockViewAttrs[13] = 2130969478;
      patternLockViewAttrs[14] = 2130969479;
      patternLockViewAttrs[15] = 2130969480;
      patternLockViewAttrs[16] = 2130969481;
      patternLockViewAttrs[17] = 2130969482;
      patternLockViewAttrs[18] = 2130969483;
      patternLockViewAttrs[19] = 2130969484;
      patternLockViewAttrs[20] = 2130969485;
      patternLockViewAttrs[21] = 2130969486;
      patternLockViewAttrs[22] = 2130969487;
      PatternLockView = patternLockViewAttrs;
      int[] pinLockViewAttrs = new int[16];
      pinLockViewAttrs[0] = 2130968956;
      pinLockViewAttrs[1] = 2130968957;
      pinLockViewAttrs[2] = 2130968958;
      pinLockViewAttrs[3] = 2130968959;
      pinLockViewAttrs[4] = 2130969141;
      pinLockViewAttrs[5] = 2130969184;
      pinLockViewAttrs[6] = 2130969185;
      pinLockViewAttrs[7] = 2130969186;
      pinLockViewAttrs[8] = 2130969187;
      pinLockViewAttrs[9] = 2130969188;
      pinLockViewAttrs[10] = 2130969189;
      pinLockViewAttrs[11] = 2130969190;
      pinLockViewAttrs[12] = 2130969191;
      pinLockViewAttrs[13] = 2130969192;
      pinLockViewAttrs[14] = 2130969193;
      pinLockViewAttrs[15] = 2130969456;
      PinLockView = pinLockViewAttrs;
      int[] templateViewAttrs = new int[1];
      templateViewAttrs[0] = 2130969085;
      TemplateView = templateViewAttrs;
      int[] textFieldBoxesViewAttrs = new int[2];
      textFieldBoxesViewAttrs[0] = 2130969105;
      textFieldBoxesViewAttrs[1] = 2130969149;
      TextFieldBoxesView = textFieldBoxesViewAttrs;
    }

    private styleable() {}
  }

  public static final class xml {
    public static final int backup_rules=0x7f150000;

    public static final int data_extraction_rules=0x7f150001;

    public static final int provider_paths=0x7f150003;

    public static final int remote_config_defaults=0x7f150004;

    private xml() {}
  }
}
