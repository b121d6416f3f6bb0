/*
 * Stores WallpaperItem objects as rows of the ModelPosts table and rebuilds them from those rows,
 * using Room's SQLite layer. The constructor ties reusable insert, update and delete adapters and
 * shared statements to one RoomDatabase. Each write method runs one of these inside a short
 * transaction of its own. Each read method runs a SELECT and copies every cursor row into a new
 * WallpaperItem, column by column. The insert and update binders use one parameter order, and the
 * three readers look up the same 43 column names, so a column added, removed or renamed must be
 * changed in all of these places together.
 */
package app.posts;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.WallpaperItem;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Implements SavedItemDao over the single ModelPosts table. Go by the SQL rather than the method
 * names: setVisible deletes rows, and findByName and findByKey both filter on the post_id column.
 * Every data-access method checks the transaction context, then either borrows a prepared
 * statement and returns it or opens a cursor and closes it, so no state carries over from one call
 * to the next.
 */
public final class ModelPostsDao implements SavedItemDao {
    /**
     * The one database that every adapter and shared statement below is bound to. The methods also
     * use it for the transaction begin, success and end calls and for the check made before any
     * SQL runs, so all work in this class goes through this connection.
     */
    private final RoomDatabase database;

    /**
     * Holds the INSERT text and its binder. The statement is compiled when first used and then
     * reused, so insert() only has to wrap a call to it in a transaction.
     */
    private final EntityInsertionAdapter<WallpaperItem> insertionAdapter;

    /**
     * Deletes by id alone. Of the whole WallpaperItem, only getCount() is read when binding, so
     * any other field of the item passed in makes no difference to which row is removed.
     */
    private final EntityDeletionOrUpdateAdapter<WallpaperItem> deletionAdapter;

    /**
     * Rewrites every column of one row, keyed by getCount(). It binds the same 43 values in the
     * same order as insertionAdapter and adds the key as a 44th parameter for the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter<WallpaperItem> updateAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * A reusable DELETE with one parameter, compared against isSync. setVisible borrows it with
     * acquire, binds 1 or 0, runs it and hands it back with release. Skipping the release would
     * keep the compiled statement from being reused by the next call.
     */
    private final SharedSQLiteStatement deleteBySyncStatement;

