/*
 * Keeps one hiddenlog row per hidden file, holding an int id, the generated name (genid) and the
 * original path. Each method opens the database, does its single insert, delete or query, and
 * closes it again. The shared query helper turns cursor rows into dbdto objects, and the first and
 * last lookups order by rowid, which follows insertion order.
 */
package app.ralderix.hider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The database HiderDBAudio: one row per hidden file. The database file is copied to the storage
 * as a backup, so write-ahead logging is off and every write lands in that one file.
 */
public class DBHandler extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "HiderDBAudio";
	private static final String TABLE = "hiddenlog";
	private static final String KEY_ID = "id";
	private static final String KEY_GENID = "genid";
	private static final String KEY_PATH = "path";

	public DBHandler(Context context) {
		super(context, DATABASE_NAME, null, 1);
		setWriteAheadLoggingEnabled(false);
		// Opening and closing once here creates the database file and its table on disk as soon as
		// a handler is built, before any read.
		getWritableDatabase().close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (" + KEY_ID + " INTEGER, " + KEY_GENID + " TEXT, "
				+ KEY_PATH + " TEXT)");
	}

	/**
	 * With version 1 and an empty upgrade, onCreate runs only when the file is new, and an
	 * existing table keeps its columns.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void insertLog(dbdto log) {
		ContentValues values = new ContentValues();
		values.put(KEY_ID, log.id);
		values.put(KEY_GENID, log.genID);
		values.put(KEY_PATH, log.path);
		SQLiteDatabase db = getWritableDatabase();
		db.insert(TABLE, null, values);
		db.close();
	}

	public ArrayList<dbdto> getAllList() {
		return query(null, null, null);
	}

	public dbdto getfirstList() {
		ArrayList<dbdto> rows = query(null, null, "rowid ASC LIMIT 1");
		return rows.isEmpty() ? null : rows.get(0);
	}

	public dbdto getlastList() {
		ArrayList<dbdto> rows = query(null, null, "rowid DESC LIMIT 1");
		return rows.isEmpty() ? null : rows.get(0);
	}

	public boolean isGENidAvailable(String genid) {
		return !query(KEY_GENID + "=?", new String[] { genid }, null).isEmpty();
	}

	public String getFileOrigName(String genid) {
		ArrayList<dbdto> rows = query(KEY_GENID + "=?", new String[] { genid }, null);
		// If several rows share a genid, the first row the cursor returns wins. No match gives
		// null, and HiddenSoundPage then shows the stored file under its own name.
		return rows.isEmpty() ? null : rows.get(0).path;
	}

	public void deleteLog(String genid) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE, KEY_GENID + "=?", new String[] { genid });
		db.close();
	}

	private ArrayList<dbdto> query(String where, String[] args, String orderBy) {
		ArrayList<dbdto> rows = new ArrayList<dbdto>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(TABLE, new String[] { KEY_ID, KEY_GENID, KEY_PATH }, where, args,
				null, null, orderBy);
		// Columns are read by position, in the order id, genid, path given in the projection
		// above.
		while (cursor.moveToNext()) {
			rows.add(new dbdto(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
		}
		cursor.close();
		db.close();
		return rows;
	}
}
