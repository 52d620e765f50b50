/*
 * Shows recently added locked files. Each row has a time string built from lastAdded, a name taken
 * from path and an icon chosen by type. Icons are always drawables or the getIconFromPath result,
 * never the file's own content. A tap reports only the position.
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
import com.cyrivia.caculatorlock.extension.getIconFromPath
import com.cyrivia.caculatorlock.extension.toRecentDateTime
import com.cyrivia.caculatorlock.utils.Constants
import java.io.File

class RecentAdapter(
    private val mContext: Context,
    private val mList: List<FileManager>,
    private val onItemClickListener: OnItemClickListener
) :
    RecyclerView.Adapter<RecentAdapter.MyViewHolder>() {

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_item_recent, parent, false
        )
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = mList[position]
        holder.itemView.apply {
            Log.d("555555555555", item.path)
            // The time text comes from lastAdded through toRecentDateTime, which is given
            // mContext.
            findViewById<TextView>(R.id.tvDateTime).text = item.lastAdded.toRecentDateTime(mContext)
            findViewById<TextView>(R.id.tvName).text = File(item.path).nameWithoutExtension
            // For example, type VIDEO gives ic_file_video, DOCUMENT looks up an icon from the
            // path, and any type outside the four constants falls back to ic_file_image.
            val icon = when (item.type) {
                Constants.IMAGE ->
                    R.drawable.ic_file_image

                Constants.VIDEO ->
                    R.drawable.ic_file_video

                Constants.AUDIO ->
                    R.drawable.ic_file_audio

                Constants.DOCUMENT ->
                    item.path.getIconFromPath()

                else ->
                    R.drawable.ic_file_image
            }

            // Placeholder and error both use the image icon, so a document icon that fails to load
            // shows as an image file.
            Glide.with(mContext)
                .load(icon)
                .placeholder(R.drawable.ic_file_image)
                .error(R.drawable.ic_file_image)
                .centerCrop()
                .into(findViewById(R.id.ivFile))

            // Only the position is passed, so the listener has to look it up in the same list this
            // adapter was given.
            setOnClickListener {
                onItemClickListener.onItemClick(position)
            }
        }

    }

    override fun getItemCount(): Int {
        return mList.size
    }
}
