package pl.bridavik.zamawiaj24.ui.fragment.pool;

import pl.bridavik.zamawiaj24.greendao.model.PoolAnswerQuestion;
import pl.bridavik.zamawiaj24.greendao.model.PoolQuestion;
import pl.bridavik.zamawiaj24.greendao.model.Vehicle;

public interface PoolDataProvider {
    /**
     * @param poolQuestion Pytanie, dla którego szukamy odpowiedzi.
     * @return Odpowiedź na pytanie albo NULL jeśli nie ma
     */
    PoolAnswerQuestion getPoolAnswerQuestion(PoolQuestion poolQuestion);

    /**
     * @return Aktualne pytanie z listy pytań albo NULL jeśli nie ma
     */
    PoolQuestion getPoolQuestion();

    PoolQuestion putAnswer(PoolAnswerQuestion poolAnswerQuestion);

    /**
     * @return TRUE - jeśli udało się cofnąć, FALSE w przeciwnym wypadku
     */
    boolean popAnswer();

    /**
     * @param poolQuestion Pytanie, którego warunek ma zostać sprawdzony.
     * @return TRUE jeśli warunek pytania jest spełniony, FALSE w przeciwnym wypadku
     */
    boolean checkQuestionCondition(PoolQuestion poolQuestion);

    PoolAnswerQuestion getAnswerForQuestion(PoolQuestion lastPoolQuestion);

    Vehicle getVehicle();

    PoolAnswerQuestion getLastAnswer(PoolQuestion poolQuestion);

    boolean checkIfAnswerExists(PoolAnswerQuestion poolAnswerQuestion);
}
