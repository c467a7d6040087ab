// Stand-in for the billing client's one-time offer of a product (what h_2.a() returns): its offer token.
package d.a.a.a;

public final class e {
    public final String a;

    public e(String offerToken) {
        a = offerToken;
    }
}
