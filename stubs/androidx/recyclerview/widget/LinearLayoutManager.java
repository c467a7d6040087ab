// Stand-in for AndroidX LinearLayoutManager: items in a vertical column, index 0 at the top, or at
// the bottom when reversed.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public boolean reverseLayout;

    public LinearLayoutManager(Context context) {
    }

    /**
     * This takes full effect only before setLayoutManager makes the container, because the
     * column's gravity is fixed there; AndroidX lays the list out again at once.
     */
    public void setReverseLayout(boolean reverseLayout) {
        this.reverseLayout = reverseLayout;
    }

    @Override
    public boolean isReversed() {
        return reverseLayout;
    }

    @Override
    public ViewGroup createContainer(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(reverseLayout ? Gravity.BOTTOM : Gravity.TOP);
        return column;
    }

    @Override
    public void addItemView(ViewGroup container, View itemView) {
        container.addView(itemView, reverseLayout ? 0 : container.getChildCount());
    }
}
