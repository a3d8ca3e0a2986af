/*
 * Converts a pool answer and its per-question answers between local entities and transfer objects.
 * The constructor copies the answer's fields, flattens its visit to a GUID and wraps each question
 * answer in a PoolAnswerQuestionData. copyTo writes back only the answer's own scalar fields,
 * leaving the visit GUID and the question list to the getters. The question answers are written
 * separately through PoolAnswerQuestionData.copyTo and carry the pool answer GUID and question oid
 * that link them back.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import com.annimon.stream.Stream;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import pl.bridavik.zamawiaj24.greendao.model.PoolAnswer;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswerQuestion;

public class PoolAnswerData {
    private long PoolOid;
    private String Guid;
    private long UserOid;
    private String ContractorGuid;
    private String VisitGuid;
    private Date AnswerTime;
    private long DeviceOid;
    private List<PoolAnswerQuestionData> AnswerQuestions;

    public PoolAnswerData(PoolAnswer answer) {
        // A null answer leaves every field at its Java default: 0 for the numbers and null for the
        // GUIDs, the time and the question list, rather than -1.
        if (answer == null) {
            return;
        }

        PoolOid = answer.getPoolOid();
        Guid = answer.getGuid();
        UserOid = answer.getUserOid();
        ContractorGuid = answer.getContractorGuid();
        VisitGuid = answer.getVisit() == null ? null : answer.getVisit().getGuid();
        AnswerTime = answer.getAnswerTime();
        // -1 marks an unknown device, and copyTo writes it back as -1, not null.
        DeviceOid = answer.getDeviceOid() == null ? -1 : answer.getDeviceOid();
        // The question collection is copied into a new LinkedList before streaming, and the mapped
        // list keeps that order.
        AnswerQuestions = Stream.of(new LinkedList<>(answer.getPoolAnswerQuestions()))
                .map(PoolAnswerQuestionData::new)
                .toList();
    }

    public PoolAnswer copyTo(PoolAnswer dest) {
        // A null destination returns null instead of throwing.
        if (dest == null) {
            return null;
        }
        dest.setPoolOid(PoolOid);
        dest.setGuid(Guid);
        dest.setUserOid(UserOid);
        dest.setContractorGuid(ContractorGuid);
        dest.setAnswerTime(AnswerTime);
        dest.setDeviceOid(DeviceOid);

        return dest;
    }

    public String getGuid() {
        return Guid;
    }

    public String getVisitGuid() {
        return VisitGuid;
    }

    public List<PoolAnswerQuestionData> getAnswerQuestions() {
        return AnswerQuestions;
    }

    public static class PoolAnswerQuestionData {
        private String Guid;
        private long QuestionOid;
        private String PoolAnswerGuid;
        private String StringValue;
        private Integer IntValue;
        private Double DoubleValue;
        private Boolean BoolValue;
        private Date DateValue;

        public PoolAnswerQuestionData(PoolAnswerQuestion question) {
            Guid = question.getGuid();
            // A missing question oid becomes 0 rather than -1, and copyTo writes that 0 back.
            QuestionOid = question.getQuestionOid() == null ? 0L : question.getQuestionOid();
            PoolAnswerGuid = question.getPoolAnswerGuid();
            StringValue = question.getStringValue();
            // The typed values stay boxed, so any value kind that was not answered remains null
            // through the round trip.
            IntValue = question.getIntValue();
            DoubleValue = question.getDoubleValue();
            BoolValue = question.getBoolValue();
            DateValue = question.getDateValue();

        }

        /**
         * Overwrites every field on dest and returns it for chaining; dest must be non-null.
         */
        public PoolAnswerQuestion copyTo(PoolAnswerQuestion dest) {
            dest.setGuid(Guid);
            dest.setQuestionOid(QuestionOid);
            dest.setPoolAnswerGuid(PoolAnswerGuid);
            dest.setStringValue(StringValue);
            dest.setIntValue(IntValue);
            dest.setDoubleValue(DoubleValue);
            dest.setBoolValue(BoolValue);
            dest.setDateValue(DateValue);

            return dest;
        }

        public String getPoolAnswerGuid() {
            return PoolAnswerGuid;
        }

        public long getQuestionOid() {
            return QuestionOid;
        }
    }
}
