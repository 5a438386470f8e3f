/*
 * Shows a list of Line entities in a RecyclerView. Each row is inflated from ItemLineBinding into
 * a LineHolder and filled by render. Tapping a row's text hands the chosen line back to the
 * hosting activity. Assigning the lines property redraws the whole list.
 */
package com.galderen.letsbusdriver.Presentation.View.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galderen.letsbusdriver.Domain.Entities.Line
import com.galderen.letsbusdriver.Presentation.View.Activities.CounterActivity
import com.galderen.letsbusdriver.Presentation.View.Holders.LineHolder
import com.galderen.letsbusdriver.databinding.ItemLineBinding

import java.util.ArrayList

class LinesAdapter(private val context: Context) : RecyclerView.Adapter<LineHolder>() {

    private val TAG: String = LinesAdapter::class.java.simpleName

    var lines: List<Line> = ArrayList()
        set(value) {
            field = value
            // Every assignment redraws all rows, even when only one line changed.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineHolder {
        val itemBinding = ItemLineBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LineHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: LineHolder, position: Int) {
        val line: Line = lines[position]
        holder.render(context, line)
        // The cast requires the adapter to be built with a CounterActivity context; any other
        // context throws ClassCastException on tap.
        holder.itemLineBinding.txtLine.setOnClickListener {
            (context as CounterActivity).setCurrentLine(line)
        }
    }

    override fun getItemCount(): Int {
        return lines.size
    }
}
