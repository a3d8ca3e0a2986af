/*
 * Binds PackData's type parameter to FeatureSyncData, which holds features and their links.
 */
package pl.bridavik.zamawiaj24.services.rest.model.pack;

import pl.bridavik.zamawiaj24.services.rest.model.SyncModel.FeatureSyncData;

public class FeaturePackData extends PackData<FeatureSyncData> {
}
