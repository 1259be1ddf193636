package com.lenovo.printdep.mpa;

/**
 * Class containing resource IDs.
 */
public final class R {
    public static final class xml {
        public static final int providers=0x7f100006;
        public static final int mail_providers=0x7f100002;
        public static final int preferences=0x7f100005;
        public static final int camera_files=0x7f100000;
        public static final int device_filter=0x7f100001;
        public static final int mediainfo=0x7f100003;
        public static final int preference_screen_sample=0x7f100004;
        public static final int searchable=0x7f100007;
        public static final int authenticator=0x7f100008;
    }

    public static final class styleable {
        public static final int AppTheme_actionbarCompatButtonStyle=0;
        public static final int AppTheme_actionbarCompatLogoStyle=1;
        public static final int AppTheme_actionbarCompatProgressIndicatorStyle=2;
        public static final int AppTheme_actionbarCompatSeparatorStyle=3;
        public static final int AppTheme_actionbarCompatTextStyle=4;
        public static final int AppTheme_textHeaderMaxLines=5;
        public static final int AppTheme_trackAbstractMaxLines=6;
        public static final int[] AppTheme={0x7f030000, 0x7f030001, 0x7f030002, 0x7f030003, 0x7f030004, 0x7f03001c, 0x7f03001d};
        public static final int[] CoordinatorLayout={0x7f030014, 0x7f03001b};
        public static final int CoordinatorLayout_keylines=0;
        public static final int CoordinatorLayout_statusBarBackground=1;
        public static final int[] CoordinatorLayout_Layout={0x010100b3, 0x7f030015, 0x7f030016, 0x7f030017, 0x7f030018, 0x7f030019, 0x7f03001a};
        public static final int CoordinatorLayout_Layout_android_layout_gravity=0;
        public static final int CoordinatorLayout_Layout_layout_anchor=1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity=2;
        public static final int CoordinatorLayout_Layout_layout_behavior=3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges=4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge=5;
        public static final int CoordinatorLayout_Layout_layout_keyline=6;
        public static final int[] CropImageView={0x7f030005, 0x7f030006, 0x7f030008, 0x7f030012, 0x7f030013};
        public static final int CropImageView_aspectRatioX=0;
        public static final int CropImageView_aspectRatioY=1;
        public static final int CropImageView_fixAspectRatio=2;
        public static final int CropImageView_guidelines=3;
        public static final int CropImageView_imageResource=4;
        public static final int[] FontFamilyFont={0x01010532, 0x01010533, 0x0101053f, 0x7f030009, 0x7f030010, 0x7f030011};
        public static final int FontFamilyFont_android_font=0;
        public static final int FontFamilyFont_android_fontStyle=2;
        public static final int FontFamilyFont_android_fontWeight=1;
        public static final int FontFamilyFont_font=3;
        public static final int FontFamilyFont_fontStyle=4;
        public static final int FontFamilyFont_fontWeight=5;
        public static final int[] FontFamily={0x7f03000a, 0x7f03000b, 0x7f03000c, 0x7f03000d, 0x7f03000e, 0x7f03000f};
        public static final int FontFamily_fontProviderAuthority=0;
        public static final int FontFamily_fontProviderCerts=1;
        public static final int FontFamily_fontProviderFetchStrategy=2;
        public static final int FontFamily_fontProviderFetchTimeout=3;
        public static final int FontFamily_fontProviderPackage=4;
        public static final int FontFamily_fontProviderQuery=5;
    }

    public static final class style {
        public static final int ActionBarBackButtonStyle=0x7f0e0000;
        public static final int ActionBarButtonStyle=0x7f0e0001;
        public static final int ActionBarSpinner=0x7f0e0002;
        public static final int ActionBarTitleStyle=0x7f0e0003;
        public static final int AppBaseTheme=0x7f0e0004;
        public static final int AppTheme=0x7f0e0005;
        public static final int ControlButtonContainer=0x7f0e0008;
        public static final int ColorLayoutWithSeekBar=0x7f0e0007;
        public static final int ButtonSeekBarLayout=0x7f0e0006;
        public static final int DashboardButton=0x7f0e0009;
        public static final int DropdownGridItemStyle=0x7f0e000a;
        public static final int DropdownListItemStyle=0x7f0e000b;

        public static final int InfoMPButtonLight=0x7f0e000c;

        public static final int Invisible=0x7f0e000d;

        public static final int MPActionBarStyle=0x7f0e000e;

        public static final int MPButton=0x7f0e000f;
        public static final int MPButtonCancel=0x7f0e0010;
        public static final int MPButtonLight=0x7f0e0011;
        public static final int MPCheckBox=0x7f0e0012;
        public static final int MPDivider=0x7f0e0013;

        public static final int MPDivider_Vertical=0x7f0e0014;
        public static final int MPHeaderTextItem=0x7f0e0015;
        public static final int MPNavImageButton=0x7f0e0016;
        public static final int MPNavProgressBar=0x7f0e0017;
        public static final int MPNavSettingsButton=0x7f0e0018;
        public static final int MPNavUpdateButton=0x7f0e0019;
        public static final int MPProgressBar=0x7f0e001a;
        public static final int MPSingleControlButton=0x7f0e001b;
        public static final int MPSwitch=0x7f0e001c;
        public static final int MPTextArea=0x7f0e001d;
        public static final int MPTextAreaBase=0x7f0e001e;
        public static final int MPTextInput=0x7f0e001f;
        public static final int MPTitlePanel=0x7f0e0020;

        public static final int MSPButtonStyle=0x7f0e0021;

        public static final int MSPBuyButton=0x7f0e0022;

        public static final int MSPCommonTextFirstLine=0x7f0e0023;

        public static final int MSPCommonTextSecondLine=0x7f0e0024;

        public static final int MSPContentView=0x7f0e0025;

        public static final int MSPDetailsItemKeyText=0x7f0e0026;

        public static final int MSPDetailsItemValueText=0x7f0e0027;

        public static final int MSPDevicePanel=0x7f0e0028;

        public static final int MSPDevicePanelDescriptionSection=0x7f0e0029;
        public static final int MSPHome=0x7f0e002a;
        public static final int MSPHome_DeviceInfoList=0x7f0e002b;
        public static final int MSPHome_DeviceInfoList_Child=0x7f0e002c;
        public static final int MSPHome_DeviceInfoList_Child_Bullet=0x7f0e002d;
        public static final int MSPHome_DeviceInfoList_Child_Text=0x7f0e002e;
        public static final int MSPHome_DeviceInfoList_Group=0x7f0e002f;
        public static final int MSPHome_DeviceInfoList_Group_Text=0x7f0e0030;
        public static final int MSPHome_PolishRegistration=0x7f0e0031;
        public static final int MSPHome_UsageAgreement=0x7f0e0032;
        public static final int MSPHomeListDivider=0x7f0e0033;
        public static final int MSPListDivider=0x7f0e0034;
        public static final int MSPListDividerVertical=0x7f0e0035;
        public static final int MSPListHeader=0x7f0e0036;
        public static final int MSPStatusTonerText=0x7f0e0037;
        public static final int MSPSuppliesTonerNameText=0x7f0e003a;
        public static final int MSPSuppliesInfoButton=0x7f0e0038;
        public static final int MSPSuppliesTonerLevelText=0x7f0e0039;
        public static final int MSPVersionButtonStyle=0x7f0e003b;
        public static final int MSPVersionCopyrightTextStyle=0x7f0e003c;

        public static final int MSPVersionTextStyle=0x7f0e003d;

        public static final int MSPWhiteActionBarBackButtonStyle=0x7f0e003e;

        public static final int MobilePrintTitleTextStyle=0x7f0e003f;

        public static final int MobilePrintTitleTheme=0x7f0e0040;

        public static final int NoiseSeekBarStyle=0x7f0e0041;

        public static final int OptionBarStyle=0x7f0e0042;

        public static final int PreferredColorSeekBarStyle=0x7f0e0043;

        public static final int PushButton=0x7f0e0044;

        public static final int S_PhotoCell_Layout=0x7f0e0045;

        public static final int S_PhotoCell_Layout_Parent=0x7f0e0046;

        public static final int SeekBarCaption=0x7f0e0047;

        public static final int SeekBarStyle=0x7f0e0048;

        public static final int Style_MobilePrint_Dialog=0x7f0e0049;

        public static final int Style_MobilePrint_Dialog_Title=0x7f0e004a;

        public static final int Style_MobilePrint_Dialog_Title_Background=0x7f0e004b;

        public static final int TermsTextArea=0x7f0e004c;
        public static final int TextStyle_MobilePrint_Dialog_Title=0x7f0e0057;
        public static final int Theme_PhotoPrint=0x7f0e0058;
        public static final int Theme_Translucent=0x7f0e0059;
        public static final int Theme_Transparent=0x7f0e005a;
        public static final int Theme_activityStyle=0x7f0e005b;
        public static final int TextAppearance_Compat_Notification=0x7f0e004d;
        public static final int TextAppearance_Compat_Notification_Media=0x7f0e0052;
        public static final int TextAppearance_Compat_Notification_Info=0x7f0e004e;
        public static final int TextAppearance_Compat_Notification_Info_Media=0x7f0e004f;
        public static final int TextAppearance_Compat_Notification_Line2=0x7f0e0050;
        public static final int TextAppearance_Compat_Notification_Line2_Media=0x7f0e0051;
        public static final int TextAppearance_Compat_Notification_Time=0x7f0e0053;
        public static final int TextAppearance_Compat_Notification_Time_Media=0x7f0e0054;
        public static final int TextAppearance_Compat_Notification_Title=0x7f0e0055;
        public static final int TextAppearance_Compat_Notification_Title_Media=0x7f0e0056;
        public static final int Widget_AppCompat_Base_ActionBar_TabText=0x7f0e005c;
        public static final int Widget_Compat_NotificationActionContainer=0x7f0e005d;
        public static final int Widget_Compat_NotificationActionText=0x7f0e005e;
        public static final int Widget_MyTheme_BasicActivity=0x7f0e005f;
        public static final int Widget_Support_CoordinatorLayout=0x7f0e0060;

        public static final int WindowTitleBackground=0x7f0e0061;

        public static final int customTheme=0x7f0e0062;

        public static final int progressDialog=0x7f0e0063;
    }

