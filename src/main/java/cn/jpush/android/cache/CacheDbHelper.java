/*
 * Keeps message records in a local SQLite database and hands each one back once. Table names, SQL
 * statements and column names all come from string tables built by the static initializer; the
 * open helper is a lazily created singleton shared by both public methods. save() inserts a record
 * under a key or overwrites the one already stored under it. consume() finds the first stored
 * record whose key ends the given target, deletes the rows under that key and returns the record's
 * uuid, value and extras joined in that order. Schema version 3 is passed to the helper, and any
 * version change, up or down, runs the same rebuild path.
 */
package cn.jpush.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.jpush.android.util.Logger;

public final class CacheDbHelper extends SQLiteOpenHelper {

    /**
     * Created on first use by getInstance and reused by every later save and consume call, so all
     * of them share one helper.
     */
    private static CacheDbHelper instance;
    /**
     * Thirteen entries, as used below: 12 is the database name, 10 and 11 the creation statements,
     * 9 and 7 the statements run before a rebuild, 3 the table, 2 a selection with one argument,
     * 0, 1, 4 and 5 the key, uuid, value and extras columns, and 6 and 8 pieces of the version
     * message.
     */
    private static final String[] strings;
    /**
     * Six entries, filled by steps 12 to 16 of the initializer; entry 1 is copied from strings[1].
     */
    public static final String[] l1Columns;
    /**
     * Four entries: one decoded value followed by strings[1], strings[0] and strings[4], in that
     * order; save and consume use it as the query projection.
     */
    public static final String[] l2Columns;

