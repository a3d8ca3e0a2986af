/*
 * Transfer objects for feature definitions, for the links that attach a feature to a document or
 * position definition, and for feature values. Each one writes itself onto its local entity
 * through EntityData.copyTo. Numeric references use int fields with -1 meaning unset, and copyTo
 * skips the matching setter for -1, so the destination keeps whatever it already held. Only
 * FeatureValueData has a constructor that reads an entity. The getters return the raw ids, -1
 * included.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import pl.bridavik.zamawiaj24.greendao.external.types.FeatureType;
import pl.bridavik.zamawiaj24.greendao.model.Feature;
import pl.bridavik.zamawiaj24.greendao.model.FeatureLink;
import pl.bridavik.zamawiaj24.greendao.model.FeatureValue;
import pl.bridavik.zamawiaj24.services.rest.utils.EntityData;
import pl.bridavik.zamawiaj24.utils.Common;

public class FeatureData implements EntityData<Feature> {
    private int Oid;
    private int No;
    private int TypeOid;
    private String Name;
    private int ValueType;
    private String ExternalName;
    private boolean OnlyDictionary;
    private Long DictionaryOid;
    private boolean Required;
    private String DefaultValue;

    /**
     * This inner class is not static, so creating one with new requires an enclosing FeatureData
     * instance.
     */
    public class FeatureLinkData implements EntityData<FeatureLink> {

        private int Oid;
        private int No;
        private int Feature;
        /**
         * -1 marks no definition link; in that case copyTo leaves the destination's value as it
         * was.
         */
        private int DefDocument = -1;
        private int DefDocumentPosition = -1;
        private String DefaultValue;

        @Override
        public void copyTo(FeatureLink dest) {
            // Oid and Feature are written unconditionally, so even 0 reaches dest. The int fields
            // are widened to long for the entity.
            dest.setOid((long) Oid);
            dest.setNo(No);
            dest.setFeatureOid((long) Feature);
            if (DefDocument != -1) {
                dest.setDefDocumentOid((long) DefDocument);
            }
            if (DefDocumentPosition != -1) {
                dest.setDefDocumentPositionOid((long) DefDocumentPosition);
            }
            dest.setDefaultValue(DefaultValue);
        }

        public int getOid() {
            return Oid;
        }

        public int getFeature() {
            return Feature;
        }

        public int getDefDocument() {
            return DefDocument;
        }

        public int getDefDocumentPosition() {
            return DefDocumentPosition;
        }
    }

    public static class FeatureValueData implements EntityData<FeatureValue> {
        private int Oid;
        private int Feature = -1;
        private int FeatureLink = -1;
        private String Document;
        private int DictionaryItem = -1;
        private int Detail = -1;
        private String DocDetail;
        private String Guid;
        private String Value;

        /**
         * The value must have a non-null oid and a non-null feature oid, since both are unboxed
         * with intValue. The other references are optional and keep -1 or null when absent.
         */
        public FeatureValueData(FeatureValue value) {
            Oid = value.getOid().intValue();
            // A missing GUID is replaced by a random one, so the outgoing record always carries a
            // GUID. The entity itself is not updated.
            Guid = (value.getGuid() != null) ? value.getGuid() : Common.randGuidStr();
            Feature = value.getFeatureOid().intValue();
            if(value.getFeatureLinkOid() != null)FeatureLink = value.getFeatureLinkOid().intValue();
            if(value.getDocument() != null)Document = value.getDocument().getGuid();
            if(value.getDocDetail() != null)DocDetail = value.getDocDetail().getGuid();
            if(value.getDetailOid() != null)Detail = value.getDetailOid().intValue();
            if(value.getDictionaryItemOid() != null)DictionaryItem = value.getDictionaryItemOid().intValue();
            Value = value.getValue();
        }

        public int getOid() {
            return Oid;
        }

        public int getFeature() {
            return this.Feature;
        }

        public String getDocument() {
            return this.Document;
        }

        public int getDictionaryItem() {
            return this.DictionaryItem;
        }

        public String getDocDetail() { return this.DocDetail; }

        /**
         * The Document and DocDetail GUIDs are not written to dest; they are available through
         * getDocument and getDocDetail.
         */
        @Override
        public void copyTo(FeatureValue dest) {
            dest.setOid((long) Oid);
            if (Detail != -1) {
                dest.setDetailOid((long) Detail);
            }
            if (Feature != -1) {
                dest.setFeatureOid((long) Feature);
            }
            if (FeatureLink != -1) {
                dest.setFeatureLinkOid((long) FeatureLink);
            }
            if (DictionaryItem != -1) {
                dest.setDictionaryItemOid((long) DictionaryItem);
            }
            dest.setGuid(Guid);
            dest.setValue(Value);
        }
    }

    @Override
    public void copyTo(Feature dest) {
        dest.setOid((long) Oid);
        dest.setNo(No);
        // The type is resolved from its int code through FeatureType's companion lookup.
        dest.setType(FeatureType.Companion.getValueFrom(TypeOid));
        dest.setName(Name);
        dest.setValueType(ValueType);
        dest.setExternalName(ExternalName);
        dest.setOnlyDictionary(OnlyDictionary);
        dest.setDictionaryOid(DictionaryOid);
        dest.setRequired(Required);
        dest.setDefaultValue(DefaultValue);
    }

    public int getOid() {
        return Oid;
    }
}
