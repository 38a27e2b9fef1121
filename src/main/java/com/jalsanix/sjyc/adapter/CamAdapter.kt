/*
 * Binds a list of CamItem entries to RecyclerView rows and reports row clicks to a
 * CamItemClickListener with the position and item. Each holder registers itself as the click
 * listener on the R.id.W view once, when it is created. bind sets the title and switches between
 * an "add camera" layout and a cover image. onClick looks up the current adapter position and
 * ignores clicks that arrive while the position is unknown.
 */
package com.jalsanix.sjyc.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalsanix.sjyc.R
import model.CamItem

/**
 * items is read both for binding and at click time, so its contents should not change without
 * notifying the adapter.
 */
class CamAdapter(
    private val context: Context?,
    private val items: List<CamItem>,
    private val listener: CamItemClickListener
) : RecyclerView.Adapter<CamAdapter.CamViewHolder>() {

    interface CamItemClickListener {
        fun onItemClick(position: Int, item: CamItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CamViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.p, parent, false)
        return CamViewHolder(view)
    }

    override fun onBindViewHolder(holder: CamViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * This class is inner so onClick can reach the adapter's items and listener.
     */
    inner class CamViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        init {
            itemView.findViewById<View>(R.id.W).setOnClickListener(this)
        }

        /**
         * Views are looked up on every bind, not cached in the holder.
         */
        fun bind(item: CamItem) {
            val titleTextView: TextView = itemView.findViewById(R.id.U)
            val camViewCover: ImageView = itemView.findViewById(R.id.w0)
            val layoutAddCamera: FrameLayout = itemView.findViewById(R.id.o0)
            titleTextView.text = item.title
            // The header entry shows the "add camera" layout instead of a cover
            if (item.title == "添加摄像头" && item.uuid == "header") {
                layoutAddCamera.visibility = View.VISIBLE
                camViewCover.visibility = View.GONE
            } else {
                layoutAddCamera.visibility = View.GONE
                camViewCover.visibility = View.VISIBLE
            }

        }

        override fun onClick(v: View?) {
            // The position is read at click time, so it reflects moves since binding. It is
            // NO_POSITION while a pending adapter change has not yet been laid out.
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(position, items[position])
            }
        }
    }
}
