/*
 * Maps ItemObject values to rows of the MediaObject table and back through Room. The constructor
 * builds an insertion adapter, an update adapter and one shared statement on a single
 * RoomDatabase. The write methods pass objects to these inside a transaction. Each read method
 * binds its arguments by position to a new RoomSQLiteQuery, walks the cursor and rebuilds every
 * ItemObject column by column. The type column is stored as text through the two MediaType
 * converters at the end of the class, and created is stored as a number through the shared
 * DateConverter, so the write and read paths must stay in step.
 */
package app.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.DateConverter;
import app.db.entity.ItemObject;
import app.db.entity.MediaType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static b.a.b.a.b_2.J;
import static b.a.b.a.b_2.t0;

/**
 * Data access for the MediaObject table. Every write runs between beginTransaction() and
 * endTransaction(), and every read closes its cursor and calls h() on its statement in finally.
 */
public final class MediaObjectDaoImpl implements ItemDao {
    /**
     * The constructor stores this instance, and every adapter and statement below is created
     * against it, so they all work on the same database object.
     */
    public final RoomDatabase __db;

    /**
     * Builds the INSERT used by insert(); its bind() fills the seven placeholders from one
     * ItemObject.
     */
    public final EntityInsertionAdapter<ItemObject> __insertionAdapterOfItemObject;

    /**
     * One converter serves both write adapters and every read, turning created into the stored
     * number on write and back into a Date on read.
     */
    public final DateConverter __dateConverter = new DateConverter();

    /**
     * Builds the UPDATE used by update(); its bind() fills eight placeholders, one more than the
     * insert, for the WHERE key.
     */
    public final EntityDeletionOrUpdateAdapter<ItemObject> __updateAdapterOfItemObject;

    /**
     * Reused statement for markDeleted(); its single argument is bound again on each call, between
     * acquire() and release().
     */
    public final SharedSQLiteStatement __preparedStmtOfMarkDeleted;

