// Stand-in for AppCompat's DrawerArrowDrawable: three bars that fold into a back arrow as
// the progress goes from 0 (drawer closed) to 1 (drawer open).
package androidx.appcompat.graphics.drawable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawerArrowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private float progress;

    public DrawerArrowDrawable(Context context) {
        size = Math.round(24 * context.getResources().getDisplayMetrics().density);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorControlNormal});
        paint.setColor(a.getColor(0, Color.BLACK));
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 12f);
    }

    public void setProgress(float progress) {
        if (this.progress != progress) {
            this.progress = progress;
            invalidateSelf();
        }
    }

    /**
     * The finished arrow always points left, whatever the layout direction, unlike AppCompat's,
     * which by default points toward the start side and so turns right in right-to-left layouts.
     */
    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        float half = Math.min(r.width(), r.height()) / 3f, x = r.exactCenterX(), y = r.exactCenterY();
        float p = progress, left = x - half, right = x + half;
        canvas.drawLine(left, y, right, y, paint);
        for (int sign = -1; sign <= 1; sign += 2) {
            // An outer bar: its left end drops to the middle, its right end moves to the arrow head.
            float gap = sign * half * 2 / 3;
            canvas.drawLine(left, y + gap * (1 - p), right - p * half, y + gap * (1 - p) + sign * p * half, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
