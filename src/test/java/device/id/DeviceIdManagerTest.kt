/*
 * Exercises DeviceIdManager over its three stores: shared preferences, system settings and an
 * external file. Setup grants settings writes and mounts external storage so all three can be
 * written. The first test removes stores one at a time and expects the same id back. The second
 * checks that clearCache leads to a new id and that setDeviceId overrides it.
 */
package device.id

import android.Manifest
import android.app.Application
import android.os.Environment
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/** the device id survives the loss of any one of its stores (preferences, system settings, external file). */
@RunWith(RobolectricTestRunner::class)
class DeviceIdManagerTest {
    private val ctx = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Opened at each use, so every read follows the clears made in between.
     */
    private val prefs get() = ctx.getSharedPreferences(DeviceIdStorage.DID_PREFS, 0)

    @Before
    fun storesAvailable() {
        shadowOf(ctx).grantPermissions(Manifest.permission.WRITE_SETTINGS)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    }

    @Test
    fun idComesBackFromTheStoresThatRemain() {
        val id = DeviceIdManager().getDeviceId(ctx)
        // Each store holds the id in the storage's own encrypted form, not as plain text.
        val stored = prefs.getString(DeviceIdStorage.DID_PREF_KEY, null)
        // Every store holds the same encrypted value, which differs from the id the manager
        // returns.
        assertNotEquals(id, stored)
        assertEquals(DeviceIdStorage.encrypt(id), stored)
        assertEquals(stored, Settings.System.getString(ctx.contentResolver, DeviceIdStorage.DID_SETTINGS_KEY))
        assertEquals(stored, File(Environment.getExternalStorageDirectory(), DeviceIdStorage.DID_FILE_PATH).readText())

        // commit writes synchronously, so the clear is done before the next lookup.
        prefs.edit().clear().commit()
        assertEquals(id, DeviceIdManager().getDeviceId(ctx))
        // The id is recovered from the remaining stores, and the cleared preference is written
        // back with the same encrypted value.
        assertEquals(stored, prefs.getString(DeviceIdStorage.DID_PREF_KEY, null))

        prefs.edit().clear().commit()
        // With the preferences cleared and the settings value blanked, only the external file is
        // left to give the id back.
        Settings.System.putString(ctx.contentResolver, DeviceIdStorage.DID_SETTINGS_KEY, "")
        assertEquals(id, DeviceIdManager().getDeviceId(ctx))
    }

    @Test
    fun clearedCacheGivesANewIdAndAManualOneIsKept() {
        val manager = DeviceIdManager()
        val first = manager.getDeviceId(ctx)
        // After clearCache, a fresh manager finds no stored id and makes a different one.
        manager.clearCache(ctx)
        val second = DeviceIdManager().getDeviceId(ctx)
        assertNotEquals(first, second)
        // An id set by hand replaces the stored one and is returned by later managers.
        DeviceIdManager().setDeviceId(ctx, "manual-id")
        assertEquals("manual-id", DeviceIdManager().getDeviceId(ctx))
    }
}
