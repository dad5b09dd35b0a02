// Stand-in for Chip: a TextView whose close icon is the whole chip.
package com.google.android.material.chip

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

class Chip(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    /**
     * Fires on any chip click, not only on its close icon.
     */
    fun setOnCloseIconClickListener(listener: View.OnClickListener) = setOnClickListener(listener)
}
