package com.google.zxing.common.a;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.MathUtils;

/**
 * Grows a box from a seed until no side touches a true pixel, then probes each corner diagonally
 * for four points.
 */
public final class c {

  private static final int a = 10;

  private static final int b = 1;

  private final BitMatrix c;

  private final int d;

  private final int e;

  private final int f;

  private final int g;

  private final int i;

  private final int h;

  public c(BitMatrix image) throws NotFoundException {
    this(image, a, image.getWidth() / 2, image.getHeight() / 2);
  }

  /**
   * The seed box spans initSize around (x, y): initSize 10 and x 100 give f 95 and g 105. Throws
   * NotFoundException if the box is already outside 0, d or e.
   */
  public c(BitMatrix image, int initSize, int x, int y) throws NotFoundException {
    this.c = image;
    this.d = image.getHeight();
    this.e = image.getWidth();
    int halfsize = initSize / 2;
    this.f = x - halfsize;
    this.g = x + halfsize;
    this.i = y - halfsize;
    this.h = y + halfsize;
    if (this.i < 0 || this.f < 0 || this.h >= d || this.g >= e) {
      throw NotFoundException.getNotFoundInstance();
    }
  }

  public ResultPoint[] a() throws NotFoundException {

    int left = this.f;
    int right = this.g;
    int top = this.i;
    int bottom = this.h;

    boolean shiftedRight = false;
    boolean shiftedLeft = false;
    boolean shiftedBottom = false;
    boolean shiftedTop = false;
    boolean toShift = true;
    boolean error = false;
    boolean blackFound = false;
    // widen the box while any of its borders still touches a black pixel
    while (toShift) {
      toShift = false;
      boolean isBlack = true;
      // Until this side first hits a true line it moves out unconditionally; after that it stops
      // at the first empty line. The flags persist across passes.
      while ((isBlack || !shiftedRight) && right < e) {
        isBlack = a(top, bottom, right, false);
        if (isBlack) {
          right++;
          shiftedRight = true;
          toShift = true;
        } else if (!shiftedRight) {
          right++;
        }
      }
      // Reaching a bound on any side fails the whole search.
      if (right >= e) {
        error = true;
        break;
      }
      isBlack = true;
      while ((isBlack || !shiftedBottom) && bottom < d) {
        isBlack = a(left, right, bottom, true);
        if (isBlack) {
          bottom++;
          toShift = true;
          shiftedBottom = true;
        } else if (!shiftedBottom) {
          bottom++;
        }
      }
      if (bottom >= d) {
        error = true;
        break;
      }
      isBlack = true;
      while ((isBlack || !shiftedLeft) && left >= 0) {
        isBlack = a(top, bottom, left, false);
        if (isBlack) {
          left--;
          toShift = true;
          shiftedLeft = true;
        } else if (!shiftedLeft) {
          left--;
        }
      }
      if (left < 0) {
        error = true;
        break;
      }
      isBlack = true;
      while ((isBlack || !shiftedTop) && top >= 0) {
        isBlack = a(left, right, top, true);
        if (isBlack) {
          top--;
          toShift = true;
          shiftedTop = true;
        } else if (!shiftedTop) {
          top--;
        }
      }
      if (top < 0) {
        error = true;
        break;
      }
      // Only a pass that moved some side onto a true line sets blackFound.
      if (toShift) {
        blackFound = true;
      }
    }
    if (error || !blackFound) {
      throw NotFoundException.getNotFoundInstance();
    }
    int maxSize = right - left;

    // look for a black point on ever longer diagonals near each corner
    ResultPoint leftBottom = null;
    // Each i moves the probing diagonal one step inward from the corner; maxSize caps all four
    // searches.
    for (int i = 1; leftBottom == null && i < maxSize; i++) {
      leftBottom = a(left, bottom - i, left + i, bottom);
    }
    if (leftBottom == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    ResultPoint leftTop = null;
    for (int i = 1; leftTop == null && i < maxSize; i++) {
      leftTop = a(left, top + i, left + i, top);
    }
    if (leftTop == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    ResultPoint rightTop = null;
    for (int i = 1; rightTop == null && i < maxSize; i++) {
      rightTop = a(right, top + i, right - i, top);
    }
    if (rightTop == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    ResultPoint rightBottom = null;
    for (int i = 1; rightBottom == null && i < maxSize; i++) {
      rightBottom = a(right, bottom - i, right - i, bottom);
    }
    if (rightBottom == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    return a(rightBottom, leftBottom, rightTop, leftTop);
  }

  /**
   * Samples dist points from start toward end, with end excluded, and returns the first true one.
   * A dist of 0 samples nothing and returns null.
   */
  private ResultPoint a(float startX, float startY, float endX, float endY) {
    int dist = MathUtils.round(MathUtils.distance(startX, startY, endX, endY));
    float xStep = (endX - startX) / dist;
    float yStep = (endY - startY) / dist;
    for (int i = 0; i < dist; i++) {
      int x = MathUtils.round(startX + (i * xStep));
      int y = MathUtils.round(startY + (i * yStep));
      if (c.get(x, y)) {
        return new ResultPoint(x, y);
      }
    }
    return null;
  }

  private ResultPoint[] a(ResultPoint rightBottom, ResultPoint leftBottom, ResultPoint rightTop,
      ResultPoint leftTop) {
    float rbX = rightBottom.getX();
    float rbY = rightBottom.getY();
    float lbX = leftBottom.getX();
    float lbY = leftBottom.getY();
    float rtX = rightTop.getX();
    float rtY = rightTop.getY();
    float ltX = leftTop.getX();
    float ltY = leftTop.getY();

    // Each point moves one unit, with directions set by which half of e rbX lies in. Order: lt,
    // lb, rt, rb.
    if (rbX < e / 2f) {
      return new ResultPoint[]{
          new ResultPoint(ltX - 1, ltY + 1),
          new ResultPoint(lbX + 1, lbY + 1),
          new ResultPoint(rtX - 1, rtY - 1),
          new ResultPoint(rbX + 1, rbY - 1),
        };
    } else {
      return new ResultPoint[]{
          new ResultPoint(ltX + 1, ltY + 1),
          new ResultPoint(lbX + 1, lbY - 1),
          new ResultPoint(rtX - 1, rtY + 1),
          new ResultPoint(rbX - 1, rbY - 1),
        };
    }
  }

  /**
   * True if any position from start to end inclusive, on the line at fixed, passes the matrix
   * test.
   */
  private boolean a(int start, int end, int fixed, boolean horizontal) {
    if (horizontal) {
      for (int x = start; x <= end; x++) {
        if (c.get(x, fixed)) {
          return true;
        }
      }
    } else {
      for (int y = start; y <= end; y++) {
        if (c.get(fixed, y)) {
          return true;
        }
      }
    }
    return false;
  }

}
