package pl.bridavik.zamawiaj24.ui.trace

/**
 * Rows of a draggable list. DraggableExampleItemAdapter reads the row count, the stable ids and
 * the row contents from it, and hands it every move the user makes.
 */
interface IDataProvider {
    val count: Int

    /**
     * Must stay the same for an item while it moves, because the adapter uses stable ids.
     */
    fun getItemId(position: Int): Long

    fun bind(position: Int, holder: DraggableExampleItemAdapter.MyViewHolder?)

    fun moveItem(fromPosition: Int, toPosition: Int)
}
