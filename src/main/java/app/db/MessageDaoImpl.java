/*
 * Maps MessageObject values to rows of the MessageObject table and back through Room, with
 * messages grouped by conversation_id. The constructor builds an insertion adapter, an update
 * adapter and a shared delete statement on one RoomDatabase, and the write methods use them inside
 * a transaction. The three list reads page through one conversation by created time: the latest
 * page first, then older or newer pages keyed on a created bound. The created Date passes through
 * one shared DateConverter on both the write and the read paths.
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
import app.db.entity.MessageObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static b.a.b.a.b_2.J;
import static b.a.b.a.b_2.t0;

/**
 * Each write pairs beginTransaction() with endTransaction() in a finally block, and each read
 * closes its cursor in finally, so an exception partway through still ends the transaction or
 * closes the cursor.
 */
public final class MessageDaoImpl implements MessageDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<MessageObject> __insertionAdapterOfMessageObject;

    /**
     * Shared by both write adapters and all three reads, so created values are written and read
     * back with the same representation.
     */
    public final DateConverter __dateConverter = new DateConverter();

    public final EntityDeletionOrUpdateAdapter<MessageObject> __updateAdapterOfMessageObject;

    /**
     * Reused statement for deleteByConversation(); the conversation id is bound again on each
     * call.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByConversation;

    public MessageDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMessageObject = new EntityInsertionAdapter<MessageObject>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes an id of 0 as NULL rather than 0. OR ABORT makes a
                // conflicting insert throw instead of replacing a row.
                return "INSERT OR ABORT INTO `MessageObject` (`id`,`conversation_id`,`sender`,`text`,`created`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageObject value) {
                // Positions 1 to 5 follow the column order in createQuery(). conversationId is
                // always bound as a number, never NULL.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.conversationId);
                if (value.sender == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.sender);
                }
                if (value.text == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.text);
                }
                final Long _tmp;
                // When the converter gives null for created, position 5 gets NULL.
                _tmp = __dateConverter.toTimestamp(value.created);
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
            }
        };
        new AtomicBoolean(false);
        this.__updateAdapterOfMessageObject = new EntityDeletionOrUpdateAdapter<MessageObject>(__db) {
            @Override
            public String createQuery() {
                // The id sets column 1 and also selects the row at position 6, so an update keeps
                // the key, and an object whose id matches no row changes nothing.
                return "UPDATE OR ABORT `MessageObject` SET `id` = ?,`conversation_id` = ?,`sender` = ?,`text` = ?,`created` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageObject value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.conversationId);
                if (value.sender == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.sender);
                }
                if (value.text == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.text);
                }
                final Long _tmp;
                _tmp = __dateConverter.toTimestamp(value.created);
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
                // Must carry the same id as position 1, or the update would move the row to
                // another key.
                stmt.bindLong(6, value.id);
            }
        };
        this.__preparedStmtOfDeleteByConversation = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes the rows outright instead of flagging them. One statement removes every
                // message of the conversation, and a conversation with no messages leaves the
                // table unchanged.
                final String _query = "DELETE FROM MessageObject WHERE conversation_id=(?)";
                return _query;
            }
        };
    }

    /**
     * A conflict under OR ABORT throws before setTransactionSuccessful(), so endTransaction()
     * rolls the insert back.
     */
    @Override
    public void insert(final MessageObject obj) {
        __db.b();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMessageObject.insert(obj);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final MessageObject obj) {
        __db.b();
        __db.beginTransaction();
        try {
            __updateAdapterOfMessageObject.handle(obj);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByConversation(final long conversationId) {
        __db.b();
        // Bound before beginTransaction(). The statement goes back through release() after
        // endTransaction(), even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByConversation.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, conversationId);
        __db.beginTransaction();
        try {
            // The deleted-row count is not passed on to the caller.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByConversation.release(_stmt);
        }
    }

    @Override
    public List<MessageObject> findLatestByConversation(final long conversationId, final int limit) {
        // Opening page of a conversation: up to limit messages, newest first. Example: with
        // messages at 10, 20 and 30 and a limit of 2 it returns 30 and 20, and
        // findOlderByConversation with 20 then returns 10.
        final String _sql = "SELECT * FROM MessageObject Where conversation_id=(?) Order By created DESC LIMIT (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, conversationId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        __db.b();
        final Cursor _cursor = t0(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = J(_cursor, "id");
            final int _cursorIndexOfConversationId = J(_cursor, "conversation_id");
            final int _cursorIndexOfSender = J(_cursor, "sender");
            final int _cursorIndexOfText = J(_cursor, "text");
            final int _cursorIndexOfCreated = J(_cursor, "created");
            final List<MessageObject> _result = new ArrayList<MessageObject>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MessageObject _item;
                _item = new MessageObject();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;
                final long _tmpConversationId;
                _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
                _item.conversationId = _tmpConversationId;
                if (_cursor.isNull(_cursorIndexOfSender)) {
                    _item.sender = null;
                } else {
                    _item.sender = _cursor.getString(_cursorIndexOfSender);
                }
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _item.text = null;
                } else {
                    _item.text = _cursor.getString(_cursorIndexOfText);
                }
                final Date _tmpCreated;
                final Long _tmp;
                // NULL is checked first, so a missing created value reaches the converter as null
                // rather than as a number.
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreated);
                }
                _tmpCreated = __dateConverter.toDate(_tmp);
                _item.created = _tmpCreated;
                _result.add(_item);
            }
            // A conversation with no messages gives an empty list, not null.
            return _result;
        } finally {
            _cursor.close();
            _statement.h();
        }
    }

    @Override
    public List<MessageObject> findOlderByConversation(final long conversationId, final long created,
                                                       final int limit) {
        // Strictly earlier than the bound, newest first. The bound is compared directly with the
        // stored number, so it must use the form that DateConverter.toTimestamp writes. If two
        // messages share the boundary time and only one fit on the previous page, passing that
        // time skips the other.
        final String _sql = "SELECT * FROM MessageObject Where conversation_id=(?) and created < (?) Order By created DESC LIMIT (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, conversationId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, created);
        _argIndex = 3;
        _statement.bindLong(_argIndex, limit);
        __db.b();
        final Cursor _cursor = t0(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = J(_cursor, "id");
            final int _cursorIndexOfConversationId = J(_cursor, "conversation_id");
            final int _cursorIndexOfSender = J(_cursor, "sender");
            final int _cursorIndexOfText = J(_cursor, "text");
            final int _cursorIndexOfCreated = J(_cursor, "created");
            final List<MessageObject> _result = new ArrayList<MessageObject>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MessageObject _item;
                _item = new MessageObject();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;
                final long _tmpConversationId;
                _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
                _item.conversationId = _tmpConversationId;
                if (_cursor.isNull(_cursorIndexOfSender)) {
                    _item.sender = null;
                } else {
                    _item.sender = _cursor.getString(_cursorIndexOfSender);
                }
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _item.text = null;
                } else {
                    _item.text = _cursor.getString(_cursorIndexOfText);
                }
                final Date _tmpCreated;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreated);
                }
                _tmpCreated = __dateConverter.toDate(_tmp);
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
    public List<MessageObject> findNewerByConversation(final long conversationId, final long created,
                                                       final int limit) {
        // Strictly later than the bound, oldest first, so each next page passes the created value
        // of the last message returned. Example: with messages at 10, 20 and 30, a bound of 10 and
        // a limit of 5 give 20 then 30.
        final String _sql = "SELECT * FROM MessageObject Where conversation_id=(?) and created > (?) Order By created ASC LIMIT (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, conversationId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, created);
        _argIndex = 3;
        _statement.bindLong(_argIndex, limit);
        __db.b();
        final Cursor _cursor = t0(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = J(_cursor, "id");
            final int _cursorIndexOfConversationId = J(_cursor, "conversation_id");
            final int _cursorIndexOfSender = J(_cursor, "sender");
            final int _cursorIndexOfText = J(_cursor, "text");
            final int _cursorIndexOfCreated = J(_cursor, "created");
            final List<MessageObject> _result = new ArrayList<MessageObject>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MessageObject _item;
                _item = new MessageObject();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;
                final long _tmpConversationId;
                _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
                _item.conversationId = _tmpConversationId;
                if (_cursor.isNull(_cursorIndexOfSender)) {
                    _item.sender = null;
                } else {
                    _item.sender = _cursor.getString(_cursorIndexOfSender);
                }
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _item.text = null;
                } else {
                    _item.text = _cursor.getString(_cursorIndexOfText);
                }
                final Date _tmpCreated;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreated);
                }
                _tmpCreated = __dateConverter.toDate(_tmp);
                _item.created = _tmpCreated;
                _result.add(_item);
            }
            // No newer messages give an empty list, which tells the caller that paging has reached
            // the end.
            return _result;
        } finally {
            _cursor.close();
            _statement.h();
        }
    }
}
