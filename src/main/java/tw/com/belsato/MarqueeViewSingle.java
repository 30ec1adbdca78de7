/*
 * A single-line, red, bold marquee that scrolls its text sideways only when the text is wider than
 * the view. The text sits in a ScrollView at a fixed 2000-pixel width. Each layout pass records
 * the view width, measures the text with a Paint set up like the TextView, and rebuilds two linear
 * translate animations: one slides left by the overflow distance, and one slides back after a
 * one-second offset. startMarquee measures the text, narrows the text view to the view width and,
 * on overflow, posts a runnable that starts scrolling after one second. Static helpers expose the
 * fields and width methods to the listener and runnable classes, which receive this view.
 */
package tw.com.belsato;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.lotto.MarqueeAnimationListener;
import app.lotto.MarqueeAnimationListener2;
import app.lotto.MarqueeStartRunnable;

public class MarqueeViewSingle extends LinearLayout
{
    
    public ScrollView scrollView;
    public TextView textView;
    public Animation scrollAnimation = null;
    public Animation restartAnimation = null;
    public float textWidth;
    public int viewWidth;
    public boolean overflow = false;
    public Paint paint;
    public Runnable scrollRunnable;
    public float overflowDistance;
    public boolean stopped = false;

    public final void initViews(Context context){

        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams
        		(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 3));
        setPadding(5, 0, 0, 0);
        LinearLayout.LayoutParams slp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        slp.gravity=Gravity.CENTER_HORIZONTAL;
        scrollView = new ScrollView(context);
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setTextColor(Color.RED);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTypeface(null, Typeface.BOLD);
        // The text starts 2000 px wide so it is not clipped to the screen until alignTextViewWidth
        // narrows it.
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(2000, ViewGroup.LayoutParams.WRAP_CONTENT);        
        scrollView.addView(textView,lp2);        
        addView(scrollView,slp);
        paint = new Paint();
        paint.setAntiAlias(true); // 反鋸齒
        paint.setStrokeWidth(1); // 筆觸粗細
        paint.setStrokeCap(Paint.Cap.ROUND); // 線段的像素端點

    }
    public MarqueeViewSingle(Context context)
    {
        super(context);
        initViews(context);
    }

    public MarqueeViewSingle(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews(context);
    }

    public static Animation getScrollAnimation(MarqueeViewSingle marqueeView)
    {
        return marqueeView.scrollAnimation;
    }

    public static void widenTextView(MarqueeViewSingle marqueeView, TextView tv)
    {
        marqueeView.setTextViewToFixedWidth(tv);
    }

    public static TextView getTextView(MarqueeViewSingle marqueeView)
    {
        return marqueeView.textView;
    }

    public static void fitTextView(MarqueeViewSingle marqueeView, TextView tv)
    {
        marqueeView.alignTextViewWidth(tv);
    }

    public static boolean isStopped(MarqueeViewSingle marqueeView)
    {
        return marqueeView.stopped;
    }

    public static Animation getRestartAnimation(MarqueeViewSingle marqueeView)
    {
        return marqueeView.restartAnimation;
    }

    public static void postStartAnimation(MarqueeViewSingle marqueeView)
    {
        marqueeView.startAnimation();
    }
    
    /**
     * Returns nothing. It stores textWidth, overflow and overflowDistance, and rebuilds the
     * animations only when the distance changed. Text of 900 px in a 600 px view gives overflow
     * true and a distance of 305; text of 400 px gives overflow false and a distance of 205.
     */
    public final void getTextWidth()
    {
    	float currentDistance = overflowDistance;
        paint.setTextSize(textView.getTextSize());
        paint.setTypeface(textView.getTypeface());
        textWidth = paint.measureText(textView.getText().toString()); // 測出文字有多長
        overflow = textWidth > viewWidth; // 是否比這個 View 的長度還要大
        overflowDistance = Math.abs(textWidth-viewWidth)+5; // 這個距離剛好是文字超過邊界的長度
        if(currentDistance != overflowDistance) {
        	buildAnimations();
        }
    }
    

    /**
     * Layout params are changed only when the width differs; tv must already have layout params.
     */
    public final void alignTextViewWidth(TextView tv)
    {
        if(tv.getWidth() != viewWidth)
        {
            ViewGroup.LayoutParams lp = tv.getLayoutParams();
            lp.width = viewWidth; // 固定在螢幕寬度
            tv.setLayoutParams(lp);
        }
    }
    public void setText1(String val)
    {   
            textView.setText(val);
    }
    

    public void setupTextView()
    {
        textView.setEllipsize(TextUtils.TruncateAt.END);
        alignTextViewWidth(textView);
    }

    public final void setTextViewToFixedWidth(TextView tv)
    {
    	
        ViewGroup.LayoutParams lp = tv.getLayoutParams();
        lp.width = 2000;
        tv.setLayoutParams(lp); // 把文字設定為無限長 代表不受螢幕限制
    }
    
    /**
     * Both animations run 20 ms per pixel, so a 305 px distance takes 6100 ms. fillAfter keeps the
     * text at its end offset between the outward and return slides.
     */
    public final void buildAnimations()
    {
        float distance = overflowDistance;
        scrollAnimation = new TranslateAnimation(0, -distance, 0, 0);
        scrollAnimation.setDuration((int) (distance*20));
        scrollAnimation.setInterpolator(new LinearInterpolator());
        scrollAnimation.setFillAfter(true);
        
        restartAnimation = new TranslateAnimation(-overflowDistance, 0, 0,0);
        restartAnimation.setDuration((int)(distance*20));
        restartAnimation.setStartOffset(1000); // 多等一秒
        restartAnimation.setInterpolator(new LinearInterpolator());
        restartAnimation.setFillAfter(true);
        
        scrollAnimation.setAnimationListener
        (new MarqueeAnimationListener(this));

        restartAnimation.setAnimationListener(new MarqueeAnimationListener2(this));
    }
    	
    public void startMarquee()
    {
        getTextWidth();
        setupTextView();
        if(overflow) {
        	startAnimation();
        }
        // stopped is cleared whether or not an animation was started.
        this.stopped = false;
    }
    
    public final void startAnimation()
    {
        // Each call posts a fresh runnable, stored in scrollRunnable.
        scrollRunnable = new MarqueeStartRunnable(this);
        postDelayed(scrollRunnable, 1000); // 多等一秒
    }
    
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		// viewWidth is known only after layout, so each pass remeasures and rebuilds; getTextWidth
		// may already have rebuilt the animations when the distance changed.
		viewWidth = getMeasuredWidth();
		getTextWidth();
        buildAnimations();
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
		// The child TextView gets the same listener so taps on the text reach it too.
		textView.setOnClickListener(l);
	}
	

}
