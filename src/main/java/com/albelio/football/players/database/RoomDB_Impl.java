/*
 * Implements the Room database for one table, ModelPosts, at schema version 8. createOpenHelper
 * builds a RoomOpenHelper delegate that creates, drops, validates and opens that table, and
 * forwards each lifecycle step to the registered callbacks. The helper itself comes from the
 * factory in the builder's configuration. The lazily built DAO and clearAllTables both work
 * through this helper. The invalidation tracker watches ModelPosts so observers hear of writes to
 * it. No auto-migrations or specs are declared, and the only required converters reported are the
 * DAO's.
 */
package com.albelio.football.players.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.posts.ModelPostsDao;
import app.posts.SavedItemDao;

public final class RoomDB_Impl extends RoomDB {
  /**
   * Written once, under the lock in getPostDao. It is volatile so a thread that reads it outside
   * the lock sees a fully built DAO.
   */
  private volatile SavedItemDao _savedItemDao;

  /**
   * Double-checked locking: once the DAO is set, the fast path returns it without locking. The
   * second null check inside synchronized stops two racing threads from each building a
   * ModelPostsDao, so every caller gets the same instance.
   */
  @Override
  public SavedItemDao getPostDao() {
    if (_savedItemDao != null) {
      return _savedItemDao;
    } else {
      synchronized(this) {
        if(_savedItemDao == null) {
          _savedItemDao = new ModelPostsDao(this);
        }
        return _savedItemDao;
      }
    }
  }

  /**
   * Empties the data inside one transaction, then compacts the file. The assertion throws on the
   * main thread unless main-thread queries were allowed in the builder, so nothing runs there.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // ModelPosts is the only table, so one DELETE removes all app data. room_master_table is
      // left alone, so its stored identity hash survives.
      _db.execSQL("DELETE FROM `ModelPosts`");
      super.setTransactionSuccessful();
    } finally {
      // The cleanup sits in finally so it runs even if the DELETE throws. The checkpoint folds the
      // write-ahead log back into the main file, and its cursor is closed at once.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. The vacuum is therefore skipped when this
      // connection is still in an outer transaction, for example when clearAllTables was called
      // from within one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps are empty and only ModelPosts is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ModelPosts");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 8 is the schema version. A file stored at another version goes through Room's migration
    // handling instead of createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Any column change here must be mirrored in onValidateSchema, or the next open fails
        // validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ModelPosts` (`nativeAd` INTEGER NOT NULL, `customAdd` INTEGER NOT NULL, `isSync` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `width` TEXT, `height` TEXT, `webp` TEXT, `pro` TEXT, `post_id` TEXT, `live_id` TEXT, `type` TEXT, `category` TEXT, `img` TEXT, `vid` TEXT, `is_fav` TEXT, `user_id` TEXT, `like` TEXT, `download` TEXT, `creater_link` TEXT, `creater_name` TEXT, `name` TEXT, `profile_pic` TEXT, `follow` TEXT, `sr_no` INTEGER NOT NULL, `progress` TEXT, `download_id` TEXT, `isDownloading` INTEGER NOT NULL, `mask` TEXT, `dialpad` TEXT, `hours` TEXT, `minutes` TEXT, `seconds` TEXT, `background` TEXT, `back_background` TEXT, `mask_webp` TEXT, `dialpad_webp` TEXT, `hours_webp` TEXT, `minutes_webp` TEXT, `seconds_webp` TEXT, `background_webp` TEXT, `back_background_webp` TEXT, `isFacebook` INTEGER NOT NULL, `isMoPub` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash, the same string passed as the first hash to
        // RoomOpenHelper below. Room compares the two on open to notice a schema change.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9ada206a189e6c63ebeb5b36baf311c9')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ModelPosts`");
        // mCallbacks is null when no callbacks were added to the builder, hence the guard. Each
        // callback is told that the old data was destroyed.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file and only forwards the event to the callbacks.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised on this connection. Both happen
        // before any user callback sees the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 43 matches the 43 columns put below. Each Column gives its name, SQLite
        // type, not-null flag and primary-key position. Position 1 marks id as the only key
        // column, and 0 means the column is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsModelPosts = new HashMap<String, TableInfo.Column>(43);
        _columnsModelPosts.put("nativeAd", new TableInfo.Column("nativeAd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("customAdd", new TableInfo.Column("customAdd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("isSync", new TableInfo.Column("isSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("width", new TableInfo.Column("width", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("height", new TableInfo.Column("height", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("webp", new TableInfo.Column("webp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("pro", new TableInfo.Column("pro", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("post_id", new TableInfo.Column("post_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("live_id", new TableInfo.Column("live_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("img", new TableInfo.Column("img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("vid", new TableInfo.Column("vid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("is_fav", new TableInfo.Column("is_fav", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("like", new TableInfo.Column("like", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("download", new TableInfo.Column("download", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("creater_link", new TableInfo.Column("creater_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("creater_name", new TableInfo.Column("creater_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("profile_pic", new TableInfo.Column("profile_pic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("follow", new TableInfo.Column("follow", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("sr_no", new TableInfo.Column("sr_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("progress", new TableInfo.Column("progress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("download_id", new TableInfo.Column("download_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("isDownloading", new TableInfo.Column("isDownloading", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("mask", new TableInfo.Column("mask", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("dialpad", new TableInfo.Column("dialpad", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("hours", new TableInfo.Column("hours", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("minutes", new TableInfo.Column("minutes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("seconds", new TableInfo.Column("seconds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("background", new TableInfo.Column("background", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("back_background", new TableInfo.Column("back_background", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("mask_webp", new TableInfo.Column("mask_webp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("dialpad_webp", new TableInfo.Column("dialpad_webp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("hours_webp", new TableInfo.Column("hours_webp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("minutes_webp", new TableInfo.Column("minutes_webp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("seconds_webp", new TableInfo.Column("seconds_webp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("background_webp", new TableInfo.Column("background_webp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("back_background_webp", new TableInfo.Column("back_background_webp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("isFacebook", new TableInfo.Column("isFacebook", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelPosts.put("isMoPub", new TableInfo.Column("isMoPub", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, so adding either to the live table would fail
        // validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysModelPosts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesModelPosts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoModelPosts = new TableInfo("ModelPosts", _columnsModelPosts, _foreignKeysModelPosts, _indicesModelPosts);
        // Reads the actual schema from the open file. equals compares columns, foreign keys and
        // indices, so a missing, extra or retyped column counts as a mismatch.
        final TableInfo _existingModelPosts = TableInfo.read(_db, "ModelPosts");
        if (! _infoModelPosts.equals(_existingModelPosts)) {
          // The message prints both the expected and the found schema to pinpoint the difference.
          // A false result makes Room refuse to open the database.
          return new RoomOpenHelper.ValidationResult(false, "ModelPosts(com.albelio.football.players.model.ModelPosts).\n"
                  + " Expected:\n" + _infoModelPosts + "\n"
                  + " Found:\n" + _existingModelPosts);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9ada206a189e6c63ebeb5b36baf311c9", "ef00fa396751505878ee53946d8190f4");
    // Only the context, file name and callback are passed on; which SQLite helper is built depends
    // on the factory held by the configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations are declared, so the spec map is ignored and the list is empty.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, so the builder needs no AutoMigrationSpec instances.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converter classes the DAO needs, so Room can match them against the converters
    // given to the builder.
    _typeConvertersMap.put(SavedItemDao.class, ModelPostsDao.getConverterClasses());
    return _typeConvertersMap;
  }
}
