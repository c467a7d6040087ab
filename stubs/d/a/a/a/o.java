// Stand-in for the billing client's buy-intent request with extra params: asks the store stand-in
// and returns its answer.
package d.a.a.a;

import android.os.Bundle;

import app.client.ClientHelper;

import java.util.concurrent.Callable;

public final class o implements Callable<Bundle> {

    /**
     * Every argument is ignored, unlike the billing client's request.
     */
    public o(d_2 connection, int apiVersion, String sku, String type, f_2 params, Bundle extras) {
    }

    @Override
    public Bundle call() {
        return ClientHelper.buyIntent();
    }
}
