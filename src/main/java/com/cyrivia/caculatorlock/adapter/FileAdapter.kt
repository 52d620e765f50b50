/*
 * Shows a list of files for picking, with the row layout chosen by mType: image tiles, video tiles
 * with a duration, or rows for every other type with a name, a size and a radio button. Selection
 * is kept in mSelectedList. Tapping a row toggles that file in the list, rebinds the row and hands
 * the whole list to the listener. Image tiles also have a separate preview tap that reports the
 * position. Glide fills ivFile with a drawable for audio, the getIconFromPath result for
 * documents, and the file path for images and videos.
 */
package com.cyrivia.caculatorlock.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.callback.OnItemFileListener
import com.cyrivia.caculatorlock.extension.getDuration
import com.cyrivia.caculatorlock.extension.getFileSize
import com.cyrivia.caculatorlock.extension.getIconFromPath
import com.cyrivia.caculatorlock.extension.getMediaDuration
import com.cyrivia.caculatorlock.utils.Constants
import java.io.File
import java.util.ArrayList

class FileAdapter(
    val mContext: Context,
    private val mList: ArrayList<File>,
    val onItemFileListener: OnItemFileListener,
    private val mType: Int = Constants.IMAGE
) :
    RecyclerView.Adapter<FileAdapter.MyViewHolder>() {
    /**
     * Holds files in the order they were tapped; contains and remove use File equality, which
     * compares path names.
     */
    val mSelectedList = arrayListOf<File>()

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Every type other than IMAGE or VIDEO, including DOCUMENT, inflates the audio layout, so
        // those rows are bound through rbSelected, tvName and tvSize.
        val layout = when (mType) {
            Constants.IMAGE ->
                R.layout.layout_item_photo

            Constants.VIDEO ->
                R.layout.layout_item_video

            else ->
                R.layout.layout_item_audio
        }
        val v = LayoutInflater.from(parent.context).inflate(
            layout, parent, false
        )
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.itemView.apply {
            val item = mList[position]
            when (mType) {
                Constants.IMAGE, Constants.VIDEO -> {
                    // Only video tiles show a duration: it is read from the file by
                    // getMediaDuration and formatted by getDuration.
                    if (mType == Constants.VIDEO) {
                        findViewById<TextView>(R.id.tvDuration).text = (
                            item.getMediaDuration(
                                context
                            )
                        ).getDuration()
                    }

                    // Both tick views are set on every bind, because a recycled view keeps
                    // whatever visibility the previous row left on it.
                    if (mSelectedList.contains(item)) {
                        findViewById<CardView>(R.id.cvTick).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.ivSelected).visibility = View.VISIBLE
                    } else {
                        findViewById<CardView>(R.id.cvTick).visibility = View.GONE
                        findViewById<ImageView>(R.id.ivSelected).visibility = View.GONE
                    }
                    if (mType == Constants.IMAGE) {
                        // Only image tiles get a preview tap, and it reports the adapter position,
                        // not the File.
                        findViewById<ImageView>(R.id.ivPreview).setOnClickListener {
                            onItemFileListener.onPreviewImage(position)
                        }
                    }
                }

                else -> {
                    findViewById<RadioButton>(R.id.rbSelected).isChecked =
                        mSelectedList.contains(item)
                    findViewById<TextView>(R.id.tvName).text = item.nameWithoutExtension
                    findViewById<TextView>(R.id.tvSize).text = item.getFileSize()
                }
            }
            // path holds different kinds of value: a drawable resource id for audio, the
            // getIconFromPath result for documents, and the path string for images and videos.
            // Glide loads any of these.
            val path = when (mType) {
                Constants.AUDIO ->
                    R.drawable.ic_file_audio

                Constants.DOCUMENT -> item.path.getIconFromPath()

                else ->
                    item.path
            }

            Glide.with(mContext)
                .load(path)
                .placeholder(R.drawable.ic_file_image)
                .error(R.drawable.ic_file_image)
                .centerCrop()
                .into(findViewById(R.id.ivFile))

            // Toggles membership. For example, tapping A and then B gives [A, B], and tapping A
            // again gives [B]. The listener receives mSelectedList itself, so it also sees later
            // changes.
            setOnClickListener {
                if (!mSelectedList.contains(item)) {
                    mSelectedList.add(item)
                } else {
                    mSelectedList.remove(item)
                }
                notifyItemChanged(position)
                onItemFileListener.onItemClick(mSelectedList)
            }
        }

    }

    override fun getItemCount(): Int {
        return mList.size
    }
}
