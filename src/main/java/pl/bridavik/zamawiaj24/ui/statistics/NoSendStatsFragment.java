/*
 * Shows how many non-draft receivers-order documents were created in the selected period, how many
 * of them are marked do-not-send, and that share as a percentage. As in
 * EffectivenessStatsFragment, onCreateView fills the labels from the DataFragment's dates, and the
 * activity calls onSelectedPeriodTime again when the range changes.
 */
package pl.bridavik.zamawiaj24.ui.statistics;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.annimon.stream.Stream;

import java.util.Date;
import java.util.List;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.FragmentNoSendStatsBinding;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentStatus;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.greendao.model.DefDocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.DocumentDao;
import pl.bridavik.zamawiaj24.ui.BaseFragment;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.TimeStartEndSupport;
import pl.bridavik.zamawiaj24.ui.statistics.StatisticsActivity.DataFragment;
import pl.bridavik.zamawiaj24.utils.Common;

public class NoSendStatsFragment extends BaseFragment implements TimeStartEndSupport {

	private FragmentNoSendStatsBinding binding;

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getActivity().setTitle(R.string.noSendStatsTitle);
	}

	@SuppressLint("DefaultLocale") @Nullable @Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState)

	{
		binding = FragmentNoSendStatsBinding.inflate(inflater, container, false);

		DataFragment df = ((StatisticsActivity) getActivity()).getDataFragment();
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

		// The oids of every receivers-order definition restrict both counts below.
		Object[] defDocumentOid = Stream.of(r).map(DefDocument::getOid).toArray();

		// An empty oid array is replaced by one holding 0, so the in() condition is always given
		// at least one value.
		if (defDocumentOid.length == 0)
		{
			defDocumentOid = new Object[]{0};
		}

		// Both counts share the period, definition and non-draft filters. This one adds DoNotSend,
		// so it is always a subset of totalAll.
		long totalNoSend = db.getDocumentDao()
				.queryBuilder()
				.where(DocumentDao.Properties.CreatedTime.between(start, end),
						DocumentDao.Properties.DefDocumentOid.in(defDocumentOid),
						DocumentDao.Properties.DoNotSend.eq(true),
						DocumentDao.Properties.DocumentStatus.notEq(DocumentStatus.Draft.getValue()))
				.count();
		long totalAll = db.getDocumentDao()
				.queryBuilder()
				.where(DocumentDao.Properties.CreatedTime.between(start, end),
						DocumentDao.Properties.DefDocumentOid.in(defDocumentOid),
						DocumentDao.Properties.DocumentStatus.notEq(DocumentStatus.Draft.getValue()))
				.count();

		binding.tvOrdersAll.setText(String.valueOf(totalAll));
		binding.tvOrdersNoSend.setText(String.valueOf(totalNoSend));
		// A zero total shows 0 instead of dividing; otherwise, e.g., 2 of 8 gives 25.0 %.
		binding.tvPercentNoSend.setText(Common.getDecimalFormat(1)
				.format(totalAll == 0 ? 0 : ((double) 100 * totalNoSend) / (double) totalAll) + " %");
	}
}
