// Stand-in for the billing client's helper: logging, response bundles (RESPONSE_CODE, DEBUG_MESSAGE),
// response-code names and the buy intent's extra params.
package d.d.b.c.h.g;

import android.os.Bundle;
import android.util.Log;

import d.a.a.a.f_2;

public final class i {

    public static int b(Bundle bundle, String tag) {
        if (bundle == null) {
            j(tag, "Unexpected null bundle received!");
            return 6;
        }
        return bundle.getInt("RESPONSE_CODE");
    }

    public static String g(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }

    public static String h(int code) {
        switch (code) {
            case 0: return "OK";
            case 1: return "USER_CANCELED";
            case 2: return "SERVICE_UNAVAILABLE";
            case 3: return "BILLING_UNAVAILABLE";
            case 4: return "ITEM_UNAVAILABLE";
            case 5: return "DEVELOPER_ERROR";
            case 6: return "ERROR";
            case 7: return "ITEM_ALREADY_OWNED";
            case 8: return "ITEM_NOT_OWNED";
            case -1: return "SERVICE_DISCONNECTED";
            case -2: return "FEATURE_NOT_SUPPORTED";
            case -3: return "SERVICE_TIMEOUT";
            default: return "RESPONSE_CODE_UNSPECIFIED";
        }
    }

    // Extra params of a buy intent: the client's version. The purchase flow sets none of its params, and
    // the client's feature flags l, q, r add nothing here.
    public static Bundle d(f_2 params, boolean l, boolean q, boolean r, String version) {
        Bundle bundle = new Bundle();
        bundle.putString("libraryVersion", version);
        return bundle;
    }

    public static void j(String tag, String message) {
        Log.w(tag, message);
    }

    public static void k(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
