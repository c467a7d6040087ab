// Stand-in for AppCompat's AlertDialog (c.b.k.h): its builder a shows a framework AlertDialog.
package c.b.k;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class h_2 {

    public static class a {
        public final AlertDialog.Builder builder;
        // The dialog's texts: h is the title.
        public final Params a = new Params();

        public a(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        // Positive button.
        public a c(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        // Negative button.
        public a b(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        // Shows the dialog.
        public AlertDialog d() {
            builder.setTitle(a.h);
            return builder.show();
        }

        public static class Params {
            public CharSequence h;
        }
    }
}
