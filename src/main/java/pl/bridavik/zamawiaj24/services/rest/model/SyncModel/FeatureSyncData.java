/*
 * Holds feature definitions and their feature links as two separate public lists.
 */
package pl.bridavik.zamawiaj24.services.rest.model.SyncModel;

import java.util.List;

import pl.bridavik.zamawiaj24.services.rest.model.FeatureData;

public class FeatureSyncData {

    public List<FeatureData> Features;
    public List<FeatureData.FeatureLinkData> Links;
}
