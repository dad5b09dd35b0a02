// Stand-in for the navigation controller and its current back-stack entry.
package androidx.navigation

import androidx.lifecycle.SavedStateHandle

class NavController {
    /**
     * Always one fixed entry; the real controller has none until a graph is set.
     */
    val currentBackStackEntry: NavBackStackEntry? = NavBackStackEntry()
}

class NavBackStackEntry {
    val savedStateHandle = SavedStateHandle()
}
