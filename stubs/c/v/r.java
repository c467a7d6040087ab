// Stand-in for Room's RoomSQLiteQuery (c.v.r): a query text with its arguments bound by type.
package c.v;

import android.database.sqlite.SQLiteProgram;

public class r {
    public final String sql;
    public final Object[] args;

    public r(String sql, int argCount) {
        this.sql = sql;
        this.args = new Object[argCount];
    }

    public static r g(String sql, int argCount) {
        return new r(sql, argCount);
    }

    public void bindLong(int index, long value) {
        args[index - 1] = value;
    }

    public void bindString(int index, String value) {
        args[index - 1] = value;
    }

    public void bindNull(int index) {
        args[index - 1] = null;
    }

    public void bindTo(SQLiteProgram program) {
        for (int index = 1; index <= args.length; index++) {
            Object arg = args[index - 1];
            if (arg == null) {
                program.bindNull(index);
            } else if (arg instanceof Long) {
                program.bindLong(index, (Long) arg);
            } else {
                program.bindString(index, (String) arg);
            }
        }
    }

    // Releases the query: its arguments are dropped.
    public void h() {
        java.util.Arrays.fill(args, null);
    }
}
