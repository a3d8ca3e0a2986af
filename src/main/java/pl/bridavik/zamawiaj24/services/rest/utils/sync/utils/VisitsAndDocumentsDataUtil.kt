/*
 * Splits pending local records into a list of VisitsAndDocumentsData packages, each made by
 * VisitsAndDocumentsData.build from the app and fourteen list arguments. Every package after the
 * first fills exactly one list slot with a chunk of at most ten items and passes null for the
 * other thirteen. The first package has all fourteen lists null. One loop per record kind appends
 * that kind's chunks, so the loop order fixes the order of packages in the returned list.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync.utils

import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.greendao.model.ConcessionContractor
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.greendao.model.Document
import pl.bridavik.zamawiaj24.greendao.model.EmpScheduleEvent
import pl.bridavik.zamawiaj24.greendao.model.EventLog
import pl.bridavik.zamawiaj24.greendao.model.FeatureValue
import pl.bridavik.zamawiaj24.greendao.model.Message
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswer
import pl.bridavik.zamawiaj24.greendao.model.Remark
import pl.bridavik.zamawiaj24.greendao.model.Trace
import pl.bridavik.zamawiaj24.greendao.model.Vehicle
import pl.bridavik.zamawiaj24.greendao.model.Visit
import pl.bridavik.zamawiaj24.services.rest.model.pack.VisitsAndDocumentsData

/**
 * The result holds 1 + ceil(n/10) summed over all fourteen lists. For example, 25 visits, 3
 * documents and every other list empty give 1 + 3 + 1 = 5 packages.
 */
fun createDividedData(app: App, visits: List<Visit>, documents: List<Document>, contractors: List<Contractor>,
                      contractorsRelatedItemsChanged: List<Contractor>, contractorsInOrders: List<Contractor>,
                      pools: List<PoolAnswer>,
                      eventLogs: List<EventLog>, empScheduleEvents: List<EmpScheduleEvent>,
                      traces: List<Trace>,
                      messages: List<Message>,
                      concessions: List<ConcessionContractor>,
                      featureValues: List<FeatureValue>,
                      remarks: List<Remark>,
                      vehicles: List<Vehicle>
                      ): List<VisitsAndDocumentsData> {
    // The first package is added before any loop with all lists null, so the result is never
    // empty, even when every input list is empty.
    val data = mutableListOf<VisitsAndDocumentsData>()


    // chunked(10) keeps the input order and leaves a shorter last chunk: 25 visits give chunks of
    // 10, 10 and 5. An empty list gives no chunks, so its loop adds no package.
    val visitsBags = visits.chunked(10)
    val documentsBags = documents.chunked(10)
    val contractorsBags = contractors.chunked(10)
    val contractorsRelatedItemsChangedBags = contractorsRelatedItemsChanged.chunked(10)
    val contractorsInOrdersBags = contractorsInOrders.chunked(10)
    val poolsBags = pools.chunked(10)
    val eventLogsBags = eventLogs.chunked(10)
    val empScheduleEventsBags = empScheduleEvents.chunked(10)
    val tracesBags = traces.chunked(10)
    val messagesBags = messages.chunked(10)
    val concessionsBags = concessions.chunked(10)
    val featureValuesBags = featureValues.chunked(10)
    val remarksBags = remarks.chunked(10)
    val vehiclesBags = vehicles.chunked(10)


    // build(app, visits, documents, contractors, contractorsRelatedItemsChanged, contractorsInOrders,
    //       pools, eventLogs, traces, messages, concessions, featureValues, remarks, vehicles, empScheduleEvents)
    data.add(VisitsAndDocumentsData.build(app
            , null, null
            , null, null
            , null
            , null, null
            , null, null
            , null, null, null
            , null, null
    ))

    // Vehicle chunks go in the thirteenth list slot and come right after the all-null package.
    vehiclesBags.forEach {
        data.add(VisitsAndDocumentsData.build(app
                , null, null
                , null, null
                , null
                , null, null
                , null, null
                , null, null, null
                , it, null
        ))
    }
    // Contractors-in-orders chunks go in the fifth slot.
    contractorsInOrdersBags.forEach {
        data.add(VisitsAndDocumentsData.build(app
                , null, null
                , null, null
                , it
                , null, null
                , null, null
                , null, null, null
                , null, null
        ))
    }
    // Contractor chunks go in the third slot.
    contractorsBags.forEach {
        data.add(VisitsAndDocumentsData.build(app
                , null, null
                , it, null
                , null
                , null, null
                , null, null
                , null, null, null
                , null, null
        ))
    }
    // Chunks of contractors with changed related items go in the fourth slot.
    contractorsRelatedItemsChangedBags.forEach {
        data.add(VisitsAndDocumentsData.build(app
                , null, null
                , null, it
                , null
                , null, null
                , null, null
                , null, null, null
                , null, null
        ))
    }
    // Visit chunks go in the first slot.
    visitsBags.forEach {
        data.add(VisitsAndDocumentsData.build(app
                , it, null
                , null, null
                , null
                , null, null
                , null, null
                , null, null, null
                , null, null
        ))
    }
    // Document chunks go in the second slot.
    documentsBags.forEach {
        data.add(VisitsAndDocumentsData.build(app
                , null, it
                , null, null
                , null
                , null, null
                , null, null
                , null, null, null
                , null, null
        ))
    }
    // Remark chunks go in the twelfth slot.
    remarksBags.forEach {
        data.add(VisitsAndDocumentsData.build(app
                , null, null
                , null, null
                , null
                , null, null
                , null, null
                , null, null, it
                , null, null
        ))
    }
    // Event log chunks go in the seventh slot.
    eventLogsBags.forEach {
        data.add(VisitsAndDocumentsData.build(app
                , null, null
                , null, null
                , null
                , null, it
                , null, null
                , null, null, null
                , null, null
        ))
    }
    // Schedule event chunks go in the fourteenth, last slot.
    empScheduleEventsBags.forEach {
        data.add(VisitsAndDocumentsData.build(app
                , null, null
                , null, null
                , null
                , null, null
                , null, null
                , null, null, null
                , null, it
        ))
    }
    // Pool answer chunks go in the sixth slot.
    poolsBags.forEach {
        data.add(VisitsAndDocumentsData.build(app
                , null, null
                , null, null
                , null
                , it, null
                , null, null
                , null, null, null
                , null, null
        ))
    }
    // Concession chunks go in the tenth slot.
    concessionsBags.forEach {
        data.add(VisitsAndDocumentsData.build(app
                , null, null
                , null, null
                , null
                , null, null
                , null, null
                , it, null, null
                , null, null
        ))
    }
    // Message chunks go in the ninth slot.
    messagesBags.forEach {
        data.add(VisitsAndDocumentsData.build(app
                , null, null
                , null, null
                , null
                , null, null
                , null, it
                , null, null, null
                , null, null
        ))
    }
    // Trace chunks go in the eighth slot.
    tracesBags.forEach {
        data.add(VisitsAndDocumentsData.build(app
                , null, null
                , null, null
                , null
                , null, null
                , it, null
                , null, null, null
                , null, null
        ))
    }
    // Feature value chunks go in the eleventh slot and are appended last.
    featureValuesBags.forEach {
        data.add(VisitsAndDocumentsData.build(app
                , null, null
                , null, null
                , null
                , null, null
                , null, null
                , null, it, null
                , null, null
        ))
    }

    // A package's position in this list depends only on its loop and chunk index, not on its slot
    // in build.
    return data
}
