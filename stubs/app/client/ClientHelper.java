// Stand-in for the billing store (the service the billing client asks) and the client's product-details
// listener type. Not rebuilt: the store answers unpaid: no products, no purchases, and every buy-intent
// request is refused with response code 3 (BILLING_UNAVAILABLE). Only a test's own call fills products or
// purchases.
package app.client;

import android.os.Bundle;

import d.a.a.a.g_2;
import d.a.a.a.h_2;
import d.a.a.a.i;

import java.util.ArrayList;
import java.util.List;

public final class ClientHelper {
    public static final List<h_2> products = new ArrayList<>();
    // Product ids the user owns.
    public static final List<String> purchases = new ArrayList<>();

    public interface ResponseListener extends i {
        void a(g_2 result, List<h_2> details);
    }

    public static Bundle buyIntent() {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 3);
        answer.putString("DEBUG_MESSAGE", "Billing is unavailable (store stand-in).");
        return answer;
    }
}