    public static final class string {
        public static final int DialogMsgWhenPrinting=0x7f0d0002;
        public static final int AuthorizationErrMsg=0x7f0d0000;
        public static final int AuthorizationErrTitle=0x7f0d0001;
        public static final int FB_AlbumName_default=0x7f0d0003;
        public static final int FB_Post_MoreFeedBtnItem_Caption=0x7f0d0004;
        public static final int FOtn_txtNumber=0x7f0d0005;
        public static final int GDocs_SortBy_Date_Order=0x7f0d0006;
        public static final int GDocs_SortBy_DocumentType=0x7f0d0007;
        public static final int GDocs_SortBy_Title_Alphbet=0x7f0d0008;
        public static final int NetworkErrorMsg=0x7f0d0009;
        public static final int NetworkErrorTitle=0x7f0d000a;
        public static final int NoPhotosMsg=0x7f0d000b;
        public static final int POtn_txtAdvance=0x7f0d000c;
        public static final int POtn_txtAdvancedExplain=0x7f0d000d;
        public static final int POtn_txtBooklet=0x7f0d000e;
        public static final int POtn_txtClone=0x7f0d000f;
        public static final int POtn_txtClone_toast_message=0x7f0d0010;
        public static final int POtn_txtCollatePref=0x7f0d0011;
        public static final int POtn_txtColorPref=0x7f0d0012;
        public static final int POtn_txtColor_Color=0x7f0d0013;
        public static final int POtn_txtColor_GrayScale=0x7f0d0014;
        public static final int POtn_txtConfidential=0x7f0d0015;
        public static final int POtn_txtCopies=0x7f0d0016;
        public static final int POtn_txtCopyPref=0x7f0d0017;
        public static final int POtn_txtCopyPrefTitle=0x7f0d0018;
        public static final int POtn_txtDuplexPref=0x7f0d0019;
        public static final int POtn_txtMediaSize=0x7f0d001a;
        public static final int POtn_txtMediaType=0x7f0d001b;
        public static final int POtn_txtNUp=0x7f0d001c;
        public static final int POtn_txtOrientation=0x7f0d001d;
        public static final int POtn_txtPageOrder=0x7f0d001e;
        public static final int POtn_txtPageRange=0x7f0d001f;
        public static final int POtn_txtPrintOption=0x7f0d0020;
        public static final int POtn_txtPrintOptions=0x7f0d0021;
        public static final int POtn_txtResolutionPref=0x7f0d0022;
        public static final int POtn_txtSecuThru=0x7f0d0023;
        public static final int POtn_txtSelectPrinter=0x7f0d0024;
        public static final int POtn_txtSizeScalingFit=0x7f0d0025;
        public static final int POtn_txtSizeScalingOriginal=0x7f0d0026;
        public static final int POtn_txtSizeScalingPref=0x7f0d0027;
        public static final int Scanner_ErrMsg_19=0x7f0d0028;
        public static final int SelImage_txtDialogTitle=0x7f0d0029;
        public static final int Selected=0x7f0d002a;
        public static final int Unsupport_File=0x7f0d002b;
        public static final int Unsupport_File_Option_Title=0x7f0d002c;
        public static final int Web_ErrorMSG=0x7f0d002d;
        public static final int Web_ErrorMSG2=0x7f0d002e;
        public static final int Wifi_AlertMsg=0x7f0d002f;
        public static final int a3=0x7f0d0030;
        public static final int a4=0x7f0d0031;
        public static final int a5=0x7f0d0032;
        public static final int a6=0x7f0d0033;
        public static final int about_txtAbout=0x7f0d0034;
        public static final int accept=0x7f0d0035;
        public static final int account_setup_account_type_imap_action=0x7f0d0036;
        public static final int account_setup_account_type_instructions=0x7f0d0037;
        public static final int account_setup_account_type_pop_action=0x7f0d0038;
        public static final int account_setup_account_type_webdav_action=0x7f0d0039;
        public static final int account_setup_auto_expand_folder=0x7f0d003a;
        public static final int account_setup_check_settings_authenticate=0x7f0d003b;
        public static final int account_setup_check_settings_check_incoming_msg=0x7f0d003c;
        public static final int account_setup_check_settings_check_outgoing_msg=0x7f0d003d;
        public static final int account_setup_check_settings_fetch=0x7f0d003e;
        public static final int account_setup_incoming_auth_type_label=0x7f0d003f;
        public static final int account_setup_incoming_autodetect_namespace_label=0x7f0d0040;
        public static final int account_setup_incoming_compression_label=0x7f0d0041;
        public static final int account_setup_incoming_delete_policy_delete_label=0x7f0d0042;
        public static final int account_setup_incoming_delete_policy_label=0x7f0d0043;
        public static final int account_setup_incoming_delete_policy_markread_label=0x7f0d0044;
        public static final int account_setup_incoming_delete_policy_never_label=0x7f0d0045;
        public static final int account_setup_incoming_imap_path_prefix_label=0x7f0d0046;
        public static final int account_setup_incoming_imap_server_label=0x7f0d0047;
        public static final int account_setup_incoming_mobile_label=0x7f0d0048;
        public static final int account_setup_incoming_other_label=0x7f0d0049;
        public static final int account_setup_incoming_pop_server_label=0x7f0d004a;
        public static final int account_setup_incoming_port_label=0x7f0d004b;
        public static final int account_setup_incoming_save_all_headers_label=0x7f0d004c;
        public static final int account_setup_incoming_save_all_headers_title=0x7f0d004d;
        public static final int account_setup_incoming_security_label=0x7f0d004e;
        public static final int account_setup_incoming_security_none_label=0x7f0d004f;
        public static final int account_setup_incoming_security_ssl_label=0x7f0d0050;
        public static final int account_setup_incoming_security_ssl_optional_label=0x7f0d0051;
        public static final int account_setup_incoming_security_tls_label=0x7f0d0052;
        public static final int account_setup_incoming_security_tls_optional_label=0x7f0d0053;
        public static final int account_setup_incoming_subscribed_folders_only_label=0x7f0d0054;
        public static final int account_setup_incoming_title=0x7f0d0055;
        public static final int account_setup_incoming_webdav_auth_path_label=0x7f0d0056;
        public static final int account_setup_incoming_webdav_mailbox_path_label=0x7f0d0057;
        public static final int account_setup_incoming_webdav_path_prefix_label=0x7f0d0058;
        public static final int account_setup_incoming_webdav_server_label=0x7f0d0059;
        public static final int account_setup_incoming_wifi_label=0x7f0d005a;
        public static final int addDevicesTittle=0x7f0d005b;
        public static final int add_apps_download_msg=0x7f0d005c;
        public static final int add_device_type=0x7f0d005d;
        public static final int add_name=0x7f0d005e;
        public static final int add_new_bookmark=0x7f0d005f;
        public static final int add_new_bookmark_url_prefix=0x7f0d0060;
        public static final int advanced=0x7f0d0061;
        public static final int advanced_option_showpw=0x7f0d0062;
        public static final int advanced_option_user_id=0x7f0d0063;
        public static final int agreement_activity_title=0x7f0d0064;
        public static final int agreement_internet_connection_usage=0x7f0d0065;
        public static final int agreement_product_improvement=0x7f0d0066;
        public static final int agreement_qgree_checkbox=0x7f0d0067;
        public static final int agreement_web_troubleshooting=0x7f0d0068;
        public static final int album_composition_failed=0x7f0d0069;
        public static final int anticlockwise=0x7f0d006a;
        public static final int app_full_name=0x7f0d006b;
        public static final int app_name=0x7f0d006c;
        public static final int app_ver=0x7f0d006d;
        public static final int attachment_download=0x7f0d006e;
        public static final int auto=0x7f0d006f;
        public static final int blue=0x7f0d0070;
        public static final int bookmark_add_bookmark_title=0x7f0d0071;
        public static final int bookmark_set_homepage=0x7f0d0072;
        public static final int bookmark_title=0x7f0d0073;
        public static final int brightness=0x7f0d0074;
        public static final int cancel=0x7f0d0075;
        public static final int cant_exceed_50_Images=0x7f0d0076;
        public static final int cartoon=0x7f0d0077;
        public static final int choose_a_device_model_name_title=0x7f0d0078;
        public static final int choose_a_device_printer_name_title=0x7f0d0079;
        public static final int clockwise=0x7f0d007a;
        public static final int cloning=0x7f0d007b;
        public static final int cloning_dialog_title=0x7f0d007c;
        public static final int cm=0x7f0d007d;
        public static final int color=0x7f0d007e;
        public static final int color_balance=0x7f0d007f;
        public static final int confidential_print_explain=0x7f0d0080;
        public static final int connect_to_printer=0x7f0d0081;
        public static final int connect_using_nfc_notify_to_connect_wifi=0x7f0d0082;
        public static final int connect_wifi_searching=0x7f0d0083;
        public static final int contrast=0x7f0d0084;
        public static final int copies_with_limints=0x7f0d0085;
        public static final int crop=0x7f0d0086;
        public static final int crop_button_discard=0x7f0d0087;
        public static final int crop_button_rotate=0x7f0d0088;
        public static final int crop_image=0x7f0d0089;
        public static final int crop_image_croped=0x7f0d008a;
        public static final int crop_image_fit=0x7f0d008b;
        public static final int crop_toast_message=0x7f0d008c;
        public static final int crystallization=0x7f0d008d;
        public static final int current_app_ver=0x7f0d008e;
        public static final int custom=0x7f0d008f;
        public static final int default_device_message=0x7f0d0090;
        public static final int default_printer=0x7f0d0091;
        public static final int deleteDeviceMsg=0x7f0d0092;
        public static final int deleteDeviceTitle=0x7f0d0093;
        public static final int description=0x7f0d0094;
        public static final int description_add=0x7f0d0095;
        public static final int description_add_device_manually=0x7f0d0096;
        public static final int description_home=0x7f0d0097;
        public static final int description_search=0x7f0d0098;
        public static final int description_snmp=0x7f0d0099;
        public static final int deviceOptions=0x7f0d009a;
        public static final int device_capability_error=0x7f0d009b;
        public static final int device_get_device_capability_status=0x7f0d009c;
        public static final int device_info_using_address_cannot_findout_device=0x7f0d009d;
        public static final int device_info_using_address_get_information=0x7f0d009e;
        public static final int device_info_using_address_not_support_fax=0x7f0d009f;
        public static final int device_info_using_address_not_support_printer=0x7f0d00a0;
        public static final int device_info_using_address_not_support_scan=0x7f0d00a1;
        public static final int dialog_dont_show_again=0x7f0d00a2;
        public static final int dialog_nfc_on_off_message=0x7f0d00a3;
        public static final int dialog_nfc_on_off_title=0x7f0d00a4;
        public static final int dialog_turned_off_wifi=0x7f0d00a5;
        public static final int dialog_turned_on_wifi=0x7f0d00a6;
        public static final int dialog_wifi_on_off_message=0x7f0d00a7;
        public static final int directory_android=0x7f0d00a8;
        public static final int directory_documents=0x7f0d00a9;
        public static final int doc_toast_message=0x7f0d00aa;
        public static final int docslist_doc=0x7f0d00ab;
        public static final int docslist_file_name=0x7f0d00ac;
        public static final int docslist_file_size=0x7f0d00ad;
        public static final int docslist_hwp=0x7f0d00ae;
        public static final int docslist_no_document=0x7f0d00af;
        public static final int docslist_pdf=0x7f0d00b0;
        public static final int docslist_ppt=0x7f0d00b1;
        public static final int docslist_recently=0x7f0d00b2;
        public static final int docslist_search_hint=0x7f0d00b3;
        public static final int docslist_titleText=0x7f0d00b4;
        public static final int docslist_txt=0x7f0d00b5;
        public static final int docslist_xls=0x7f0d00b6;
        public static final int docslist_xps=0x7f0d00b7;
        public static final int download_msg=0x7f0d00b8;
        public static final int duplicateEntryMsg=0x7f0d00b9;
        public static final int duplicateEntryTitle=0x7f0d00ba;
        public static final int edit=0x7f0d00bb;
        public static final int edit_name=0x7f0d00bc;
        public static final int effect=0x7f0d00bd;
        public static final int eight_to_ten_horizontal=0x7f0d00be;
        public static final int eight_to_ten_vertical=0x7f0d00bf;
        public static final int email_not_support_domain_automatically=0x7f0d00c0;
        public static final int enhance=0x7f0d00c1;
        public static final int enter_IP_address=0x7f0d00c2;
        public static final int enter_Port=0x7f0d00c3;
        public static final int error=0x7f0d00c4;
        public static final int error_cannot_access=0x7f0d00c5;
        public static final int error_invalid_intent=0x7f0d00c6;
        public static final int error_memory_overflow=0x7f0d00c7;
        public static final int evernote_connection_error_message=0x7f0d00c8;
        public static final int evernote_wait_msg=0x7f0d00c9;
        public static final int executive=0x7f0d00ca;
        public static final int exposure=0x7f0d00cb;
        public static final int fax_no_group=0x7f0d00cc;
        public static final int fax_no_number=0x7f0d00cd;
        public static final int fax_no_recent=0x7f0d00ce;
        public static final int fax_option_info_empty=0x7f0d00cf;
        public static final int fax_option_info_number=0x7f0d00d0;
        public static final int fax_option_info_resolution=0x7f0d00d1;
        public static final int fax_overlap_number=0x7f0d00d2;
        public static final int fax_recent=0x7f0d00d3;
        public static final int fax_resent_number=0x7f0d00d4;
        public static final int fax_select_number=0x7f0d00d5;
        public static final int file_info_height=0x7f0d00d6;
        public static final int file_info_name=0x7f0d00d7;
        public static final int file_info_path=0x7f0d00d8;
        public static final int file_info_size=0x7f0d00d9;
        public static final int file_info_time=0x7f0d00da;
        public static final int file_info_width=0x7f0d00db;
        public static final int fit=0x7f0d00dc;
        public static final int five_to_seven_horizontal=0x7f0d00dd;
        public static final int five_to_seven_vertical=0x7f0d00de;
        public static final int folio=0x7f0d00df;
        public static final int four_gen_ui_login_again=0x7f0d00e0;
        public static final int four_gen_ui_my_device=0x7f0d00e1;
        public static final int four_to_six_horizontal=0x7f0d00e2;
        public static final int four_to_six_vertical=0x7f0d00e3;
        public static final int general_no_date=0x7f0d00e4;
        public static final int general_no_sender=0x7f0d00e5;
        public static final int general_no_subject=0x7f0d00e6;
        public static final int gmail_another_account=0x7f0d00e7;
        public static final int gmail_app_password_required=0x7f0d00e8;
        public static final int gmail_app_password_required_msg=0x7f0d00e9;
        public static final int gmail_connection_error_msg=0x7f0d00ea;
        public static final int gmail_custom=0x7f0d00eb;
        public static final int gmail_email_hint=0x7f0d00ec;
        public static final int gmail_login=0x7f0d00ed;
        public static final int gmail_login_failure=0x7f0d00ee;
        public static final int gmail_login_failure_msg_1=0x7f0d00ef;
        public static final int gmail_login_failure_msg_2=0x7f0d00f0;
        public static final int gmail_mailbox_list_archive=0x7f0d00f1;
        public static final int gmail_mailbox_list_drafts=0x7f0d00f2;
        public static final int gmail_mailbox_list_sent=0x7f0d00f3;
        public static final int gmail_mailbox_list_spam=0x7f0d00f4;
        public static final int gmail_mailbox_list_trash=0x7f0d00f5;
        public static final int gmail_savepass=0x7f0d00f6;
        public static final int grass=0x7f0d00f7;
        public static final int grayscale=0x7f0d00f8;
        public static final int green=0x7f0d00f9;
        public static final int hdr=0x7f0d00fa;
        public static final int hello=0x7f0d00fb;
        public static final int highlight=0x7f0d00fc;
        public static final int horizontal=0x7f0d00fd;
        public static final int http=0x7f0d00fe;
        public static final int inch=0x7f0d00ff;
        public static final int info_privacy_policy=0x7f0d0100;
        public static final int info_software_information=0x7f0d0101;
        public static final int info_software_update=0x7f0d0102;
        public static final int info_terms_and_conditions=0x7f0d0103;
        public static final int info_user_guide=0x7f0d0104;
        public static final int initializing_msg=0x7f0d0105;
        public static final int ip_address=0x7f0d0106;
        public static final int job_accounting_encryption=0x7f0d0107;
        public static final int job_accounting_explain=0x7f0d0108;
        public static final int job_accounting_hint=0x7f0d0109;
        public static final int job_accounting_permission=0x7f0d010a;
        public static final int job_manager_notify_how_to_cancel=0x7f0d010b;
        public static final int job_manager_status_preparing_job=0x7f0d010c;
        public static final int job_manager_status_stop=0x7f0d010d;
        public static final int job_manager_status_waiting=0x7f0d010e;
        public static final int label_dialog_font=0x7f0d010f;
        public static final int label_dialog_font_monospace=0x7f0d0110;
        public static final int label_dialog_font_sans=0x7f0d0111;
        public static final int label_dialog_font_serif=0x7f0d0112;
        public static final int label_dialog_memo=0x7f0d0113;
        public static final int label_dialog_memo_hint=0x7f0d0114;
        public static final int label_dialog_memo_title=0x7f0d0115;
        public static final int landscape=0x7f0d0116;
        public static final int layout=0x7f0d0117;
        public static final int left=0x7f0d0118;
        public static final int legal=0x7f0d0119;
        public static final int lenovo_supplies_url=0x7f0d011a;
        public static final int letter=0x7f0d011b;
        public static final int loading=0x7f0d011c;
        public static final int loading_webpage=0x7f0d011d;
        public static final int main_Album=0x7f0d011e;
        public static final int main_Camera=0x7f0d011f;
        public static final int main_Document=0x7f0d0120;
        public static final int main_Pdf=0x7f0d0121;
        public static final int main_Web_Page=0x7f0d0122;
        public static final int main_Web_Storage=0x7f0d0123;
        public static final int main_add_apps=0x7f0d0124;
        public static final int main_file_info=0x7f0d0125;
        public static final int main_gmail=0x7f0d0126;
        public static final int main_quit=0x7f0d0127;
        public static final int main_quit_msg=0x7f0d0128;
        public static final int main_share=0x7f0d0129;
        public static final int manual=0x7f0d012a;
        public static final int manual_device=0x7f0d012b;
        public static final int manual_port=0x7f0d012c;
        public static final int menuSelectiontitle=0x7f0d012d;
        public static final int menu_about=0x7f0d012e;
        public static final int menu_filter=0x7f0d012f;
        public static final int menu_goback=0x7f0d0130;
        public static final int menu_goforward=0x7f0d0131;
        public static final int menu_main=0x7f0d0132;
        public static final int menu_select=0x7f0d0133;
        public static final int menu_set_homepage=0x7f0d0134;
        public static final int menu_sort=0x7f0d0135;
        public static final int message_list_load_more_messages_action=0x7f0d0136;
        public static final int message_list_title=0x7f0d0137;
        public static final int message_view_fetching_attachment_toast=0x7f0d0138;
        public static final int message_view_status_attachment_not_saved=0x7f0d0139;
        public static final int message_view_status_attachment_saved=0x7f0d013a;
        public static final int messagelist_sent_cc_me_sigil=0x7f0d013b;
        public static final int messagelist_sent_to_me_sigil=0x7f0d013c;
        public static final int mm=0x7f0d013d;
        public static final int mosaic=0x7f0d013e;
        public static final int mpa_permissions_camera_denied_permanently=0x7f0d013f;
        public static final int mpa_permissions_printing_denied=0x7f0d0140;
        public static final int mpa_permissions_printing_denied_permanently=0x7f0d0141;
        public static final int mpa_permissions_printing_rationale=0x7f0d0142;
        public static final int msp_app_version=0x7f0d0143;
        public static final int msp_apply=0x7f0d0144;
        public static final int msp_auth_panel_password_hint=0x7f0d0145;
        public static final int msp_auth_panel_title_text=0x7f0d0146;
        public static final int msp_auth_panel_user_id_hint=0x7f0d0147;
        public static final int msp_buy=0x7f0d0148;
        public static final int msp_buy_online=0x7f0d0149;
        public static final int msp_cancel=0x7f0d014a;
        public static final int msp_continue_q=0x7f0d014b;
        public static final int msp_default_locale=0x7f0d014c;
        public static final int msp_delete=0x7f0d014d;
        public static final int msp_device_settings=0x7f0d014e;
        public static final int msp_device_settings_address_book_add_address=0x7f0d014f;
        public static final int msp_device_settings_address_book_add_members=0x7f0d0150;
        public static final int msp_device_settings_address_book_create_group=0x7f0d0151;
        public static final int msp_device_settings_address_book_delete_address=0x7f0d0152;
        public static final int msp_device_settings_address_book_delete_confirmation=0x7f0d0153;
        public static final int msp_device_settings_address_book_delete_groups=0x7f0d0154;
        public static final int msp_device_settings_address_book_edit_address=0x7f0d0155;
        public static final int msp_device_settings_address_book_edit_group=0x7f0d0156;
        public static final int msp_device_settings_address_book_email=0x7f0d0157;
        public static final int msp_device_settings_address_book_email_groups=0x7f0d0158;
        public static final int msp_device_settings_address_book_entry_delete_confirmation=0x7f0d0159;
        public static final int msp_device_settings_address_book_error_email_is_incorrect=0x7f0d015a;
        public static final int msp_device_settings_address_book_error_group_name_is_not_unique=0x7f0d015b;
        public static final int msp_device_settings_address_book_fax_groups=0x7f0d015c;
        public static final int msp_device_settings_address_book_group=0x7f0d015d;
        public static final int msp_device_settings_address_book_group_name=0x7f0d015e;
        public static final int msp_device_settings_address_book_groups=0x7f0d015f;
        public static final int msp_device_settings_address_book_header=0x7f0d0160;
        public static final int msp_device_settings_address_book_individual_address=0x7f0d0161;
        public static final int msp_device_settings_address_book_loading_failed=0x7f0d0162;
        public static final int msp_device_settings_address_book_member_delete_confirmation=0x7f0d0163;
        public static final int msp_device_settings_address_book_members=0x7f0d0164;
        public static final int msp_device_settings_address_book_name=0x7f0d0165;
        public static final int msp_device_settings_address_book_no_entries=0x7f0d0166;
        public static final int msp_device_settings_address_book_no_groups=0x7f0d0167;
        public static final int msp_device_settings_address_book_no_members=0x7f0d0168;
        public static final int msp_device_settings_address_book_not_assigned=0x7f0d0169;
        public static final int msp_device_settings_address_book_operation_completed=0x7f0d016a;
        public static final int msp_device_settings_address_book_operation_failed=0x7f0d016b;
        public static final int msp_device_settings_address_book_please_wait=0x7f0d016c;
        public static final int msp_device_settings_address_book_select_group=0x7f0d016d;
        public static final int msp_device_settings_address_book_select_members=0x7f0d016e;
        public static final int msp_device_settings_app_info_current_version=0x7f0d016f;
        public static final int msp_device_settings_app_info_last_version=0x7f0d0170;
        public static final int msp_device_settings_auth_error=0x7f0d0171;
        public static final int msp_device_settings_config_changed=0x7f0d0172;
        public static final int msp_device_settings_confirmation=0x7f0d0173;
        public static final int msp_device_settings_default_paper_size=0x7f0d0174;
        public static final int msp_device_settings_device_info=0x7f0d0175;
        public static final int msp_device_settings_device_unreachable_error=0x7f0d0176;
        public static final int msp_device_settings_dns_server=0x7f0d0177;
        public static final int msp_device_settings_eco_default_mode=0x7f0d0178;
        public static final int msp_device_settings_eco_password=0x7f0d0179;
        public static final int msp_device_settings_error_while_applying_settings=0x7f0d017a;
        public static final int msp_device_settings_fax_darkness=0x7f0d017b;
        public static final int msp_device_settings_fax_machine_id=0x7f0d017c;
        public static final int msp_device_settings_fax_number=0x7f0d017d;
        public static final int msp_device_settings_fax_original_type=0x7f0d017e;
        public static final int msp_device_settings_fax_resolution=0x7f0d017f;
        public static final int msp_device_settings_firmware_version=0x7f0d0180;
        public static final int msp_device_settings_gateway=0x7f0d0181;
        public static final int msp_device_settings_gcp_deregister=0x7f0d0182;
        public static final int msp_device_settings_gcp_device_is_processing=0x7f0d0183;
        public static final int msp_device_settings_gcp_enable_proxy=0x7f0d0184;
        public static final int msp_device_settings_gcp_google_cloud_print=0x7f0d0185;
        public static final int msp_device_settings_gcp_printer_description=0x7f0d0186;
        public static final int msp_device_settings_gcp_printer_name=0x7f0d0187;
        public static final int msp_device_settings_gcp_proxy_ip=0x7f0d0188;
        public static final int msp_device_settings_gcp_proxy_port=0x7f0d0189;
        public static final int msp_device_settings_gcp_proxy_settings=0x7f0d018a;
        public static final int msp_device_settings_gcp_register=0x7f0d018b;
        public static final int msp_device_settings_gcp_registration_status=0x7f0d018c;
        public static final int msp_device_settings_hardware_address=0x7f0d018d;
        public static final int msp_device_settings_header_app_info=0x7f0d018e;
        public static final int msp_device_settings_header_fax=0x7f0d018f;
        public static final int msp_device_settings_header_general=0x7f0d0190;
        public static final int msp_device_settings_header_information=0x7f0d0191;
        public static final int msp_device_settings_header_network=0x7f0d0192;
        public static final int msp_device_settings_header_supplies_management=0x7f0d0193;
        public static final int msp_device_settings_host_name=0x7f0d0194;
        public static final int msp_device_settings_ip_address=0x7f0d0195;
        public static final int msp_device_settings_ipv4_address=0x7f0d0196;
        public static final int msp_device_settings_location=0x7f0d0197;
        public static final int msp_device_settings_model_name=0x7f0d0198;
        public static final int msp_device_settings_network_confirm_txt=0x7f0d0199;
        public static final int msp_device_settings_network_restore_confirm_txt=0x7f0d019a;
        public static final int msp_device_settings_not_selected=0x7f0d019b;
        public static final int msp_device_settings_paper_info=0x7f0d019c;
        public static final int msp_device_settings_paper_info_capacity=0x7f0d019d;
        public static final int msp_device_settings_paper_info_paper_level=0x7f0d019e;
        public static final int msp_device_settings_paper_info_paper_size=0x7f0d019f;
        public static final int msp_device_settings_paper_info_paper_type=0x7f0d01a0;
        public static final int msp_device_settings_password_stars=0x7f0d01a1;
        public static final int msp_device_settings_password_too_short=0x7f0d01a2;
        public static final int msp_device_settings_pd_sending=0x7f0d01a3;
        public static final int msp_device_settings_pd_sending_report_request=0x7f0d01a4;
        public static final int msp_device_settings_power_save=0x7f0d01a5;
        public static final int msp_device_settings_restore_default=0x7f0d01a6;
        public static final int msp_device_settings_selected_device=0x7f0d01a7;
        public static final int msp_device_settings_show_nfc_guideline_pop_up=0x7f0d01a8;
        public static final int msp_device_settings_sub_format=0x7f0d01a9;
        public static final int msp_device_settings_sub_type=0x7f0d01aa;
        public static final int msp_device_settings_subnet_mask=0x7f0d01ab;
        public static final int msp_device_settings_supplies_info=0x7f0d01ac;
        public static final int msp_device_settings_title=0x7f0d01ad;
        public static final int msp_device_settings_toner_low_alert=0x7f0d01ae;
        public static final int msp_device_settings_toner_low_alert_level=0x7f0d01af;
        public static final int msp_device_settings_toner_save=0x7f0d01b0;
        public static final int msp_device_settings_wifi_direct=0x7f0d01b1;
        public static final int msp_device_settings_wifi_direct_device_name=0x7f0d01b2;
        public static final int msp_do_not_have_connected_printer=0x7f0d01b3;
        public static final int msp_done=0x7f0d01b4;
        public static final int msp_home_gcp_already_registered=0x7f0d01b5;
        public static final int msp_home_gcp_auth_was_not_completed=0x7f0d01b6;
        public static final int msp_home_gcp_fail_with_error=0x7f0d01b7;
        public static final int msp_home_gcp_finish=0x7f0d01b8;
        public static final int msp_home_gcp_not_supported=0x7f0d01b9;
        public static final int msp_home_gcp_printer_deregistration=0x7f0d01ba;
        public static final int msp_home_gcp_printer_is_unregistered=0x7f0d01bb;
        public static final int msp_home_gcp_printer_registration=0x7f0d01bc;
        public static final int msp_home_gcp_registering_printer=0x7f0d01bd;
        public static final int msp_home_gcp_registration_complete=0x7f0d01be;
        public static final int msp_home_gcp_registration_complete_2=0x7f0d01bf;
        public static final int msp_home_gcp_registration_not_complete=0x7f0d01c0;
        public static final int msp_home_gcp_title=0x7f0d01c1;
        public static final int msp_home_info_NFC_guide_show_fax=0x7f0d01c2;
        public static final int msp_home_info_NFC_guide_show_print=0x7f0d01c3;
        public static final int msp_home_info_NFC_guide_show_scan=0x7f0d01c4;
        public static final int msp_home_info_app_info_legal_info=0x7f0d01c5;
        public static final int msp_home_info_app_info_legal_info_about=0x7f0d01c6;
        public static final int msp_home_info_app_info_polish_registration=0x7f0d01c7;
        public static final int msp_home_info_app_info_title=0x7f0d01c8;
        public static final int msp_home_info_app_info_user_guide=0x7f0d01c9;
        public static final int msp_home_info_device_info_title=0x7f0d01ca;
        public static final int msp_home_info_information_ip_address=0x7f0d01cb;
        public static final int msp_home_info_information_location=0x7f0d01cc;
        public static final int msp_home_info_information_serial_number=0x7f0d01cd;
        public static final int msp_home_info_input_tray=0x7f0d01ce;
        public static final int msp_home_info_input_tray_title=0x7f0d01cf;
        public static final int msp_home_info_manual_feeder=0x7f0d01d0;
        public static final int msp_home_info_mp_tray=0x7f0d01d1;
        public static final int msp_home_info_notification_desc_unknown_error=0x7f0d01d2;
        public static final int msp_home_info_notification_error=0x7f0d01d3;
        public static final int msp_home_info_notification_ready=0x7f0d01d4;
        public static final int msp_home_info_notification_title=0x7f0d01d5;
        public static final int msp_home_info_notification_warning=0x7f0d01d6;
        public static final int msp_home_info_print_report_title=0x7f0d01d7;
        public static final int msp_home_info_tray_paper_level_available=0x7f0d01d8;
        public static final int msp_home_info_tray_paper_level_empty=0x7f0d01d9;
        public static final int msp_home_info_tray_paper_level_low=0x7f0d01da;
        public static final int msp_home_info_tray_paper_level_ready=0x7f0d01db;
        public static final int msp_home_info_unknown_status=0x7f0d01dc;
        public static final int msp_home_info_unknown_tray=0x7f0d01dd;
        public static final int msp_home_info_value_not_available=0x7f0d01de;
        public static final int msp_home_info_value_not_available_short=0x7f0d01df;
        public static final int msp_home_info_value_not_configured=0x7f0d01e0;
        public static final int msp_home_troubleshooting_title=0x7f0d01e1;
        public static final int msp_manage_supplies=0x7f0d01e2;
        public static final int msp_native_library_fail=0x7f0d01e3;
        public static final int msp_no=0x7f0d01e4;
        public static final int msp_no_data_available=0x7f0d01e5;
        public static final int msp_offline_store=0x7f0d01e6;
        public static final int msp_ok=0x7f0d01e7;
        public static final int msp_print_report_confirmation_title_text_pattern=0x7f0d01e8;
        public static final int msp_save=0x7f0d01e9;
        public static final int msp_search_for_printer=0x7f0d01ea;
        public static final int msp_skip=0x7f0d01eb;
        public static final int msp_supplies_info=0x7f0d01ec;
        public static final int msp_supply_order=0x7f0d01ed;
        public static final int msp_toast_report_is_failed_to_print=0x7f0d01ee;
        public static final int msp_toast_report_is_printing=0x7f0d01ef;
        public static final int msp_toast_unreachable_error=0x7f0d01f0;
        public static final int msp_turn_on_wi_fi=0x7f0d01f1;
        public static final int msp_webview_error=0x7f0d01f2;
        public static final int msp_yes=0x7f0d01f3;
        public static final int name=0x7f0d01f4;
        public static final int nfc_guide_message_fax_preview=0x7f0d01f5;
        public static final int nfc_guide_message_print_fax=0x7f0d01f6;
        public static final int nfc_guide_message_print_preview=0x7f0d01f7;
        public static final int nfc_guide_message_scan=0x7f0d01f8;
        public static final int nfc_guide_title_fax=0x7f0d01f9;
        public static final int nfc_guide_title_launch_screen=0x7f0d01fa;
        public static final int nfc_guide_title_print=0x7f0d01fb;
        public static final int nfc_guide_title_scan=0x7f0d01fc;
        public static final int no=0x7f0d01fd;
        public static final int noDeviceMsg=0x7f0d01fe;
        public static final int no_contacts=0x7f0d01ff;
        public static final int no_files=0x7f0d0200;
        public static final int no_photos=0x7f0d0201;
        public static final int noise_reduction=0x7f0d0202;
        public static final int not_support_nfc_tag=0x7f0d0203;
        public static final int notification=0x7f0d0204;
        public static final int notification_setting=0x7f0d0205;
        public static final int notification_type=0x7f0d0206;
        public static final int off=0x7f0d0207;
        public static final int ok=0x7f0d0208;
        public static final int one_to_one=0x7f0d0209;
        public static final int original=0x7f0d020a;
        public static final int original_fit=0x7f0d020b;
        public static final int pageSelect_now_loading=0x7f0d020c;
        public static final int pageSelect_pages=0x7f0d020d;
        public static final int pageSelect_pinch=0x7f0d020e;
        public static final int pageSelect_selectedPage=0x7f0d020f;
        public static final int pageSelect_showAgain=0x7f0d0210;
        public static final int pageSelect_tip=0x7f0d0211;
        public static final int pageSelect_totalPage=0x7f0d0212;
        public static final int pdf_titleFiles_1=0x7f0d0213;
        public static final int pdf_titleFiles_2=0x7f0d0214;
        public static final int pdf_txt_RendringPage=0x7f0d0215;
        public static final int pdf_txt_RendringPage_of=0x7f0d0216;
        public static final int pdf_wrong_password=0x7f0d0217;
        public static final int photo_is_loading=0x7f0d0218;
        public static final int photo_toast_message=0x7f0d0219;
        public static final int photoprint_cannot_render_this_file=0x7f0d021a;
        public static final int photoprint_no_preview_available=0x7f0d021b;
        public static final int pincode_input=0x7f0d021c;
        public static final int pincode_input_retry=0x7f0d021d;
        public static final int pincode_not_match=0x7f0d021e;
        public static final int pincode_range=0x7f0d021f;
        public static final int please_wait=0x7f0d0220;
        public static final int po_advanced_option_confidential_on=0x7f0d0221;
        public static final int po_advanced_option_hint_hide=0x7f0d0222;
        public static final int po_advanced_option_hint_open=0x7f0d0223;
        public static final int po_advanced_option_job_account_on=0x7f0d0224;
        public static final int po_advanced_option_secuthru_on=0x7f0d0225;
        public static final int po_collated_default=0x7f0d0226;
        public static final int po_imagesize_default=0x7f0d0227;
        public static final int po_imagesize_photo_default=0x7f0d0228;
        public static final int po_orientation_landscape=0x7f0d0229;
        public static final int po_orientation_portrait=0x7f0d022a;
        public static final int po_pageselect_example=0x7f0d022b;
        public static final int po_pageselect_invalid_value=0x7f0d022c;
        public static final int po_pageselect_out_of_range=0x7f0d022d;
        public static final int po_pageselect_select=0x7f0d022e;
        public static final int po_papertype_label=0x7f0d022f;
        public static final int po_papertype_label_summary=0x7f0d0230;
        public static final int po_papertype_normal=0x7f0d0231;
        public static final int po_papertype_photo=0x7f0d0232;
        public static final int po_papertype_photo_paper=0x7f0d0233;
        public static final int po_papertype_thick=0x7f0d0234;
        public static final int po_papertype_thin=0x7f0d0235;
        public static final int po_resolution_default=0x7f0d0236;
        public static final int polish_registration_email=0x7f0d0237;
        public static final int polish_registration_send_button_caption=0x7f0d0238;
        public static final int polish_registration_text=0x7f0d0239;
        public static final int portrait=0x7f0d023a;
        public static final int pre_settings_activity_dialog_connect_with_ap=0x7f0d023b;
        public static final int pre_settings_activity_dialog_not_connect_ap=0x7f0d023c;
        public static final int pre_settings_activity_dialog_start_wifi_connect=0x7f0d023d;
        public static final int pre_settings_activity_dialog_title=0x7f0d023e;
        public static final int preferred_color=0x7f0d023f;
        public static final int preview=0x7f0d0240;
        public static final int preview_select_the_images=0x7f0d0241;
        public static final int preview_zoom=0x7f0d0242;
        public static final int print=0x7f0d0243;
        public static final int printer_is_not_ready=0x7f0d0244;
        public static final int printer_option_image_layout=0x7f0d0245;
        public static final int printer_option_info_copies=0x7f0d0246;
        public static final int printer_option_info_image_size=0x7f0d0247;
        public static final int printer_option_info_nup=0x7f0d0248;
        public static final int printer_option_info_paper_size=0x7f0d0249;
        public static final int printer_setting=0x7f0d024a;
        public static final int printer_status_cover_open=0x7f0d024b;
        public static final int printer_status_door_closed=0x7f0d024c;
        public static final int printer_status_door_open=0x7f0d024d;
        public static final int printer_status_fuser_over_temperature=0x7f0d024e;
        public static final int printer_status_fuser_under_temperature=0x7f0d024f;
        public static final int printer_status_ink_empty=0x7f0d0250;
        public static final int printer_status_ink_low=0x7f0d0251;
        public static final int printer_status_input_tray_missing=0x7f0d0252;
        public static final int printer_status_jam=0x7f0d0253;
        public static final int printer_status_manual_input=0x7f0d0254;
        public static final int printer_status_no_paper=0x7f0d0255;
        public static final int printer_status_output_mail_box_faliure=0x7f0d0256;
        public static final int printer_status_output_tray_almost_full=0x7f0d0257;
        public static final int printer_status_output_tray_full=0x7f0d0258;
        public static final int printer_status_output_tray_missing=0x7f0d0259;
        public static final int printer_status_paper_low=0x7f0d025a;
        public static final int printer_status_paper_mismatch=0x7f0d025b;
        public static final int printer_status_ready=0x7f0d025c;
        public static final int printer_status_send_job_completed=0x7f0d025d;
        public static final int printer_status_toner_cartridge_missing=0x7f0d025e;
        public static final int printer_status_toner_empty=0x7f0d025f;
        public static final int printer_status_toner_low=0x7f0d0260;
        public static final int provider_note_auonejp=0x7f0d0261;
        public static final int provider_note_hanmail=0x7f0d0262;
        public static final int provider_note_live=0x7f0d0263;
        public static final int provider_note_nate=0x7f0d0264;
        public static final int provider_note_naver=0x7f0d0265;
        public static final int provider_note_paran=0x7f0d0266;
        public static final int provider_note_yahoojp=0x7f0d0267;
        public static final int ps_CurrentSelect=0x7f0d0268;
        public static final int ps_SelectedPage=0x7f0d0269;
        public static final int read_attachment_desc=0x7f0d026a;
        public static final int read_attachment_label=0x7f0d026b;
        public static final int real_size=0x7f0d026c;
        public static final int real_size_height=0x7f0d026d;
        public static final int real_size_remove=0x7f0d026e;
        public static final int real_size_resets_layout=0x7f0d026f;
        public static final int red_eye=0x7f0d0272;
        public static final int rotate=0x7f0d0275;
        public static final int saturation=0x7f0d0276;
        public static final int send_via=0x7f0d0286;
        public static final int sepia=0x7f0d0287;
        public static final int sharpness=0x7f0d0289;
        public static final int sketch=0x7f0d028a;
        public static final int three_to_five_vertical=0x7f0d02a1;
        public static final int three_to_four_vertical=0x7f0d02a3;
        public static final int transforamtion_is_processing=0x7f0d02a6;
        public static final int txt_Cancel=0x7f0d02a7;
        public static final int txt_Canceled=0x7f0d02a8;
        public static final int txt_ErrorMSG=0x7f0d02a9;
        public static final int txt_HasNotSupportedFiles=0x7f0d02aa;
        public static final int txt_OK=0x7f0d02ab;
        public static final int txt_agreement_personal_infomation_terms=0x7f0d02ac;
        public static final int txt_agreement_term_and_condition=0x7f0d02ad;
        public static final int txt_loading=0x7f0d02ae;
        public static final int vertical=0x7f0d0312;
        public static final int warning=0x7f0d0313;
        public static final int yes=0x7f0d0336;
        public static final int main_Photo=0x7f0d0337;
    }

