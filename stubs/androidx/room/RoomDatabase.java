// Stand-in for Room's RoomDatabase: builder, open helper, transactions and queries over
// android.database.sqlite.
package androidx.room;

import android.content.Context;
import android.database.Cursor;
import android.os.CancellationSignal;
import android.os.Looper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class RoomDatabase {
    public volatile SupportSQLiteDatabase mDatabase;
    public SupportSQLiteOpenHelper mOpenHelper;
    public List<Callback> mCallbacks;
    public boolean allowMainThreadQueries;

    public void init(DatabaseConfiguration configuration) {
        mOpenHelper = createOpenHelper(configuration);
        mOpenHelper.setWriteAheadLoggingEnabled(configuration.writeAheadLogging);
        mCallbacks = configuration.callbacks;
        allowMainThreadQueries = configuration.allowMainThreadQueries;
        configuration.migrations.addAll(getAutoMigrations(new HashMap<>()));
    }

    public abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration);

    public abstract InvalidationTracker createInvalidationTracker();

    public abstract void clearAllTables();

    public abstract Map<Class<?>, List<Class<?>>> getRequiredTypeConverters();

    public abstract Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs();

    public abstract List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs);

    // Refuses database work on the main thread unless the builder allowed it.
    public void assertNotMainThread() {
        if (!allowMainThreadQueries && Looper.getMainLooper() != null
                && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    // Checks the thread before a statement that runs outside an open transaction (Room's
    // assertNotSuspendingTransaction; the DAOs' many calls keep the short name).
    public void b() {
        if (!mOpenHelper.getWritableDatabase().inTransaction()) {
            assertNotMainThread();
        }
    }

    public void beginTransaction() {
        assertNotMainThread();
        mOpenHelper.getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        mOpenHelper.getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        mOpenHelper.getWritableDatabase().endTransaction();
    }

    // Called once the file is open; no table observers are registered, so there is nothing to sync.
    public void internalInitInvalidationTracker(SupportSQLiteDatabase database) {
    }

    public SupportSQLiteStatement compileStatement(String sql) {
        assertNotMainThread();
        return mOpenHelper.getWritableDatabase().compileStatement(sql);
    }

    /**
     * The signal is ignored, so the query cannot be cancelled; Room passes it on to the database.
     */
    public Cursor query(RoomSQLiteQuery query, CancellationSignal signal) {
        assertNotMainThread();
        return mOpenHelper.getWritableDatabase().query(query);
    }

    public abstract static class Callback {
        // The file was just created.
        public void onCreate(SupportSQLiteDatabase database) {
        }

        // The file was opened.
        public void onOpen(SupportSQLiteDatabase database) {
        }
    }

    public static class Builder<T extends RoomDatabase> {
        public final Context context;
        public final Class<T> klass;
        public final String name;
        public final List<Migration> migrations = new ArrayList<>();
        public List<Callback> mCallbacks;
        // requireMigration: a missing migration fails instead of recreating the tables.
        public boolean writeAheadLogging;
        public boolean requireMigration;
        public boolean allowMainThreadQueries;

        public Builder(Context context, Class<T> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        public Builder<T> addMigrations(Migration... migrations) {
            this.migrations.addAll(Arrays.asList(migrations));
            return this;
        }

        // Builds the generated <Database>_Impl class over the collected configuration.
        public T build() {
            DatabaseConfiguration configuration = new DatabaseConfiguration(context, name, SupportSQLiteOpenHelper::new);
            configuration.migrations.addAll(migrations);
            configuration.callbacks = mCallbacks;
            configuration.requireMigration = requireMigration;
            configuration.allowMainThreadQueries = allowMainThreadQueries;
            // Write-ahead logging stays off unless the field is set, whereas Room's default
            // automatic journal mode turns it on for devices that are not low on RAM.
            configuration.writeAheadLogging = writeAheadLogging;
            try {
                // The looked-up name is the binary class name plus _Impl, so a nested database
                // class becomes Outer$Inner_Impl, where Room looks for Outer_Inner_Impl.
                T database = klass.cast(Class.forName(klass.getName() + "_Impl", true, klass.getClassLoader())
                        .getDeclaredConstructor().newInstance());
                database.init(configuration);
                return database;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot find implementation for " + klass.getName(), e);
            }
        }
    }
}
