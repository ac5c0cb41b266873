/*
 * Keeps one OrmLiteSqliteOpenHelper for the process, configured through static setters. setTables,
 * setDatabasePath and setUpgradeListener must run before init: the constructor reads the path, and
 * the open callbacks read the tables and the listener. init builds the helper only once, so a
 * later call or a later path changes nothing. getInstance returns null until init has run.
 */
package com.data.orm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's single ORMLite helper. The tables, the database path and the upgrade listener are set
 * before init(Context); getDao(Class) comes from OrmLiteSqliteOpenHelper.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * The migration in AppSettings brings older databases up through its version 6 step.
     */
    private static final int DATABASE_VERSION = 6;

    /**
     * Starts empty, so a database created before setTables is called gets no tables.
     */
    private static Class[] tables = new Class[0];
    private static String databasePath;
    private static UpgradeListener upgradeListener;
    private static DatabaseHelper instance;

    public interface UpgradeListener {
        void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion);
    }

    private DatabaseHelper(Context context) {
        super(context, databasePath, null, DATABASE_VERSION);
    }

    public static void setTables(Class[] classes) {
        tables = classes;
    }

    public static void setDatabasePath(String path) {
        databasePath = path;
    }

    public static void setUpgradeListener(UpgradeListener listener) {
        upgradeListener = listener;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            // The application context keeps the helper from holding on to whichever activity
            // called init.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
    }

    public static DatabaseHelper getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        for (Class table : tables) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, table);
            } catch (SQLException e) {
                // onCreate cannot throw the checked SQLException, so it is wrapped and escapes the
                // database open instead.
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // With no listener set, an upgrade changes no table, while SQLiteOpenHelper still records
        // the new version.
        if (upgradeListener != null) {
            upgradeListener.onUpgrade(db, connectionSource, oldVersion, newVersion);
        }
    }
}
