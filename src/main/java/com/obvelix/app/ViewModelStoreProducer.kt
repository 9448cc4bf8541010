/*
 * Returns the activity's ViewModelStore, so ViewModels obtained through it are scoped to that
 * activity.
 */
package com.obvelix.app

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
