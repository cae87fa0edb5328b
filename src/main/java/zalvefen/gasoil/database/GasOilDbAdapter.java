/*
 * Wraps the gasoil_db table in insert, update, delete and query calls for device rows. open() must
 * run first, since it creates the helper and the writable database that every other method uses;
 * close() releases them through the helper. Update, delete and single fetch match rows on _id.
 */
package zalvefen.gasoil.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class GasOilDbAdapter {
	
	// String constants declaration
	public static final String       KEY_ROWID  = "_id";
	public static final String       KEY_NAME   = "name";
	public static final String       KEY_RATIO  = "ratio";
	public static final String       KEY_LABEL  = "label";
	/**
	 * Must equal the table name in the helper's create statement.
	 */
	private static final String      DATABASE_TABLE     = "gasoil_db";
	
	private Context context;
	private SQLiteDatabase database;
	private GasOilDatabaseHelper dbHelper;
	
	public GasOilDbAdapter(Context context) {
		this.context = context;
	}
	
	public GasOilDbAdapter open() throws SQLException {
		dbHelper = new GasOilDatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
		return this;
	}
	
	public void close() {
		dbHelper.close();
	}
	
	public long createDevice(String name, int ratio, String label) {
		final ContentValues initialValues = createContentValues(name, ratio, label);
		// Returns the new row id, or -1 if SQLite rejects the insert.
		return database.insert(DATABASE_TABLE, null, initialValues);
	}
	
	// returns true if updated 
	public boolean updateDevice(long rowId, String name, int ratio, String label) {
		final ContentValues updateValues = createContentValues(name, ratio, label);
		// Zero changed rows, such as for an id that doesn't exist, gives false.
		return database.update(DATABASE_TABLE, updateValues, KEY_ROWID + "=" + rowId, null) > 0;
	}
	
	// returns true if deleted
	public boolean deleteDevice(long rowId) {
		return database.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
	}
	
	public Cursor fetchAllDevices() {
		return database.query(DATABASE_TABLE, new String[] {KEY_ROWID, KEY_NAME, KEY_RATIO, KEY_LABEL}, null, null, null, null, null);
	}
	
	public Cursor fetchDevice(long rowId) throws SQLException {
		Cursor mCursor = database.query(true, DATABASE_TABLE, new String[]{KEY_ROWID, KEY_NAME, KEY_RATIO, KEY_LABEL}, KEY_ROWID + "=" + rowId, null, null, null, null, null);
		if (mCursor != null) {
			// Moves onto the match so its columns can be read at once; with no match the cursor
			// stays empty.
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	private ContentValues createContentValues(String name, int ratio, String label) {
		final ContentValues values = new ContentValues();
		values.put(KEY_NAME, name);
		values.put(KEY_RATIO, ratio);
		values.put(KEY_LABEL, label);
		return values;
	}
}
