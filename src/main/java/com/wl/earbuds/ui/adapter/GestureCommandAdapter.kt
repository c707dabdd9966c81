/*
 * Lists the commands for one press type as checkable rows. setCurrentGesture stores the chosen
 * gesture and redraws all rows. Each bind checks a row only when its gesture equals the stored
 * one. A tap only reports the position to the listener, and the check moves only once the listener
 * calls setCurrentGesture.
 */
package com.wl.earbuds.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wl.earbuds.R
import com.wl.earbuds.data.model.entity.GestureCommandBean
import com.wl.earbuds.data.model.eumn.Gesture
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

/**
 * The commands one press type can run; the row of currentGesture is checked.
 */
class GestureCommandAdapter(val data: List<GestureCommandBean>) :
    RecyclerView.Adapter<GestureCommandAdapter.ViewHolder>() {

    private var mListener: ((adapter: GestureCommandAdapter, view: View, position: Int) -> Unit)? = null

    /**
     * Starts as Gesture.NONE, so before setCurrentGesture only a row whose gesture is NONE would
     * be checked.
     */
    private var mCurrentGesture = Gesture.NONE

    val currentGesture: Gesture
        get() = mCurrentGesture

    fun setOnItemClickListener(listener: (adapter: GestureCommandAdapter, view: View, position: Int) -> Unit) {
        mListener = listener
    }

    fun setCurrentGesture(gesture: Gesture) {
        mCurrentGesture = gesture
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_command, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.tvCommand.text = item.name
        holder.tvCommand.isChecked = item.gesture == currentGesture
        holder.tvHint.text = item.hint
        // An empty hint takes the hint view out of the layout instead of leaving a blank line.
        if (item.hint.isEmpty()) holder.tvHint.gone() else holder.tvHint.visible()
        holder.itemView.setOnClickListener {
            // The position is read at tap time, not captured at bind time, so it follows the row
            // if it moves.
            mListener?.invoke(this, it, holder.bindingAdapterPosition)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvCommand: CheckedTextView = view.findViewById(R.id.tv_command)
        val tvHint: TextView = view.findViewById(R.id.tv_hint)
    }
}
