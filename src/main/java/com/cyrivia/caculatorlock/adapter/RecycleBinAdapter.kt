/*
 * Shows FileManager records as selectable rows, each with a name, a size and a type icon, and
 * tracks which rows the user has ticked. Rows come from mList, which is fixed at construction,
 * while the ticks live in a separate selection list. A tap toggles a row's tick, redraws that row
 * and hands the selection to the listener. setData replaces the selection from outside and rebinds
 * every row.
 */
package com.cyrivia.caculatorlock.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.callback.OnRecycleBinListener
import com.cyrivia.caculatorlock.database.model.FileManager
import com.cyrivia.caculatorlock.extension.getFileSize
import com.cyrivia.caculatorlock.utils.Constants

import java.io.File

class RecycleBinAdapter(private val mContext: Context, private val mList: ArrayList<FileManager>, private val onRecycleBinListener: OnRecycleBinListener) : RecyclerView.Adapter<RecycleBinAdapter.MyViewHolder>() {
    /**
     * Matching relies on FileManager equality, since contains and remove compare entries with
     * equals.
     */
    private val mSelectedList = ArrayList<FileManager>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_item_audio,parent,false))
    }
    fun setData(list: ArrayList<FileManager>) {
        mSelectedList.clear()
        mSelectedList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecycleBinAdapter.MyViewHolder, position: Int) {
        val itemView = holder.itemView
        val mData = mList[position]
        val rbSelected = itemView.findViewById<RadioButton>(R.id.rbSelected)
        // This is set on every bind because recycled holders keep the checked state from earlier
        // rows.
        rbSelected.isChecked = mSelectedList.contains(mData)
        val tvName = itemView.findViewById<TextView>(R.id.tvName)
        val tvSize = itemView.findViewById<TextView>(R.id.tvSize)
        val ivFile = itemView.findViewById<ImageView>(R.id.ivFile)

        tvName.text = File(mData.path).nameWithoutExtension
        // The size comes from the file at pathEncode, not from path, which only supplies the
        // display name.
        tvSize.text = File(mData.pathEncode).getFileSize()
        val drawable = when (mData.type) {
            Constants.IMAGE -> R.drawable.ic_file_image
            Constants.VIDEO -> R.drawable.ic_file_video
            Constants.AUDIO -> R.drawable.ic_file_audio
            // Only documents pick their icon by extension; any unknown type falls back to the
            // audio icon.
            Constants.DOCUMENT -> getIconFromPath(mData.path)
            else -> R.drawable.ic_file_audio
        }
        Glide.with(mContext).load(drawable).placeholder(R.drawable.ic_file_image)
            .error(R.drawable.ic_file_image).centerCrop().into(ivFile)
        itemView.setOnClickListener {
            if (!mSelectedList.contains(mData)) mSelectedList.add(mData) else mSelectedList.remove(
                mData
            )
            // This uses the position captured at bind time to redraw only this row.
            notifyItemChanged(position)
            // The listener receives the adapter's own list object, so later taps keep changing
            // what it holds.
            onRecycleBinListener.onItemClick(mSelectedList)
        }
    }

    private fun getIconFromPath(path: String): Int {
        return when {
            // Checks run in order on substrings, so "report.docx" hits the Word branch through
            // ".doc" and "a.pdf.txt" shows the PDF icon.
            path.contains(".pdf") -> R.drawable.ic_pdf_file
            path.contains(".doc") || path.contains(".docx") -> R.drawable.ic_word_file
            path.contains(".ppt") || path.contains(".pptx") -> R.drawable.ic_ppt_file
            path.contains(".apk") -> R.drawable.ic_apk_file
            path.contains(".txt") -> R.drawable.ic_txt_file
            else -> R.drawable.ic_file2
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
