/*
 * Shows a bottom sheet of speech locales supplied by the caller, lets the user pick one, and on
 * confirm stores it and reports it back. The constructor takes the list, an optional preselected
 * locale and a callback. onCreate passes the list and selection to the nested adapter, and row
 * taps update both the adapter's and the dialog's selectedItemData. Confirm saves the choice
 * through UserSp as language, country and tag, then calls onItemClick. It never touches the app's
 * own locale.
 */
package com.obvelix.app.feature.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvelix.app.R
import com.obvelix.app.databinding.DialogChangeSpeechLanguageBinding
import com.obvelix.app.util.NightModeManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.syravia.base.view.BaseBottomSheetDialog
import com.syravia.base.view.adapter.CommonAdapter
import com.syravia.base.view.adapter.CommonViewHolder
import app.util.AppLogger
import app.util.UserSp
import app.util.setSafeClickListener
import java.util.Locale

class ChangeSpeechLanguageDialog(
    private val activity: FragmentActivity,
    private val onItemClick: ((Locale) -> Unit)? = null,
    private val speechLocaleListData: MutableList<Locale>,
    private var selectedItemData: Locale? = null
) :
    BaseBottomSheetDialog(activity) {
    private val binding by lazy {
        DialogChangeSpeechLanguageBinding.inflate(
            LayoutInflater.from(
                getContext()
            )
        )
    }

    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var adapter: MyListAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusAndNavigationBar(!NightModeManager.isDarkTheme(), R.color.Drawer)
        setContentView(binding.root)
        val bottomSheetContent =
            findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

        // The sheet opens fully expanded with no collapsed stop, so a downward drag hides it.
        if (bottomSheetContent != null) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
        binding.closeButton.setSafeClickListener { cancel() }
        this.linearLayoutManager = LinearLayoutManager(getContext())
        binding.recyclerView.setLayoutManager(this.linearLayoutManager)


        AppLogger.logInfo("Language hh - Locale.getDefault().language=${Locale.getDefault().language}")

        AppLogger.logInfo("Language hh - getApplicationLocales.toLanguageTags=${
            AppCompatDelegate.getApplicationLocales().toLanguageTags()
        }")


        // Logs each locale's codes and display forms; for hi-IN this includes language "hi",
        // country "IN" and tag "hi-IN".
        speechLocaleListData.forEach {
            AppLogger.logInfo("Language hh - displayLanguage=${it.displayLanguage} displayLanguage2=${it.getDisplayLanguage(it)}  language=${it.language} isO3Language=${it.isO3Language} displayName=${it.displayName} displayCountry=${it.displayCountry} country=${it.country}  " +
                    "toLanguageTag=${it.toLanguageTag()}")
        }

        // The tap only updates the pending choice. Nothing is saved until confirm.
        adapter = MyListAdapter(speechLocaleListData, selectedItemData) { itemData, position ->
            selectedItemData = itemData
        }
        binding.recyclerView.setAdapter(adapter)

        binding.confirmButton.setSafeClickListener {
            // Dismissal comes first, so the sheet closes even when no locale is selected.
            this.dismiss()
            selectedItemData?.let {
                // Saved as separate language and country plus the full tag; Locale("pt","PT")
                // gives "pt", "PT" and "pt-PT".
                UserSp.setAppLanguage(
                    UserSp.MyLocale(
                        it.language,
                        it.country,
                        it.toLanguageTag()
                    )
                )
                // The caller is notified only after the locale has been stored.
                onItemClick?.invoke(it)
            }
        }
    }

    /**
     * Same single-choice pattern as the app-language adapter, but rows are matched by full tag and
     * titled with the display name.
     */
    class MyListAdapter(
        mDataList: MutableList<Locale>,
        var selectedItemData: Locale? = null,
        private val onItemClick: ((Locale, position: Int) -> Unit)? = null
    ) :
        CommonAdapter<Locale>(mDataList) {
        override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder? {
            return CommonViewHolder.createHolder(
                parent.context,
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.language_item, parent, false)
            )
        }

        override fun convertItem(holder: CommonViewHolder, position: Int) {
            val context = holder.itemView.context
            val itemData = dataList[position]
            val titleText = holder.findView<TextView>(R.id.title)
            val selected = holder.findView<ImageView>(R.id.selected)
            AppLogger.logInfo("itemData.toLanguageTag()=${itemData.toLanguageTag()}")

            // displayName includes the country when one is set, so regional variants of one
            // language get distinct titles.
            titleText.text = "${itemData.displayName}(${itemData.getDisplayLanguage(itemData)})"

            // Full language tags are compared, so pt-PT and pt-BR are separate rows and only an
            // exact match shows the checkmark.
            selected.visibility = if (selectedItemData?.toLanguageTag() == itemData.toLanguageTag()) {
                View.VISIBLE
            } else View.INVISIBLE
            // Notifies the dialog, records the tap, then redraws all rows so only the new row
            // stays checked.
            holder.itemView.setSafeClickListener {
                onItemClick?.invoke(itemData, position)
                selectedItemData = itemData
                AppLogger.logInfo("Language hh ll- ${itemData.language}-${itemData.country}")
                notifyDataSetChanged()
            }
        }
    }
}
