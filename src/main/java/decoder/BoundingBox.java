/*
 * Holds the four corners of a region of a BitMatrix, with integer min and max x and y derived from
 * them. The main constructor fills in a side whose corners are missing by pinning it to the image
 * edge. merge joins the left side of one box with the right side of another, and addMissingRows
 * stretches one side vertically within the image. All fields are final, so these operations build
 * new boxes.
 */
package decoder;

import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;

/**
 * Bounding box of a code in an image, given by its four corner points.
 */
public final class BoundingBox {

    public final BitMatrix image;
    public final ResultPoint topLeft;
    public final ResultPoint bottomLeft;
    public final ResultPoint topRight;
    public final ResultPoint bottomRight;
    public final int minX;
    public final int maxX;
    public final int minY;
    public final int maxY;

    /**
     * Either argument may be null, and then the other is returned, so two nulls give null.
     * Otherwise the image comes from leftBox and the bounds are recomputed by the main
     * constructor.
     */
    public static BoundingBox merge(BoundingBox leftBox,
                                    BoundingBox rightBox) throws ReaderException {
        if (leftBox == null) {
            return rightBox;
        }
        if (rightBox == null) {
            return leftBox;
        }
        return new BoundingBox(leftBox.image,
                leftBox.topLeft, leftBox.bottomLeft,
                rightBox.topRight, rightBox.bottomRight);
    }

    public BoundingBox(BitMatrix image,
                       ResultPoint topLeft,
                       ResultPoint bottomLeft,
                       ResultPoint topRight,
                       ResultPoint bottomRight) throws ReaderException {
        // A side counts as missing when either of its two corners is null; if both sides are
        // missing, NotFoundException is thrown.
        boolean leftUnspecified = topLeft == null || bottomLeft == null;
        boolean rightUnspecified = topRight == null || bottomRight == null;
        if (leftUnspecified && rightUnspecified) {
            throw NotFoundException.getNotFoundInstance();
        }
        if (leftUnspecified) {
            topLeft = new ResultPoint(0, topRight.getY());
            bottomLeft = new ResultPoint(0, bottomRight.getY());
        } else if (rightUnspecified) {
            // Example: width 100, topLeft (10,5), bottomLeft (12,40) and no right side give
            // topRight (99,5) and bottomRight (99,40), so minX 10, maxX 99, minY 5, maxY 40.
            topRight = new ResultPoint(image.getWidth() - 1, topLeft.getY());
            bottomRight = new ResultPoint(image.getWidth() - 1, bottomLeft.getY());
        }
        this.image = image;
        this.topLeft = topLeft;
        this.bottomLeft = bottomLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        // Each bound takes the outer extreme of its pair of corners, and the cast drops the
        // fractional part of the float coordinates.
        this.minX = (int) Math.min(topLeft.getX(), bottomLeft.getX());
        this.maxX = (int) Math.max(topRight.getX(), bottomRight.getX());
        this.minY = (int) Math.min(topLeft.getY(), topRight.getY());
        this.maxY = (int) Math.max(bottomLeft.getY(), bottomRight.getY());
    }

    /**
     * Copies field by field, so the new box shares the image and point objects of the original.
     */
    public BoundingBox(BoundingBox boundingBox) {
        image = boundingBox.image;
        topLeft = boundingBox.topLeft;
        bottomLeft = boundingBox.bottomLeft;
        topRight = boundingBox.topRight;
        bottomRight = boundingBox.bottomRight;
        minX = boundingBox.minX;
        maxX = boundingBox.maxX;
        minY = boundingBox.minY;
        maxY = boundingBox.maxY;
    }

    /**
     * Moves only the side chosen by isLeft: its top corner up by missingStartRows and its bottom
     * corner down by missingEndRows. A count of zero or less leaves that corner as it is, and this
     * box is not changed.
     */
    public BoundingBox addMissingRows(int missingStartRows,
                                      int missingEndRows,
                                      boolean isLeft) throws ReaderException {
        ResultPoint newTopLeft = topLeft;
        ResultPoint newBottomLeft = bottomLeft;
        ResultPoint newTopRight = topRight;
        ResultPoint newBottomRight = bottomRight;

        if (missingStartRows > 0) {
            ResultPoint top = isLeft ? topLeft : topRight;
            int newMinY = (int) top.getY() - missingStartRows;
            // Clamped to the first row: a top at y 3 with 5 missing rows gives -2, which is stored
            // as 0.
            if (newMinY < 0) {
                newMinY = 0;
            }
            ResultPoint newTop = new ResultPoint(top.getX(), newMinY);
            if (isLeft) {
                newTopLeft = newTop;
            } else {
                newTopRight = newTop;
            }
        }

        if (missingEndRows > 0) {
            ResultPoint bottom = isLeft ? bottomLeft : bottomRight;
            int newMaxY = (int) bottom.getY() + missingEndRows;
            // Clamped to the last row: with height 50, a bottom at y 47 plus 4 rows gives 51,
            // which is stored as 49.
            if (newMaxY >= image.getHeight()) {
                newMaxY = image.getHeight() - 1;
            }
            ResultPoint newBottom = new ResultPoint(bottom.getX(), newMaxY);
            if (isLeft) {
                newBottomLeft = newBottom;
            } else {
                newBottomRight = newBottom;
            }
        }

        return new BoundingBox(image, newTopLeft, newBottomLeft, newTopRight, newBottomRight);
    }

    public ResultPoint getBottomLeft() {
        return bottomLeft;
    }

    public ResultPoint getBottomRight() {
        return bottomRight;
    }

    public int getMaxX() {
        return maxX;
    }

    public int getMaxY() {
        return maxY;
    }

    public int getMinX() {
        return minX;
    }

    public int getMinY() {
        return minY;
    }

    public ResultPoint getTopLeft() {
        return topLeft;
    }

    public ResultPoint getTopRight() {
        return topRight;
    }

}
