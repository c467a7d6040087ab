// Stand-in for the billing client's older SKU-details type: the purchase flow only names it.
package d.a.a.a;

public final class n {
}
