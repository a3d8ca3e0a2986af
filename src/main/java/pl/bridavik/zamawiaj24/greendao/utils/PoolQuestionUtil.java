/*
 * Saves and deletes survey questions one at a time, and finds how a question was answered in the
 * previous answer to the same survey.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import com.annimon.stream.Stream;

import java.util.LinkedList;
import java.util.List;

import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswer;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswerDao;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswerQuestion;
import pl.bridavik.zamawiaj24.greendao.model.PoolQuestion;

public class PoolQuestionUtil {
	public static void delete(DaoSession daoSession, List<PoolQuestion> poolQuestions) {
		Stream.of(poolQuestions).forEach((poolQuestion) -> delete(daoSession, poolQuestion));
	}

	public static void delete(DaoSession daoSession, PoolQuestion poolQuestion) {
		daoSession.getPoolQuestionDao().delete(poolQuestion);
	}

	public static void insertOrReplace(DaoSession daoSession, List<PoolQuestion> poolQuestions) {
		List<PoolQuestion> questionList = new LinkedList<>(poolQuestions);
		for (PoolQuestion quest : questionList) {
			insertOrReplace(daoSession, quest);
		}
	}

	private static void insertOrReplace(DaoSession daoSession, PoolQuestion poolQuestion) {
		daoSession.getPoolQuestionDao().insertOrReplace(poolQuestion);
	}

	public static PoolAnswerQuestion getLastAnswerFromQuestion(DaoSession daoSession, PoolQuestion poolQuestion, PoolAnswer poolAnswer) {
	    // Takes the newest answer of the question's survey whose time is strictly before the given
	    // answer's, so the given answer itself and any later ones are skipped.
	    PoolAnswer lastBeforeAnswer = daoSession.getPoolAnswerDao()
				.queryBuilder()
				.where(
						PoolAnswerDao.Properties.PoolOid.eq(poolQuestion.getPoolOid()),
						PoolAnswerDao.Properties.AnswerTime.lt(poolAnswer.getAnswerTime())
				).orderDesc(PoolAnswerDao.Properties.AnswerTime)
				.limit(1)
				.unique();

	    // No earlier answer to this survey gives null.
	    if(lastBeforeAnswer == null) return null;

	    // Questions are compared with ==, so a match needs getQuestion to return the very same
	    // object as poolQuestion, not just an equal row; returns null if none matches.
	    return Stream.of(lastBeforeAnswer.getPoolAnswerQuestions())
				.filter(pa -> pa.getQuestion()==poolQuestion)
				.findFirst().orElse(null);
    }
}
