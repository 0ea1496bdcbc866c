/*
 * Locates four corner points of a dark region around a seed point in a binary image. The
 * constructor fixes a small seed box. Then detect pushes each side of that box outward, using
 * containsBlackPoint on that side's row or column, until all four sides cross only white pixels,
 * and it fails if any side runs off the image. It then walks diagonals inward from each corner of
 * the grown box with getBlackPointOnSegment to find the first black pixel there, and centerEdges
 * nudges those four pixels by one unit each before they are returned. All fields are final and
 * detect works on locals, so detect can be called more than once.
 */
package com.google.zxing.common.a;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.MathUtils;

public final class WhiteRectangleDetector {

  /**
   * Side length of the seed box used by the one-argument constructor.
   */
  private static final int INIT_SIZE = 10;

  /**
   * Distance in pixels that centerEdges moves each corner along both axes.
   */
  private static final int CORR = 1;

  private final BitMatrix image;

  private final int height;

  private final int width;

  /**
   * Seed box bounds; detect copies them into locals, so they never change after construction.
   */
  private final int leftInit;

  private final int rightInit;

  private final int upInit;

  private final int downInit;

  /**
   * Seeds a 10-pixel box at the image center; a 300 by 200 image gives x 150 and y 100, so the box
   * spans 145..155 by 95..105.
   */
  public WhiteRectangleDetector(BitMatrix image) throws NotFoundException {
    this(image, INIT_SIZE, image.getWidth() / 2, image.getHeight() / 2);
  }

  /**
   * The seed box spans initSize around (x, y): initSize 10 and x 100 give leftInit 95 and
   * rightInit 105. Throws NotFoundException if the box is already outside 0, height or width.
   */
  public WhiteRectangleDetector(BitMatrix image, int initSize, int x, int y)
      throws NotFoundException {
    this.image = image;
    this.height = image.getHeight();
    this.width = image.getWidth();
    // Integer division means initSize 11 also gives halfsize 5, so the box is always an even
    // number of pixels across.
    int halfsize = initSize / 2;
    this.leftInit = x - halfsize;
    this.rightInit = x + halfsize;
    this.upInit = y - halfsize;
    this.downInit = y + halfsize;
    // Each bound is later read as a pixel index, so it must lie in 0..width-1 or 0..height-1.
    if (this.upInit < 0 || this.leftInit < 0 || this.downInit >= height
        || this.rightInit >= width) {
      throw NotFoundException.getNotFoundInstance();
    }
  }

