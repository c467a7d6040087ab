/*
 * Stores and reads Chat rows in the ConversationObject table through a Room database. Each write
 * (insert, update, deleteById) runs in its own transaction and marks it successful only after the
 * statement finishes, so a throw leaves the transaction to roll back. Each read binds its
 * parameters into a query, walks the resulting cursor and builds Chat objects column by column.
 * lastMessageTime crosses the boundary through the shared dateConverter in both directions,
 * toTimestamp on write and toDate on read. Every read closes its cursor in a finally block, so an
 * exception while mapping does not leave it open.
 */
package app.db;

import android.database.Cursor;

import b.a.b.a.b_2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.DateConverter;
import app.db.entity.Chat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ConversationDaoImpl implements ConversationDao {
    /**
     * Turns lastMessageTime into a nullable Long on write and back on read; both adapters and all
     * five reads use this one instance, so the stored form stays consistent.
     */
    public final DateConverter dateConverter = new DateConverter();
    /**
     * Builds and binds the INSERT for insert(); its statement is shared, so insert must unlock it
     * after each use.
     */
    public final EntityInsertionAdapter<Chat> __insertionAdapterOfChat;
    /**
     * Prepared DELETE used by deleteById; like the insertion adapter it holds one shared statement
     * that must be unlocked after every use.
     */
    public final SharedSQLiteStatement __preparedStmtOfDelete;
    public final RoomDatabase __db;
    /**
     * Binds and runs the UPDATE for update(), matching the row by id.
     */
    public final EntityDeletionOrUpdateAdapter<Chat> __updateAdapterOfChat;

    /**
     * Each adapter gets the same database and supplies its SQL through createQuery; values are
     * bound later, once per call.
     */
    public ConversationDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChat = new EntityInsertionAdapter<Chat>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a Chat with the default id lets the
                // database choose the key; any other id is inserted as given, and a clash aborts
                // with an exception under OR ABORT.
                return "INSERT OR ABORT INTO `ConversationObject` (`id`,`title`,`last_message`,`platform`,`last_message_time`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Chat value) {
                // Bind indexes 1 to 5 follow the column list in createQuery; reordering the
                // columns there needs the same change here and in the update adapter.
                stmt.bindLong(1, value.id);
                if (value.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.title);
                }
                if (value.lastMessage == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.lastMessage);
                }
                if (value.platform == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.platform);
                }
                // A null from the converter is stored as SQL NULL; such rows never satisfy the
                // time comparisons in getOlderThan and getNewerThan.
                final Long _tmp = dateConverter.toTimestamp(value.lastMessageTime);
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
            }
        };
        new AtomicBoolean(false);
        this.__updateAdapterOfChat = new EntityDeletionOrUpdateAdapter<Chat>(__db) {
            @Override
            public String createQuery() {
                // SET rewrites every column, id included with its own value, so fields left null
                // on the Chat overwrite stored values with NULL.
                return "UPDATE OR ABORT `ConversationObject` SET `id` = ?,`title` = ?,`last_message` = ?,`platform` = ?,`last_message_time` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Chat value) {
                stmt.bindLong(1, value.id);
                if (value.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.title);
                }
                if (value.lastMessage == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.lastMessage);
                }
                if (value.platform == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.platform);
                }
                final Long _tmp = dateConverter.toTimestamp(value.lastMessageTime);
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
                // Index 6 fills the WHERE clause with the same id as index 1, so the row keeps its
                // key.
                stmt.bindLong(6, value.id);
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM ConversationObject WHERE id=(?)";
                return _query;
            }
        };
    }

    /**
     * Returns the value of executeInsert, the row id of the new row, so a caller that passed id 0
     * learns the key the database chose.
     */
    @Override
    public long insert(final Chat chat) {
        __db.b();
        __db.beginTransaction();
        final long _result;
        try {
            final EntityInsertionAdapter<Chat> _adapter = __insertionAdapterOfChat;
            // Binding below sets all five indexes on every call, so no value from an earlier
            // insert is left on the reused statement.
            final SupportSQLiteStatement _stmt = _adapter.acquire();
            // If binding or execution throws, the statement goes to release and the exception
            // propagates, so setTransactionSuccessful below is skipped.
            try {
                _adapter.bind(_stmt, chat);
                _result = _stmt.executeInsert();
            } catch (Throwable _e) {
                _adapter.release(_stmt);
                throw _e;
            }
            // release the shared statement
            if (_stmt == _adapter.mStmt) {
                // Only the shared instance carries this lock; a statement that is not mStmt has no
                // lock to clear here.
                _adapter.mLock.set(false);
            }
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction runs whether or not setTransactionSuccessful was reached.
            __db.endTransaction();
        }
        return _result;
    }

    /**
     * The row count that handle returns is discarded, so updating an id with no stored row changes
     * nothing and raises no error.
     */
    @Override
    public void update(final Chat item) {
        __db.b();
        __db.beginTransaction();
        try {
            // setTransactionSuccessful is reached only when handle returns without throwing.
            __updateAdapterOfChat.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteById(final long id) {
        __db.b();
        // The statement is fetched and bound before beginTransaction, then released in finally
        // after endTransaction, so it is freed even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        // The single placeholder binds at index 1, because SQLite parameter indexes start at 1.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            // Deleting an id with no row changes nothing and throws nothing; the transaction still
            // commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // release the shared statement
            if (_stmt == __preparedStmtOfDelete.mStmt) {
                __preparedStmtOfDelete.mLock.set(false);
            }
        }
    }

    /**
     * Pages backwards from a time: only rows strictly older than lastMessageTime on that platform,
     * newest first. With stored times 100, 200 and 300, lastMessageTime 300 and limit 2, the
     * result is the rows at 200 then 100. Passing the oldest time of the previous page gives the
     * next page without repeats, but a row sharing that exact time with the last row shown is
     * skipped.
     */
    @Override
    public List<Chat> getOlderThan(String platform, long lastMessageTime, int limit) {
        final String _sql = "SELECT * FROM ConversationObject Where last_message_time < (?) and platform=(?) Order By last_message_time DESC LIMIT (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, lastMessageTime);
        _argIndex = 2;
        // A null platform binds NULL, and platform=NULL is never true in SQL, so the query then
        // returns an empty list rather than rows of every platform.
        if (platform == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, platform);
        }
        _argIndex = 3;
        // LIMIT takes the int as given: 0 returns no rows, and in SQLite a negative value removes
        // the bound.
        _statement.bindLong(_argIndex, limit);
        __db.b();
        final Cursor _cursor = b_2.t0(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = b_2.J(_cursor, "id");
            final int _cursorIndexOfTitle = b_2.J(_cursor, "title");
            final int _cursorIndexOfLastMessage = b_2.J(_cursor, "last_message");
            final int _cursorIndexOfPlatform = b_2.J(_cursor, "platform");
            final int _cursorIndexOfLastMessageTime = b_2.J(_cursor, "last_message_time");
            // getCount sizes the list to the rows returned, so it does not grow during the loop.
            final List<Chat> _result = new ArrayList<Chat>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Chat _item;
                _item = new Chat();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _item.title = null;
                } else {
                    _item.title = _cursor.getString(_cursorIndexOfTitle);
                }
                if (_cursor.isNull(_cursorIndexOfLastMessage)) {
                    _item.lastMessage = null;
                } else {
                    _item.lastMessage = _cursor.getString(_cursorIndexOfLastMessage);
                }
                if (_cursor.isNull(_cursorIndexOfPlatform)) {
                    _item.platform = null;
                } else {
                    _item.platform = _cursor.getString(_cursorIndexOfPlatform);
                }
                // The time is read into a nullable Long so that a NULL column reaches toDate as
                // null instead of whatever getLong gives for NULL.
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfLastMessageTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfLastMessageTime);
                }
                // toDate receives null for a NULL column; what it returns then is decided by
                // DateConverter.
                _item.lastMessageTime = dateConverter.toDate(_tmp);
                _result.add(_item);
            }
            // An empty result gives an empty list, never null.
            return _result;
        } finally {
            _cursor.close();
            _statement.h();
        }
    }

    /**
     * Pages forwards: rows strictly newer than lastMessageTime, oldest first. With stored times
     * 100, 200 and 300, lastMessageTime 100 and limit 1, the result is only the row at 200;
     * callers that want newest first must reverse the list.
     */
    @Override
    public List<Chat> getNewerThan(String platform, long lastMessageTime, int limit) {
        final String _sql = "SELECT * FROM ConversationObject Where last_message_time > (?) and platform=(?) Order By last_message_time ASC LIMIT (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, lastMessageTime);
        _argIndex = 2;
        // Same NULL rule as getOlderThan: a null platform matches nothing.
        if (platform == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, platform);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, limit);
        __db.b();
        final Cursor _cursor = b_2.t0(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = b_2.J(_cursor, "id");
            final int _cursorIndexOfTitle = b_2.J(_cursor, "title");
            final int _cursorIndexOfLastMessage = b_2.J(_cursor, "last_message");
            final int _cursorIndexOfPlatform = b_2.J(_cursor, "platform");
            final int _cursorIndexOfLastMessageTime = b_2.J(_cursor, "last_message_time");
            final List<Chat> _result = new ArrayList<Chat>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Chat _item;
                _item = new Chat();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _item.title = null;
                } else {
                    _item.title = _cursor.getString(_cursorIndexOfTitle);
                }
                if (_cursor.isNull(_cursorIndexOfLastMessage)) {
                    _item.lastMessage = null;
                } else {
                    _item.lastMessage = _cursor.getString(_cursorIndexOfLastMessage);
                }
                if (_cursor.isNull(_cursorIndexOfPlatform)) {
                    _item.platform = null;
                } else {
                    _item.platform = _cursor.getString(_cursorIndexOfPlatform);
                }
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfLastMessageTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfLastMessageTime);
                }
                _item.lastMessageTime = dateConverter.toDate(_tmp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.h();
        }
    }

    /**
     * Takes the first page with no time bound, newest first; rows with equal last_message_time
     * come back in no fixed order, and in SQLite NULL times sort last under DESC.
     */
    @Override
    public List<Chat> getLatest(String platform, int limit) {
        final String _sql = "SELECT * FROM ConversationObject Where platform=(?) Order By last_message_time DESC LIMIT (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null platform again matches no row and yields an empty list.
        if (platform == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, platform);
        }
        _argIndex = 2;
        // A limit larger than the number of rows for the platform returns all of them.
        _statement.bindLong(_argIndex, limit);
        __db.b();
        final Cursor _cursor = b_2.t0(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = b_2.J(_cursor, "id");
            final int _cursorIndexOfTitle = b_2.J(_cursor, "title");
            final int _cursorIndexOfLastMessage = b_2.J(_cursor, "last_message");
            final int _cursorIndexOfPlatform = b_2.J(_cursor, "platform");
            final int _cursorIndexOfLastMessageTime = b_2.J(_cursor, "last_message_time");
            final List<Chat> _result = new ArrayList<Chat>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Chat _item;
                _item = new Chat();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _item.title = null;
                } else {
                    _item.title = _cursor.getString(_cursorIndexOfTitle);
                }
                if (_cursor.isNull(_cursorIndexOfLastMessage)) {
                    _item.lastMessage = null;
                } else {
                    _item.lastMessage = _cursor.getString(_cursorIndexOfLastMessage);
                }
                if (_cursor.isNull(_cursorIndexOfPlatform)) {
                    _item.platform = null;
                } else {
                    _item.platform = _cursor.getString(_cursorIndexOfPlatform);
                }
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfLastMessageTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfLastMessageTime);
                }
                _item.lastMessageTime = dateConverter.toDate(_tmp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.h();
        }
    }

    /**
     * Returns the first matching row or null; without ORDER BY, which of several rows sharing
     * platform and title comes back is not fixed.
     */
    @Override
    public Chat findByPlatformAndTitle(String platform, String title) {
        final String _sql = "SELECT * FROM ConversationObject Where platform=(?) and title=(?) Limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (platform == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, platform);
        }
        _argIndex = 2;
        // A null title binds NULL, which title=NULL never matches, so the method returns null even
        // when rows with a NULL title exist.
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        __db.b();
        final Cursor _cursor = b_2.t0(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = b_2.J(_cursor, "id");
            final int _cursorIndexOfTitle = b_2.J(_cursor, "title");
            final int _cursorIndexOfLastMessage = b_2.J(_cursor, "last_message");
            final int _cursorIndexOfPlatform = b_2.J(_cursor, "platform");
            final int _cursorIndexOfLastMessageTime = b_2.J(_cursor, "last_message_time");
            final Chat _result;
            // moveToFirst is false on an empty cursor, which leads to the null return below.
            if (_cursor.moveToFirst()) {
                _result = new Chat();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _result.title = null;
                } else {
                    _result.title = _cursor.getString(_cursorIndexOfTitle);
                }
                if (_cursor.isNull(_cursorIndexOfLastMessage)) {
                    _result.lastMessage = null;
                } else {
                    _result.lastMessage = _cursor.getString(_cursorIndexOfLastMessage);
                }
                if (_cursor.isNull(_cursorIndexOfPlatform)) {
                    _result.platform = null;
                } else {
                    _result.platform = _cursor.getString(_cursorIndexOfPlatform);
                }
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfLastMessageTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfLastMessageTime);
                }
                _result.lastMessageTime = dateConverter.toDate(_tmp);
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
     * Looks up by id; the SQL has no LIMIT, but only the first row of the cursor is mapped.
     */
    @Override
    public Chat findById(long id) {
        final String _sql = "SELECT * FROM ConversationObject WHERE id=(?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.b();
        final Cursor _cursor = b_2.t0(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = b_2.J(_cursor, "id");
            final int _cursorIndexOfTitle = b_2.J(_cursor, "title");
            final int _cursorIndexOfLastMessage = b_2.J(_cursor, "last_message");
            final int _cursorIndexOfPlatform = b_2.J(_cursor, "platform");
            final int _cursorIndexOfLastMessageTime = b_2.J(_cursor, "last_message_time");
            final Chat _result;
            // No row for the id yields null, so callers must check before using the result.
            if (_cursor.moveToFirst()) {
                _result = new Chat();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _result.title = null;
                } else {
                    _result.title = _cursor.getString(_cursorIndexOfTitle);
                }
                if (_cursor.isNull(_cursorIndexOfLastMessage)) {
                    _result.lastMessage = null;
                } else {
                    _result.lastMessage = _cursor.getString(_cursorIndexOfLastMessage);
                }
                if (_cursor.isNull(_cursorIndexOfPlatform)) {
                    _result.platform = null;
                } else {
                    _result.platform = _cursor.getString(_cursorIndexOfPlatform);
                }
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfLastMessageTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfLastMessageTime);
                }
                _result.lastMessageTime = dateConverter.toDate(_tmp);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.h();
        }
    }
}
