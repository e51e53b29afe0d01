/*
 * Draws a button whose face is a stroked outline path, fitted and centered in the view, with up to
 * four centered text lines at fifths of its height. setOutline copies a path and calls
 * settingPath, which moves the outline's bounds to the view center and derives the draw scale.
 * onSizeChanged repeats that for each new size, and onDraw applies the scale about the center
 * before stroking. Stroke and text colors are chosen on every draw, from the theme preference or
 * from the palette's disabled color when enabled is false.
 */
package com.obvaro.simurelayfree.CustomViews;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import circuit.sim.core.engine.Palette;
import circuit.sim.core.engine.SettingsPrefs;

import com.obvaro.simurelayfree.Activities.ProjectActivity;
import com.obvaro.simurelayfree.R;

public class ElementView extends AppCompatButton {
    public Path outline;
    public Paint strokePaint;
    public Paint textPaint;
    public boolean enabled = true;

    /**
     * Share of the view's smaller side that the outline's longer side fills once scaled; with 0.8,
     * a 100 px tall view gives an 80 px outline.
     */
    public float fillRatio = 0.8f;
    public int viewWidth = 0;
    public int viewHeight = 0;
    /**
     * Factor applied about the view center in onDraw; it stays 0 until settingPath sees a
     * non-empty outline, so the outline is drawn at zero size before then.
     */
    public float scale = 0.0f;

    public int lightColor = Color.rgb(230, 240, 230);
    public int darkColor = Color.rgb(48, 60, 48);

    public int textColor = lightColor;

    public String line1 ="" ;
    public String line2 ="" ;
    public String subtitle = "";
    public String footer ="";

    public void setNameInfo(int nameInfo) {
    }

    public ElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Walks down the chain of wrapped contexts to a ProjectActivity and returns null if none is
     * found.
     */
    private ProjectActivity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof ProjectActivity) return (ProjectActivity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }



    private void settingPath(Path path)
    {
        RectF rect = new RectF();
        float smallerSide = Math.min(viewHeight,viewWidth);
        path.computeBounds(rect, true);
        // Example: a 50 by 20 path in a 200 by 100 view gives pathBound 50, so the scale below is
        // 100 * 0.8 / 50 = 1.6.
        float pathBound  = Math.max(rect.width(),rect.height());
        // Integer halves, so a 201 px wide view centers at 100.
        float width2 = viewWidth / 2;
        float height2 = viewHeight / 2;
        // Moves the bounds' center onto the view center: left 10 and width 40 in a 200 px view
        // give dx = -10 + 100 - 20 = 70, so the outline spans 80..120.
        float dx = -rect.left + width2 - rect.width()/2f;
        float dy = -rect.top + height2 - rect.height()/2f;
        outline.offset(dx, dy);
        // An empty outline (laid out before one is set) keeps scale 0 instead of dividing by zero.
        scale = pathBound > 0 ? smallerSide * fillRatio/pathBound : 0;
    }


    public final void initPaints()
    {
        outline = new Path();
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.rgb(180, 180, 180));
        strokePaint.setStrokeWidth(4);
        strokePaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(40);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        setNameInfo(R.string.no_info);
        setOnClickListener(getActivity());
    }

    public void setOutline(Path path, int strokeWidth)
    {
        outline.set(path);
        strokePaint.setStrokeWidth(strokeWidth);
        settingPath(path);
        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // Read again on each draw, so a theme change shows on the next redraw without recreating
        // the view.
        textColor = SettingsPrefs.isLightTheme(getContext()) ? lightColor: darkColor;
        Rect bounds = canvas.getClipBounds();
        canvas.drawColor(Color.TRANSPARENT);
        canvas.save();
        // Scaling about the center keeps the outline centered, because settingPath already moved
        // its bounds there.
        canvas.scale(scale, scale, bounds.centerX(), bounds.centerY());
        if (!enabled) {strokePaint.setColor(Palette.disabledColor); textPaint.setColor(Palette.disabledColor);}
        else        {strokePaint.setColor(textColor); textPaint.setColor(textColor);}
        if(outline != null) canvas.drawPath(outline,strokePaint);
        canvas.restore();
        // The text lines and the button's own label are drawn unscaled, one line per fifth of the view.
        if(!line1.isEmpty())   {textPaint.setTextSize(viewHeight / 5f);         canvas.drawText(line1, bounds.centerX(), viewHeight / 5f,textPaint);}
        if(!line2.isEmpty())   {textPaint.setTextSize(viewHeight / 5f);          canvas.drawText(line2, bounds.centerX(), viewHeight * 2 / 5f,textPaint);}
        // Subtitle and footer use whatever text size the paint last had: a fifth of the height
        // once line1 or line2 has set it, otherwise 40 from initPaints.
        if(!subtitle.isEmpty()) canvas.drawText(subtitle, bounds.centerX(), viewHeight * 3 / 5f, textPaint);
        if(!footer.isEmpty())   canvas.drawText(footer, bounds.centerX(), viewHeight * 4 / 5f, textPaint);
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int ow, int oh)
    {
        super.onSizeChanged(w, h, ow, oh);
        viewWidth = w;
        viewHeight = h;
        // Centers the existing outline again for the new size; the offset is taken from its
        // current bounds, so repeated calls do not add up.
        settingPath(outline);
        this.invalidate();
    }

}
