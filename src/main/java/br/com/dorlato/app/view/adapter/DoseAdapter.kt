/*
 * Turns a mixed list of dose and subtitle rows into DoseHolder views for a RecyclerView. Each
 * holder is inflated from item_dose. The click listener is passed in when the holder is created.
 * Binding gives the holder the row together with the item view's resources, theme and context.
 */
package br.com.dorlato.app.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.dorlato.app.view.adapter.holder.DoseHolder
import br.com.dorlato.mobypharma.R
import br.com.dorlato.mobypharma.data.model.DoseModel
import br.com.dorlato.mobypharma.data.model.IModel

class DoseAdapter(var items: List<IModel>, var onClickItem: OnClickItem?) : RecyclerView.Adapter<DoseHolder>() {

    fun interface OnClickItem {
        fun onClick(model: DoseModel)
    }

    /**
     * The listener is passed at creation, so a later change to onClickItem reaches only holders
     * created after it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DoseHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_dose, parent, false), onClickItem)

    /**
     * items is read by position at bind time, so a replaced list shows only once RecyclerView
     * rebinds.
     */
    override fun onBindViewHolder(holder: DoseHolder, position: Int) =
        holder.itemView.context.let { holder.bindView(items[position], it.resources, it.theme, it) }

    override fun getItemCount() = items.size
}
