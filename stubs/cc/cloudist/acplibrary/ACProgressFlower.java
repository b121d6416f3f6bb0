// Stand-in for ACProgressFlower (cc.cloudist.acplibrary, not served by a registry here): a progress
// dialog with a "flower" of petals, one lit petal turning round (clockwise for direction 100), in the
// theme colour over the fade colour, and an optional text under it.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ACProgressFlower extends Dialog {
    public static final int DIRECT_CLOCKWISE = 100;
    private static final int PETALS = 12;
    private static final long STEP_MS = 80;

    private final Builder builder;

    private ACProgressFlower(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        float density = getContext().getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        box.setPadding(pad, pad, pad, pad);
        FlowerView flower = new FlowerView(getContext());
        int size = (int) (64 * density);
        box.addView(flower, new LinearLayout.LayoutParams(size, size));
        if (builder.text != null) {
            TextView label = new TextView(getContext());
            label.setText(builder.text);
            label.setTextColor(builder.textColor);
            if (builder.textSize > 0) label.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, builder.textSize);
            label.setGravity(Gravity.CENTER);
            label.setPadding(0, pad / 2, 0, 0);
            box.addView(label);
        }
        setContentView(box);
    }

    private final class FlowerView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF petal = new RectF();

        FlowerView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float r = Math.min(cx, cy);
            int lit = (int) ((SystemClock.uptimeMillis() / STEP_MS) % PETALS);
            if (builder.direction != DIRECT_CLOCKWISE) lit = (PETALS - lit) % PETALS;
            petal.set(cx - r * 0.08f, cy - r, cx + r * 0.08f, cy - r * 0.45f);
            for (int i = 0; i < PETALS; i++) {
                paint.setColor(i == lit ? builder.themeColor : builder.fadeColor);
                canvas.save();
                canvas.rotate(360f * i / PETALS, cx, cy);
                canvas.drawRoundRect(petal, r * 0.08f, r * 0.08f, paint);
                canvas.restore();
            }
            if (isShowing()) postInvalidateDelayed(STEP_MS);
        }
    }

    public static class Builder {
        private final Context context;
        private int direction = DIRECT_CLOCKWISE;
        private String text;
        private int themeColor = Color.WHITE;
        private int fadeColor = Color.DKGRAY;
        private int textColor = Color.WHITE;
        private int textSize;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder themeColor(int color) {
            this.themeColor = color;
            return this;
        }

        public Builder fadeColor(int color) {
            this.fadeColor = color;
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        /** Text size in pixels. */
        public Builder textSize(int size) {
            this.textSize = size;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(this);
        }
    }
}
