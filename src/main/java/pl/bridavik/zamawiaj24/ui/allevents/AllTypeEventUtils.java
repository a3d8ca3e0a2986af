/*
 * Turns an AllTypeEvent (a visit, document, event-log entry or contractor trace) into what a list
 * row shows: its contractor, filter strings, icon, four text columns and background color. Every
 * method is static and stateless; those needing stored data load the underlying record by the
 * event's oid or guid through the DaoSession and the matching *Util class, then branch on the
 * event's type and sub-type. Text methods return an empty string rather than null for a null
 * event, and getListTv1/getListTv2 fall back to the contractor when no type-specific text applies.
 */
package pl.bridavik.zamawiaj24.ui.allevents;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.external.types.PoolType;
import pl.bridavik.zamawiaj24.greendao.external.types.TraceContractorType;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.EventLog;
import pl.bridavik.zamawiaj24.greendao.model.TraceContractor;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.utils.DocumentUtil;
import pl.bridavik.zamawiaj24.greendao.utils.EventLogUtil;
import pl.bridavik.zamawiaj24.greendao.utils.PoolUtil;
import pl.bridavik.zamawiaj24.greendao.utils.TraceContractorUtil;
import pl.bridavik.zamawiaj24.greendao.utils.VisitUtil;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.widgets.adapters.helpers.ContractorBindHelper;

public class AllTypeEventUtils {
	/**
	 * Only VISIT and DOCUMENT events resolve a contractor, through their loaded record. Every
	 * other type, or a record missing for the oid, gives null.
	 */
	public static Contractor getContractor(DaoSession daoSession, AllTypeEvent event){
		Contractor contractor=null;
		switch(event.getAllTypeEventType()){
			case VISIT:
				Visit visit= VisitUtil.getVisit(daoSession,event.getOid());
				if(visit!=null)
					contractor=visit.getContractor();
				break;
			case DOCUMENT:
				Document order=DocumentUtil.getDocument(daoSession,event.getOid());
				if(order!=null)
					contractor=order.getContractor();
				break;

		}
		return contractor;
	}

	/**
	 * Collects the strings the list filter matches against, delegating to the visit or document
	 * util. Other event types give an empty list, never null.
	 */
	public static ArrayList<String> getFilterStrings(DaoSession daoSession, AllTypeEvent event){
		ArrayList<String> possibles=new ArrayList<>();
		switch(event.getAllTypeEventType()){
			case VISIT:				
				Visit visit= VisitUtil.getVisit(daoSession,event.getOid());
				possibles.addAll(VisitUtil.getFilterStrings(visit));
				break;
			case DOCUMENT:
				Document document=DocumentUtil.getDocument(daoSession,event.getOid());
				possibles.addAll(DocumentUtil.getFilterStrings(document));
		}
		return possibles;
	}

	/**
	 * TRACE_CONTRACTOR and any unlisted type share the history icon.
	 */
	public static int getImage(AllTypeEvent event){
		switch(event.getAllTypeEventType()){
			case VISIT:
				return R.drawable.ic_visit;
			case DOCUMENT:
				return R.drawable.ic_order;
			case EVENT_LOG:
				return R.drawable.ic_products_on_shelf;
			case TRACE_CONTRACTOR:
				return R.drawable.ic_history;
			default:
				return R.drawable.ic_history;
		}
	}

	/**
	 * Resolution order: an EVENT_LOG with sub-type WORK_START/WORK_END shows the sub-type name,
	 * and ADDITIONAL_WORK shows the work name ("" if none). A TRACE_CONTRACTOR of type CITY shows
	 * its city. Every other case, including a missing log record, breaks out to the contractor's
	 * first line, or "" without a contractor.
	 */
	public static String getListTv1(DaoSession daoSession, AllTypeEvent event, ContractorBindHelper contractorBindHelper) {
		String ret="";
		if(event==null) return ret;

		switch(event.getAllTypeEventType()){
			case EVENT_LOG:
				EventLog eventLog=EventLogUtil.getEvent(daoSession,event.getOid());
				if(eventLog==null)
					break;

				switch(event.getAllTypeEventSubType()){
					case WORK_START:
					case WORK_END:
						return event.getAllTypeEventSubType().toString();
					case ADDITIONAL_WORK:
						return eventLog.getAdditionalWork()!=null?eventLog.getAdditionalWork().getName():"";
				}
				break;
			case TRACE_CONTRACTOR:
				TraceContractor traceContractor=TraceContractorUtil.getTraceContractor(daoSession,event.getGuid());
				if(traceContractor!=null && traceContractor.getType()== TraceContractorType.CITY)
					return traceContractor.getCity();
		}

		Contractor contractor=event.getContractor(daoSession);
		if (contractor!=null)
			ret = contractorBindHelper.getTv1(contractor);
		return ret;
	}

