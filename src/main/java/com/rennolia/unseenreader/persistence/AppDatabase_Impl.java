package com.rennolia.unseenreader.persistence;

import android.content.Context;

import app.db.ConversationDao;
import app.db.ConversationDaoImpl;
import app.db.ItemDao;
import app.db.MediaObjectDaoImpl;
import app.db.MessageDao;
import app.db.MessageDaoImpl;

import c.v.g_2;
import c.v.n;
import c.v.q;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  public volatile ConversationDao conversationDao;

  public volatile MessageDao messageDao;

  public volatile ItemDao mediaDao;

  @Override
  public c.x.a.c_2 f(g_2 configuration) {
    // Schema version 3 must equal the last migration target. The hash passed after this block must
    // equal the one written to room_master_table below; change both together with any table
    // definition.
    final q _q = new q(configuration, new q.a(3) {
      @Override
      public void a(c.x.a.b_2 _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ConversationObject` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `last_message` TEXT, `platform` TEXT, `last_message_time` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageObject` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `conversation_id` INTEGER NOT NULL, `sender` TEXT, `text` TEXT, `created` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MediaObject` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT, `copyPath` TEXT, `platform` TEXT, `type` TEXT, `deleted` INTEGER NOT NULL, `created` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e6e31bd3974a73e2815d3a2b82d239bc')");
      }

      @Override
      public void b(c.x.a.b_2 _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ConversationObject`");
        _db.execSQL("DROP TABLE IF EXISTS `MessageObject`");
        _db.execSQL("DROP TABLE IF EXISTS `MediaObject`");
        // Checks every registered callback for null. A null entry makes this method throw.
        if (f != null) {
          // The registered callbacks do nothing here; only their presence is checked.
          for (int _i = 0, _size = f.size(); _i < _size; _i++) {
            if (f.get(_i) == null) {
              throw null;
            }
          }
        }
      }

      @Override
      public void c(c.x.a.b_2 _db) {
        // Each callback's a runs once when the file is first created. The one added in
        // buildDatabase does nothing.
        if (f != null) {
          for (int _i = 0, _size = f.size(); _i < _size; _i++) {
            f.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(c.x.a.b_2 _db) {
        // The field is set before n and the callbacks run, so they already see this open database.
        a_5 = _db;
        AppDatabase_Impl.this.n(_db);
        if (f != null) {
          for (int _i = 0, _size = f.size(); _i < _size; _i++) {
            f.get(_i).b(_db);
          }
        }
      }

      @Override
      public void f(c.x.a.b_2 _db) {
        b.a.b.a.b_2.C(_db);
      }

      @Override
      public void e(c.x.a.b_2 _db) {
      }

      // Compares each table with its expected definition in order and returns at the first
      // mismatch, with the expected and found text. The boolean follows NOT NULL in the create
      // statements: only id, conversation_id and deleted are true.
      @Override
      public q.b_2 g(c.x.a.b_2 _db) {
        final HashMap<String, c.v.v.b_2.a> _columnsConversationObject = new HashMap<String, c.v.v.b_2.a>(5);
        _columnsConversationObject.put("id", new c.v.v.b_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsConversationObject.put("title", new c.v.v.b_2.a("title", "TEXT", false, 0, null, 1));
        _columnsConversationObject.put("last_message", new c.v.v.b_2.a("last_message", "TEXT", false, 0, null, 1));
        _columnsConversationObject.put("platform", new c.v.v.b_2.a("platform", "TEXT", false, 0, null, 1));
        _columnsConversationObject.put("last_message_time", new c.v.v.b_2.a("last_message_time", "INTEGER", false, 0, null, 1));
        final HashSet<c.v.v.b_2.b_3> _foreignKeysConversationObject = new HashSet<c.v.v.b_2.b_3>(0);
        final HashSet<c.v.v.b_2.d_2> _indicesConversationObject = new HashSet<c.v.v.b_2.d_2>(0);
        final c.v.v.b_2 _infoConversationObject = new c.v.v.b_2("ConversationObject", _columnsConversationObject, _foreignKeysConversationObject, _indicesConversationObject);
        final c.v.v.b_2 _existingConversationObject = c.v.v.b_2.a(_db, "ConversationObject");
        if (! _infoConversationObject.equals(_existingConversationObject)) {
          return new q.b_2(false, "ConversationObject(com.rennolia.unseenreader.persistence.entity.ConversationObject).\n"
                  + " Expected:\n" + _infoConversationObject + "\n"
                  + " Found:\n" + _existingConversationObject);
        }
        final HashMap<String, c.v.v.b_2.a> _columnsMessageObject = new HashMap<String, c.v.v.b_2.a>(5);
        _columnsMessageObject.put("id", new c.v.v.b_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsMessageObject.put("conversation_id", new c.v.v.b_2.a("conversation_id", "INTEGER", true, 0, null, 1));
        _columnsMessageObject.put("sender", new c.v.v.b_2.a("sender", "TEXT", false, 0, null, 1));
        _columnsMessageObject.put("text", new c.v.v.b_2.a("text", "TEXT", false, 0, null, 1));
        _columnsMessageObject.put("created", new c.v.v.b_2.a("created", "INTEGER", false, 0, null, 1));
        final HashSet<c.v.v.b_2.b_3> _foreignKeysMessageObject = new HashSet<c.v.v.b_2.b_3>(0);
        final HashSet<c.v.v.b_2.d_2> _indicesMessageObject = new HashSet<c.v.v.b_2.d_2>(0);
        final c.v.v.b_2 _infoMessageObject = new c.v.v.b_2("MessageObject", _columnsMessageObject, _foreignKeysMessageObject, _indicesMessageObject);
        final c.v.v.b_2 _existingMessageObject = c.v.v.b_2.a(_db, "MessageObject");
        if (! _infoMessageObject.equals(_existingMessageObject)) {
          return new q.b_2(false, "MessageObject(com.rennolia.unseenreader.persistence.entity.MessageObject).\n"
                  + " Expected:\n" + _infoMessageObject + "\n"
                  + " Found:\n" + _existingMessageObject);
        }
        final HashMap<String, c.v.v.b_2.a> _columnsMediaObject = new HashMap<String, c.v.v.b_2.a>(7);
        _columnsMediaObject.put("id", new c.v.v.b_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsMediaObject.put("path", new c.v.v.b_2.a("path", "TEXT", false, 0, null, 1));
        _columnsMediaObject.put("copyPath", new c.v.v.b_2.a("copyPath", "TEXT", false, 0, null, 1));
        _columnsMediaObject.put("platform", new c.v.v.b_2.a("platform", "TEXT", false, 0, null, 1));
        _columnsMediaObject.put("type", new c.v.v.b_2.a("type", "TEXT", false, 0, null, 1));
        _columnsMediaObject.put("deleted", new c.v.v.b_2.a("deleted", "INTEGER", true, 0, null, 1));
        _columnsMediaObject.put("created", new c.v.v.b_2.a("created", "INTEGER", false, 0, null, 1));
        final HashSet<c.v.v.b_2.b_3> _foreignKeysMediaObject = new HashSet<c.v.v.b_2.b_3>(0);
        final HashSet<c.v.v.b_2.d_2> _indicesMediaObject = new HashSet<c.v.v.b_2.d_2>(0);
        final c.v.v.b_2 _infoMediaObject = new c.v.v.b_2("MediaObject", _columnsMediaObject, _foreignKeysMediaObject, _indicesMediaObject);
        final c.v.v.b_2 _existingMediaObject = c.v.v.b_2.a(_db, "MediaObject");
        if (! _infoMediaObject.equals(_existingMediaObject)) {
          return new q.b_2(false, "MediaObject(com.rennolia.unseenreader.persistence.entity.MediaObject).\n"
                  + " Expected:\n" + _infoMediaObject + "\n"
                  + " Found:\n" + _existingMediaObject);
        }
        return new q.b_2(true, null);
      }
    }, "e6e31bd3974a73e2815d3a2b82d239bc", "f3c97295f987e0835ee0dd249983d4d9");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // A missing context fails here before any helper is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    return configuration.a.a(new c.x.a.c_2.b_2(_context, _name, _q, false));
  }

  @Override
  public n e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists all three tables. A table added to the schema must also be named here.
    return new n(this, _shadowTablesMap, _viewTables, "ConversationObject","MessageObject","MediaObject");
  }

  /**
   * All three tables are emptied inside one transaction, so a failure rolls back every delete.
   */
  @Override
  public void d() {
    super.a();
    final c.x.a.b_2 _db = c_4.w();
    try {
      super.c();
      _db.execSQL("DELETE FROM `ConversationObject`");
      _db.execSQL("DELETE FROM `MessageObject`");
      _db.execSQL("DELETE FROM `MediaObject`");
      super.s();
    } finally {
      super.g();
      // The cursor is closed at once because only the checkpoint's side effect is wanted.
      _db.y("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when the caller still holds
      // one open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> j() {
    // Each DAO is mapped to an empty list, so no type converters are required.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ConversationDao.class, Collections.emptyList());
    _typeConvertersMap.put(MessageDao.class, Collections.emptyList());
    _typeConvertersMap.put(ItemDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends c.v.u.a>> i() {
    final HashSet<Class<? extends c.v.u.a>> _autoMigrationSpecsSet = new HashSet<Class<? extends c.v.u.a>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<c.v.u.b_2> h(
      final Map<Class<? extends c.v.u.a>, c.v.u.a> autoMigrationSpecs) {
    // No automatic migrations exist. Upgrades rely only on the migrations added in buildDatabase.
    return Arrays.asList();
  }

  @Override
  public ConversationDao conversationDao() {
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
