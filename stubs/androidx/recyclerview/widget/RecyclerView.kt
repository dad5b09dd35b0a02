// Stand-in for RecyclerView, its adapter and row holder: a vertical LinearLayout of one row per item.
package androidx.recyclerview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * Works without a LayoutManager, which the real view needs to show rows.
 */
class RecyclerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val holders = ArrayList<ViewHolder>()
    var adapter: Adapter<ViewHolder>? = null
        set(value) {
            field = value
            value?.view = this
            makeRows()
        }

    init { orientation = VERTICAL }

    private fun makeRows() {
        removeAllViews()
        holders.clear()
        val adapter = adapter ?: return
        // Creates and binds every row at once with view type 0; nothing is recycled.
        for (i in 0 until adapter.getItemCount()) holders += adapter.onCreateViewHolder(this, 0).also { adapter.onBindViewHolder(it, i); addView(it.itemView) }
    }

    abstract class ViewHolder(val itemView: View)

    abstract class Adapter<VH : ViewHolder> {
        internal var view: RecyclerView? = null
        abstract fun getItemCount(): Int
        abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH
        abstract fun onBindViewHolder(holder: VH, position: Int)
        open fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any?>) = onBindViewHolder(holder, position)
        fun notifyDataSetChanged() = view?.makeRows()
        fun notifyItemRangeChanged(start: Int, count: Int, payload: Any?) = view?.run {
            for (i in start until start + count) holders.getOrNull(i)?.let { adapter?.onBindViewHolder(it, i, if (payload == null) mutableListOf() else mutableListOf(payload)) }
        }
    }
}
