package dialog

import android.app.Dialog
import android.content.Context
import com.syravia.base.R

/**
 * A spinner over the page while a request runs; back closes it, a touch outside does not unless
 * the caller allows it.
 */
class LoadingDialog(context: Context) : Dialog(context, R.style.AppDialog) {

    init {
        setContentView(R.layout.app_loading_dialog)
        setCanceledOnTouchOutside(false)
    }
}
