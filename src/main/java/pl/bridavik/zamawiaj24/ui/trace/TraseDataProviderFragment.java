/*
 * Supplies TraceActivity's shop list to the draggable list adapter: item count, stable ids, row
 * binding and moves. It has no UI of its own and is retained, so the trace and list set through
 * setTrace and setEditable before it is added survive activity recreation. Rows are coloured by
 * whether the contractor has a visit or order today. A row's context menu offers delete, which is
 * handed to TraceActivity.deleteTraceShop. Moves reorder the list in place and renumber the trace,
 * but only when editable.
 */
package pl.bridavik.zamawiaj24.ui.trace;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.List;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.Trace;
import pl.bridavik.zamawiaj24.greendao.model.TraceContractor;
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil;
import pl.bridavik.zamawiaj24.greendao.utils.TraceUtilKT;
import pl.bridavik.zamawiaj24.helpers.UniqueIdHelper;
import pl.bridavik.zamawiaj24.widgets.adapters.helpers.TraceContractorBindHelper;

public class TraseDataProviderFragment extends Fragment implements IDataProvider {
    private static final int MENU_DELETE = 2;

    /**
     * Gives each TraceContractor object its own id, so the adapter can follow a row while it
     * moves.
     */
    private final UniqueIdHelper<TraceContractor> idHelper = new UniqueIdHelper<>();

    private List<TraceContractor> mShops;
    private Trace mTrace;
    /**
     * The last long-pressed shop. onContextItemSelected reads it when the delete item is chosen.
     */
    private TraceContractor mContextMenuItem;
    private TraceContractorBindHelper traceContractorBindHelper;
    private boolean editable ;
    /**
     * Captured from the first bound row and restored on rows with no activity today, because
     * recycled views may still carry a highlight colour.
     */
    private ColorStateList mDefaultTextColors;
    private ColorStateList mDefaultTextColors2;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so the trace and shop list survive recreation, since the activity adds this
        // fragment only on first creation.
        setRetainInstance(true);
        traceContractorBindHelper = new TraceContractorBindHelper(App.instance());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty view, because the fragment only provides data.
        return new View(getActivity());
    }


    public TraseDataProviderFragment setTrace(final Trace trace) {
        this.mTrace = trace;
        this.mShops = trace.getShops();
        return this;
    }

    public TraseDataProviderFragment setEditable(boolean editable) {
        this.editable = editable;
        return this;
    }

    @Override
    public long getItemId(int index) {
        return (int) idHelper.getId(mShops.get(index));
    }

    @Override
    public void bind(int position, final DraggableExampleItemAdapter.MyViewHolder holder) {
        final TraceContractor item = getItem(position);

        ((View) holder.mTextView.getParent()).setOnCreateContextMenuListener(
                (menu, view, menuInfo) -> {
                    onShopLongClicked(menu, view, menuInfo, item);
                }
        );

        final String line1Text = traceContractorBindHelper.getTextLine1(item);
        final String line2Text = traceContractorBindHelper.getTextLine2(item);

        holder.mTextView.setText(line1Text);
        holder.mTextView2.setText(line2Text);

        if (mDefaultTextColors == null) {
            mDefaultTextColors = holder.mTextView.getTextColors();
            mDefaultTextColors2 = holder.mTextView2.getTextColors();
        }

        if (ContractorUtil.hasTodayVisit(((TraceActivity) getActivity()).getDb(), item.getContractor())) {
            holder.mTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorHasVisitToday));
            holder.mTextView2.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorHasVisitToday));
        } else if (ContractorUtil.hasTodayOrder(((TraceActivity) getActivity()).getDb(), item.getContractor())) {
            holder.mTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorHasDocumentToday));
            holder.mTextView2.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorHasDocumentToday));
        } else {
            holder.mTextView.setTextColor(mDefaultTextColors);
            holder.mTextView2.setTextColor(mDefaultTextColors2);
        }
    }

    private void onShopLongClicked(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo, TraceContractor item) {
        mContextMenuItem = item;
        // In read-only mode the delete item is shown but disabled.
        menu.add(0, MENU_DELETE, 0, R.string.delete).setEnabled(editable);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int itemId = item.getItemId();

        // Anything other than this fragment's delete item is left to the default handling.
        if ((mContextMenuItem != null) &&
                (itemId == MENU_DELETE)) {
            onDeleteShopClickd(mContextMenuItem);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    private void onDeleteShopClickd(TraceContractor item) {
        ((TraceActivity) getActivity()).deleteTraceShop(item);
    }

    private TraceContractor getItem(int index) {

        return mShops.get(index);
    }

    @Override
    public int getCount() {
        // Returns 0 before setTrace has supplied a list.
        if (mShops != null)
            return mShops.size();
        else
            return 0;
    }

    /**
     * Does nothing for an unchanged position or in read-only mode. Otherwise the item is removed
     * and reinserted, so moving from 0 to 2 in A, B, C gives B, C, A, and then the trace is
     * renumbered.
     */
    @Override
    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }

        if (!editable)
            return;

        final TraceContractor item = mShops.remove(fromPosition);

        mShops.add(toPosition, item);

        TraceUtilKT.renumberContractors(mTrace);
    }
}
