// Stand-in for AndroidX's ContextCompat (c.i.e.a): hands on to the served androidx.core.
package c.i.e;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class a {

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
