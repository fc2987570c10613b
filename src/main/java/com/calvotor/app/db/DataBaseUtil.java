package com.calvotor.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvotor.app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: data base util<br/>
 * 
 */
public class DataBaseUtil {
	
	public static final String CLASSNAME = DataBaseUtil.class.getName();
	private static DataBaseUtil _db = null;
	private Context _context = null;
	private DatabaseHelper _dbHelper = null;
	private SQLiteDatabase _sqlDatebse = null;

	public static final String KEY_ID = "_id";
	private static final String DATABASE_NAME = "db_calvotor";
	private static final int DATABASE_VERSION = 1;

	private DataBaseUtil(Context context) {
		_context = context;
		_dbHelper = new DatabaseHelper(_context);
	}

	/**
	 * Only the first context is kept. Later calls return the same instance and ignore their
	 * argument. The null check holds no lock.
	 */
	public static DataBaseUtil dataBaseUtilInstance(Context context) {
		if (_db == null)
			_db = new DataBaseUtil(context);
		return _db;
	}

	/**
	 * open the database
	 * 
	 * @return
	 * @throws SQLException
	 */
	public DataBaseUtil open() throws SQLException {
		// This must be called before any other method, since they all use this field. The first
		// call creates the database file and runs onCreate.
		_sqlDatebse = _dbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * close the database
	 */
	public void close() {
		// Closes the helper's database. open() must be called again before further use.
		_dbHelper.close();
	}

	/**
	 * batch insert data<br/>
	 * 
	 * @param columns
	 *            [],should be not null
	 * @param values
	 *            List<String[]>,should be not null
	 * @param table
	 *            String,table name
	 */
	public synchronized void batchInsert(String[] columns, List<String[]> values, String table) {
		// This locks the DataBaseUtil instance, a different monitor from the database object that
		// insert and execSQL lock. Each row array needs at least columns.length entries. Insert
		// results are not checked, so a row rejected by a not null column is skipped while the
		// rest still commit.
		_sqlDatebse.beginTransaction();
		for (int i = 0; i < values.size(); i++) {
			ContentValues initialValues = new ContentValues();
			for (int j = 0; j < columns.length; j++) {
				initialValues.put(columns[j], values.get(i)[j]);
			}
			_sqlDatebse.insert(table, null, initialValues);
		}
		// Without this mark, endTransaction rolls back every row.
		_sqlDatebse.setTransactionSuccessful();
		_sqlDatebse.endTransaction();
	}

	/**
	 * insert a data<br/>
	 * 
	 * @param columns
	 *            String[],should be not null
	 * @param vaule
	 *            String[],should be not null
	 * @param table
	 *            String,table name
	 * @return boolean,return true if insert operate success
	 */
	public boolean insert(String[] columns, String[] vaule, String table) {
		ContentValues initialValues = new ContentValues();
		for (int i = 0; i < columns.length; i++) {
			initialValues.put(columns[i], vaule[i]);
		}
		synchronized (_sqlDatebse) {
			// insert returns the new row id, or -1 on failure. Row ids start at 1, so > 0 means a
			// row was added. Locking on the field throws NullPointerException before open().
			return _sqlDatebse.insert(table, null, initialValues) > 0;
		}
	}

	/**
	 * execute sql string<br/>
	 * 
	 * @param sql
	 *            String,should be not null
	 */
	public void execSQL(String sql) {
		synchronized (_sqlDatebse) {
			_sqlDatebse.execSQL(sql);
		}
	}

	/**
	 * delete a data<br/>
	 * 
	 * @param table
	 *            String,table name
	 * @param where
	 *            String,should be not null
	 * @return boolean,return true if delete operate success
	 */
	public boolean delete(String table, String where) {
		// Returns false when no row matched. where is used as given, with no bound arguments, and
		// null deletes every row.
		return _sqlDatebse.delete(table, where, null) > 0;
	}

	/**
	 * query data by id<br/>
	 * 
	 * @param table
	 *            String,table name
	 * @param id
	 *            int,data id
	 * @return Cursor
	 * @throws SQLException
	 */
	public Cursor query(String table, int id) throws SQLException {
		// Builds a where such as "_id=5". The caller must close the returned cursor.
		return _sqlDatebse.query(true, table, null, KEY_ID + "=" + id, null, null, null, null, null);
	}

	/**
	 * query data with a raw sql string<br/>
	 * 
	 * @param sql
	 *            String,the sql to run
	 * @param columns
	 *            String[],the selection arguments
	 * @return Cursor
	 */
	public Cursor querys(String sql, String[] columns) {
		// columns are bound in order to the ? placeholders in sql.
		return _sqlDatebse.rawQuery(sql, columns);
	}

	/**
	 * query data by some condition<br/>
	 * 
	 * @param table
	 *            String,table name
	 * @return Cursor
	 */
	public Cursor querys(String table, String columns, String limits) {
		// With columns "orderTime" the order is "orderTime desc". With "a,b" it is "a,b desc", so
		// only b is descending. limits is a clause such as "10", or null for no limit.
		String orderBy = columns + " desc";
		return _sqlDatebse.query(table, null, null, null, null, null, orderBy, limits);
	}

	/**
	 * query data by some condition<br/>
	 * 
	 * @param table
	 *            String,table name
	 * @return Cursor
	 */
	public Cursor querys(String table, String where, String columns, String limits) {
		// Same ordering as above, applied to rows matching where. A null where matches all rows.
		String orderBy = columns + " desc";
		return _sqlDatebse.query(table, null, where, null, null, null, orderBy, limits);
	}
	
	/**
	 * query data by some condition<br/>
	 * 
	 * @param table
	 *            String,table name
	 * @return Cursor
	 */
	public Cursor querys2(String table, String where) {
		// Selecting all columns includes the unique _id, so distinct removes no rows.
		return _sqlDatebse.query(true, table, null, where, null, null, null, null, null);
	}

	/**
	 * update data<br/>
	 * 
	 * @param table
	 *            String,table name
	 * @param column
	 *            String,the updated column
	 * @param where
	 *            String,should be not null
	 * @param value
	 *            String,the updated value
	 * @return boolean,return true if update operate success
	 */
	public boolean update(String table, String column, String value, String where) {
		ContentValues args = new ContentValues();
		args.put(column, value);
		// Returns false when no row matched. A null where updates every row.
		return _sqlDatebse.update(table, args, where, null) > 0;
	}

	/**
	 * update data<br/>
	 * 
	 * @param table
	 *            String,table name
	 * @param column
	 *            String[],the updated columns
	 * @param where
	 *            String,should be not null
	 * @param value
	 *            String[],the updated values
	 * @return boolean,return true if update operate success
	 */
	public boolean update(String table, String[] column, String[] value, String where) {
		// value must hold at least as many entries as column.
		ContentValues args = new ContentValues();
		for (int i = 0; i < column.length; i++) {
			args.put(column[i], value[i]);
		}
		return _sqlDatebse.update(table, args, where, null) > 0;
	}

	/**
	 * a help class extends from SQLiteOpenHelper<br/>
	 * 
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			// Raising DATABASE_VERSION is what makes onUpgrade run on an existing database file.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * create all table
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			LogUtil.log(CLASSNAME + "---onCreate()");
			// Runs only when the database file does not yet exist. Plain create table fails if the
			// table already exists, so these statements must run against a database without these
			// tables.
			List<String> tables = TableFactory.getTableCreateSql();
			for (int i = 0; i < tables.size(); i++) {
				LogUtil.log(CLASSNAME + "---onCreate() create table sql:" + tables.get(i));
				db.execSQL(tables.get(i));// create table
			}
		}

		/**
		 * drop and recreate
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Runs only when DATABASE_VERSION exceeds the version stored in the file.
			List<String> names = new ArrayList<String>();
			Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite\\_%' ESCAPE '\\' AND name <> 'android_metadata'", null);
			try {
				while (c.moveToNext()) {
					names.add(c.getString(0));
				}
			} finally {
				c.close();
			}
			for (int i = 0; i < names.size(); i++) {
				db.execSQL("DROP TABLE IF EXISTS \"" + names.get(i).replace("\"", "\"\"") + "\"");// drop table
			}
			onCreate(db);// recreate table
		}
	}
}
