// Stand-in for LoadingDots: a TextView that shows "…".
package com.eyalbira.loadingdots

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class LoadingDots(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    /**
     * Static text; the real view animates dots.
     */
    init { text = "…" }
}
