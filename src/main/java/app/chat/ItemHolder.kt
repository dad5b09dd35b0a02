package app.chat

import android.view.View
import r0.V_2

class ItemHolder(view: View) : V_2(view)
