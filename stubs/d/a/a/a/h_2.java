// Stand-in for the billing client's product details: product id c, type d_4, details token f, package
// name b() and one-time offer a() (null without an offer token). The store stand-in has none; only a
// test's own call builds one.
package d.a.a.a;

public final class h_2 {
    public final String c;
    public final String d_4;
    public final String f;
    private final String packageName;
    private final e offer;

    public h_2(String productId, String type, String packageName, String offerToken) {
        c = productId;
        d_4 = type;
        f = productId + ":" + type;
        this.packageName = packageName;
        offer = offerToken == null ? null : new e(offerToken);
    }

    public e a() {
        return offer;
    }

    public String b() {
        return packageName;
    }
}
