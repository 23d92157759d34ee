// Stand-in for the COUI UI kit's COUIRecyclerView, the kit's extension in this package (no registry
// serves the kit): a RecyclerView with the kit's divider decoration, which asks each view holder
// through ICOUIDividerDecorationInterface whether and where to draw its divider.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class COUIRecyclerView extends RecyclerView {

    public COUIRecyclerView(Context context) {
        super(context);
    }

    public COUIRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Redraws the dividers, as the kit does once items settle. */
    public static void a(COUIRecyclerView recyclerView) {
        recyclerView.invalidateItemDecorations();
    }

    /** A view holder that decides about its own divider. */
    public interface ICOUIDividerDecorationInterface {
        default boolean drawDivider() {
            return true;
        }

        default View getDividerStartAlignView() {
            return null;
        }

        default View getDividerEndAlignView() {
            return null;
        }

        default int getDividerStartInset() {
            return 0;
        }

        default int getDividerEndInset() {
            return 0;
        }
    }

    /** Draws a hairline under each item whose holder asks for one (all items, if it doesn't say). */
    public static class COUIRecyclerViewItemDecoration extends ItemDecoration {
        private final Paint paint = new Paint();
        private final int height;

        public COUIRecyclerViewItemDecoration(Context context) {
            paint.setColor(0x1F000000);
            height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density * 0.33f));
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, State state) {
            for (int i = 0; i < parent.getChildCount() - 1; i++) {
                View child = parent.getChildAt(i);
                ViewHolder holder = parent.getChildViewHolder(child);
                int start = parent.getPaddingLeft();
                int end = parent.getWidth() - parent.getPaddingRight();
                if (holder instanceof ICOUIDividerDecorationInterface) {
                    ICOUIDividerDecorationInterface item = (ICOUIDividerDecorationInterface) holder;
                    if (!item.drawDivider()) {
                        continue;
                    }
                    View startView = item.getDividerStartAlignView();
                    View endView = item.getDividerEndAlignView();
                    start = (startView != null ? child.getLeft() + startView.getLeft() : start) + item.getDividerStartInset();
                    end = (endView != null ? child.getLeft() + endView.getRight() : end) - item.getDividerEndInset();
                }
                int bottom = child.getBottom();
                canvas.drawRect(start, bottom - height, end, bottom, paint);
            }
        }
    }
}