    public static final class id {
        public static final int AtoZ_radioButton = 0x7f080000;
        public static final int Buttons = 0x7f080001;
        public static final int CropOverlayView = 0x7f080002;
        public static final int Document_Title = 0x7f080003;
        public static final int ImageView_image = 0x7f080004;
        public static final int JobManager_Title = 0x7f080005;
        public static final int JobManager_Title_bg = 0x7f080006;
        public static final int LayoutClone = 0x7f080007;
        public static final int LeftSpaceLayout = 0x7f080008;
        public static final int Preview_Item = 0x7f080009;
        public static final int PrinterSetup = 0x7f08000a;
        public static final int Rename = 0x7f08000b;
        public static final int RightSpaceLayout = 0x7f08000c;
        public static final int Search_Title = 0x7f08000d;
        public static final int SelectedPages = 0x7f08000e;
        public static final int TextViewPrinterIP = 0x7f08000f;
        public static final int Top = 0x7f080010;
        public static final int WebKit = 0x7f080011;
        public static final int WebPreview_Input = 0x7f080012;
        public static final int WebPreview_Print = 0x7f080013;
        public static final int WebPreview_Title = 0x7f080014;
        public static final int Web_Screen = 0x7f080015;
        public static final int account_auth_type = 0x7f080016;
        public static final int account_auth_type_label = 0x7f080017;
        public static final int account_password = 0x7f080018;
        public static final int account_port = 0x7f080019;
        public static final int account_security_type = 0x7f08001a;
        public static final int account_server = 0x7f08001b;
        public static final int account_server_label = 0x7f08001c;
        public static final int account_username = 0x7f08001d;
        public static final int action0 = 0x7f08001e;
        public static final int action_container = 0x7f08001f;
        public static final int action_divider = 0x7f080020;
        public static final int action_image = 0x7f080021;
        public static final int action_text = 0x7f080022;
        public static final int actionbar_apply_button = 0x7f080023;
        public static final int actionbar_back_button = 0x7f080024;
        public static final int actionbar_compat = 0x7f080025;
        public static final int actionbar_compat_container = 0x7f080026;
        public static final int actionbar_compat_logo = 0x7f080027;
        public static final int actionbar_compat_text = 0x7f080028;
        public static final int actionbar_print_info_button = 0x7f080029;
        public static final int actionbar_print_options_button = 0x7f08002a;
        public static final int actionbar_redo_button = 0x7f08002b;
        public static final int actionbar_share_button = 0x7f08002c;
        public static final int actionbar_title = 0x7f08002d;
        public static final int actionbar_undo_button = 0x7f08002e;
        public static final int actions = 0x7f08002f;
        public static final int activity_bar = 0x7f080030;
        public static final int add_bookmark_add = 0x7f080031;
        public static final int add_bookmark_cancel = 0x7f080032;
        public static final int add_bookmark_title = 0x7f080033;
        public static final int add_bookmark_url = 0x7f080034;
        public static final int add_device_ipp_layout = 0x7f080035;
        public static final int add_device_ipp_url = 0x7f080036;
        public static final int add_device_ipp_url_edit = 0x7f080037;
        public static final int add_device_name = 0x7f080038;
        public static final int add_device_name_edit = 0x7f080039;
        public static final int add_device_raw_ip = 0x7f08003a;
        public static final int add_device_raw_ip_edit = 0x7f08003b;
        public static final int add_device_raw_layout = 0x7f08003c;
        public static final int add_device_raw_port = 0x7f08003d;
        public static final int add_device_raw_port_edit = 0x7f08003e;
        public static final int add_device_type_spinner = 0x7f08003f;
        public static final int add_device_type_text = 0x7f080040;
        public static final int agreement_agree_checkbox = 0x7f080041;
        public static final int agreement_ctrl_buttons = 0x7f080042;
        public static final int agreement_internet_connection_usage_button = 0x7f080043;
        public static final int agreement_ok_button = 0x7f080044;
        public static final int agreement_text = 0x7f080045;
        public static final int agreement_title_panel = 0x7f080046;
        public static final int albumList = 0x7f080047;
        public static final int alertTitle = 0x7f080048;
        public static final int all = 0x7f080049;
        public static final int async = 0x7f08004a;
        public static final int auto_button = 0x7f08004b;
        public static final int back = 0x7f08004c;
        public static final int backgroundImage = 0x7f08004d;
        public static final int below_layout = 0x7f08004e;
        public static final int blocking = 0x7f08004f;
        public static final int bookmark_List = 0x7f080050;
        public static final int bookmark_Title = 0x7f080051;
        public static final int bottom = 0x7f080052;
        public static final int bottomDeviceBar = 0x7f080053;
        public static final int bottomLayout = 0x7f080054;
        public static final int bottomToolBar = 0x7f080055;
        public static final int bottom_buttons_layout = 0x7f080056;
        public static final int bottom_buttons_scrollview = 0x7f080057;
        public static final int bottom_horizontal_divider = 0x7f080058;
        public static final int brightness_button = 0x7f080059;
        public static final int brightness_seekbar_container = 0x7f08005a;
        public static final int btnArrow = 0x7f08005b;
        public static final int btnBackword = 0x7f08005c;
        public static final int btnBookmark = 0x7f08005d;
        public static final int btnCancel = 0x7f08005e;
        public static final int btnClone = 0x7f08005f;
        public static final int btnCopies = 0x7f080060;
        public static final int btnCrop = 0x7f080061;
        public static final int btnDirectPrint = 0x7f080062;
        public static final int btnDone = 0x7f080063;
        public static final int btnFaxAddressBook = 0x7f080064;
        public static final int btnForword = 0x7f080065;
        public static final int btnHide = 0x7f080066;
        public static final int btnLabel = 0x7f080067;
        public static final int btnMedia = 0x7f080068;
        public static final int btnNup = 0x7f080069;
        public static final int btnOK = 0x7f08006a;
        public static final int btnPreview = 0x7f08006b;
        public static final int btnPrint = 0x7f08006c;
        public static final int btnRefresh = 0x7f08006d;
        public static final int btnRefresh_part = 0x7f08006e;
        public static final int btnRotate = 0x7f08006f;
        public static final int btnSave = 0x7f080070;
        public static final int btnSearch = 0x7f080071;
        public static final int btnSelectAll = 0x7f080072;
        public static final int btnWeb_part = 0x7f080073;
        public static final int btn_accept = 0x7f080074;
        public static final int btn_cancel = 0x7f080075;
        public static final int btn_edittext_clear = 0x7f080076;
        public static final int btn_information = 0x7f080077;
        public static final int btn_list = 0x7f080078;
        public static final int btn_search = 0x7f080079;
        public static final int btn_up_folder = 0x7f08007a;
        public static final int button1 = 0x7f08007b;
        public static final int button2 = 0x7f08007c;
        public static final int button3 = 0x7f08007d;
        public static final int button4 = 0x7f08007e;
        public static final int button5 = 0x7f08007f;
        public static final int buttonPanel = 0x7f080080;
        public static final int button_CANCEL = 0x7f080081;
        public static final int button_OK = 0x7f080082;
        public static final int cancel = 0x7f080083;
        public static final int cancelButton = 0x7f080084;
        public static final int cancel_action = 0x7f080085;
        public static final int cancel_btn = 0x7f080086;
        public static final int cancel_button = 0x7f080087;
        public static final int cartoon_seekbar_container = 0x7f080088;
        public static final int cbSavePassword = 0x7f080089;
        public static final int cb_agree_all = 0x7f08008a;
        public static final int cb_privacy_policy = 0x7f08008b;
        public static final int cb_terms_and_conditions = 0x7f08008c;
        public static final int cbx_dont_show_again = 0x7f08008d;
        public static final int center = 0x7f08008e;
        public static final int center_horizontal = 0x7f08008f;
        public static final int center_vertical = 0x7f080090;
        public static final int checkBox1 = 0x7f080091;
        public static final int checkBoxDisconnectWiFi = 0x7f080092;
        public static final int checkbox = 0x7f080093;
        public static final int checkbox_off = 0x7f080094;
        public static final int checkbox_showpw = 0x7f080095;
        public static final int chkImage = 0x7f080096;
        public static final int chronometer = 0x7f080097;
        public static final int clip_horizontal = 0x7f080098;
        public static final int clip_vertical = 0x7f080099;
        public static final int cloning_button = 0x7f08009a;
        public static final int cloning_edittext = 0x7f08009b;
        public static final int cloning_high_button = 0x7f08009c;
        public static final int cloning_low_button = 0x7f08009d;
        public static final int color_button = 0x7f08009e;
        public static final int color_radio_btn_black = 0x7f08009f;
        public static final int color_radio_btn_blue = 0x7f0800a0;
        public static final int color_radio_btn_gray = 0x7f0800a1;
        public static final int color_radio_btn_green = 0x7f0800a2;
        public static final int color_radio_btn_orange = 0x7f0800a3;
        public static final int color_radio_btn_purple = 0x7f0800a4;
        public static final int color_radio_btn_red = 0x7f0800a5;
        public static final int color_radio_btn_sky = 0x7f0800a6;
        public static final int color_radio_btn_white = 0x7f0800a7;
        public static final int color_radio_btn_yellow = 0x7f0800a8;
        public static final int color_radio_group_bottom = 0x7f0800a9;
        public static final int color_radio_group_top = 0x7f0800aa;
        public static final int color_seekbars_container = 0x7f0800ab;
        public static final int community_edit_text = 0x7f0800ac;
        public static final int community_sub_title = 0x7f0800ad;
        public static final int compression_label = 0x7f0800ae;
        public static final int compression_mobile = 0x7f0800af;
        public static final int compression_other = 0x7f0800b0;
        public static final int compression_section = 0x7f0800b1;
        public static final int compression_wifi = 0x7f0800b2;
        public static final int contrast_button = 0x7f0800b3;
        public static final int contrast_seekbar_container = 0x7f0800b4;
        public static final int copies_high_button=0x7f0800b5;
        public static final int copies_low_button=0x7f0800b6;
        public static final int copies_popup_edittext=0x7f0800b7;
        public static final int copies_popup_textview=0x7f0800b8;
        public static final int copy_count_text=0x7f0800b9;
        public static final int copy_decrease_button=0x7f0800ba;
        public static final int copy_increase_button=0x7f0800bb;
        public static final int crop_button=0x7f0800bc;
        public static final int crop_custom=0x7f0800bd;
        public static final int crop_eight_to_ten=0x7f0800be;
        public static final int crop_five_to_seven=0x7f0800bf;
        public static final int crop_four_to_six=0x7f0800c0;
        public static final int crop_orientation=0x7f0800c1;
        public static final int crop_original=0x7f0800c2;
        public static final int crop_square=0x7f0800c3;
        public static final int crop_three_to_five=0x7f0800c4;
        public static final int crop_three_to_four=0x7f0800c5;
        public static final int crystallization_seekbar_container=0x7f0800c6;
        public static final int customTitle=0x7f0800c7;
        public static final int date=0x7f0800c8;
        public static final int date_radioButton=0x7f0800c9;
        public static final int default_layout=0x7f0800ca;
        public static final int details=0x7f0800cb;
        public static final int device_list=0x7f0800cc;
        public static final int device_list_layout=0x7f0800cd;
        public static final int device_printer_icon=0x7f0800ce;
        public static final int device_status_image=0x7f0800cf;
        public static final int device_status_text=0x7f0800d0;
        public static final int dialogMesage=0x7f0800d1;
        public static final int dialog_btn_cancel=0x7f0800d2;
        public static final int dialog_cancel_button=0x7f0800d3;
        public static final int dialog_iv_icon=0x7f0800d4;
        public static final int dialog_ok_button=0x7f0800d5;
        public static final int dialog_title=0x7f0800d6;
        public static final int dialog_tv_device_name=0x7f0800d7;
        public static final int dialog_tv_jobname=0x7f0800d8;
        public static final int dialog_tv_message=0x7f0800d9;
        public static final int divider=0x7f0800da;
        public static final int dividingBar=0x7f0800db;
        public static final int doc_checkBox=0x7f0800dc;
        public static final int doc_image=0x7f0800dd;
        public static final int doc_layout=0x7f0800de;
        public static final int doc_text=0x7f0800df;
        public static final int done=0x7f0800e0;
        public static final int drawer_layout=0x7f0800e1;
        public static final int dropdown_button_imageview=0x7f0800e2;
        public static final int dropdown_button_textview=0x7f0800e3;
        public static final int dropdown_item=0x7f0800e4;
        public static final int editIP=0x7f0800e5;
        public static final int editPassword=0x7f0800e6;
        public static final int editURL=0x7f0800e7;
        public static final int editUserID=0x7f0800e8;
        public static final int edit_text_wrapper=0x7f0800e9;
        public static final int edited_photo_container=0x7f0800ea;
        public static final int effect_button=0x7f0800eb;
        public static final int effect_cartton_button=0x7f0800ec;
        public static final int effect_crystallization_button=0x7f0800ed;
        public static final int effect_grayscale_button=0x7f0800ee;
        public static final int effect_highlight_button=0x7f0800ef;
        public static final int effect_mosaic_button=0x7f0800f0;
        public static final int effect_origin_button=0x7f0800f1;
        public static final int effect_sepia_button=0x7f0800f2;
        public static final int effect_sketch_button=0x7f0800f3;
        public static final int emailText=0x7f0800f4;
        public static final int emailTextSpinner=0x7f0800f5;
        public static final int emptyView=0x7f0800f6;
        public static final int end=0x7f0800f7;
        public static final int end_padder=0x7f0800f8;
        public static final int enhance_button=0x7f0800f9;
        public static final int exposure_button=0x7f0800fa;
        public static final int fb_Layout=0x7f0800fb;
        public static final int fb_icon=0x7f0800fc;
        public static final int fb_label=0x7f0800fd;
        public static final int fb_sub_label=0x7f0800fe;
        public static final int fill=0x7f0800ff;
        public static final int fill_horizontal=0x7f080100;
        public static final int fill_vertical=0x7f080101;
        public static final int flagged=0x7f080102;
        public static final int font_monospace=0x7f080103;
        public static final int font_radio_group=0x7f080104;
        public static final int font_sans=0x7f080105;
        public static final int font_serif=0x7f080106;
        public static final int forever=0x7f080107;
        public static final int fragment_layout=0x7f080108;
        public static final int from=0x7f080109;
        public static final int gallery_Item=0x7f08010a;
        public static final int gmail_id_layout=0x7f08010b;
        public static final int gmail_password=0x7f08010c;
        public static final int gmail_spinner_layout=0x7f08010d;
        public static final int guideLayout=0x7f08010e;
        public static final int guideWebView=0x7f08010f;
        public static final int hdr_button=0x7f080110;
        public static final int height_edittext=0x7f080111;
        public static final int horizontalScrollView=0x7f080112;
        public static final int horizontal_button=0x7f080113;
        public static final int horizontal_divider=0x7f080114;
        public static final int ibSetting=0x7f080115;
        public static final int icon=0x7f080116;
        public static final int iconBookmark=0x7f080117;
        public static final int icon_add_bookmark=0x7f080118;
        public static final int icon_group=0x7f080119;
        public static final int image=0x7f08011a;
        public static final int image_part=0x7f08011b;
        public static final int image_view_no_document=0x7f08011c;
        public static final int imap=0x7f08011d;
        public static final int imap_autodetect_namespace=0x7f08011e;
        public static final int imap_folder_setup_section=0x7f08011f;
        public static final int imap_path_prefix=0x7f080120;
        public static final int imap_path_prefix_section=0x7f080121;
        public static final int imgGalleryAlbum=0x7f080122;
        public static final int img_view=0x7f080123;
        public static final int imgview=0x7f080124;
        public static final int info=0x7f080125;
        public static final int ip_edit=0x7f080126;
        public static final int ip_view=0x7f080127;
        public static final int italic=0x7f080128;
        public static final int ivArrow=0x7f080129;
        public static final int ivBack=0x7f08012a;
        public static final int ivColor=0x7f08012b;
        public static final int ivCopies=0x7f08012c;
        public static final int ivCopiesTab=0x7f08012d;
        public static final int ivDeviceIcon=0x7f08012e;
        public static final int ivDevicePhoto=0x7f08012f;
        public static final int ivDivider1=0x7f080130;
        public static final int ivDivider2=0x7f080131;
        public static final int ivDivider3=0x7f080132;
        public static final int ivFavorite=0x7f080133;
        public static final int ivImage=0x7f080134;
        public static final int ivNup=0x7f080135;
        public static final int ivNupTab=0x7f080136;
        public static final int ivScale=0x7f080137;
        public static final int ivScaleTab=0x7f080138;
        public static final int ivSize=0x7f080139;
        public static final int ivSizeTab=0x7f08013a;
        public static final int ivTitleImage=0x7f08013b;
        public static final int ivUserImage=0x7f08013c;
        public static final int iv_OptionImg=0x7f08013d;
        public static final int iv_drawer=0x7f08013e;
        public static final int iv_fileImg=0x7f08013f;
        public static final int iv_imageview=0x7f080140;
        public static final int joblist_bg=0x7f080141;
        public static final int label_date=0x7f080142;
        public static final int label_date_checkbox=0x7f080143;
        public static final int label_text=0x7f080144;
        public static final int launch_screen_dialog_checkbox=0x7f080145;
        public static final int launch_screen_dialog_checkbox_text=0x7f080146;
        public static final int launch_screen_dialog_message=0x7f080147;
        public static final int launch_screen_layout=0x7f080148;
        public static final int layoutAlbumName=0x7f080149;
        public static final int layoutColorFavorite=0x7f08014a;
        public static final int layoutCopies=0x7f08014b;
        public static final int layoutCount=0x7f08014c;
        public static final int layoutDeviceName=0x7f08014d;
        public static final int layoutDevicePhoto=0x7f08014e;
        public static final int layoutFaxNumber=0x7f08014f;
        public static final int layoutFaxNumberView=0x7f080150;
        public static final int layoutNoImage=0x7f080151;
        public static final int layoutNup=0x7f080152;
        public static final int layoutPhoto=0x7f080153;
        public static final int layoutScale=0x7f080154;
        public static final int layoutSetting=0x7f080155;
        public static final int layoutSize=0x7f080156;
        public static final int layoutSpinner=0x7f080157;
        public static final int layoutUserInfo=0x7f080158;
        public static final int layout_confidentialprint=0x7f080159;
        public static final int layout_editor_page=0x7f08015a;
        public static final int layout_fax_number=0x7f08015b;
        public static final int layout_list_device=0x7f08015c;
        public static final int layout_media_size=0x7f08015d;
        public static final int layout_no_images=0x7f08015e;
        public static final int layout_root=0x7f08015f;
        public static final int layout_secuthru=0x7f080160;
        public static final int layout_selected=0x7f080161;
        public static final int layout_size_scaling=0x7f080162;
        public static final int lblListHeader=0x7f080163;
        public static final int lblistLayout=0x7f080164;
        public static final int left=0x7f080165;
        public static final int leftSpacer=0x7f080166;
        public static final int left_button=0x7f080167;
        public static final int left_drawer=0x7f080168;
        public static final int line=0x7f080169;
        public static final int line1=0x7f08016a;
        public static final int line3=0x7f08016b;
        public static final int lineCopies=0x7f08016c;
        public static final int lineRotate=0x7f08016d;
        public static final int linearLayout=0x7f08016e;
        public static final int linearLayout1=0x7f08016f;
        public static final int list=0x7f080170;
        public static final int listView=0x7f080171;
        public static final int listViewer=0x7f080172;
        public static final int list_devices_title=0x7f080173;
        public static final int llImageCellBg=0x7f080174;
        public static final int loading_content_textview=0x7f080175;
        public static final int login_progressbar=0x7f080176;
        public static final int lvInformation=0x7f080177;
        public static final int lv_icon_more=0x7f080178;
        public static final int lv_legal_information=0x7f080179;
        public static final int mailLayout=0x7f08017a;
        public static final int mailWebView=0x7f08017b;
        public static final int mail_folder_spinner=0x7f08017c;
        public static final int main_text=0x7f08017d;
        public static final int manual_button=0x7f08017e;
        public static final int media_actions=0x7f08017f;
        public static final int menuPanel=0x7f080180;
        public static final int menu_action_bar_title=0x7f080181;
        public static final int menu_action_bar_title_layout=0x7f080182;
        public static final int menu_action_del=0x7f080183;
        public static final int menu_add=0x7f080184;
        public static final int menu_copy=0x7f080185;
        public static final int menu_crop=0x7f080186;
        public static final int menu_del=0x7f080187;
        public static final int menu_delete=0x7f080188;
        public static final int menu_image_btn=0x7f080189;
        public static final int menu_info_btn=0x7f08018a;
        public static final int menu_label=0x7f08018b;
        public static final int menu_logout=0x7f08018c;
        public static final int menu_ok=0x7f08018d;
        public static final int menu_option=0x7f08018e;
        public static final int menu_preview=0x7f08018f;
        public static final int menu_print=0x7f080190;
        public static final int menu_refresh=0x7f080191;
        public static final int menu_refresh_progress=0x7f080192;
        public static final int menu_rotate=0x7f080193;
        public static final int menu_scan=0x7f080194;
        public static final int menu_search=0x7f080195;
        public static final int menu_search_edit_text=0x7f080196;
        public static final int menu_selected_printer=0x7f080197;
        public static final int menu_selected_scanner=0x7f080198;
        public static final int menu_setting=0x7f080199;
        public static final int menu_settings=0x7f08019a;
        public static final int menu_status=0x7f08019b;
        public static final int message=0x7f08019c;
        public static final int message_list_progress=0x7f08019d;
        public static final int message_textview=0x7f08019e;
        public static final int metrics_spinner=0x7f08019f;
        public static final int mosaic_seekbar_container=0x7f0801a0;
        public static final int mpp_paper_size_list=0x7f0801a1;
        public static final int mpp_vertical_divider=0x7f0801a2;
        public static final int msp_auth_panel_password_field=0x7f0801a3;
        public static final int msp_auth_panel_user_field=0x7f0801a4;
        public static final int msp_deviceinfo_details_content=0x7f0801a5;
        public static final int msp_deviceinfo_details_item_key=0x7f0801a6;
        public static final int msp_deviceinfo_details_item_value=0x7f0801a7;
        public static final int msp_deviceinfo_details_view=0x7f0801a8;
        public static final int msp_deviceinfo_header_title=0x7f0801a9;
        public static final int msp_deviceinfo_status_hardware_address=0x7f0801aa;
        public static final int msp_deviceinfo_status_message_icon=0x7f0801ab;
        public static final int msp_deviceinfo_status_message_item=0x7f0801ac;
        public static final int msp_deviceinfo_status_message_text=0x7f0801ad;
        public static final int msp_deviceinfo_status_message_view=0x7f0801ae;
        public static final int msp_deviceinfo_status_model_name=0x7f0801af;
        public static final int msp_deviceinfo_status_printer_image=0x7f0801b0;
        public static final int msp_deviceinfo_status_status_icon=0x7f0801b1;
        public static final int msp_deviceinfo_status_toner_c=0x7f0801b2;
        public static final int msp_deviceinfo_status_toner_k=0x7f0801b3;
        public static final int msp_deviceinfo_status_toner_m=0x7f0801b4;
        public static final int msp_deviceinfo_status_toner_y=0x7f0801b5;
        public static final int msp_deviceinfo_status_toners=0x7f0801b6;
        public static final int msp_deviceinfo_status_view=0x7f0801b7;
        public static final int msp_deviceinfo_supplies_button_buy_online=0x7f0801b8;
        public static final int msp_deviceinfo_supplies_toners=0x7f0801b9;
        public static final int msp_deviceinfo_supplies_toners_header=0x7f0801ba;
        public static final int msp_deviceinfo_supplies_view=0x7f0801bb;
        public static final int msp_deviceinfo_tonerlevel=0x7f0801bc;
        public static final int msp_deviceinfo_tonerlevel_alert_icon=0x7f0801bd;
        public static final int msp_deviceinfo_tonerlevel_icon=0x7f0801be;
        public static final int msp_deviceinfo_tonerlevel_mask=0x7f0801bf;
        public static final int msp_deviceinfo_tonerlevel_name=0x7f0801c0;
        public static final int msp_deviceinfo_tonerlevel_percent=0x7f0801c1;
        public static final int msp_frame=0x7f0801c2;
        public static final int msp_home_device_info_and_reports_list=0x7f0801c3;
        public static final int msp_version_copyright=0x7f0801c4;
        public static final int msp_version_copyright_btn=0x7f0801c5;
        public static final int msp_version_image=0x7f0801c6;
        public static final int msp_version_text=0x7f0801c7;
        public static final int myprogress=0x7f0801c8;
        public static final int nameTextView=0x7f0801c9;
        public static final int negative_button=0x7f0801ca;
        public static final int next=0x7f0801cb;
        public static final int nfc_connection_image=0x7f0801cc;
        public static final int nfc_dialog_cancel_button=0x7f0801cd;
        public static final int nfc_dialog_image=0x7f0801ce;
        public static final int nfc_dialog_image_layout=0x7f0801cf;
        public static final int nfc_dialog_pin_image=0x7f0801d0;
        public static final int nfc_dialog_pin_layout=0x7f0801d1;
        public static final int nfc_dialog_pin_msg=0x7f0801d2;
        public static final int nfc_dialog_pin_text=0x7f0801d3;
        public static final int nfc_dialog_retry_button=0x7f0801d4;
        public static final int nfc_dialog_sub_text=0x7f0801d5;
        public static final int nfc_dialog_text=0x7f0801d6;
        public static final int nfc_guide_button_close=0x7f0801d7;
        public static final int nfc_guide_checkbox=0x7f0801d8;
        public static final int nfc_guide_image=0x7f0801d9;
        public static final int nfc_guide_message=0x7f0801da;
        public static final int nfc_guide_title=0x7f0801db;
        public static final int no_preview_available_view=0x7f0801dc;
        public static final int noise_reduction_button=0x7f0801dd;
        public static final int none=0x7f0801de;
        public static final int normal=0x7f0801df;
        public static final int notification_background=0x7f0801e0;
        public static final int notification_main_column=0x7f0801e1;
        public static final int notification_main_column_container=0x7f0801e2;
        public static final int nup_1_button=0x7f0801e3;
        public static final int nup_2_button=0x7f0801e4;
        public static final int nup_4_button=0x7f0801e5;
        public static final int off=0x7f0801e6;
        public static final int okButton=0x7f0801e7;
        public static final int ok_button=0x7f0801e8;
        public static final int on=0x7f0801e9;
        public static final int onTouch=0x7f0801ea;
        public static final int option_add_device_manually=0x7f0801eb;
        public static final int option_layout_01=0x7f0801ec;
        public static final int option_layout_02=0x7f0801ed;
        public static final int option_layout_03=0x7f0801ee;
        public static final int option_layout_04=0x7f0801ef;
        public static final int option_layout_05=0x7f0801f0;
        public static final int option_layout_06=0x7f0801f1;
        public static final int option_layout_07=0x7f0801f2;
        public static final int option_snmp_settings=0x7f0801f3;
        public static final int pageText=0x7f0801f4;
        public static final int page_counter=0x7f0801f5;
        public static final int pager=0x7f0801f6;
        public static final int passwordText=0x7f0801f7;
        public static final int password_edit=0x7f0801f8;
        public static final int password_text=0x7f0801f9;
        public static final int pdf_checkBox=0x7f0801fa;
        public static final int pdf_image=0x7f0801fb;
        public static final int pdf_layout=0x7f0801fc;
        public static final int pdf_text=0x7f0801fd;
        public static final int photoList=0x7f0801fe;
        public static final int photo_edit_button=0x7f0801ff;
        public static final int photo_view=0x7f080200;
        public static final int pop=0x7f080201;
        public static final int port_edit=0x7f080202;
        public static final int port_view=0x7f080203;
        public static final int positive_button=0x7f080204;
        public static final int ppt_checkBox=0x7f080205;
        public static final int ppt_image=0x7f080206;
        public static final int ppt_layout=0x7f080207;
        public static final int ppt_text=0x7f080208;
        public static final int pref_add_device_title=0x7f080209;
        public static final int pref_btn_divider=0x7f08020a;
        public static final int pref_btn_layout=0x7f08020b;
        public static final int pref_cancel=0x7f08020c;
        public static final int pref_ok=0x7f08020d;
        public static final int pref_scrool_layout=0x7f08020e;
        public static final int pref_secuthru_title=0x7f08020f;
        public static final int preferred_color_button=0x7f080210;
        public static final int preferred_color_seekbars_container=0x7f080211;
        public static final int previewCheckBox=0x7f080212;
        public static final int previewFrameLayout=0x7f080213;
        public static final int previewImage=0x7f080214;
        public static final int previewTextView=0x7f080215;
        public static final int previewTopToolbar=0x7f080216;
        public static final int preview_area=0x7f080217;
        public static final int preview_item_image=0x7f080218;
        public static final int preview_item_page_number=0x7f080219;
        public static final int preview_layout=0x7f08021a;
        public static final int preview_progress_view=0x7f08021b;
        public static final int preview_thumbnail_container=0x7f08021c;
        public static final int preview_thumbnail_panel=0x7f08021d;
        public static final int print_button=0x7f08021e;
        public static final int print_item_list_area=0x7f08021f;
        public static final int print_item_select_list=0x7f080220;
        public static final int print_item_selectall_checkbox=0x7f080221;
        public static final int print_preview_item_frame=0x7f080222;
        public static final int printerInfoLayout=0x7f080223;
        public static final int printerModelName_view=0x7f080224;
        public static final int printerName_view=0x7f080225;
        public static final int printer_List=0x7f080226;
        public static final int printer_url_edit=0x7f080227;
        public static final int printer_url_view=0x7f080228;
        public static final int progress=0x7f080229;
        public static final int progressBar=0x7f08022a;
        public static final int progressBar1=0x7f08022b;
        public static final int progressBar2=0x7f08022c;
        public static final int progress_bar=0x7f08022d;
        public static final int quick_settings_button_image=0x7f08022e;
        public static final int quick_settings_button_name=0x7f08022f;
        public static final int quick_settings_color=0x7f080230;
        public static final int quick_settings_container=0x7f080231;
        public static final int quick_settings_copies=0x7f080232;
        public static final int quick_settings_dropdown_icon=0x7f080233;
        public static final int quick_settings_fit=0x7f080234;
        public static final int quick_settings_fragment_container=0x7f080235;
        public static final int quick_settings_layout=0x7f080236;
        public static final int quick_settings_orientation=0x7f080237;
        public static final int quick_settings_paper_size=0x7f080238;
        public static final int radioGroup1=0x7f080239;
        public static final int radiogroup=0x7f08023a;
        public static final int real_size_button=0x7f08023b;
        public static final int realtabcontent=0x7f08023c;
        public static final int red_eye_button=0x7f08023d;
        public static final int reset_button=0x7f08023e;
        public static final int right=0x7f08023f;
        public static final int rightSpacer=0x7f080240;
        public static final int right_button=0x7f080241;
        public static final int right_icon=0x7f080242;
        public static final int right_side=0x7f080243;
        public static final int rotate_button=0x7f080244;
        public static final int rotate_grid_view=0x7f080245;
        public static final int row_layout=0x7f080246;
        public static final int saturation_button=0x7f080247;
        public static final int saturation_seekbar_container=0x7f080248;
        public static final int savedlist_Item=0x7f080249;
        public static final int savedlist_kind_item_image=0x7f08024a;
        public static final int savedlist_label=0x7f08024b;
        public static final int savedlist_view_item_checkbox=0x7f08024c;
        public static final int savedlist_view_item_image=0x7f08024d;
        public static final int savedlist_view_item_progress=0x7f08024e;
        public static final int scrollView=0x7f08024f;
        public static final int searchBar=0x7f080250;
        public static final int search_text=0x7f080251;
        public static final int seekbar=0x7f080252;
        public static final int seekbar_blue=0x7f080253;
        public static final int seekbar_container=0x7f080254;
        public static final int seekbar_grass=0x7f080255;
        public static final int seekbar_green=0x7f080256;
        public static final int seekbar_red=0x7f080257;
        public static final int seekbar_skin=0x7f080258;
        public static final int seekbar_sky=0x7f080259;
        public static final int seekbar_value=0x7f08025a;
        public static final int selectAll=0x7f08025b;
        public static final int select_the_image_text=0x7f08025c;
        public static final int selectorGridView=0x7f08025d;
        public static final int selectorLayout=0x7f08025e;
        public static final int separator=0x7f08025f;
        public static final int sharpness_button=0x7f080260;
        public static final int sivPress=0x7f080261;
        public static final int size_part=0x7f080262;
        public static final int sort_by_date=0x7f080263;
        public static final int sort_by_document_type=0x7f080264;
        public static final int sort_by_title=0x7f080265;
        public static final int spSpinner=0x7f080266;
        public static final int spinnerLayout=0x7f080267;
        public static final int spinnerSelection=0x7f080268;
        public static final int start=0x7f080269;
        public static final int status=0x7f08026a;
        public static final int status_bar_latest_event_content=0x7f08026b;
        public static final int status_text=0x7f08026c;
        public static final int subject=0x7f08026d;
        public static final int subscribed_folders_only=0x7f08026e;
        public static final int tag_transition_group=0x7f08026f;
        public static final int text=0x7f080270;
        public static final int text1=0x7f080271;
        public static final int text2=0x7f080272;
        public static final int textProgress=0x7f080273;
        public static final int textView1=0x7f080274;
        public static final int text_1=0x7f080275;
        public static final int text_2=0x7f080276;
        public static final int text_font=0x7f080277;
        public static final int text_layout=0x7f080278;
        public static final int text_part=0x7f080279;
        public static final int text_size_big=0x7f08027a;
        public static final int text_size_normal=0x7f08027b;
        public static final int text_size_radio_group=0x7f08027c;
        public static final int text_size_small=0x7f08027d;
        public static final int text_view_no_document=0x7f08027e;
        public static final int textviewForNumberOfSelectedTiles=0x7f08027f;
        public static final int textviewForNumberOfTiles = 0x7f080280;
        public static final int thumbnail_Item = 0x7f080281;
        public static final int thumbnail_check_all_checkbox = 0x7f080282;
        public static final int thumbnail_checkbox = 0x7f080283;
        public static final int thumbnail_image = 0x7f080284;
        public static final int thumbnail_progress_bar = 0x7f080285;
        public static final int thumbnail_selected_frame_view = 0x7f080286;
        public static final int thumbnail_view_item_checkbox = 0x7f080287;
        public static final int thumbnail_view_item_image = 0x7f080288;
        public static final int thumbnail_view_item_image_empty = 0x7f080289;
        public static final int thumbnail_view_item_progress = 0x7f08028a;
        public static final int thumbnail_view_item_seq = 0x7f08028b;
        public static final int time = 0x7f08028c;
        public static final int title = 0x7f08028d;
        public static final int titleLayout = 0x7f08028e;
        public static final int title_template = 0x7f08028f;
        public static final int titles = 0x7f080290;
        public static final int top = 0x7f080291;
        public static final int topToolBar = 0x7f080292;
        public static final int top_buttons_container = 0x7f080293;
        public static final int top_buttons_container_landscape = 0x7f080294;
        public static final int top_horizontal_divider = 0x7f080295;
        public static final int tvAlbumName = 0x7f080296;
        public static final int tvCopies = 0x7f080297;
        public static final int tvCount = 0x7f080298;
        public static final int tvDeviceName = 0x7f080299;
        public static final int tvFaxAddressCount = 0x7f08029a;
        public static final int tvInputFaxNumber = 0x7f08029b;
        public static final int tvLocation = 0x7f08029c;
        public static final int tvName = 0x7f08029d;
        public static final int tvNup = 0x7f08029e;
        public static final int tvScale = 0x7f08029f;
        public static final int tvSize = 0x7f0802a0;
        public static final int tvTitle = 0x7f0802a1;
        public static final int tvUserEmail = 0x7f0802a2;
        public static final int tvUserName = 0x7f0802a3;
        public static final int tv_DirectoryName = 0x7f0802a4;
        public static final int tv_FileDate = 0x7f0802a5;
        public static final int tv_FileName = 0x7f0802a6;
        public static final int tv_FileSize = 0x7f0802a7;
        public static final int tv_OptionName = 0x7f0802a8;
        public static final int tv_filename = 0x7f0802a9;
        public static final int tv_foldername = 0x7f0802aa;
        public static final int tv_media_size = 0x7f0802ab;
        public static final int tv_privacy_policy = 0x7f0802ac;
        public static final int tv_size_scaling = 0x7f0802ad;
        public static final int tv_sub_option_title = 0x7f0802ae;
        public static final int tv_terms_and_conditions = 0x7f0802af;
        public static final int tvsub = 0x7f0802b0;
        public static final int txtAlbumName = 0x7f0802b1;
        public static final int txtAndRefresh = 0x7f0802b2;
        public static final int txtBookmarkName = 0x7f0802b3;
        public static final int txtBookmarkURL = 0x7f0802b4;
        public static final int txtClone = 0x7f0802b5;
        public static final int txtConnectionType = 0x7f0802b6;
        public static final int txtJobTitle = 0x7f0802b7;
        public static final int txtPassword = 0x7f0802b8;
        public static final int txtPrinterHost = 0x7f0802b9;
        public static final int txtPrinterIP = 0x7f0802ba;
        public static final int txtPrinterName = 0x7f0802bb;
        public static final int txtPrinterSetupTxt = 0x7f0802bc;
        public static final int txtSearch = 0x7f0802bd;
        public static final int txtSelectedModelName = 0x7f0802be;
        public static final int txtSelectedModelOutputPortInfo = 0x7f0802bf;
        public static final int txtStatus = 0x7f0802c0;
        public static final int txtUserID = 0x7f0802c1;
        public static final int txt_Title = 0x7f0802c2;
        public static final int txt_checkBox = 0x7f0802c3;
        public static final int txt_documents = 0x7f0802c4;
        public static final int txt_image = 0x7f0802c5;
        public static final int txt_layout = 0x7f0802c6;
        public static final int txt_text = 0x7f0802c7;
        public static final int typeTextView = 0x7f0802c8;
        public static final int unselectAll = 0x7f0802c9;
        public static final int userinfo = 0x7f0802ca;
        public static final int vertical_button = 0x7f0802cb;
        public static final int vertical_divider = 0x7f0802cc;
        public static final int viewBottomLine = 0x7f0802cd;
        public static final int viewLine = 0x7f0802ce;
        public static final int viewTopLine = 0x7f0802cf;
        public static final int web = 0x7f0802d0;
        public static final int web_print_layout = 0x7f0802d1;
        public static final int web_troubleshooting_checkbox = 0x7f0802d2;
        public static final int webdav_advanced_header = 0x7f0802d3;
        public static final int webdav_auth_path = 0x7f0802d4;
        public static final int webdav_auth_path_section = 0x7f0802d5;
        public static final int webdav_mailbox_alias_section = 0x7f0802d6;
        public static final int webdav_mailbox_path = 0x7f0802d7;
        public static final int webdav_owa_path_section = 0x7f0802d8;
        public static final int webdav_path_prefix = 0x7f0802d9;
        public static final int webview = 0x7f0802da;
        public static final int widget28 = 0x7f0802db;
        public static final int widget33 = 0x7f0802dc;
        public static final int widget34 = 0x7f0802dd;
        public static final int width_edittext = 0x7f0802de;
        public static final int xls_checkBox = 0x7f0802df;
        public static final int xls_image = 0x7f0802e0;
        public static final int xls_layout = 0x7f0802e1;
        public static final int xls_text = 0x7f0802e2;
    }

