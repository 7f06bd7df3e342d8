/*
 * Holds only a static helper that renders a view, such as an inflated marker layout, into a
 * bitmap.
 */
package com.prirefen.minibus.ui.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.appcompat.app.AppCompatActivity

class HomeActivity : AppCompatActivity() {
    companion object {
        /** Draws a (marker) view, laid out at its own size, into a bitmap. */
        @JvmStatic
        fun createDrawableFromView(context: Context, view: View?): Bitmap {
            // UNSPECIFIED lets the view take the size it wants. A view that measures zero wide or
            // zero high makes createBitmap throw.
            val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view!!.measure(unspecified, unspecified)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            return bitmap
        }
    }
}
