package com.bravolor.tool.util.bossonz.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.DatabaseTableConfigLoader;
import com.j256.ormlite.table.TableUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Local database access over ORMLite. init() opens the database once; instances are light and
 * share it. Database errors are logged: queries then answer an empty list and writes do nothing.
 */
public class DataContext {
    private static final String TAG = "DataContext";
    private static Helper helper;

    /**
     * Opens the database dbName. The tables are those of the ORMLite config file (the
     * OrmLiteConfigUtil text format) in the raw resource configRes; they are created on first use
     * and dropped and created again when version rises.
     */
    public static synchronized void init(Context context, String dbName, int version, int configRes) {
        List<DatabaseTableConfig<?>> configs = loadConfigs(context, configRes);
        DaoManager.addCachedDatabaseConfigs(configs);
        helper = new Helper(context.getApplicationContext(), dbName, version, configs);
    }

    private static List<DatabaseTableConfig<?>> loadConfigs(Context context, int configRes) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    context.getResources().openRawResource(configRes), "UTF-8"), 4096);
            return DatabaseTableConfigLoader.loadDatabaseConfigFromReader(reader);
        } catch (SQLException | IOException e) {
            throw new IllegalStateException("cannot read the ORMLite table config", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private <T> Dao<T, Object> dao(Class<T> clazz) throws SQLException {
        if (helper == null) {
            throw new SQLException("DataContext.init has not run");
        }
        return helper.getDao(clazz);
    }

    public <T> List<T> queryForAll(Class<T> clazz) {
        try {
            return dao(clazz).queryForAll();
        } catch (SQLException e) {
            Log.e(TAG, "queryForAll " + clazz.getSimpleName(), e);
            return new ArrayList<T>();
        }
    }

    /**
     * Rows whose columns equal all the given values (column name to value).
     */
    public <T> List<T> queryByEq(Class<T> clazz, Map<String, Object> fieldValues) {
        try {
            return dao(clazz).queryForFieldValuesArgs(fieldValues);
        } catch (SQLException e) {
            Log.e(TAG, "queryByEq " + clazz.getSimpleName(), e);
            return new ArrayList<T>();
        }
    }

    /**
     * Inserts all items in one batch.
     */
    public <T> void add(List<T> items, Class<T> clazz) {
        try {
            dao(clazz).create(items);
        } catch (SQLException e) {
            Log.e(TAG, "add " + clazz.getSimpleName(), e);
        }
    }

    /**
     * Inserts item, or updates the row with its id when one exists.
     */
    public <T> void addOrUpdate(T item, Class<T> clazz) {
        try {
            dao(clazz).createOrUpdate(item);
        } catch (SQLException e) {
            Log.e(TAG, "addOrUpdate " + clazz.getSimpleName(), e);
        }
    }

    /**
     * Deletes every row of the table.
     */
    public <T> void deleteForAll(Class<T> clazz) {
        try {
            dao(clazz).deleteBuilder().delete();
        } catch (SQLException e) {
            Log.e(TAG, "deleteForAll " + clazz.getSimpleName(), e);
        }
    }

    /**
     * Deletes the rows whose columns equal all the given values (column name to value).
     */
    public <T> void deleteForAll(Map<String, Object> fieldValues, Class<T> clazz) {
        try {
            DeleteBuilder<T, Object> builder = dao(clazz).deleteBuilder();
            Where<T, Object> where = builder.where();
            boolean first = true;
            for (Map.Entry<String, Object> entry : fieldValues.entrySet()) {
                if (!first) {
                    where.and();
                }
                where.eq(entry.getKey(), new SelectArg(entry.getValue()));
                first = false;
            }
            builder.delete();
        } catch (SQLException e) {
            Log.e(TAG, "deleteForAll " + clazz.getSimpleName(), e);
        }
    }

    /**
     * Creates the configured tables, and on a version change drops and recreates them.
     */
    private static class Helper extends OrmLiteSqliteOpenHelper {
        private final List<DatabaseTableConfig<?>> configs;

        Helper(Context context, String dbName, int version, List<DatabaseTableConfig<?>> configs) {
            super(context, dbName, null, version);
            this.configs = configs;
        }

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            try {
                for (DatabaseTableConfig<?> config : configs) {
                    TableUtils.createTable(connectionSource, config);
                }
            } catch (SQLException e) {
                throw new IllegalStateException("cannot create the tables", e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
            try {
                for (DatabaseTableConfig<?> config : configs) {
                    TableUtils.dropTable(connectionSource, config, true);
                }
            } catch (SQLException e) {
                throw new IllegalStateException("cannot drop the tables", e);
            }
            onCreate(database, connectionSource);
        }
    }
}
