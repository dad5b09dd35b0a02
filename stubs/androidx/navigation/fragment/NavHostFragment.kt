// Stand-in for the navigation host: an empty view and its one controller.
package androidx.navigation.fragment

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.navigation.NavController

class NavHostFragment : Fragment() {
    val navController = NavController()

    /**
     * Shows an empty layout; the real host loads a navigation graph.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = FrameLayout(inflater.context)
}