    public static final class layout {
        public static final int about_alertdialog = 0x7f0a0000;
        public static final int account_setup_account_type = 0x7f0a0001;
        public static final int account_setup_check = 0x7f0a0002;
        public static final int account_setup_incoming = 0x7f0a0003;
        public static final int action_bar_spinner_dropdown_item = 0x7f0a0004;
        public static final int actionbar_image_editor = 0x7f0a0005;
        public static final int activity_agreement = 0x7f0a0006;
        public static final int activity_policy_from_web = 0x7f0a0007;
        public static final int advanced_layout_down = 0x7f0a0008;
        public static final int advanced_layout_up = 0x7f0a0009;
        public static final int album_item = 0x7f0a000a;
        public static final int alert_dialog_message = 0x7f0a000b;
        public static final int alert_dialog_password_entry = 0x7f0a000c;
        public static final int alert_dialog_title = 0x7f0a000d;
        public static final int alertdialog_custom = 0x7f0a000e;
        public static final int bookmark = 0x7f0a000f;
        public static final int bookmark_add_item = 0x7f0a0010;
        public static final int bookmark_listitem = 0x7f0a0011;
        public static final int bottom_device_bar = 0x7f0a0012;
        public static final int brower_activity = 0x7f0a0013;
        public static final int brower_activity_button_list = 0x7f0a0014;
        public static final int brower_activity_button_up = 0x7f0a0015;
        public static final int brower_activity_row = 0x7f0a0016;
        public static final int btn_radio = 0x7f0a0017;
        public static final int camera_backup_fragment = 0x7f0a0018;
        public static final int collapsible_edittext = 0x7f0a0019;
        public static final int crop_image_view = 0x7f0a001a;
        public static final int cropimage = 0x7f0a001b;
        public static final int custom_device_name_layout = 0x7f0a001c;
        public static final int custom_dialog = 0x7f0a001d;
        public static final int custom_image_button_layout = 0x7f0a001e;
        public static final int custom_info_button_layout = 0x7f0a001f;
        public static final int custom_list_preference = 0x7f0a0020;
        public static final int custom_spinner = 0x7f0a0021;
        public static final int device_sub_title = 0x7f0a0022;
        public static final int dialog_add_bookmark = 0x7f0a0023;
        public static final int dialog_cloning = 0x7f0a0024;
        public static final int dialog_confirm_action = 0x7f0a0025;
        public static final int dialog_image_layout = 0x7f0a0026;
        public static final int dialog_internet_connection_usage = 0x7f0a0027;
        public static final int dialog_job_monitor = 0x7f0a0028;
        public static final int dialog_label = 0x7f0a0029;
        public static final int dialog_launch_screen = 0x7f0a002a;
        public static final int dialog_option_copies = 0x7f0a002b;
        public static final int dialog_page_range = 0x7f0a002c;
        public static final int dialog_rowlist = 0x7f0a002d;
        public static final int dialog_snmp_setting = 0x7f0a002e;
        public static final int dialog_wifi_direct_info = 0x7f0a002f;
        public static final int doc_file_filter = 0x7f0a0030;
        public static final int doc_file_search = 0x7f0a0031;
        public static final int doc_file_search_directory = 0x7f0a0032;
        public static final int doc_file_search_empty = 0x7f0a0033;
        public static final int doc_file_search_rowlist = 0x7f0a0034;
        public static final int doc_file_sorting = 0x7f0a0035;
        public static final int editors_actionbar_layout = 0x7f0a0036;
        public static final int editors_color_layout = 0x7f0a0037;
        public static final int editors_color_seekbars = 0x7f0a0038;
        public static final int editors_color_simple_seekbar = 0x7f0a0039;
        public static final int editors_crop_layout = 0x7f0a003a;
        public static final int editors_effects_layout = 0x7f0a003b;
        public static final int editors_enhance_layout = 0x7f0a003c;
        public static final int editors_image_with_seekbar_value = 0x7f0a003d;
        public static final int editors_noise_layout = 0x7f0a003e;
        public static final int editors_preferred_seekbars = 0x7f0a003f;
        public static final int editors_progress_bar = 0x7f0a0040;
        public static final int editors_real_size_layout = 0x7f0a0041;
        public static final int editors_real_size_metrics_list_popup = 0x7f0a0042;
        public static final int editors_redeye_layout = 0x7f0a0043;
        public static final int editors_rotate_layout = 0x7f0a0044;
        public static final int file_picker = 0x7f0a0045;
        public static final int file_picker_list_item = 0x7f0a0046;
        public static final int fragment_facebook = 0x7f0a0047;
        public static final int fragment_homesettings = 0x7f0a0048;
        public static final int fragment_layout = 0x7f0a0049;
        public static final int fragment_list = 0x7f0a004a;
        public static final int fragment_printsettings = 0x7f0a004b;
        public static final int fragment_scansettings = 0x7f0a004c;
        public static final int gallery_thumbnail_view_item = 0x7f0a004d;
        public static final int gcpdevice_rowlist = 0x7f0a004e;
        public static final int horizontal_delimiter = 0x7f0a004f;
        public static final int image_cell = 0x7f0a0050;
        public static final int image_gallery = 0x7f0a0051;
        public static final int image_gallery_new = 0x7f0a0052;
        public static final int include_cancel_ok_dialog_buttons = 0x7f0a0053;
        public static final int include_centered_seekbar = 0x7f0a0054;
        public static final int include_dropdown_button = 0x7f0a0055;
        public static final int include_fax_number_layer = 0x7f0a0056;
        public static final int include_horizontal_divider = 0x7f0a0057;
        public static final int include_loading_popup = 0x7f0a0058;
        public static final int include_quick_setting = 0x7f0a0059;
        public static final int include_underbar_layout = 0x7f0a005a;
        public static final int include_underbar_layout_ok_cancel = 0x7f0a005b;
        public static final int include_underbar_layout_preivew = 0x7f0a005c;
        public static final int include_underbar_layout_print = 0x7f0a005d;
        public static final int include_underbar_layout_spinner = 0x7f0a005e;
        public static final int include_vertical_divider = 0x7f0a005f;
        public static final int information_list_item = 0x7f0a0060;
        public static final int intro_activity = 0x7f0a0061;
        public static final int ipp_config = 0x7f0a0062;
        public static final int ipp_devices = 0x7f0a0063;
        public static final int job_manager = 0x7f0a0064;
        public static final int job_manager_item = 0x7f0a0065;
        public static final int launch_screen = 0x7f0a0066;
        public static final int linear_layout = 0x7f0a0067;
        public static final int list_devices = 0x7f0a0068;
        public static final int list_devices_rowlist = 0x7f0a0069;
        public static final int list_devices_rowlist_title = 0x7f0a006a;
        public static final int list_fragment_item = 0x7f0a006b;
        public static final int mail_activity = 0x7f0a006c;
        public static final int mail_html_layout = 0x7f0a006d;
        public static final int mail_list_activity = 0x7f0a006e;
        public static final int mail_list_fragment = 0x7f0a006f;
        public static final int mail_list_fragment_item = 0x7f0a0070;
        public static final int mail_list_view = 0x7f0a0071;
        public static final int main = 0x7f0a0072;
        public static final int main_home = 0x7f0a0073;
        public static final int main_information = 0x7f0a0074;
        public static final int main_more = 0x7f0a0075;
        public static final int main_print = 0x7f0a0076;
        public static final int main_smart_panel = 0x7f0a0077;
        public static final int manual_printer = 0x7f0a0078;
        public static final int menu_bookmark = 0x7f0a0079;
        public static final int menu_common = 0x7f0a007a;
        public static final int menu_document = 0x7f0a007b;
        public static final int menu_job_manager = 0x7f0a007c;
        public static final int menu_mail = 0x7f0a007d;
        public static final int menu_option = 0x7f0a007e;
        public static final int menu_preview = 0x7f0a007f;
        public static final int menu_print = 0x7f0a0080;
        public static final int menu_saved_list = 0x7f0a0081;
        public static final int menu_select_device = 0x7f0a0082;
        public static final int menu_sns = 0x7f0a0083;
        public static final int message_list_item = 0x7f0a0084;
        public static final int message_list_item_footer = 0x7f0a0085;
        public static final int more_legal_information = 0x7f0a0086;
        public static final int mpp_dropdown_list_item = 0x7f0a0087;
        public static final int msp_activity_framed = 0x7f0a0088;
        public static final int msp_deviceinfo_buy_view = 0x7f0a0089;
        public static final int msp_deviceinfo_details_item = 0x7f0a008a;
        public static final int msp_deviceinfo_details_view = 0x7f0a008b;
        public static final int msp_deviceinfo_divider = 0x7f0a008c;
        public static final int msp_deviceinfo_divider_vertical = 0x7f0a008d;
        public static final int msp_deviceinfo_fragment = 0x7f0a008e;
        public static final int msp_deviceinfo_header = 0x7f0a008f;
        public static final int msp_deviceinfo_status_message_view = 0x7f0a0090;
        public static final int msp_deviceinfo_status_printer = 0x7f0a0091;
        public static final int msp_deviceinfo_status_toner = 0x7f0a0092;
        public static final int msp_deviceinfo_status_toner_list = 0x7f0a0093;
        public static final int msp_deviceinfo_status_view = 0x7f0a0094;
        public static final int msp_deviceinfo_supplies_toner = 0x7f0a0095;
        public static final int msp_deviceinfo_supplies_view = 0x7f0a0096;
        public static final int msp_deviceinfo_tonerlevel = 0x7f0a0097;
        public static final int msp_home_auth_panel = 0x7f0a0098;
        public static final int msp_presettings_fragment = 0x7f0a0099;
        public static final int msp_printer_registration_fragment_layout = 0x7f0a009a;
        public static final int msp_simple_actionbar = 0x7f0a009b;
        public static final int msp_usage_agreement = 0x7f0a009c;
        public static final int msp_version = 0x7f0a009d;
        public static final int msp_white_actionbar = 0x7f0a009e;
        public static final int navigation_group_item = 0x7f0a009f;
        public static final int navigation_list_item = 0x7f0a00a0;
        public static final int navigation_userinfo_item = 0x7f0a00a1;
        public static final int nfc_custom_dialog = 0x7f0a00a2;
        public static final int nfc_guide_activity = 0x7f0a00a3;
        public static final int notification_action = 0x7f0a00a4;
        public static final int notification_action_tombstone = 0x7f0a00a5;
        public static final int notification_media_action = 0x7f0a00a6;
        public static final int notification_media_cancel_action = 0x7f0a00a7;
        public static final int notification_template_big_media = 0x7f0a00a8;
        public static final int notification_template_big_media_custom = 0x7f0a00a9;
        public static final int notification_template_big_media_narrow = 0x7f0a00aa;
        public static final int notification_template_big_media_narrow_custom = 0x7f0a00ab;
        public static final int notification_template_custom_big = 0x7f0a00ac;
        public static final int notification_template_icon_group = 0x7f0a00ad;
        public static final int notification_template_lines_media = 0x7f0a00ae;
        public static final int notification_template_media = 0x7f0a00af;
        public static final int notification_template_media_custom = 0x7f0a00b0;
        public static final int notification_template_part_chronometer = 0x7f0a00b1;
        public static final int notification_template_part_time = 0x7f0a00b2;
        public static final int number_sub_title = 0x7f0a00b3;
        public static final int option_preference_layout = 0x7f0a00b4;
        public static final int option_print_sub_title = 0x7f0a00b5;
        public static final int option_sub_advanced_title = 0x7f0a00b6;
        public static final int option_sub_title = 0x7f0a00b7;
        public static final int pageselector = 0x7f0a00b8;
        public static final int photo_editor_layout = 0x7f0a00b9;
        public static final int photoprint_actionbar_preview = 0x7f0a00ba;
        public static final int photoprint_activity_image_preview = 0x7f0a00bb;
        public static final int photoprint_collage_cell_layout = 0x7f0a00bc;
        public static final int photoprint_collage_empty = 0x7f0a00bd;
        public static final int photoprint_collage_horizontal_long_x1_square_x2_layout = 0x7f0a00be;
        public static final int photoprint_collage_horizontal_long_x2_layout = 0x7f0a00bf;
        public static final int photoprint_collage_horizontal_long_x2_square_x3_layout = 0x7f0a00c0;
        public static final int photoprint_collage_square_x1_layout = 0x7f0a00c1;
        public static final int photoprint_collage_square_x4_layout = 0x7f0a00c2;
        public static final int photoprint_collage_square_x9_layout = 0x7f0a00c3;
        public static final int photoprint_collage_vertical_long_x2_layout = 0x7f0a00c4;
        public static final int photoprint_collage_vertical_long_x3_layout = 0x7f0a00c5;
        public static final int photoprint_collage_vertical_long_x6_layout = 0x7f0a00c6;
        public static final int photoprint_collage_vertical_long_x7_layout = 0x7f0a00c7;
        public static final int photoprint_collage_vertical_long_x8_layout = 0x7f0a00c8;
        public static final int photoprint_include_no_preview_available = 0x7f0a00c9;
        public static final int photoprint_include_thumbnail_panel = 0x7f0a00ca;
        public static final int photoprint_preview_color_list_popup = 0x7f0a00cb;
        public static final int photoprint_preview_copies_popup = 0x7f0a00cc;
        public static final int photoprint_preview_fit_list_popup = 0x7f0a00cd;
        public static final int photoprint_preview_layout_grid_popup = 0x7f0a00ce;
        public static final int photoprint_preview_page_fragment = 0x7f0a00cf;
        public static final int photoprint_preview_paper_size_list_popup = 0x7f0a00d0;
        public static final int photoprint_preview_quick_settings_fragment = 0x7f0a00d1;
        public static final int photoprint_view_preview_thumbnail = 0x7f0a00d2;
        public static final int popupmenu_bar = 0x7f0a00d3;
        public static final int pref_add_device = 0x7f0a00d4;
        public static final int pref_confidentialprint = 0x7f0a00d5;
        public static final int pref_secuthru = 0x7f0a00d6;
        public static final int preference_list_content = 0x7f0a00d7;
        public static final int preview_copies_popup = 0x7f0a00d8;
        public static final int preview_item = 0x7f0a00d9;
        public static final int preview_media_size_popup = 0x7f0a00da;
        public static final int preview_nup_popup = 0x7f0a00db;
        public static final int preview_size_scaling_popup = 0x7f0a00dc;
        public static final int preview_top_toolbar = 0x7f0a00dd;
        public static final int preview_zoom = 0x7f0a00de;
        public static final int previewer_print = 0x7f0a00df;
        public static final int previewtile = 0x7f0a00e0;
        public static final int print_option = 0x7f0a00e1;
        public static final int print_preview_item = 0x7f0a00e2;
        public static final int printer_option = 0x7f0a00e3;
        public static final int progress_dialog = 0x7f0a00e4;
        public static final int saved_list = 0x7f0a00e5;
        public static final int saved_list_item = 0x7f0a00e6;
        public static final int saved_list_v4 = 0x7f0a00e7;
        public static final int savedlist_view_item = 0x7f0a00e8;
        public static final int select_model_from_list = 0x7f0a00e9;
        public static final int spinner_layout = 0x7f0a00ea;
        public static final int spinner_layout2 = 0x7f0a00eb;
        public static final int spinner_layout_white = 0x7f0a00ec;
        public static final int tab_with_title = 0x7f0a00ed;
        public static final int tabs_container = 0x7f0a00ee;
        public static final int thumbnail_view_item_print_previewer = 0x7f0a00ef;
        public static final int thumbnail_view_item_saved_list = 0x7f0a00f0;
        public static final int thumbnail_view_item_saved_list_v4 = 0x7f0a00f1;
        public static final int titlebar = 0x7f0a00f2;
        public static final int viewimage = 0x7f0a00f3;
        public static final int web_print = 0x7f0a00f4;
        public static final int wifi_direct_guide = 0x7f0a00f5;
    }

