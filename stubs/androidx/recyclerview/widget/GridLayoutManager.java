// Stand-in for AndroidX GridLayoutManager: items row by row in spanCount equal columns.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    public final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public ViewGroup createContainer(Context context) {
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(spanCount);
        return grid;
    }

    @Override
    public void addItemView(ViewGroup container, View itemView) {
        // The cell keeps the height and margins it was inflated with; its column sets the width.
        GridLayout.LayoutParams params = new GridLayout.LayoutParams((ViewGroup.MarginLayoutParams) itemView.getLayoutParams());
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        params.width = 0;
        container.addView(itemView, params);
    }
}
