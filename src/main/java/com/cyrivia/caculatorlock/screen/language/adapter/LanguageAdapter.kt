/*
 * Binds each Country to a row showing its flag, name and tick, and reports row taps to the
 * listener by position. The ticked row is not stored here: each bind reads mPosCheck from the
 * context. The context must therefore be a LanguageActivity, or the cast fails. When the activity
 * changes mPosCheck, rows only change after the adapter is notified and rebinds them.
 */
package com.cyrivia.caculatorlock.screen.language.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.screen.language.activity.LanguageActivity
import com.cyrivia.caculatorlock.screen.language.model.Country

/**
 * Language rows; the row at LanguageActivity.mPosCheck shows the tick.
 */
class LanguageAdapter(
    var context: Context,
    var mLanguages: List<Country>,
    var mOnItemLanguageListener: OnItemLanguageListener
) : RecyclerView.Adapter<LanguageAdapter.MyViewHolder>() {

    interface OnItemLanguageListener {
        /**
         * The position given is an index into mLanguages.
         */
        fun onItemLanguageClick(position: Int)
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        /**
         * Inflating with the parent but without attaching lets the row take its layout params from
         * the RecyclerView.
         */
        val v: View = LayoutInflater.from(context).inflate(
            R.layout.layout_item_language, parent, false
        )
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = mLanguages[position]
        // Comparing the bind position with mPosCheck ticks exactly one row when mPosCheck is in
        // range, and none when it is out of range.
        val isChecked = (context as LanguageActivity).mPosCheck == position
        holder.itemView.apply {
            findViewById<ImageView>(R.id.imgIconFlag).setImageResource(item.icon)
            findViewById<TextView>(R.id.txtNameCountry).text = item.name
            // The tick is set in both directions because recycled rows may still show a tick from
            // an earlier bind.
            findViewById<ImageView>(R.id.ivTick).isVisible = isChecked
            // The listener receives the position captured when this row was bound.
            setOnClickListener { mOnItemLanguageListener.onItemLanguageClick(position) }
        }
    }

    override fun getItemCount(): Int {
        return mLanguages.size
    }
}
