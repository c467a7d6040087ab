// Stand-in for the billing client's plain buy-intent request (API 3, no extra params): asks the
// store stand-in and returns its answer.
package d.a.a.a;

import android.os.Bundle;

import app.client.ClientHelper;

import java.util.concurrent.Callable;

public final class p implements Callable<Bundle> {

    /**
     * Every argument is ignored, unlike the billing client's request.
     */
    public p(d_2 connection, String sku, String type) {
    }

    @Override
    public Bundle call() {
        return ClientHelper.buyIntent();
    }
}
