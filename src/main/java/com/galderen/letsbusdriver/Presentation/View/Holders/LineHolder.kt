/*
 * Wraps one inflated row binding and writes a line's name into its text view. The binding is
 * public so that the adapter can attach the row's click listener.
 */
package com.galderen.letsbusdriver.Presentation.View.Holders

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.galderen.letsbusdriver.Domain.Entities.Line
import com.galderen.letsbusdriver.databinding.ItemLineBinding

class LineHolder(val itemLineBinding: ItemLineBinding) : RecyclerView.ViewHolder(itemLineBinding.root) {

    private val TAG: String = LineHolder::class.java.simpleName

    fun render(context: Context, line: Line) {
        itemLineBinding.txtLine.text = line.name
    }
}
