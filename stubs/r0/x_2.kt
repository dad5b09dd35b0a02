// Stand-in for the obfuscated list adapter x_2, its row holder V_2 and change notice y_2.
package r0

import android.view.View
import android.view.ViewGroup

open class V_2(val a: View)

abstract class x_2<VH : V_2> {
    val a = y_2()
    abstract fun a(): Int
    abstract fun g(parent: ViewGroup, viewType: Int): VH
    abstract fun e(holder: VH, position: Int)
    open fun f(holder: VH, position: Int, payloads: MutableList<Any?>) = e(holder, position)
}

class y_2 {
    var onRangeChanged: (start: Int, count: Int, payload: Any?) -> Unit = { _, _, _ -> }
    var onChanged: () -> Unit = {}
    fun c(start: Int, count: Int, payload: Any?) = onRangeChanged(start, count, payload)
    fun b() = onChanged()
}
