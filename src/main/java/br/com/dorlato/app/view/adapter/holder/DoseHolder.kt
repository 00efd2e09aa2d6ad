/*
 * Binds one row of a dose list from either a DoseModel or a SubtitleModel, both of which arrive as
 * IModel. For a dose, bindView sets the dose number and scheduled hour, then uses whether
 * dataTomada is null to pick the hour badge tint, the status text and the checkbox state. When a
 * callback was supplied, a click on layoutGroup hands the dose model back to it. For a subtitle,
 * only labelSubtitle receives text.
 */
package br.com.dorlato.app.view.adapter.holder

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Build
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.dorlato.app.view.adapter.DoseAdapter
import br.com.dorlato.mobypharma.R
import br.com.dorlato.mobypharma.core.utils.DateUtil
import br.com.dorlato.mobypharma.data.model.DoseModel
import br.com.dorlato.mobypharma.data.model.IModel
import br.com.dorlato.mobypharma.data.model.SubtitleModel
import java.util.Date

/**
 * onClickItem may be null; bindView then attaches no row listener.
 */
class DoseHolder(viewItem: View, var onClickItem: DoseAdapter.OnClickItem?) : RecyclerView.ViewHolder(viewItem) {

    var layoutGroup: LinearLayout = viewItem.findViewById(R.id.layoutGroup)
    var bgHour: FrameLayout = viewItem.findViewById(R.id.bgHour)
    var labelDoseNumber: TextView = viewItem.findViewById(R.id.labelDoseNumber)
    var labelHour: TextView = viewItem.findViewById(R.id.labelHour)
    var labelDoseDate: TextView = viewItem.findViewById(R.id.labelDoseDate)
    var doseChecked: FrameLayout = viewItem.findViewById(R.id.doseChecked)
    var doseUnchecked: ImageView = viewItem.findViewById(R.id.doseUnchecked)
    var checkbox: CheckBox = viewItem.findViewById(R.id.checkbox)
    var labelSubtitle: TextView = viewItem.findViewById(R.id.doseSubtitle)

    fun bindView(model: IModel, resources: Resources, theme: Resources.Theme, context: Context) {

        if (model is DoseModel) {
            labelDoseNumber.text = context.getString(br.com.alternate.alquimia.R.string.label_dose_number_x, model.numeroDose.toString())

            // Grey while the dose is pending, primary color once it has been taken
            val color: Int =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23 (M) and above the theme-aware getColor overload is used; the else
                    // branch resolves the same two colors through the single-argument form,
                    // without a theme.
                    if (model.dataTomada == null) {
                        resources.getColor(br.com.alternate.alquimia.R.color.colorFateSecondaryGrey2, theme)
                    } else {
                        resources.getColor(br.com.alternate.alquimia.R.color.colorPrimary, theme)
                    }
                } else {
                    if (model.dataTomada == null) {
                        resources.getColor(br.com.alternate.alquimia.R.color.colorFateSecondaryGrey2)
                    } else {
                        resources.getColor(br.com.alternate.alquimia.R.color.colorPrimary)
                    }
                }

            // valueOf builds a single-color list, so the badge keeps the same tint in every view
            // state.
            bgHour.backgroundTintList = ColorStateList.valueOf(color)

            // The hour always comes from the scheduled date model.data, even when the dose has
            // already been taken.
            labelHour.text = DateUtil.formatDate(model.data, DateUtil.Format.HOUR.string)

            // The checkbox is set in both branches because recycled holders would otherwise keep
            // the checked state from the row they showed before.
            if (model.dataTomada == null) {
                labelDoseDate.text = context.getString(br.com.alternate.alquimia.R.string.label_dose_pending)
                checkbox.isChecked = false
            } else {
                // The text is the "used at" label, a space, then dataTomada formatted with the
                // format_dose_date_full pattern; the cast relies on the null check above.
                labelDoseDate.text = "${context.getString(br.com.alternate.alquimia.R.string.label_dose_used_at)} ${DateUtil.formatDate(
                    model.dataTomada as Date,
                    context.getString(br.com.alternate.alquimia.R.string.format_dose_date_full)
                )}"
                checkbox.isChecked = true
            }

            // The listener reads onClickItem again when clicked, so it calls whatever callback the
            // holder has at that moment and does nothing if that is null.
            if (onClickItem != null) {
                layoutGroup.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        onClickItem?.onClick(model)
                    }
                })
            }
        } else if (model is SubtitleModel) {
            // Subtitle rows set only this text and leave the dose views as they are.
            labelSubtitle.text = model.text
        }

    }
}
