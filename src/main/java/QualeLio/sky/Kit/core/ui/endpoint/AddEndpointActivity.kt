/*
 * Screen for adding or editing an endpoint. It applies the saved theme, inflates the form, loads
 * the row whose id arrives as an extra, and then redraws the mux views whenever the mux switch
 * flips.
 */
package QualeLio.sky.Kit.core.ui.endpoint

import QualeLio.sky.Kit.core.R
import QualeLio.sky.Kit.core.common.Constants
import QualeLio.sky.Kit.core.common.applyTheme
import QualeLio.sky.Kit.core.storage.Endpoint
import QualeLio.sky.Kit.core.storage.EndpointDatabase

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat

import com.google.android.material.textfield.TextInputLayout

class AddEndpointActivity : AppCompatActivity() {

    /**
     * These are internal, so other code in this module, such as the tests that click muxSwitch,
     * can reach them.
     */
    internal val muxViews = mutableListOf<View>()
    internal lateinit var muxSwitch: SwitchCompat
    internal var muxConcurrencyView: TextInputLayout? = null
    internal var ep: Endpoint? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme must be set before setContentView, or the inflated views keep the default
        // theme.
        applyTheme(this)

        setContentView(R.layout.activity_add_endpoint)

        // Without extras, ep stays null and the form starts empty.
        intent.extras?.let { bundle ->
            ep = EndpointDatabase.getInstance(application).endpointDao()
                .get(bundle.getInt(Constants.ENDPOINT_ID_KEY))
        }

        // The refresher is built after ep is loaded. ScreensTest expects a concurrency field,
        // filled from ep, to appear and disappear in mux_views on alternate clicks.
        val muxViewsRefresher = MuxViewsRefresher(this)
        muxSwitch = findViewById(R.id.mux_switch)
        muxSwitch.setOnCheckedChangeListener { _, _ -> muxViewsRefresher() }
    }

}
