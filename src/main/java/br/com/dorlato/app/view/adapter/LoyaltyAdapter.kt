/*
 * Turns loyalty gifts into LoyaltyHolder views inflated from item_loyalty. The click listener is
 * passed to each holder when it is created. Each gift is bound together with the item view's
 * context.
 */
package br.com.dorlato.app.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.dorlato.app.view.adapter.holder.LoyaltyHolder
import br.com.dorlato.mobypharma.R
import br.com.dorlato.mobypharma.data.model.LoyaltyGiftModel

class LoyaltyAdapter(var items: List<LoyaltyGiftModel>, var onClickItem: OnClickItem?) : RecyclerView.Adapter<LoyaltyHolder>() {

    fun interface OnClickItem {
        fun onClick(model: LoyaltyGiftModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LoyaltyHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_loyalty, parent, false), onClickItem)

    /**
     * Unlike DoseAdapter, only the context is passed here, not the resources and theme.
     */
    override fun onBindViewHolder(holder: LoyaltyHolder, position: Int) = holder.bindView(items[position], holder.itemView.context)

    override fun getItemCount() = items.size
}
