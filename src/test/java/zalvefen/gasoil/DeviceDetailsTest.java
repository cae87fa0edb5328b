/*
 * Exercises the device editor screen against the real database adapter. Each test starts the
 * screen, fills name, label and ratio bar through confirm, and then reads the stored rows back
 * with GasOilDbAdapterTest.rows. Without an "_id" extra the screen creates a device; with one it
 * loads that row into the fields and overwrites it on confirm.
 */
package zalvefen.gasoil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalvefen.gasoil.database.GasOilDbAdapterTest.rows;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import zalvefen.gasoil.database.GasOilDbAdapter;

@RunWith(RobolectricTestRunner.class)
public class DeviceDetailsTest {

    /**
     * Opened on the same application as the screen, so it sees the rows the screen writes.
     */
    private final GasOilDbAdapter db = new GasOilDbAdapter(RuntimeEnvironment.getApplication()).open();

    private String text(DeviceDetails screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types the three fields, presses the button and leaves the screen as Android does on finish. */
    private void confirm(ActivityController<DeviceDetails> controller, String name, String label, int ratio) {
        DeviceDetails screen = controller.get();
        ((EditText) screen.findViewById(R.id.device_edit_name)).setText(name);
        ((EditText) screen.findViewById(R.id.device_edit_label)).setText(label);
        ((SeekBar) screen.findViewById(R.id.deviceRatioSeekBar)).setProgress(ratio);
        screen.findViewById(R.id.device_edit_button).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The store is read only after the full exit lifecycle, so the check covers anything
        // written while the screen closes.
        controller.pause().stop().destroy();
    }

    @Test
    public void newDeviceIsStoredOnce() {
        ActivityController<DeviceDetails> controller = Robolectric.buildActivity(DeviceDetails.class).setup();
        assertEquals("50:1", text(controller.get(), R.id.deviceTextViewRatio));
        confirm(controller, "Chainsaw", "shed", 40);
        // The row id is assigned by the database, hence the pattern; a single match means exactly
        // one row was inserted.
        assertTrue(rows(db.fetchAllDevices()).matches("\\d+ Chainsaw/40/shed;"));
    }

    @Test
    public void storedDeviceIsShownAndEditedInPlace() {
        // The id is passed as a long under "_id", the key the screen reads to edit an existing
        // device.
        long id = db.createDevice("Mower", 32, "garden");
        ActivityController<DeviceDetails> controller =
                Robolectric.buildActivity(DeviceDetails.class, new Intent().putExtra("_id", id)).setup();
        DeviceDetails screen = controller.get();
        assertEquals("Mower", text(screen, R.id.device_edit_name));
        assertEquals("garden", text(screen, R.id.device_edit_label));
        assertEquals(32, ((SeekBar) screen.findViewById(R.id.deviceRatioSeekBar)).getProgress());
        assertEquals("32:1", text(screen, R.id.deviceTextViewRatio));

        confirm(controller, "Big mower", "barn", 25);
        // Same id and still one row: the edit replaced the record rather than adding another.
        assertEquals(id + " Big mower/25/barn;", rows(db.fetchAllDevices()));
    }
}