    public static final class integer {
        public static final int ampv_fail_interval_in_days = 0x7f090000;
        public static final int ampv_interval_in_days = 0x7f090001;
        public static final int cancel_button_image_alpha = 0x7f090002;
        public static final int status_bar_notification_info_maxnum = 0x7f090003;
        public static final int text_header_max_lines = 0x7f090004;
        public static final int track_abstract_max_lines = 0x7f090005;
    }

    public static final class drawable {
        public static final int action_back_nor = 0x7f070000;
        public static final int action_back_press = 0x7f070001;
        public static final int action_back_rotate_nor = 0x7f070002;
        public static final int action_bar_back = 0x7f070003;
        public static final int action_bar_back_button = 0x7f070004;
        public static final int action_bar_background = 0x7f070005;
        public static final int action_bar_spinner_item_background = 0x7f070006;
        public static final int action_divide = 0x7f070007;
        public static final int action_dropdown_bg = 0x7f070008;
        public static final int action_ic_crop_nor = 0x7f070009;
        public static final int action_ic_crop_press = 0x7f07000a;
        public static final int action_ic_device_status_off = 0x7f07000b;
        public static final int action_ic_device_status_on = 0x7f07000c;
        public static final int action_ic_edit_nor = 0x7f07000d;
        public static final int action_ic_fill_nor = 0x7f07000e;
        public static final int action_ic_fill_press = 0x7f07000f;
        public static final int action_ic_gallery_nor = 0x7f070010;
        public static final int action_ic_refresh = 0x7f070011;
        public static final int action_ic_refresh_nor = 0x7f070012;
        public static final int action_ic_refresh_press = 0x7f070013;
        public static final int action_ic_rotate_nor = 0x7f070014;
        public static final int action_ic_rotate_press = 0x7f070015;
        public static final int action_ic_setting = 0x7f070016;
        public static final int action_ic_setting_nor = 0x7f070017;
        public static final int action_ic_setting_press = 0x7f070018;
        public static final int action_ic_status_connecterror = 0x7f070019;
        public static final int action_ic_status_off = 0x7f07001a;
        public static final int action_ic_status_on = 0x7f07001b;
        public static final int action_ic_status_warning = 0x7f07001c;
        public static final int action_icon_add = 0x7f07001d;
        public static final int action_icon_add_device = 0x7f07001e;
        public static final int action_icon_aspect = 0x7f07001f;
        public static final int action_icon_back = 0x7f070020;
        public static final int action_icon_delete = 0x7f070021;
        public static final int action_icon_device_connected = 0x7f070022;
        public static final int action_icon_device_disconnected = 0x7f070023;
        public static final int action_icon_device_unknown = 0x7f070024;
        public static final int action_icon_doc_rotation = 0x7f070025;
        public static final int action_icon_doc_rotation_drawable = 0x7f070026;
        public static final int action_icon_done = 0x7f070027;
        public static final int action_icon_drawer = 0x7f070028;
        public static final int action_icon_dropdown = 0x7f070029;
        public static final int action_icon_flash_auto = 0x7f07002a;
        public static final int action_icon_flash_off = 0x7f07002b;
        public static final int action_icon_flash_on = 0x7f07002c;
        public static final int action_icon_option = 0x7f07002d;
        public static final int action_icon_photo = 0x7f07002e;
        public static final int action_icon_redo = 0x7f07002f;
        public static final int action_icon_refresh = 0x7f070030;
        public static final int action_icon_rotate = 0x7f070031;
        public static final int action_icon_share = 0x7f070032;
        public static final int action_icon_sign_out = 0x7f070033;
        public static final int action_icon_undo = 0x7f070034;
        public static final int actionbar_apply_button = 0x7f070035;
        public static final int actionbar_bg = 0x7f070036;
        public static final int actionbar_bg2 = 0x7f070037;
        public static final int actionbar_btn_option_nor = 0x7f070038;
        public static final int actionbar_button_background = 0x7f070039;
        public static final int actionbar_icon_account = 0x7f07003a;
        public static final int actionbar_redo_button = 0x7f07003b;
        public static final int actionbar_share_button = 0x7f07003c;
        public static final int actionbar_undo_button = 0x7f07003d;
        public static final int album_border = 0x7f07003e;
        public static final int album_border_selected = 0x7f07003f;
        public static final int album_title_bg = 0x7f070040;
        public static final int alert_dialog_icon = 0x7f070041;
        public static final int amazon_action_icon_back = 0x7f070042;
        public static final int amazon_action_icon_back_pressed = 0x7f070043;
        public static final int audio_x_generic = 0x7f070044;
        public static final int black_text = 0x7f070045;
        public static final int blue_square_selected_background = 0x7f070046;
        public static final int border_album_frame_widget = 0x7f070047;
        public static final int border_photo_frame_widget = 0x7f070048;
        public static final int bottom_bg = 0x7f070049;
        public static final int btn = 0x7f07004a;
        public static final int btn_01_dim = 0x7f07004b;
        public static final int btn_01_nor = 0x7f07004c;
        public static final int btn_01_press = 0x7f07004d;
        public static final int btn_01_selector = 0x7f07004e;
        public static final int btn_02_dim = 0x7f07004f;
        public static final int btn_02_disable = 0x7f070050;
        public static final int btn_02_nor = 0x7f070051;
        public static final int btn_02_press = 0x7f070052;
        public static final int btn_02_selector = 0x7f070053;
        public static final int btn_bg_pressed = 0x7f070054;
        public static final int btn_bg_selected = 0x7f070055;
        public static final int btn_default = 0x7f070056;
        public static final int btn_green_focus = 0x7f070057;
        public static final int btn_grey_focus = 0x7f070058;
        public static final int btn_list = 0x7f070059;
        public static final int btn_list_disable = 0x7f07005a;
        public static final int btn_list_nor = 0x7f07005b;
        public static final int btn_list_press = 0x7f07005c;
        public static final int btn_list_selected = 0x7f07005d;
        public static final int btn_option_focus = 0x7f07005e;
        public static final int btn_option_normal = 0x7f07005f;
        public static final int btn_option_touch = 0x7f070060;
        public static final int btn_star_big_buttonless_off = 0x7f070061;
        public static final int btn_star_big_buttonless_on = 0x7f070062;
        public static final int btn_string = 0x7f070063;
        public static final int btn_transparent = 0x7f070064;
        public static final int button_web_left = 0x7f070065;
        public static final int button_web_right = 0x7f070066;
        public static final int camera_shot_btn_nor = 0x7f070067;
        public static final int camera_shot_btn_press = 0x7f070068;
        public static final int camera_shot_button_src = 0x7f070069;
        public static final int checkbox_bg = 0x7f07006a;
        public static final int checkbox_button = 0x7f07006b;
        public static final int checkbox_checked_disable_mpp = 0x7f07006c;
        public static final int checkbox_checked_focus_mpp = 0x7f07006d;
        public static final int checkbox_checked_nor_mpp = 0x7f07006e;
        public static final int checkbox_image = 0x7f07006f;
        public static final int checkbox_unchecked = 0x7f070070;
        public static final int checkbox_unchecked_disable_mpp = 0x7f070071;
        public static final int checkbox_unchecked_focus_mpp = 0x7f070072;
        public static final int checkbox_unchecked_nor_mpp = 0x7f070073;
        public static final int content_file_format_icon_hwp = 0x7f070074;
        public static final int content_loading_progress_background = 0x7f070075;
        public static final int contents_file_format_icon_doc = 0x7f070076;
        public static final int contents_file_format_icon_folder = 0x7f070077;
        public static final int contents_file_format_icon_folder_back = 0x7f070078;
        public static final int contents_file_format_icon_hwp = 0x7f070079;
        public static final int contents_file_format_icon_img = 0x7f07007a;
        public static final int contents_file_format_icon_pdf = 0x7f07007b;
        public static final int contents_file_format_icon_ppt = 0x7f07007c;
        public static final int contents_file_format_icon_txt = 0x7f07007d;
        public static final int contents_file_format_icon_xls = 0x7f07007e;
        public static final int contents_image_no_contact = 0x7f07007f;
        public static final int contents_image_no_documents = 0x7f070080;
        public static final int contents_image_no_group = 0x7f070081;
        public static final int contents_image_no_images = 0x7f070082;
        public static final int contents_image_no_recent = 0x7f070083;
        public static final int contents_loading_icon = 0x7f070084;
        public static final int crop_landscape = 0x7f070085;
        public static final int crop_leftdown = 0x7f070086;
        public static final int crop_portrait = 0x7f070087;
        public static final int crop_rightdown = 0x7f070088;
        public static final int d_edit_frame_shape = 0x7f070089;
        public static final int d_effect_tap_here = 0x7f07008a;
        public static final int device_info_printer_default = 0x7f07008b;
        public static final int device_info_status_icon_connected = 0x7f07008c;
        public static final int device_info_status_icon_disconnected = 0x7f07008d;
        public static final int device_info_status_icon_error = 0x7f07008e;
        public static final int dialog_button_background = 0x7f07008f;
        public static final int dialog_connecting_to_device = 0x7f070090;
        public static final int dialog_connecting_to_device_1 = 0x7f070091;
        public static final int dialog_connecting_to_device_2 = 0x7f070092;
        public static final int dialog_connecting_to_device_3 = 0x7f070093;
        public static final int dialog_connecting_to_device_4 = 0x7f070094;
        public static final int dialog_connecting_to_device_5 = 0x7f070095;
        public static final int dialog_connecting_to_device_6 = 0x7f070096;
        public static final int drawer_cloud_print = 0x7f070097;
        public static final int drawer_icon_fax = 0x7f070098;
        public static final int drawer_icon_fax_nor = 0x7f070099;
        public static final int drawer_icon_fax_selected = 0x7f07009a;
        public static final int drawer_icon_goto = 0x7f07009b;
        public static final int drawer_icon_info = 0x7f07009c;
        public static final int drawer_icon_info_nor = 0x7f07009d;
        public static final int drawer_icon_info_selected = 0x7f07009e;
        public static final int drawer_icon_print = 0x7f07009f;
        public static final int drawer_icon_print_nor = 0x7f0700a0;
        public static final int drawer_icon_print_selected = 0x7f0700a1;
        public static final int drawer_icon_profile = 0x7f0700a2;
        public static final int drawer_icon_scan = 0x7f0700a3;
        public static final int drawer_icon_scan_nor = 0x7f0700a4;
        public static final int drawer_icon_scan_selected = 0x7f0700a5;
        public static final int drawer_icon_setting = 0x7f0700a6;
        public static final int drawer_icon_supply = 0x7f0700a7;
        public static final int drawer_list_close = 0x7f0700a8;
        public static final int drawer_list_open = 0x7f0700a9;
        public static final int drawer_pattern = 0x7f0700aa;
        public static final int drawer_shadow = 0x7f0700ab;
        public static final int dropdown_bg_foc = 0x7f0700ac;
        public static final int dropdown_bg_foc_press = 0x7f0700ad;
        public static final int dropdown_bg_nor = 0x7f0700ae;
        public static final int dropdown_bg_press = 0x7f0700af;
        public static final int dropdown_button_background = 0x7f0700b0;
        public static final int dropdown_icon_close = 0x7f0700b1;
        public static final int dropdown_icon_open = 0x7f0700b2;
        public static final int edit_brightness_button = 0x7f0700b3;
        public static final int edit_color_button = 0x7f0700b4;
        public static final int edit_contrast_button = 0x7f0700b5;
        public static final int edit_crop_button_background = 0x7f0700b6;
        public static final int edit_crop_custom = 0x7f0700b7;
        public static final int edit_crop_eight_to_ten = 0x7f0700b8;
        public static final int edit_crop_five_to_seven = 0x7f0700b9;
        public static final int edit_crop_four_to_six = 0x7f0700ba;
        public static final int edit_crop_one_to_one = 0x7f0700bb;
        public static final int edit_crop_original = 0x7f0700bc;
        public static final int edit_crop_three_to_five = 0x7f0700bd;
        public static final int edit_crop_three_to_four = 0x7f0700be;
        public static final int edit_effects_cartoon_src = 0x7f0700bf;
        public static final int edit_effects_cartoon_src_selected = 0x7f0700c0;
        public static final int edit_effects_crystallization_src = 0x7f0700c1;
        public static final int edit_effects_crystallization_src_selected = 0x7f0700c2;
        public static final int edit_effects_grayscale_src = 0x7f0700c3;
        public static final int edit_effects_grayscale_src_selected = 0x7f0700c4;
        public static final int edit_effects_highlight_src = 0x7f0700c5;
        public static final int edit_effects_highlight_src_selected = 0x7f0700c6;
        public static final int edit_effects_mosaic_src = 0x7f0700c7;
        public static final int edit_effects_mosaic_src_selected = 0x7f0700c8;
        public static final int edit_effects_original_src = 0x7f0700c9;
        public static final int edit_effects_original_src_selected = 0x7f0700ca;
        public static final int edit_effects_sepia_src = 0x7f0700cb;
        public static final int edit_effects_sepia_src_selected = 0x7f0700cc;
        public static final int edit_effects_sketch_src = 0x7f0700cd;
        public static final int edit_effects_sketch_src_selected = 0x7f0700ce;
        public static final int edit_enhance_auto_src = 0x7f0700cf;
        public static final int edit_enhance_exposure_src = 0x7f0700d0;
        public static final int edit_enhance_hdr_src = 0x7f0700d1;
        public static final int edit_handle = 0x7f0700d2;
        public static final int edit_option_icon_cloning = 0x7f0700d3;
        public static final int edit_option_icon_color = 0x7f0700d4;
        public static final int edit_option_icon_color_brightness_nor = 0x7f0700d5;
        public static final int edit_option_icon_color_brightness_selected = 0x7f0700d6;
        public static final int edit_option_icon_color_contrast_nor = 0x7f0700d7;
        public static final int edit_option_icon_color_contrast_selected = 0x7f0700d8;
        public static final int edit_option_icon_color_saturation_nor = 0x7f0700d9;
        public static final int edit_option_icon_color_saturation_selected = 0x7f0700da;
        public static final int edit_option_icon_color_selected = 0x7f0700db;
        public static final int edit_option_icon_crop = 0x7f0700dc;
        public static final int edit_option_icon_crop_35_5_nor = 0x7f0700dd;
        public static final int edit_option_icon_crop_35_5_selected = 0x7f0700de;
        public static final int edit_option_icon_crop_3_4_nor = 0x7f0700df;
        public static final int edit_option_icon_crop_3_4_selected = 0x7f0700e0;
        public static final int edit_option_icon_crop_4_6_nor = 0x7f0700e1;
        public static final int edit_option_icon_crop_4_6_selected = 0x7f0700e2;
        public static final int edit_option_icon_crop_5_7_nor = 0x7f0700e3;
        public static final int edit_option_icon_crop_5_7_selected = 0x7f0700e4;
        public static final int edit_option_icon_crop_8_10_nor = 0x7f0700e5;
        public static final int edit_option_icon_crop_8_10_selected = 0x7f0700e6;
        public static final int edit_option_icon_crop_custom_nor = 0x7f0700e7;
        public static final int edit_option_icon_crop_custom_selected = 0x7f0700e8;
        public static final int edit_option_icon_crop_landscape = 0x7f0700e9;
        public static final int edit_option_icon_crop_original_nor = 0x7f0700ea;
        public static final int edit_option_icon_crop_original_selected = 0x7f0700eb;
        public static final int edit_option_icon_crop_portrait = 0x7f0700ec;
        public static final int edit_option_icon_effect = 0x7f0700ed;
        public static final int edit_option_icon_effect_cartoon = 0x7f0700ee;
        public static final int edit_option_icon_effect_crystallization = 0x7f0700ef;
        public static final int edit_option_icon_effect_grayscale = 0x7f0700f0;
        public static final int edit_option_icon_effect_highlight = 0x7f0700f1;
        public static final int edit_option_icon_effect_mosaic = 0x7f0700f2;
        public static final int edit_option_icon_effect_original = 0x7f0700f3;
        public static final int edit_option_icon_effect_sepia = 0x7f0700f4;
        public static final int edit_option_icon_effect_sketch = 0x7f0700f5;
        public static final int edit_option_icon_enhance = 0x7f0700f6;
        public static final int edit_option_icon_enhance_auto = 0x7f0700f7;
        public static final int edit_option_icon_enhance_auto_selected = 0x7f0700f8;
        public static final int edit_option_icon_enhance_exposure = 0x7f0700f9;
        public static final int edit_option_icon_enhance_exposure_selected = 0x7f0700fa;
        public static final int edit_option_icon_enhance_hdr = 0x7f0700fb;
        public static final int edit_option_icon_enhance_hdr_selected = 0x7f0700fc;
        public static final int edit_option_icon_noise = 0x7f0700fd;
        public static final int edit_option_icon_preferred_color_nor = 0x7f0700fe;
        public static final int edit_option_icon_preferred_color_selected = 0x7f0700ff;
        public static final int edit_option_icon_real_size = 0x7f070100;
        public static final int edit_option_icon_redeye = 0x7f070101;
        public static final int edit_option_icon_redeye_auto = 0x7f070102;
        public static final int edit_option_icon_redeye_auto_press = 0x7f070103;
        public static final int edit_option_icon_redeye_auto_sel = 0x7f070104;
        public static final int edit_option_icon_redeye_manual = 0x7f070105;
        public static final int edit_option_icon_redeye_manual_sel = 0x7f070106;
        public static final int edit_option_icon_redeye_manual_selected = 0x7f070107;
        public static final int edit_option_icon_redeye_sel = 0x7f070108;
        public static final int edit_option_icon_redeye_selected = 0x7f070109;
        public static final int edit_option_icon_rotate_horizontal = 0x7f07010a;
        public static final int edit_option_icon_rotate_left = 0x7f07010b;
        public static final int edit_option_icon_rotate_original = 0x7f07010c;
        public static final int edit_option_icon_rotate_right = 0x7f07010d;
        public static final int edit_option_icon_rotate_vertical = 0x7f07010e;
        public static final int edit_option_icon_sharpness = 0x7f07010f;
        public static final int edit_preferred_color_button = 0x7f070110;
        public static final int edit_redeye_auto_src = 0x7f070111;
        public static final int edit_redeye_manual_src = 0x7f070112;
        public static final int edit_redeye_original_src = 0x7f070113;
        public static final int edit_rotate_info_bg = 0x7f070114;
        public static final int edit_saturation_button = 0x7f070115;
        public static final int edit_seekbar_progress = 0x7f070116;
        public static final int edit_seekbar_progress_blue = 0x7f070117;
        public static final int edit_seekbar_progress_green = 0x7f070118;
        public static final int edit_seekbar_progress_red = 0x7f070119;
        public static final int edit_seekbar_thumb = 0x7f07011a;
        public static final int edit_seekbar_thumb_blue = 0x7f07011b;
        public static final int edit_seekbar_thumb_green = 0x7f07011c;
        public static final int edit_seekbar_thumb_red = 0x7f07011d;
        public static final int edit_slider_icon_original = 0x7f07011e;
        public static final int edit_url_web = 0x7f07011f;
        public static final int edittext_search_background = 0x7f070120;
        public static final int edittext_search_content = 0x7f070121;
        public static final int error = 0x7f070122;
        public static final int fax_added_number_background = 0x7f070123;
        public static final int fax_added_number_bg_nor = 0x7f070124;
        public static final int fax_added_number_bg_press = 0x7f070125;
        public static final int fax_address_number_badge = 0x7f070126;
        public static final int fax_addressbook_button_src = 0x7f070127;
        public static final int fax_button_delete_added_number = 0x7f070128;
        public static final int fax_button_delete_added_number_nor = 0x7f070129;
        public static final int fax_button_delete_added_number_press = 0x7f07012a;
        public static final int fax_icon_address_book = 0x7f07012b;
        public static final int fax_icon_address_book_nor = 0x7f07012c;
        public static final int fax_icon_address_book_press = 0x7f07012d;
        public static final int fax_toner_bg = 0x7f07012e;
        public static final int preview_copies_popup_high_button_src = 0x7f070226;
        public static final int preview_copies_popup_low_button_src = 0x7f070227;
        public static final int preview_quick_settings_button_background = 0x7f07022b;
        public static final int tabico_wall_sel=0x7f0702c4;
        public static final int tabico_wall_unsel=0x7f0702c5;
        public static final int tablet_summary_preview=0x7f0702c6;
        public static final int text_x_preview=0x7f0702c7;
        public static final int thumb_photo=0x7f0702c8;
        public static final int thumbnail_checkbox_button=0x7f0702c9;
        public static final int thumbnail_selected_frame_background=0x7f0702ca;
        public static final int title_bg=0x7f0702cb;
        public static final int title_bg_2=0x7f0702cc;
        public static final int title_button_arrow03_dim=0x7f0702cd;
        public static final int title_button_arrow03_normal=0x7f0702ce;
        public static final int title_button_arrow03_press=0x7f0702cf;
        public static final int title_button_listview_dim=0x7f0702d0;
        public static final int title_button_listview_normal=0x7f0702d1;
        public static final int title_button_listview_press=0x7f0702d2;
        public static final int toast_popup_bg=0x7f0702d3;
        public static final int toggle_button_bg_off=0x7f0702d4;
        public static final int toggle_button_bg_off_dim=0x7f0702d5;
        public static final int toggle_button_bg_on=0x7f0702d6;
        public static final int toggle_button_bg_on_dim=0x7f0702d7;
        public static final int toggle_button_controller=0x7f0702d8;
        public static final int top_toolbar_btn=0x7f0702d9;
        public static final int translucent_background=0x7f0702da;
        public static final int video_x_generic=0x7f0702db;
        public static final int wall_list=0x7f0702dc;
        public static final int web_back_dim=0x7f0702dd;
        public static final int web_back_nor=0x7f0702de;
        public static final int web_back_press=0x7f0702df;
        public static final int web_favorite_off=0x7f0702e0;
        public static final int web_favorite_on=0x7f0702e1;
        public static final int web_front_dim=0x7f0702e2;
        public static final int web_front_nor=0x7f0702e3;
        public static final int web_front_press=0x7f0702e4;
        public static final int web_ic_back=0x7f0702e5;
        public static final int web_ic_forward=0x7f0702e6;
        public static final int web_refresh=0x7f0702e7;
        public static final int web_refresh_nor=0x7f0702e8;
        public static final int web_refresh_press=0x7f0702e9;
        public static final int web_stop=0x7f0702ea;
        public static final int web_storage=0x7f0702eb;
        /**
        * background drawable for white buttons in photo print.
        */
        public static final int white_button=0x7f0702ec;
    }

