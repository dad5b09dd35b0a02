// Stand-in for the obfuscated activity base and fragment manager.
package f

import android.app.Activity
import android.app.Fragment
import android.app.FragmentManager

open class m_2 : Activity() {
    fun w() = n_2(fragmentManager)
}

class n_2(private val manager: FragmentManager) {
    fun E(id: Int): Fragment? = manager.findFragmentById(id)
}
