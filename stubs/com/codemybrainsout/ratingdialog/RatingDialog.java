// Stand-in for the rating dialog of com.codemybrainsout.rating:ratingdialog. The registry serves
// 1.0.8, but it is built on the old support library (android.support.v7.app.AppCompatDialog),
// which no registry here serves, so this small replacement takes its place.
// It asks for a star rating. A rating at or above the threshold (4) opens the store page; a lower
// one opens a feedback form whose text goes to the form listener. "Never" and a rated store visit
// store "show_never", "Maybe later" stores "show_later" (prefs file PREFS_NAME). Every way out
// except a submitted form cancels the dialog, so its OnCancelListener hears of it.
package com.codemybrainsout.ratingdialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Dialog.show() is not overridden, so this dialog appears on every call and never reads the keys
 * it stores; the library's dialog checks its preferences and session count before it shows.
 */
public class RatingDialog extends Dialog {
    /** Name of the SharedPreferences file holding "show_never" and "show_later". */
    public static final String PREFS_NAME = "RatingDialog";
    /**
     * Fixed here; the library's builder takes the threshold through threshold().
     */
    private static final float THRESHOLD = 4f;

    private final Builder builder;
    private LinearLayout ratingPage;
    private LinearLayout formPage;

    private RatingDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        ratingPage = column(context);
        if (builder.icon != null) {
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(builder.icon);
            ratingPage.addView(icon, new LinearLayout.LayoutParams(pad * 5, pad * 5));
        }
        TextView title = new TextView(context);
        // All texts are fixed in this dialog; the library's builder lets them be set through
        // title(), formTitle(), formHint() and other methods.
        title.setText("How was your experience with us?");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(20);
        if (builder.titleTextColor != 0) title.setTextColor(ContextCompat.getColor(context, builder.titleTextColor));
        ratingPage.addView(title);
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        if (builder.ratingBarColor != 0) {
            ratingBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, builder.ratingBarColor)));
        }
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> onRated(rating));
        ratingPage.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = row(context);
        buttons.addView(button(context, "Never", v -> {
            remember("show_never");
            cancel();
        }));
        buttons.addView(button(context, "Maybe later", v -> {
            remember("show_later");
            cancel();
        }));
        ratingPage.addView(buttons);
        root.addView(ratingPage);

        formPage = column(context);
        formPage.setVisibility(View.GONE);
        TextView formTitle = new TextView(context);
        formTitle.setText("Feedback");
        formTitle.setTextSize(18);
        formPage.addView(formTitle);
        EditText feedback = new EditText(context);
        feedback.setHint("Suggest us what went wrong and we'll work on it!");
        feedback.setMinLines(4);
        feedback.setGravity(Gravity.TOP | Gravity.START);
        formPage.addView(feedback, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout formButtons = row(context);
        formButtons.addView(button(context, "Cancel", v -> cancel()));
        formButtons.addView(button(context, "Submit", v -> {
            String text = feedback.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                feedback.setError("Please write your feedback");
                return;
            }
            if (builder.formListener != null) builder.formListener.onFormSubmitted(text);
            dismiss();
        }));
        formPage.addView(formButtons);
        root.addView(formPage);
        setContentView(root);
    }

    private void onRated(float rating) {
        if (rating >= THRESHOLD) {
            remember("show_never");
            if (builder.playstoreUrl != null) {
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.playstoreUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException ignored) {
                    // no app can open the store page
                }
            }
            cancel();
        } else {
            ratingPage.setVisibility(View.GONE);
            formPage.setVisibility(View.VISIBLE);
        }
    }

    private void remember(String key) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, true);
        editor.apply();
    }

    private static LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        return layout;
    }

    private static LinearLayout row(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        return layout;
    }

    private static Button button(Context context, String text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(listener);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    public static class Builder {
        private final Context context;
        private Drawable icon;
        private int titleTextColor;
        private int ratingBarColor;
        private String playstoreUrl;
        private RatingDialogFormListener formListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder icon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        /** A colour resource id. */
        public Builder titleTextColor(int colorRes) {
            this.titleTextColor = colorRes;
            return this;
        }

        /** A colour resource id. */
        public Builder ratingBarColor(int colorRes) {
            this.ratingBarColor = colorRes;
            return this;
        }

        public Builder playstoreUrl(String url) {
            this.playstoreUrl = url;
            return this;
        }

        public Builder onRatingBarFormSumbit(RatingDialogFormListener listener) {
            this.formListener = listener;
            return this;
        }

        public RatingDialog build() {
            return new RatingDialog(this);
        }

        public interface RatingDialogFormListener {
            void onFormSubmitted(String feedback);
        }
    }
}
