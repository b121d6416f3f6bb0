/*
 * An AlertDialog whose visible content is an inflated custom layout instead of the platform one.
 * The title, icon and extra-view setters write straight into views of that layout. The layout
 * becomes the dialog's view only inside setView, so setView must be called (null is accepted)
 * before show. show() first displays the dialog, then sets both button text sizes from a dimension
 * resource, because the buttons exist only once shown.
 */
package app.permissions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albelio.football.players.MyApplicationClass;
import com.albelio.football.players.R;

public class CustomAlertDialog extends AlertDialog {
    private final View contentView;

    public CustomAlertDialog(Context context) {
        super(context, THEME_HOLO_LIGHT);
        // Inflated once with no parent; every setter below edits views inside this one tree.
        this.contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_dialog, null);
    }

    public void setTitleText(String title) {
        if (title != null) {
            ((TextView) this.contentView.findViewById(R.id.tv_alert_title)).setText(title);
        }
    }

    /**
     * A null label or a null listener means no negative button is added.
     */
    public void addNegativeButton(String label, DialogInterface.OnClickListener onClickListener) {
        if (label != null && onClickListener != null) {
            setButton(DialogInterface.BUTTON_NEGATIVE, label, onClickListener);
        }
    }

    /**
     * getButton returns a button only after the dialog is shown, which is why show() applies the
     * sizes, in scaled pixels (sp).
     */
    public void setNegativeButtonTextSize(float size) {
        getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Same rule as the negative button: both label and listener must be non-null.
     */
    public void addPositiveButton(String label, DialogInterface.OnClickListener onClickListener) {
        if (label != null && onClickListener != null) {
            setButton(DialogInterface.BUTTON_POSITIVE, label, onClickListener);
        }
    }

    public void setPositiveButtonTextSize(float size) {
        getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Unlike setTitleText, this fills tv_title and also makes the title row and the divider
     * visible. Font padding is dropped so the text sits tightly in that row.
     */
    public void setTitleWithDivider(String title) {
        if (title != null) {
            TextView textView = this.contentView.findViewById(R.id.tv_title);
            textView.setText(title);
            textView.setIncludeFontPadding(false);
            this.contentView.findViewById(R.id.ll_title_view).setVisibility(View.VISIBLE);
            this.contentView.findViewById(R.id.view_divide).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setIcon(int resId) {
        // This replaces AlertDialog's own icon handling, so the icon appears in the custom
        // layout's ImageView.
        if (resId != CommonUtils.NO_ICON_RES_ID) {
            ((ImageView) this.contentView.findViewById(R.id.iv_icon)).setImageResource(resId);
        }
    }

    @Override
    public void setIcon(Drawable drawable) {
        if (drawable != null) {
            ((ImageView) this.contentView.findViewById(R.id.iv_icon)).setImageDrawable(drawable);
        }
    }

    @Override
    public void setView(View view) {
        // Each non-null view is appended to the container, so repeated calls stack views in order.
        // The custom layout is then set as the dialog's view either way.
        if (view != null) {
            ((LinearLayout) this.contentView.findViewById(R.id.ll_view_container)).addView(view);
        }
        super.setView(this.contentView);
    }

    @Override
    public void show() {
        // Must run before the size calls, since getButton has no buttons to return until the
        // dialog is shown.
        super.show();
        Resources resources = MyApplicationClass.appContext.getResources();
        // getDimension gives pixels; dividing by density turns them back into dp units, which are
        // then applied as sp. For example, 14dp at density 3 gives 42px / 3 = 14sp.
        setPositiveButtonTextSize(resources.getDimension(R.dimen.dialog_button_text_size) / resources.getDisplayMetrics().density);
        setNegativeButtonTextSize(resources.getDimension(R.dimen.dialog_button_text_size) / resources.getDisplayMetrics().density);
    }
}
