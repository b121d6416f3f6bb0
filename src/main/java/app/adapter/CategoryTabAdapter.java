/*
 * Draws each tab pair as a row whose icon comes from the pair's id, used as a drawable resource,
 * and whose title is the pair's title, with one position highlighted at a time. The adapter never
 * moves the highlight itself: a tap only calls the listener, and the owner must call
 * setSelectedPosition to repaint.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.albelio.football.players.R;

import java.util.ArrayList;

import app.binding.ItemsTabsBinding;
import app.model.IdTitlePair;

/**
 * The main screen's horizontal tab strip: one row (icon and title) per tab, the selected one
 * highlighted. A tap reports the row's position.
 */
public class CategoryTabAdapter extends RecyclerView.Adapter<CategoryTabAdapter.TabHolder> {

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    private final ArrayList<IdTitlePair> tabs;
    private final OnTabClickListener listener;
    /**
     * Starts at 0, so the first tab is highlighted before any selection is set.
     */
    private int selectedPosition = 0;

    public CategoryTabAdapter(ArrayList<IdTitlePair> tabs, OnTabClickListener listener) {
        this.tabs = tabs;
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds every row, which clears the old highlight as well as drawing the new one.
        notifyDataSetChanged();
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabHolder(ItemsTabsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(TabHolder holder, int position) {
        IdTitlePair tab = tabs.get(position);
        boolean selected = position == selectedPosition;
        holder.binding.thumbImage.setImageResource(tab.getId());
        holder.binding.messageText.setText(tab.getTitle());
        holder.binding.messageText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), selected ? R.color.white : R.color.black));
        // A colour of 0 is fully transparent, so unselected rows show whatever is behind them.
        holder.binding.getRoot().setBackgroundColor(selected ? ContextCompat.getColor(holder.itemView.getContext(), R.color.toobar_color1) : 0);
        // The position is read at tap time, not captured at bind time, so it stays right after
        // rows shift; the listener must be non-null.
        holder.itemView.setOnClickListener(v -> listener.onTabClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        final ItemsTabsBinding binding;

        TabHolder(ItemsTabsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