    /**
     * Only builds the adapters and statements. No SQL runs here, and each statement is compiled
     * the first time one of the methods below uses it, so creating this object costs little even
     * before the table is touched.
     */
    public ModelPostsDao(RoomDatabase database) {
        this.database = database;
        // OR ABORT means a constraint violation stops the statement and raises an exception.
        // insert() lets that exception reach its caller after the surrounding transaction has been
        // rolled back.
        this.insertionAdapter = new EntityInsertionAdapter<WallpaperItem>(database) {
            // An id of 0 is stored as NULL so that SQLite assigns a new row id.
            @Override
            public String createQuery() {
                // The 43 column names and placeholders are positional. The fourth placeholder,
                // wrapped in nullif, takes getCount(), so the index used for each value in bind
                // must match this list exactly. For example, getCount() 5 stores id 5, and a
                // mismatch of one index would shift every later value into the wrong column.
                return "INSERT OR ABORT INTO `ModelPosts` (`nativeAd`,`customAdd`,`isSync`,`id`,`width`,`height`,`webp`,`pro`,`post_id`,`live_id`,`type`,`category`,`img`,`vid`,`is_fav`,`user_id`,`like`,`download`,`creater_link`,`creater_name`,`name`,`profile_pic`,`follow`,`sr_no`,`progress`,`download_id`,`isDownloading`,`mask`,`dialpad`,`hours`,`minutes`,`seconds`,`background`,`back_background`,`mask_webp`,`dialpad_webp`,`hours_webp`,`minutes_webp`,`seconds_webp`,`background_webp`,`back_background_webp`,`isFacebook`,`isMoPub`) VALUES (?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills all 43 positions from one item. Each nullable String getter is tested first
            // and written as SQL NULL when it returns null, because bindString does not accept a
            // null value. The null test is repeated inside every if, so the getter runs twice for
            // each value that is not null.
            @Override
            public void bind(SupportSQLiteStatement statement,
                          WallpaperItem entity) {
                // The nativeAd column comes from the public field nativeAd, not from isEnabled().
                // isEnabled() feeds the isDownloading column at index 27. Every boolean is stored
                // as 1 or 0.
                statement.bindLong(1, entity.nativeAd ? 1 : 0);
                // customAdd is filled from the public field custom_add. isSync is also taken
                // straight from a public field, not a getter, so these two must stay readable from
                // this package.
                statement.bindLong(2, entity.custom_add ? 1 : 0);
                statement.bindLong(3, entity.isSync ? 1 : 0);
                // getCount() is the row key. The delete and update adapters bind the same getter
                // in their WHERE clauses, so the value must stay the same between the time an item
                // is stored and a later update or delete of it.
                statement.bindLong(4, entity.getCount());
                // Width and height are bound as text with bindString, not as numbers, so the
                // stored value keeps whatever exact string form the item holds.
                if (entity.getWidth() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getWidth());
                }
                if (entity.getHeight() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getHeight());
                }
                if (entity.getWebpUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getWebpUrl());
                }
                if (entity.getPro() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getPro());
                }
                // post_id is written from getPostOrLiveId(), while the readers hand it back
                // through setPostId(). After a round trip, setPostId receives whatever
                // getPostOrLiveId() returned at write time, which is also the value findByName and
                // findByKey match against.
                if (entity.getPostOrLiveId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getPostOrLiveId());
                }
                // live_id is stored separately from post_id, so both values survive a round trip
                // even when getPostOrLiveId() returned the same string that getLiveId() returns.
                if (entity.getLiveId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getLiveId());
                }
                if (entity.getType() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getType());
                }
                if (entity.getCategory() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getCategory());
                }
                if (entity.getImg() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getImg());
                }
                if (entity.getVid() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getVid());
                }
                // is_fav, like, download and follow all hold text here, not integers, so whatever
                // string the item holds is stored and returned unchanged.
                if (entity.getFav() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getFav());
                }
                if (entity.getUserId() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getUserId());
                }
                if (entity.getLike() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getLike());
                }
                if (entity.getDownload() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getDownload());
                }
                // The column names keep the spelling creater_link and creater_name.
                // getCreaterLink() and getCreatorName() feed them, and the readers use
                // setCreaterLink and setCreatorName in return.
                if (entity.getCreaterLink() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getCreaterLink());
                }
                if (entity.getCreatorName() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getCreatorName());
                }
                if (entity.getName() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getName());
                }
                if (entity.getProfilePic() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getProfilePic());
                }
                if (entity.getFollow() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getFollow());
                }
                // sr_no is bound from getPosition() with bindLong and has no null branch, unlike
                // the String columns around it, so this column always receives a number.
                statement.bindLong(24, entity.getPosition());
                // progress is written from getSource() and download_id from getTag(). The update
                // binder repeats these pairings, and the readers undo them through setSource and
                // setTag, so the three places must change together.
                if (entity.getSource() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getSource());
                }
                if (entity.getTag() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getTag());
                }
                statement.bindLong(27, entity.isEnabled() ? 1 : 0);
                // Positions 28 to 34 hold mask, dialpad, hours, minutes, seconds, background and
                // back_background. Positions 35 to 41 hold their _webp counterparts in the same
                // order, each with its own null test.
                if (entity.getMask() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.getMask());
                }
                if (entity.getDialpad() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.getDialpad());
                }
                if (entity.getHours() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, entity.getHours());
                }
                if (entity.getMinutes() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, entity.getMinutes());
                }
                if (entity.getSeconds() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, entity.getSeconds());
                }
                if (entity.getBackground() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, entity.getBackground());
                }
                if (entity.getBackBackground() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, entity.getBackBackground());
                }
                if (entity.getMaskWebp() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, entity.getMaskWebp());
                }
                if (entity.getDialpadWebp() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, entity.getDialpadWebp());
                }
                if (entity.getHoursWebp() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, entity.getHoursWebp());
                }
                if (entity.getMinutesWebp() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, entity.getMinutesWebp());
                }
                if (entity.getSecondsWebp() == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, entity.getSecondsWebp());
                }
                if (entity.getBackgroundWebp() == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindString(40, entity.getBackgroundWebp());
                }
                if (entity.getBackBackgroundWebp() == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindString(41, entity.getBackBackgroundWebp());
                }
                // The last two positions store isLocked() and isFeatured() as 1 or 0. The readers
                // send those two columns back through setLocked and setFeatured.
                statement.bindLong(42, entity.isLocked() ? 1 : 0);
                statement.bindLong(43, entity.isFeatured() ? 1 : 0);
            }
        };
        // handle() on this adapter runs the DELETE once for the item and returns how many rows it
        // removed. delete() does not look at that count.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<WallpaperItem>(database) {
            @Override
            public String createQuery() {
                // Matches on id only. Two items with equal getCount() therefore target the same
                // row, and an item never inserted, whose count is still 0, matches only a row
                // whose id is actually 0.
                return "DELETE FROM `ModelPosts` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                          WallpaperItem entity) {
                statement.bindLong(1, entity.getCount());
            }
        };
        // UPDATE OR ABORT means a constraint violation caused by any new value stops the change
        // and raises an exception. update() then lets it escape after rolling back.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<WallpaperItem>(database) {
            @Override
            public String createQuery() {
                // The SET list repeats the insert column order and adds one more placeholder for
                // the key. Unlike the insert, the id placeholder has no nullif, so a count of 0 is
                // written as a plain 0 here.
                return "UPDATE OR ABORT `ModelPosts` SET `nativeAd` = ?,`customAdd` = ?,`isSync` = ?,`id` = ?,`width` = ?,`height` = ?,`webp` = ?,`pro` = ?,`post_id` = ?,`live_id` = ?,`type` = ?,`category` = ?,`img` = ?,`vid` = ?,`is_fav` = ?,`user_id` = ?,`like` = ?,`download` = ?,`creater_link` = ?,`creater_name` = ?,`name` = ?,`profile_pic` = ?,`follow` = ?,`sr_no` = ?,`progress` = ?,`download_id` = ?,`isDownloading` = ?,`mask` = ?,`dialpad` = ?,`hours` = ?,`minutes` = ?,`seconds` = ?,`background` = ?,`back_background` = ?,`mask_webp` = ?,`dialpad_webp` = ?,`hours_webp` = ?,`minutes_webp` = ?,`seconds_webp` = ?,`background_webp` = ?,`back_background_webp` = ?,`isFacebook` = ?,`isMoPub` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                          WallpaperItem entity) {
                // Positions 1 to 43 are bound exactly as in the insertion adapter. A change to
                // either binder must be copied to the other, or updated rows would get their
                // values in different columns from inserted ones.
                statement.bindLong(1, entity.nativeAd ? 1 : 0);
                statement.bindLong(2, entity.custom_add ? 1 : 0);
                statement.bindLong(3, entity.isSync ? 1 : 0);
                // getCount() fills the id column here and is bound again at the end as the WHERE
                // key. Both values come from one getter, so an update writes the row's id back
                // unchanged and cannot move the row to another id.
                statement.bindLong(4, entity.getCount());
                if (entity.getWidth() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getWidth());
                }
                if (entity.getHeight() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getHeight());
                }
                if (entity.getWebpUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getWebpUrl());
                }
                if (entity.getPro() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getPro());
                }
                if (entity.getPostOrLiveId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getPostOrLiveId());
                }
                if (entity.getLiveId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getLiveId());
                }
                if (entity.getType() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getType());
                }
                if (entity.getCategory() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getCategory());
                }
                if (entity.getImg() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getImg());
                }
                if (entity.getVid() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getVid());
                }
                if (entity.getFav() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getFav());
                }
                if (entity.getUserId() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getUserId());
                }
                if (entity.getLike() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getLike());
                }
                if (entity.getDownload() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getDownload());
                }
                if (entity.getCreaterLink() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getCreaterLink());
                }
                if (entity.getCreatorName() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getCreatorName());
                }
                if (entity.getName() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getName());
                }
                if (entity.getProfilePic() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getProfilePic());
                }
                if (entity.getFollow() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getFollow());
                }
                statement.bindLong(24, entity.getPosition());
                if (entity.getSource() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getSource());
                }
                if (entity.getTag() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getTag());
                }
                statement.bindLong(27, entity.isEnabled() ? 1 : 0);
                if (entity.getMask() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.getMask());
                }
                if (entity.getDialpad() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.getDialpad());
                }
                if (entity.getHours() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, entity.getHours());
                }
                if (entity.getMinutes() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, entity.getMinutes());
                }
                if (entity.getSeconds() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, entity.getSeconds());
                }
                if (entity.getBackground() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, entity.getBackground());
                }
                if (entity.getBackBackground() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, entity.getBackBackground());
                }
                if (entity.getMaskWebp() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, entity.getMaskWebp());
                }
                if (entity.getDialpadWebp() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, entity.getDialpadWebp());
                }
                if (entity.getHoursWebp() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, entity.getHoursWebp());
                }
                if (entity.getMinutesWebp() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, entity.getMinutesWebp());
                }
                if (entity.getSecondsWebp() == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, entity.getSecondsWebp());
                }
                if (entity.getBackgroundWebp() == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindString(40, entity.getBackgroundWebp());
                }
                if (entity.getBackBackgroundWebp() == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindString(41, entity.getBackBackgroundWebp());
                }
                statement.bindLong(42, entity.isLocked() ? 1 : 0);
                statement.bindLong(43, entity.isFeatured() ? 1 : 0);
                // This 44th value selects the row. When no row has this id, the statement changes
                // nothing and raises no error.
                statement.bindLong(44, entity.getCount());
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM ModelPosts where id != -1";
            }
        };
        // Deletes every row whose isSync equals the bound value. The same compiled text serves
        // both true and false, because only the bound integer changes.
        this.deleteBySyncStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM ModelPosts where isSync = ?";
            }
        };
    }

    /**
     * Returns no type converters, because every column here is read and written as a String, an
     * integer or a boolean stored as an integer.
     */
    public static List<Class<?>> getConverterClasses() {
        return Collections.emptyList();
    }

    /**
     * This matches on post_id. It returns every matching row in no guaranteed order, or an empty
     * list when nothing matches.
     */
    @Override
    public List<WallpaperItem> findByName(String postId) {
        // SELECT * gives columns in table order. That is why each column's position is looked up
        // by name below instead of being assumed.
        final String _sql = "SELECT * FROM ModelPosts where post_id = ?";
        // The second argument is the number of placeholders, here 1. The query object comes from a
        // shared pool and goes back to it through release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null postId is bound as SQL NULL. In SQL, post_id = NULL is never true, so the result
        // is then an empty list, even when some rows have a NULL post_id.
        if (postId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, postId);
        }
        // Checks, before any SQL runs, that this blocking call is not made from within a
        // suspending transaction's context. If it is, an exception is thrown and no cursor is
        // opened.
        this.database.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means the query cannot
        // be cancelled. The cursor stays open until the finally block.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Every column index is found once, before the loop. A missing column therefore throws
            // right away, before any item is built, and the row loop can then read by index
            // without searching names again.
            final int _cursorIndexOfNativeAd = CursorUtil.getColumnIndexOrThrow(_cursor, "nativeAd");
            final int _cursorIndexOfCustomAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "customAdd");
            final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
            // The id column feeds the item's count. A row read here can be passed back to update
            // or delete, which both key on getCount().
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfWebpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webp");
            final int _cursorIndexOfPro = CursorUtil.getColumnIndexOrThrow(_cursor, "pro");
            final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
            final int _cursorIndexOfLiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
            final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
            final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fav");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfLike = CursorUtil.getColumnIndexOrThrow(_cursor, "like");
            final int _cursorIndexOfDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "download");
            final int _cursorIndexOfCreatorLink = CursorUtil.getColumnIndexOrThrow(_cursor, "creater_link");
            final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creater_name");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfProfilePic = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_pic");
            final int _cursorIndexOfFollow = CursorUtil.getColumnIndexOrThrow(_cursor, "follow");
            // sr_no becomes position, progress becomes source and download_id becomes tag. These
            // are the reverse of the pairs the binders write.
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "sr_no");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloading");
            final int _cursorIndexOfMask = CursorUtil.getColumnIndexOrThrow(_cursor, "mask");
            final int _cursorIndexOfDialpad = CursorUtil.getColumnIndexOrThrow(_cursor, "dialpad");
            final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
            final int _cursorIndexOfMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "minutes");
            final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seconds");
            final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
            final int _cursorIndexOfBackBackground = CursorUtil
                    .getColumnIndexOrThrow(_cursor, "back_background");
            final int _cursorIndexOfMaskWebp = CursorUtil.getColumnIndexOrThrow(_cursor, "mask_webp");
            final int _cursorIndexOfDialpadWebp = CursorUtil
                    .getColumnIndexOrThrow(_cursor, "dialpad_webp");
            final int _cursorIndexOfHoursWebp = CursorUtil.getColumnIndexOrThrow(_cursor, "hours_webp");
            final int _cursorIndexOfMinutesWebp = CursorUtil
                    .getColumnIndexOrThrow(_cursor, "minutes_webp");
            final int _cursorIndexOfSecondsWebp = CursorUtil
                    .getColumnIndexOrThrow(_cursor, "seconds_webp");
            final int _cursorIndexOfBackgroundWebp = CursorUtil
                    .getColumnIndexOrThrow(_cursor, "background_webp");
            final int _cursorIndexOfBackBackgroundWebp = CursorUtil
                    .getColumnIndexOrThrow(_cursor, "back_background_webp");
            // The last two boolean columns are looked up here. They are set through setLocked and
            // setFeatured at the end of each row.
            final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isFacebook");
            final int _cursorIndexOfIsFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "isMoPub");
            // The list is sized from the cursor's row count so it does not need to grow while rows
            // are added.
            final List<WallpaperItem> _result = new ArrayList<WallpaperItem>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once. An empty
            // result skips the loop and returns an empty list, never null.
            while (_cursor.moveToNext()) {
                final WallpaperItem _item;
                // A new WallpaperItem for each row. Any field of the item that no column covers
                // keeps whatever value the no-argument constructor gives it.
                _item = new WallpaperItem();
                final int _tmpEnabled;
                // Integers become booleans through != 0. A stored 1 reads as true, 0 reads as
                // false, and any other nonzero value, such as 2, also reads as true.
                _tmpEnabled = _cursor.getInt(_cursorIndexOfNativeAd);
                _item.nativeAd = _tmpEnabled != 0;
                final int _tmpCustomAdd;
                _tmpCustomAdd = _cursor.getInt(_cursorIndexOfCustomAdd);
                _item.custom_add = _tmpCustomAdd != 0;
                final int _tmpSync;
                _tmpSync = _cursor.getInt(_cursorIndexOfSync);
                _item.isSync = _tmpSync != 0;
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                _item.setCount(_tmpCount);
                final String _tmpWidth;
                // Each String column is tested with isNull before getString, so a NULL in the
                // table becomes a Java null in the item.
                if (_cursor.isNull(_cursorIndexOfWidth)) {
                    _tmpWidth = null;
                } else {
                    _tmpWidth = _cursor.getString(_cursorIndexOfWidth);
                }
                _item.setWidth(_tmpWidth);
                final String _tmpHeight;
                if (_cursor.isNull(_cursorIndexOfHeight)) {
                    _tmpHeight = null;
                } else {
                    _tmpHeight = _cursor.getString(_cursorIndexOfHeight);
                }
                _item.setHeight(_tmpHeight);
                final String _tmpWebpUrl;
                if (_cursor.isNull(_cursorIndexOfWebpUrl)) {
                    _tmpWebpUrl = null;
                } else {
                    _tmpWebpUrl = _cursor.getString(_cursorIndexOfWebpUrl);
                }
                _item.setWebpUrl(_tmpWebpUrl);
                final String _tmpPro;
                if (_cursor.isNull(_cursorIndexOfPro)) {
                    _tmpPro = null;
                } else {
                    _tmpPro = _cursor.getString(_cursorIndexOfPro);
                }
                _item.setPro(_tmpPro);
                final String _tmpPostId;
                // post_id is written back through setPostId, the counterpart of getPostOrLiveId on
                // the write side.
                if (_cursor.isNull(_cursorIndexOfPostId)) {
                    _tmpPostId = null;
                } else {
                    _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
                }
                _item.setPostId(_tmpPostId);
                final String _tmpLiveId;
                if (_cursor.isNull(_cursorIndexOfLiveId)) {
                    _tmpLiveId = null;
                } else {
                    _tmpLiveId = _cursor.getString(_cursorIndexOfLiveId);
                }
                _item.setLiveId(_tmpLiveId);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _item.setType(_tmpType);
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                _item.setCategory(_tmpCategory);
                final String _tmpImg;
                if (_cursor.isNull(_cursorIndexOfImg)) {
                    _tmpImg = null;
                } else {
                    _tmpImg = _cursor.getString(_cursorIndexOfImg);
                }
                _item.setImg(_tmpImg);
                final String _tmpVid;
                if (_cursor.isNull(_cursorIndexOfVid)) {
                    _tmpVid = null;
                } else {
                    _tmpVid = _cursor.getString(_cursorIndexOfVid);
                }
                _item.setVid(_tmpVid);
                final String _tmpIs_fav;
                if (_cursor.isNull(_cursorIndexOfIsFav)) {
                    _tmpIs_fav = null;
                } else {
                    _tmpIs_fav = _cursor.getString(_cursorIndexOfIsFav);
                }
                _item.setFav(_tmpIs_fav);
                final String _tmpUser_id;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUser_id = null;
                } else {
                    _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
                }
                _item.setUserId(_tmpUser_id);
                final String _tmpLike;
                if (_cursor.isNull(_cursorIndexOfLike)) {
                    _tmpLike = null;
                } else {
                    _tmpLike = _cursor.getString(_cursorIndexOfLike);
                }
                _item.setLike(_tmpLike);
                final String _tmpDownload;
                if (_cursor.isNull(_cursorIndexOfDownload)) {
                    _tmpDownload = null;
                } else {
                    _tmpDownload = _cursor.getString(_cursorIndexOfDownload);
                }
                _item.setDownload(_tmpDownload);
                final String _tmpCreaterLink;
                if (_cursor.isNull(_cursorIndexOfCreatorLink)) {
                    _tmpCreaterLink = null;
                } else {
                    _tmpCreaterLink = _cursor.getString(_cursorIndexOfCreatorLink);
                }
                _item.setCreaterLink(_tmpCreaterLink);
                final String _tmpCreater_name;
                if (_cursor.isNull(_cursorIndexOfCreatorName)) {
                    _tmpCreater_name = null;
                } else {
                    _tmpCreater_name = _cursor.getString(_cursorIndexOfCreatorName);
                }
                _item.setCreatorName(_tmpCreater_name);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final String _tmpProfile_pic;
                if (_cursor.isNull(_cursorIndexOfProfilePic)) {
                    _tmpProfile_pic = null;
                } else {
                    _tmpProfile_pic = _cursor.getString(_cursorIndexOfProfilePic);
                }
                _item.setProfilePic(_tmpProfile_pic);
                final String _tmpFollow;
                if (_cursor.isNull(_cursorIndexOfFollow)) {
                    _tmpFollow = null;
                } else {
                    _tmpFollow = _cursor.getString(_cursorIndexOfFollow);
                }
                _item.setFollow(_tmpFollow);
                final int _tmpPosition;
                // sr_no is read with getInt and no null test, so setPosition always receives a
                // plain int.
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                _item.setPosition(_tmpPosition);
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                _item.setSource(_tmpSource);
                final String _tmpTag;
                if (_cursor.isNull(_cursorIndexOfTag)) {
                    _tmpTag = null;
                } else {
                    _tmpTag = _cursor.getString(_cursorIndexOfTag);
                }
                _item.setTag(_tmpTag);
                final int _tmpIsDownloading;
                _tmpIsDownloading = _cursor.getInt(_cursorIndexOfEnabled);
                // This reads the isDownloading column. The public nativeAd field was already set
                // from nativeAd at the start of the row.
                _item.setEnabled(_tmpIsDownloading != 0);
                final String _tmpMask;
                if (_cursor.isNull(_cursorIndexOfMask)) {
                    _tmpMask = null;
                } else {
                    _tmpMask = _cursor.getString(_cursorIndexOfMask);
                }
                _item.setMask(_tmpMask);
                final String _tmpDialpad;
                if (_cursor.isNull(_cursorIndexOfDialpad)) {
                    _tmpDialpad = null;
                } else {
                    _tmpDialpad = _cursor.getString(_cursorIndexOfDialpad);
                }
                _item.setDialpad(_tmpDialpad);
                final String _tmpHours;
                if (_cursor.isNull(_cursorIndexOfHours)) {
                    _tmpHours = null;
                } else {
                    _tmpHours = _cursor.getString(_cursorIndexOfHours);
                }
                _item.setHours(_tmpHours);
                final String _tmpMinutes;
                if (_cursor.isNull(_cursorIndexOfMinutes)) {
                    _tmpMinutes = null;
                } else {
                    _tmpMinutes = _cursor.getString(_cursorIndexOfMinutes);
                }
                _item.setMinutes(_tmpMinutes);
                final String _tmpSeconds;
                if (_cursor.isNull(_cursorIndexOfSeconds)) {
                    _tmpSeconds = null;
                } else {
                    _tmpSeconds = _cursor.getString(_cursorIndexOfSeconds);
                }
                _item.setSeconds(_tmpSeconds);
                final String _tmpBackground;
                if (_cursor.isNull(_cursorIndexOfBackground)) {
                    _tmpBackground = null;
                } else {
                    _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
                }
                _item.setBackground(_tmpBackground);
                final String _tmpBackBackground;
                if (_cursor.isNull(_cursorIndexOfBackBackground)) {
                    _tmpBackBackground = null;
                } else {
                    _tmpBackBackground = _cursor.getString(_cursorIndexOfBackBackground);
                }
                _item.setBackBackground(_tmpBackBackground);
                final String _tmpMaskWebp;
                if (_cursor.isNull(_cursorIndexOfMaskWebp)) {
                    _tmpMaskWebp = null;
                } else {
                    _tmpMaskWebp = _cursor.getString(_cursorIndexOfMaskWebp);
                }
                _item.setMaskWebp(_tmpMaskWebp);
                final String _tmpDialpadWebp;
                if (_cursor.isNull(_cursorIndexOfDialpadWebp)) {
                    _tmpDialpadWebp = null;
                } else {
                    _tmpDialpadWebp = _cursor.getString(_cursorIndexOfDialpadWebp);
                }
                _item.setDialpadWebp(_tmpDialpadWebp);
                final String _tmpHoursWebp;
                if (_cursor.isNull(_cursorIndexOfHoursWebp)) {
                    _tmpHoursWebp = null;
                } else {
                    _tmpHoursWebp = _cursor.getString(_cursorIndexOfHoursWebp);
                }
                _item.setHoursWebp(_tmpHoursWebp);
                final String _tmpMinutesWebp;
                if (_cursor.isNull(_cursorIndexOfMinutesWebp)) {
                    _tmpMinutesWebp = null;
                } else {
                    _tmpMinutesWebp = _cursor.getString(_cursorIndexOfMinutesWebp);
                }
                _item.setMinutesWebp(_tmpMinutesWebp);
                final String _tmpSecondsWebp;
                if (_cursor.isNull(_cursorIndexOfSecondsWebp)) {
                    _tmpSecondsWebp = null;
                } else {
                    _tmpSecondsWebp = _cursor.getString(_cursorIndexOfSecondsWebp);
                }
                _item.setSecondsWebp(_tmpSecondsWebp);
                final String _tmpBackgroundWebp;
                if (_cursor.isNull(_cursorIndexOfBackgroundWebp)) {
                    _tmpBackgroundWebp = null;
                } else {
                    _tmpBackgroundWebp = _cursor.getString(_cursorIndexOfBackgroundWebp);
                }
                _item.setBackgroundWebp(_tmpBackgroundWebp);
                final String _tmpBackBackgroundWebp;
                if (_cursor.isNull(_cursorIndexOfBackBackgroundWebp)) {
                    _tmpBackBackgroundWebp = null;
                } else {
                    _tmpBackBackgroundWebp = _cursor
                            .getString(_cursorIndexOfBackBackgroundWebp);
                }
                _item.setBackBackgroundWebp(_tmpBackBackgroundWebp);
                final int _tmpIsFacebook;
                // The last two columns go through the same != 0 test as the other flags before
                // setLocked and setFeatured receive them.
                _tmpIsFacebook = _cursor.getInt(_cursorIndexOfIsLocked);
                _item.setLocked(_tmpIsFacebook != 0);
                final int _tmpIsMoPub;
                _tmpIsMoPub = _cursor.getInt(_cursorIndexOfIsFeatured);
                _item.setFeatured(_tmpIsMoPub != 0);
                // Rows are added in cursor order. The SQL has no ORDER BY, so that order is
                // whatever SQLite returns and should not be relied on.
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even if a column lookup or a read
            // throws, so neither stays open after a failure.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes every row whose isSync matches the argument. true removes rows stored with 1 and
     * false removes rows stored with 0. For example, setVisible(false) removes every row whose
     * item had isSync false when it was written.
     */
    @Override
    public void setVisible(boolean sync) {
        this.database.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled DELETE. It must be paired with release, which the
        // finally block calls after the transaction ends.
        final SupportSQLiteStatement _stmt = deleteBySyncStatement.acquire();
        int _argIndex = 1;
        // true binds 1 and false binds 0, the same encoding the insert and update binders use when
        // they write isSync.
        _stmt.bindLong(_argIndex, sync ? 1 : 0);
        // The delete runs in its own transaction. If executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the delete back.
        this.database.beginTransaction();
        try {
            // The number of deleted rows that executeUpdateDelete returns is discarded, so the
            // caller cannot tell whether any row matched.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // endTransaction comes before release, so the shared statement is handed back only
            // after the transaction has been closed.
            this.database.endTransaction();
            deleteBySyncStatement.release(_stmt);
        }
    }

    /**
     * Returns one item for a post_id, or null when none matches. Only the first row is read, so
     * with several matching rows the one returned depends on SQLite's row order, since the SQL has
     * no ORDER BY.
     */
    @Override
    public WallpaperItem findByKey(String postId) {
        // Uses the same filter as findByName, but turns at most one row into an item.
        final String _sql = "SELECT * from ModelPosts WHERE post_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null postId is bound as NULL, which matches no row, so the method then returns null.
        if (postId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, postId);
        }
        this.database.assertNotSuspendingTransaction();
        // The cursor is opened before the index lookups. The try that follows makes sure it is
        // closed, and the pooled query released, on every path, including the path that returns
        // null.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // All 43 indexes are found even when no row matches. A table without one of these
            // columns therefore throws here instead of returning null.
            final int _cursorIndexOfNativeAd = CursorUtil.getColumnIndexOrThrow(_cursor, "nativeAd");
            final int _cursorIndexOfCustomAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "customAdd");
            final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfWebpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webp");
            final int _cursorIndexOfPro = CursorUtil.getColumnIndexOrThrow(_cursor, "pro");
            final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
            final int _cursorIndexOfLiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
            final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
            final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fav");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfLike = CursorUtil.getColumnIndexOrThrow(_cursor, "like");
            final int _cursorIndexOfDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "download");
            final int _cursorIndexOfCreatorLink = CursorUtil.getColumnIndexOrThrow(_cursor, "creater_link");
            final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creater_name");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfProfilePic = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_pic");
            final int _cursorIndexOfFollow = CursorUtil.getColumnIndexOrThrow(_cursor, "follow");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "sr_no");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloading");
            final int _cursorIndexOfMask = CursorUtil.getColumnIndexOrThrow(_cursor, "mask");
            final int _cursorIndexOfDialpad = CursorUtil.getColumnIndexOrThrow(_cursor, "dialpad");
            final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
            final int _cursorIndexOfMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "minutes");
            final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seconds");
            final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
            final int _cursorIndexOfBackBackground = CursorUtil
                    .getColumnIndexOrThrow(_cursor, "back_background");
            final int _cursorIndexOfMaskWebp = CursorUtil.getColumnIndexOrThrow(_cursor, "mask_webp");
            final int _cursorIndexOfDialpadWebp = CursorUtil
                    .getColumnIndexOrThrow(_cursor, "dialpad_webp");
            final int _cursorIndexOfHoursWebp = CursorUtil.getColumnIndexOrThrow(_cursor, "hours_webp");
            final int _cursorIndexOfMinutesWebp = CursorUtil
                    .getColumnIndexOrThrow(_cursor, "minutes_webp");
            final int _cursorIndexOfSecondsWebp = CursorUtil
                    .getColumnIndexOrThrow(_cursor, "seconds_webp");
            final int _cursorIndexOfBackgroundWebp = CursorUtil
                    .getColumnIndexOrThrow(_cursor, "background_webp");
            final int _cursorIndexOfBackBackgroundWebp = CursorUtil
                    .getColumnIndexOrThrow(_cursor, "back_background_webp");
            final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isFacebook");
            final int _cursorIndexOfIsFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "isMoPub");
            final WallpaperItem _result;
            // moveToFirst returns false on an empty result, which leads to the null branch.
            // Otherwise only the current row is copied into the item, and any later rows are
            // ignored.
            if (_cursor.moveToFirst()) {
                _result = new WallpaperItem();
                final int _tmpEnabled;
                _tmpEnabled = _cursor.getInt(_cursorIndexOfNativeAd);
                _result.nativeAd = _tmpEnabled != 0;
                final int _tmpCustomAdd;
                _tmpCustomAdd = _cursor.getInt(_cursorIndexOfCustomAdd);
                _result.custom_add = _tmpCustomAdd != 0;
                final int _tmpSync;
                _tmpSync = _cursor.getInt(_cursorIndexOfSync);
                _result.isSync = _tmpSync != 0;
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                // id goes to setCount, so the returned item can be handed straight to update or
                // delete and will target the same row.
                _result.setCount(_tmpCount);
                final String _tmpWidth;
                if (_cursor.isNull(_cursorIndexOfWidth)) {
                    _tmpWidth = null;
                } else {
                    _tmpWidth = _cursor.getString(_cursorIndexOfWidth);
                }
                _result.setWidth(_tmpWidth);
                final String _tmpHeight;
                if (_cursor.isNull(_cursorIndexOfHeight)) {
                    _tmpHeight = null;
                } else {
                    _tmpHeight = _cursor.getString(_cursorIndexOfHeight);
                }
                _result.setHeight(_tmpHeight);
                final String _tmpWebpUrl;
                if (_cursor.isNull(_cursorIndexOfWebpUrl)) {
                    _tmpWebpUrl = null;
                } else {
                    _tmpWebpUrl = _cursor.getString(_cursorIndexOfWebpUrl);
                }
                _result.setWebpUrl(_tmpWebpUrl);
                final String _tmpPro;
                if (_cursor.isNull(_cursorIndexOfPro)) {
                    _tmpPro = null;
                } else {
                    _tmpPro = _cursor.getString(_cursorIndexOfPro);
                }
                _result.setPro(_tmpPro);
                final String _tmpPostId;
                if (_cursor.isNull(_cursorIndexOfPostId)) {
                    _tmpPostId = null;
                } else {
                    _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
                }
                _result.setPostId(_tmpPostId);
                final String _tmpLiveId;
                if (_cursor.isNull(_cursorIndexOfLiveId)) {
                    _tmpLiveId = null;
                } else {
                    _tmpLiveId = _cursor.getString(_cursorIndexOfLiveId);
                }
                _result.setLiveId(_tmpLiveId);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _result.setType(_tmpType);
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                _result.setCategory(_tmpCategory);
                final String _tmpImg;
                if (_cursor.isNull(_cursorIndexOfImg)) {
                    _tmpImg = null;
                } else {
                    _tmpImg = _cursor.getString(_cursorIndexOfImg);
                }
                _result.setImg(_tmpImg);
                final String _tmpVid;
                if (_cursor.isNull(_cursorIndexOfVid)) {
                    _tmpVid = null;
                } else {
                    _tmpVid = _cursor.getString(_cursorIndexOfVid);
                }
                _result.setVid(_tmpVid);
                final String _tmpIs_fav;
                if (_cursor.isNull(_cursorIndexOfIsFav)) {
                    _tmpIs_fav = null;
                } else {
                    _tmpIs_fav = _cursor.getString(_cursorIndexOfIsFav);
                }
                _result.setFav(_tmpIs_fav);
                final String _tmpUser_id;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUser_id = null;
                } else {
                    _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
                }
                _result.setUserId(_tmpUser_id);
                final String _tmpLike;
                if (_cursor.isNull(_cursorIndexOfLike)) {
                    _tmpLike = null;
                } else {
                    _tmpLike = _cursor.getString(_cursorIndexOfLike);
                }
                _result.setLike(_tmpLike);
                final String _tmpDownload;
                if (_cursor.isNull(_cursorIndexOfDownload)) {
                    _tmpDownload = null;
                } else {
                    _tmpDownload = _cursor.getString(_cursorIndexOfDownload);
                }
                _result.setDownload(_tmpDownload);
                final String _tmpCreaterLink;
                if (_cursor.isNull(_cursorIndexOfCreatorLink)) {
                    _tmpCreaterLink = null;
                } else {
                    _tmpCreaterLink = _cursor.getString(_cursorIndexOfCreatorLink);
                }
                _result.setCreaterLink(_tmpCreaterLink);
                final String _tmpCreater_name;
                if (_cursor.isNull(_cursorIndexOfCreatorName)) {
                    _tmpCreater_name = null;
                } else {
                    _tmpCreater_name = _cursor.getString(_cursorIndexOfCreatorName);
                }
                _result.setCreatorName(_tmpCreater_name);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _result.setName(_tmpName);
                final String _tmpProfile_pic;
                if (_cursor.isNull(_cursorIndexOfProfilePic)) {
                    _tmpProfile_pic = null;
                } else {
                    _tmpProfile_pic = _cursor.getString(_cursorIndexOfProfilePic);
                }
                _result.setProfilePic(_tmpProfile_pic);
                final String _tmpFollow;
                if (_cursor.isNull(_cursorIndexOfFollow)) {
                    _tmpFollow = null;
                } else {
                    _tmpFollow = _cursor.getString(_cursorIndexOfFollow);
                }
                _result.setFollow(_tmpFollow);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                // position is read as an int with no null branch, just as the list readers do.
                _result.setPosition(_tmpPosition);
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                _result.setSource(_tmpSource);
                final String _tmpTag;
                if (_cursor.isNull(_cursorIndexOfTag)) {
                    _tmpTag = null;
                } else {
                    _tmpTag = _cursor.getString(_cursorIndexOfTag);
                }
                _result.setTag(_tmpTag);
                final int _tmpIsDownloading;
                _tmpIsDownloading = _cursor.getInt(_cursorIndexOfEnabled);
                _result.setEnabled(_tmpIsDownloading != 0);
                final String _tmpMask;
                if (_cursor.isNull(_cursorIndexOfMask)) {
                    _tmpMask = null;
                } else {
                    _tmpMask = _cursor.getString(_cursorIndexOfMask);
                }
                _result.setMask(_tmpMask);
                final String _tmpDialpad;
                if (_cursor.isNull(_cursorIndexOfDialpad)) {
                    _tmpDialpad = null;
                } else {
                    _tmpDialpad = _cursor.getString(_cursorIndexOfDialpad);
                }
                _result.setDialpad(_tmpDialpad);
                final String _tmpHours;
                if (_cursor.isNull(_cursorIndexOfHours)) {
                    _tmpHours = null;
                } else {
                    _tmpHours = _cursor.getString(_cursorIndexOfHours);
                }
                _result.setHours(_tmpHours);
                final String _tmpMinutes;
                if (_cursor.isNull(_cursorIndexOfMinutes)) {
                    _tmpMinutes = null;
                } else {
                    _tmpMinutes = _cursor.getString(_cursorIndexOfMinutes);
                }
                _result.setMinutes(_tmpMinutes);
                final String _tmpSeconds;
                if (_cursor.isNull(_cursorIndexOfSeconds)) {
                    _tmpSeconds = null;
                } else {
                    _tmpSeconds = _cursor.getString(_cursorIndexOfSeconds);
                }
                _result.setSeconds(_tmpSeconds);
                final String _tmpBackground;
                if (_cursor.isNull(_cursorIndexOfBackground)) {
                    _tmpBackground = null;
                } else {
                    _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
                }
                _result.setBackground(_tmpBackground);
                final String _tmpBackBackground;
                if (_cursor.isNull(_cursorIndexOfBackBackground)) {
                    _tmpBackBackground = null;
                } else {
                    _tmpBackBackground = _cursor.getString(_cursorIndexOfBackBackground);
                }
                _result.setBackBackground(_tmpBackBackground);
                final String _tmpMaskWebp;
                if (_cursor.isNull(_cursorIndexOfMaskWebp)) {
                    _tmpMaskWebp = null;
                } else {
                    _tmpMaskWebp = _cursor.getString(_cursorIndexOfMaskWebp);
                }
                _result.setMaskWebp(_tmpMaskWebp);
                final String _tmpDialpadWebp;
                if (_cursor.isNull(_cursorIndexOfDialpadWebp)) {
                    _tmpDialpadWebp = null;
                } else {
                    _tmpDialpadWebp = _cursor.getString(_cursorIndexOfDialpadWebp);
                }
                _result.setDialpadWebp(_tmpDialpadWebp);
                final String _tmpHoursWebp;
                if (_cursor.isNull(_cursorIndexOfHoursWebp)) {
                    _tmpHoursWebp = null;
                } else {
                    _tmpHoursWebp = _cursor.getString(_cursorIndexOfHoursWebp);
                }
                _result.setHoursWebp(_tmpHoursWebp);
                final String _tmpMinutesWebp;
                if (_cursor.isNull(_cursorIndexOfMinutesWebp)) {
                    _tmpMinutesWebp = null;
                } else {
                    _tmpMinutesWebp = _cursor.getString(_cursorIndexOfMinutesWebp);
                }
                _result.setMinutesWebp(_tmpMinutesWebp);
                final String _tmpSecondsWebp;
                if (_cursor.isNull(_cursorIndexOfSecondsWebp)) {
                    _tmpSecondsWebp = null;
                } else {
                    _tmpSecondsWebp = _cursor.getString(_cursorIndexOfSecondsWebp);
                }
                _result.setSecondsWebp(_tmpSecondsWebp);
                final String _tmpBackgroundWebp;
                if (_cursor.isNull(_cursorIndexOfBackgroundWebp)) {
                    _tmpBackgroundWebp = null;
                } else {
                    _tmpBackgroundWebp = _cursor.getString(_cursorIndexOfBackgroundWebp);
                }
                _result.setBackgroundWebp(_tmpBackgroundWebp);
                final String _tmpBackBackgroundWebp;
                if (_cursor.isNull(_cursorIndexOfBackBackgroundWebp)) {
                    _tmpBackBackgroundWebp = null;
                } else {
                    _tmpBackBackgroundWebp = _cursor
                            .getString(_cursorIndexOfBackBackgroundWebp);
                }
                _result.setBackBackgroundWebp(_tmpBackBackgroundWebp);
                final int _tmpIsFacebook;
                _tmpIsFacebook = _cursor.getInt(_cursorIndexOfIsLocked);
                _result.setLocked(_tmpIsFacebook != 0);
                final int _tmpIsMoPub;
                _tmpIsMoPub = _cursor.getInt(_cursorIndexOfIsFeatured);
                _result.setFeatured(_tmpIsMoPub != 0);
            } else {
                // No row matched. Callers must handle null here, unlike findByName and getAll,
                // which return an empty list.
                _result = null;
            }
            return _result;
        } finally {
            // Runs whether an item or null is returned, and also when a read throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Writes one item through the insertion adapter inside its own transaction. A constraint
     * failure under OR ABORT throws, the transaction is never marked successful, and
     * endTransaction rolls it back.
     */
    @Override
    public void insert(WallpaperItem item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // When getCount() is 0, SQLite picks the new row's id, but this method returns nothing
            // and does not change the item. To learn the id, read the row back, for example with
            // findByKey on its post_id.
            this.insertionAdapter.insert(item);
            this.database.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran. If the caller already
            // holds a transaction, this one nests inside it, and the caller's commit decides
            // whether the row is kept.
            this.database.endTransaction();
        }
    }

    /**
     * Removes the row whose id equals item.getCount(). Finding no such row is not an error.
     */
    @Override
    public void delete(WallpaperItem item) {
        // Like the other write methods, it checks the transaction context before starting its own
        // transaction, so a blocked call opens no transaction at all.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Binds getCount() into DELETE ... WHERE id = ? and runs it once for this item.
            this.deletionAdapter.handle(item);
            // Marked successful even when no row was removed, so deleting an item that was never
            // stored commits a change that does nothing.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Overwrites all columns of the row whose id equals item.getCount(), inside its own
     * transaction. A constraint violation rolls back and is thrown to the caller.
     */
    @Override
    public void update(WallpaperItem item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // For an item with getCount() 12, the id column and the WHERE key both get 12, so row
            // 12 keeps its id and its other 42 columns take the item's values. If there is no row
            // 12, nothing changes.
            this.updateAdapter.handle(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns every row of ModelPosts as a new list, or an empty list when the table is empty. The
     * whole table is turned into items in memory at once.
     */
    @Override
    public List<WallpaperItem> getAll() {
        final String _sql = "SELECT * FROM ModelPosts";
        // The query has no placeholders, so it is acquired with a count of 0 and no bind call
        // follows.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        // The cursor stays open for the whole table read and is closed in the finally block,
        // whether the read completes or not.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Indexes are found by name once, before any row is read, so the loop below only reads
            // by index. A renamed column throws here, before the list is built.
            final int _cursorIndexOfNativeAd = CursorUtil.getColumnIndexOrThrow(_cursor, "nativeAd");
            final int _cursorIndexOfCustomAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "customAdd");
            final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfWebpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webp");
            final int _cursorIndexOfPro = CursorUtil.getColumnIndexOrThrow(_cursor, "pro");
            final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
            final int _cursorIndexOfLiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
            final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
            final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fav");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfLike = CursorUtil.getColumnIndexOrThrow(_cursor, "like");
            final int _cursorIndexOfDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "download");
            final int _cursorIndexOfCreatorLink = CursorUtil.getColumnIndexOrThrow(_cursor, "creater_link");
            final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creater_name");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfProfilePic = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_pic");
            final int _cursorIndexOfFollow = CursorUtil.getColumnIndexOrThrow(_cursor, "follow");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "sr_no");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloading");
            final int _cursorIndexOfMask = CursorUtil.getColumnIndexOrThrow(_cursor, "mask");
            final int _cursorIndexOfDialpad = CursorUtil.getColumnIndexOrThrow(_cursor, "dialpad");
            final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
            final int _cursorIndexOfMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "minutes");
            final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seconds");
            final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
            final int _cursorIndexOfBackBackground = CursorUtil
                    .getColumnIndexOrThrow(_cursor, "back_background");
            final int _cursorIndexOfMaskWebp = CursorUtil.getColumnIndexOrThrow(_cursor, "mask_webp");
            final int _cursorIndexOfDialpadWebp = CursorUtil
                    .getColumnIndexOrThrow(_cursor, "dialpad_webp");
            final int _cursorIndexOfHoursWebp = CursorUtil.getColumnIndexOrThrow(_cursor, "hours_webp");
            final int _cursorIndexOfMinutesWebp = CursorUtil
                    .getColumnIndexOrThrow(_cursor, "minutes_webp");
            final int _cursorIndexOfSecondsWebp = CursorUtil
                    .getColumnIndexOrThrow(_cursor, "seconds_webp");
            final int _cursorIndexOfBackgroundWebp = CursorUtil
                    .getColumnIndexOrThrow(_cursor, "background_webp");
            final int _cursorIndexOfBackBackgroundWebp = CursorUtil
                    .getColumnIndexOrThrow(_cursor, "back_background_webp");
            final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isFacebook");
            final int _cursorIndexOfIsFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "isMoPub");
            // The list starts with room for every row the cursor reports, so an empty table gives
            // an empty list of size zero.
            final List<WallpaperItem> _result = new ArrayList<WallpaperItem>(_cursor.getCount());
            // Each pass copies one row into one new item. No row is skipped or merged, so
            // duplicate post_id values give duplicate items.
            while (_cursor.moveToNext()) {
                final WallpaperItem _item;
                _item = new WallpaperItem();
                final int _tmpEnabled;
                _tmpEnabled = _cursor.getInt(_cursorIndexOfNativeAd);
                // nativeAd and custom_add are set as public fields rather than through setters,
                // the reverse of how the binders read them.
                _item.nativeAd = _tmpEnabled != 0;
                final int _tmpCustomAdd;
                _tmpCustomAdd = _cursor.getInt(_cursorIndexOfCustomAdd);
                _item.custom_add = _tmpCustomAdd != 0;
                final int _tmpSync;
                _tmpSync = _cursor.getInt(_cursorIndexOfSync);
                _item.isSync = _tmpSync != 0;
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                // The stored id becomes the item's count, the key that update and delete use
                // later.
                _item.setCount(_tmpCount);
                final String _tmpWidth;
                if (_cursor.isNull(_cursorIndexOfWidth)) {
                    _tmpWidth = null;
                } else {
                    _tmpWidth = _cursor.getString(_cursorIndexOfWidth);
                }
                _item.setWidth(_tmpWidth);
                final String _tmpHeight;
                if (_cursor.isNull(_cursorIndexOfHeight)) {
                    _tmpHeight = null;
                } else {
                    _tmpHeight = _cursor.getString(_cursorIndexOfHeight);
                }
                _item.setHeight(_tmpHeight);
                final String _tmpWebpUrl;
                if (_cursor.isNull(_cursorIndexOfWebpUrl)) {
                    _tmpWebpUrl = null;
                } else {
                    _tmpWebpUrl = _cursor.getString(_cursorIndexOfWebpUrl);
                }
                _item.setWebpUrl(_tmpWebpUrl);
                final String _tmpPro;
                if (_cursor.isNull(_cursorIndexOfPro)) {
                    _tmpPro = null;
                } else {
                    _tmpPro = _cursor.getString(_cursorIndexOfPro);
                }
                _item.setPro(_tmpPro);
                final String _tmpPostId;
                if (_cursor.isNull(_cursorIndexOfPostId)) {
                    _tmpPostId = null;
                } else {
                    _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
                }
                // post_id comes back through setPostId, while it was written from getPostOrLiveId.
                _item.setPostId(_tmpPostId);
                final String _tmpLiveId;
                if (_cursor.isNull(_cursorIndexOfLiveId)) {
                    _tmpLiveId = null;
                } else {
                    _tmpLiveId = _cursor.getString(_cursorIndexOfLiveId);
                }
                _item.setLiveId(_tmpLiveId);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _item.setType(_tmpType);
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                _item.setCategory(_tmpCategory);
                final String _tmpImg;
                if (_cursor.isNull(_cursorIndexOfImg)) {
                    _tmpImg = null;
                } else {
                    _tmpImg = _cursor.getString(_cursorIndexOfImg);
                }
                _item.setImg(_tmpImg);
                final String _tmpVid;
                if (_cursor.isNull(_cursorIndexOfVid)) {
                    _tmpVid = null;
                } else {
                    _tmpVid = _cursor.getString(_cursorIndexOfVid);
                }
                _item.setVid(_tmpVid);
                final String _tmpIs_fav;
                if (_cursor.isNull(_cursorIndexOfIsFav)) {
                    _tmpIs_fav = null;
                } else {
                    _tmpIs_fav = _cursor.getString(_cursorIndexOfIsFav);
                }
                _item.setFav(_tmpIs_fav);
                final String _tmpUser_id;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUser_id = null;
                } else {
                    _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
                }
                _item.setUserId(_tmpUser_id);
                final String _tmpLike;
                if (_cursor.isNull(_cursorIndexOfLike)) {
                    _tmpLike = null;
                } else {
                    _tmpLike = _cursor.getString(_cursorIndexOfLike);
                }
                _item.setLike(_tmpLike);
                final String _tmpDownload;
                if (_cursor.isNull(_cursorIndexOfDownload)) {
                    _tmpDownload = null;
                } else {
                    _tmpDownload = _cursor.getString(_cursorIndexOfDownload);
                }
                _item.setDownload(_tmpDownload);
                final String _tmpCreaterLink;
                if (_cursor.isNull(_cursorIndexOfCreatorLink)) {
                    _tmpCreaterLink = null;
                } else {
                    _tmpCreaterLink = _cursor.getString(_cursorIndexOfCreatorLink);
                }
                _item.setCreaterLink(_tmpCreaterLink);
                final String _tmpCreater_name;
                if (_cursor.isNull(_cursorIndexOfCreatorName)) {
                    _tmpCreater_name = null;
                } else {
                    _tmpCreater_name = _cursor.getString(_cursorIndexOfCreatorName);
                }
                _item.setCreatorName(_tmpCreater_name);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final String _tmpProfile_pic;
                if (_cursor.isNull(_cursorIndexOfProfilePic)) {
                    _tmpProfile_pic = null;
                } else {
                    _tmpProfile_pic = _cursor.getString(_cursorIndexOfProfilePic);
                }
                _item.setProfilePic(_tmpProfile_pic);
                final String _tmpFollow;
                if (_cursor.isNull(_cursorIndexOfFollow)) {
                    _tmpFollow = null;
                } else {
                    _tmpFollow = _cursor.getString(_cursorIndexOfFollow);
                }
                _item.setFollow(_tmpFollow);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                _item.setPosition(_tmpPosition);
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                // The progress column, read as text, becomes the item's source.
                _item.setSource(_tmpSource);
                final String _tmpTag;
                if (_cursor.isNull(_cursorIndexOfTag)) {
                    _tmpTag = null;
                } else {
                    _tmpTag = _cursor.getString(_cursorIndexOfTag);
                }
                _item.setTag(_tmpTag);
                final int _tmpIsDownloading;
                _tmpIsDownloading = _cursor.getInt(_cursorIndexOfEnabled);
                // The isDownloading column becomes the item's enabled flag through the != 0 test.
                _item.setEnabled(_tmpIsDownloading != 0);
                final String _tmpMask;
                if (_cursor.isNull(_cursorIndexOfMask)) {
                    _tmpMask = null;
                } else {
                    _tmpMask = _cursor.getString(_cursorIndexOfMask);
                }
                _item.setMask(_tmpMask);
                final String _tmpDialpad;
                if (_cursor.isNull(_cursorIndexOfDialpad)) {
                    _tmpDialpad = null;
                } else {
                    _tmpDialpad = _cursor.getString(_cursorIndexOfDialpad);
                }
                _item.setDialpad(_tmpDialpad);
                final String _tmpHours;
                if (_cursor.isNull(_cursorIndexOfHours)) {
                    _tmpHours = null;
                } else {
                    _tmpHours = _cursor.getString(_cursorIndexOfHours);
                }
                _item.setHours(_tmpHours);
                final String _tmpMinutes;
                if (_cursor.isNull(_cursorIndexOfMinutes)) {
                    _tmpMinutes = null;
                } else {
                    _tmpMinutes = _cursor.getString(_cursorIndexOfMinutes);
                }
                _item.setMinutes(_tmpMinutes);
                final String _tmpSeconds;
                if (_cursor.isNull(_cursorIndexOfSeconds)) {
                    _tmpSeconds = null;
                } else {
                    _tmpSeconds = _cursor.getString(_cursorIndexOfSeconds);
                }
                _item.setSeconds(_tmpSeconds);
                final String _tmpBackground;
                if (_cursor.isNull(_cursorIndexOfBackground)) {
                    _tmpBackground = null;
                } else {
                    _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
                }
                _item.setBackground(_tmpBackground);
                final String _tmpBackBackground;
                if (_cursor.isNull(_cursorIndexOfBackBackground)) {
                    _tmpBackBackground = null;
                } else {
                    _tmpBackBackground = _cursor.getString(_cursorIndexOfBackBackground);
                }
                _item.setBackBackground(_tmpBackBackground);
                final String _tmpMaskWebp;
                if (_cursor.isNull(_cursorIndexOfMaskWebp)) {
                    _tmpMaskWebp = null;
                } else {
                    _tmpMaskWebp = _cursor.getString(_cursorIndexOfMaskWebp);
                }
                _item.setMaskWebp(_tmpMaskWebp);
                final String _tmpDialpadWebp;
                if (_cursor.isNull(_cursorIndexOfDialpadWebp)) {
                    _tmpDialpadWebp = null;
                } else {
                    _tmpDialpadWebp = _cursor.getString(_cursorIndexOfDialpadWebp);
                }
                _item.setDialpadWebp(_tmpDialpadWebp);
                final String _tmpHoursWebp;
                if (_cursor.isNull(_cursorIndexOfHoursWebp)) {
                    _tmpHoursWebp = null;
                } else {
                    _tmpHoursWebp = _cursor.getString(_cursorIndexOfHoursWebp);
                }
                _item.setHoursWebp(_tmpHoursWebp);
                final String _tmpMinutesWebp;
                if (_cursor.isNull(_cursorIndexOfMinutesWebp)) {
                    _tmpMinutesWebp = null;
                } else {
                    _tmpMinutesWebp = _cursor.getString(_cursorIndexOfMinutesWebp);
                }
                _item.setMinutesWebp(_tmpMinutesWebp);
                final String _tmpSecondsWebp;
                if (_cursor.isNull(_cursorIndexOfSecondsWebp)) {
                    _tmpSecondsWebp = null;
                } else {
                    _tmpSecondsWebp = _cursor.getString(_cursorIndexOfSecondsWebp);
                }
                _item.setSecondsWebp(_tmpSecondsWebp);
                final String _tmpBackgroundWebp;
                if (_cursor.isNull(_cursorIndexOfBackgroundWebp)) {
                    _tmpBackgroundWebp = null;
                } else {
                    _tmpBackgroundWebp = _cursor.getString(_cursorIndexOfBackgroundWebp);
                }
                _item.setBackgroundWebp(_tmpBackgroundWebp);
                final String _tmpBackBackgroundWebp;
                if (_cursor.isNull(_cursorIndexOfBackBackgroundWebp)) {
                    _tmpBackBackgroundWebp = null;
                } else {
                    _tmpBackBackgroundWebp = _cursor
                            .getString(_cursorIndexOfBackBackgroundWebp);
                }
                _item.setBackBackgroundWebp(_tmpBackBackgroundWebp);
                final int _tmpIsFacebook;
                _tmpIsFacebook = _cursor.getInt(_cursorIndexOfIsLocked);
                // The two last flag columns are read with getInt and no null test before setLocked
                // and setFeatured.
                _item.setLocked(_tmpIsFacebook != 0);
                final int _tmpIsMoPub;
                _tmpIsMoPub = _cursor.getInt(_cursorIndexOfIsFeatured);
                _item.setFeatured(_tmpIsMoPub != 0);
                // Items are added in the order SQLite returns rows. Nothing is sorted, so callers
                // that need an order must sort the list themselves.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor and returns the query to its pool, even if reading a row threw
            // partway through the table.
            _cursor.close();
            _statement.release();
        }
    }
}
