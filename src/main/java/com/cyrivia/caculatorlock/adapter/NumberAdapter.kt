/*
 * Shows the labels in mListNumber as a grid of keypad buttons whose text is drawn in buttonColor,
 * which defaults to white. A tap on a button's background reports the adapter position rather than
 * the label text.
 */
package com.cyrivia.caculatorlock.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.callback.OnItemNumberListener

class NumberAdapter(
    var context: Context,
    var mListNumber: List<String>,
    var mOnItemNumberListener: OnItemNumberListener,
    var buttonColor: Int = Color.WHITE
) :
    RecyclerView.Adapter<NumberAdapter.MyViewHolder>() {

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v: View = LayoutInflater.from(context).inflate(
            R.layout.layout_item_number, parent, false
        )
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.itemView.apply {
            val item = mListNumber[position]
            findViewById<TextView>(R.id.tvNumber).text = item
            // buttonColor is read only here, so changing it has no visible effect until the rows
            // are bound again.
            findViewById<TextView>(R.id.tvNumber).setTextColor(buttonColor)
            // The listener sits on bgItemNumber rather than itemView, so only taps inside that
            // container count.
            findViewById<ConstraintLayout>(R.id.bgItemNumber).setOnClickListener {
                mOnItemNumberListener.onItemNumberClick(position)
            }
        }
    }

    override fun getItemCount(): Int {
        return mListNumber.size
    }
}
