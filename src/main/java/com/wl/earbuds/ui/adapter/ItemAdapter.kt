/*
 * Generic one-layout adapter. Its holder is an anonymous ViewHolder that caches no views, so bind
 * looks its views up on every bind. setNewInstance swaps the list and redraws all rows.
 */
package com.wl.earbuds.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The adapter of the plain lists (guide pictures, saved and found earbuds, languages): each row is
 * inflated from [layoutId] and filled by [bind]; a tap on a row reports its position.
 */
class ItemAdapter<T>(
    private val layoutId: Int,
    private var data: List<T>,
    private val bind: (View, T) -> Unit,
    private val onItemClick: (Int) -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        ) {}

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bind(holder.itemView, data[position])
        // The position is read at tap time, and the caller uses it to index its own copy of the
        // list.
        holder.itemView.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setNewInstance(list: List<T>) {
        data = list
        notifyDataSetChanged()
    }
}
