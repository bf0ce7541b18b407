package ru.lanvinia.argus.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application from the manifest starts and the virtual-card library reports its init finished. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsAndLibraryFinishesInit() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 20000;
        while (!Prefs.getBoolean(app, "ESMART_INIT_FINISHED", false) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("library init finished", Prefs.getBoolean(app, "ESMART_INIT_FINISHED", false));
        assertTrue(LibEsmartVirtualCard.getApplicationDelegate() == app);
    }
}
