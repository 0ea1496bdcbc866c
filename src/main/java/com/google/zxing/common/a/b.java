package com.google.zxing.common.a;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

/**
 * Finds four edge points of a region by scanning out from the centre. Each scan in a() bounds the
 * next, so the call order matters.
 */
@Deprecated
public final class b {
  private static final int a = 32;

  private final BitMatrix b;

  public b(BitMatrix image) {
    this.b = image;
  }

  public ResultPoint[] a() throws NotFoundException {
    int maxX = b.getHeight();
    int maxY = b.getWidth();
    int midX = maxX / 2;
    int midY = maxY / 2;
    // The step is at least 1 so scans always advance: maxX 1000 gives 3, and maxX 200 gives 1.
    int scanStepX = Math.max(1, maxX / 256);
    int scanStepY = Math.max(1, maxY / 256);

    ResultPoint pLeft = a(midY, 0, 0, maxY, midX, -scanStepX, 0, maxX, midY/2);
    int left = (int) pLeft.getY() - 1;

    ResultPoint pTop = a(midY, -scanStepY, 0, maxY, midX, 0, left, maxX, midX/2);
    int top = (int) pTop.getX() - 1;

    ResultPoint pBottom = a(midY, scanStepY, top, maxY, midX, 0, left, maxX, midX/2);
    int bottom = (int) pBottom.getX() + 1;

    ResultPoint pRight = a(midY, 0, top, bottom, midX, scanStepX, left, maxX, midY/2);

    // Left is scanned again with all the bounds known, which the first left scan lacked, and with
    // half the gap tolerance.
    ResultPoint pLeft2 = a(midY, 0, top, bottom, midX, -scanStepX, left,
        (int) pRight.getY() + 1, midY/4);

    return new ResultPoint[] { pLeft2, pTop, pBottom, pRight };
  }

  /**
   * Moves currentPos by incrementLeftRight or last by incrementTopBottom. Exactly one of them must
   * be nonzero, or the loop never advances. Returns a point from the previous range at the first
   * empty scan.
   */
  private ResultPoint a(int startPos, int incrementTopBottom, int left, int bottom, int right,
      int incrementLeftRight, int top, int rightLimit, int bottomLimit) throws NotFoundException {
    int last = startPos;
    int[] lastRange = null;
    for (int currentPos = right;
         currentPos < rightLimit && currentPos >= top &&
             last < bottom && last >= left;
         currentPos += incrementLeftRight) {
      int[] range;
      if (incrementTopBottom == 0) {
        range = a(currentPos, bottomLimit, left, bottom, true);
      } else {
        range = a(last, bottomLimit, top, rightLimit, false);
      }
      if (range == null) {
        if (lastRange == null) {
          throw NotFoundException.getNotFoundInstance();  // not even the first scan line had a black range
        }

        ResultPoint point;
        if (incrementTopBottom == 0) {
          int lastCurrentPos = currentPos - incrementLeftRight;
          // A range spanning startPos yields the end picked by direction; otherwise it yields the
          // end farther from startPos.
          if (lastRange[0] < startPos) {
            if (lastRange[1] > startPos) {
              point = new ResultPoint(lastRange[incrementLeftRight > 0 ? 0 : 1], lastCurrentPos);
            } else {
              point = new ResultPoint(lastRange[0], lastCurrentPos);
            }
          } else {
            point = new ResultPoint(lastRange[1], lastCurrentPos);
          }

        } else {
          int lastLast = last - incrementTopBottom;
          if (lastRange[0] < right) {
            if (lastRange[1] > right) {
              point = new ResultPoint(lastLast, lastRange[incrementTopBottom < 0 ? 0 : 1]);
            } else {
              point = new ResultPoint(lastLast, lastRange[0]);
            }
          } else {
            point = new ResultPoint(lastLast, lastRange[1]);
          }
        }
        return point;
      }

      last += incrementTopBottom;
      lastRange = range;
    }
    // Reached when the bounds run out before any scan came back empty.
    throw NotFoundException.getNotFoundInstance();
  }

  /**
   * Grows a run outward from the middle of [start, limit), bridging up to length false positions.
   * E.g. start 0, limit 10 and only 5 and 6 true gives {5, 6}; only 5 true gives null.
   */
  private int[] a(int fixedCoord, int length, int start, int limit, boolean isHorizontal) {
    int middle = (start + limit) / 2;
    int leftEdge = middle;
    while (leftEdge >= start) {
      if (isHorizontal ? b.get(leftEdge, fixedCoord) : b.get(fixedCoord, leftEdge)) {
        leftEdge--;
        continue;
      }
      // skip the white run; stop when it reaches the start or is longer than length
      int whiteEnd = leftEdge;
      while (--whiteEnd >= start && !(isHorizontal ? b.get(whiteEnd, fixedCoord)
                                                   : b.get(fixedCoord, whiteEnd))) {
      }
      if (whiteEnd < start || leftEdge - whiteEnd > length) {
        break;
      }
      leftEdge = whiteEnd;
    }
    int rangeStart = leftEdge + 1;

    int rightEdge = middle;
    while (rightEdge < limit) {
      if (isHorizontal ? b.get(rightEdge, fixedCoord) : b.get(fixedCoord, rightEdge)) {
        rightEdge++;
        continue;
      }
      // skip the white run; stop when it reaches the limit or is longer than length
      int whiteEnd = rightEdge;
      while (++whiteEnd < limit && !(isHorizontal ? b.get(whiteEnd, fixedCoord)
                                                  : b.get(fixedCoord, whiteEnd))) {
      }
      if (whiteEnd >= limit || whiteEnd - rightEdge > length) {
        break;
      }
      rightEdge = whiteEnd;
    }
    int rangeEnd = rightEdge - 1;

    return rangeEnd > rangeStart ? new int[] { rangeStart, rangeEnd } : null;
  }

}
