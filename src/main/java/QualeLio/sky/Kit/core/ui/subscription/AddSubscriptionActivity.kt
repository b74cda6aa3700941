/*
 * Edits one subscription's remark and URL. When the launching intent has extras, the row with the
 * passed id is loaded from SubscriptionDatabase into the two text fields; otherwise the form
 * starts empty. Saving from the menu inserts a new row or updates the loaded one, broadcasts
 * subscription_data_changed and closes the screen.
 */
package QualeLio.sky.Kit.core.ui.subscription

import QualeLio.sky.Kit.core.R
import QualeLio.sky.Kit.core.common.Constants
import QualeLio.sky.Kit.core.common.applyTheme
import QualeLio.sky.Kit.core.storage.Subscription
import QualeLio.sky.Kit.core.storage.SubscriptionDatabase

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.textfield.TextInputLayout

class AddSubscriptionActivity : AppCompatActivity() {

    private var remarkView: TextInputLayout? = null
    private var urlView: TextInputLayout? = null
    private var subscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyTheme(this)

        setContentView(R.layout.activity_add_subscription)

        remarkView = findViewById(R.id.text_input_remark)
        urlView = findViewById(R.id.text_input_url)

        // Any extras bundle triggers a lookup; a missing SUBSCRIPTION_ID_KEY makes getInt return
        // 0, and if get yields null the screen stays in insert mode.
        intent.extras?.let { bundle ->
            val id = bundle.getInt(Constants.SUBSCRIPTION_ID_KEY)
            subscription =
                SubscriptionDatabase.getInstance(application).subscriptionDao().get(id)

            subscription?.let { sub ->
                remarkView?.apply {
                    editText?.setText(sub.remark)
                    // TextInputLayout has no title property, so this sets the activity's title and
                    // the bar shows the remark being edited.
                    title = sub.remark
                }
                urlView?.editText?.setText(sub.url)
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.save_btn -> {
                val remark = remarkView?.let { it.editText?.text.toString() }
                val url = urlView?.let { it.editText?.text.toString() }

                // Null here means insert: either no extras were passed or the lookup found no row.
                if (subscription == null) {
                    SubscriptionDatabase.getInstance(application)
                        .subscriptionDao().insert(
                            Subscription(
                                remark = remark,
                                createDate = null,
                                url = url
                            )
                        )
                } else {
                    // Changing the loaded object in place keeps its id and other fields, so update
                    // rewrites that same row.
                    subscription?.let { sub ->

                        sub.remark = remark
                        sub.url = url

                        SubscriptionDatabase.getInstance(application)
                            .subscriptionDao().update(sub)

                    }
                }
                // 发送subscription_data_changed广播
                sendBroadcast(Intent("subscription_data_changed"))

                finish()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

}
