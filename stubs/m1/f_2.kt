// Stand-in for the obfuscated dialog fragment base.
package m1

import android.app.DialogFragment
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import f.m_2

abstract class f_2 : DialogFragment() {
    open fun D(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState)
    abstract fun E(inflater: LayoutInflater, container: ViewGroup?): View
    abstract fun P(view: View, savedInstanceState: Bundle?)
    open fun G() = super.onDestroy()
    fun l() = activity as m_2?
    fun U(): Context = context
    fun Z() = dismiss()

    override fun onCreate(savedInstanceState: Bundle?) = D(savedInstanceState)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = E(inflater, container)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = P(view, savedInstanceState)
    override fun onDestroy() = G()
}