    public static final class dimen {
        /**
        * ID for actionbar text size.
        */
        public static final int actiob_bar_text_size=0x7f060000;
        /**
        * ID for actionbar back button text view container width.
        */
        public static final int actionbar_back_button_width=0x7f060001;
        /**
        * ID for actionbar button text view container width.
        */
        public static final int actionbar_button_width=0x7f060002;
        /**
        * Actionbar compat height
        */
        public static final int actionbar_compat_height=0x7f060003;
        /**
        * ID for actionbar title text size.
        */
        public static final int actionbar_title_size=0x7f060004;
        /**
        * small side padding
        */
        public static final int activity_padding_small=0x7f060005;
        /**
        * spacing between each pane in a multi-pane activity
        */
        public static final int activity_pane_spacing=0x7f060006;
        /**
        * activity side padding for multipane mode
        */
        public static final int activity_side_padding=0x7f060007;
        /**
        * activity vertical padding for multipane mode
        */
        public static final int activity_vert_padding=0x7f060008;
        /**
        * Agreement "I agree" checkbox height
        */
        public static final int agreement_agree_checkbox_height=0x7f060009;
        /**
        * space between bottom of text and checkbox, and top of checkbox and bottom of button
        */
        public static final int agreement_agree_checkbox_vertical_padding=0x7f06000a;
        /**
        * Top padding for the Agreement link to information about Internet connection
        */
        public static final int agreement_internet_connection_link_top_padding=0x7f06000b;
        /**
        * URL links text size
        */
        public static final int agreement_link_text_size=0x7f06000c;
        /**
        * Agreement side padding
        */
        public static final int agreement_side_padding=0x7f06000d;
        /**
        * Agreement text top padding
        */
        public static final int agreement_text_top_padding=0x7f06000e;
        /**
        * Agreement machine information panel height
        */
        public static final int agreement_title_panel_height=0x7f06000f;
        /**
        * Agreement title text size
        */
        public static final int agreement_title_text_size=0x7f060010;
        /**
        * ID for Bottom button left /right margin.
        */
        public static final int bottom_buttons_container_left_right_margin=0x7f060011;
        /**
        * ID for cannot_render_file_text-size.
        */
        public static final int cannot_render_file_text_size=0x7f060012;
        /**
        * ID for checkbox text. padding.
        */
        public static final int checkbox_text_padding=0x7f060013;
        /**
        * Minimum width for color area buttons
        */
        public static final int color_buttons_min_width=0x7f060014;
        /**
        * Color seekbar bottom margin
        */
        public static final int color_seekbars_bottom_margin=0x7f060015;
        /**
        * Color seekbar top margin
        */
        public static final int color_seekbars_top_margin=0x7f060016;
        /**
        * SketchControl: Color strip height
        */
        public static final int colorstrip_height=0x7f060017;
        /**
        * fax number input edit text 's height
        */
        public static final int common_input_height=0x7f060018;
        /**
        * ID for option area's height in photo print common.
        */
        public static final int common_option_area_height=0x7f060019;
        /**
        * ID for option area's width in photo print common.
        */
        public static final int common_option_area_width=0x7f06001a;
        /**
        * ID for text padding in normal print common.
        */
        public static final int common_text_padding=0x7f06001b;
        /**
        * The margin on the left and right side of the button in Lollipop and beyond
        */
        public static final int compat_button_inset_horizontal_material=0x7f06001c;
        /**
        * The margin on the top and bottom of the button in Lollipop and beyond
        */
        public static final int compat_button_inset_vertical_material=0x7f06001d;
        /**
        * The padding between the text and the edge of a button not inset in Lollipop
        */
        public static final int compat_button_padding_horizontal_material=0x7f06001e;
        /**
        * The padding between the text and the top and bottom of a button not inset in Lollipop
        */
        public static final int compat_button_padding_vertical_material=0x7f06001f;
        /**
        * The radius of the corners of a control in Lollipop and beyond
        */
        public static final int compat_control_corner_material=0x7f060020;
        /**
        * The height and width of the circle in the content loading overlay
        */
        public static final int content_loading_layout_size=0x7f060021;
        /**
        * Space between the circle and the "loading..." text in content loading overlay
        */
        public static final int content_loading_text_margin_top=0x7f060022;
        /**
        * Text size of "loading..." text in content loading overlay
        */
        public static final int content_loading_text_size=0x7f060023;
        /**
        * SketchControl: Bottom buttons minimum height
        */
        public static final int ctrl_buttons_min_height=0x7f060024;
        /**
        * Dialog item delimiter height
        */
        public static final int delimiter_height=0x7f060025;
        /**
        * detail area breadcrumb height
        */
        public static final int detail_breadcrumb_height=0x7f060026;
        /**
        * detail area padding
        */
        public static final int detail_pane_padding=0x7f060027;
        /**
        * min height of the dialog body
        */
        public static final int dialog_body_height=0x7f060028;
        /**
        * ID for dialog button's height.
        */
        public static final int dialog_button_height=0x7f060029;
        /**
        * distance between check boxes in dialog
        */
        public static final int dialog_checkbox_margin_between=0x7f06002a;
        /**
        * distance from check box in dialog to borders
        */
        public static final int dialog_checkbox_margin_outside=0x7f06002b;
        /**
        * minimal height for check box in dialog
        */
        public static final int dialog_checkbox_min_height=0x7f06002c;
        /**
        * dialog min height
        */
        public static final int dialog_min_height=0x7f06002d;
        /**
        * ID for Dialog minimum width.
        */
        public static final int dialog_min_width=0x7f06002e;
        /**
        * customized dialog min width
        */
        public static final int dialog_min_width_custom=0x7f06002f;
        /**
        * generic dialog text size
        */
        public static final int dialog_text_size=0x7f060030;
        /**
        * dialog title height
        */
        public static final int dialog_title_height=0x7f060031;
        /**
        * Padding for text in dialog title.
        */
        public static final int dialog_title_text_padding=0x7f060032;
        /**
        * dialog title text size
        */
        public static final int dialog_title_text_size=0x7f060033;
        /**
        * height for check box "show again" in dialog
        */
        public static final int do_not_show_again_checkbox_height=0x7f060034;
        /**
        * dropdown button margin left
        */
        public static final int dropdown_button_margin_left=0x7f060035;
        /**
        * dropdown button margin right
        */
        public static final int dropdown_button_margin_rigth=0x7f060036;
        /**
        * fax confirmation fax number text view heigrt
        */
        public static final int fax_number_layer_height=0x7f060037;
        /**
        * Thumbnail view item bottom of checkbox
        */
        public static final int gallery_thumbnail_view_item_checkbox_height=0x7f060038;
        /**
        * Thumbnail view item left space of checkbox
        */
        public static final int gallery_thumbnail_view_item_checkbox_width=0x7f060039;
        /**
        * Thumbnail view item height
        */
        public static final int gallery_thumbnail_view_item_image_height=0x7f06003a;
        /**
        * Thumbnail view item width
        */
        public static final int gallery_thumbnail_view_item_image_width=0x7f06003b;
        /**
        * grid item bottom line size for marlin
        */
        public static final int grid_item_bottom_line_size=0x7f06003c;
        /**
        * grid item full size for marlin
        */
        public static final int grid_item_full_size=0x7f06003d;
        /**
        * grid item icon size height for marlin
        */
        public static final int grid_item_icon_size_height=0x7f06003e;
        /**
        * grid item icon size width for marlin
        */
        public static final int grid_item_icon_size_width=0x7f06003f;
        /**
        * grid item margin size for marlin
        */
        public static final int grid_item_margin_size=0x7f060040;
        /**
        * grid item view size for marlin
        */
        public static final int grid_item_size=0x7f060041;
        /**
        * grid item text view size for marlin
        */
        public static final int grid_item_text_view_size=0x7f060042;
        /**
        * min height of item in header text helper
        */
        public static final int header_text_item_min_height=0x7f060043;
        /**
        * padding left and right of header text item
        */
        public static final int header_text_item_padding_left_and_right=0x7f060044;
        /**
        * value of header text item text size
        */
        public static final int header_text_item_text_size=0x7f060045;
        /**
        * Information Screen: two buttons width
        */
        public static final int info_btns_width=0x7f060046;
        /**
        * Information Screen: Copyright Height
        */
        public static final int info_copyright_hight=0x7f060047;
        /**
        * Information Screen: Copyright Text Size
        */
        public static final int info_copyright_text_size=0x7f060048;
        /**
        * Information Screen: Current Version Text Size
        */
        public static final int info_current_version_text_size=0x7f060049;
        /**
        * Information Screen: Guide Button Margin
        */
        public static final int info_guidebtn_margin=0x7f06004a;
        /**
        * Information Screen: Legal Button Margin
        */
        public static final int info_legalbtn_margin=0x7f06004b;
        /**
        * Information Screen: Legal Button Margin Top
        */
        public static final int info_legalbtn_margin_top=0x7f06004c;
        /**
        * Information Screen: Logo image height
        */
        public static final int info_logo_image_height=0x7f06004d;
        /**
        * Information Screen: Logo image width
        */
        public static final int info_logo_image_width=0x7f06004e;
        /**
        * Information Screen: Update Button Text Size
        */
        public static final int info_update_btn_text_size=0x7f06004f;
        /**
        * Information Screen: updatebtn_min_width
        */
        public static final int info_updatebtn_min_width=0x7f060050;
        /**
        * Information Screen: updatebtn_padding
        */
        public static final int info_updatebtn_padding=0x7f060051;
        /**
        * Information Screen: Version Height
        */
        public static final int info_version_height=0x7f060052;
        /**
        * minimal width of button in dialog buttons layout
        */
        public static final int layout_button_min_width=0x7f060053;
        /**
        * ID for left option panel's width.
        */
        public static final int left_option_panel_width=0x7f060054;
        /**
        * loading popup height
        */
        public static final int loading_popup_height=0x7f060055;
        /**
        * loading popup padding
        */
        public static final int loading_popup_padding=0x7f060056;
        /**
        * size for loading progress bar
        */
        public static final int loading_popup_progress_bar_size=0x7f060057;
        /**
        * loading popup text margin
        */
        public static final int loading_popup_text_margin=0x7f060058;
        /**
        * loading popup text size
        */
        public static final int loading_popup_text_size=0x7f060059;
        /**
        * Maximum Fax Number view width
        */
        public static final int max_fax_number_width=0x7f06005a;
        /**
        * Information tab's new version layout padding
        */
        public static final int mp40_information_tab_new_version_padding=0x7f06005b;
        /**
        * Switch height.
        */
        public static final int mp40_switch_height=0x7f06005c;
        /**
        * Switch width.
        */
        public static final int mp40_switch_width=0x7f06005d;
        /**
        * Panel Button Small Text Size
        */
        public static final int mp_button_small_text_size=0x7f06005e;
        /**
        * Panel Button Text Size
        */
        public static final int mp_button_text_size=0x7f06005f;
        /**
        * Default panel button height
        */
        public static final int mp_default_button_height=0x7f060060;
        /**
        * witdh of single control button width in control pane.
        */
        public static final int mp_single_control_button_witdh=0x7f060061;
        /**
        * Common horizontal margin.
        */
        public static final int msp40_common_horizontal_margin=0x7f060062;
        /**
        * Common list item height
        */
        public static final int msp40_common_list_item_height=0x7f060063;
        /**
        * Common list item list text size.
        */
        public static final int msp40_common_list_text_size=0x7f060064;
        /**
        * Common list item first line text size.
        */
        public static final int msp40_common_text_firstline_size=0x7f060065;
        /**
        * Common list item text margin
        */
        public static final int msp40_common_text_margin=0x7f060066;
        /**
        * Common list item second line text size.
        */
        public static final int msp40_common_text_secondline_size=0x7f060067;
        /**
        * Common vertical margin.
        */
        public static final int msp40_common_vertical_margin=0x7f060068;
        /**
        * Device info details header text size
        */
        public static final int msp40_deviceinfo_details_header_text=0x7f060069;
        /**
        * Device info details item height
        */
        public static final int msp40_deviceinfo_details_item_height=0x7f06006a;
        /**
        * Device info details item key width
        */
        public static final int msp40_deviceinfo_details_item_key_width=0x7f06006b;
        /**
        * Device info details item text size
        */
        public static final int msp40_deviceinfo_details_item_text=0x7f06006c;
        /**
        * Device info details item vertical margin
        */
        public static final int msp40_deviceinfo_details_item_vertical_margin=0x7f06006d;
        /**
        * Device info details list vertical margin
        */
        public static final int msp40_deviceinfo_details_list_vertical_margin=0x7f06006e;
        /**
        * Device info status layout height.
        */
        public static final int msp40_deviceinfo_status_height=0x7f06006f;
        /**
        * Device info status layout message section's height.
        */
        public static final int msp40_deviceinfo_status_message_height=0x7f060070;
        /**
        * Device info status layout  message icon's height.
        */
        public static final int msp40_deviceinfo_status_message_icon_height=0x7f060071;
        /**
        * Device info status layout  message icon's width
        */
        public static final int msp40_deviceinfo_status_message_icon_width=0x7f060072;
        /**
        * Device info status layout message section's padding.
        */
        public static final int msp40_deviceinfo_status_message_padding=0x7f060073;
        /**
        * Device info status layout message and printer view's margin.
        */
        public static final int msp40_deviceinfo_status_message_top_margin=0x7f060074;
        /**
        * Device info status layout printview section's height.
        */
        public static final int msp40_deviceinfo_status_printerview_height=0x7f060075;
        /**
        * device info status printer view icon height
        */
        public static final int msp40_deviceinfo_status_printerview_icon_height=0x7f060076;
        /**
        * device info status printer view icon width
        */
        public static final int msp40_deviceinfo_status_printerview_icon_width=0x7f060077;
        /**
        * device info status printer view image height
        */
        public static final int msp40_deviceinfo_status_printerview_image_height=0x7f060078;
        /**
        * device info status printer view image width
        */
        public static final int msp40_deviceinfo_status_printerview_image_width=0x7f060079;
        /**
        * Device info status layout printerview and toners margin.
        */
        public static final int msp40_deviceinfo_status_printerview_margin=0x7f06007a;
        /**
        * device info status printer view width
        */
        public static final int msp40_deviceinfo_status_printerview_width=0x7f06007b;
        /**
        * Device info status layout toners section's bottom margin.
        */
        public static final int msp40_deviceinfo_status_toners_bottom_margin=0x7f06007c;
        /**
        *  Device info status layout toners section's height.
        */
        public static final int msp40_deviceinfo_status_toners_height=0x7f06007d;
        /**
        * Device info status layout toners margin
        */
        public static final int msp40_deviceinfo_status_toners_item_margin=0x7f06007e;
        /**
        * Device info / supplies button vertical margin
        */
        public static final int msp40_deviceinfo_supplies_button_margin=0x7f06007f;
        /**
        * Device info / supplies name margin
        */
        public static final int msp40_deviceinfo_supplies_name_left_margin=0x7f060080;
        /**
        * Device info / supplies text top padding
        */
        public static final int msp40_deviceinfo_supplies_text_pading_top=0x7f060081;
        /**
        * Device info toner bottom margin
        */
        public static final int msp40_deviceinfo_supplies_toner_margin_bottom=0x7f060082;
        /**
        * Device info toner top margin
        */
        public static final int msp40_deviceinfo_supplies_toner_margin_top=0x7f060083;
        /**
        * Device info toner text size
        */
        public static final int msp40_deviceinfo_supplies_toner_text=0x7f060084;
        /**
        * Device info supplies toners margin
        */
        public static final int msp40_deviceinfo_supplies_toners_margin_vertical=0x7f060085;
        /**
        *  Device info status layout toners section's status bar text.
        */
        public static final int msp40_deviceinfo_toner_text=0x7f060086;
        /**
        * device info status Status toner alert icon height
        */
        public static final int msp40_deviceinfo_tonerlevel_alerticon_height=0x7f060087;
        /**
        * device info status Status toner alert icon width
        */
        public static final int msp40_deviceinfo_tonerlevel_alerticon_width=0x7f060088;
        /**
        * device info status toner circle height
        */
        public static final int msp40_deviceinfo_tonerlevel_circle_height=0x7f060089;
        /**
        * device info status Status toner circle inner height
        */
        public static final int msp40_deviceinfo_tonerlevel_circle_inner_height=0x7f06008a;
        /**
        * device info status Status toner circle inner width
        */
        public static final int msp40_deviceinfo_tonerlevel_circle_inner_width=0x7f06008b;
        /**
        * device info status Status toner circle width
        */
        public static final int msp40_deviceinfo_tonerlevel_circle_width=0x7f06008c;
        /**
        * device info status toner level height
        */
        public static final int msp40_deviceinfo_tonerlevel_height=0x7f06008d;
        /**
        * device info status toner level width
        */
        public static final int msp40_deviceinfo_tonerlevel_width=0x7f06008e;
        /**
        * Green Button Height.
        */
        public static final int msp40_green_button_height=0x7f06008f;
        /**
        * Green Button Text Size.
        */
        public static final int msp40_green_button_text=0x7f060090;
        /**
        * version copyright margin
        */
        public static final int msp40_version_copyright_margin=0x7f060091;
        /**
        * version copyright text
        */
        public static final int msp40_version_copyright_text=0x7f060092;
        /**
        * version image height
        */
        public static final int msp40_version_image_height=0x7f060093;
        /**
        * version image width
        */
        public static final int msp40_version_image_width=0x7f060094;
        /**
        * version k2 margin
        */
        public static final int msp40_version_k2_margin=0x7f060095;
        /**
        * version legal button height
        */
        public static final int msp40_version_legal_btn_height=0x7f060096;
        /**
        * version legal button margin
        */
        public static final int msp40_version_legal_btn_margin=0x7f060097;
        /**
        * version legal button text size
        */
        public static final int msp40_version_legal_btn_text_size=0x7f060098;
        /**
        * version legal button width
        */
        public static final int msp40_version_legal_btn_width=0x7f060099;
        /**
        * version text
        */
        public static final int msp40_version_text=0x7f06009a;
        /**
        * White ID for actionbar back button text view container width.
        */
        public static final int msp40_white_actionbar_back_button_width=0x7f06009b;
        /**
        * Buy online button text size
        */
        public static final int msp_buy_online_button_text_size=0x7f06009c;
        /**
        * Place where any inter-views padding should be put for dialogs
        */
        public static final int msp_dialogs_padding=0x7f06009d;
        /**
        * Home info states child min height
        */
        public static final int msp_home_info_list_child_min_height=0x7f06009e;
        /**
        * fix additional child text width for proper align
        */
        public static final int msp_home_info_list_child_text_additional_margin_right=0x7f06009f;
        /**
        * Home info additional value for child values width.
        */
        public static final int msp_home_info_list_child_text_additional_value_width=0x7f0600a0;
        /**
        * Home info states child text margin left
        */
        public static final int msp_home_info_list_child_text_margin_left=0x7f0600a1;
        /**
        * Home info states child title margin left
        */
        public static final int msp_home_info_list_child_title_margin_left=0x7f0600a2;
        /**
        * Home info states group divider height
        */
        public static final int msp_home_info_list_group_divider_height=0x7f0600a3;
        /**
        * Home info states group indicator margin left
        */
        public static final int msp_home_info_list_group_indicator_margin_left=0x7f0600a4;
        /**
        * Home info states group indicator margin right
        */
        public static final int msp_home_info_list_group_indicator_margin_right=0x7f0600a5;
        /**
        * Home info states group indicator width
        */
        public static final int msp_home_info_list_group_indicator_width=0x7f0600a6;
        /**
        * home info group min height
        */
        public static final int msp_home_info_list_group_min_height=0x7f0600a7;
        /**
        * Home info states group title margin left
        */
        public static final int msp_home_info_list_group_title_margin_left=0x7f0600a8;
        /**
        * Home info list padding left
        */
        public static final int msp_home_info_list_padding_left=0x7f0600a9;
        /**
        * Home info list padding right
        */
        public static final int msp_home_info_list_padding_right=0x7f0600aa;
        /**
        * Home info screen states text size
        */
        public static final int msp_home_info_list_text_size=0x7f0600ab;
        /**
        * Home info screen top offset for printer icon pager
        */
        public static final int msp_home_info_status_img_padding_top=0x7f0600ac;
        /**
        * Home info screen layout padding bottom
        */
        public static final int msp_home_info_status_padding_bottom=0x7f0600ad;
        /**
        * Home info screen layout padding top
        */
        public static final int msp_home_info_status_padding_top=0x7f0600ae;
        /**
        * Home info screen layout text padding top
        */
        public static final int msp_home_info_status_text_padding_top=0x7f0600af;
        /**
        * Home info screen (device pager) layout label text size
        */
        public static final int msp_home_info_status_text_size=0x7f0600b0;
        /**
        * Home info screen (device pager) toner level label size
        */
        public static final int msp_home_info_status_toner_level_text_size=0x7f0600b1;
        /**
        * Find home info supplies info text padding left
        */
        public static final int msp_home_info_supplies_info_text_padding_left=0x7f0600b2;
        /**
        * Find home info supplies info text size
        */
        public static final int msp_home_info_supplies_info_text_size=0x7f0600b3;
        /**
        * Home Navigation button height
        */
        public static final int msp_home_nav_button_height=0x7f0600b4;
        /**
        * Home Navigation button width
        */
        public static final int msp_home_nav_button_width=0x7f0600b5;
        /**
        * Home Navigation device description text margin left
        */
        public static final int msp_home_nav_device_desc_text_margin_left=0x7f0600b6;
        /**
        * Home Navigation progress bar height
        */
        public static final int msp_home_nav_progress_bar_height=0x7f0600b7;
        /**
        * Home Navigation progress bar width
        */
        public static final int msp_home_nav_progress_bar_width=0x7f0600b8;
        /**
        * home update button padding
        */
        public static final int msp_home_update_button_padding=0x7f0600b9;
        /**
        * Common Left Margin for MSP screenss
        */
        public static final int msp_margin_left=0x7f0600ba;
        /**
        * Pager height
        */
        public static final int msp_pager_height=0x7f0600bb;
        /**
        * Settings screen (device pager) layout label text size
        */
        public static final int msp_settings_info_status_toner_level_text_size=0x7f0600bc;
        /**
        * Supplies button text size
        */
        public static final int msp_supplies_button_text_size=0x7f0600bd;
        /**
        * left margin for noise level seekbar
        */
        public static final int noise_seekbar_left_margin=0x7f0600be;
        /**
        * left padding for noise level seekbar
        */
        public static final int noise_seekbar_left_padding=0x7f0600bf;
        /**
        * right padding for noise level seekbar
        */
        public static final int noise_seekbar_right_padding=0x7f0600c0;
        /**
        * vertical margins for noise level seekbar
        */
        public static final int noise_seekbar_vertical_margins=0x7f0600c1;
        /**
        * Action icon size in notification
        */
        public static final int notification_action_icon_size=0x7f0600c2;
        /**
        * Action Text size in notification
        */
        public static final int notification_action_text_size=0x7f0600c3;
        public static final int notification_big_circle_margin=0x7f0600c4;
        public static final int notification_content_margin_start=0x7f0600c5;
        public static final int notification_large_icon_height=0x7f0600c6;
        public static final int notification_large_icon_width=0x7f0600c7;
        public static final int notification_main_column_padding_top=0x7f0600c8;
        public static final int notification_media_narrow_margin=0x7f0600c9;
        public static final int notification_right_icon_size=0x7f0600ca;
        public static final int notification_right_side_padding_top=0x7f0600cb;
        public static final int notification_small_icon_background_padding=0x7f0600cc;
        public static final int notification_small_icon_size_as_large=0x7f0600cd;
        /**
        * Sub text size in notification
        */
        public static final int notification_subtext_size=0x7f0600ce;
        public static final int notification_top_pad=0x7f0600cf;
        public static final int notification_top_pad_large_text=0x7f0600d0;
        /**
        * Page counter view height.
        */
        public static final int page_counter_height=0x7f0600d1;
        /**
        * Panel Button Height
        */
        public static final int panel_button_height=0x7f0600d2;
        /**
        * Panel Button Width
        */
        public static final int panel_button_width=0x7f0600d3;
        /**
        * thumbnail text size
        */
        public static final int photoprint_no_preview_available_cannot_render_text_size=0x7f0600d4;
        /**
        * thumbnail text margin bottom;
        */
        public static final int photoprint_no_preview_available_margin_bottom=0x7f0600d5;
        /**
        * thumbnail text margin top;
        */
        public static final int photoprint_no_preview_available_margin_top=0x7f0600d6;
        /**
        * thumbnail text size
        */
        public static final int photoprint_no_preview_available_text_size=0x7f0600d7;
        /**
        * Page counter view height.
        */
        public static final int photoprint_page_counter_height=0x7f0600d8;
        /**
        * Page counter text size.
        */
        public static final int photoprint_page_counter_text_size=0x7f0600d9;
        /**
        * ID for preview image area margin.
        */
        public static final int photoprint_preview_image_area_margin=0x7f0600da;
        /**
        * Photo Preview: photo edit button padding
        */
        public static final int photoprint_preview_photo_edit_button_padding=0x7f0600db;
        /**
        * Photo Preview: photo edit button size
        */
        public static final int photoprint_preview_photo_edit_button_size=0x7f0600dc;
        /**
        * print button's height.
        */
        public static final int photoprint_print_button_height=0x7f0600dd;
        /**
        * Print button's text size.
        */
        public static final int photoprint_print_button_text_size=0x7f0600de;
        /**
        * progressbar size in photo_print
        */
        public static final int photoprint_progressbar_size=0x7f0600df;
        /**
        * thumbnail panel's height.
        */
        public static final int photoprint_thumbnail_panel_height=0x7f0600e0;
        /**
        * thumnail panel bottom margin;
        */
        public static final int photoprint_thumbnail_panel_margin_bottom=0x7f0600e1;
        /**
        * thumnail panel top margin;
        */
        public static final int photoprint_thumbnail_panel_margin_top=0x7f0600e2;
        public static final int preferred_color_seekbar_right_padding=0x7f0600e3;
        /**
        * the margin of ViewPager
        */
        public static final int preview_pager_margin=0x7f0600e4;
        /**
        * quick settings: bottom margin for media and layout buttons
        */
        public static final int preview_quick_settings_buttons_margin_bottom=0x7f0600e5;
        /**
        * quick settings: top margin for media and layout buttons
        */
        public static final int preview_quick_settings_buttons_margin_top=0x7f0600e6;
        /**
        * quick settings: width for media and layout buttons
        */
        public static final int preview_quick_settings_buttons_width=0x7f0600e7;
        /**
        * quick settings: divider height between media and layout buttons
        */
        public static final int preview_quick_settings_divider_height=0x7f0600e8;
        /**
        * quick settings: dropdown copies button margin side
        */
        public static final int preview_quick_settings_dropdown_copies_button_margin_side=0x7f0600e9;
        /**
        * quick settings: dropdown copies button margin top
        */
        public static final int preview_quick_settings_dropdown_copies_button_margin_top=0x7f0600ea;
        /**
        * quick settings: dropdown copies button size
        */
        public static final int preview_quick_settings_dropdown_copies_button_size=0x7f0600eb;
        /**
        * quick settings: dropdown copies count view text size
        */
        public static final int preview_quick_settings_dropdown_copies_count_text_size=0x7f0600ec;
        /**
        * quick settings: dropdown copies count view width
        */
        public static final int preview_quick_settings_dropdown_copies_count_width=0x7f0600ed;
        /**
        * quick settings: dropdown copies height
        */
        public static final int preview_quick_settings_dropdown_copies_height=0x7f0600ee;
        /**
        * quick settings: dropdown copies title height
        */
        public static final int preview_quick_settings_dropdown_copies_title_height=0x7f0600ef;
        /**
        * quick settings: dropdown copies title left padding
        */
        public static final int preview_quick_settings_dropdown_copies_title_padding_left=0x7f0600f0;
        /**
        * quick settings: dropdown copies title text size
        */
        public static final int preview_quick_settings_dropdown_copies_title_text_size=0x7f0600f1;
        /**
        * quick settings: dropdown copies width
        */
        public static final int preview_quick_settings_dropdown_copies_width=0x7f0600f2;
        /**
        * quick settings: dropdown grid view item's height
        */
        public static final int preview_quick_settings_dropdown_grid_item_height=0x7f0600f3;
        /**
        * quick settings: dropdown grid view item's width
        */
        public static final int preview_quick_settings_dropdown_grid_item_width=0x7f0600f4;
        /**
        * quick settings: dropdown list item padding
        */
        public static final int preview_quick_settings_dropdown_item_padding=0x7f0600f5;
        /**
        * quick settings: dropdown list item's height
        */
        public static final int preview_quick_settings_dropdown_list_item_height=0x7f0600f6;
        /**
        * quick settings: dropdown list item's padding left
        */
        public static final int preview_quick_settings_dropdown_list_item_padding_left=0x7f0600f7;
        /**
        * quick settings: dropdown list item's text size
        */
        public static final int preview_quick_settings_dropdown_list_item_text_size=0x7f0600f8;
        /**
        * quick settings: dropdown list item's width
        */
        public static final int preview_quick_settings_dropdown_list_item_width=0x7f0600f9;
        /**
        * quick settings: margin for drodpown views
        */
        public static final int preview_quick_settings_dropdown_margin=0x7f0600fa;
        /**
        * quick settings: top margin for image in popup window
        */
        public static final int preview_quick_settings_image_margin_top=0x7f0600fb;
        /**
        * quick settings: size of image in popup window
        */
        public static final int preview_quick_settings_image_size=0x7f0600fc;
        /**
        * quick settings: height of media layout in popup window
        */
        public static final int preview_quick_settings_layout_popup_media_size_height=0x7f0600fd;
        /**
        * quick settings: height of popup windows
        */
        public static final int preview_quick_settings_layout_popup_window_height=0x7f0600fe;
        /**
        * quick settings: width of popup windows
        */
        public static final int preview_quick_settings_layout_popup_window_width=0x7f0600ff;
        /**
        * quick settings: media/layout text bottom padding for one line text
        */
        public static final int preview_quick_settings_text_padding_bottom_one_line=0x7f060100;
        /**
        * quick settings: media/layout text bottom padding for two line text
        */
        public static final int preview_quick_settings_text_padding_bottom_two_line=0x7f060101;
        /**
        * height for print button in template views
        */
        public static final int print_button_height=0x7f060102;
        /**
        * right margin for color type textview
        */
        public static final int printer_color_type_margin_right=0x7f060103;
        /**
        * height for printer info container in Info screen
        */
        public static final int printer_info_container_height=0x7f060104;
        /**
        * Printer mac address text size
        */
        public static final int printer_mac_address_text_size=0x7f060105;
        /**
        * printer name text size
        */
        public static final int printer_name_text_size=0x7f060106;
        /**
        * progressbar size
        */
        public static final int progressbar_size=0x7f060107;
        /**
        * Real size Width EditText Width
        */
        public static final int real_size_edittext_width=0x7f060108;
        /**
        * Real size View width And Height .
        */
        public static final int real_size_height_textview_width=0x7f060109;
        /**
        * ID for real_option_area_padding.
        */
        public static final int real_size_option_area_padding=0x7f06010a;
        /**
        * ID for real_option_area_padding_bottom.
        */
        public static final int real_size_option_area_padding_bottom=0x7f06010b;
        /**
        * ID for real_option_area_padding_left.
        */
        public static final int real_size_option_area_padding_left=0x7f06010c;
        /**
        * ID for real_option_area_padding_right.
        */
        public static final int real_size_option_area_padding_right=0x7f06010d;
        /**
        * ID for real_option_area_padding_top.
        */
        public static final int real_size_option_area_padding_top=0x7f06010e;
        /**
        * real size option width EditText height
        */
        public static final int real_size_option_editor_height=0x7f06010f;
        /**
        * ID for real_option_margin_bottom.
        */
        public static final int real_size_option_margin_bottom=0x7f060110;
        /**
        * Real size Width Dropdown width.
        */
        public static final int real_size_spinner_width=0x7f060111;
        /**
        * option area margin bottom.
        */
        public static final int real_size_text_margin_bottom=0x7f060112;
        /**
        * Real size View width and height.
        */
        public static final int real_size_text_view_height=0x7f060113;
        /**
        * Real Size TextView Text Size
        */
        public static final int real_size_textview_text_size=0x7f060114;
        /**
        * Real size TextView wdth
        */
        public static final int real_size_textview_width=0x7f060115;
        /**
        * ID for reset button's right-margin.
        */
        public static final int reset_button_margin_right=0x7f060116;
        /**
        * ID for reset button's width.
        */
        public static final int reset_button_width=0x7f060117;
        /**
        * width for rotate grid line
        */
        public static final int rotate_grid_line_width=0x7f060118;
        /**
        * Schedule hour height.
        */
        public static final int schedule_hour_height=0x7f060119;
        /**
        * scrollview container's left right margin.
        */
        public static final int scrollview_container_left_right_margin=0x7f06011a;
        /**
        * seekbar caption left padding
        */
        public static final int seekbar_caption_left_padding=0x7f06011b;
        /**
        * seek bar's caption textview size.
        */
        public static final int seekbar_caption_text_size=0x7f06011c;
        /**
        * seekbar's caption width.
        */
        public static final int seekbar_caption_width=0x7f06011d;
        /**
        * seekbar container height.
        */
        public static final int seekbar_container_height=0x7f06011e;
        /**
        * seekbar container height(only value,no value text)
        */
        public static final int seekbar_container_height_little=0x7f06011f;
        /**
        * seekbar container width
        */
        public static final int seekbar_container_width=0x7f060120;
        /**
        * ID for seekbar's height.
        */
        public static final int seekbar_height=0x7f060121;
        /**
        * size of seekbar thumb
        */
        public static final int seekbar_thumb_size=0x7f060122;
        /**
        * small size of seekbar thumb
        */
        public static final int seekbar_thumb_size_small=0x7f060123;
        /**
        * seekbar value circle view size.
        */
        public static final int seekbar_value_circle_view_size=0x7f060124;
        /**
        * seekbar value text size.
        */
        public static final int seekbar_value_text_size=0x7f060125;
        /**
        * heigth for bar of selected device
        */
        public static final int selected_device_bar_height=0x7f060126;
        /**
        * simple text view's extra line space.
        */
        public static final int simple_extra_line_space=0x7f060127;
        /**
        * simple text view text size.
        */
        public static final int simple_text_size=0x7f060128;
        /**
        * height of buttons container on top in scketch view
        */
        public static final int sketch_buttons_container_height=0x7f060129;
        /**
        * tab height
        */
        public static final int tab_height=0x7f06012a;
        /**
        * tab side padding
        */
        public static final int tab_side_padding=0x7f06012b;
        /**
        * generic medium text size
        */
        public static final int text_size_medium=0x7f06012c;
        /**
        * small generic text size
        */
        public static final int text_size_small=0x7f06012d;
        /**
        * height of thickbar
        */
        public static final int thickbar_height=0x7f06012e;
        /**
        * thumnail panel's height.
        */
        public static final int thumbnail_panel_height=0x7f06012f;
        /**
        * thumnail panel bottom margin;
        */
        public static final int thumbnail_panel_margin_bottom=0x7f060130;
        /**
        * margin-right for thumbnail panel(linear layout).
        */
        public static final int thumbnail_panel_margin_right=0x7f060131;
        /**
        * thumnail panel top margin;
        */
        public static final int thumbnail_panel_margin_top=0x7f060132;
        /**
        * Thumbnail view item checkbox size
        */
        public static final int thumbnail_view_checkbox_size=0x7f060133;
        /**
        * Thumbnail view item image frame line width
        */
        public static final int thumbnail_view_frame_line_width=0x7f060134;
        /**
        * Thumnail view item height
        */
        public static final int thumbnail_view_height=0x7f060135;
        /**
        * Thumbnail view item left padding
        */
        public static final int thumbnail_view_left_padding=0x7f060136;
        /**
        * thumbnail view item margin
        */
        public static final int thumbnail_view_margin=0x7f060137;
        /**
        * Thumbnail view item progress padding
        */
        public static final int thumbnail_view_progress_padding=0x7f060138;
        /**
        * Thumbnail view item top padding
        */
        public static final int thumbnail_view_top_padding=0x7f060139;
        /**
        * Thumbnail view item width
        */
        public static final int thumbnail_view_width=0x7f06013a;
        /**
        * ID for top panel's default height.
        */
        public static final int top_panel_default_height=0x7f06013b;
        /**
        * text size of printer name in t_panel
        */
        public static final int top_panel_printer_name_sub_text_size=0x7f06013c;
        /**
        * Top Panel Status Panel Text Size
        */
        public static final int top_panel_printer_name_text_size=0x7f06013d;
        /**
        * Top Bar Settings (ie. Preview, Done) Button Text Size
        */
        public static final int top_settings_buttons_text_size=0x7f06013e;
        /**
        * height of "What's On" widget
        */
        public static final int whats_on_height=0x7f06013f;
    }

