/*
 * Implements the abstract database for Room. It creates, validates and drops the
 * ConversationObject, MessageObject and MediaObject tables, tracks writes to them, and hands out
 * one lazily created DAO of each kind. createOpenHelper wraps a RoomOpenHelper delegate at schema
 * version 3. RoomOpenHelper calls back into this delegate to create tables in a new file, to check
 * the schema after migrations, and onOpen whenever the file is opened. The DAO getters and
 * clearAllTables then work on that shared open database.
 */
package com.rennolia.unseenreader.persistence;

import android.content.Context;

import app.db.ConversationDao;
import app.db.ConversationDaoImpl;
import app.db.ItemDao;
import app.db.MediaObjectDaoImpl;
import app.db.MessageDao;
import app.db.MessageDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO, created at most once under the instance lock; volatile so the unlocked fast-path
   * read sees a fully constructed object. The two fields below follow the same rule.
   */
  public volatile ConversationDao conversationDao;

  public volatile MessageDao messageDao;

  public volatile ItemDao mediaDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 3 must match the last migration target in AppDatabase. The first hash after the
    // delegate is the identity hash that createAllTables writes into room_master_table.
    // RoomOpenHelper compares the stored hash with it on open, so changing the table definitions
    // means updating both together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each statement uses IF NOT EXISTS, so running it on a file that already has the table
        // leaves that table untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ConversationObject` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `last_message` TEXT, `platform` TEXT, `last_message_time` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageObject` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `conversation_id` INTEGER NOT NULL, `sender` TEXT, `text` TEXT, `created` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MediaObject` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT, `copyPath` TEXT, `platform` TEXT, `type` TEXT, `deleted` INTEGER NOT NULL, `created` INTEGER)");
        // room_master_table holds one row keyed by id 42; INSERT OR REPLACE overwrites that row
        // rather than adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e6e31bd3974a73e2815d3a2b82d239bc')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three data tables are dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `ConversationObject`");
        _db.execSQL("DROP TABLE IF EXISTS `MessageObject`");
        _db.execSQL("DROP TABLE IF EXISTS `MediaObject`");
        if (mCallbacks != null) {
          // The registered callbacks do nothing here; only their presence is checked.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            if (mCallbacks.get(_i) == null) {
              throw null;
            }
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Each callback's onCreate runs once when the file is first created. The one added in
        // buildDatabase does nothing.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The field is set before internalInitInvalidationTracker and the callbacks run, so they
        // already see this open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        b.a.b.a.b_2.C(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each column entry gives the name, the SQL type, whether it is NOT NULL, its primary key
        // position (0 when it is not in the key) and its default value. The expected table built
        // from these is compared with what TableInfo.read finds in the file.
        final HashMap<String, TableInfo.Column> _columnsConversationObject = new HashMap<String, TableInfo.Column>(5);
        // For example, id is INTEGER, NOT NULL and key position 1, the sole key column, matching
        // `id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL` in createAllTables.
        _columnsConversationObject.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsConversationObject.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsConversationObject.put("last_message", new TableInfo.Column("last_message", "TEXT", false, 0, null, 1));
        _columnsConversationObject.put("platform", new TableInfo.Column("platform", "TEXT", false, 0, null, 1));
        _columnsConversationObject.put("last_message_time", new TableInfo.Column("last_message_time", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversationObject = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversationObject = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConversationObject = new TableInfo("ConversationObject", _columnsConversationObject, _foreignKeysConversationObject, _indicesConversationObject);
        final TableInfo _existingConversationObject = TableInfo.read(_db, "ConversationObject");
        // The first table that differs ends validation, with both the expected and the found
        // description in the message; later tables are not checked.
        if (! _infoConversationObject.equals(_existingConversationObject)) {
          return new RoomOpenHelper.ValidationResult(false, "ConversationObject(com.rennolia.unseenreader.persistence.entity.ConversationObject).\n"
                  + " Expected:\n" + _infoConversationObject + "\n"
                  + " Found:\n" + _existingConversationObject);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageObject = new HashMap<String, TableInfo.Column>(5);
        _columnsMessageObject.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // conversation_id is NOT NULL in createAllTables, hence true here; the other non-key
        // columns are nullable.
        _columnsMessageObject.put("conversation_id", new TableInfo.Column("conversation_id", "INTEGER", true, 0, null, 1));
        _columnsMessageObject.put("sender", new TableInfo.Column("sender", "TEXT", false, 0, null, 1));
        _columnsMessageObject.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        _columnsMessageObject.put("created", new TableInfo.Column("created", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageObject = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageObject = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageObject = new TableInfo("MessageObject", _columnsMessageObject, _foreignKeysMessageObject, _indicesMessageObject);
        final TableInfo _existingMessageObject = TableInfo.read(_db, "MessageObject");
        if (! _infoMessageObject.equals(_existingMessageObject)) {
          return new RoomOpenHelper.ValidationResult(false, "MessageObject(com.rennolia.unseenreader.persistence.entity.MessageObject).\n"
                  + " Expected:\n" + _infoMessageObject + "\n"
                  + " Found:\n" + _existingMessageObject);
        }
        final HashMap<String, TableInfo.Column> _columnsMediaObject = new HashMap<String, TableInfo.Column>(7);
        _columnsMediaObject.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMediaObject.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
        _columnsMediaObject.put("copyPath", new TableInfo.Column("copyPath", "TEXT", false, 0, null, 1));
        _columnsMediaObject.put("platform", new TableInfo.Column("platform", "TEXT", false, 0, null, 1));
        _columnsMediaObject.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        // deleted is the only NOT NULL non-key column of MediaObject, matching both
        // createAllTables and MIGRATION_2_3.
        _columnsMediaObject.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
        _columnsMediaObject.put("created", new TableInfo.Column("created", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediaObject = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMediaObject = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMediaObject = new TableInfo("MediaObject", _columnsMediaObject, _foreignKeysMediaObject, _indicesMediaObject);
        final TableInfo _existingMediaObject = TableInfo.read(_db, "MediaObject");
        if (! _infoMediaObject.equals(_existingMediaObject)) {
          return new RoomOpenHelper.ValidationResult(false, "MediaObject(com.rennolia.unseenreader.persistence.entity.MediaObject).\n"
                  + " Expected:\n" + _infoMediaObject + "\n"
                  + " Found:\n" + _existingMediaObject);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e6e31bd3974a73e2815d3a2b82d239bc", "f3c97295f987e0835ee0dd249983d4d9");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A null context stops here with IllegalArgumentException; the name is passed on unchecked.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The configured factory builds the actual SQLite helper, and _openCallback receives its
    // create, upgrade and open events.
    return configuration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false));
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are declared, so invalidation follows writes only to the three
    // named tables. A new table must be added to this list before observers of it are notified.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ConversationObject","MessageObject","MediaObject");
  }

  @Override
  public void clearAllTables() {
    // Runs the base class thread check before any writes.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = mOpenHelper.getWritableDatabase();
    try {
      // The three deletes share one transaction, so either every table is emptied or, if a
      // statement throws, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ConversationObject`");
      _db.execSQL("DELETE FROM `MessageObject`");
      _db.execSQL("DELETE FROM `MediaObject`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens even after a failed delete: the checkpoint moves any
      // write-ahead log content into the main file, and the cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is skipped while an outer transaction is still open, because SQLite refuses to
      // vacuum inside a transaction; otherwise it rebuilds the file to release the freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO maps to an empty list, so none needs a type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ConversationDao.class, Collections.emptyList());
    _typeConvertersMap.put(MessageDao.class, Collections.emptyList());
    _typeConvertersMap.put(ItemDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // No auto-migration specs or auto migrations exist; every schema upgrade comes from the
    // migrations registered in AppDatabase.
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public ConversationDao conversationDao() {
    // Takes a lock-free fast path once the DAO exists. The second null check under the lock stops
    // two threads that both saw null from creating two instances. messageDao and mediaDao follow
    // the same pattern.
    if (conversationDao != null) {
      return conversationDao;
    } else {
      synchronized(this) {
        if(conversationDao == null) {
          conversationDao = new ConversationDaoImpl(this);
        }
        return conversationDao;
      }
    }
  }

  @Override
  public MessageDao messageDao() {
    if (messageDao != null) {
      return messageDao;
    } else {
      synchronized(this) {
        if(messageDao == null) {
          messageDao = new MessageDaoImpl(this);
        }
        return messageDao;
      }
    }
  }

  @Override
  public ItemDao mediaDao() {
    if (mediaDao != null) {
      return mediaDao;
    } else {
      synchronized(this) {
        if(mediaDao == null) {
          mediaDao = new MediaObjectDaoImpl(this);
        }
        return mediaDao;
      }
    }
  }
}
