/*
 * Selects the surveys that apply right now, and saves or deletes them together with their
 * questions. Each lookup starts from active pools of one type. It may narrow them by visit
 * definition, contractor category and retail chain, then keeps only pools whose time window
 * contains now, sorted by oid. getPoolAnswerCarOdometer reads the odometer value from a survey
 * answered shortly after a given start time.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import com.annimon.stream.Stream;
import com.zenlenia.autils.ListUtils;
import com.zenlenia.autils.NS;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.greendao.external.types.PoolType;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.ContractorCategory;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.DefVisit;
import pl.bridavik.zamawiaj24.greendao.model.Pool;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswer;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswerDao;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswerQuestion;
import pl.bridavik.zamawiaj24.greendao.model.PoolDao;
import pl.bridavik.zamawiaj24.greendao.model.RetailChain;
import pl.bridavik.zamawiaj24.greendao.model.Visit;

public class PoolUtil {
	public static void delete(DaoSession daoSession, Pool pool) {
		// Questions are removed before the pool here, and insertOrReplace writes them after the
		// pool.
		PoolQuestionUtil.delete(daoSession, pool.getPoolQuestions());
		daoSession.getPoolDao().delete(pool);
	}

	public static void insertOrReplace(DaoSession daoSession, Pool pool) {
		daoSession.insertOrReplace(pool);
		PoolQuestionUtil.insertOrReplace(daoSession, pool.getPoolQuestions());
	}

	public static Pool getPool(DaoSession daoSession, PoolType poolType, DefVisit defVisit) {
		QueryBuilder<Pool> qb = daoSession.getPoolDao().queryBuilder().where(
				PoolDao.Properties.Inactive.eq(false),
				PoolDao.Properties.Type.eq(poolType.val)
		);
		// With a visit definition, whereOr adds one OR group that is ANDed to the conditions
		// above: pools for that definition or for none; without one, every definition is accepted.
		if(defVisit != null) {
			qb.whereOr(
					PoolDao.Properties.DefVisitOid.eq(defVisit.getOid()),
					PoolDao.Properties.DefVisitOid.isNull()
			);
		}
		List<Pool> list = filterForTimeAvailability(qb.list(), new Date());
		// The time filter sorts by oid, so this returns the lowest available oid, or null.
		return Stream.of(list).findFirst().orElse(null);
	}
	/**
	 * Returns the next pool after lastProcessedPoolId, so callers can step through pools; with
	 * oids 3, 5 and 9 and an input of 5, it returns 9 if its window contains now.
	 */
	public static Pool getPool(DaoSession daoSession, PoolType poolType, long lastProcessedPoolId) {
		List<Pool> list = filterForTimeAvailability(
			daoSession.getPoolDao().queryBuilder()
					.where(
							PoolDao.Properties.Inactive.eq(false),
							PoolDao.Properties.Type.eq(poolType.val),
							PoolDao.Properties.Oid.gt(lastProcessedPoolId)
					).orderAsc(PoolDao.Properties.Oid)
					.list(),
			new Date()
		);

		return Stream.of(list).findFirst().orElse(null);
	}

	public static List<Pool> getVisitPools(DaoSession daoSession, Visit visit) {
		QueryBuilder<Pool> poolQueryBuilder = daoSession.getPoolDao().queryBuilder()
				.where(
						PoolDao.Properties.Type.eq(PoolType.VISIT.val),
						PoolDao.Properties.Inactive.eq(false)
				);

		DefVisit defVisit = visit.getDefVisit();
		if(defVisit!=null) {
			poolQueryBuilder.whereOr(
					PoolDao.Properties.DefVisitOid.eq(defVisit.getOid()),
					PoolDao.Properties.DefVisitOid.isNull()
			);
		}
		List<Pool> poolsForContractorCategory = filterForContractorCategory(poolQueryBuilder.list(),
				NS.of(visit).n(Visit::getContractor).n(Contractor::getCategory).n(ContractorCategory::getOid).val()
		);
		List<Pool> poolsForRetailChain = filterForRetailChain(poolsForContractorCategory,
					NS.of(visit).n(Visit::getContractor).n(Contractor::getRetailChain).n(RetailChain::getOid).val()
		);
		return filterForTimeAvailability(poolsForRetailChain, new Date());
	}

	/**
	 * Unlike getVisitPools, this applies no visit-definition condition.
	 */
	public static List<Pool> getMeterReadingPools(DaoSession daoSession, Visit visit) {
		List<Pool> pools = daoSession.getPoolDao().queryBuilder()
				.where(
						PoolDao.Properties.Type.eq(PoolType.METER_READING.val),
						PoolDao.Properties.Inactive.eq(false)
				).list();
		pools = filterForContractorCategory(pools,
				NS.of(visit).n(Visit::getContractor).n(Contractor::getCategory).n(ContractorCategory::getOid).val()
		);
		pools = filterForRetailChain(pools,
				NS.of(visit).n(Visit::getContractor).n(Contractor::getRetailChain).n(RetailChain::getOid).val()
		);
		return filterForTimeAvailability(pools, new Date());
	}

	private static List<Pool> filterForTimeAvailability(List<Pool> pools, Date currentDate) {
		// A null date returns the list untouched and unsorted.
		if (currentDate == null) return pools;

		// Window bounds are exclusive: a pool whose availableFrom equals now is left out.
		return Stream.of(pools)
				.filter(pool ->
						!pool.isTimeConstrained() ||
						(pool.getAvailableFrom().before(currentDate) && pool.getAvailableTo().after(currentDate))
				).sortBy(Pool::getOid)
				.toList();
	}
	private static List<Pool> filterForContractorCategory(List<Pool> pools, Long contractorCategoryOid) {
		// A pool without categories fits every contractor; otherwise the contractor's category oid
		// must be listed, so a visit with no contractor or category only gets unrestricted pools.
		return Stream.of(pools)
				.filter(p -> p.getContractorCategories().isEmpty() ||
						(contractorCategoryOid!=null && ListUtils.find(p.getContractorCategories(), c -> c.getOid().equals(contractorCategoryOid))!=null)
				).toList();
	}
	private static List<Pool> filterForRetailChain(List<Pool> pools, Long retailChainOid) {
		// Applies the same rule to retail chains, where a null chain list also counts as
		// unrestricted.
		return Stream.of(pools)
				.filter(p -> p.getRetailChains()==null || p.getRetailChains().isEmpty() ||
						(retailChainOid !=null && ListUtils.find(p.getRetailChains(), c -> c.getOid().equals(retailChainOid))!=null)
				).toList();
	}

	public static int getPoolAnswerCarOdometer(DaoSession daoSession, PoolType poolType, Date fromDate) {
		Pool pool = daoSession.getPoolDao()
				.queryBuilder()
				.where(
						PoolDao.Properties.Inactive.eq(false),
						PoolDao.Properties.Type.eq(poolType.val),
						PoolDao.Properties.Inactive.notEq(true),
						PoolDao.Properties.ValidateCarOdometer.eq(true)
				).orderAsc(PoolDao.Properties.Oid)
				.limit( 1)
				.unique();

		if(pool != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(fromDate);
			// Uses the lowest-oid active pool of this type that validates the odometer, and its
			// earliest answer within ten minutes of fromDate, for example 08:00 to 08:10
			// inclusive.
			calendar.add(Calendar.MINUTE, 10);

			PoolAnswer lastAnswer = daoSession.getPoolAnswerDao().queryBuilder()
					.where(
							PoolAnswerDao.Properties.PoolOid.eq(pool.getOid()),
							PoolAnswerDao.Properties.AnswerTime.ge(fromDate),
							PoolAnswerDao.Properties.AnswerTime.le(calendar.getTime())
					).orderAsc(PoolAnswerDao.Properties.AnswerTime)
					.limit(1)
					.unique();

			// Returns the int value of the answer's first question; no pool, no answer, no
			// questions or a null value all give 0.
			if(lastAnswer != null && !lastAnswer.getPoolAnswerQuestions().isEmpty()) {
				PoolAnswerQuestion answerQuestion = lastAnswer.getPoolAnswerQuestions().get(0);
				if(answerQuestion.getIntValue() != null) {
					return answerQuestion.getIntValue();
				}
			}
		}

		return 0;
	}
}
