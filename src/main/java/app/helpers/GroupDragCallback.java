/*
 * Configures ItemTouchHelper so group rows can be reordered: only up and down drags are allowed
 * and swiping is off. Each move is handed to GroupAdapter.moveItem. The adapter is told when a
 * drag begins and ends through startDrag and finishDrag, which bracket those moves.
 */
package app.helpers;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.checkgroup.GroupAdapter;

/**
 * Vertical drag of the group rows. A drag is started by the row's sort handle (long press), never
 * by a long press on the row itself, which starts selection instead.
 */
public class GroupDragCallback extends ItemTouchHelper.Callback {
    private final GroupAdapter adapter;

    public GroupDragCallback(GroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe flags are 0, so rows can only be dragged, never swiped away.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The adapter's answer is returned; false tells ItemTouchHelper the rows were not swapped.
        return adapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // viewHolder is null when the state returns to idle, so only the start of a drag is passed
        // on. Every holder is assumed to be a GroupAdapter.ViewHolder.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            adapter.startDrag((GroupAdapter.ViewHolder) viewHolder);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // clearView runs once the row has settled after the drag, which closes the drag begun in
        // onSelectedChanged.
        adapter.finishDrag((GroupAdapter.ViewHolder) viewHolder);
    }
}
