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
    }
}
