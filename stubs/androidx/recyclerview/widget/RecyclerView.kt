// Stand-in for RecyclerView: a vertical LinearLayout of one row per item.
package androidx.recyclerview.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import r0.V_2
import r0.x_2

class RecyclerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val holders = ArrayList<V_2>()
    var adapter: x_2<V_2>? = null
        set(value) {
            field = value
            value?.a?.onRangeChanged = { start, count, payload ->
                for (i in start until start + count) holders.getOrNull(i)?.let { value.f(it, i, if (payload == null) mutableListOf() else mutableListOf(payload)) }
            }
            value?.a?.onChanged = ::makeRows
            makeRows()
        }

    init { orientation = VERTICAL }

    private fun makeRows() {
        removeAllViews()
        holders.clear()
        val adapter = adapter ?: return
        for (i in 0 until adapter.a()) holders += adapter.g(this, 0).also { adapter.e(it, i); addView(it.a) }
    }
}
