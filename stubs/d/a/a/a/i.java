// Stand-in for the billing client's product-details listener type; the answer method is
// ClientHelper.ResponseListener's a(g_2, List).
package d.a.a.a;

public interface i {
}
