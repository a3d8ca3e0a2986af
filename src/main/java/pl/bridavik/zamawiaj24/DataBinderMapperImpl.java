/*
 * Turns an Android layout resource id, or a layout tag string, into its data binding for 111
 * layouts. getDataBinder maps the resource id to a dense internal id through a sparse array. It
 * then requires a tag on the root view, picks one of three switch methods by (id - 1) / 50, and
 * builds the binding class whose expected tag string matches exactly. getLayoutId goes the other
 * way, from a tag string to the resource id, through a hash map in a nested holder class that
 * loads on first use; convertBrIdToString reads a similar holder table of variable names. Each
 * layout's constant, lookup entry, switch case and tag-map entry must stay in step.
 */
package pl.bridavik.zamawiaj24;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.bridavik.zamawiaj24.databinding.ActivityAboutBindingImpl;
import pl.bridavik.zamawiaj24.databinding.ActivityCameraBindingImpl;
import pl.bridavik.zamawiaj24.databinding.ActivityChangePasswordBindingImpl;
import pl.bridavik.zamawiaj24.databinding.ActivityContractorBindingImpl;
import pl.bridavik.zamawiaj24.databinding.ActivityContractorDetailBindingImpl;
import pl.bridavik.zamawiaj24.databinding.ActivityContractorViewBindingImpl;
import pl.bridavik.zamawiaj24.databinding.ActivityContractoraddressBindingImpl;
import pl.bridavik.zamawiaj24.databinding.ActivityDayHistoryBindingImpl;
import pl.bridavik.zamawiaj24.databinding.ActivityDetailBindingImpl;
import pl.bridavik.zamawiaj24.databinding.ActivityDetailEditBindingImpl;
import pl.bridavik.zamawiaj24.databinding.ActivityDocDetailBindingImpl;
import pl.bridavik.zamawiaj24.databinding.ActivityDocDetailMainContentBindingImpl;
import pl.bridavik.zamawiaj24.databinding.ActivityDocumentExtendedListBindingImpl;
import pl.bridavik.zamawiaj24.databinding.ActivityLoginBindingImpl;
import pl.bridavik.zamawiaj24.databinding.ActivityMainBindingImpl;
import pl.bridavik.zamawiaj24.databinding.ActivityMessageBindingImpl;
import pl.bridavik.zamawiaj24.databinding.ActivityNewVisitBindingImpl;
import pl.bridavik.zamawiaj24.databinding.ActivityOrderBindingImpl;
import pl.bridavik.zamawiaj24.databinding.ActivityPersonBindingImpl;
import pl.bridavik.zamawiaj24.databinding.ActivityPoolBindingImpl;
import pl.bridavik.zamawiaj24.databinding.ActivityPromotionBindingImpl;
import pl.bridavik.zamawiaj24.databinding.ActivitySelectContractorBindingImpl;
import pl.bridavik.zamawiaj24.databinding.ActivitySelectDetailBindingImpl;
import pl.bridavik.zamawiaj24.databinding.ActivitySelectTraceBindingImpl;
import pl.bridavik.zamawiaj24.databinding.ActivityStatisticsBindingImpl;
import pl.bridavik.zamawiaj24.databinding.ActivityTraceBindingImpl;
import pl.bridavik.zamawiaj24.databinding.ActivityVisitBindingImpl;
import pl.bridavik.zamawiaj24.databinding.ActivityWarehouseDocumentsBindingImpl;
import pl.bridavik.zamawiaj24.databinding.AlertConfirmDeletePhotoBindingImpl;
import pl.bridavik.zamawiaj24.databinding.DetailRowBindingImpl;
import pl.bridavik.zamawiaj24.databinding.DialogAdditionalWorkBindingImpl;
import pl.bridavik.zamawiaj24.databinding.DialogEditDocDetail2BindingImpl;
import pl.bridavik.zamawiaj24.databinding.DialogEditDocDetailBindingImpl;
import pl.bridavik.zamawiaj24.databinding.DialogEditDocDetil2QuantitiesBindingImpl;
import pl.bridavik.zamawiaj24.databinding.DialogFilterCalendarBindingImpl;
import pl.bridavik.zamawiaj24.databinding.DialogFilterContractorsBindingImpl;
import pl.bridavik.zamawiaj24.databinding.DialogFilterDetailsBindingImpl;
import pl.bridavik.zamawiaj24.databinding.DialogFilterDocumentsBindingImpl;
import pl.bridavik.zamawiaj24.databinding.DialogFilterEventLogsBindingImpl;
import pl.bridavik.zamawiaj24.databinding.DialogFilterMapBindingImpl;
import pl.bridavik.zamawiaj24.databinding.DialogFilterPoolAnswersBindingImpl;
import pl.bridavik.zamawiaj24.databinding.DialogFilterVisitsBindingImpl;
import pl.bridavik.zamawiaj24.databinding.DialogInputQuantityBindingImpl;
import pl.bridavik.zamawiaj24.databinding.DialogScheduleEventBindingImpl;
import pl.bridavik.zamawiaj24.databinding.DialogSelectDateBindingImpl;
import pl.bridavik.zamawiaj24.databinding.DialogSynchronizationBindingImpl;
import pl.bridavik.zamawiaj24.databinding.DialogVisitPhotoAiAnalysisBindingImpl;
import pl.bridavik.zamawiaj24.databinding.DrawerContractorViewBottomBindingImpl;
import pl.bridavik.zamawiaj24.databinding.DrawerDayHistoryBottomBindingImpl;
import pl.bridavik.zamawiaj24.databinding.DrawerOrderBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentAdditionalWorkListBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentAdditionalWorksBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentAllEventsListBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentCategoriesShopBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentCategoriesStatBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentContractorInfoBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentContractorListBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentContractorTasksBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentContractorsBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentContrahNavDrawBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentDeliveredDetailsBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentDetailListBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentDetailsBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentDetailsInShopBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentDetailsListBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentDocumentDocumentsBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentDocumentListPagerBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentDocumentsBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentEffectivenessStatsBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentHomeBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentItemsBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentMessagesBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentNavDrawerNewVisitBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentNavDrawerVisitBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentNavigationViewMainActivityBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentNoSendStatsBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentOrderContractorDataBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentOrderDetailsFragment2BindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentOrderListBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentOrderPropertiesFragmentBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentOrdersBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentPhotosBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentPoolBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentPromotionGeneralBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentPromotionListBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentPropertiesVisitBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentReportsBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentStatisticsNavDrawerBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentTraceListBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentVisitListBindingImpl;
import pl.bridavik.zamawiaj24.databinding.FragmentVisitStaticsicsBindingImpl;
import pl.bridavik.zamawiaj24.databinding.Row4tvProgressBindingImpl;
import pl.bridavik.zamawiaj24.databinding.RowCb4tvIvBindingImpl;
import pl.bridavik.zamawiaj24.databinding.RowCheckbox4tvBindingImpl;
import pl.bridavik.zamawiaj24.databinding.RowCheckbox4tvExpandleBindingImpl;
import pl.bridavik.zamawiaj24.databinding.RowContractorPictureBindingImpl;
import pl.bridavik.zamawiaj24.databinding.RowDocumentsDocDetailBindingImpl;
import pl.bridavik.zamawiaj24.databinding.RowDocumentsDocumentBindingImpl;
import pl.bridavik.zamawiaj24.databinding.RowDocumentsVisitBindingImpl;
import pl.bridavik.zamawiaj24.databinding.RowGroupItemDraggableBindingImpl;
import pl.bridavik.zamawiaj24.databinding.RowGroupItemDraggableTraceBindingImpl;
import pl.bridavik.zamawiaj24.databinding.RowItemButtonBindingImpl;
import pl.bridavik.zamawiaj24.databinding.RowItemDraggableBindingImpl;
import pl.bridavik.zamawiaj24.databinding.RowKeyValueExpandableBindingImpl;
import pl.bridavik.zamawiaj24.databinding.RowMessageBindingImpl;
import pl.bridavik.zamawiaj24.databinding.RowNotificationBindingImpl;
import pl.bridavik.zamawiaj24.databinding.RowPictureBindingImpl;
import pl.bridavik.zamawiaj24.databinding.RowProductStockBindingImpl;
import pl.bridavik.zamawiaj24.databinding.RowSupportRequestBindingImpl;
import pl.bridavik.zamawiaj24.databinding.RowTracePointBindingImpl;
import pl.bridavik.zamawiaj24.databinding.RvLayoutBindingImpl;

