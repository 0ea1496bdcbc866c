package com.google.zxing.common.a;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

/**
 * Finds four edge points of a region by scanning out from the centre. Each scan in detect() bounds
 * the next, so the call order matters.
 */
@Deprecated
public final class MonochromeRectangleDetector {
  private static final int MAX_MODULES = 32;

  private final BitMatrix image;

  public MonochromeRectangleDetector(BitMatrix image) {
    this.image = image;
  }

  public ResultPoint[] detect() throws NotFoundException {
    int height = image.getHeight();
    int width = image.getWidth();
    int halfHeight = height / 2;
    int halfWidth = width / 2;
    // The step is at least 1 so scans always advance: height 1000 gives 3, and height 200 gives 1.
    int deltaY = Math.max(1, height / 256);
    int deltaX = Math.max(1, width / 256);

    ResultPoint pTop = findCornerFromCenter(halfWidth, 0, 0, width, halfHeight, -deltaY, 0, height,
        halfWidth/2);
    int top = (int) pTop.getY() - 1;

    ResultPoint pLeft = findCornerFromCenter(halfWidth, -deltaX, 0, width, halfHeight, 0, top,
        height, halfHeight/2);
    int left = (int) pLeft.getX() - 1;

    ResultPoint pRight = findCornerFromCenter(halfWidth, deltaX, left, width, halfHeight, 0, top,
        height, halfHeight/2);
    int right = (int) pRight.getX() + 1;

    ResultPoint pBottom = findCornerFromCenter(halfWidth, 0, left, right, halfHeight, deltaY, top,
        height, halfWidth/2);

    // Top is scanned again with all the bounds known, which the first top scan lacked, and with
    // half the gap tolerance.
    ResultPoint pTop2 = findCornerFromCenter(halfWidth, 0, left, right, halfHeight, -deltaY, top,
        (int) pBottom.getY() + 1, halfWidth/4);

    return new ResultPoint[] { pTop2, pLeft, pRight, pBottom };
  }

  /**
   * Moves y by deltaY or x by deltaX. Exactly one of them must be nonzero, or the loop never
   * advances. Returns a point from the previous range at the first empty scan.
   */
  private ResultPoint findCornerFromCenter(int centerX, int deltaX, int left, int right,
      int centerY, int deltaY, int top, int bottom, int maxWhiteRun) throws NotFoundException {
    int x = centerX;
    int[] lastRange = null;
    for (int y = centerY;
         y < bottom && y >= top &&
             x < right && x >= left;
         y += deltaY) {
      int[] range;
      if (deltaX == 0) {
        range = blackWhiteRange(y, maxWhiteRun, left, right, true);
      } else {
        range = blackWhiteRange(x, maxWhiteRun, top, bottom, false);
      }
      if (range == null) {
        if (lastRange == null) {
          throw NotFoundException.getNotFoundInstance();  // not even the first scan line had a black range
        }

        ResultPoint point;
        if (deltaX == 0) {
          int lastY = y - deltaY;
          // A range spanning centerX yields the end picked by direction; otherwise it yields the
          // end farther from centerX.
          if (lastRange[0] < centerX) {
            if (lastRange[1] > centerX) {
              point = new ResultPoint(lastRange[deltaY > 0 ? 0 : 1], lastY);
            } else {
              point = new ResultPoint(lastRange[0], lastY);
            }
          } else {
            point = new ResultPoint(lastRange[1], lastY);
          }

        } else {
          int lastX = x - deltaX;
          if (lastRange[0] < centerY) {
            if (lastRange[1] > centerY) {
              point = new ResultPoint(lastX, lastRange[deltaX < 0 ? 0 : 1]);
            } else {
              point = new ResultPoint(lastX, lastRange[0]);
            }
          } else {
            point = new ResultPoint(lastX, lastRange[1]);
          }
        }
        return point;
      }

      x += deltaX;
      lastRange = range;
    }
    // Reached when the bounds run out before any scan came back empty.
    throw NotFoundException.getNotFoundInstance();
  }

  /**
   * Grows a run outward from the middle of [start, limit), bridging up to maxWhiteRun false
   * positions.
   * E.g. start 0, limit 10 and only 5 and 6 true gives {5, 6}; only 5 true gives null.
   */
  private int[] blackWhiteRange(int fixedCoord, int maxWhiteRun, int start, int limit,
      boolean isHorizontal) {
    int middle = (start + limit) / 2;
    int leftEdge = middle;
    while (leftEdge >= start) {
      if (isHorizontal ? image.get(leftEdge, fixedCoord) : image.get(fixedCoord, leftEdge)) {
        leftEdge--;
        continue;
      }
      // skip the white run; stop when it reaches the start or is longer than maxWhiteRun
      int whiteEnd = leftEdge;
      while (--whiteEnd >= start && !(isHorizontal ? image.get(whiteEnd, fixedCoord)
                                                   : image.get(fixedCoord, whiteEnd))) {
      }
      if (whiteEnd < start || leftEdge - whiteEnd > maxWhiteRun) {
        break;
      }
      leftEdge = whiteEnd;
    }
    int rangeStart = leftEdge + 1;

    int rightEdge = middle;
    while (rightEdge < limit) {
      if (isHorizontal ? image.get(rightEdge, fixedCoord) : image.get(fixedCoord, rightEdge)) {
        rightEdge++;
        continue;
      }
      // skip the white run; stop when it reaches the limit or is longer than maxWhiteRun
      int whiteEnd = rightEdge;
      while (++whiteEnd < limit && !(isHorizontal ? image.get(whiteEnd, fixedCoord)
                                                  : image.get(fixedCoord, whiteEnd))) {
      }
      if (whiteEnd >= limit || whiteEnd - rightEdge > maxWhiteRun) {
        break;
      }
      rightEdge = whiteEnd;
    }
    int rangeEnd = rightEdge - 1;

    return rangeEnd > rangeStart ? new int[] { rangeStart, rangeEnd } : null;
  }

}
