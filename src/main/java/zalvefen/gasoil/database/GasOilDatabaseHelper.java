/*
 * Creates the SQLite store with one table of rows holding a name, a small integer ratio and an
 * optional label. Android calls onCreate on a new database and onUpgrade when the stored version
 * is older; onUpgrade drops the table and rebuilds it empty.
 */
package zalvefen.gasoil.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class GasOilDatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME  = "gasoilapplicationdata";
	/**
	 * Raising this makes the next open run onUpgrade, which erases every stored row.
	 */
	private static final int    DATABASE_VERSION = 1;
	
	// Database creation sql statement
	private static final String DATABASE_CREATE = "create table "
			+ "gasoil_db" + " (_id integer primary key autoincrement, "
			+ "name" + " text not null, " 
			+ "ratio" + " smallint not null, "
			+ "label" + " text);";

	public GasOilDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE);	
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(GasOilDatabaseHelper.class.getName(),
				  "Upgrading database from version " 
				+ oldVersion + " to " + newVersion + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS " + "gasoil_db");
		onCreate(db);
	}
}
