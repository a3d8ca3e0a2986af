/*
 * Maps a downloaded pool and its questions onto the local Pool and PoolQuestion entities.
 * PoolData.copyTo writes the scalar fields and replaces the pool's whole question list: it deletes
 * and clears the old entries, then builds one new PoolQuestion per PoolQuestionData through the
 * nested class's own copyTo and links it back to the pool. Integer codes for pool type, answer
 * type and condition are turned into enum values by each type's getFromValue lookup, and int ids
 * are widened to long.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import com.annimon.stream.Stream;

import java.util.Date;
import java.util.List;

import pl.bridavik.zamawiaj24.greendao.external.types.AnswerType;
import pl.bridavik.zamawiaj24.greendao.external.types.PoolQuestionConditionType;
import pl.bridavik.zamawiaj24.greendao.external.types.PoolType;
import pl.bridavik.zamawiaj24.greendao.model.Pool;
import pl.bridavik.zamawiaj24.greendao.model.PoolQuestion;
import pl.bridavik.zamawiaj24.services.rest.utils.EntityData;

/**
 * Pool
 * - name
 * - type
 * - timeconstrained
 * - forceanswer
 * <p>
 * Questions
 */

public class PoolData implements EntityData<Pool> {

    public static class PoolQuestionData implements EntityData<PoolQuestion> {

        public int Oid;
        public int Pos;
        public String Question;
        public int AnswerTypeVal;
        public boolean OnlyDictionary;
        public Long DictionaryOid;

        /**
         * Defaults to -1, which copyTo treats as "no linked question": the setter is skipped, so
         * the target keeps whatever linked id it already had.
         */
        public int LinkedQuestionOid = -1;

        public int ConditionVal;
        public String StringConditionValue;
        public boolean BooleanConditionValue;
        public int IntegerConditionValue;
        public double DoubleConditionValue;
        public java.util.Date DateConditionValue;


        @Override
        public void copyTo(PoolQuestion question) {
            // The int id is widened, so 42 becomes 42L; this field can only carry ids within the
            // int range.
            question.setOid((long) Oid);
            question.setPos(Pos);
            question.setQuestion(Question);
            question.setAnswerType(AnswerType.getFromValue(AnswerTypeVal));
            question.setOnlyDictionary(OnlyDictionary);
            question.setDictionaryOid(DictionaryOid);
            if (LinkedQuestionOid != -1)
                question.setLinkedQuestionOid(((long) LinkedQuestionOid));
            question.setCondition(PoolQuestionConditionType.getFromValue(ConditionVal));
            question.setStringConditionValue(StringConditionValue);
            question.setIntegerConditionValue(IntegerConditionValue);
            question.setDoubleConditionValue(DoubleConditionValue);
            question.setBooleanConditionValue(BooleanConditionValue);
            question.setDateConditionValue(DateConditionValue);
        }
    }

    public int Oid;

    public String Name;
    public int Type;
    public boolean Inactive;
    public boolean TimeConstrained;
    public java.util.Date AvailableFrom;
    public java.util.Date AvailableTo;
    public java.util.Date CreatedTime;
    public boolean ForceAnswer;

    public List<PoolQuestionData> Questions;
    public Long DefVisitOid;
    public boolean ValidateAnswer;
    public Long LinkedPoolQuestionOid;
    public int ConditionTypeOid;
    public boolean ValidateCarOdometer;

    public Long[] RetailChainsOid;
    public Long[] ContractorCategoriesOid;

    @Override
    public void copyTo(Pool pool) {

        pool.setOid((long) Oid);
        pool.setName(Name);
        pool.setType(PoolType.getFromValue(Type));
        pool.setInactive(Inactive);
        pool.setTimeConstrained(TimeConstrained);
        pool.setAvailableFrom(AvailableFrom);
        pool.setAvailableTo(AvailableTo);
        pool.setCreatedTime(CreatedTime);
        pool.setForceAnswer(ForceAnswer);

        List<PoolQuestion> poolQuestions = pool.getPoolQuestions();

        // Each old question is deleted before the list is emptied, so the stored rows are removed
        // and not just dropped from the in-memory list; without this step the old question rows
        // would stay in place.
        Stream.of(poolQuestions).forEach(PoolQuestion::delete);
        poolQuestions.clear();

        // Questions must be non-null, because iterating a null list throws NullPointerException,
        // and by then the old questions have already been deleted.
        for (PoolQuestionData question : Questions) {
            PoolQuestion poolQuestion = new PoolQuestion();
            question.copyTo(poolQuestion);
            poolQuestions.add(poolQuestion);
            // The back-reference is set right after the question joins the list, so each new
            // question points at the pool that now holds it.
            poolQuestion.setPool(pool);
        }

        pool.setDefVisitOid(DefVisitOid);
        pool.setValidateAnswer(ValidateAnswer);

        pool.setLinkedPoolQuestionOid(LinkedPoolQuestionOid);
        pool.setConditionType(PoolQuestionConditionType.getFromValue(ConditionTypeOid));
        pool.setValidateCarOdometer(ValidateCarOdometer);
    }
}
