/*
 * Supplies the activity's default ViewModel factory each time it is invoked, read at call time.
 */
package com.obvelix.app

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
