/*
 * Shows the trace's shop list in a RecyclerView whose rows can be dragged into a new order.
 * onViewCreated builds a drag-drop manager, wraps the item adapter with it and attaches the
 * manager to the list; onPause cancels a drag in progress, and onDestroyView releases the manager
 * and the wrapped adapter. The two getters give other code the wrapped adapter the list shows and
 * the inner adapter that holds the rows.
 */
package pl.bridavik.zamawiaj24.ui.trace;

import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.RvLayoutBinding;
import pl.bridavik.zamawiaj24.utils.Common;

/**
 * The trace's shop list in TraceActivity, reordered by dragging. Its rows come from the activity's
 * data provider fragment, so this fragment holds no data of its own.
 */
public class DraggableExampleFragment extends Fragment {
    private RvLayoutBinding binding;
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    private DraggableExampleItemAdapter mAdapter;
    private RecyclerView.Adapter mWrappedAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = RvLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final RecyclerView recyclerView = binding.recyclerView;

        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        // The resource must be a nine-patch image, because the drawable is cast to
        // NinePatchDrawable.
        mRecyclerViewDragDropManager.setDraggingItemShadowDrawable(
                (NinePatchDrawable) ContextCompat.getDrawable(requireContext(), R.drawable.material_shadow_z3));

        // The provider fragment is added before this one, so it is found here.
        mAdapter = new DraggableExampleItemAdapter(((TraceActivity) requireActivity()).getDataProvider());
        // The RecyclerView needs the wrapped adapter, which the drag-drop manager drives.
        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(mWrappedAdapter);
        recyclerView.setItemAnimator(new DraggableItemAnimator());

        // When the view elevation is not supported, ItemShadowDecorator draws the rows' shadows
        // from a nine-patch image instead.
        if (!Common.supportsViewElevation()) {
            recyclerView.addItemDecoration(new ItemShadowDecorator(
                    (NinePatchDrawable) ContextCompat.getDrawable(requireContext(), R.drawable.material_shadow_z1)));
        }
        recyclerView.addItemDecoration(new SimpleListDividerDecorator(
                ContextCompat.getDrawable(requireContext(), R.drawable.list_divider_h), true));

        // Attached last, once the layout manager and the wrapped adapter are set on the list, so
        // the manager works with the adapter the list actually shows.
        mRecyclerViewDragDropManager.attachRecyclerView(recyclerView);
    }

    @Override
    public void onPause() {
        // A drag in progress must not go on while the screen is paused.
        mRecyclerViewDragDropManager.cancelDrag();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Tear-down runs in this order: the manager lets go of the list, the list drops its
        // animator and adapter, and then the wrapper chain is released.
        mRecyclerViewDragDropManager.release();
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.setAdapter(null);
        WrapperAdapterUtils.releaseAll(mWrappedAdapter);
        // Clearing the references stops the fragment from holding objects tied to the destroyed
        // view; the two getters return null from here until the next onViewCreated.
        mRecyclerViewDragDropManager = null;
        mWrappedAdapter = null;
        mAdapter = null;
        super.onDestroyView();
    }

    /**
     * The adapter the RecyclerView shows, which wraps getMyItemAdapter().
     */
    public RecyclerView.Adapter getAdapter() {
        // Null before onViewCreated and after onDestroyView.
        return mWrappedAdapter;
    }

    /**
     * The unwrapped adapter; it is also null outside the view's lifetime.
     */
    public DraggableExampleItemAdapter getMyItemAdapter() {
        return mAdapter;
    }
}
