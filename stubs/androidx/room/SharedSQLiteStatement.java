// Stand-in for Room's SharedSQLiteStatement: one compiled statement reused while free,
// a fresh one while it is in use.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedSQLiteStatement {
    public final RoomDatabase database;
    public final AtomicBoolean mLock = new AtomicBoolean(false);
    public volatile SupportSQLiteStatement mStmt;

    public SharedSQLiteStatement(RoomDatabase database) {
        this.database = database;
    }

    public abstract String createQuery();

    // Acquires the shared statement, or a new one while the shared one is taken.
    public SupportSQLiteStatement acquire() {
        database.assertNotMainThread();
        if (!mLock.compareAndSet(false, true)) {
            return database.compileStatement(createQuery());
        }
        if (mStmt == null) {
            mStmt = database.compileStatement(createQuery());
        }
        return mStmt;
    }

    // Releases a statement got from acquire().
    public void release(SupportSQLiteStatement statement) {
        if (statement == mStmt) {
            mLock.set(false);
        }
    }
}
