/*
 * Draws the theme's list divider drawable between RecyclerView items, below each child for
 * vertical lists or to the right of each child for horizontal ones. The drawable is read once at
 * construction from android.R.attr.listDivider. getItemOffsets reserves room for it next to each
 * item. onDrawOver then paints it into that room after the items are drawn. Only the two
 * LinearLayout orientation constants exposed in the companion are accepted.
 */
package com.galderen.letsbusdriver.Presentation.View.Components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

//Add divider
class DividerItemDecoration(context: Context, private var mOrientation: Int) : RecyclerView.ItemDecoration() {

    private val ATTRS: IntArray = intArrayOf(android.R.attr.listDivider)
    private var mDivider: Drawable? = null

    init {
        // The TypedArray is recycled straight after index 0, the only attribute requested, is
        // read.
        val a = context.obtainStyledAttributes(ATTRS)
        mDivider = a.getDrawable(0)
        a.recycle()
        setOrientation(mOrientation)
    }

    private fun setOrientation(orientation: Int) {
        // Any other value makes the constructor throw IllegalArgumentException.
        require(orientation == HORIZONTAL_LIST || orientation == VERTICAL_LIST) { "invalid orientation" }
        mOrientation = orientation
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent)
        } else {
            drawHorizontal(c, parent)
        }
    }

    private fun drawVertical(c: Canvas, parent: RecyclerView) {
        // Vertical dividers span the list's width inside its horizontal padding.
        val left: Int = parent.paddingLeft
        val right: Int = parent.width - parent.paddingRight
        val childCount: Int = parent.childCount
        // Only children currently attached to the RecyclerView are visited, so off-screen items
        // draw nothing.
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            val params: RecyclerView.LayoutParams = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts just past the child's bottom margin. A child bottom of 200, a
            // margin of 8 and an intrinsic height of 2 give bounds 208 to 210.
            val top: Int = child.bottom + params.bottomMargin
            // The theme must supply a listDivider drawable; a null one makes these non-null
            // assertions throw.
            val bottom: Int = top + mDivider!!.intrinsicHeight
            mDivider!!.setBounds(left, top, right, bottom)
            mDivider!!.draw(c)
        }
    }

    private fun drawHorizontal(c: Canvas, parent: RecyclerView) {
        val top: Int = parent.paddingTop
        val bottom: Int = parent.height - parent.paddingBottom

        val childCount: Int = parent.childCount
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            val params: RecyclerView.LayoutParams = child.layoutParams as RecyclerView.LayoutParams
            // A child right edge of 300, a right margin of 4 and an intrinsic width of 2 place the
            // divider from 304 to 306.
            val left: Int = child.right + params.rightMargin
            val right: Int = left + mDivider!!.intrinsicWidth
            mDivider!!.setBounds(left, top, right, bottom)
            mDivider!!.draw(c)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (mOrientation == VERTICAL_LIST) {
            // Only the bottom gets an offset.
            outRect.set(0, 0, 0, mDivider!!.intrinsicHeight)
        } else {
            // Horizontal lists reserve the divider's intrinsic width on each item's right edge.
            outRect.set(0, 0, mDivider!!.intrinsicWidth, 0)
        }
    }

    companion object {
        const val HORIZONTAL_LIST: Int = LinearLayout.HORIZONTAL
        const val VERTICAL_LIST: Int = LinearLayout.VERTICAL
    }
}
