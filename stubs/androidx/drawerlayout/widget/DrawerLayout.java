// Stand-in for AndroidX DrawerLayout: a FrameLayout whose children with a start/end layout_gravity are
// drawers, hidden when closed and shown over the dimmed content when open; a tap beside an open drawer
// closes it.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {
    // Drawer listeners, told on every open and close.
    public List<DrawerListener> mListeners = new ArrayList<>();

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The drawer at that gravity (START, END, LEFT, RIGHT), or null.
    public View findDrawerWithGravity(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (side != 0 && side(child) == side) {
                return child;
            }
        }
        return null;
    }

    // Whether that drawer is open.
    public boolean isDrawerOpen(View drawer) {
        // Open simply means visible here; AndroidX keeps its own open state for each drawer and
        // throws IllegalArgumentException for a view that is not a drawer.
        return drawer.getVisibility() == VISIBLE;
    }

    /**
     * With no drawer at that gravity this does nothing, where AndroidX's DrawerLayout throws
     * IllegalArgumentException; closeDrawer behaves the same way.
     */
    public void openDrawer(int gravity) {
        setOpen(findDrawerWithGravity(gravity), true);
    }

    public void closeDrawer(int gravity) {
        setOpen(findDrawerWithGravity(gravity), false);
    }

    /**
     * The drawer appears or vanishes at once, so listeners get a single slide call at 0 or 1 and
     * no in-between offsets or state changes, unlike the animated AndroidX drawer.
     */
    private void setOpen(View drawer, boolean open) {
        if (drawer == null || isDrawerOpen(drawer) == open) {
            return;
        }
        drawer.setVisibility(open ? VISIBLE : GONE);
        for (DrawerListener listener : new ArrayList<>(mListeners)) {
            listener.onDrawerSlide(drawer, open ? 1f : 0f);
            if (open) {
                listener.onDrawerOpened(drawer);
            } else {
                listener.onDrawerClosed(drawer);
            }
        }
    }

    // LEFT or RIGHT for a drawer, 0 for content.
    private int side(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return side == Gravity.LEFT || side == Gravity.RIGHT ? side : 0;
    }

    private View openDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (side(child) != 0 && isDrawerOpen(child)) {
                return child;
            }
        }
        return null;
    }

    // A drawer starts closed and takes the taps that land on it.
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (side(child) != 0) {
            child.setVisibility(GONE);
            child.setClickable(true);
        }
    }

    private boolean besideOpenDrawer(MotionEvent event) {
        View drawer = openDrawer();
        return drawer != null && (event.getX() < drawer.getLeft() || event.getX() >= drawer.getRight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return event.getActionMasked() == MotionEvent.ACTION_DOWN && besideOpenDrawer(event)
                || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!besideOpenDrawer(event)) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            setOpen(openDrawer(), false);
        }
        return true;
    }

    // Dims the content under an open drawer.
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean invalidate = super.drawChild(canvas, child, drawingTime);
        if (side(child) == 0 && openDrawer() != null) {
            canvas.drawColor(0x99000000);
        }
        return invalidate;
    }

    public interface DrawerListener {
        void onDrawerSlide(View drawer, float offset);

        void onDrawerOpened(View drawer);

        void onDrawerClosed(View drawer);
    }
}
