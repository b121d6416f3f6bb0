/*
 * Watches touches on a RecyclerView without consuming them: attachTo registers it, and on each
 * finger-down it finds the child view under the touch point and passes that row's adapter position
 * to the listener set with setSelectionListener.
 */
package app.permissions;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports the adapter position of the row a finger goes down on.
 */
public class ItemTouchHelperHelper extends RecyclerView.SimpleOnItemTouchListener {

    public interface SelectionListener {
        void onSelected(int position);
    }

    private SelectionListener selectionListener;

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void attachTo(RecyclerView recyclerView) {
        recyclerView.addOnItemTouchListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Only the first touch of a gesture counts, and nothing is looked up while no listener is
        // set; a touch between rows finds no child, and a row being removed has NO_POSITION, so
        // neither is reported.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && selectionListener != null) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                int position = rv.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION) {
                    selectionListener.onSelected(position);
                }
            }
        }
        // Returning false leaves the whole gesture to the list and its children, so scrolling and
        // row clicks work as before.
        return false;
    }
}
