/*
 * Draws a vector outline on top of a button's background, fitted to the view. When the view gets
 * its size, the path is moved so its bounds are centered. onDraw then scales the canvas about the
 * view center so the shape's longer side spans 80% of the view width. The outline is gray while
 * enabled and darker when disabled. A string resource id supplies the info text, and the Mn set
 * here receives long clicks.
 */
package com.obvaro.simurelayfree;

import androidx.appcompat.widget.AppCompatButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

public class ElementView extends AppCompatButton {
    public Mn activity;
    public Path shapePath;
    public Paint paint;
    public int shapeWidth;
    public int shapeHeight;
    public int viewWidth = 0;
    public int viewHeight = 0;
    public float scale = 0;
    public int infoResId;

    public ElementView(Context context) {
        super(context);
        init(context);
    }

    public ElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Only this constructor sets the default info text; the one-argument constructor leaves
        // infoResId at 0.
        setNameInfo(R.string.no_info);
    }

    private RectF getBounds() {
        RectF bounds = new RectF();

        shapePath.computeBounds(bounds, true);

        return bounds;
    }

    public final void init(Context context) {
        shapePath = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(180,180,180));
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
        this.setBackground(context.getDrawable(R.drawable.image_button_2));
    }

    /**
     * Centering and scaling happen only in onSizeChanged, so call this before the view is sized
     * for the shape to be fitted.
     */
    public void setShape(Path shape,int stroke) {
        shapePath.set(shape);
        paint.setStrokeWidth(stroke);
        invalidate();
    }

    public String getInfo(){
        return getResources().getString(infoResId);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Scale is 0 until the first size change.
        canvas.scale(scale, scale, viewWidth/2, viewHeight/2);

        if(!this.isEnabled()){
            paint.setColor(Color.rgb(80,70,70));
        }else{
            paint.setColor(Color.rgb(180,180,180));
        }

        if(shapePath != null) {
            canvas.drawPath(shapePath, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        RectF rect = new RectF();
        shapePath.computeBounds(rect, true);

        shapeWidth = (int)rect.width();
        shapeHeight = (int)rect.height();

        // Example: a 100x100 view and bounds at left 10, top 5, 40 wide and 20 tall give an offset
        // of (20, 35), which moves the bounds to left 30, top 40.
        shapePath.offset((viewWidth - shapeWidth)/2 - rect.left, (viewHeight - shapeHeight)/2 - rect.top);

        int longSide = shapeWidth < shapeHeight ? shapeHeight : shapeWidth;

        // Only the width is used here: w 100 and a long side of 40 give 2.0, so the long side is
        // drawn 80 px wide. An empty path gives 0.
        scale = longSide > 0 ? 0.8f*w/longSide : 0;

        invalidate();
    }

    public void setActivity(Mn activity) {
        this.activity = activity;
        setOnLongClickListener(activity);
    }

    public void setNameInfo(int text) {
        this.infoResId = text;
    }
}
