package common

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Whether the user lets this app post notifications (system setting). */
fun Context.areNotificationsEnabled(): Boolean = NotificationManagerCompat.from(this).areNotificationsEnabled()
