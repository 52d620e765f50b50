/*
 * Lists locked files held as FileManager records, with one layout per mType. Each row takes its
 * name from item.path, while size, duration and modified time come from the file at pathEncode. A
 * tap reports only the position to the listener. A long press toggles the record in mSelectedList
 * and rebinds the row without calling the listener.
 */
package com.cyrivia.caculatorlock.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.callback.OnItemClickListener
import com.cyrivia.caculatorlock.database.model.FileManager
import com.cyrivia.caculatorlock.extension.getDuration
import com.cyrivia.caculatorlock.extension.getFileSize
import com.cyrivia.caculatorlock.extension.getIconFromPath
import com.cyrivia.caculatorlock.extension.getMediaDuration
import com.cyrivia.caculatorlock.extension.toDateTime
import com.cyrivia.caculatorlock.utils.Constants
import java.io.File
import java.util.ArrayList

class FileLockAdapter(
    var mContext: Context,
    var mList: ArrayList<FileManager>,
    var onItemClickListener: OnItemClickListener,
    var mType: Int = Constants.IMAGE
) :
    RecyclerView.Adapter<FileLockAdapter.MyViewHolder>() {
    /**
     * Holds the records toggled by long press; nothing in this adapter clears it.
     */
    val mSelectedList = arrayListOf<FileManager>()

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val layout = when (mType) {
            Constants.IMAGE -> R.layout.layout_item_image
            Constants.VIDEO -> R.layout.layout_item_video_locked
            Constants.AUDIO -> R.layout.layout_item_audio_locked
            else -> R.layout.layout_item_file
        }
        val v = LayoutInflater.from(parent.context).inflate(
            layout, parent, false
        )
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.itemView.apply {
            val item = mList[position]
            // Images and videos load the file at pathEncode, documents take their icon from the
            // original path, and audio always shows a fixed drawable.
            val path = when (mType) {
                Constants.AUDIO ->
                    R.drawable.ic_file_audio

                Constants.DOCUMENT -> item.path.getIconFromPath()

                else ->
                    item.pathEncode
            }
            // Image rows bind no text, only the thumbnail.
            if (mType != Constants.IMAGE) {
                // The shown name comes from path, but the description reads the file at
                // pathEncode. Videos show its duration; audio and documents show its size.
                findViewById<TextView>(R.id.tvFileName).text = File(item.path).nameWithoutExtension
                findViewById<TextView>(R.id.tvDescription).text = when (mType) {
                    Constants.VIDEO ->
                        File(item.pathEncode).getMediaDuration(context).getDuration()

                    else ->
                        File(item.pathEncode).getFileSize()
                }
                // Only document rows fill tvDateTime, using the last-modified time of the file at
                // pathEncode.
                if (mType == Constants.DOCUMENT) {
                    findViewById<TextView>(R.id.tvDateTime).text =
                        File(item.pathEncode).lastModified().toDateTime()
                }
            }
            Log.d("44444555", item.path)

            Glide.with(mContext)
                .load(path)
                .placeholder(R.drawable.ic_file_image)
                .error(R.drawable.ic_file_image)
                .centerCrop()
                .into(findViewById(R.id.ivFile))

            setOnClickListener {
                onItemClickListener.onItemClick(position)
            }
            // Returning true consumes the long press, so the ordinary click listener does not also
            // fire.
            setOnLongClickListener {
                if (!mSelectedList.contains(item)) {
                    mSelectedList.add(item)
                } else {
                    mSelectedList.remove(item)
                }
                notifyItemChanged(position)
                true
            }
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }
}