    static {
        // The loop decodes one entry per pass, and step picks the slot for the next one. With step
        // -1 the first pass lands in slot 0; steps 0 to 11 then fill slots 1 to 12, so the 13-slot
        // table ends up as strings.
        String[] table = new String[13];
        String[] stringTable = null;
        String[] columnTable = null;
        int slot = 0;
        String encoded = "";
        int step = -1;
        decode:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int index = 0;
            // Each character is XOR-ed with a key that repeats every five positions
            do {
                char c = chars[index];
                char key;
                switch (index % 5) {
                    case 0:
                        key = 'e';
                        break;
                    case 1:
                        key = '\r';
                        break;
                    case 2:
                        key = '\f';
                        break;
                    case 3:
                        key = 'Y';
                        break;
                    default:
                        key = 'Y';
                        break;
                }
                chars[index] = (char) (c ^ key);
                index++;
            } while (index < length);
            // Interned so equal decoded strings share one instance.
            String decoded = new String(chars).intern();
            switch (step) {
                case 0:
                    table[slot] = decoded;
                    slot = 2;
                    encoded = "";
                    step = 1;
                    break;
                case 1:
                    table[slot] = decoded;
                    slot = 3;
                    encoded = "";
                    step = 2;
                    break;
                case 2:
                    table[slot] = decoded;
                    slot = 4;
                    encoded = "";
                    step = 3;
                    break;
                case 3:
                    table[slot] = decoded;
                    slot = 5;
                    encoded = "";
                    step = 4;
                    break;
                case 4:
                    table[slot] = decoded;
                    slot = 6;
                    encoded = "";
                    step = 5;
                    break;
                case 5:
                    table[slot] = decoded;
                    slot = 7;
                    encoded = "";
                    step = 6;
                    break;
                case 6:
                    table[slot] = decoded;
                    slot = 8;
                    encoded = "";
                    step = 7;
                    break;
                case 7:
                    table[slot] = decoded;
                    slot = 9;
                    encoded = "";
                    step = 8;
                    break;
                case 8:
                    table[slot] = decoded;
                    slot = 10;
                    encoded = "";
                    step = 9;
                    break;
                case 9:
                    table[slot] = decoded;
                    slot = 11;
                    encoded = "";
                    step = 10;
                    break;
                case 10:
                    table[slot] = decoded;
                    slot = 12;
                    encoded = "";
                    step = 11;
                    break;
                case 11:
                    table[slot] = decoded;
                    // The 13-entry table is complete; the next passes fill a fresh 6-entry table
                    // that becomes l1Columns.
                    stringTable = table;
                    table = new String[6];
                    slot = 0;
                    encoded = "";
                    step = 12;
                    break;
                case 12:
                    table[slot] = decoded;
                    // Slot 1 is copied rather than decoded, so this table's second entry equals
                    // strings[1].
                    table[1] = stringTable[1];
                    slot = 2;
                    encoded = "";
                    step = 13;
                    break;
                case 13:
                    table[slot] = decoded;
                    slot = 3;
                    encoded = "";
                    step = 14;
                    break;
                case 14:
                    table[slot] = decoded;
                    slot = 4;
                    encoded = "";
                    step = 15;
                    break;
                case 15:
                    table[slot] = decoded;
                    slot = 5;
                    encoded = "";
                    step = 16;
                    break;
                case 16:
                    table[slot] = decoded;
                    // The 6-entry table is complete; the last pass fills a 4-entry table.
                    columnTable = table;
                    table = new String[4];
                    slot = 0;
                    encoded = "";
                    step = 17;
                    break;
                case 17:
                    table[slot] = decoded;
                    table[1] = stringTable[1];
                    table[2] = stringTable[0];
                    table[3] = stringTable[4];
                    // Only the last pass copies three shared entries and leaves the loop, so the
                    // 4-entry table stays in table and becomes l2Columns.
                    break decode;
                default:
                    table[slot] = decoded;
                    slot = 1;
                    encoded = "";
                    step = 0;
                    break;
            }
        }
        strings = stringTable;
        l1Columns = columnTable;
        l2Columns = table;
    }

    private CacheDbHelper(Context context) {
        super(context, strings[12], null, 3);
    }

    /**
     * The null check and the assignment are not synchronized.
     */
    private static CacheDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CacheDbHelper(context);
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        Logger.debug();
        database.execSQL(strings[10]);
        database.execSQL(strings[11]);
    }

    @Override
    public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        new StringBuilder(strings[6]).append(oldVersion).append(strings[8]).append(newVersion).toString();
        Logger.debug();
        database.execSQL(strings[9]);
        database.execSQL(strings[7]);
        onCreate(database);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        new StringBuilder(strings[6]).append(oldVersion).append(strings[8]).append(newVersion).toString();
        Logger.debug();
        database.execSQL(strings[9]);
        database.execSQL(strings[7]);
        onCreate(database);
    }

    /**
     * The database is opened before the try, so a failure there reaches the caller, while query,
     * update and insert errors are dropped. A null task fails on its first line.
     */
    public static void save(Context context, MessageTask task, String key, String value) {
        String uuid = task.uuid;
        String extras = task.extras;
        SQLiteDatabase writableDatabase = getInstance(context).getWritableDatabase();
        Cursor query = null;
        try {
            // The lookup uses the same selection and key that the update below uses.
            query = writableDatabase.query(strings[3], l2Columns, strings[2], new String[]{key}, null, null, null);
            if (query != null && query.getCount() > 0) {
                query.moveToFirst();
                ContentValues contentValues = new ContentValues();
                // The update leaves the key column as it is, since the key already matches, and
                // overwrites uuid, value and extras on every row the selection matches.
                contentValues.put(strings[1], uuid);
                contentValues.put(strings[4], value);
                contentValues.put(strings[5], extras);
                writableDatabase.update(strings[3], contentValues, strings[2], new String[]{key});
            } else {
                ContentValues contentValues2 = new ContentValues();
                contentValues2.put(strings[1], uuid);
                // Only a new row needs the key column written.
                contentValues2.put(strings[0], key);
                contentValues2.put(strings[4], value);
                contentValues2.put(strings[5], extras);
                writableDatabase.insert(strings[3], null, contentValues2);
            }
        } catch (Exception e) {
            // Storage failures are ignored
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    /**
     * Reads every row, because matching is by suffix and the selection cannot express it. An error
     * while scanning returns an empty string at once, while a later error returns whatever result
     * holds by then.
     */
    public static String consume(Context context, String target) {
        SQLiteDatabase writableDatabase = getInstance(context).getWritableDatabase();
        Cursor query = null;
        String result = "";
        try {
            query = writableDatabase.query(strings[3], l2Columns, null, null, null, null, null);
            String key = "";
            String uuid = "";
            String value = "";
            String extras = "";
            try {
                // A non-null cursor always has a count of zero or more, so this guards only
                // against null; moveToNext starts before the first row.
                if (query != null && query.getCount() >= 0) {
                    // Take the first row whose key is a suffix of the target
                    while (query.moveToNext()) {
                        String rowKey = query.getString(query.getColumnIndex(strings[0]));
                        String rowUuid = query.getString(query.getColumnIndex(strings[1]));
                        String rowValue = query.getString(query.getColumnIndex(strings[4]));
                        String rowExtras = query.getString(query.getColumnIndex(strings[5]));
                        // Matching is by suffix: for the target "abc123", a row with the key "123"
                        // matches. The scan stops at the first match in cursor order.
                        if (target.endsWith(rowKey)) {
                            key = rowKey;
                            uuid = rowUuid;
                            value = rowValue;
                            extras = rowExtras;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                return "";
            }
            // Set before the delete, so if the delete throws, the caller still gets the uuid
            // alone.
            result = uuid;
            // If no row matched, key keeps its initial value and the delete still runs with it. A
            // match removes every row under that key, so a record is handed out only once.
            writableDatabase.delete(strings[3], strings[2], new String[]{key});
            // Java string concatenation writes a null column as "null": uuid "u1", value null and
            // extras "x" give "u1nullx".
            result = uuid + "" + value + "" + extras;
        } catch (Exception e) {
            // Failures leave the result as it was
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return result;
    }
}