    public static final class array {
        public static final int addDeviceType=0x7f020000;
        public static final int aspect_correction_aspects=0x7f020001;
        public static final int aspect_correction_paper_names=0x7f020002;
        public static final int colors=0x7f020003;
        public static final int colors_values=0x7f020004;
        public static final int documentSortFilters=0x7f020005;
        public static final int entries=0x7f020006;
        public static final int entryValues_color=0x7f020007;
        public static final int job_account_mode=0x7f020008;
        public static final int mediaBooklet=0x7f020009;
        public static final int mediaCollate=0x7f02000a;
        public static final int mediaCollateValue=0x7f02000b;
        public static final int mediaImageSize=0x7f02000c;
        public static final int mediaImageSizeValue=0x7f02000d;
        public static final int mediaNUp=0x7f02000e;
        public static final int mediaNUpValue=0x7f02000f;
        public static final int mediaPageOrder=0x7f020010;
        public static final int mediaPageOrderValue=0x7f020011;
        public static final int mediaResolution=0x7f020012;
        public static final int mediaResolutionValue=0x7f020013;
        public static final int msp_device_settings_ip_assigment_types_array=0x7f020014;
        public static final int network_codes=0x7f020015;
        public static final int networks=0x7f020016;
        public static final int optionSettingItems=0x7f020017;
        public static final int permission=0x7f020018;
        public static final int printDuplex=0x7f020019;
        public static final int printDuplexValue=0x7f02001a;
        public static final int printScale=0x7f02001b;
        public static final int printScaleValue=0x7f02001c;
        public static final int printerStatus=0x7f02001d;
        public static final int printerStatusValue=0x7f02001e;
        public static final int scanColor=0x7f02001f;
        public static final int scanColorValue=0x7f020020;
        public static final int scanDocumentSource=0x7f020021;
        public static final int scanDocumentSourceValue=0x7f020022;
        public static final int scanMediaSize=0x7f020023;
        public static final int scanPDFTypes=0x7f020024;
        public static final int scanQuality=0x7f020025;
        public static final int scanQualityValue=0x7f020026;
        public static final int scanSaveAs=0x7f020027;
        public static final int scanSaveAsValue=0x7f020028;
        public static final int selections=0x7f020029;
        public static final int selectionspinnerItems=0x7f02002a;
    }

