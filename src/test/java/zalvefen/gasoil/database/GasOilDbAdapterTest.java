/*
 * Checks the device table's create, fetch, update and delete calls directly. rows flattens a
 * cursor into one string, so each assertion compares a whole result set, ids included, at once; it
 * is public static so DeviceDetailsTest reuses it.
 */
package zalvefen.gasoil.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GasOilDbAdapterTest {

    private final GasOilDbAdapter db = new GasOilDbAdapter(RuntimeEnvironment.getApplication()).open();

    /** Reads every row of the cursor as "id name/ratio/label;" and closes it. */
    public static String rows(Cursor cursor) {
        StringBuilder rows = new StringBuilder();
        // Starting with moveToFirst and stopping at isAfterLast also handles an empty cursor,
        // which yields "".
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            rows.append(cursor.getLong(cursor.getColumnIndexOrThrow(GasOilDbAdapter.KEY_ROWID))).append(' ')
                .append(cursor.getString(cursor.getColumnIndexOrThrow(GasOilDbAdapter.KEY_NAME))).append('/')
                .append(cursor.getInt(cursor.getColumnIndexOrThrow(GasOilDbAdapter.KEY_RATIO))).append('/')
                .append(cursor.getString(cursor.getColumnIndexOrThrow(GasOilDbAdapter.KEY_LABEL))).append(';');
        }
        cursor.close();
        return rows.toString();
    }

    @Test
    public void createFetchUpdateDelete() {
        long saw = db.createDevice("Saw", 40, "shed");
        // A null label is stored as null and printed as "null" by StringBuilder.
        long mower = db.createDevice("Mower", 50, null);
        assertEquals(saw + " Saw/40/shed;" + mower + " Mower/50/null;", rows(db.fetchAllDevices()));

        assertTrue(db.updateDevice(saw, "Chainsaw", 25, "barn"));
        assertEquals(saw + " Chainsaw/25/barn;", rows(db.fetchDevice(saw)));
        assertEquals(mower + " Mower/50/null;", rows(db.fetchDevice(mower)));

        assertTrue(db.deleteDevice(saw));
        // A deleted id gives an empty cursor rather than an error.
        assertEquals("", rows(db.fetchDevice(saw)));
        assertEquals(mower + " Mower/50/null;", rows(db.fetchAllDevices()));
    }

    @Test
    public void missingDeviceIsNotUpdatedOrDeleted() {
        long saw = db.createDevice("Saw", 40, "shed");
        // saw + 1 names no row in the fresh database, so both calls return false and leave the
        // table unchanged.
        assertFalse(db.updateDevice(saw + 1, "Mower", 50, "garden"));
        assertFalse(db.deleteDevice(saw + 1));
        assertEquals(saw + " Saw/40/shed;", rows(db.fetchAllDevices()));
    }
}
