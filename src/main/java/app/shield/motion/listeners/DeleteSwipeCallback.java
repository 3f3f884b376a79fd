/*
 * Adds swipe-to-delete to the motion screen's alarm list. While a row moves, onChildDraw paints a
 * delete icon at a fixed spot near its right edge, then the default drawing shifts the row by dx
 * so the icon shows in the space it leaves. Once a swipe completes, onSwiped removes the alarm
 * through AlarmRepo and runs DeleteShieldAction with the screen's castles. The screen supplies the
 * context, paint, adapter and castles.
 */
package app.shield.motion.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.telmenex.lordsmobileshieldreminder.R;
import com.telmenex.lordsmobileshieldreminder.ui.motion.ViewMotionMain;

import app.alarm.data.AlarmDetails;
import app.alarm.data.AlarmRepo;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteSwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final ViewMotionMain main;

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dx, float dy, int actionState, boolean active) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        View view = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "viewHolder.itemView");
        // The inset is a third of the row height: a 90 px row gives 30, and the bitmap is made 30
        // wide by 90 tall.
        float bottom = view.getBottom() - view.getTop();
        float inset = bottom / 3;
        Context context = main.getContext();
        Bitmap bitmap = null;
        // With no context no drawable loads, bitmap stays null and drawing ends in a
        // NullPointerException below.
        Drawable drawable = context != null ? context.getDrawable(R.drawable.ic_delete) : null;
        if (drawable != null) {
            int width = (int) inset;
            int height = (int) bottom;
            Intrinsics.checkNotNullParameter(drawable, "$this$toBitmap");
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                // A bitmap drawable already at the target size is reused; any other size is scaled
                // with filtering.
                if (width == bitmapDrawable.getIntrinsicWidth() && height == bitmapDrawable.getIntrinsicHeight()) {
                    bitmap = bitmapDrawable.getBitmap();
                    Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
                } else {
                    bitmap = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), width, height, true);
                    Intrinsics.checkNotNullExpressionValue(bitmap, "Bitmap.createScaledBitma\u2026map, width, height, true)");
                }
            } else {
                // Render the drawable into a new bitmap, then restore its original bounds
                Rect bounds = drawable.getBounds();
                int oldLeft = bounds.left;
                int oldTop = bounds.top;
                int oldRight = bounds.right;
                int oldBottom = bounds.bottom;
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(new Canvas(bitmap));
                drawable.setBounds(oldLeft, oldTop, oldRight, oldBottom);
                Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
            }
        }
        if (bitmap == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Delete icon at the right end of the row, inset by a third of the row height
        canvas.drawBitmap(bitmap, (Rect) null, new RectF(view.getRight() - (2 * inset), view.getTop() + inset, view.getRight() - inset, view.getBottom() - inset), main.paint);
        super.onChildDraw(canvas, recyclerView, viewHolder, dx, dy, actionState, active);
    }

    /** Rows are not dragged. */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    /** A swiped row's alarm is deleted and stopped for the shown castle; the snackbar offers Undo. */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The adapter position indexes displayedItems, so that list must follow the adapter's
        // order; the alarm is removed from storage before DeleteShieldAction runs.
        AlarmDetails alarm = main.alarmAdapter.displayedItems.get(viewHolder.getAdapterPosition());
        AlarmRepo.INSTANCE.deleteAlarm(main.getContext(), alarm);
        new DeleteShieldAction(this, alarm).invoke(main.castles);
    }

    /**
     * i and i2 go to SimpleCallback as its drag and swipe direction flags.
     */
    public DeleteSwipeCallback(ViewMotionMain viewMotionMain, int i, int i2) {
        super(i, i2);
        this.main = viewMotionMain;
    }
}