    public static final class anim {
        public static final int image_fade_in=0x7f010000;
        public static final int layout_wave_scale=0x7f010001;
        public static final int wave_scale=0x7f010002;
    }

    public static final class attr {
        public static final int aspectRatioX = 0x7f030005;
        public static final int aspectRatioY = 0x7f030006;
        public static final int actionbarCompatButtonStyle=0x7f030000;
        public static final int actionbarCompatLogoStyle=0x7f030001;
        public static final int actionbarCompatProgressIndicatorStyle=0x7f030002;
        public static final int actionbarCompatSeparatorStyle=0x7f030003;
        public static final int actionbarCompatTextStyle=0x7f030004;
        public static final int coordinatorLayoutStyle=0x7f030007;
        public static final int fixAspectRatio = 0x7f030008;
        public static final int font=0x7f030009;
        public static final int fontProviderAuthority=0x7f03000a;
        public static final int fontProviderCerts=0x7f03000b;
        public static final int fontProviderFetchStrategy=0x7f03000c;
        public static final int fontProviderFetchTimeout=0x7f03000d;
        public static final int fontProviderPackage=0x7f03000e;
        public static final int fontProviderQuery=0x7f03000f;
        public static final int fontStyle=0x7f030010;
        public static final int fontWeight=0x7f030011;
        public static final int guidelines=0x7f030012;
        public static final int imageResource=0x7f030013;
        public static final int keylines=0x7f030014;
        public static final int layout_anchor=0x7f030015;
        public static final int layout_anchorGravity=0x7f030016;
        public static final int layout_behavior=0x7f030017;
        public static final int layout_dodgeInsetEdges = 0x7f030018;
        public static final int layout_insetEdge = 0x7f030019;
        public static final int layout_keyline = 0x7f03001a;
        public static final int statusBarBackground=0x7f03001b;
        public static final int textHeaderMaxLines = 0x7f03001c;
        public static final int trackAbstractMaxLines = 0x7f03001d;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs=0x7f040000;
        public static final int ampv_test_mode=0x7f040001;
        public static final int is_landscape=0x7f040002;
        public static final int is_tablet=0x7f040003;
        public static final int original_toner_display=0x7f040004;
        public static final int read_ampv_interval_in_days_from_server=0x7f040005;
    }

    public static final class color {
        public static final int COL_ABOUT_COPYRIGHT = 0x7f050000;
        public static final int COL_ALBUM_NAME = 0x7f050001;
        public static final int COL_ALBUM_PRESS = 0x7f050002;
        public static final int COL_BLACK = 0x7f050003;
        public static final int COL_BLUE = 0x7f050004;
        public static final int COL_BLUE_2 = 0x7f050005;
        public static final int COL_BLUE_ORIGINAL = 0x7f050006;
        public static final int COL_BTNBG = 0x7f050007;
        public static final int COL_DARKGRAY = 0x7f050008;
        public static final int COL_DEVICENAME = 0x7f050009;
        public static final int COL_FB_WALL_GRAY = 0x7f05000a;
        public static final int COL_FB_WALL_USERNAME = 0x7f05000b;
        public static final int COL_File_editMode = 0x7f05000c;
        public static final int COL_File_viewMode = 0x7f05000d;
        public static final int COL_GRAY = 0x7f05000e;
        public static final int COL_GRAY_153 = 0x7f05000f;
        public static final int COL_GRAY_197 = 0x7f050010;
        public static final int COL_GRAY_236 = 0x7f050011;
        public static final int COL_GRAY_239_241_242 = 0x7f050012;
        public static final int COL_GREEN = 0x7f050013;
        public static final int COL_GREEN_2 = 0x7f050014;
        public static final int COL_GREEN_ORIGINAL = 0x7f050015;
        public static final int COL_LIGHTBLUE = 0x7f050016;
        public static final int COL_LIGHTGREY = 0x7f050017;
        public static final int COL_LIST_MAIN_TEXT = 0x7f050018;
        public static final int COL_LIST_OPTION_TEXT = 0x7f050019;
        public static final int COL_LIST_SUB_TEXT = 0x7f05001a;
        public static final int COL_ORANGE = 0x7f05001b;
        public static final int COL_PURPLE = 0x7f05001c;
        public static final int COL_RED = 0x7f05001d;
        public static final int COL_RED_2 = 0x7f05001e;
        public static final int COL_RED_ORIGINAL = 0x7f05001f;
        public static final int COL_SAMSUNG_NAME_VER = 0x7f050020;
        public static final int COL_SAMSUNG_URL = 0x7f050021;
        public static final int COL_SKY = 0x7f050022;
        public static final int COL_TW_TIMELINE_COMMENT = 0x7f050023;
        public static final int COL_TW_TIMELINE_DATE = 0x7f050024;
        public static final int COL_TW_TIMELINE_USERNAME = 0x7f050025;
        public static final int COL_WEB_PROGRESS = 0x7f050026;
        public static final int COL_WEB_PROGRESS_BG = 0x7f050027;
        public static final int COL_WEB_URL = 0x7f050028;
        public static final int COL_WHITE = 0x7f050029;
        public static final int COL_YELLOW = 0x7f05002a;
        public static final int DW_action_bar_5_179_240 = 0x7f05002b;
        public static final int DW_action_bar_press = 0x7f05002c;
        public static final int R0_G0_B0_A25 = 0x7f05002d;
        public static final int R153_G153_B153_A20 = 0x7f05002e;
        public static final int R153_G153_B153_A40 = 0x7f05002f;
        public static final int R4_G170_B238 = 0x7f050030;
        public static final int action_bar_spinner_item_background_pressed = 0x7f050031;
        public static final int action_bar_spinner_item_background_selected = 0x7f050032;
        public static final int actionbar_background = 0x7f050033;
        public static final int actionbar_background_blue = 0x7f050034;
        public static final int actionbar_button_pressed_background = 0x7f050035;
        public static final int actionbar_color = 0x7f050036;
        public static final int actionbar_color_pressed = 0x7f050037;
        public static final int actionbar_text = 0x7f050038;
        public static final int add_apps_select_background = 0x7f050039;
        public static final int black_translucent = 0x7f05003a;
        public static final int body_text_1 = 0x7f05003b;
        public static final int body_text_2 = 0x7f05003c;
        public static final int button_line = 0x7f05003d;
        public static final int button_text_color = 0x7f05003e;
        public static final int camera_scan_auto_edit_area_line = 0x7f05003f;
        public static final int camera_scan_auto_edit_area_line_bad = 0x7f050040;
        public static final int cannot_render_file_text_color = 0x7f050041;
        public static final int common_text_color = 0x7f050042;
        public static final int common_text_color_secondary = 0x7f050043;
        public static final int default_background = 0x7f050044;
        public static final int default_tab_selected_background = 0x7f050045;
        public static final int dialog_button_background_normal = 0x7f050046;
        public static final int dialog_button_background_pressed = 0x7f050047;
        public static final int fragment_background_left = 0x7f050048;
        public static final int fragment_background_right = 0x7f050049;
        public static final int galleryCountColor = 0x7f05004a;
        public static final int galleryCountTextColor = 0x7f05004b;
        public static final int green_button_dim = 0x7f05004c;
        public static final int green_button_nor = 0x7f05004d;
        public static final int green_button_press = 0x7f05004e;
        public static final int green_button_text = 0x7f05004f;
        public static final int green_button_text_dim = 0x7f050050;
        public static final int guide_view_background = 0x7f050051;
        public static final int infoBackColor = 0x7f050052;
        public static final int infoLineColor = 0x7f050053;
        public static final int infoTopLineColor = 0x7f050054;
        public static final int layout_editor_horizontal_view_background = 0x7f050055;
        public static final int message_list_item_footer_background = 0x7f050056;
        public static final int mp40_common_list_text_color = 0x7f050057;
        public static final int mpp_common_black_34 = 0x7f050058;
        public static final int mpp_common_gray_153 = 0x7f050059;
        public static final int mpp_common_white = 0x7f05005a;
        public static final int mpp_rotate_grid_background_color = 0x7f05005b;
        public static final int mpp_rotate_grid_line_color = 0x7f05005c;
        public static final int msp40_actionbar_bg = 0x7f05005d;
        public static final int msp40_gray_102 = 0x7f05005e;
        public static final int msp40_gray_113 = 0x7f05005f;
        public static final int msp40_gray_153 = 0x7f050060;
        public static final int msp40_gray_236 = 0x7f050061;
        public static final int msp40_gray_247 = 0x7f050062;
        public static final int msp40_gray_34 = 0x7f050063;
        public static final int msp40_green_button_dim = 0x7f050064;
        public static final int msp40_green_button_normal = 0x7f050065;
        public static final int msp40_green_button_pressed = 0x7f050066;
        public static final int msp40_list_bg_pressed = 0x7f050067;
        public static final int msp40_list_bg_selected = 0x7f050068;
        public static final int msp40_version_bg = 0x7f050069;
        public static final int msp40_version_button_dim = 0x7f05006a;
        public static final int msp40_version_button_normal = 0x7f05006b;
        public static final int msp40_version_button_pressed = 0x7f05006c;
        public static final int msp40_version_copyright_color = 0x7f05006d;
        public static final int msp40_white = 0x7f05006e;
        public static final int msp_error = 0x7f05006f;
        public static final int msp_gray = 0x7f050070;
        public static final int msp_home_background = 0x7f050071;
        public static final int msp_home_divider = 0x7f050072;
        public static final int msp_home_list_divider = 0x7f050073;
        public static final int msp_home_text = 0x7f050074;
        public static final int msp_home_text_hint = 0x7f050075;
        public static final int msp_home_text_link = 0x7f050076;
        public static final int msp_home_text_white = 0x7f050077;
        public static final int msp_list_divider = 0x7f050078;
        public static final int msp_list_header_bg_selected = 0x7f050079;
        public static final int msp_list_header_text_color_selected = 0x7f05007a;
        public static final int msp_list_item_bg = 0x7f05007b;
        public static final int msp_list_item_bg_selected = 0x7f05007c;
        public static final int msp_list_item_summary_text_color = 0x7f05007d;
        public static final int msp_list_item_summary_value_text_color = 0x7f05007e;
        public static final int msp_list_item_text_color = 0x7f05007f;
        public static final int msp_list_item_text_color_disabled = 0x7f050080;
        public static final int msp_settings_container_bg_color = 0x7f050081;
        public static final int msp_settings_preference_title_divider_color = 0x7f050082;
        public static final int msp_settings_preference_title_text_color = 0x7f050083;
        public static final int navigationOpenColor = 0x7f050084;
        public static final int navigationOpenColorSel = 0x7f050085;
        public static final int navigationTextColor = 0x7f050086;
        public static final int navigationTextColorSel = 0x7f050087;
        public static final int navigationUserInfoBack = 0x7f050088;
        public static final int notification_action_color_filter = 0x7f050089;
        public static final int notification_icon_bg_color = 0x7f05008a;
        public static final int notification_material_background_media_default_color = 0x7f05008b;
        public static final int option_sub_title_color = 0x7f05008c;
        public static final int page_counter_color = 0x7f05008d;
        public static final int preview_background = 0x7f05008e;
        public static final int preview_quick_settings_button_background = 0x7f05008f;
        public static final int preview_quick_settings_button_pressed_background = 0x7f050090;
        public static final int preview_quick_settings_button_selected_background = 0x7f050091;
        public static final int preview_quick_settings_divider_color = 0x7f050092;
        public static final int preview_quick_settings_text_color = 0x7f050093;
        public static final int preview_thumbnail_selected_color = 0x7f050094;
        public static final int preview_translucent_background = 0x7f050095;
        public static final int primary_text_default_material_dark = 0x7f050096;
        public static final int print_button_background = 0x7f050097;
        public static final int print_button_disabled_background = 0x7f050098;
        public static final int print_button_pressed_backround = 0x7f050099;
        public static final int protoprint_print_button_background = 0x7f05009a;
        public static final int protoprint_print_button_disabled_background = 0x7f05009b;
        public static final int protoprint_print_button_pressed_backround = 0x7f05009c;
        public static final int quick_option_background_pressed = 0x7f05009d;
        public static final int quick_option_line = 0x7f05009e;
        public static final int ripple_material_light = 0x7f05009f;
        public static final int s_base_background = 0x7f0500a0;
        public static final int s_base_text = 0x7f0500a1;
        public static final int saved_list_no_image_sub = 0x7f0500a2;
        public static final int saved_list_no_image_title = 0x7f0500a3;
        public static final int secondary_text_default_material_dark = 0x7f0500a4;
        public static final int secondary_text_default_material_light = 0x7f0500a5;
        public static final int seekbar_container_background = 0x7f0500a6;
        public static final int seekbar_progress_background = 0x7f0500a7;
        public static final int seekbar_progress_blue = 0x7f0500a8;
        public static final int seekbar_progress_color = 0x7f0500a9;
        public static final int seekbar_progress_green = 0x7f0500aa;
        public static final int seekbar_progress_red = 0x7f0500ab;
        public static final int seekbar_thumb_press_background = 0x7f0500ac;
        public static final int settings_menu_text = 0x7f0500ad;
        public static final int skip_button_normal = 0x7f0500ae;
        public static final int skip_button_pressed = 0x7f0500af;
        public static final int tab_background = 0x7f0500b0;
        public static final int tab_selected = 0x7f0500b1;
        public static final int titlebackgroundcolor = 0x7f0500b2;
        public static final int titletextcolor = 0x7f0500b3;
        public static final int tutotial_backgroung_4_170_238 = 0x7f0500b4;
        public static final int white_button_dim = 0x7f0500b5;
        public static final int white_button_nor = 0x7f0500b6;
        public static final int white_button_press = 0x7f0500b7;
        public static final int white_button_text = 0x7f0500b8;
        public static final int white_button_text_dim = 0x7f0500b9;
    }
}
