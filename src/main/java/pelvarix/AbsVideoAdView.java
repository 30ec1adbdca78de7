/*
 * Resizes the child views of an abstract RelativeLayout video ad in proportion to the width it is
 * laid out at, taking 320 pixels as the reference width. onFinishInflate reads the default
 * display's metrics and then calls the subclass's initViews, which is expected to fill the public
 * view fields. onLayout recomputes baseWidth, scale and textScale when the width changes and then
 * calls applyScaledLayout. applyScaledLayout sizes each child that is present from the
 * get...InPixel methods, which all derive from baseWidth and scale, and sets scaled text sizes
 * only when textScale is not 1.
 */
package pelvarix;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrerio.ads.R;

/**
 * 封裝 RelativeLayout 相關生命週期、尺寸換算與佈局邏輯
 */
public abstract class AbsVideoAdView extends RelativeLayout {

    // ======= 佈局與縮放基準 =======
    public DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Last laid-out width in pixels; 320 marks the reference size, at which every size getter
     * returns its fixed base value instead of multiplying by scale.
     */
    public int baseWidth = 320; // 以 320 為基準
    /**
     * Ratio of baseWidth to 320: a width of 480 gives 1.5, so a 20-pixel button becomes 30 pixels.
     */
    public double scale = 1.0d;

    // 文字縮放比例
    public float textScale = 1.0f;

    // ======= 常用 View（供子類或內部使用）=======
    public ImageView adImage = null;
    public ImageView logoImage = null;
    public ImageView currentStateImage = null;
    public ImageView declareImage = null;
    public TextureView videoTexture = null;
    public Button audioSwitchBtn = null;
    public Button declareBtn = null;
    public Button btnRestore = null;
    public Button btnClose = null;
    public ProgressBar progressBar = null;
    public View listContainer = null;
    public View declareLayout = null;
    public View videoMsgContainer = null;
    public TextView declareTxtView = null;
    public TextView currentStateTxtView = null;

    //更新的文字大小
    public float videoMsgTextSize = 1f;
    /**
     * These pixel text sizes are computed in onLayout from dimension resources multiplied by
     * textScale; they hold 1 until then, and applyScaledLayout applies them only when textScale is
     * not 1.
     */
    public float declareTxtSize = 1f;
    public float declareSize = 1f;

    public AbsVideoAdView(Context context) {
        super(context);
    }

    public AbsVideoAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsVideoAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化 View 引用；由子類實作
     */
    public abstract void initViews();

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Metrics are read before initViews so that displayMetrics.widthPixels is in place for the
        // textScale division in onLayout; if no WindowManager is returned, displayMetrics is left
        // unfilled.
        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        if(wm != null) {
            wm.getDefaultDisplay().getMetrics(displayMetrics);
        }

