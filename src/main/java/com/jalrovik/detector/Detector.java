package com.jalrovik.detector;

import com.jalrovik.geometry.Point2D;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.WhiteRectangleDetector;
import com.google.zxing.NotFoundException;

/**
 * Holds a bitmap and the RectangleFinder built from that same bitmap. A Detector exists only if
 * the finder could be created.
 */
public final class Detector {
    /** 图片数据. */
    public final BitMatrix image;
    /** 码识别器. */
    public final WhiteRectangleDetector finder;

    /**
     * Detector.
     *
     * @param image                  图片数据
     * @throws NotFoundException     if the finder cannot be created for the image
     */
    public Detector(BitMatrix image) throws NotFoundException {
        this.image = image;
        finder = new WhiteRectangleDetector(image);
    }

    /**
     * Moves the point one pixel away from the given coordinates.
     *
     * @param point            点
     * @param halfSideLength   远离的x坐标
     * @param fromPositive     远离的y坐标
     * @return the moved point
     */
    public static Point2D moveOutward(Point2D point, float halfSideLength, float fromPositive) {
        // Each coordinate moves one pixel away from the reference, given by the second (x) and
        // third (y) arguments. An equal coordinate moves up. Example: (3,5) against (4,4) gives
        // (2,6).
        float shift = point.x < halfSideLength ? -1.0f : 1.0f;
        float resultX = point.x + shift;
        shift = point.y < fromPositive ? -1.0f : 1.0f;
        float resultY = point.y + shift;
        return new Point2D(resultX, resultY);
    }

    /**
     * Interpolates each data point for x and y.
     *
     * @param PointA    起点
     * @param PointB    结尾
     * @param stepCount 插入点的数量
     * @return result   插值后的点
     */
    public static Point2D interpolate(Point2D PointA, Point2D PointB, int stepCount) {
        // Returns only the first of stepCount evenly spaced points between A and B. Example:
        // A=(0,0), B=(10,20), stepCount 4 gives (2,4). A stepCount of -1 divides a float by zero
        // and gives infinite or NaN coordinates.
        float resultX = PointA.x + (PointB.x - PointA.x) / (stepCount + 1);
        float resultY = PointA.y + (PointB.y - PointA.y) / (stepCount + 1);
        return new Point2D(resultX, resultY);
    }

    /**
     * Checks whether point is inside of image.
     *
     * @param point            点
     * @return detected 是否在图片内
     */
    public final boolean isInside(Point2D point) {
        // The far edges are inclusive: width-1 and height-1 count as inside.
        return point.x >= 0 && point.x <= image.getWidth() - 1 && point.y > 0 && point.y <= image.getHeight() - 1;
    }

    /**
     * Counts number of color changed on line by Bresenham's algorithm.
     *
     * @param from     位置
     * @param to       到哪里
     * @return number of color changed
     */
    public final int countTransitions(Point2D from, Point2D to) {
        int fromX = (int) from.x;
        int fromY = (int) from.y;
        int toX = (int) to.x;
        // Coordinates are truncated toward zero, and only the end row is clamped. The start point
        // and end column are used as given.
        int toY = Math.min(image.getHeight() - 1, (int) to.y);

        // Swapping axes makes the loop step along the longer axis, one pixel per iteration. The
        // image reads below swap back to (column, row).
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int temp = fromX;
            fromX = fromY;
            fromY = temp;
            temp = toX;
            toX = toY;
            toY = temp;
        }

        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        // Starting at -dx/2 makes y step once the accumulated slope passes half a pixel.
        int error = -dx / 2;
        int ystep = fromY < toY ? 1 : -1;
        int xstep = fromX < toX ? 1 : -1;
        int state = 0;

        boolean currentState = steep ? image.get(fromY, fromX) : image.get(fromX, fromY);
        int x = fromX;
        int y = fromY;
        // The end pixel on the major axis is never sampled. The start pixel is read twice, which
        // adds no transition. Equal ends on that axis give 0.
        while (x != toX) {
            boolean realState = steep ? image.get(y, x) : image.get(x, y);

            if (realState == currentState) { // That's Good, we stay in same state
                // do nothing
            } else { // State changed
                state++;
                currentState = realState;
            }

            error += dy;
            if (error > 0) {
                // Stops rather than stepping y past the end row.
                if (y == toY) {
                    break;
                }
                y += ystep;
                error -= dx;
            }
            x += xstep;
        }

        return state;
    }


}
