// Stand-in for AppCompat's AlertDialog: its Builder shows a framework AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public final class AlertDialog {

    public static class Builder {
        public final android.app.AlertDialog.Builder builder;
        // The dialog's texts: mTitle is the title.
        public final AlertParams P = new AlertParams();

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        /**
         * Returns the framework dialog, unlike AppCompat, whose Builder.show returns its own
         * AlertDialog.
         */
        public android.app.AlertDialog show() {
            builder.setTitle(P.mTitle);
            return builder.show();
        }

        public static class AlertParams {
            public CharSequence mTitle;
        }
    }
}
