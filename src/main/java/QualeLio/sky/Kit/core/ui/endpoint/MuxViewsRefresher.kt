package QualeLio.sky.Kit.core.ui.endpoint

import QualeLio.sky.Kit.core.R

import android.view.ViewGroup

import com.google.android.material.textfield.TextInputLayout

/**
 * Rebuilds the mux option views below the mux switch to match whether
 * the switch is checked.
 */
internal class MuxViewsRefresher(private val activity: AddEndpointActivity) : () -> Unit {

    override fun invoke() {
        // Remove all views of the previous (mux) state.
        for (v in activity.muxViews) {
            (v.parent as ViewGroup).removeView(v)
        }
        // Cleared so a later call never removes these detached views again.
        activity.muxViews.clear()

        val parent = activity.findViewById<ViewGroup>(R.id.mux_views)

        // Mux enabled: create mux_concurrency view
        if (activity.muxSwitch.isChecked) {
            // Inflated unattached; the loop below adds it.
            val muxConcurrencyView = activity.layoutInflater
                .inflate(R.layout.add_endpoint_mux_concurrency, null) as TextInputLayout

            // Prefilled only when an existing endpoint is being edited.
            if (activity.ep != null) {
                muxConcurrencyView.editText?.setText(activity.ep!!.muxConcurrency.toString())
            }

            activity.muxConcurrencyView = muxConcurrencyView
            activity.muxViews.add(muxConcurrencyView)
        }

        // List order sets on-screen order.
        for (view in activity.muxViews) {
            parent.addView(view)
        }
    }
}
