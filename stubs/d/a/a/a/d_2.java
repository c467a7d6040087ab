// Stand-in for the billing client: not rebuilt. It connects at once to the store stand-in
// (app.client.ClientHelper), which answers unpaid; a connected client supports every feature the
// purchase flow asks about (h, k, l, m, n, o, p, q, r).
package d.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.client.ClientHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BiConsumer;

public class d_2 {
    public final String b = "stand-in";
    public final Handler c = new Handler(Looper.getMainLooper());
    public final Context e;
    public boolean h, k, l, m, n, o, p, q, r;
    private final BiConsumer<g_2, List<String>> purchasesListener;
    private ExecutorService executor;

    public d_2(Context context, BiConsumer<g_2, List<String>> purchasesListener) {
        e = context;
        this.purchasesListener = purchasesListener;
    }

    public void startConnection() {
        executor = Executors.newSingleThreadExecutor();
        h = k = l = m = n = o = p = q = r = true;
    }

    public void endConnection() {
        if (executor != null) {
            executor.shutdownNow();
        }
        executor = null;
    }

    // Whether the client is connected.
    public boolean a() {
        return executor != null;
    }

    // Answers with the store's products of that id and type; with none the query ends through g0.
    public void queryProductDetails(String productId, String type, ClientHelper.ResponseListener listener) {
        List<h_2> found = new ArrayList<>();
        for (h_2 details : ClientHelper.products) {
            if (details.c.equals(productId) && details.d_4.equals(type)) {
                found.add(details);
            }
        }
        if (a() && !found.isEmpty()) {
            listener.a(y.i, found);
        } else {
            new g0(listener).run();
        }
    }

    // Product ids the user owns.
    public List<String> queryPurchases() {
        return a() ? new ArrayList<>(ClientHelper.purchases) : Collections.emptyList();
    }

    // Reports a purchase result (here: a failed launch) to the purchases listener.
    public void c(g_2 result) {
        purchasesListener.accept(result, Collections.emptyList());
    }

    // Runs the task off the main thread.
    public Future<?> f(Callable<?> task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        // The timeout, onTimeout and the handler are ignored, so onTimeout never runs; the billing
        // client schedules onTimeout on the handler when the task outlasts the timeout.
        return executor.submit(task);
    }
}
