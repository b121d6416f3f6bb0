/*
 * Declares the Room database type that gives out the saved-item DAO.
 */
package com.albelio.football.players.database;

import androidx.room.RoomDatabase;

import app.posts.SavedItemDao;

public abstract class RoomDB extends RoomDatabase {
    public abstract SavedItemDao getPostDao();
}
