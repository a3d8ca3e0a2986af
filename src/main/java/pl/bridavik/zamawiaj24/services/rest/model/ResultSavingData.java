/*
 * Reports the server's outcome for one saved record, identified by its guid and by the kind of
 * data it was. The kind travels as an int under the JSON key TypeOfData and is turned back into
 * the enum when read through getTypeOfData.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import com.google.gson.annotations.SerializedName;

public class ResultSavingData {

    private String Guid;
    /**
     * Starts at -1, which isSuccess treats as success, so a result whose code was never set counts
     * as successful.
     */
    private int ResultCode = -1;
    private String Message;

    @SerializedName("TypeOfData")
    private int typeOfData;

    public ResultSavingData(
            TypeOfData typeOfData,
            String guid
    ) {
        Guid = guid;
        this.typeOfData = typeOfData.value;
    }

    public String getGuid() {
        return Guid;
    }

    public void setGuid(String guid) {
        Guid = guid;
    }

    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int resultCode) {
        ResultCode = resultCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public boolean hasMessage() {
        // Returns false for both a null and an empty message.
        return Message != null && !Message.isEmpty();
    }

    public boolean isSuccess() {
        return ResultCode == -1;
    }

    public enum TypeOfData {
        UNKNOW(0),
        VISIT(1),
        ORDER(2),
        DOC_DETAIL(3),
        Contractor(4),
        VisitPicture(5),
        PoolAnswer (6),
        PoolAnswerQuestion(7),
        Trace(8),
        Message(9),
        Document(10),
        Concession(11),
        FeatureValue(12),
        EventLog(13),
        Remark(14),
        ContractorRelatedItems(15),;

        final int value;

        TypeOfData(int value) {
            this.value = value;
        }


        /**
         * Scans every constant for a matching value. A number with no match, such as 99, yields
         * UNKNOW and not null, while 7 yields PoolAnswerQuestion.
         */
        public static TypeOfData getTypeOfData(int typeOfDataValue) {
            for (TypeOfData typeOfData : values()) {
                if (typeOfData.value == typeOfDataValue)
                    return typeOfData;
            }
            return UNKNOW;
        }
    }

    public void setTypeOfData(ResultSavingData.TypeOfData typeOfData) {
        this.typeOfData = typeOfData.value;
    }

    public ResultSavingData.TypeOfData getTypeOfData() {
        return ResultSavingData.TypeOfData.getTypeOfData(this.typeOfData);
    }

}
