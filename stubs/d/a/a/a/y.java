// Stand-in for the billing client's shared results: OK, disconnected, timeout and the
// feature-not-supported answers of the purchase flow.
package d.a.a.a;

public final class y {
    public static final g_2 i = r(0, "");
    public static final g_2 j = r(-1, "Not connected to the store.");
    public static final g_2 k = r(-3, "No answer from the store in time.");
    public static final g_2 l = r(-2, "Subscriptions not supported.");
    public static final g_2 f = r(-2, "Extra params not supported.");
    public static final g_2 m = r(-2, "Several items not supported.");
    public static final g_2 n = r(-2, "Offer tokens not supported.");
    public static final g_2 o = r(-2, "Product details not supported.");

    private static g_2 r(int code, String message) {
        g_2 result = new g_2();
        result.a = code;
        result.b = message;
        return result;
    }
}
