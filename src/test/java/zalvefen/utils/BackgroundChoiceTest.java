/*
 * Checks that the "background" preference chooses the drawable behind the root layout of both
 * Calculate and DeviceDetails. background writes the choice, builds the screen and reports which
 * drawable resource the root view's background was created from.
 */
package zalvefen.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zalvefen.gasoil.Calculate;
import zalvefen.gasoil.DeviceDetails;
import zalvefen.gasoil.R;

@RunWith(RobolectricTestRunner.class)
public class BackgroundChoiceTest {

    private int background(Class<? extends Activity> screen, int layout, String choice) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("background", choice).commit();
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // The shadow records the resource id the drawable was created from, so it compares
        // directly with R.drawable values.
        return shadowOf(activity.findViewById(layout).getBackground()).getCreatedFromResId();
    }

    @Test
    public void preferencePicksScreenBackground() {
        assertEquals(R.drawable.barrelbackground1, background(Calculate.class, R.id.mainLayout, "barrelbackground1"));
        assertEquals(R.drawable.sawmowerbackground, background(DeviceDetails.class, R.id.editDevicesScreen, "SawMowerBackground"));
        // An unknown choice falls back to the gasoil background; "SawMowerBackground" shows the
        // choice need not match the resource name's case.
        assertEquals(R.drawable.gasoilbackground, background(Calculate.class, R.id.mainLayout, "unknown"));
    }
}
