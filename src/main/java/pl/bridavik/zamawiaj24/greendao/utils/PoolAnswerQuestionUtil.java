/*
 * Saves, deletes and formats the question answers that belong to a survey answer. Saving links
 * each question back to its answer before insertOrReplace, so the answer should be stored first,
 * as PoolAnswerUtil does.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import android.content.Context;

import java.util.LinkedList;
import java.util.List;

import org.jsoup.helper.StringUtil;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswer;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswerQuestion;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswerQuestionDao;

public class PoolAnswerQuestionUtil {
	public static void insertOrReplace(DaoSession daoSession, PoolAnswer poolAnswer) {
		// Iterating over a copy keeps the loop independent of the entity's relation list if that
		// list changes while rows are written.
		List<PoolAnswerQuestion> questionList = new LinkedList<>(poolAnswer.getPoolAnswerQuestions());
		PoolAnswerQuestionDao poolAnswerQuestionDao = daoSession.getPoolAnswerQuestionDao();

		for (PoolAnswerQuestion quest : questionList) {
			quest.setPoolAnswer(poolAnswer);
			insertOrReplace(poolAnswerQuestionDao, quest);
		}
	}

	private static void insertOrReplace(PoolAnswerQuestionDao dao, PoolAnswerQuestion question) {
		dao.insertOrReplace(question);
	}

	public static void delete(DaoSession daoSession, List<PoolAnswerQuestion> questions) {
		// A null or empty list deletes nothing.
		if (questions != null && !questions.isEmpty()) {
			for (PoolAnswerQuestion q : questions) {
				delete(daoSession, q);
			}
		}
	}

	public static void delete(DaoSession daoSession, PoolAnswerQuestion q) {
		daoSession.getPoolAnswerQuestionDao().delete(q);
	}

	public static String getAnswerToString(Context context, PoolAnswerQuestion question) {
		// Picks the first set value in the order int, double, non-blank string, then the boolean
		// as the localized yes or no; for example, int null and double 2.5 gives "2.5".
		return question.getIntValue()!=null? question.getIntValue().toString():
			question.getDoubleValue()!=null? question.getDoubleValue().toString():
			StringUtil.isBlank(question.getStringValue())==false? question.getStringValue():
					question.getBoolValue()?context.getResources().getString(R.string.yes):context.getResources().getString(R.string.no);
	}
}