        // Subclasses assign the view fields here; applyScaledLayout skips every field that is
        // still null.
        initViews();
    }

    /**
     * Runs on every layout pass but does work only when changed is true and the width differs from
     * baseWidth, so repeated passes at one width resize nothing.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        boolean isPortrait = isPortrait();
        Context context = this.getContext();
        if (changed) {
            int newWidth = r - l;
            // Only width changes matter. A width of exactly 320 is the reference size, so baseWidth
            // and scale return to the reference values while textScale and text sizes are left as
            // they are. A width equal to the last one skips the re-layout.
            if (320 == newWidth) {
                if (baseWidth != 320) {
                    baseWidth = 320;
                    scale = 1.0d;
                    applyScaledLayout();
                }
            } else if (baseWidth != newWidth) {
                // set layout width.
                baseWidth = newWidth;

                // set scale
                scale = newWidth / (double) 320;

                // set scale text
                textScale = (float) newWidth / displayMetrics.widthPixels;

                // textScale compares the view width with the full display width: a 540-pixel view
                // on a 1080-pixel-wide display gives 0.5 and halves each dimension below, while a
                // view exactly as wide as the display gives 1 and leaves the stored text sizes as
                // they were.
                if (context != null) {
                    if (textScale != 1f) {
                        // getDimension returns the resource already converted to pixels, so each
                        // product is a pixel size and is later applied with COMPLEX_UNIT_PX.
                        this.videoMsgTextSize = this.getContext().getResources().getDimension(R.dimen.size_complete_replay) * textScale;
                        this.declareTxtSize = this.getContext().getResources().getDimension(R.dimen.size_complete_learn_more) * textScale;
                        this.declareSize = this.getContext().getResources().getDimension(R.dimen.size_video_more) * textScale;
                        Log.e("AbsVponVideoView", "scaledTextSizeReplay : " + videoMsgTextSize);
                        Log.e("AbsVponVideoView", "scaledTextSizeLearnMore : " + declareTxtSize);
                        Log.e("AbsVponVideoView", "scaledTextSizeBtnMore : " + declareSize);
                    }
                }
                // Runs after baseWidth and scale are updated because every size getter reads those
                // two fields.
                applyScaledLayout();
            }
        }
    }

    /**
     * 依比例調整各元件尺寸與字體大小
     */
    @SuppressWarnings("deprecation")
    public final void applyScaledLayout() {
        // All resizing happens only while currentStateTxtView exists and carries no tag; if it is
        // null or tagged, the whole method does nothing.
        if (this.currentStateTxtView != null && this.currentStateTxtView.getTag() == null) {
            //adImage
            if (adImage != null && adImage.getLayoutParams() != null) {
                // Each block writes the new width and height into the view's existing LayoutParams
                // and hands them back through setLayoutParams, which makes the change take effect
                // in a new layout pass.
                adImage.getLayoutParams().width = getAdWidthInPixel();
                adImage.getLayoutParams().height = getAdHeightInPixel();
                adImage.setLayoutParams(adImage.getLayoutParams());
            }
            //logoImage
            if (logoImage != null && logoImage.getLayoutParams() != null) {
                logoImage.getLayoutParams().width = getLogoWidthInPixel();
                logoImage.getLayoutParams().height = getLogoHeightInPixel();
                logoImage.setLayoutParams(logoImage.getLayoutParams());
            }
            //btnRestore
            if (btnRestore != null && btnRestore.getLayoutParams() != null) {
                btnRestore.getLayoutParams().width = getRestoreWidthInPixel();
                btnRestore.getLayoutParams().height = getRestoreHeightInPixel();
                btnRestore.setLayoutParams(btnRestore.getLayoutParams());
            }
            //btnClose
            if (btnClose != null && btnClose.getLayoutParams() != null) {
                // The close button reuses the restore button's sizes, 20 by 20 pixels at the
                // reference width.
                btnClose.getLayoutParams().width = getRestoreWidthInPixel();
                btnClose.getLayoutParams().height = getRestoreHeightInPixel();
                btnClose.setLayoutParams(btnClose.getLayoutParams());
            }
            //btnAudioSwitch
            if (audioSwitchBtn != null && audioSwitchBtn.getLayoutParams() != null) {
                audioSwitchBtn.getLayoutParams().width = getAudioSwitchWidthInPixel();
                audioSwitchBtn.getLayoutParams().height = getAudioSwitchHeightInPixel();
                audioSwitchBtn.setLayoutParams(audioSwitchBtn.getLayoutParams());
            }
            //btnDeclare
            if (declareBtn != null && declareBtn.getLayoutParams() != null) {
                declareBtn.getLayoutParams().width = getMoreWidthInPixel();
                declareBtn.getLayoutParams().height = getMoreHeightInPixel();
                declareBtn.setLayoutParams(declareBtn.getLayoutParams());
                // The tag check here repeats the outer condition, so inside this block only
                // textScale decides whether the button text is resized.
                if (this.textScale != 1f && this.currentStateTxtView != null && this.currentStateTxtView.getTag() == null) {
                    declareBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, declareSize);
                }
            }
            //currentStateImg
            if (currentStateImage != null && currentStateImage.getLayoutParams() != null) {
                currentStateImage.getLayoutParams().width = getReplayWidthInPixel();
                currentStateImage.getLayoutParams().height = getReplayHeightInPixel();
                currentStateImage.setLayoutParams(currentStateImage.getLayoutParams());
            }
            //declareImg
            if (declareImage != null && declareImage.getLayoutParams() != null) {
                declareImage.getLayoutParams().width = getLearnMoreWidthInPixel();
                declareImage.getLayoutParams().height = getLearnMoreHeightInPixel();
                declareImage.setLayoutParams(declareImage.getLayoutParams());
            }
            // Text sizes change only when textScale is not 1, matching the condition under which
            // onLayout computed them.
            if (this.textScale != 1f) {
                // 字体size 縮放設置
                if (currentStateTxtView != null) {
                    currentStateTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, videoMsgTextSize);
                }
                if (declareTxtView != null) {
                    declareTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, declareTxtSize);
                }
            }
        }
    }

    // ======= 工具方法 =======

    public final boolean isPortrait() {
        // Defaults to portrait when no WindowManager is available; otherwise any display rotation
        // other than 90 or 270 degrees counts as portrait, whatever the view's own shape.
        boolean isPortrait = true;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            int direction = wm.getDefaultDisplay().getRotation();
            isPortrait = direction != Surface.ROTATION_90 && direction != Surface.ROTATION_270;
        }
        return isPortrait;
    }

    // ======= 尺寸換算（依 baseWidth 與 scale 計算）=======

    public int getAdHeightInPixel() {
        // Every size getter follows this pattern: the fixed base size at the reference width,
        // otherwise the base size times scale rounded to the nearest pixel; at width 400, scale is
        // 1.25 and 15 becomes round(18.75) = 19.
        return baseWidth != 320 ? (int) Math.round(scale * 15.0) : 15;
    }

    public int getAdWidthInPixel() {
        // The ad image takes the full laid-out width, which equals 320 times scale.
        return baseWidth != 320 ? baseWidth : 320;
    }

    public int getAudioSwitchHeightInPixel() {
        return baseWidth != 320 ? (int) Math.round(scale * 20.0) : 20;
    }

    public int getAudioSwitchWidthInPixel() {
        return baseWidth != 320 ? (int) Math.round(scale * 20.0) : 20;
    }

    public int getLearnMoreHeightInPixel() {
        return baseWidth != 320 ? (int) Math.round(scale * 40.0) : 40;
    }

    public int getLearnMoreWidthInPixel() {
        return baseWidth != 320 ? (int) Math.round(scale * 40.0) : 40;
    }

    public int getLogoHeightInPixel() {
        return baseWidth != 320 ? (int) Math.round(scale * 15.0) : 15;
    }

    public int getLogoWidthInPixel() {
        // The logo keeps its 19 by 15 proportion, for example 38 by 30 at a width of 640.
        return baseWidth != 320 ? (int) Math.round(scale * 19.0) : 19;
    }

    public int getMoreHeightInPixel() {
        return baseWidth != 320 ? (int) Math.round(scale * 20.0) : 20;
    }

    public int getMoreWidthInPixel() {
        // At width 480, scale 1.5 gives 85 × 1.5 = 127.5, which Math.round turns into 128.
        return baseWidth != 320 ? (int) Math.round(scale * 85.0) : 85;
    }

    public int getReplayHeightInPixel() {
        return baseWidth != 320 ? (int) Math.round(scale * 40.0) : 40;
    }

    public int getReplayWidthInPixel() {
        return baseWidth != 320 ? (int) Math.round(scale * 40.0) : 40;
    }

    public int getRestoreHeightInPixel() {
        return baseWidth != 320 ? (int) Math.round(scale * 20.0) : 20;
    }

    public int getRestoreWidthInPixel() {
        return baseWidth != 320 ? (int) Math.round(scale * 20.0) : 20;
    }
}
