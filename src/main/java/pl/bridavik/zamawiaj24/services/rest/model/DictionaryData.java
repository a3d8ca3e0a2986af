/*
 * Holds a dictionary and its items. copyTo writes only the dictionary's own oid and name; the
 * items are reached through getItems and each has its own copyTo.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import java.util.List;

import pl.bridavik.zamawiaj24.greendao.model.Dictionary;
import pl.bridavik.zamawiaj24.greendao.model.DictionaryItems;
import pl.bridavik.zamawiaj24.services.rest.utils.EntityData;

public class DictionaryData implements EntityData<Dictionary> {
    private int Oid;
    private String Name;
    private List<DictionaryItemData> Items;

    public DictionaryData() {

    }

    @Override
    public void copyTo(Dictionary entity) {
        // Oid is an int in this class and is widened to long for the entity.
        entity.setOid((long) Oid);
        entity.setName(Name);
    }

    public int getOid() {
        return Oid;
    }

    public List<DictionaryItemData> getItems() {
        return Items;
    }

    /**
     * A non-static inner class, so every instance belongs to an enclosing DictionaryData.
     */
    public class DictionaryItemData implements EntityData<DictionaryItems> {
        private int Oid;
        private String Item;
        private Long DictionaryOid;

        public DictionaryItemData() {
        }

        @Override
        public void copyTo(DictionaryItems entity) {
            entity.setOid((long) Oid);
            entity.setItem(Item);
            entity.setDictionaryOid(DictionaryOid);
        }

        public int getOid() {
            return Oid;
        }

        /**
         * The only setter in the item class; it lets the parent oid be filled in after the item
         * exists, and copyTo writes whatever is set here, or null if it was never set.
         */
        public void setDictionaryOid(Long dictionaryOid) {
            DictionaryOid = dictionaryOid;
        }
    }
}
