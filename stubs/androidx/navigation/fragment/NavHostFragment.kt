// Stand-in for the navigation host: an empty view and its one controller.
package androidx.navigation.fragment

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import k0.D_2

class NavHostFragment : Fragment() {
    private val controller = D_2()
    fun Z() = controller

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = FrameLayout(inflater.context)
}
