/*
 * Shows each string of labels as one text row in a RecyclerView. The framework callbacks
 * onCreateViewHolder and onBindViewHolder only delegate to createHolder and bindHolder, which
 * inflate duration_raw and set its tv_duration text. The row count equals the length of labels.
 * Each DurationHolder sets its click listener once, when it is created, and that listener reports
 * the row view and the value of d() to the ItemClickListener given to the constructor.
 */
package com.albelio.football.players.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albelio.football.players.R;
import com.albelio.football.players.listener.ItemClickListener;

public class DurationAdapter extends RecyclerView.Adapter {
    /**
     * Row texts in display order; must be non-null, because getItemCount reads its length.
     */
    String[] labels;
    Context context;
    ItemClickListener clickListener;
    Integer durationValues[];
    public DurationAdapter(Activity activity,String[] labels,ItemClickListener clickListener) {
        context = activity;
        this.labels = labels;
        this.clickListener = clickListener;
        this.durationValues = durationValues;
    }

    @Override
    public int getItemCount() {
        return labels.length;
    }

    public DurationHolder createHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches row views itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.duration_raw, parent, false);
        return new DurationHolder(v);
    }

    public void bindHolder(DurationHolder holder, int pos) {

        holder.durationText.setText(labels[pos]);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a DurationHolder.
        this.bindHolder((DurationHolder) holder, position);
    }

    @Override
    public void a(RecyclerView recyclerView) {
        super.a(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    public class DurationHolder extends RecyclerView.ViewHolder {
        TextView durationText;


        public DurationHolder(final View itemView) {
            super(itemView);
            durationText = (TextView) itemView.findViewById(R.id.tv_duration);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(itemView, DurationHolder.this.d());
                }
            });
        }

    }

}
