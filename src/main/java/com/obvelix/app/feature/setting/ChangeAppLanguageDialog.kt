/*
 * Shows a bottom sheet that lists six fixed app-language locales and switches the whole app to the
 * one the user confirms. onCreate builds the list and starts the selection at the current default
 * locale, then hands both to the nested adapter. Each row tap updates the adapter's own selection
 * and, through its callback, the dialog's selectedLocale. The confirm handler reads
 * selectedLocale, sets the per-app locale through AppCompatDelegate and relaunches MainActivity.
 */
package com.obvelix.app.feature.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvelix.app.MainActivity
import com.obvelix.app.R
import com.obvelix.app.databinding.DialogChangeAppLanguageBinding
import com.obvelix.app.util.NightModeManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.syravia.base.view.BaseBottomSheetDialog
import com.syravia.base.view.adapter.CommonAdapter
import com.syravia.base.view.adapter.CommonViewHolder
import app.util.AppLogger
import app.util.ContextHolder
import app.util.setSafeClickListener
import java.util.Locale

class ChangeAppLanguageDialog(
    private val activity: FragmentActivity,
) :
    BaseBottomSheetDialog(activity) {
    /**
     * Inflated from the dialog's context the first time onCreate reads binding.root.
     */
    private val binding by lazy {
        DialogChangeAppLanguageBinding.inflate(
            LayoutInflater.from(
                getContext()
            )
        )
    }

    private lateinit var mListData: MutableList<Locale>
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * The locale that confirm will apply. It starts as the default locale and each row tap
     * replaces it.
     */
    var selectedLocale: Locale? = null
    private lateinit var adapter: MyListAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusAndNavigationBar(!NightModeManager.isDarkTheme(), R.color.Drawer)
        setContentView(binding.root)
        val bottomSheetContent = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

        // The sheet opens fully expanded and skips the collapsed state, so dragging it down hides
        // it instead of stopping halfway.
        if (bottomSheetContent != null) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
        binding.closeButton.setSafeClickListener { cancel() }
        val context = getContext()
        this.linearLayoutManager = LinearLayoutManager(context)
        binding.recyclerView.setLayoutManager(this.linearLayoutManager)


        AppLogger.logInfo("Language hh - Locale.getDefault().language=${Locale.getDefault().language}")

        AppLogger.logInfo("Language hh - getApplicationLocales.toLanguageTags=${
            AppCompatDelegate.getApplicationLocales().toLanguageTags()}")

        AppLogger.logInfo("Language hh - getDefault= ${Locale.getDefault().language}-${Locale.getDefault().country}")


        // If the default is en-US, no row equals it, yet the en-001 row is still checked because
        // the adapter matches on language only.
        selectedLocale = Locale.getDefault()
        mListData = mutableListOf()
        mListData.add(Locale("en", "001"))
        mListData.add(Locale("ar", "001"))
        mListData.add(Locale("hi", "IN"))
        // "in" is the legacy code that Locale keeps for Indonesian; toLanguageTag() turns this
        // entry into "id-ID".
        mListData.add(Locale("in", "ID"))
        mListData.add(Locale("pt", "PT"))
        mListData.add(Locale("zh", "CN"))


        adapter = MyListAdapter(mListData, selectedLocale) { itemData, position ->
            selectedLocale = itemData
        }
        binding.recyclerView.setAdapter(adapter)

        binding.confirmButton.setSafeClickListener {
            this.dismiss()
            // Locale equality covers country too. With default en-US, an untouched selection is
            // skipped, while tapping en-001 counts as a change and is applied.
            if (selectedLocale!=null && selectedLocale!=Locale.getDefault()) {
                val language = selectedLocale!!.language
                val country = selectedLocale!!.country
                AppLogger.logInfo("Language hh - getDefault= $language-$country   toLanguageTag=${selectedLocale!!.toLanguageTag()}")
                // The single tag, e.g. "hi-IN", becomes the per-app locale list held by
                // AppCompatDelegate.
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(selectedLocale!!.toLanguageTag()))
                // Every open activity is finished, then MainActivity starts from whatever activity
                // ContextHolder still reports. If it reports null, nothing is started.
                ContextHolder.finishAllActivities()
                ContextHolder.getCurrentActivity()?.let {
                    MainActivity.startMainActivity(it)
                }
            }


        }
    }

    /**
     * Single-choice adapter. Its selectedItemData is its own copy of the selection and stays in
     * step with the dialog only through onItemClick.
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

                // Shows the language name in the current default locale, then in parentheses the
                // name written in that language itself.
                titleText.text = "${itemData.displayLanguage}(${itemData.getDisplayLanguage(itemData)})"

            // Only the language code is compared, so a selection of zh-TW would check the zh-CN
            // row.
            selected.visibility = if (selectedItemData?.language == itemData.language) {
                View.VISIBLE
            } else View.INVISIBLE
            // Reports the tap first, then records it and redraws every row so the old checkmark
            // disappears.
            holder.itemView.setSafeClickListener {
                onItemClick?.invoke(itemData, position)
                selectedItemData = itemData
                notifyDataSetChanged()
            }
        }
    }
}