    public MediaObjectDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfItemObject = new EntityInsertionAdapter<ItemObject>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes an id of 0 as NULL rather than 0, so an object whose id is
                // still 0 does not put that value into the row. OR ABORT makes a constraint
                // conflict fail this statement with an exception instead of replacing the existing
                // row.
                return "INSERT OR ABORT INTO `MediaObject` (`id`,`path`,`copyPath`,`platform`,`type`,`deleted`,`created`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ItemObject value) {
                // Positions 1 to 7 must follow the column order in createQuery(). Reordering one
                // side without the other writes values into the wrong columns.
                stmt.bindLong(1, value.id);
                // Nullable text fields are bound as SQL NULL when null, and as text otherwise;
                // path, copyPath and platform all follow this pattern.
                if (value.path == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.path);
                }
                if (value.copyPath == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.copyPath);
                }
                if (value.platform == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.platform);
                }
                final String _tmp;
                // The enum is stored by its name, so MediaType.VIDEO becomes "VIDEO"; a null type
                // gives null and is bound as NULL at position 5.
                _tmp = __MediaType_enumToString(value.type);
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }
                final int _tmp_1;
                // The flag is stored as a number, 1 for true and 0 for false. On read any non-zero
                // value becomes true again.
                _tmp_1 = value.deleted ? 1 : 0;
                stmt.bindLong(6, _tmp_1);
                final Long _tmp_2;
                // When the converter gives null for created, position 7 gets NULL instead of a
                // number.
                _tmp_2 = __dateConverter.toTimestamp(value.created);
                if (_tmp_2 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp_2);
                }
            }
        };
        new AtomicBoolean(false);
        this.__updateAdapterOfItemObject = new EntityDeletionOrUpdateAdapter<ItemObject>(__db) {
            @Override
            public String createQuery() {
                // The id appears twice. Position 1 sets it and position 8 selects the row, and
                // both come from the same value, so this statement never changes a row's key. An
                // object whose id matches no row changes nothing.
                return "UPDATE OR ABORT `MediaObject` SET `id` = ?,`path` = ?,`copyPath` = ?,`platform` = ?,`type` = ?,`deleted` = ?,`created` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ItemObject value) {
                stmt.bindLong(1, value.id);
                if (value.path == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.path);
                }
                if (value.copyPath == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.copyPath);
                }
                if (value.platform == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.platform);
                }
                final String _tmp;
                _tmp = __MediaType_enumToString(value.type);
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }
                final int _tmp_1;
                _tmp_1 = value.deleted ? 1 : 0;
                stmt.bindLong(6, _tmp_1);
                final Long _tmp_2;
                _tmp_2 = __dateConverter.toTimestamp(value.created);
                if (_tmp_2 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp_2);
                }
                // Binds the WHERE id; it must be the same value as position 1, or the update would
                // move the row to a different key.
                stmt.bindLong(8, value.id);
            }
        };
        new AtomicBoolean(false);
        this.__preparedStmtOfMarkDeleted = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // This is a soft delete: matching rows stay in the table and only their deleted
                // flag becomes 1. SQLite matches table names regardless of case, so MEDIAOBJECT
                // names the MediaObject table. Every row with this path is flagged, whatever its
                // platform.
                final String _query = "UPDATE MEDIAOBJECT SET deleted = 1 WHERE path = (?)";
                return _query;
            }
        };
    }

    /**
     * When OR ABORT hits a conflict, insert() throws before setTransactionSuccessful(), so
     * endTransaction() rolls the row back.
     */
    @Override
    public void insert(final ItemObject obj) {
        __db.b();
        __db.beginTransaction();
        try {
            // setTransactionSuccessful() is reached only when the insert did not throw.
            // endTransaction() runs either way.
            __insertionAdapterOfItemObject.insert(obj);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates by id. An object whose id matches no row leaves the table unchanged and raises no
     * error.
     */
    @Override
    public void update(final ItemObject obj) {
        __db.b();
        __db.beginTransaction();
        try {
            // setTransactionSuccessful() is reached only when the update did not throw.
            // endTransaction() runs either way.
            __updateAdapterOfItemObject.handle(obj);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Flags the rows with the given path as deleted instead of removing them.
    @Override
    public void markDeleted(final String path) {
        __db.b();
        // The path is bound before beginTransaction(). The statement goes back through release()
        // only after endTransaction(), even when the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeleted.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, path);
        __db.beginTransaction();
        try {
            // The affected-row count returned here is not passed on, so the method ends the same
            // way whether zero or many rows matched.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfMarkDeleted.release(_stmt);
        }
    }

    @Override
    public List<ItemObject> getOlderThan(final String platform, final long created, final int limit) {
        // Pages backwards in time. It returns only rows of this platform whose deleted flag is 1
        // and whose created is strictly below the bound, newest first, up to limit rows. Example:
        // with rows at 100, 200 and 300, a bound of 300 and a limit of 2 give 200 then 100, and
        // passing 100 as the next bound goes on from there. SQLite treats a negative LIMIT as no
        // cap.
        final String _sql = "SELECT * FROM MediaObject Where created < (?) and platform=(?) AND deleted = 1 Order By created DESC LIMIT (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, created);
        _argIndex = 2;
        // A null platform is bound as NULL, and platform = NULL is never true in SQL, so the query
        // then returns an empty list rather than the rows whose platform is null.
        if (platform == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, platform);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, limit);
        __db.b();
        final Cursor _cursor = t0(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = J(_cursor, "id");
            final int _cursorIndexOfPath = J(_cursor, "path");
            final int _cursorIndexOfCopyPath = J(_cursor, "copyPath");
            final int _cursorIndexOfPlatform = J(_cursor, "platform");
            final int _cursorIndexOfType = J(_cursor, "type");
            final int _cursorIndexOfDeleted = J(_cursor, "deleted");
            final int _cursorIndexOfCreated = J(_cursor, "created");
            // getCount() only sizes the list in advance; the rows are still read one at a time
            // through moveToNext().
            final List<ItemObject> _result = new ArrayList<ItemObject>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ItemObject _item;
                _item = new ItemObject();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.id = _tmpId;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _item.path = null;
                } else {
                    _item.path = _cursor.getString(_cursorIndexOfPath);
                }
                if (_cursor.isNull(_cursorIndexOfCopyPath)) {
                    _item.copyPath = null;
                } else {
                    _item.copyPath = _cursor.getString(_cursorIndexOfCopyPath);
                }
                if (_cursor.isNull(_cursorIndexOfPlatform)) {
                    _item.platform = null;
                } else {
                    _item.platform = _cursor.getString(_cursorIndexOfPlatform);
                }
                final MediaType _tmpType;
                final String _tmp;
                // type is read as text and mapped back by name. A stored value outside the four
                // known names makes __MediaType_stringToEnum throw, and the exception leaves this
                // method after the finally block has run.
                _tmp = _cursor.getString(_cursorIndexOfType);
                _tmpType = __MediaType_stringToEnum(_tmp);
                _item.type = _tmpType;
                final boolean _tmpDeleted;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
                // Any non-zero stored value reads as true, not only 1.
                _tmpDeleted = _tmp_1 != 0;
                _item.deleted = _tmpDeleted;
                final Date _tmpCreated;
                final Long _tmp_2;
                // NULL is checked before getLong, so a NULL column reaches the converter as null
                // rather than as a number.
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfCreated);
                }
                _tmpCreated = __dateConverter.toDate(_tmp_2);
                _item.created = _tmpCreated;
                _result.add(_item);
            }
            // A cursor with no rows gives an empty list, never null.
            return _result;
        } finally {
            _cursor.close();
            _statement.h();
        }
    }

    @Override
    public List<ItemObject> getNewerThan(final String platform, final long created, final int limit) {
        // Mirror of getOlderThan with the same platform and deleted = 1 filters. It returns rows
        // strictly later than the bound, oldest first. Example: with rows at 100, 200 and 300, a
        // bound of 100 and a limit of 1 give 200, and the next call passes 200.
        final String _sql = "SELECT * FROM MediaObject Where created > (?) and platform=(?) AND deleted = 1 Order By created ASC LIMIT (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, created);
        _argIndex = 2;
        if (platform == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, platform);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, limit);
        __db.b();
        final Cursor _cursor = t0(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = J(_cursor, "id");
            final int _cursorIndexOfPath = J(_cursor, "path");
            final int _cursorIndexOfCopyPath = J(_cursor, "copyPath");
            final int _cursorIndexOfPlatform = J(_cursor, "platform");
            final int _cursorIndexOfType = J(_cursor, "type");
            final int _cursorIndexOfDeleted = J(_cursor, "deleted");
            final int _cursorIndexOfCreated = J(_cursor, "created");
            final List<ItemObject> _result = new ArrayList<ItemObject>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ItemObject _item;
                _item = new ItemObject();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.id = _tmpId;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _item.path = null;
                } else {
                    _item.path = _cursor.getString(_cursorIndexOfPath);
                }
                if (_cursor.isNull(_cursorIndexOfCopyPath)) {
                    _item.copyPath = null;
                } else {
                    _item.copyPath = _cursor.getString(_cursorIndexOfCopyPath);
                }
                if (_cursor.isNull(_cursorIndexOfPlatform)) {
                    _item.platform = null;
                } else {
                    _item.platform = _cursor.getString(_cursorIndexOfPlatform);
                }
                final MediaType _tmpType;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfType);
                _tmpType = __MediaType_stringToEnum(_tmp);
                _item.type = _tmpType;
                final boolean _tmpDeleted;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = _tmp_1 != 0;
                _item.deleted = _tmpDeleted;
                final Date _tmpCreated;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfCreated);
                }
                _tmpCreated = __dateConverter.toDate(_tmp_2);
                _item.created = _tmpCreated;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.h();
        }
    }

    @Override
    public List<ItemObject> getLatest(final String platform, final int limit) {
        // First page with no time bound: up to limit rows of the platform with deleted = 1, newest
        // first. getOlderThan can continue from the created value of the last row.
        final String _sql = "SELECT * FROM MediaObject Where platform=(?) AND deleted = 1 Order By created DESC LIMIT (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (platform == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, platform);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        __db.b();
        final Cursor _cursor = t0(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = J(_cursor, "id");
            final int _cursorIndexOfPath = J(_cursor, "path");
            final int _cursorIndexOfCopyPath = J(_cursor, "copyPath");
            final int _cursorIndexOfPlatform = J(_cursor, "platform");
            final int _cursorIndexOfType = J(_cursor, "type");
            final int _cursorIndexOfDeleted = J(_cursor, "deleted");
            final int _cursorIndexOfCreated = J(_cursor, "created");
            final List<ItemObject> _result = new ArrayList<ItemObject>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ItemObject _item;
                _item = new ItemObject();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.id = _tmpId;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _item.path = null;
                } else {
                    _item.path = _cursor.getString(_cursorIndexOfPath);
                }
                if (_cursor.isNull(_cursorIndexOfCopyPath)) {
                    _item.copyPath = null;
                } else {
                    _item.copyPath = _cursor.getString(_cursorIndexOfCopyPath);
                }
                if (_cursor.isNull(_cursorIndexOfPlatform)) {
                    _item.platform = null;
                } else {
                    _item.platform = _cursor.getString(_cursorIndexOfPlatform);
                }
                final MediaType _tmpType;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfType);
                _tmpType = __MediaType_stringToEnum(_tmp);
                _item.type = _tmpType;
                final boolean _tmpDeleted;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = _tmp_1 != 0;
                _item.deleted = _tmpDeleted;
                final Date _tmpCreated;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfCreated);
                }
                _tmpCreated = __dateConverter.toDate(_tmp_2);
                _item.created = _tmpCreated;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.h();
        }
    }

    @Override
    public ItemObject findByPlatformAndPath(final String platform, final String path) {
        // Limit 1 keeps a single row when several rows share the platform and path. With no ORDER
        // BY, SQLite decides which one comes back. This lookup does not filter on deleted, so it
        // finds flagged rows too.
        final String _sql = "SELECT * FROM MediaObject Where platform=(?) and path=(?) Limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (platform == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, platform);
        }
        _argIndex = 2;
        _statement.bindString(_argIndex, path);
        __db.b();
        final Cursor _cursor = t0(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = J(_cursor, "id");
            final int _cursorIndexOfPath = J(_cursor, "path");
            final int _cursorIndexOfCopyPath = J(_cursor, "copyPath");
            final int _cursorIndexOfPlatform = J(_cursor, "platform");
            final int _cursorIndexOfType = J(_cursor, "type");
            final int _cursorIndexOfDeleted = J(_cursor, "deleted");
            final int _cursorIndexOfCreated = J(_cursor, "created");
            final ItemObject _result;
            // moveToFirst() is false on an empty cursor, so when nothing matches the method
            // returns null rather than an object.
            if (_cursor.moveToFirst()) {
                _result = new ItemObject();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.id = _tmpId;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _result.path = null;
                } else {
                    _result.path = _cursor.getString(_cursorIndexOfPath);
                }
                if (_cursor.isNull(_cursorIndexOfCopyPath)) {
                    _result.copyPath = null;
                } else {
                    _result.copyPath = _cursor.getString(_cursorIndexOfCopyPath);
                }
                if (_cursor.isNull(_cursorIndexOfPlatform)) {
                    _result.platform = null;
                } else {
                    _result.platform = _cursor.getString(_cursorIndexOfPlatform);
                }
                final MediaType _tmpType;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfType);
                _tmpType = __MediaType_stringToEnum(_tmp);
                _result.type = _tmpType;
                final boolean _tmpDeleted;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = _tmp_1 != 0;
                _result.deleted = _tmpDeleted;
                final Date _tmpCreated;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfCreated);
                }
                _tmpCreated = __dateConverter.toDate(_tmp_2);
                _result.created = _tmpCreated;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.h();
        }
    }

    /**
     * Stores each constant under its own name. The default branch is reached only by a MediaType
     * constant not listed here, so adding a constant without a case here makes any insert or
     * update that carries it throw IllegalArgumentException.
     */
    public String __MediaType_enumToString(final MediaType _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case IMAGE:
            return "IMAGE";
            case VIDEO:
            return "VIDEO";
            case AUDIO:
            return "AUDIO";
            case UNKNOWN:
            return "UNKNOWN";
            default:
            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Reverses the mapping above. Names must match exactly, including case, so "video" is rejected
     * with IllegalArgumentException. Both switches must list the same names.
     */
    public final MediaType __MediaType_stringToEnum(final String _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case "IMAGE":
            return MediaType.IMAGE;
            case "VIDEO":
            return MediaType.VIDEO;
            case "AUDIO":
            return MediaType.AUDIO;
            case "UNKNOWN":
            return MediaType.UNKNOWN;
            default:
            throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }
}