  /**
   * Returns the points left-top, left-bottom, right-top, right-bottom, or throws NotFoundException
   * when a side reaches an image border or a corner diagonal holds no black pixel.
   */
  public ResultPoint[] detect() throws NotFoundException {

    int left = this.leftInit;
    int right = this.rightInit;
    int top = this.upInit;
    int bottom = this.downInit;

    // A shifted flag records whether that side has met black yet; until it has, the side keeps
    // moving through white columns or rows, and afterwards it stops at the first white one.
    boolean shiftedRight = false;
    boolean shiftedLeft = false;
    boolean shiftedBottom = false;
    boolean shiftedTop = false;
    // Set whenever a side moved over black in the current pass; another pass is then needed
    // because a side that grew longer may now cross black that was checked against a shorter span.
    boolean toShift = true;
    boolean error = false;
    boolean blackFound = false;
    // widen the box while any of its borders still touches a black pixel
    while (toShift) {
      toShift = false;
      boolean isBlack = true;
      // Trace: with shiftedRight false and columns r, r+1, r+2 white, r+3 black and r+4 white,
      // right ends at r+4 and shiftedRight turns true.
      while ((isBlack || !shiftedRight) && right < width) {
        isBlack = containsBlackPoint(top, bottom, right, false);
        if (isBlack) {
          right++;
          shiftedRight = true;
          toShift = true;
        } else if (!shiftedRight) {
          right++;
        }
      }
      // right equal to width means the next column is outside the image, so the region cannot be
      // closed on that side.
      if (right >= width) {
        error = true;
        break;
      }
      isBlack = true;
      while ((isBlack || !shiftedBottom) && bottom < height) {
        // Uses the right value just grown, so the bottom row spans the widened box.
        isBlack = containsBlackPoint(left, right, bottom, true);
        if (isBlack) {
          bottom++;
          toShift = true;
          shiftedBottom = true;
        } else if (!shiftedBottom) {
          bottom++;
        }
      }
      if (bottom >= height) {
        error = true;
        break;
      }
      isBlack = true;
      while ((isBlack || !shiftedLeft) && left >= 0) {
        isBlack = containsBlackPoint(top, bottom, left, false);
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
        isBlack = containsBlackPoint(left, right, top, true);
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
      // A first pass that ends without error always sets this, because each side could only stop
      // by meeting black first.
      if (toShift) {
        blackFound = true;
      }
    }
    if (error || !blackFound) {
      throw NotFoundException.getNotFoundInstance();
    }
    // Bounds the diagonal offsets tried per corner; left 40 and right 90 allow i from 1 to 49.
    int maxSize = right - left;

    // look for a black point on ever longer diagonals near each corner
    ResultPoint leftBottom = null;
    // Each segment cuts the bottom-left corner at offset i, from (left, bottom - i) to (left + i,
    // bottom), so growing i sweeps inward until a black pixel is hit.
    for (int i = 1; leftBottom == null && i < maxSize; i++) {
      leftBottom = getBlackPointOnSegment(left, bottom - i, left + i, bottom);
    }
    if (leftBottom == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    // The same sweep, mirrored onto the other three corners.
    ResultPoint leftTop = null;
    for (int i = 1; leftTop == null && i < maxSize; i++) {
      leftTop = getBlackPointOnSegment(left, top + i, left + i, top);
    }
    if (leftTop == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    ResultPoint rightTop = null;
    for (int i = 1; rightTop == null && i < maxSize; i++) {
      rightTop = getBlackPointOnSegment(right, top + i, right - i, top);
    }
    if (rightTop == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    ResultPoint rightBottom = null;
    for (int i = 1; rightBottom == null && i < maxSize; i++) {
      rightBottom = getBlackPointOnSegment(right, bottom - i, right - i, bottom);
    }
    if (rightBottom == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    return centerEdges(rightBottom, leftBottom, rightTop, leftTop);
  }

  /**
   * Samples dist points from the start, dist being the rounded segment length, and returns the
   * first black one; the end point itself is never read. For start (10, 48) and end (12, 50),
   * length 2.83 gives dist 3 and steps of about 0.67, so (10, 48), (11, 49) and (11, 49) are read.
   */
  private ResultPoint getBlackPointOnSegment(float startX, float startY, float endX, float endY) {
    int dist = MathUtils.round(MathUtils.distance(startX, startY, endX, endY));
    float xStep = (endX - startX) / dist;
    float yStep = (endY - startY) / dist;
    for (int i = 0; i < dist; i++) {
      int x = MathUtils.round(startX + (i * xStep));
      int y = MathUtils.round(startY + (i * yStep));
      if (image.get(x, y)) {
        return new ResultPoint(x, y);
      }
    }
    return null;
  }

  /**
   * The second branch moves every point one unit toward the box interior; with width 200 and rbX
   * 150, rbX is not below 100, so right-bottom (150, 80) becomes (149, 79).
   */
  private ResultPoint[] centerEdges(ResultPoint rightBottom, ResultPoint leftBottom,
      ResultPoint rightTop, ResultPoint leftTop) {
    float rbX = rightBottom.getX();
    float rbY = rightBottom.getY();
    float lbX = leftBottom.getX();
    float lbY = leftBottom.getY();
    float rtX = rightTop.getX();
    float rtY = rightTop.getY();
    float ltX = leftTop.getX();
    float ltY = leftTop.getY();

    // Each point moves CORR units, with directions set by which half of width rbX lies in. Order:
    // lt, lb, rt, rb.
    if (rbX < width / 2f) {
      return new ResultPoint[]{
          new ResultPoint(ltX - CORR, ltY + CORR),
          new ResultPoint(lbX + CORR, lbY + CORR),
          new ResultPoint(rtX - CORR, rtY - CORR),
          new ResultPoint(rbX + CORR, rbY - CORR),
        };
    } else {
      return new ResultPoint[]{
          new ResultPoint(ltX + CORR, ltY + CORR),
          new ResultPoint(lbX + CORR, lbY - CORR),
          new ResultPoint(rtX - CORR, rtY + CORR),
          new ResultPoint(rbX - CORR, rbY - CORR),
        };
    }
  }

  /**
   * Scans start to end inclusive along row fixed when horizontal, else along column fixed, and
   * stops at the first black pixel; detect tests the moving coordinate against the border before
   * each call so reads stay inside the image.
   */
  private boolean containsBlackPoint(int start, int end, int fixed, boolean horizontal) {
    if (horizontal) {
      for (int x = start; x <= end; x++) {
        if (image.get(x, fixed)) {
          return true;
        }
      }
    } else {
      for (int y = start; y <= end; y++) {
        if (image.get(fixed, y)) {
          return true;
        }
      }
    }
    return false;
  }

}
