/*
 * Binds a list of gesture beans to rows of a title and a command text. Callers replace the whole
 * list with setNewInstance or toggle gray mode with setGrayMode; both redraw every row. Each bind
 * reads the current mode to enable or disable the two texts. A row tap reports the adapter, the
 * tapped view and the row's current position to the listener.
 */
package com.wl.earbuds.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wl.earbuds.R
import com.wl.earbuds.data.model.entity.GestureBean

/**
 * One row per press type with the command it runs. In gray mode the rows show disabled.
 */
class GestureAdapter(var data: MutableList<GestureBean>) :
    RecyclerView.Adapter<GestureAdapter.ViewHolder>() {

    private var mListener: ((adapter: GestureAdapter, view: View, position: Int) -> Unit)? = null
    private var mGrayMode = false

    fun setOnItemClickListener(listener: (adapter: GestureAdapter, view: View, position: Int) -> Unit) {
        mListener = listener
    }

    fun getItem(position: Int) = data[position]

    fun setNewInstance(list: MutableList<GestureBean>) {
        data = list
        notifyDataSetChanged()
    }

    fun setGrayMode(isGray: Boolean) {
        mGrayMode = isGray
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_gesture, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.tvTitle.text = item.title
        holder.tvCommand.text = item.commandText
        // Gray mode only disables the texts; the row keeps its click listener and still takes
        // taps.
        holder.tvTitle.isEnabled = !mGrayMode
        holder.tvCommand.isEnabled = !mGrayMode
        holder.itemView.setOnClickListener {
            // bindingAdapterPosition is read at tap time, so a row that has moved since it was
            // bound reports where it is now.
            mListener?.invoke(this, it, holder.bindingAdapterPosition)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        val tvCommand: TextView = view.findViewById(R.id.tv_command)
    }
}
