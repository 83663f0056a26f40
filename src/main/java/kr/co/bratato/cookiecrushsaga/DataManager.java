/*
 * Keeps one shared SQLite connection to the database file at StoragePaths.puzzlepangDbPath and
 * runs raw SQL strings on it. Callers get the single DataManager through getInstance and must call
 * open before query or execute. close drops the shared instance, so the next getInstance builds a
 * fresh manager that must be opened again. When the file is first created, the helper drops and
 * recreates three tables. query and execute report failure as a null cursor or false rather than
 * throwing.
 */
package kr.co.bratato.cookiecrushsaga;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataManager {

	public static String dataTable = "mdata";
	public static String valueTable = "mvalue";
	public static String stageTable = "mstage";

	public static String dbPrefix = "";
	public static int dbVersion = 1;

	private Context context = null;
	private SQLiteDatabase database = null;
	private DbOpenHelper helper = null;
	/**
	 * Static, so the Context given to the first getInstance call is kept until close resets this
	 * field.
	 */
	private static DataManager instance = null;

	private DataManager(Context context) {
		this.context = context;
	}

	/**
	 * Later calls ignore their context argument and return the existing object until close clears
	 * it.
	 */
	public static DataManager getInstance(Context context) {
		if (instance == null) {
			instance = new DataManager(context);
		}

		return instance;
	}

	/**
	 * Each call builds a new helper and asks it for a writable database, which runs onCreate when
	 * the file is new. SQLException reaches the caller, so true means the database is open.
	 */
	public boolean open() {
		try {
			helper = new DbOpenHelper(this.context);
			database = helper.getWritableDatabase();
		} catch (SQLException e) {
			throw e;
		}
		return true;
	}

	private class DbOpenHelper extends SQLiteOpenHelper {

		public DbOpenHelper(Context context) {
			// Passing an absolute path as the name puts the file on external storage instead of
			// the app's own database directory; dbVersion 1 is the schema version compared on
			// open.
			super(context, StoragePaths.puzzlepangDbPath, null, dbVersion);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			String DROP_SQL = "drop table if exists " + DataManager.dataTable;
			try {
				db.execSQL(DROP_SQL);
			} catch (Exception ex) {
			}

			String CREATE_SQL = "create table " + DataManager.dataTable + "(" + "  RowID INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "  STAGE TEXT DEFAULT '', " + "  STAGE_INFO TEXT, " + "  C0 TEXT, " + "  C1 TEXT, " + "  C2 TEXT, "
					+ "  C3 TEXT, " + "  C4 TEXT, " + "  C5 TEXT, " + "  C6 TEXT, " + "  C7 TEXT, " + "  C8 TEXT, "
					+ "  CREATE_DATE TIMESTAMP DEFAULT CURRENT_TIMESTAMP " + ")";

			try {
				db.execSQL(CREATE_SQL);
			} catch (Exception e) {

			}

			DROP_SQL = "drop table if exists " + DataManager.valueTable;
			try {
				db.execSQL(DROP_SQL);
			} catch (Exception ex) {
			}

			CREATE_SQL = "create table " + DataManager.valueTable + "(" + "  RowID INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "  STAGE TEXT DEFAULT '', " + "  STAGE_INFO TEXT, " + "  C0 TEXT, " + "  C1 TEXT, " + "  C2 TEXT, "
					+ "  C3 TEXT, " + "  C4 TEXT, " + "  C5 TEXT, " + "  C6 TEXT, " + "  C7 TEXT, " + "  C8 TEXT, "
					+ "  CREATE_DATE TIMESTAMP DEFAULT CURRENT_TIMESTAMP " + ")";

			try {
				db.execSQL(CREATE_SQL);
			} catch (Exception e) {

			}

			DROP_SQL = "drop table if exists " + DataManager.stageTable;
			try {
				db.execSQL(DROP_SQL);
			} catch (Exception e) {
				Log.e("Database", "Exception in DROP_SQL", e);
			}

			// Unlike the two tables above, this one has STAGE plus S_CLEAR, S_TURN,
			// MISSION_STRING, S1 to S7 and CLEAR_1 to CLEAR_20, all stored as TEXT.
			CREATE_SQL = "create table " + DataManager.stageTable + "(" + "  RowID INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "  STAGE TEXT DEFAULT '', " + "  S_CLEAR TEXT, " + "  S_TURN TEXT, "
					+ "  MISSION_STRING TEXT, " + "  S1 TEXT, " + "  S2 TEXT, " + "  S3 TEXT, "
					+ "  S4 TEXT, " + "  S5 TEXT, " + "  S6 TEXT, " + "  S7 TEXT, " + "  CLEAR_1 TEXT, "
					+ "  CLEAR_2 TEXT, " + "  CLEAR_3 TEXT, " + "  CLEAR_4 TEXT, " + "  CLEAR_5 TEXT, "
					+ "  CLEAR_6 TEXT, " + "  CLEAR_7 TEXT, " + "  CLEAR_8 TEXT, " + "  CLEAR_9 TEXT, "
					+ "  CLEAR_10 TEXT, " + "  CLEAR_11 TEXT, " + "  CLEAR_12 TEXT, " + "  CLEAR_13 TEXT, "
					+ "  CLEAR_14 TEXT, " + "  CLEAR_15 TEXT, " + "  CLEAR_16 TEXT, " + "  CLEAR_17 TEXT, "
					+ "  CLEAR_18 TEXT, " + "  CLEAR_19 TEXT, " + "  CLEAR_20 TEXT, "
					+ "  CREATE_DATE TIMESTAMP DEFAULT CURRENT_TIMESTAMP " + ")";

			try {
				db.execSQL(CREATE_SQL);
			} catch (Exception e) {
				Log.e("Database", "Exception in CREATE_SQL", e);
			}
		}

		@Override
		public void onOpen(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}

	/**
	 * Must follow open, since database is null before it.
	 */
	public void close() {
		database.close();
		instance = null;
	}

	/**
	 * Returns null when rawQuery throws, so callers must check the result before reading; a
	 * non-null cursor belongs to the caller, who closes it.
	 */
	public Cursor query(String sql) {
		Cursor c = null;
		try {
			c = database.rawQuery(sql, null);
		} catch (Exception ex) {

		}

		return c;
	}

	public boolean execute(String sql) {
		boolean ret = false;
		try {
			database.execSQL(sql);
			ret = true;
		} catch (Exception ex) {

		}
		return ret;
	}

	/**
	 * The values in args fill the ? placeholders in sql in order; returns false instead of
	 * throwing when the statement fails.
	 */
	public boolean execute(String sql, Object[] args) {
		boolean ret = false;
		try {
			database.execSQL(sql, args);
			ret = true;
		} catch (Exception ex) {

		}
		return ret;
	}
}
