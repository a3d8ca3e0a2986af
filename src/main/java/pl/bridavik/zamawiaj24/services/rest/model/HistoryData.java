/*
 * Bundles the documents, feature values, visits, definitions and pool answers gathered for one
 * history payload.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import java.util.List;

public class HistoryData {
    public List<DocumentData> DocumentsData;
    public List<FeatureData.FeatureValueData> FeatureValuesData;
    public List<VisitData> VisitsData;
    public List<DefDocumentData> DefDocData;
    public List<PoolAnswerData> PoolAnswerData;
}
