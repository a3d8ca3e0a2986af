/*
 * Stores or removes a survey answer together with its question answers. insertOrReplaceInTx writes
 * the answer and then its questions in one transaction, so a failure saves neither part; deletion
 * removes the questions first, then the answer.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import java.util.List;

import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswer;

public class PoolAnswerUtil {
	public static void insertOrReplaceInTx(DaoSession daoSession, PoolAnswer poolAnswer) {
		daoSession.runInTx(() -> insertOrReplace(daoSession, poolAnswer));
	}

	private static void insertOrReplace(DaoSession daoSession, PoolAnswer poolAnswer) {
		daoSession.getPoolAnswerDao().insertOrReplace(poolAnswer);
		PoolAnswerQuestionUtil.insertOrReplace(daoSession, poolAnswer);
	}

	public static void delete(DaoSession daoSession, List<PoolAnswer> answers) {
		// Null or empty lists are ignored.
		if (answers != null && !answers.isEmpty()) {
			for (PoolAnswer answer : answers) {
				delete(daoSession, answer);
			}
		}
	}

	public static void delete(DaoSession daoSession, PoolAnswer answer) {
		PoolAnswerQuestionUtil.delete(daoSession, answer.getPoolAnswerQuestions());
		daoSession.getPoolAnswerDao().delete(answer);
	}
}
