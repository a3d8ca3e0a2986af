/*
 * Turns local database entities gathered for upload into one payload of transfer objects, adding a
 * fresh device snapshot. Callers use the static build, since the constructor is private. build
 * maps each input list element by element into its data type, replacing null inputs with empty
 * lists, then hands everything to the constructor. Every field is final and set exactly once.
 */
package pl.bridavik.zamawiaj24.services.rest.model.pack;

import com.annimon.stream.Stream;
import com.zenlenia.autils.ListUtils;

import java.util.Collections;
import java.util.List;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.greendao.model.ConcessionContractor;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.EmpScheduleEvent;
import pl.bridavik.zamawiaj24.greendao.model.EventLog;
import pl.bridavik.zamawiaj24.greendao.model.FeatureValue;
import pl.bridavik.zamawiaj24.greendao.model.Message;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswer;
import pl.bridavik.zamawiaj24.greendao.model.Remark;
import pl.bridavik.zamawiaj24.greendao.model.Trace;
import pl.bridavik.zamawiaj24.greendao.model.Vehicle;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.services.rest.model.ConcessionContractorData;
import pl.bridavik.zamawiaj24.services.rest.model.ContractorsData;
import pl.bridavik.zamawiaj24.services.rest.model.DocumentData;
import pl.bridavik.zamawiaj24.services.rest.model.EmpScheduleEventData;
import pl.bridavik.zamawiaj24.services.rest.model.EventLogData;
import pl.bridavik.zamawiaj24.services.rest.model.FeatureData;
import pl.bridavik.zamawiaj24.services.rest.model.MessageData;
import pl.bridavik.zamawiaj24.services.rest.model.PoolAnswerData;
import pl.bridavik.zamawiaj24.services.rest.model.RemarkData;
import pl.bridavik.zamawiaj24.services.rest.model.SyncModel.ContractorDetailData;
import pl.bridavik.zamawiaj24.services.rest.model.TraceData;
import pl.bridavik.zamawiaj24.services.rest.model.VehicleData;
import pl.bridavik.zamawiaj24.services.rest.model.VisitData;

public class VisitsAndDocumentsData {
    /**
     * final fixes only the references. For a null input the list is Collections.emptyList(), which
     * rejects changes.
     */
    public final List<VisitData> Visits;
    public final List<DocumentData> Documents;
    public final List<ContractorsData.ContractorData> Contractors;
    public final List<ContractorDetailData> ContractorDetails;
    /**
     * Same element type as Contractors, but it comes from a separate input list.
     */
    public final List<ContractorsData.ContractorData> ContractorsInOrders;
    public final List<PoolAnswerData> PoolAnswers;
    public final List<EventLogData> EventLogs;
    public final List<TraceData> Traces;
    public final List<MessageData> Messages;
    /**
     * The only member not converted from caller entities; build always creates a new one.
     */
    public final MobileDeviceData MobileDevice;
    public final List<ConcessionContractorData> Concessions;
    public final List<FeatureData.FeatureValueData> FeatureValues;
    public final List<RemarkData> Remarks;
    public final List<VehicleData> Vehicles;
    public final List<EmpScheduleEventData> EmpScheduleEventsData;

    /**
     * The parameter order differs from build's: mobileDevice comes after messages and
     * empScheduleEventsData comes last. Adding a field means updating both signatures and the call
     * in build at matching positions.
     */
    private VisitsAndDocumentsData(List<VisitData> visits, List<DocumentData> documents, List<ContractorsData.ContractorData> contractors,
                                   List<ContractorDetailData> contractorDetails, List<ContractorsData.ContractorData> contractorsInOrders, List<PoolAnswerData> poolAnswers,
                                   List<EventLogData> eventLogs, List<TraceData> traces, List<MessageData> messages, MobileDeviceData mobileDevice, List<ConcessionContractorData> concessions,
                                   List<FeatureData.FeatureValueData> featureValues, List<RemarkData> remarksData, List<VehicleData> vehiclesData, List<EmpScheduleEventData> empScheduleEventsData) {
        Visits = visits;
        Documents = documents;
        Contractors = contractors;
        ContractorDetails = contractorDetails;
        ContractorsInOrders = contractorsInOrders;
        PoolAnswers = poolAnswers;
        EventLogs = eventLogs;
        Traces = traces;
        Messages = messages;
        MobileDevice = mobileDevice;
        Concessions = concessions;
        FeatureValues = featureValues;
        Remarks = remarksData;
        Vehicles = vehiclesData;
        EmpScheduleEventsData = empScheduleEventsData;
    }

