/*
 * Shows, for the selected period, how many non-draft visits there were, how many had at least one
 * document whose definition is of the receivers-order type, how many had none, and the percentage
 * with an order. onCreateView reads the period from the activity's DataFragment and passes it to
 * onSelectedPeriodTime. StatisticsActivity calls the same method again when the user picks a new
 * range. The total comes from a greenDAO count, while the with-order figure comes from a raw SQL
 * query built in getVisitsWithOrder.
 */
package pl.bridavik.zamawiaj24.ui.statistics;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.annimon.stream.Stream;

import java.util.Date;
import java.util.List;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.FragmentEffectivenessStatsBinding;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.greendao.model.DefDocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.DocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.VisitDao;
import pl.bridavik.zamawiaj24.ui.BaseFragment;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.TimeStartEndSupport;
import pl.bridavik.zamawiaj24.ui.statistics.StatisticsActivity.DataFragment;
import pl.bridavik.zamawiaj24.utils.Common;

public class EffectivenessStatsFragment extends BaseFragment implements TimeStartEndSupport {

	private FragmentEffectivenessStatsBinding binding;

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getActivity().setTitle(R.string.effectivenessStatsTitle);
	}

	@SuppressLint("DefaultLocale") @Nullable @Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState)

	{
		binding = FragmentEffectivenessStatsBinding.inflate(inflater, container, false);

		DataFragment df = ((StatisticsActivity) getActivity()).getDataFragment();
		// The period is read here so the labels are filled before the view is returned; binding
		// must already be inflated.
		onSelectedPeriodTime(df.getStartDate(), df.getEndDate());

		return binding.getRoot();
	}

	@Override
	public void onSelectedPeriodTime(Date start, Date end)
	{
		List<DefDocument> r = db.getDefDocumentDao()
				.queryBuilder()
				.where(DefDocumentDao.Properties.DocumentType.eq(DocumentType.ReceiversOrder.getVal()))
				.list();

		// These oids become the IN list of the raw query in getVisitsWithOrder.
		Object[] receiversOrderOids = Stream.of(r).map(DefDocument::getOid).toArray();

		long totalVisits = db.getVisitDao()
				.queryBuilder()
				.where(VisitDao.Properties.Date.between(start, end),
						VisitDao.Properties.IsDraft.eq(false))
				.count();

		long totalVisitsWithOrder = getVisitsWithOrder(receiversOrderOids, start, end);

		binding.tvQuantityOfVisitsAll.setText(String.valueOf(totalVisits));
		binding.tvQuantityOfVisitsWithOrder.setText(String.valueOf(totalVisitsWithOrder));
		// Visits without an order are derived rather than queried, e.g. 10 visits with 4 having an
		// order gives 6.
		binding.tvQuantityOfVisitsWithoutOrder.setText(
				String.valueOf(totalVisits - totalVisitsWithOrder));
		binding.tvEffectiveness.setText(Common.getDecimalFormat(1)
				.format(calcEffectiveness(totalVisits, totalVisitsWithOrder)) + "%");
	}

	/**
	 * Percentage of visits with an order, e.g. 4 of 10 gives 40.0. Either count being zero returns
	 * 0 directly, which also keeps a zero total out of the division.
	 */
	private double calcEffectiveness(long totalVisits, long totalVisitsWithOrder)
	{
		if (totalVisits == 0 || totalVisitsWithOrder == 0)
		{
			return 0;
		}
		return ((double) totalVisitsWithOrder * 100) / (double) totalVisits;
	}

	private long getVisitsWithOrder(Object[] receiversOrderOids, Date start, Date end)
	{
		// Joins the oids with ", " for the IN clause, e.g. oids 3 and 7 give "3, 7".
		String ids = "";
		for (Object o : receiversOrderOids)
		{
			if (!ids.isEmpty())
			{
				ids += ", ";
			}
			ids += o;
		}

		Cursor c = null;
		try
		{
			// Joins each visit to its documents, keeps visits in the period (dates as epoch
			// milliseconds, inclusive on both ends) that are not drafts and have a document of a
			// listed definition. Grouping by GUID gives one row per visit, so the row count is the
			// number of distinct matching visits.
			String hql =
					"SELECT T0." + VisitDao.Properties.Guid.columnName + "\n" + "  FROM Visit T0 \n"
							+ "  JOIN Document T2 \n" + "  ON T2."
							+ DocumentDao.Properties.VisitOid.columnName + "  = T0."
							+ VisitDao.Properties.Id.columnName + "\n  WHERE T0."
							+ VisitDao.Properties.Date.columnName + "    between " + start.getTime()
							+ " AND " + end.getTime() + "\n\t  AND T2."
							+ DocumentDao.Properties.DefDocumentOid.columnName + " in (" + ids
							+ " ) \n AND T0." + VisitDao.Properties.IsDraft.columnName + " = 0"
							+ " \n   GROUP BY T0." + VisitDao.Properties.Guid.columnName + "  ;";
			Log.i(TAG, hql);

			c = db.getDatabase().rawQuery(hql, null);
			// moveToFirst fails when there are no rows, and the method then falls through to
			// return 0.
			if (c.moveToFirst())
			{
				return c.getCount();
			}
		} catch (RuntimeException e)
		{
			Log.e(TAG, null, e);
			// Debug builds rethrow so the failure surfaces; otherwise the message is toasted and 0
			// is returned.
			if (app.isDebug())
			{
				throw e;
			} else
			{
				Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
			}
		} finally
		{
			// The finally block also runs after the return inside try, so the cursor is closed on
			// every path once the count has been read.
			if (c != null)
			{
				c.close();
			}
		}

		return 0;
	}
}
