/*
 * A retained fragment with no real view that holds a survey (pool), its answer record and a
 * vehicle, and walks through the survey questions in position order. newInstance sets the three
 * fields and onCreate builds the sorted question and answer lists from them, so the fields must be
 * set before onCreate runs. putAnswer records an answer and moves the index forward past questions
 * whose condition fails; checkQuestionCondition tests each condition against the stored answer to
 * the linked question. When no question is left, putAnswer saves the answer record and tells the
 * host activity through onPoolFinished; popAnswer moves the index back. onAttach requires the host
 * to implement PoolDataProviderInterface.
 */
package pl.bridavik.zamawiaj24.ui.fragment.pool;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Stream;

import java.util.List;

import pl.bridavik.zamawiaj24.greendao.external.types.PoolQuestionConditionType;
import pl.bridavik.zamawiaj24.greendao.model.Pool;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswer;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswerQuestion;
import pl.bridavik.zamawiaj24.greendao.model.PoolQuestion;
import pl.bridavik.zamawiaj24.greendao.model.Vehicle;
import pl.bridavik.zamawiaj24.greendao.utils.PoolAnswerUtil;
import pl.bridavik.zamawiaj24.greendao.utils.PoolQuestionUtil;
import pl.bridavik.zamawiaj24.greendao.utils.VisitUtilKT;
import pl.bridavik.zamawiaj24.ui.BaseFragment;

