/*
 * Room data-access interface for the saved_item table, mapped to WallpaperItem rows; Room
 * generates its implementation.
 */
package app.posts;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import app.model.WallpaperItem;

@Dao
public interface SavedItemDao {

    @Query("SELECT * from saved_item")
    List<WallpaperItem> getAll();

    /**
     * A substring match, so any url containing the argument matches; when several rows match, Room
     * returns the first.
     */
    @Query("SELECT * from saved_item WHERE url LIKE '%' || :url || '%'")
    WallpaperItem findByKey(String url);

    @Query("SELECT * from saved_item WHERE video_url LIKE '%' || :name || '%'")
    List<WallpaperItem> findByName(String name);

    @Insert
    void insert(WallpaperItem item);

    @Delete
    void delete(WallpaperItem item);

    @Update
    void update(WallpaperItem item);

    /**
     * Has no WHERE clause, so it changes every row.
     */
    @Query("UPDATE saved_item SET visible = :visibility")
    void setVisible(boolean visibility);

}
