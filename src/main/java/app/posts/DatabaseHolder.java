/*
 * Lazily builds one Room database named "MyToDos" for RoomDB and hands the same holder to every
 * caller through the synchronized getInstance.
 */
package app.posts;

import android.content.Context;

import androidx.room.Room;

import com.albelio.football.players.database.RoomDB;

public class DatabaseHolder {

    private Context context;
    private RoomDB database;
    private static DatabaseHolder instance;

    private DatabaseHolder(Context context) {
        this.context = context;
        // With no migration path, Room drops and recreates the tables on a schema version change,
        // so stored rows are lost.
        database = Room.databaseBuilder(context, RoomDB.class, "MyToDos")
                .fallbackToDestructiveMigration()
                .build();
    }

    public static synchronized DatabaseHolder getInstance(Context context) {
        // Only the first caller's Context is used.
        if (instance == null) instance = new DatabaseHolder(context);
        return instance;
    }

    public RoomDB getDatabase() {
        return database;
    }

}