    /**
     * Any list argument may be null and then yields an empty list, so readers of the payload never
     * get a null list field. contractors, contractorDetails and contractorsInOrders share the type
     * List<Contractor> but map to different shapes. The compiler cannot catch two of them being
     * swapped.
     */
    public static VisitsAndDocumentsData build(App app, List<Visit> visits, List<Document> documents, List<Contractor> contractors,
                                               List<Contractor> contractorDetails, List<Contractor> contractorsInOrders, List<PoolAnswer> poolAnswers,
                                               List<EventLog> eventLogs, List<Trace> traces, List<Message> messages, List<ConcessionContractor> concessions, List<FeatureValue> featureValues,
                                               List<Remark> remarks, List<Vehicle> vehicles, List<EmpScheduleEvent> empScheduleEvents) {

        // Visits and documents are built with a no-argument constructor followed by initFrom. The
        // value initFrom returns is what gets stored as the list element.
        List<VisitData> visitsData = visits == null ? Collections.emptyList() : ListUtils.map(visits, v -> new VisitData().initFrom(v));
        List<DocumentData> documentsData = documents == null ? Collections.emptyList() : ListUtils.map(documents, v -> new DocumentData().initFrom(v));
        List<ContractorsData.ContractorData> contractorsData = contractors == null ? Collections.emptyList() : ListUtils.map(contractors, ContractorsData.ContractorData::initFrom);
        // Each contractor here yields one ContractorDetailData, carrying its detail guids and
        // detail quantities, with null quantities sent as 0.0.
        List<ContractorDetailData> contractorDetailsData = contractorDetails == null ? Collections.emptyList() : ListUtils.map(contractorDetails, ContractorDetailData::initFrom);
        List<ContractorsData.ContractorData> contractorsInOrdersData = contractorsInOrders == null ? Collections.emptyList() : ListUtils.map(contractorsInOrders, ContractorsData.ContractorData::initFrom);
        // From here on, lists are mapped with the com.annimon Stream library. Each data class
        // therefore needs a constructor that takes its matching entity. Every input element yields
        // one output element.
        List<PoolAnswerData> answersData = poolAnswers == null ? Collections.emptyList() : Stream.of(poolAnswers).map(PoolAnswerData::new).toList();
        List<EventLogData> logsData = eventLogs == null ? Collections.emptyList() : Stream.of(eventLogs).map(EventLogData::new).toList();
        // Schedule events are converted here but passed last to the constructor.
        List<EmpScheduleEventData> empScheduleEventsData = empScheduleEvents == null ? Collections.emptyList() : Stream.of(empScheduleEvents).map(EmpScheduleEventData::new).toList();
        List<TraceData> tracesData = traces == null ? Collections.emptyList() : Stream.of(traces).map(TraceData::new).toList();
        List<MessageData> messagesData = messages == null ? Collections.emptyList() : Stream.of(messages).map(MessageData::new).toList();
        List<ConcessionContractorData> concessionsData = concessions == null ? Collections.emptyList() : Stream.of(concessions).map(ConcessionContractorData::new).toList();
        List<FeatureData.FeatureValueData> featureData = featureValues == null ? Collections.emptyList() : Stream.of(featureValues).map(FeatureData.FeatureValueData::new).toList();
        List<RemarkData> remarksData = remarks == null ? Collections.emptyList() : Stream.of(remarks).map(RemarkData::new).toList();
        List<VehicleData> vehiclesData = vehicles == null ? Collections.emptyList() : Stream.of(vehicles).map(VehicleData::new).toList();
        // The device snapshot is taken while build runs, so its time and location reflect when the
        // payload was built, not when it is sent.
        return new VisitsAndDocumentsData(visitsData, documentsData, contractorsData, contractorDetailsData, contractorsInOrdersData, answersData, logsData, tracesData, messagesData, new MobileDeviceData(app), concessionsData, featureData, remarksData, vehiclesData, empScheduleEventsData);
    }
}