public class PoolDataProviderFragment extends BaseFragment implements
        PoolDataProvider {

    /**
     * Implemented by the host activity; it receives this fragment's tag once the last question has
     * been passed.
     */
    public interface PoolDataProviderInterface {
        void onPoolFinished(String tag);
    }

    private PoolDataProviderInterface mCallback;

    /**
     * Questions sorted by position; currentNoQuestion indexes into this list.
     */
    private List<PoolQuestion> mQuestions;
    /**
     * Answers sorted by their question's position when the fragment is created; answers added
     * later are appended in the order they arrive.
     */
    private List<PoolAnswerQuestion> mAnswers;
    private PoolAnswer mPoolAnswer;
    private Pool mPool;
    private Vehicle mVehicle;

    /**
     * Index of the current question; it starts at 0, goes up in putAnswer and down in popAnswer.
     */
    private int currentNoQuestion = 0;

    /**
     * Fragment bez interfejsu, zachowywany przy zmianach konfiguracji; zwraca pusty widok.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The fields live only in the instance and are not written to a Bundle, so retaining the
        // instance is what keeps them across configuration changes.
        setRetainInstance(true);

        if (mPoolAnswer != null) {
            mAnswers = Stream.of(mPoolAnswer.getPoolAnswerQuestions())
                    .sortBy(poolAnswerQuestion -> poolAnswerQuestion.getQuestion().getPos()).toList();
        }

        if (mPool != null) {
            mQuestions = Stream.of(mPool.getPoolQuestions()).sortBy(PoolQuestion::getPos).toList();
        }
    }

    @Override
    public PoolQuestion getPoolQuestion() {
        if (mPool == null) {
            throw new RuntimeException("Ankieta (Pool) is null!");
        }
        // Gives null when the index is outside the list; for example, with 3 questions an index of
        // 3 gives null, which putAnswer treats as the end of the survey.
        if (currentNoQuestion < mQuestions.size() && currentNoQuestion  > -1) {
            return mQuestions.get(currentNoQuestion);
        } else {
            return null;
        }
    }

    @Override
    public PoolAnswerQuestion getPoolAnswerQuestion(PoolQuestion poolQuestion) {
        // Matches by reference (==), not equals, so the given question must be the same object
        // that the answer holds.
        return Stream.of(mAnswers)
                .filter(poolAnswerQuestion -> poolAnswerQuestion.getQuestion() == poolQuestion)
                .findFirst().orElse(null);
    }

    @Override
    public PoolQuestion putAnswer(PoolAnswerQuestion poolAnswerQuestion) {
        // An answer whose guid is already stored is not added a second time, but the index still
        // moves forward.
        if (!checkIfAnswerExists(poolAnswerQuestion)) {
            mPoolAnswer.getPoolAnswerQuestions().add(poolAnswerQuestion);
            mAnswers.add(poolAnswerQuestion);
        }

        // Skips every question whose condition fails; for example, after answering index 1, if
        // index 2 fails and index 3 passes, the method returns question 3 and leaves the index at
        // 3. A null question counts as passing, so running off the end also stops the loop.
        currentNoQuestion++;
        PoolQuestion poolQuestion = getPoolQuestion();
        while (!checkQuestionCondition(poolQuestion)) {
            currentNoQuestion++;
            poolQuestion = getPoolQuestion();
            if (poolQuestion == null) {
                break;
            }
        }
        // End of the survey: the answer record is saved in one transaction, the host is notified,
        // and the caller gets null.
        if (poolQuestion == null) {
            PoolAnswerUtil.insertOrReplaceInTx(db, mPoolAnswer);
            mCallback.onPoolFinished(getTag());
        }
        return poolQuestion;
    }

    @Override
    public boolean checkIfAnswerExists(PoolAnswerQuestion poolAnswerQuestion) {
        String guid = poolAnswerQuestion.getGuid();
        return Stream.of(mAnswers).anyMatch(poolAnswerQuestion1 -> poolAnswerQuestion1.getGuid().equals(guid));
    }

    @Override
    public boolean checkQuestionCondition(PoolQuestion poolQuestion) {
        // A null question or a null condition counts as met, and so does the None condition.
        // Otherwise the first answer whose question equals the linked question is used, and if
        // there is no such answer the question is treated as not met and gets skipped.
        if (poolQuestion != null && poolQuestion.getCondition() != null) {
            boolean result;
            if (poolQuestion.getCondition() == PoolQuestionConditionType.None) {
                return true;
            }
            PoolAnswerQuestion currentLinkedAnswerQuestion = Stream.of(mAnswers)
                    .filter(poolAnswerQuestion1 ->
                            poolAnswerQuestion1.getQuestion().equals(
                                    poolQuestion.getLinkedQuestion()))
                    .findFirst().orElse(null);
            if (currentLinkedAnswerQuestion == null) {
                return false;
            }
            // The linked question's answer type picks which value is compared. String and Bool
            // test only for equality, whatever the condition kind; Int and Double support
            // GreaterThan, Equal and LessThan. Any other kind or type gives false. Example: an Int
            // answer of 5 under GreaterThan with a value of 3 gives true.
            switch (poolQuestion.getLinkedQuestion().getAnswerType()) {
                case String_: {
                    result = currentLinkedAnswerQuestion.getStringValue().equals(
                            poolQuestion.getStringConditionValue());
                    break;
                }
                case Bool_: {
                    result = currentLinkedAnswerQuestion.getBoolValue().equals(
                            poolQuestion.getBooleanConditionValue());
                    break;
                }
                case Int_: {
                    switch (poolQuestion.getCondition()) {
                        case GreaterThan: {
                            result = currentLinkedAnswerQuestion.getIntValue() >
                                    poolQuestion.getIntegerConditionValue();
                            break;
                        }
                        case Equal: {
                            result = currentLinkedAnswerQuestion.getIntValue().equals(
                                    poolQuestion.getIntegerConditionValue());
                            break;
                        }
                        case LessThan: {
                            result = currentLinkedAnswerQuestion.getIntValue() <
                                    poolQuestion.getIntegerConditionValue();
                            break;
                        }
                        default: {
                            result = false;
                        }
                    }
                    break;
                }
                case Double_: {
                    switch (poolQuestion.getCondition()) {
                        case GreaterThan: {
                            result = currentLinkedAnswerQuestion.getDoubleValue() >
                                    poolQuestion.getDoubleConditionValue();
                            break;
                        }
                        case Equal: {
                            result = currentLinkedAnswerQuestion.getDoubleValue().equals(
                                    poolQuestion.getDoubleConditionValue());
                            break;
                        }
                        case LessThan: {
                            result = currentLinkedAnswerQuestion.getDoubleValue() <
                                    poolQuestion.getDoubleConditionValue();
                            break;
                        }
                        default: {
                            result = false;
                        }
                    }
                    break;
                }
                default: {
                    result = false;
                }
            }
            return result;
        }
        return true;
    }

    @Override
    public boolean popAnswer() {
        // Nothing changes and false is returned when no answers exist or the index is already at
        // the first question. Otherwise the index drops by exactly one, so the result is true.
        // Stored answers are not removed.
        if (mAnswers.isEmpty() || currentNoQuestion <= 0) {
            return false;
        }

        return --currentNoQuestion > -1;
    }

    /**
     * @param poolQuestion Do którego ma szukać ostatniej odpowiedzi
     * @return Ostatnia odpowiedź, jeśli w ustawieniach włączono jej pokazywanie, w przeciwnym wypadku NULL
     */
    @Override
    public PoolAnswerQuestion getLastAnswer(PoolQuestion poolQuestion) {
        // The earlier answer is returned only when the setting is on; it is looked up by the visit
        // and device of the current answer record.
        if (app.prefs().showLastAnswer()) {
            return VisitUtilKT.getLastAnswer(mPoolAnswer.getVisit(),
                    db, poolQuestion, mPoolAnswer.getDevice());
        }
        return null;
    }

    @Override
    public PoolAnswerQuestion getAnswerForQuestion(PoolQuestion question) {
        // A null question gives null; otherwise the lookup is done against the current answer
        // record.
        if (question == null) {
            return null;
        }
        return PoolQuestionUtil.getLastAnswerFromQuestion(db, question, mPoolAnswer);
    }

    @Override
    public Vehicle getVehicle() {
        return mVehicle;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement the callback; otherwise a RuntimeException naming the
        // context class is thrown.
        try {
            mCallback = (PoolDataProviderInterface) context;
        } catch (ClassCastException e) {
            throw new RuntimeException(
                    String.format("Activity %1$1s must implement PoolDataProviderFragment",
                            context == null ? "null" : context.getClass().getSimpleName()));
        }

    }

    /**
     * @param pool Ankieta
     * @param poolAnswer Odpowiedź na ankietę
     * @param vehicle Pojazd
     * @return Instancja
     */
    public static PoolDataProviderFragment newInstance(Pool pool, PoolAnswer poolAnswer,
                                                       Vehicle vehicle) {
        // The fields are assigned directly instead of through arguments; onCreate builds its lists
        // from them.
        PoolDataProviderFragment fragment = new PoolDataProviderFragment();
        fragment.mPool = pool;
        fragment.mPoolAnswer = poolAnswer;
        fragment.mVehicle = vehicle;
        return fragment;
    }

    /**
     * The same answer record that putAnswer fills and saves at the end.
     */
    public PoolAnswer getPoolAnswer() {
        return mPoolAnswer;
    }


}
