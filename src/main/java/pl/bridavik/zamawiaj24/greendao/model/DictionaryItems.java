/*
 * Holds one DictionaryItems table row as a mutable object. DictionaryItemsDao fills and reads it
 * by column position, and it links to its dictionary only through the dictionaryOid number.
 */
package pl.bridavik.zamawiaj24.greendao.model;

/**
 * Entity mapped to table "DictionaryItems".
 */
public class DictionaryItems {

    /**
     * Primary key; null until the row is inserted, after which the DAO writes the SQLite row id
     * back here.
     */
    private Long oid;
    private Long dictionaryOid;
    private String item;
    private String key;

    public DictionaryItems() {
    }

    public DictionaryItems(Long oid, Long dictionaryOid, String item, String key) {
        this.oid = oid;
        this.dictionaryOid = dictionaryOid;
        this.item = item;
        this.key = key;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public Long getDictionaryOid() {
        return dictionaryOid;
    }

    public void setDictionaryOid(Long dictionaryOid) {
        this.dictionaryOid = dictionaryOid;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