	/**
	 * A contractor's second line wins whenever one exists; only contractor-less EVENT_LOG rows get
	 * odometer or remark text here.
	 */
	public static String getListTv2(DaoSession daoSession, AllTypeEvent event, ContractorBindHelper contractorBindHelper) {
		if(event==null) return "";
		Contractor contractor=event.getContractor(daoSession);
		if(contractor!=null){
			return contractorBindHelper.getTv2Text(contractor);
		}
		switch (event.getAllTypeEventType()){
			case EVENT_LOG:
				switch(event.getAllTypeEventSubType()){
					case WORK_START:
						// A reading above zero counts as present; zero or less means no answer was
						// recorded for the start-of-work pool on that date.
						int val=PoolUtil.getPoolAnswerCarOdometer(daoSession,PoolType.BEGIN_OF_WORK, event.getDateFrom(daoSession) );
						if(val>0)
							return App.getInstance().getString(R.string.odometerShortValue,val);
						break;
					case WORK_END:
						int val2=PoolUtil.getPoolAnswerCarOdometer(daoSession,PoolType.END_OF_WORK, event.getEndDate(daoSession) );
						// With both readings present the distance is end minus start, e.g. end
						// 12500 and start 12300 format as 12500 with a distance of 200. Without a
						// start reading only the end value is shown.
						if(val2>0){
							int val3=PoolUtil.getPoolAnswerCarOdometer(daoSession,PoolType.BEGIN_OF_WORK, event.getDateFrom(daoSession) );
							if(val3>0)
								return App.getInstance().getString(R.string.odometerShortValueWithDist,val2, val2-val3);
							return App.getInstance().getString(R.string.odometerShortValue,val2);
						}
						break;
					case ADDITIONAL_WORK:
						EventLog log=EventLogUtil.getEvent(daoSession,event.getOid());
						// The remark note is cut by Common.trimStringLength with a limit of 20. A
						// missing log or remark falls through to the default empty string.
						if(log!=null && log.getRemark()!=null)
							return Common.trimStringLength(log.getRemark().getNotes(),20);
					default:
						return "";
				}
			default:
				return "";
		}
	}

	/**
	 * Shows the event's time as HH:mm in the device locale. For WORK_END rows the end date is
	 * used, so a work-end entry shows when work stopped rather than its start.
	 */
	public static String getListTv3(DaoSession daoSession, AllTypeEvent event) {
		if(event==null) return "";
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm",Locale.getDefault());
		StringBuilder ret=new StringBuilder("");
		Date dateFrom=event.getDateFrom(daoSession);
		if(event.getAllTypeEventSubType()!=null && event.getAllTypeEventSubType()==AllTypeEventSubType.WORK_END)
			dateFrom=event.getEndDate(daoSession);
		if(dateFrom !=null) ret.append(sdf.format(dateFrom));
		return ret.toString().trim();
	}

	/**
	 * Builds the right-hand column: the span between start and end in parentheses plus a clock
	 * time, "ongoing" for an open event, and the lowercase sub-type for UNREALIZED events.
	 */
	public static String getListTv4(DaoSession daoSession, AllTypeEvent event){
		if(event==null) return "";
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm",Locale.getDefault());
		Date dateFrom=event.getDateFrom(daoSession);
		Date endDate=event.getEndDate(daoSession);

		StringBuilder ret=new StringBuilder("");
		// Equal start and end dates produce no span. E.g. 08:00 to 09:30 gives "(" +
		// Common.DatesBetweenString(...) + ") 09:30", while WORK_END rows print the start time
		// instead of the end.
		if (dateFrom != null && endDate != null && dateFrom.compareTo(endDate)!=0){
			ret.append("(").append(Common.DatesBetweenString(dateFrom, endDate)).append(") ");

			if(event.getAllTypeEventSubType()!=null && event.getAllTypeEventSubType()==AllTypeEventSubType.WORK_END)
				ret.append(sdf.format(dateFrom));
			else
				ret.append(sdf.format(endDate));
		}
		// Only events that report a duration but have no end date yet are labelled as ongoing.
		if(endDate==null && event.hasDuration(daoSession))
			ret.append(App.getInstance().getString(R.string.ongoing));
		if(event.getAllTypeEventSubType()!=null) {
			switch (event.getAllTypeEventSubType()) {
				case UNREALIZED:
					ret.append(event.getAllTypeEventSubType().toString().toLowerCase());
			}
		}
		return ret.toString().trim();
	}

	/**
	 * DOCUMENT is tested before the sub-type, so documents always get the document color whatever
	 * their sub-type. A null event uses the unrealized color, and a null sub-type uses the planned
	 * color.
	 */
	public static int getColor(AllTypeEvent allTypeEvent) {
		if(allTypeEvent==null) return R.color.bg_group_item_visit_unrealized;
		if(allTypeEvent.getAllTypeEventType()== AllTypeEventType.DOCUMENT)
			return R.color.bg_group_item_document;
		if(allTypeEvent.getAllTypeEventSubType()==null) return R.color.bg_group_item_visit_planned;
		switch(allTypeEvent.getAllTypeEventSubType()){
			case PLANNED:
				return R.color.bg_group_item_visit_planned;
			case UNREALIZED:
				return R.color.bg_group_item_visit_unrealized;
			case UNPLANNED:
				return R.color.bg_group_item_visit_not_planned;
			default:
				return R.color.bg_group_item_white;
		}
	}
}
