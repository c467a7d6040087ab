package d.a.a.a;

import app.client.ClientHelper;

import java.util.ArrayList;

/**
 * Each run notifies n once. The listener must be a ClientHelper.ResponseListener or run throws
 * ClassCastException.
 */
public final class g0 implements Runnable {
    public final i n;

    public g0(i listener) {
        this.n = listener;
    }

    @Override
    public final void run() {
        i listener = this.n;
        g_2 response = y.k;
        ArrayList<h_2> list = new ArrayList<>();
        // Reports the shared response together with an empty result list.
        ((ClientHelper.ResponseListener) listener).a(response, list);
    }
}