/**
 * Instances keep no state of their own. Every table is static and written only during class
 * initialisation, so all instances read the same data. collectDependencies returns the one other
 * mapper this class lists.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Internal ids run from 1 to 110 with no gaps and no repeats. 0 stays free because it is what
     * INTERNAL_LAYOUT_ID_LOOKUP.get returns for an unknown layout. The value also picks the block
     * method through (id - 1) / 50. Inserting a constant in the middle shifts every later id by
     * one and can push an id across a 50 boundary, and then its case has to move to the
     * neighbouring method.
     */
    private static final int LAYOUT_ACTIVITYABOUT = 1;

    /**
     * Each constant is used in two places: as the value stored in INTERNAL_LAYOUT_ID_LOOKUP and as
     * a case label in one of the switch methods. The labels are compile-time constants, so two
     * constants with the same value inside one switch would be rejected at compile time.
     */
    private static final int LAYOUT_ACTIVITYCAMERA = 2;

    private static final int LAYOUT_ACTIVITYCHANGEPASSWORD = 3;

    private static final int LAYOUT_ACTIVITYCONTRACTOR = 4;

    private static final int LAYOUT_ACTIVITYCONTRACTORDETAIL = 5;

    private static final int LAYOUT_ACTIVITYCONTRACTORVIEW = 6;

    private static final int LAYOUT_ACTIVITYCONTRACTORADDRESS = 7;

    private static final int LAYOUT_ACTIVITYDAYHISTORY = 8;

    private static final int LAYOUT_ACTIVITYDETAIL = 9;

    private static final int LAYOUT_ACTIVITYDETAILEDIT = 10;

    private static final int LAYOUT_ACTIVITYDOCDETAIL = 11;

    private static final int LAYOUT_ACTIVITYDOCDETAILMAINCONTENT = 12;

    private static final int LAYOUT_ACTIVITYDOCUMENTEXTENDEDLIST = 13;

    private static final int LAYOUT_ACTIVITYLOGIN = 14;

    private static final int LAYOUT_ACTIVITYMAIN = 15;

    private static final int LAYOUT_ACTIVITYMESSAGE = 16;

    private static final int LAYOUT_ACTIVITYNEWVISIT = 17;

    private static final int LAYOUT_ACTIVITYORDER = 18;

    private static final int LAYOUT_ACTIVITYPERSON = 19;

    private static final int LAYOUT_ACTIVITYPOOL = 20;

    private static final int LAYOUT_ACTIVITYPROMOTION = 21;

    private static final int LAYOUT_ACTIVITYSELECTCONTRACTOR = 22;

    private static final int LAYOUT_ACTIVITYSELECTDETAIL = 23;

    private static final int LAYOUT_ACTIVITYSELECTTRACE = 24;

    private static final int LAYOUT_ACTIVITYSTATISTICS = 25;

    private static final int LAYOUT_ACTIVITYTRACE = 26;

    private static final int LAYOUT_ACTIVITYVISIT = 27;

    private static final int LAYOUT_ACTIVITYWAREHOUSEDOCUMENTS = 28;

    private static final int LAYOUT_ALERTCONFIRMDELETEPHOTO = 29;

    private static final int LAYOUT_DETAILROW = 30;

    private static final int LAYOUT_DIALOGADDITIONALWORK = 31;

    private static final int LAYOUT_DIALOGEDITDOCDETAIL = 32;

    private static final int LAYOUT_DIALOGEDITDOCDETAIL2 = 33;

    private static final int LAYOUT_DIALOGEDITDOCDETIL2QUANTITIES = 34;

    private static final int LAYOUT_DIALOGFILTERCALENDAR = 35;

    private static final int LAYOUT_DIALOGFILTERCONTRACTORS = 36;

    private static final int LAYOUT_DIALOGFILTERDETAILS = 37;

    private static final int LAYOUT_DIALOGFILTERDOCUMENTS = 38;

    private static final int LAYOUT_DIALOGFILTEREVENTLOGS = 39;

    private static final int LAYOUT_DIALOGFILTERMAP = 40;

    private static final int LAYOUT_DIALOGFILTERPOOLANSWERS = 41;

    private static final int LAYOUT_DIALOGFILTERVISITS = 42;

    private static final int LAYOUT_DIALOGINPUTQUANTITY = 43;

    private static final int LAYOUT_DIALOGSCHEDULEEVENT = 44;

    private static final int LAYOUT_DIALOGSELECTDATE = 45;

    private static final int LAYOUT_DIALOGSYNCHRONIZATION = 46;

    private static final int LAYOUT_DRAWERCONTRACTORVIEWBOTTOM = 47;

    private static final int LAYOUT_DRAWERDAYHISTORYBOTTOM = 48;

    /**
     * Id 49 is the second-to-last id of block 0, because (49 - 1) / 50 = 0.
     */
    private static final int LAYOUT_DRAWERORDER = 49;

    /**
     * Id 50 is the highest id that still lands in block 0, since (50 - 1) / 50 = 0. Its case is
     * therefore the last one in internalGetViewDataBinding0.
     */
    private static final int LAYOUT_FRAGMENTADDITIONALWORKLIST = 50;

    /**
     * Id 51 opens block 1: (51 - 1) / 50 = 1 sends it to internalGetViewDataBinding1, where its
     * case comes first.
     */
    private static final int LAYOUT_FRAGMENTADDITIONALWORKS = 51;

    private static final int LAYOUT_FRAGMENTALLEVENTSLIST = 52;

    private static final int LAYOUT_FRAGMENTCATEGORIESSHOP = 53;

    private static final int LAYOUT_FRAGMENTCATEGORIESSTAT = 54;

    private static final int LAYOUT_FRAGMENTCONTRACTORINFO = 55;

    private static final int LAYOUT_FRAGMENTCONTRACTORLIST = 56;

    private static final int LAYOUT_FRAGMENTCONTRACTORTASKS = 57;

    private static final int LAYOUT_FRAGMENTCONTRACTORS = 58;

    private static final int LAYOUT_FRAGMENTCONTRAHNAVDRAW = 59;

    private static final int LAYOUT_FRAGMENTDELIVEREDDETAILS = 60;

    private static final int LAYOUT_FRAGMENTDETAILLIST = 61;

    private static final int LAYOUT_FRAGMENTDETAILS = 62;

    private static final int LAYOUT_FRAGMENTDETAILSINSHOP = 63;

    private static final int LAYOUT_FRAGMENTDETAILSLIST = 64;

    private static final int LAYOUT_FRAGMENTDOCUMENTDOCUMENTS = 65;

    private static final int LAYOUT_FRAGMENTDOCUMENTLISTPAGER = 66;

    private static final int LAYOUT_FRAGMENTDOCUMENTS = 67;

    private static final int LAYOUT_FRAGMENTEFFECTIVENESSSTATS = 68;

    private static final int LAYOUT_FRAGMENTHOME = 69;

    private static final int LAYOUT_FRAGMENTITEMS = 70;

    private static final int LAYOUT_FRAGMENTMESSAGES = 71;

    private static final int LAYOUT_FRAGMENTNAVDRAWERNEWVISIT = 72;

    private static final int LAYOUT_FRAGMENTNAVDRAWERVISIT = 73;

    private static final int LAYOUT_FRAGMENTNAVIGATIONVIEWMAINACTIVITY = 74;

    private static final int LAYOUT_FRAGMENTNOSENDSTATS = 75;

    private static final int LAYOUT_FRAGMENTORDERCONTRACTORDATA = 76;

    private static final int LAYOUT_FRAGMENTORDERDETAILSFRAGMENT2 = 77;

    private static final int LAYOUT_FRAGMENTORDERLIST = 78;

    private static final int LAYOUT_FRAGMENTORDERPROPERTIESFRAGMENT = 79;

    private static final int LAYOUT_FRAGMENTORDERS = 80;

    private static final int LAYOUT_FRAGMENTPHOTOS = 81;

    private static final int LAYOUT_FRAGMENTPOOL = 82;

    private static final int LAYOUT_FRAGMENTPROMOTIONGENERAL = 83;

    private static final int LAYOUT_FRAGMENTPROMOTIONLIST = 84;

    private static final int LAYOUT_FRAGMENTPROPERTIESVISIT = 85;

    private static final int LAYOUT_FRAGMENTREPORTS = 86;

    private static final int LAYOUT_FRAGMENTSTATISTICSNAVDRAWER = 87;

    private static final int LAYOUT_FRAGMENTTRACELIST = 88;

    private static final int LAYOUT_FRAGMENTVISITLIST = 89;

    private static final int LAYOUT_FRAGMENTVISITSTATICSICS = 90;

    private static final int LAYOUT_ROW4TVPROGRESS = 91;

    private static final int LAYOUT_ROWCB4TVIV = 92;

    private static final int LAYOUT_ROWCHECKBOX4TV = 93;

    private static final int LAYOUT_ROWCHECKBOX4TVEXPANDLE = 94;

    private static final int LAYOUT_ROWCONTRACTORPICTURE = 95;

    private static final int LAYOUT_ROWDOCUMENTSDOCDETAIL = 96;

    private static final int LAYOUT_ROWDOCUMENTSDOCUMENT = 97;

    private static final int LAYOUT_ROWDOCUMENTSVISIT = 98;

    private static final int LAYOUT_ROWGROUPITEMDRAGGABLE = 99;

    /**
     * Id 100 is the last id of block 1, since (100 - 1) / 50 = 1, and its case closes
     * internalGetViewDataBinding1.
     */
    private static final int LAYOUT_ROWGROUPITEMDRAGGABLETRACE = 100;

    /**
     * Id 101 opens block 2, because (101 - 1) / 50 = 2.
     */
    private static final int LAYOUT_ROWITEMBUTTON = 101;

    private static final int LAYOUT_ROWITEMDRAGGABLE = 102;

    private static final int LAYOUT_ROWKEYVALUEEXPANDABLE = 103;

    private static final int LAYOUT_ROWMESSAGE = 104;

    private static final int LAYOUT_ROWNOTIFICATION = 105;

    private static final int LAYOUT_ROWPICTURE = 106;

    private static final int LAYOUT_ROWPRODUCTSTOCK = 107;

    private static final int LAYOUT_ROWSUPPORTREQUEST = 108;

    private static final int LAYOUT_ROWTRACEPOINT = 109;

    /**
     * Id 110 is the second-to-last id, and it is dispatched to internalGetViewDataBinding2 because
     * (110 - 1) / 50 = 2.
     */
    private static final int LAYOUT_RVLAYOUT = 110;

    /**
     * Id 111 is the highest internal id. (111 - 1) / 50 = 2 sends it to
     * internalGetViewDataBinding2, whose last case tests for it. In both lookup tables its entry
     * comes after rv_layout, so it breaks the alphabetical order the other entries follow.
     */
    private static final int LAYOUT_DIALOGVISITPHOTOAIANALYSIS = 111;

    /**
     * Maps each R.layout resource id to the internal id above. The capacity of 110 equals the
     * number of entries, so filling it needs no growth. Keys must be distinct: putting the same
     * resource id twice would keep only the last internal id and leave the earlier layout
     * unreachable.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(110);

    static {
        // Runs once when the class is initialised, before any getDataBinder call can read the
        // array. SparseIntArray keeps its keys sorted by resource id, so the order of these puts
        // does not affect lookups. A put whose key is already present overwrites the older
        // internal id.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera, LAYOUT_ACTIVITYCAMERA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_password, LAYOUT_ACTIVITYCHANGEPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contractor, LAYOUT_ACTIVITYCONTRACTOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contractor_detail, LAYOUT_ACTIVITYCONTRACTORDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contractor_view, LAYOUT_ACTIVITYCONTRACTORVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contractoraddress, LAYOUT_ACTIVITYCONTRACTORADDRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_day_history, LAYOUT_ACTIVITYDAYHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail, LAYOUT_ACTIVITYDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail_edit, LAYOUT_ACTIVITYDETAILEDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_doc_detail, LAYOUT_ACTIVITYDOCDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_doc_detail_main_content, LAYOUT_ACTIVITYDOCDETAILMAINCONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_document_extended_list, LAYOUT_ACTIVITYDOCUMENTEXTENDEDLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message, LAYOUT_ACTIVITYMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_visit, LAYOUT_ACTIVITYNEWVISIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order, LAYOUT_ACTIVITYORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_person, LAYOUT_ACTIVITYPERSON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pool, LAYOUT_ACTIVITYPOOL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_promotion, LAYOUT_ACTIVITYPROMOTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_contractor, LAYOUT_ACTIVITYSELECTCONTRACTOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_detail, LAYOUT_ACTIVITYSELECTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_trace, LAYOUT_ACTIVITYSELECTTRACE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_statistics, LAYOUT_ACTIVITYSTATISTICS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trace, LAYOUT_ACTIVITYTRACE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_visit, LAYOUT_ACTIVITYVISIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_warehouse_documents, LAYOUT_ACTIVITYWAREHOUSEDOCUMENTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_confirm_delete_photo, LAYOUT_ALERTCONFIRMDELETEPHOTO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_row, LAYOUT_DETAILROW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_additional_work, LAYOUT_DIALOGADDITIONALWORK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_doc_detail, LAYOUT_DIALOGEDITDOCDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_doc_detail2, LAYOUT_DIALOGEDITDOCDETAIL2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_doc_detil2_quantities, LAYOUT_DIALOGEDITDOCDETIL2QUANTITIES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_filter_calendar, LAYOUT_DIALOGFILTERCALENDAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_filter_contractors, LAYOUT_DIALOGFILTERCONTRACTORS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_filter_details, LAYOUT_DIALOGFILTERDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_filter_documents, LAYOUT_DIALOGFILTERDOCUMENTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_filter_event_logs, LAYOUT_DIALOGFILTEREVENTLOGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_filter_map, LAYOUT_DIALOGFILTERMAP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_filter_pool_answers, LAYOUT_DIALOGFILTERPOOLANSWERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_filter_visits, LAYOUT_DIALOGFILTERVISITS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_input_quantity, LAYOUT_DIALOGINPUTQUANTITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_schedule_event, LAYOUT_DIALOGSCHEDULEEVENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_date, LAYOUT_DIALOGSELECTDATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_synchronization, LAYOUT_DIALOGSYNCHRONIZATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_contractor_view_bottom, LAYOUT_DRAWERCONTRACTORVIEWBOTTOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_day_history_bottom, LAYOUT_DRAWERDAYHISTORYBOTTOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_order, LAYOUT_DRAWERORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_additional_work_list, LAYOUT_FRAGMENTADDITIONALWORKLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_additional_works, LAYOUT_FRAGMENTADDITIONALWORKS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_all_events_list, LAYOUT_FRAGMENTALLEVENTSLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_categories_shop, LAYOUT_FRAGMENTCATEGORIESSHOP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_categories_stat, LAYOUT_FRAGMENTCATEGORIESSTAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contractor_info, LAYOUT_FRAGMENTCONTRACTORINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contractor_list, LAYOUT_FRAGMENTCONTRACTORLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contractor_tasks, LAYOUT_FRAGMENTCONTRACTORTASKS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contractors, LAYOUT_FRAGMENTCONTRACTORS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contrah_nav_draw, LAYOUT_FRAGMENTCONTRAHNAVDRAW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_delivered_details, LAYOUT_FRAGMENTDELIVEREDDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_list, LAYOUT_FRAGMENTDETAILLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_details, LAYOUT_FRAGMENTDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_details_in_shop, LAYOUT_FRAGMENTDETAILSINSHOP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_details_list, LAYOUT_FRAGMENTDETAILSLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_document_documents, LAYOUT_FRAGMENTDOCUMENTDOCUMENTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_document_list_pager, LAYOUT_FRAGMENTDOCUMENTLISTPAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_documents, LAYOUT_FRAGMENTDOCUMENTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_effectiveness_stats, LAYOUT_FRAGMENTEFFECTIVENESSSTATS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_items, LAYOUT_FRAGMENTITEMS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_messages, LAYOUT_FRAGMENTMESSAGES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nav_drawer_new_visit, LAYOUT_FRAGMENTNAVDRAWERNEWVISIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nav_drawer_visit, LAYOUT_FRAGMENTNAVDRAWERVISIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_navigation_view_main_activity, LAYOUT_FRAGMENTNAVIGATIONVIEWMAINACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_no_send_stats, LAYOUT_FRAGMENTNOSENDSTATS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_contractor_data, LAYOUT_FRAGMENTORDERCONTRACTORDATA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_details_fragment2, LAYOUT_FRAGMENTORDERDETAILSFRAGMENT2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_list, LAYOUT_FRAGMENTORDERLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_properties_fragment, LAYOUT_FRAGMENTORDERPROPERTIESFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_orders, LAYOUT_FRAGMENTORDERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photos, LAYOUT_FRAGMENTPHOTOS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pool, LAYOUT_FRAGMENTPOOL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_promotion_general, LAYOUT_FRAGMENTPROMOTIONGENERAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_promotion_list, LAYOUT_FRAGMENTPROMOTIONLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_properties_visit, LAYOUT_FRAGMENTPROPERTIESVISIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reports, LAYOUT_FRAGMENTREPORTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_statistics_nav_drawer, LAYOUT_FRAGMENTSTATISTICSNAVDRAWER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trace_list, LAYOUT_FRAGMENTTRACELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_visit_list, LAYOUT_FRAGMENTVISITLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_visit_staticsics, LAYOUT_FRAGMENTVISITSTATICSICS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_4tv_progress, LAYOUT_ROW4TVPROGRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_cb_4tv_iv, LAYOUT_ROWCB4TVIV);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_checkbox_4tv, LAYOUT_ROWCHECKBOX4TV);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_checkbox_4tv_expandle, LAYOUT_ROWCHECKBOX4TVEXPANDLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_contractor_picture, LAYOUT_ROWCONTRACTORPICTURE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_documents_doc_detail, LAYOUT_ROWDOCUMENTSDOCDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_documents_document, LAYOUT_ROWDOCUMENTSDOCUMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_documents_visit, LAYOUT_ROWDOCUMENTSVISIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_group_item_draggable, LAYOUT_ROWGROUPITEMDRAGGABLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_group_item_draggable_trace, LAYOUT_ROWGROUPITEMDRAGGABLETRACE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_item_button, LAYOUT_ROWITEMBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_item_draggable, LAYOUT_ROWITEMDRAGGABLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_key_value_expandable, LAYOUT_ROWKEYVALUEEXPANDABLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_message, LAYOUT_ROWMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_notification, LAYOUT_ROWNOTIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_picture, LAYOUT_ROWPICTURE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_product_stock, LAYOUT_ROWPRODUCTSTOCK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_support_request, LAYOUT_ROWSUPPORTREQUEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_trace_point, LAYOUT_ROWTRACEPOINT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_layout, LAYOUT_RVLAYOUT);
        // Placed after rv_layout although by name it would sit among the dialog entries. The array
        // sorts by key, so its position in this block has no effect on lookups.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_visit_photo_ai_analysis, LAYOUT_DIALOGVISITPHOTOAIANALYSIS);
    }

    /**
     * Handles internal ids 1 to 50. The case matching internalId compares the tag with that
     * layout's expected string. On a match it constructs the binding from component and view;
     * otherwise it throws IllegalArgumentException naming the layout and the tag received.
     * getDataBinder has already rejected a null tag before calling here.
     */
    private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int internalId, Object tag) {
        switch(internalId) {
            // Id 1 is the first case of block 0. Every case in the three methods follows this same
            // shape: test the tag, then either construct or throw.
            case  LAYOUT_ACTIVITYABOUT: {
                // The string literal is the receiver of equals, so the test cannot throw
                // NullPointerException. A tag that is not a String fails the test and reaches the
                // throw, and so does a String with any other text, such as a different suffix.
                if ("layout/activity_about_0".equals(tag)) {
                    // The binding's constructor receives the same component and root view that
                    // getDataBinder was given. The mapper keeps no reference to the object it
                    // returns.
                    return new ActivityAboutBindingImpl(component, view);
                }
                // String concatenation calls the tag's toString, so the message shows what the
                // view actually carries. Throwing here instead of returning null keeps a wrong tag
                // distinct from an unregistered layout, which gets null.
                throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYCAMERA: {
                if ("layout/activity_camera_0".equals(tag)) {
                    return new ActivityCameraBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_camera is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYCHANGEPASSWORD: {
                if ("layout/activity_change_password_0".equals(tag)) {
                    return new ActivityChangePasswordBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYCONTRACTOR: {
                if ("layout/activity_contractor_0".equals(tag)) {
                    return new ActivityContractorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_contractor is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYCONTRACTORDETAIL: {
                if ("layout/activity_contractor_detail_0".equals(tag)) {
                    return new ActivityContractorDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_contractor_detail is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYCONTRACTORVIEW: {
                if ("layout/activity_contractor_view_0".equals(tag)) {
                    return new ActivityContractorViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_contractor_view is invalid. Received: " + tag);
            }
            // The tag literal must equal, character for character, the key stored for this layout
            // in InnerLayoutIdLookup. Otherwise getLayoutId and getDataBinder would disagree about
            // which string identifies the layout.
            case  LAYOUT_ACTIVITYCONTRACTORADDRESS: {
                if ("layout/activity_contractoraddress_0".equals(tag)) {
                    return new ActivityContractoraddressBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_contractoraddress is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYDAYHISTORY: {
                if ("layout/activity_day_history_0".equals(tag)) {
                    return new ActivityDayHistoryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_day_history is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYDETAIL: {
                if ("layout/activity_detail_0".equals(tag)) {
                    return new ActivityDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_detail is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYDETAILEDIT: {
                if ("layout/activity_detail_edit_0".equals(tag)) {
                    return new ActivityDetailEditBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_detail_edit is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYDOCDETAIL: {
                if ("layout/activity_doc_detail_0".equals(tag)) {
                    return new ActivityDocDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_doc_detail is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYDOCDETAILMAINCONTENT: {
                if ("layout/activity_doc_detail_main_content_0".equals(tag)) {
                    return new ActivityDocDetailMainContentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_doc_detail_main_content is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYDOCUMENTEXTENDEDLIST: {
                if ("layout/activity_document_extended_list_0".equals(tag)) {
                    return new ActivityDocumentExtendedListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_document_extended_list is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYLOGIN: {
                if ("layout/activity_login_0".equals(tag)) {
                    return new ActivityLoginBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYMAIN: {
                if ("layout/activity_main_0".equals(tag)) {
                    return new ActivityMainBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYMESSAGE: {
                if ("layout/activity_message_0".equals(tag)) {
                    return new ActivityMessageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_message is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYNEWVISIT: {
                if ("layout/activity_new_visit_0".equals(tag)) {
                    return new ActivityNewVisitBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_new_visit is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYORDER: {
                if ("layout/activity_order_0".equals(tag)) {
                    return new ActivityOrderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_order is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPERSON: {
                if ("layout/activity_person_0".equals(tag)) {
                    return new ActivityPersonBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_person is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPOOL: {
                if ("layout/activity_pool_0".equals(tag)) {
                    return new ActivityPoolBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_pool is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPROMOTION: {
                if ("layout/activity_promotion_0".equals(tag)) {
                    return new ActivityPromotionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_promotion is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYSELECTCONTRACTOR: {
                if ("layout/activity_select_contractor_0".equals(tag)) {
                    return new ActivitySelectContractorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_select_contractor is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYSELECTDETAIL: {
                if ("layout/activity_select_detail_0".equals(tag)) {
                    return new ActivitySelectDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_select_detail is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYSELECTTRACE: {
                if ("layout/activity_select_trace_0".equals(tag)) {
                    return new ActivitySelectTraceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_select_trace is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYSTATISTICS: {
                if ("layout/activity_statistics_0".equals(tag)) {
                    return new ActivityStatisticsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_statistics is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYTRACE: {
                if ("layout/activity_trace_0".equals(tag)) {
                    return new ActivityTraceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_trace is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYVISIT: {
                if ("layout/activity_visit_0".equals(tag)) {
                    return new ActivityVisitBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_visit is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYWAREHOUSEDOCUMENTS: {
                if ("layout/activity_warehouse_documents_0".equals(tag)) {
                    return new ActivityWarehouseDocumentsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_warehouse_documents is invalid. Received: " + tag);
            }
            // Id 29. The ids follow the alphabetical order of the layout names, so this layout
            // sits between the activity layouts and detail_row.
            case  LAYOUT_ALERTCONFIRMDELETEPHOTO: {
                if ("layout/alert_confirm_delete_photo_0".equals(tag)) {
                    return new AlertConfirmDeletePhotoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for alert_confirm_delete_photo is invalid. Received: " + tag);
            }
            case  LAYOUT_DETAILROW: {
                if ("layout/detail_row_0".equals(tag)) {
                    return new DetailRowBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_row is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGADDITIONALWORK: {
                if ("layout/dialog_additional_work_0".equals(tag)) {
                    return new DialogAdditionalWorkBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_additional_work is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGEDITDOCDETAIL: {
                if ("layout/dialog_edit_doc_detail_0".equals(tag)) {
                    return new DialogEditDocDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_edit_doc_detail is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGEDITDOCDETAIL2: {
                if ("layout/dialog_edit_doc_detail2_0".equals(tag)) {
                    return new DialogEditDocDetail2BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_edit_doc_detail2 is invalid. Received: " + tag);
            }
            // The constant, tag literal, message and class name all keep the layout name as it is
            // spelled here. Renaming one of them without the others breaks the match between the
            // tag and the case.
            case  LAYOUT_DIALOGEDITDOCDETIL2QUANTITIES: {
                if ("layout/dialog_edit_doc_detil2_quantities_0".equals(tag)) {
                    return new DialogEditDocDetil2QuantitiesBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_edit_doc_detil2_quantities is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGFILTERCALENDAR: {
                if ("layout/dialog_filter_calendar_0".equals(tag)) {
                    return new DialogFilterCalendarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_filter_calendar is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGFILTERCONTRACTORS: {
                if ("layout/dialog_filter_contractors_0".equals(tag)) {
                    return new DialogFilterContractorsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_filter_contractors is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGFILTERDETAILS: {
                if ("layout/dialog_filter_details_0".equals(tag)) {
                    return new DialogFilterDetailsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_filter_details is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGFILTERDOCUMENTS: {
                if ("layout/dialog_filter_documents_0".equals(tag)) {
                    return new DialogFilterDocumentsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_filter_documents is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGFILTEREVENTLOGS: {
                if ("layout/dialog_filter_event_logs_0".equals(tag)) {
                    return new DialogFilterEventLogsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_filter_event_logs is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGFILTERMAP: {
                if ("layout/dialog_filter_map_0".equals(tag)) {
                    return new DialogFilterMapBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_filter_map is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGFILTERPOOLANSWERS: {
                if ("layout/dialog_filter_pool_answers_0".equals(tag)) {
                    return new DialogFilterPoolAnswersBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_filter_pool_answers is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGFILTERVISITS: {
                if ("layout/dialog_filter_visits_0".equals(tag)) {
                    return new DialogFilterVisitsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_filter_visits is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGINPUTQUANTITY: {
                if ("layout/dialog_input_quantity_0".equals(tag)) {
                    return new DialogInputQuantityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_input_quantity is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGSCHEDULEEVENT: {
                if ("layout/dialog_schedule_event_0".equals(tag)) {
                    return new DialogScheduleEventBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_schedule_event is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGSELECTDATE: {
                if ("layout/dialog_select_date_0".equals(tag)) {
                    return new DialogSelectDateBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_select_date is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGSYNCHRONIZATION: {
                if ("layout/dialog_synchronization_0".equals(tag)) {
                    return new DialogSynchronizationBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_synchronization is invalid. Received: " + tag);
            }
            case  LAYOUT_DRAWERCONTRACTORVIEWBOTTOM: {
                if ("layout/drawer_contractor_view_bottom_0".equals(tag)) {
                    return new DrawerContractorViewBottomBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for drawer_contractor_view_bottom is invalid. Received: " + tag);
            }
            case  LAYOUT_DRAWERDAYHISTORYBOTTOM: {
                if ("layout/drawer_day_history_bottom_0".equals(tag)) {
                    return new DrawerDayHistoryBottomBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for drawer_day_history_bottom is invalid. Received: " + tag);
            }
            case  LAYOUT_DRAWERORDER: {
                if ("layout/drawer_order_0".equals(tag)) {
                    return new DrawerOrderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for drawer_order is invalid. Received: " + tag);
            }
            // Id 50 is the last case of block 0. A case added here for an id above 50 would never
            // run, because getDataBinder sends those ids to a later method.
            case  LAYOUT_FRAGMENTADDITIONALWORKLIST: {
                if ("layout/fragment_additional_work_list_0".equals(tag)) {
                    return new FragmentAdditionalWorkListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_additional_work_list is invalid. Received: " + tag);
            }
        }
        // Reached only when internalId has no case in this block. Every id from 1 to 50 has one,
        // so ids passed in by getDataBinder never get here.
        return null;
    }

    /**
     * Handles internal ids 51 to 100, from fragment_additional_works through
     * row_group_item_draggable_trace. It uses the same rule as the first block: an exact tag match
     * builds the binding, and any other tag throws.
     */
    private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view, int internalId, Object tag) {
        switch(internalId) {
            // Id 51 is the smallest value for which (internalId - 1) / 50 equals 1, so its case
            // comes first in this method.
            case  LAYOUT_FRAGMENTADDITIONALWORKS: {
                if ("layout/fragment_additional_works_0".equals(tag)) {
                    return new FragmentAdditionalWorksBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_additional_works is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTALLEVENTSLIST: {
                if ("layout/fragment_all_events_list_0".equals(tag)) {
                    return new FragmentAllEventsListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_all_events_list is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTCATEGORIESSHOP: {
                if ("layout/fragment_categories_shop_0".equals(tag)) {
                    return new FragmentCategoriesShopBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_categories_shop is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTCATEGORIESSTAT: {
                if ("layout/fragment_categories_stat_0".equals(tag)) {
                    return new FragmentCategoriesStatBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_categories_stat is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTCONTRACTORINFO: {
                if ("layout/fragment_contractor_info_0".equals(tag)) {
                    return new FragmentContractorInfoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_contractor_info is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTCONTRACTORLIST: {
                if ("layout/fragment_contractor_list_0".equals(tag)) {
                    return new FragmentContractorListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_contractor_list is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTCONTRACTORTASKS: {
                if ("layout/fragment_contractor_tasks_0".equals(tag)) {
                    return new FragmentContractorTasksBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_contractor_tasks is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTCONTRACTORS: {
                if ("layout/fragment_contractors_0".equals(tag)) {
                    return new FragmentContractorsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_contractors is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTCONTRAHNAVDRAW: {
                if ("layout/fragment_contrah_nav_draw_0".equals(tag)) {
                    return new FragmentContrahNavDrawBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_contrah_nav_draw is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTDELIVEREDDETAILS: {
                if ("layout/fragment_delivered_details_0".equals(tag)) {
                    return new FragmentDeliveredDetailsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_delivered_details is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTDETAILLIST: {
                if ("layout/fragment_detail_list_0".equals(tag)) {
                    return new FragmentDetailListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_detail_list is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTDETAILS: {
                if ("layout/fragment_details_0".equals(tag)) {
                    return new FragmentDetailsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_details is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTDETAILSINSHOP: {
                if ("layout/fragment_details_in_shop_0".equals(tag)) {
                    return new FragmentDetailsInShopBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_details_in_shop is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTDETAILSLIST: {
                if ("layout/fragment_details_list_0".equals(tag)) {
                    return new FragmentDetailsListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_details_list is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTDOCUMENTDOCUMENTS: {
                if ("layout/fragment_document_documents_0".equals(tag)) {
                    return new FragmentDocumentDocumentsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_document_documents is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTDOCUMENTLISTPAGER: {
                if ("layout/fragment_document_list_pager_0".equals(tag)) {
                    return new FragmentDocumentListPagerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_document_list_pager is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTDOCUMENTS: {
                if ("layout/fragment_documents_0".equals(tag)) {
                    return new FragmentDocumentsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_documents is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTEFFECTIVENESSSTATS: {
                if ("layout/fragment_effectiveness_stats_0".equals(tag)) {
                    return new FragmentEffectivenessStatsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_effectiveness_stats is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTHOME: {
                if ("layout/fragment_home_0".equals(tag)) {
                    return new FragmentHomeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTITEMS: {
                if ("layout/fragment_items_0".equals(tag)) {
                    return new FragmentItemsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_items is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTMESSAGES: {
                if ("layout/fragment_messages_0".equals(tag)) {
                    return new FragmentMessagesBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_messages is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTNAVDRAWERNEWVISIT: {
                if ("layout/fragment_nav_drawer_new_visit_0".equals(tag)) {
                    return new FragmentNavDrawerNewVisitBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_nav_drawer_new_visit is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTNAVDRAWERVISIT: {
                if ("layout/fragment_nav_drawer_visit_0".equals(tag)) {
                    return new FragmentNavDrawerVisitBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_nav_drawer_visit is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTNAVIGATIONVIEWMAINACTIVITY: {
                if ("layout/fragment_navigation_view_main_activity_0".equals(tag)) {
                    return new FragmentNavigationViewMainActivityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_navigation_view_main_activity is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTNOSENDSTATS: {
                if ("layout/fragment_no_send_stats_0".equals(tag)) {
                    return new FragmentNoSendStatsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_no_send_stats is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTORDERCONTRACTORDATA: {
                if ("layout/fragment_order_contractor_data_0".equals(tag)) {
                    return new FragmentOrderContractorDataBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_order_contractor_data is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTORDERDETAILSFRAGMENT2: {
                if ("layout/fragment_order_details_fragment2_0".equals(tag)) {
                    return new FragmentOrderDetailsFragment2BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_order_details_fragment2 is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTORDERLIST: {
                if ("layout/fragment_order_list_0".equals(tag)) {
                    return new FragmentOrderListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_order_list is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTORDERPROPERTIESFRAGMENT: {
                if ("layout/fragment_order_properties_fragment_0".equals(tag)) {
                    return new FragmentOrderPropertiesFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_order_properties_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTORDERS: {
                if ("layout/fragment_orders_0".equals(tag)) {
                    return new FragmentOrdersBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_orders is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTPHOTOS: {
                if ("layout/fragment_photos_0".equals(tag)) {
                    return new FragmentPhotosBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_photos is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTPOOL: {
                if ("layout/fragment_pool_0".equals(tag)) {
                    return new FragmentPoolBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_pool is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTPROMOTIONGENERAL: {
                if ("layout/fragment_promotion_general_0".equals(tag)) {
                    return new FragmentPromotionGeneralBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_promotion_general is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTPROMOTIONLIST: {
                if ("layout/fragment_promotion_list_0".equals(tag)) {
                    return new FragmentPromotionListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_promotion_list is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTPROPERTIESVISIT: {
                if ("layout/fragment_properties_visit_0".equals(tag)) {
                    return new FragmentPropertiesVisitBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_properties_visit is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTREPORTS: {
                if ("layout/fragment_reports_0".equals(tag)) {
                    return new FragmentReportsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_reports is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTSTATISTICSNAVDRAWER: {
                if ("layout/fragment_statistics_nav_drawer_0".equals(tag)) {
                    return new FragmentStatisticsNavDrawerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_statistics_nav_drawer is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTTRACELIST: {
                if ("layout/fragment_trace_list_0".equals(tag)) {
                    return new FragmentTraceListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_trace_list is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTVISITLIST: {
                if ("layout/fragment_visit_list_0".equals(tag)) {
                    return new FragmentVisitListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_visit_list is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTVISITSTATICSICS: {
                if ("layout/fragment_visit_staticsics_0".equals(tag)) {
                    return new FragmentVisitStaticsicsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_visit_staticsics is invalid. Received: " + tag);
            }
            // Id 91. Row layouts start here and continue into block 2, so the row group is split
            // across two methods at the 100/101 boundary.
            case  LAYOUT_ROW4TVPROGRESS: {
                if ("layout/row_4tv_progress_0".equals(tag)) {
                    return new Row4tvProgressBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for row_4tv_progress is invalid. Received: " + tag);
            }
            case  LAYOUT_ROWCB4TVIV: {
                if ("layout/row_cb_4tv_iv_0".equals(tag)) {
                    return new RowCb4tvIvBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for row_cb_4tv_iv is invalid. Received: " + tag);
            }
            case  LAYOUT_ROWCHECKBOX4TV: {
                if ("layout/row_checkbox_4tv_0".equals(tag)) {
                    return new RowCheckbox4tvBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for row_checkbox_4tv is invalid. Received: " + tag);
            }
            case  LAYOUT_ROWCHECKBOX4TVEXPANDLE: {
                if ("layout/row_checkbox_4tv_expandle_0".equals(tag)) {
                    return new RowCheckbox4tvExpandleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for row_checkbox_4tv_expandle is invalid. Received: " + tag);
            }
            case  LAYOUT_ROWCONTRACTORPICTURE: {
                if ("layout/row_contractor_picture_0".equals(tag)) {
                    return new RowContractorPictureBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for row_contractor_picture is invalid. Received: " + tag);
            }
            case  LAYOUT_ROWDOCUMENTSDOCDETAIL: {
                if ("layout/row_documents_doc_detail_0".equals(tag)) {
                    return new RowDocumentsDocDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for row_documents_doc_detail is invalid. Received: " + tag);
            }
            case  LAYOUT_ROWDOCUMENTSDOCUMENT: {
                if ("layout/row_documents_document_0".equals(tag)) {
                    return new RowDocumentsDocumentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for row_documents_document is invalid. Received: " + tag);
            }
            case  LAYOUT_ROWDOCUMENTSVISIT: {
                if ("layout/row_documents_visit_0".equals(tag)) {
                    return new RowDocumentsVisitBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for row_documents_visit is invalid. Received: " + tag);
            }
            case  LAYOUT_ROWGROUPITEMDRAGGABLE: {
                if ("layout/row_group_item_draggable_0".equals(tag)) {
                    return new RowGroupItemDraggableBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for row_group_item_draggable is invalid. Received: " + tag);
            }
            // Id 100 is the last case of block 1. The next id, 101, is handled in
            // internalGetViewDataBinding2.
            case  LAYOUT_ROWGROUPITEMDRAGGABLETRACE: {
                if ("layout/row_group_item_draggable_trace_0".equals(tag)) {
                    return new RowGroupItemDraggableTraceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for row_group_item_draggable_trace is invalid. Received: " + tag);
            }
        }
        // Reached only for an id with no case in this block. Every id from 51 to 100 has one.
        return null;
    }

    /**
     * Handles internal ids 101 to 110, the last ten layouts. This block has room for 40 more ids,
     * up to 150, before the dispatch needs a fourth method.
     */
    private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view, int internalId, Object tag) {
        // This switch has eleven cases, ids 101 through 111, so it covers every id from 101 up to
        // the largest one registered.
        switch(internalId) {
            // Id 101 is the first case of block 2, since (101 - 1) / 50 = 2.
            case  LAYOUT_ROWITEMBUTTON: {
                if ("layout/row_item_button_0".equals(tag)) {
                    return new RowItemButtonBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for row_item_button is invalid. Received: " + tag);
            }
            case  LAYOUT_ROWITEMDRAGGABLE: {
                if ("layout/row_item_draggable_0".equals(tag)) {
                    return new RowItemDraggableBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for row_item_draggable is invalid. Received: " + tag);
            }
            case  LAYOUT_ROWKEYVALUEEXPANDABLE: {
                if ("layout/row_key_value_expandable_0".equals(tag)) {
                    return new RowKeyValueExpandableBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for row_key_value_expandable is invalid. Received: " + tag);
            }
            case  LAYOUT_ROWMESSAGE: {
                if ("layout/row_message_0".equals(tag)) {
                    return new RowMessageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for row_message is invalid. Received: " + tag);
            }
            case  LAYOUT_ROWNOTIFICATION: {
                if ("layout/row_notification_0".equals(tag)) {
                    return new RowNotificationBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for row_notification is invalid. Received: " + tag);
            }
            case  LAYOUT_ROWPICTURE: {
                if ("layout/row_picture_0".equals(tag)) {
                    return new RowPictureBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for row_picture is invalid. Received: " + tag);
            }
            case  LAYOUT_ROWPRODUCTSTOCK: {
                if ("layout/row_product_stock_0".equals(tag)) {
                    return new RowProductStockBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for row_product_stock is invalid. Received: " + tag);
            }
            case  LAYOUT_ROWSUPPORTREQUEST: {
                if ("layout/row_support_request_0".equals(tag)) {
                    return new RowSupportRequestBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for row_support_request is invalid. Received: " + tag);
            }
            case  LAYOUT_ROWTRACEPOINT: {
                if ("layout/row_trace_point_0".equals(tag)) {
                    return new RowTracePointBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for row_trace_point is invalid. Received: " + tag);
            }
            case  LAYOUT_RVLAYOUT: {
                if ("layout/rv_layout_0".equals(tag)) {
                    return new RvLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for rv_layout is invalid. Received: " + tag);
            }
            // Id 111 is the highest internal id and reaches this method because (111 - 1) / 50 =
            // 2. More layouts fit in this method up to id 150; id 151 would give block 3, which
            // the dispatch in getDataBinder has no case for.
            case  LAYOUT_DIALOGVISITPHOTOAIANALYSIS: {
                if ("layout/dialog_visit_photo_ai_analysis_0".equals(tag)) {
                    return new DialogVisitPhotoAiAnalysisBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_visit_photo_ai_analysis is invalid. Received: " + tag);
            }
        }
        // Reached only for an internalId outside 101 to 110. Ids 111 to 150 would arrive here and
        // return null until cases are added for them.
        return null;
    }

    /**
     * Returns null when layoutId is not registered, builds the binding when the root view's tag
     * matches, and throws otherwise. Trace for activity_main: the lookup yields 15, and the tag
     * must be non-null. (15 - 1) / 50 = 0 selects internalGetViewDataBinding0, whose case 15
     * compares the tag with the activity_main string and constructs ActivityMainBindingImpl.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray keeps its keys sorted and finds them by binary search. Over 110 keys,
        // that is at most about 7 comparisons per lookup.
        int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // SparseIntArray.get returns 0 for a missing key, and no internal id is 0. An unregistered
        // layout therefore skips the tag read and returns null below. Negative values cannot
        // occur, because only the positive constants are stored.
        if(internalId > 0) {
            // Only the root view's tag is read. It is the check that the inflated view belongs to
            // the layout named by layoutId.
            Object tag = view.getTag();
            if(tag == null) {
                // A missing tag is reported as a plain RuntimeException before any block method
                // runs, so those methods never receive null.
                throw new RuntimeException("view must have a tag");
            }
            // Lookups are split into blocks of 50 layouts per method
            switch((internalId - 1) / 50) {
                // The block is (internalId - 1) / 50 in integer division, so ids 1 to 50 give 0,
                // ids 51 to 100 give 1, and ids 101 to 110 give 2. For example, internalId 50
                // gives 49 / 50 = 0 and goes to the first method, 51 gives 50 / 50 = 1, and 110
                // gives 109 / 50 = 2. An id of 151 or more would give 3, match no case here and
                // fall through to the final return null. A fourth block therefore needs both a new
                // method and a new case in this switch.
                case 0: {
                    return internalGetViewDataBinding0(component, view, internalId, tag);
                }
                case 1: {
                    return internalGetViewDataBinding1(component, view, internalId, tag);
                }
                // Block 2 takes every registered id from 101 up, which includes 111.
                case 2: {
                    return internalGetViewDataBinding2(component, view, internalId, tag);
                }
            }
        }
        // Reached for an unregistered layoutId, or when the block number falls outside 0 to 2.
        // With ids running from 1 to 111, the second case does not occur.
        return null;
    }

    /**
     * Looks only at views[0]. An unregistered layoutId, or a registered one whose first view has a
     * tag, ends in null. A registered layoutId whose first view has no tag throws.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before the table is read, so the index 0 used below
        // is within bounds.
        if(views == null || views.length == 0) {
            return null;
        }
        // This is the same lookup as in the single-view overload, and 0 again marks an
        // unregistered resource id.
        int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only registered layouts have their tag checked. An unknown layoutId goes straight to the
        // null return.
        if(internalId > 0) {
            // Only the first element's tag is read. The other views in the array are not examined.
            Object tag = views[0].getTag();
            if(tag == null) {
                // Same exception type and message as the single-view overload, so both paths
                // report a missing tag the same way.
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path that does not throw ends here with null, whatever the tag holds.
        return null;
    }

    /**
     * Works in the opposite direction to getDataBinder: from a tag such as
     * "layout/fragment_home_0" to R.layout.fragment_home. A null tag and an unknown tag both give
     * 0, so a caller cannot tell them apart from the result.
     */
    @Override
    public int getLayoutId(String tag) {
        // HashMap.get(null) would also yield null here, since no null key is stored, and so 0.
        // Returning early just avoids loading the holder class for a null tag.
        if (tag == null) {
            return 0;
        }
        // The first access here loads InnerLayoutIdLookup and runs its static block. The 110-entry
        // map is built only if this method is called at least once with a non-null tag.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unboxing a null Integer would throw NullPointerException, so a missing key is turned
        // into 0 before the conversion.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns the variable name for a binding variable id from 0 to 8; for example, 7 gives
     * "model". Any other id gives null, because SparseArray.get returns null for a missing key.
     * The first call loads InnerBrLookup and runs its static block.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Builds a new list and a new base adapters mapper on every call. The list has exactly one
     * element, so callers that iterate it see just that mapper.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A capacity of 1 matches the single element added below, so the list never grows.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * A holder class: the JVM initialises it, and runs its static block, on the first read of
     * sKeys. Class initialisation happens once, and other threads wait until it completes, so the
     * table is fully filled before anyone reads it.
     */
    private static class InnerBrLookup {
        /**
         * Nine entries for keys 0 to 8, so the initial size of 9 needs no growth.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(9);

        static {
            // Key 0 maps to "_all", and keys 1 to 8 hold variable names in alphabetical order. A
            // lookup for 9 or more returns null.
            sKeys.put(0, "_all");
            sKeys.put(1, "callback");
            sKeys.put(2, "clickedListener");
            sKeys.put(3, "contractor");
            sKeys.put(4, "detail");
            sKeys.put(5, "doc");
            sKeys.put(6, "hasDocuments");
            sKeys.put(7, "model");
            sKeys.put(8, "visit");
        }
    }

    /**
     * Each key is a tag literal that one of the switch methods also tests, and each value is the
     * resource id registered in INTERNAL_LAYOUT_ID_LOOKUP. For example, "layout/fragment_home_0"
     * maps to R.layout.fragment_home, which the outer table maps to internal id 69.
     */
    private static class InnerLayoutIdLookup {
        /**
         * With the default load factor of 0.75, a HashMap asked for 110 entries starts with 128
         * buckets and a resize threshold of 96. Inserting all 110 keys in the static block
         * therefore grows the table once, to 256 buckets. After the static block finishes, the map
         * is only read.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(110);

        static {
            // The 111 keys are distinct strings, so each put adds a new entry. Reusing a key would
            // replace the earlier resource id, and getLayoutId would no longer return the first
            // layout.
            sKeys.put("layout/activity_about_0", R.layout.activity_about);
            sKeys.put("layout/activity_camera_0", R.layout.activity_camera);
            sKeys.put("layout/activity_change_password_0", R.layout.activity_change_password);
            sKeys.put("layout/activity_contractor_0", R.layout.activity_contractor);
            sKeys.put("layout/activity_contractor_detail_0", R.layout.activity_contractor_detail);
            sKeys.put("layout/activity_contractor_view_0", R.layout.activity_contractor_view);
            sKeys.put("layout/activity_contractoraddress_0", R.layout.activity_contractoraddress);
            sKeys.put("layout/activity_day_history_0", R.layout.activity_day_history);
            sKeys.put("layout/activity_detail_0", R.layout.activity_detail);
            sKeys.put("layout/activity_detail_edit_0", R.layout.activity_detail_edit);
            sKeys.put("layout/activity_doc_detail_0", R.layout.activity_doc_detail);
            sKeys.put("layout/activity_doc_detail_main_content_0", R.layout.activity_doc_detail_main_content);
            sKeys.put("layout/activity_document_extended_list_0", R.layout.activity_document_extended_list);
            sKeys.put("layout/activity_login_0", R.layout.activity_login);
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_message_0", R.layout.activity_message);
            sKeys.put("layout/activity_new_visit_0", R.layout.activity_new_visit);
            sKeys.put("layout/activity_order_0", R.layout.activity_order);
            sKeys.put("layout/activity_person_0", R.layout.activity_person);
            sKeys.put("layout/activity_pool_0", R.layout.activity_pool);
            sKeys.put("layout/activity_promotion_0", R.layout.activity_promotion);
            sKeys.put("layout/activity_select_contractor_0", R.layout.activity_select_contractor);
            sKeys.put("layout/activity_select_detail_0", R.layout.activity_select_detail);
            sKeys.put("layout/activity_select_trace_0", R.layout.activity_select_trace);
            sKeys.put("layout/activity_statistics_0", R.layout.activity_statistics);
            sKeys.put("layout/activity_trace_0", R.layout.activity_trace);
            sKeys.put("layout/activity_visit_0", R.layout.activity_visit);
            sKeys.put("layout/activity_warehouse_documents_0", R.layout.activity_warehouse_documents);
            sKeys.put("layout/alert_confirm_delete_photo_0", R.layout.alert_confirm_delete_photo);
            sKeys.put("layout/detail_row_0", R.layout.detail_row);
            sKeys.put("layout/dialog_additional_work_0", R.layout.dialog_additional_work);
            sKeys.put("layout/dialog_edit_doc_detail_0", R.layout.dialog_edit_doc_detail);
            sKeys.put("layout/dialog_edit_doc_detail2_0", R.layout.dialog_edit_doc_detail2);
            sKeys.put("layout/dialog_edit_doc_detil2_quantities_0", R.layout.dialog_edit_doc_detil2_quantities);
            sKeys.put("layout/dialog_filter_calendar_0", R.layout.dialog_filter_calendar);
            sKeys.put("layout/dialog_filter_contractors_0", R.layout.dialog_filter_contractors);
            sKeys.put("layout/dialog_filter_details_0", R.layout.dialog_filter_details);
            sKeys.put("layout/dialog_filter_documents_0", R.layout.dialog_filter_documents);
            sKeys.put("layout/dialog_filter_event_logs_0", R.layout.dialog_filter_event_logs);
            sKeys.put("layout/dialog_filter_map_0", R.layout.dialog_filter_map);
            sKeys.put("layout/dialog_filter_pool_answers_0", R.layout.dialog_filter_pool_answers);
            sKeys.put("layout/dialog_filter_visits_0", R.layout.dialog_filter_visits);
            sKeys.put("layout/dialog_input_quantity_0", R.layout.dialog_input_quantity);
            sKeys.put("layout/dialog_schedule_event_0", R.layout.dialog_schedule_event);
            sKeys.put("layout/dialog_select_date_0", R.layout.dialog_select_date);
            sKeys.put("layout/dialog_synchronization_0", R.layout.dialog_synchronization);
            sKeys.put("layout/drawer_contractor_view_bottom_0", R.layout.drawer_contractor_view_bottom);
            sKeys.put("layout/drawer_day_history_bottom_0", R.layout.drawer_day_history_bottom);
            sKeys.put("layout/drawer_order_0", R.layout.drawer_order);
            sKeys.put("layout/fragment_additional_work_list_0", R.layout.fragment_additional_work_list);
            sKeys.put("layout/fragment_additional_works_0", R.layout.fragment_additional_works);
            sKeys.put("layout/fragment_all_events_list_0", R.layout.fragment_all_events_list);
            sKeys.put("layout/fragment_categories_shop_0", R.layout.fragment_categories_shop);
            sKeys.put("layout/fragment_categories_stat_0", R.layout.fragment_categories_stat);
            sKeys.put("layout/fragment_contractor_info_0", R.layout.fragment_contractor_info);
            sKeys.put("layout/fragment_contractor_list_0", R.layout.fragment_contractor_list);
            sKeys.put("layout/fragment_contractor_tasks_0", R.layout.fragment_contractor_tasks);
            sKeys.put("layout/fragment_contractors_0", R.layout.fragment_contractors);
            sKeys.put("layout/fragment_contrah_nav_draw_0", R.layout.fragment_contrah_nav_draw);
            sKeys.put("layout/fragment_delivered_details_0", R.layout.fragment_delivered_details);
            sKeys.put("layout/fragment_detail_list_0", R.layout.fragment_detail_list);
            sKeys.put("layout/fragment_details_0", R.layout.fragment_details);
            sKeys.put("layout/fragment_details_in_shop_0", R.layout.fragment_details_in_shop);
            sKeys.put("layout/fragment_details_list_0", R.layout.fragment_details_list);
            sKeys.put("layout/fragment_document_documents_0", R.layout.fragment_document_documents);
            sKeys.put("layout/fragment_document_list_pager_0", R.layout.fragment_document_list_pager);
            sKeys.put("layout/fragment_documents_0", R.layout.fragment_documents);
            sKeys.put("layout/fragment_effectiveness_stats_0", R.layout.fragment_effectiveness_stats);
            sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
            sKeys.put("layout/fragment_items_0", R.layout.fragment_items);
            sKeys.put("layout/fragment_messages_0", R.layout.fragment_messages);
            sKeys.put("layout/fragment_nav_drawer_new_visit_0", R.layout.fragment_nav_drawer_new_visit);
            sKeys.put("layout/fragment_nav_drawer_visit_0", R.layout.fragment_nav_drawer_visit);
            sKeys.put("layout/fragment_navigation_view_main_activity_0", R.layout.fragment_navigation_view_main_activity);
            sKeys.put("layout/fragment_no_send_stats_0", R.layout.fragment_no_send_stats);
            sKeys.put("layout/fragment_order_contractor_data_0", R.layout.fragment_order_contractor_data);
            sKeys.put("layout/fragment_order_details_fragment2_0", R.layout.fragment_order_details_fragment2);
            sKeys.put("layout/fragment_order_list_0", R.layout.fragment_order_list);
            sKeys.put("layout/fragment_order_properties_fragment_0", R.layout.fragment_order_properties_fragment);
            sKeys.put("layout/fragment_orders_0", R.layout.fragment_orders);
            sKeys.put("layout/fragment_photos_0", R.layout.fragment_photos);
            sKeys.put("layout/fragment_pool_0", R.layout.fragment_pool);
            sKeys.put("layout/fragment_promotion_general_0", R.layout.fragment_promotion_general);
            sKeys.put("layout/fragment_promotion_list_0", R.layout.fragment_promotion_list);
            sKeys.put("layout/fragment_properties_visit_0", R.layout.fragment_properties_visit);
            sKeys.put("layout/fragment_reports_0", R.layout.fragment_reports);
            sKeys.put("layout/fragment_statistics_nav_drawer_0", R.layout.fragment_statistics_nav_drawer);
            sKeys.put("layout/fragment_trace_list_0", R.layout.fragment_trace_list);
            sKeys.put("layout/fragment_visit_list_0", R.layout.fragment_visit_list);
            sKeys.put("layout/fragment_visit_staticsics_0", R.layout.fragment_visit_staticsics);
            sKeys.put("layout/row_4tv_progress_0", R.layout.row_4tv_progress);
            sKeys.put("layout/row_cb_4tv_iv_0", R.layout.row_cb_4tv_iv);
            sKeys.put("layout/row_checkbox_4tv_0", R.layout.row_checkbox_4tv);
            sKeys.put("layout/row_checkbox_4tv_expandle_0", R.layout.row_checkbox_4tv_expandle);
            sKeys.put("layout/row_contractor_picture_0", R.layout.row_contractor_picture);
            sKeys.put("layout/row_documents_doc_detail_0", R.layout.row_documents_doc_detail);
            sKeys.put("layout/row_documents_document_0", R.layout.row_documents_document);
            sKeys.put("layout/row_documents_visit_0", R.layout.row_documents_visit);
            sKeys.put("layout/row_group_item_draggable_0", R.layout.row_group_item_draggable);
            sKeys.put("layout/row_group_item_draggable_trace_0", R.layout.row_group_item_draggable_trace);
            sKeys.put("layout/row_item_button_0", R.layout.row_item_button);
            sKeys.put("layout/row_item_draggable_0", R.layout.row_item_draggable);
            sKeys.put("layout/row_key_value_expandable_0", R.layout.row_key_value_expandable);
            sKeys.put("layout/row_message_0", R.layout.row_message);
            sKeys.put("layout/row_notification_0", R.layout.row_notification);
            sKeys.put("layout/row_picture_0", R.layout.row_picture);
            sKeys.put("layout/row_product_stock_0", R.layout.row_product_stock);
            sKeys.put("layout/row_support_request_0", R.layout.row_support_request);
            sKeys.put("layout/row_trace_point_0", R.layout.row_trace_point);
            sKeys.put("layout/rv_layout_0", R.layout.rv_layout);
            // This last entry is out of name order, like its counterparts in
            // INTERNAL_LAYOUT_ID_LOOKUP and internalGetViewDataBinding2. A HashMap keeps no order,
            // so its position here has no effect.
            sKeys.put("layout/dialog_visit_photo_ai_analysis_0", R.layout.dialog_visit_photo_ai_analysis);
        }
    }
}
