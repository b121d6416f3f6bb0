/*
 * A linear layout manager that adds centre snapping when it is attached to a RecyclerView.
 */
package com.albelio.football.players.utility;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the double wallpaper rows out in a line and, when a scroll settles, centres the row
 * nearest the middle.
 */
public class CenterDoubleLayout extends LinearLayoutManager {

    public CenterDoubleLayout(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // A RecyclerView takes only one fling listener, and LinearSnapHelper refuses to attach
        // when one is already set, so a second attach adds nothing.
        if (view.getOnFlingListener() == null) {
            new LinearSnapHelper().attachToRecyclerView(view);
        }
    }
}
