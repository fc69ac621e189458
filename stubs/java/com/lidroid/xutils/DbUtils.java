// Stand-in written for this project, replacing the xUtils library (not the library's own code).
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A small object store on SQLite. Each entity class has a table named from the class, with a
 * column per non-static, non-transient field of a simple type (int, long, boolean, float, double,
 * String and the boxes). An int field named "id" is the auto-increment key, set on save. Tables
 * are made on first use.
 */
public class DbUtils {

	private static final String DEFAULT_NAME = "xutils.db";
	private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();
	private static final Map<Class<?>, Map<String, Field>> COLUMNS = new HashMap<Class<?>, Map<String, Field>>();

	private final Context appContext;
	private final SQLiteOpenHelper helper;

	private DbUtils(Context appContext, String name) {
		this.appContext = appContext;
		// The version is fixed at 1 and the upgrade callback is empty, unlike xUtils, which takes
		// a database version and an upgrade listener from its configuration.
		this.helper = new SQLiteOpenHelper(appContext, name, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public static DbUtils create(Context context) {
		return create(context, DEFAULT_NAME);
	}

	public static synchronized DbUtils create(Context context, String dbName) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		DbUtils db = INSTANCES.get(dbName);
		if (db == null || db.appContext != app) {
			db = new DbUtils(app, dbName);
			INSTANCES.put(dbName, db);
		}
		return db;
	}

	public synchronized boolean tableIsExist(Class<?> entityType) throws DbException {
		Cursor c = null;
		try {
			c = db().rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
					new String[] { tableName(entityType) });
			return c.moveToFirst() && c.getInt(0) > 0;
		} catch (RuntimeException e) {
			throw new DbException("cannot look up table of " + entityType.getName(), e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	public synchronized void createTableIfNotExist(Class<?> entityType) throws DbException {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
		sql.append(quote(tableName(entityType))).append(" (");
		boolean first = true;
		for (Map.Entry<String, Field> e : columns(entityType).entrySet()) {
			if (!first) {
				sql.append(", ");
			}
			first = false;
			sql.append(quote(e.getKey())).append(' ');
			if (isId(e.getValue())) {
				sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
			} else {
				sql.append(sqlType(e.getValue().getType()));
			}
		}
		sql.append(')');
		if (first) {
			throw new DbException("no columns in " + entityType.getName());
		}
		exec(sql.toString(), entityType);
	}

	public synchronized void dropTable(Class<?> entityType) throws DbException {
		exec("DROP TABLE IF EXISTS " + quote(tableName(entityType)), entityType);
	}

	public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
		return query(entityType, "", new ArrayList<String>());
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> List<T> findAll(Selector selector) throws DbException {
		List<String> args = new ArrayList<String>();
		String tail = selector.toSqlTail(args);
		return query((Class<T>) selector.getEntityType(), tail, args);
	}

	public synchronized <T> T findFirst(Class<T> entityType) throws DbException {
		List<T> list = query(entityType, " LIMIT 1", new ArrayList<String>());
		return list.isEmpty() ? null : list.get(0);
	}

	/** Updates the row with the entity's id if there is one, else inserts it and sets the id. */
	public synchronized void saveOrUpdate(Object entity) throws DbException {
		Class<?> type = entity.getClass();
		createTableIfNotExist(type);
		String table = quote(tableName(type));
		Field idField = null;
		List<String> names = new ArrayList<String>();
		List<Object> values = new ArrayList<Object>();
		SQLiteStatement st = null;
		try {
			for (Map.Entry<String, Field> e : columns(type).entrySet()) {
				if (isId(e.getValue())) {
					idField = e.getValue();
				} else {
					names.add(quote(e.getKey()));
					values.add(e.getValue().get(entity));
				}
			}
			SQLiteDatabase db = db();
			int id = idField == null ? 0 : idField.getInt(entity);
			if (id > 0) {
				if (!names.isEmpty()) {
					st = db.compileStatement("UPDATE " + table + " SET " + join(names, " = ?, ") + " = ? WHERE `id` = ?");
					bind(st, values);
					st.bindLong(values.size() + 1, id);
					int n = st.executeUpdateDelete();
					st.close();
					st = null;
					if (n > 0) {
						return;
					}
				}
				names.add(quote("id"));
				values.add(id);
			}
			String sql = names.isEmpty() ? "INSERT INTO " + table + " DEFAULT VALUES"
					: "INSERT INTO " + table + " (" + join(names, ", ") + ") VALUES ("
							+ join(Collections.nCopies(names.size(), "?"), ", ") + ")";
			st = db.compileStatement(sql);
			bind(st, values);
			long rowId = st.executeInsert();
			if (rowId < 0) {
				throw new DbException("cannot save " + type.getName());
			}
			if (idField != null) {
				idField.setInt(entity, (int) rowId);
			}
		} catch (IllegalAccessException e) {
			throw new DbException("cannot read " + type.getName(), e);
		} catch (RuntimeException e) {
			throw new DbException("cannot save " + type.getName(), e);
		} finally {
			if (st != null) {
				st.close();
			}
		}
	}

	private <T> List<T> query(Class<T> entityType, String tail, List<String> args) throws DbException {
		createTableIfNotExist(entityType);
		Map<String, Field> cols = columns(entityType);
		List<T> result = new ArrayList<T>();
		Cursor c = null;
		try {
			Constructor<T> ctor = entityType.getDeclaredConstructor();
			ctor.setAccessible(true);
			c = db().rawQuery("SELECT * FROM " + quote(tableName(entityType)) + tail, args.toArray(new String[0]));
			while (c.moveToNext()) {
				T item = ctor.newInstance();
				for (int i = 0; i < c.getColumnCount(); i++) {
					Field f = cols.get(c.getColumnName(i));
					if (f != null) {
						read(c, i, f, item);
					}
				}
				result.add(item);
			}
			return result;
		} catch (NoSuchMethodException e) {
			throw new DbException(entityType.getName() + " has no no-arg constructor", e);
		} catch (ReflectiveOperationException e) {
			throw new DbException("cannot make " + entityType.getName(), e);
		} catch (RuntimeException e) {
			throw new DbException("cannot read table of " + entityType.getName(), e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	private SQLiteDatabase db() throws DbException {
		try {
			return helper.getWritableDatabase();
		} catch (RuntimeException e) {
			throw new DbException("cannot open database", e);
		}
	}

	private void exec(String sql, Class<?> entityType) throws DbException {
		SQLiteDatabase db = db();
		try {
			db.execSQL(sql);
		} catch (RuntimeException e) {
			throw new DbException("cannot change table of " + entityType.getName(), e);
		}
	}

	private static String tableName(Class<?> entityType) {
		return entityType.getName().replace('.', '_').replace('$', '_');
	}

	private static String quote(String name) {
		return "`" + name + "`";
	}

	private static boolean isId(Field f) {
		return "id".equals(f.getName()) && f.getType() == int.class;
	}

	/** Column fields of the class and its superclasses, by name; a subclass field wins. */
	private static synchronized Map<String, Field> columns(Class<?> type) {
		Map<String, Field> cols = COLUMNS.get(type);
		if (cols == null) {
			cols = new LinkedHashMap<String, Field>();
			for (Class<?> k = type; k != null && k != Object.class; k = k.getSuperclass()) {
				for (Field f : k.getDeclaredFields()) {
					int mod = f.getModifiers();
					if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
							|| sqlType(f.getType()) == null || cols.containsKey(f.getName())) {
						continue;
					}
					f.setAccessible(true);
					cols.put(f.getName(), f);
				}
			}
			COLUMNS.put(type, cols);
		}
		return cols;
	}

	/**
	 * Fields of any other type, such as Date or byte[], get no column and are never stored, unlike
	 * xUtils, which stores them through its column converters.
	 */
	private static String sqlType(Class<?> t) {
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class
				|| t == boolean.class || t == Boolean.class) {
			return "INTEGER";
		}
		if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
			return "REAL";
		}
		if (t == String.class) {
			return "TEXT";
		}
		return null;
	}

	private static void bind(SQLiteStatement st, List<Object> values) {
		for (int i = 0; i < values.size(); i++) {
			Object v = values.get(i);
			if (v == null) {
				st.bindNull(i + 1);
			} else if (v instanceof Boolean) {
				st.bindLong(i + 1, ((Boolean) v) ? 1 : 0);
			} else if (v instanceof Float || v instanceof Double) {
				st.bindDouble(i + 1, ((Number) v).doubleValue());
			} else if (v instanceof Number) {
				st.bindLong(i + 1, ((Number) v).longValue());
			} else {
				st.bindString(i + 1, v.toString());
			}
		}
	}

	private static String join(List<String> parts, String sep) {
		StringBuilder sb = new StringBuilder();
		for (String p : parts) {
			if (sb.length() > 0) {
				sb.append(sep);
			}
			sb.append(p);
		}
		return sb.toString();
	}

	private static void read(Cursor c, int i, Field f, Object item) throws IllegalAccessException {
		Class<?> t = f.getType();
		if (c.isNull(i)) {
			if (!t.isPrimitive()) {
				f.set(item, null);
			}
		} else if (t == int.class || t == Integer.class) {
			f.set(item, c.getInt(i));
		} else if (t == long.class || t == Long.class) {
			f.set(item, c.getLong(i));
		} else if (t == boolean.class || t == Boolean.class) {
			f.set(item, c.getInt(i) != 0);
		} else if (t == float.class || t == Float.class) {
			f.set(item, c.getFloat(i));
		} else if (t == double.class || t == Double.class) {
			f.set(item, c.getDouble(i));
		} else {
			f.set(item, c.getString(i));
		}
	}
}
