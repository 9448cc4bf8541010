package com.obvelix.app.view.selecteword

import android.graphics.drawable.Drawable

/** One selection menu item: its label and icon. */
data class TextIcon(val text: String, val icon: Drawable?)
