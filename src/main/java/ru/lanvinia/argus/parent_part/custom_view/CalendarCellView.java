/*
 * A TextView for calendar cells that draws light grey lines along its top and right edges, plus a
 * bottom line whose look depends on the active flag. When active, the text turns ContentTextBlue
 * and the bottom line is blue and 7dp thick instead of the 3dp grey used otherwise. setActive
 * stores the flag and invalidates, so onDraw applies it.
 */
package ru.lanvinia.argus.parent_part.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import ru.lanvinia.argus.R;

public class CalendarCellView extends TextView {
    private Paint paint = new Paint();
    private Boolean isActive = false;

    public CalendarCellView(Context context) {
        super(context);

    }

    public CalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(245, 245, 245));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Strokes are given in dp and converted to pixels, so a 3dp line is 6px on a screen with
        // density 2.
        float pixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics);
        paint.setStrokeWidth(pixel);
        canvas.drawLine(0, 0, getWidth(), 0, paint);
        canvas.drawLine(getWidth(), 0, getWidth(), getHeight(), paint);
        // The same Paint is reused across draws, which is why colour and width are reset above on
        // every call before the top and right lines.
        if (isActive) {
            setTextColor(getResources().getColor(R.color.ContentTextBlue));
            paint.setColor(Color.rgb(40, 182, 244));
            pixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, metrics);
            paint.setStrokeWidth(pixel);

        }else {
            setTextColor(getResources().getColor(R.color.CalendarCellText));
        }
        // Drawn last so it takes whichever colour and width the branch above chose.
        canvas.drawLine(0, getHeight(), getWidth(), getHeight(), paint);
    }

    public void setActive(Boolean isActive) {
        this.isActive = isActive;
        invalidate();
    }
}
