/*
 * Wraps one inflated row view as a list holder with no extra state.
 */
package app.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemHolder(view: View) : RecyclerView.ViewHolder(view)
