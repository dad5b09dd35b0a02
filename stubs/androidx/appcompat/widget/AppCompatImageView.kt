// Stand-in for AppCompatImageView: a plain ImageView.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * Applies no srcCompat or tint attributes, unlike AppCompat's view.
 */
class AppCompatImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs)
