package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;

/** Stand-in for MPAndroidChart (not served here): keeps what it is given and draws nothing. */
public class CombinedChart extends View {
    public enum DrawOrder { BAR, BUBBLE, LINE, CANDLE, SCATTER }

    public CombinedData data;
    public String description;
    public DrawOrder[] drawOrder;
    public OnChartValueSelectedListener listener;
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void animateY(int durationMillis) {
    }

    public void zoom(float scaleX, float scaleY, float x, float y) {
    }

    public void setDrawOrder(DrawOrder[] order) {
        drawOrder = order;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setData(CombinedData data) {
        this.data = data;
    }

    /** Writes what the view shows as a JPEG into the app's pictures folder. */
    public boolean saveToGallery(String fileName, int quality) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** A tap selects the bar entry under it, counting the x values across the width. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || listener == null || data == null || data.barData == null
                || data.xVals.length == 0 || getWidth() == 0) {
            return true;
        }
        int index = (int) (event.getX() * data.xVals.length / getWidth());
        for (Entry e : data.barData.entries()) {
            if (e.getXIndex() == index) {
                listener.onValueSelected(e, 0, new Highlight(index, 0));
                return true;
            }
        }
        listener.onNothingSelected();
        return true;
    }
}
