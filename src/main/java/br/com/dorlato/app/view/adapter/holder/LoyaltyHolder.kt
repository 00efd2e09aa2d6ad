/*
 * Binds one loyalty gift row: it shows the gift's name and points, loads its picture into
 * imageView with Picasso and forwards row clicks to an optional callback. The loading spinner is
 * hidden once Picasso succeeds; on a failed load, or when the picture path is empty,
 * errorLoadImage shows the no-data drawable instead.
 */
package br.com.dorlato.app.view.adapter.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.dorlato.app.view.adapter.LoyaltyAdapter
import br.com.dorlato.mobypharma.R
import br.com.dorlato.mobypharma.data.model.LoyaltyGiftModel
import com.rey.material.widget.ProgressView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class LoyaltyHolder(viewItem: View, var onClickItem: LoyaltyAdapter.OnClickItem?) : RecyclerView.ViewHolder(viewItem) {

    var labelTitle: TextView = viewItem.findViewById(R.id.labelTitle)
    var imageView: ImageView = viewItem.findViewById(R.id.imageView)
    var loadingImage: ProgressView = viewItem.findViewById(R.id.loading_progress_xml)
    var labelPoints: TextView = viewItem.findViewById(R.id.labelPoints)

    fun bindView(model: LoyaltyGiftModel, context: Context) {
        labelTitle.text = model.name
        // points is passed as a format argument to the string resource.
        labelPoints.text = context.getString(br.com.alternate.alquimia.R.string.label_gift_points_short, model.points)

        // An empty picture path skips Picasso's load entirely.
        if (model.picture.isNotEmpty()) {
            Picasso.get().load(model.picture).into(imageView, object : Callback {
                override fun onSuccess() {
                    loadingImage.visibility = View.GONE
                }

                override fun onError(e: Exception?) {
                    errorLoadImage()
                }
            })

        } else {
            // Cancelling any pending request for this ImageView keeps an earlier load from a
            // recycled row from replacing the placeholder.
            Picasso.get().cancelRequest(imageView)
            errorLoadImage()
        }

        if (onClickItem != null) {
            // The listener covers the whole row through itemView.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    onClickItem?.onClick(model)
                }
            })
        }
    }

    /**
     * Shared by the failed-load callback and the empty-picture branch, so both end with the
     * placeholder shown and the spinner gone.
     */
    fun errorLoadImage() {
        imageView.setImageResource(br.com.alternate.alquimia.R.drawable.ic_no_data)
        loadingImage.visibility = View.GONE
    }
}
