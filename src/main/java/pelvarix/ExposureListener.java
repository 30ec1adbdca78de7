/*
 * Tracks how much of an ad view is on screen and not hidden by sibling views drawn above it. A
 * check runs on scroll events and, once a global layout has happened, on a 250 ms self-reposting
 * poll. Each checkExposure pass does four things in turn: it measures the visible percent with
 * computeExposure, walks up the ancestors with isCovered to collect overlapping siblings, and
 * reduces the percent by the largest overlap with computeCoverage. It then reports the result
 * through onExposureChange. onExposed fires once, on the first pass with a nonzero result.
 * Subclasses supply the placement id, the ad type, the friendly-obstruction lists and the list of
 * covered views.
 */
package pelvarix;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import common.util.text.helper.StrUtil;

import com.evrerio.pojo.VponObstructView;

import java.util.ArrayList;
import java.util.List;

public abstract class ExposureListener implements Exposable,
  ViewTreeObserver.OnScrollChangedListener, ViewTreeObserver.OnGlobalLayoutListener
{
  /**
   * obstructViews and overlapAreas are parallel lists, so index i in one matches index i in the
   * other. They are cleared at the start of each checkExposure and filled only when isCovered runs
   * with flag true.
   */
  public List<View> obstructViews;
  public List<Integer> overlapAreas;
  public View adView;
  public Rect visibleRect;
  public Rect screenRect;
  /**
   * Set only on the first exposure and never updated after it, unlike the local value computed on
   * each pass.
   */
  public double exposurePercent;
  /**
   * Stays null until the first checkExposure, then holds the visible rect from the latest pass.
   */
  public Rect lastVisibleRect;
  /**
   * <pre>
   * default false
   * set to true once the ad view has been exposed
   * </pre>
   */
  public boolean exposed;


  public abstract List<View> getCoveredViews();


  public abstract String getPlacementId();

  public abstract String getAdType();

  public abstract List<VponObstructView> getObstructViews();

  public abstract List<VponObstructView> getObstructs();


  public ExposureListener(final View adView)
  {
    super();
    // new Handler() binds to the calling thread's Looper, so this must be built on a thread that
    // has one, normally the main thread.
    handler = new Handler();
    obstructViews = new ArrayList<View>();
    overlapAreas = new ArrayList<Integer>();

    visibleRect = new Rect();
    screenRect = new Rect();

    lastVisibleRect = null;
    exposurePercent = 0.0;
    exposed = false;


    this.adView = adView;
    // A null view is only logged, and later calls that dereference adView will throw.
    if (adView == null)
    {
      VponLog.warn("AbsExposureListener",
                   "adView is null, highly possible to crash");
    }



  }

  /**
   * 檢查有無被遮蔽
   *
   * @param targetView
   * @param coveredRect receives the largest overlapping area
   * @param flag 是否將遮蔽的 view 塞入obstructViews
   * @return
   */
  public boolean isCovered(View targetView, final Rect coveredRect,
                    boolean flag)
  {

    Rect viewBounds = new Rect();
    Rect testingRect = new Rect();

    // The target's own visible bounds are captured once, before the loop moves targetView up the
    // tree, and every sibling is intersected against these bounds.
    targetView.getGlobalVisibleRect(viewBounds);
    final Rect tmp = new Rect();

    if (isRootView(targetView)) {
      return false;
    }

    boolean covered = false;
    // At each level, siblings with a higher index than the current child are drawn after it in
    // default ViewGroup order, so they may lie on top of it.
    while (!isRootView(targetView))
    {
      final int idxInParent = this.indexInParent(targetView);

      // indexInParent returns -99 when the parent is not a ViewGroup, and that ends the check as
      // not covered.
      if (idxInParent < 0)
      {
        return false;
      }

      if (!(targetView.getParent() instanceof ViewGroup)) {
        covered = false;
        continue;
      }

      final ViewGroup myParent = (ViewGroup)targetView.getParent(); // direct parent
      targetView = myParent;

      //notice that idxInParent is child's index
      for (int i = idxInParent + 1; i < myParent.getChildCount(); i++)
      {
        final View brother = myParent.getChildAt(i);
        if (brother.getVisibility() == android.view.View.GONE
            || brother.getVisibility() == android.view.View.INVISIBLE)
        {
          continue;
        }

        // friendly obstruct views are ignored when checking coverage
        if (getObstructViews() != null)
        {
          // A sibling that matches a registered friendly obstruction never counts as covering.
          // With flag true, it is added to getObstructs() at most once.
          boolean skip = false;
          for (VponObstructView vponObstructView : getObstructViews())
          {
            if (vponObstructView.getObstructView() == brother)
            {
              if (flag && !getObstructs().contains(vponObstructView))
              {
                getObstructs().add(vponObstructView);
              }

              skip = true;
            }
          } //end for


          if (skip) {
            continue;
          } //end if skip

        } // end if

        boolean isVisible = brother.getGlobalVisibleRect(testingRect);
        // For ad type "na", a visible and fully opaque FrameLayout sibling is treated as not
        // covering.
        if ("na".equals(getAdType()) && brother instanceof FrameLayout
            && brother.getVisibility() == android.view.View.VISIBLE && brother.getAlpha() == 1.0f)
        {
          isVisible = false;
        }
        if (isVisible && tmp.setIntersect(viewBounds, testingRect))
        {
          // Only the largest overlap is kept, so the caller must pass an empty rect (area 0) for
          // the first overlap to be recorded.
          if (this.area(tmp) > area(coveredRect))
          {
            coveredRect.set(tmp);
          }

          //all covered views
          if (flag)
          {
            obstructViews.add(brother);
            overlapAreas.add(area(tmp));
          }
          covered = true;
        }
      }
    }
    return covered;
  }

  /**
   * Returns width times height as an int, and an empty rect gives 0.
   */
  public final int area(Rect rect)
  {
    return rect.height() * rect.width();
  }

  public final int indexInParent(View targetView)
  {

    if (targetView.getParent() instanceof ViewGroup)
    {
      final ViewGroup parent = (ViewGroup)targetView.getParent();
      int i = 0;
      // If the view is not found among its parent's children, the loop ends at getChildCount(), so
      // that count is returned.
      while (i < parent.getChildCount() && parent.getChildAt(i) != targetView)
      {
        i++;
      }
      return i;
    }
    return -99;
  }

  public final boolean isRootView(final View view2)
  {
    final View root = view2.getRootView();
    if (root != null)
    {
      return root.equals(view2);
    }
    return false;
  }


  /**
   * @return 0-100
   */
  public double getExposurePercent()
  {
    return exposurePercent;
  }

  public Rect getLastRect()
  {
    return lastVisibleRect;
  }

  /**
   * Returns the visible area as a percent of the view's full area. For a 300x250 view with 300x125
   * visible, 37,500 / 75,000 * 100 = 50.0. As a side effect, visibleRect2 is filled with the
   * view's global visible rect.
   */
  public final double computeExposure(final Rect visibleRect2)
  {
    final int maxArea =
      adView.getWidth() * adView.getHeight();

    double Coverage = 0;

    // A view that is its own root, or one that is not visible or has no parent, gives 0.
    if (isRootView(adView))
    {
      return Coverage;
    }
    final ViewGroup view = (ViewGroup) adView.getRootView();
    if (view == null || adView == null)
    {
      return Coverage;
    }

    final boolean isVisible = adView.getGlobalVisibleRect(visibleRect2);
    @SuppressWarnings("unused")
    String s;

    if (!isVisible || adView.getParent() == null) {
      return Coverage;
    }

    final int visibleArea = visibleRect2.width() * visibleRect2.height();

    s = "getExposurePercent.widthAdView ---> " + adView.getWidth();

    s = "getExposurePercent.heightAdView ---> " + adView.getHeight();

    return ((double)visibleArea) / maxArea * 100.0;
  }

  /**
   * Subtracts only the single largest overlap from the visible area and divides by the full area,
   * so several obstructions are not summed. For a fully visible 300x250 view with a 300x50
   * overlap, the result is (75,000 - 15,000) / 75,000 * 100 = 80.0.
   */
  public double computeCoverage(View view, Rect coveredRect) {
    double viewWidth = (double) view.getWidth();
    double viewHeight = (double) view.getHeight();

    Rect tmpRect = new Rect();
    view.getGlobalVisibleRect(tmpRect);
    double tmpW = (double) tmpRect.width();
    double tmpH = (double) tmpRect.height();

    double coveredW = (double) coveredRect.width();
    double coveredH = (double) coveredRect.height();

    double coverageRatio = (tmpW * tmpH - coveredW * coveredH) / (viewWidth * viewHeight) * 100.0;

    return coverageRatio;
  }

  /**
   * True only when the view isShown() and its visible rect intersects the full display size taken
   * from the system resources.
   */
  public boolean isVisibleOnScreen()
  {
    if (this.adView == null)
    {
      return false;
    }
    if (!adView.isShown())
    {
      return false;
    }
    final Rect rect = new Rect();
    this.adView.getGlobalVisibleRect(rect);
    if (!rect.intersect(new Rect(0, 0,
                                 Resources.getSystem().getDisplayMetrics().widthPixels,
                                 Resources.getSystem().getDisplayMetrics().heightPixels)))
    {
      return false;
    }
    return true;
  }

  public final void checkExposure()
  {
    Rect rect = visibleRect;
    // This local shadows the field. The field changes only on the first exposure further down.
    double exposurePercent = computeExposure(rect);
    final String s = "exposurePercent : " + exposurePercent;

    // The lists are cleared before isCovered refills them, so they describe only the current pass.
    obstructViews.clear();
    overlapAreas.clear();

    double computedCoverageRatio;

    if (exposurePercent != 0.0D)
    {
      // A percent of 50 or less only logs a warning, and the coverage check still runs.
      if (exposurePercent <= 50.0D) {
        VponLog.warn("AbsExposureListener", getPlacementId() + ": " + "OnScreen ratio (" + String.format("%.2f", new Object[] { Double.valueOf(exposurePercent) }) + "%)" + " is not reach.");
      }

      Rect localRect = new Rect();
      if (!isCovered(adView, localRect, true))
      {
        computedCoverageRatio = exposurePercent;
      }
      else
      {
        double p = computeCoverage(adView, localRect);
        computedCoverageRatio = p;
        // Details are logged only when the result is 50% or less and the two parallel lists have
        // the same length.
        if (p <= 50.0D && this.overlapAreas.size() == this.obstructViews.size())
        {
          String pStr = "";
          for (int i = 0; i < this.obstructViews.size(); i++)
          {
            View view = this.obstructViews.get(i);
            int viewArea = this.adView.getWidth() * this.adView.getHeight();
            // Each overlap is measured against the whole view. A 40,000 px² overlap on a 300x250
            // ad is 53.3%, which is above 50, so that view is added to getCoveredViews() once.
            float overlapRatio = this.overlapAreas.get(i).intValue() * 100.0F / viewArea;
            if (overlapRatio > 50.0F && !getCoveredViews().contains(view))
            {
              getCoveredViews().add(view);
            }
            StringBuilder builder = StrUtil.newBuilder(pStr, "\nOnScreen(");
            StrUtil.appendFormatted("%.2f", new Object[] { Double.valueOf(exposurePercent) }, builder, "%) - Overlap(");
            StringBuilder overlapBuilder = builder.append(String.format("%.2f", Float.valueOf(overlapRatio))).append("%, ")
                    .append(view).append(" = ");
            Object[] remaining = new Object[] { exposurePercent - (double) overlapRatio };
            pStr = StrUtil.appendFormattedToString("%.2f", remaining, overlapBuilder, "%");
          }
          VponLog.warn("AbsExposureListener", getPlacementId() + ": Visible ratio (" + String.format("%.2f", Double.valueOf(p))
                  + "%) is not reach. Because:\n{" + pStr + "\n}");
        }
      }
    }
    else
    {
      computedCoverageRatio = exposurePercent;
    }
    int[] arrayOfInt = { 0, 0 };
    this.adView.getLocationOnScreen(arrayOfInt);
    // screenRect is the view's full on-screen box from its location and size, not clipped, unlike
    // rect, which is only the visible part.
    this.screenRect.set(arrayOfInt[0], arrayOfInt[1], arrayOfInt[0] + this.adView.getWidth(), arrayOfInt[1] + this.adView.getHeight());
    // Called on every pass, including a zero result, with null for the last rect.
    onExposureChange(computedCoverageRatio, rect, null, this.screenRect);
    // Runs only on the first nonzero pass, because exposed then stays true, so onExposed fires at
    // most once per listener.
    if ((computedCoverageRatio != 0.0D) && (!this.exposed))
    {
      if (this.lastVisibleRect == null) {
        this.lastVisibleRect = new Rect(rect);
      } else {
        this.lastVisibleRect.set(rect);
      }
      this.exposurePercent = computedCoverageRatio;
      onExposed();
      this.exposed = true;
    }
    // Updated on every pass, so getLastRect() returns the latest visible rect, not the one from
    // the first exposure.
    if (this.lastVisibleRect == null) {
      this.lastVisibleRect = new Rect(rect);
    } else {
      this.lastVisibleRect.set(rect);
    }
  }

  public abstract void onExposed();

  public Handler handler;

  public boolean listening;

  /**
   * start listening
   */
  public final void start2()
  {
    // postDelayed does not replace a pending post, so calling this while a post is already pending
    // starts a second polling chain.
    listening = true;

    handler.postDelayed(pollTask, 250L);
  }

  public void stop()
  {
    // pollTask calls start2 after its check, so a stop() made from inside that check is undone by
    // the repost.
    listening = false;
    handler.removeCallbacks(pollTask);

  } //end method stop

  /**
   * Each run checks exposure and then reposts itself 250 ms later, so polling lasts until stop()
   * removes the pending post.
   */
  public Runnable pollTask = new Runnable()
  {

    @Override
    public void run()
    {
      refreshExposure(ExposureListener.this);

      startPolling(ExposureListener.this);

    }

  }; //end inner class

  @Override
  public void onGlobalLayout()
  {
    // The listening flag makes repeated layout passes start polling only once.
    if (!listening)
      start2();

  } //end OnGlobalLayout

  public static void refreshExposure(ExposureListener exposureListener)
  {
    exposureListener.checkExposure();
  }

  public static void startPolling(ExposureListener exposureListener) {
    exposureListener.start2();
  }

  @Override
  public void onScrollChanged()
  {
    // Scrolling triggers an immediate check outside the polling schedule.
    checkExposure();
  }


}
