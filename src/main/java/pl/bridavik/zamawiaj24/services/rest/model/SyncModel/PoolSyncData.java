/*
 * Groups dictionaries, dictionary items and pools into one payload; the items travel in their own
 * flat list beside the dictionaries.
 */
package pl.bridavik.zamawiaj24.services.rest.model.SyncModel;

import java.util.List;

import pl.bridavik.zamawiaj24.services.rest.model.DictionaryData;
import pl.bridavik.zamawiaj24.services.rest.model.PoolData;

public class PoolSyncData {
    public List<DictionaryData> Dictionaries;
    public List<DictionaryData.DictionaryItemData> DictionaryItemsData;
    public List<PoolData> Pools;
}
