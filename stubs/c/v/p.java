// Stand-in for Room's RoomDatabase (c.v.p): builder, open helper, transactions and queries over
// android.database.sqlite.
package c.v;

import android.content.Context;
import android.database.Cursor;
import android.os.CancellationSignal;
import android.os.Looper;

import c.x.a.c_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class p {
    public volatile c.x.a.b_2 a_5;
    public c_2 c_4;
    public List<b_2> f;
    public boolean allowMainThreadQueries;

    public void init(g_2 configuration) {
        c_4 = f(configuration);
        c_4.setWriteAheadLoggingEnabled(configuration.writeAheadLogging);
        f = configuration.callbacks;
        allowMainThreadQueries = configuration.allowMainThreadQueries;
        configuration.migrations.addAll(h(new HashMap<>()));
    }

    public abstract c_2 f(g_2 configuration);

    public abstract n e();

    // Empties every table.
    public abstract void d();

    public abstract Map<Class<?>, List<Class<?>>> j();

    public abstract Set<Class<? extends c.v.u.a>> i();

    public abstract List<c.v.u.b_2> h(Map<Class<? extends c.v.u.a>, c.v.u.a> autoMigrationSpecs);

    // Refuses database work on the main thread unless the builder allowed it.
    public void a() {
        if (!allowMainThreadQueries && Looper.getMainLooper() != null
                && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    // Checks the thread before a statement that runs outside an open transaction.
    public void b() {
        if (!c_4.w().inTransaction()) {
            a();
        }
    }

    public void c() {
        a();
        c_4.w().beginTransaction();
    }

    public void s() {
        c_4.w().setTransactionSuccessful();
    }

    public void g() {
        c_4.w().endTransaction();
    }

    // Called once the file is open; no table observers are registered, so there is nothing to sync.
    public void n(c.x.a.b_2 database) {
    }

    public c.x.a.f_2 compileStatement(String sql) {
        a();
        return c_4.w().compileStatement(sql);
    }

    public Cursor query(r query, CancellationSignal signal) {
        a();
        return c_4.w().query(query);
    }

    public abstract static class b_2 {
        // The file was just created.
        public void a(c.x.a.b_2 database) {
        }

        // The file was opened.
        public void b(c.x.a.b_2 database) {
        }
    }

    public static class a {
        public final Context context;
        public final Class<? extends p> klass;
        public final String name;
        public final List<c.v.u.b_2> migrations = new ArrayList<>();
        public List<b_2> d_4;
        // j: write-ahead logging, k: a missing migration fails instead of recreating the tables,
        // h: queries may run on the main thread.
        public boolean j;
        public boolean k;
        public boolean h;

        public a(Context context, Class<? extends p> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        public a a(c.v.u.b_2... migrations) {
            this.migrations.addAll(Arrays.asList(migrations));
            return this;
        }

        // Builds the generated <Database>_Impl class over the collected configuration.
        public p b() {
            g_2 configuration = new g_2(context, name, c_2::new);
            configuration.migrations.addAll(migrations);
            configuration.callbacks = d_4;
            configuration.requireMigration = k;
            configuration.allowMainThreadQueries = h;
            configuration.writeAheadLogging = j;
            try {
                p database = (p) Class.forName(klass.getName() + "_Impl", true, klass.getClassLoader())
                        .getDeclaredConstructor().newInstance();
                database.init(configuration);
                return database;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot find implementation for " + klass.getName(), e);
            }
        }
    }
}
