// Stand-in for com.cruxlab.sectionedrecyclerview.lib.BaseSectionAdapter (SectionedRecyclerView),
// which Maven Central does not serve. Written from this app's callers only.
package com.cruxlab.sectionedrecyclerview.lib;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the view holder base classes of a section's rows and header.
 */
public abstract class BaseSectionAdapter {

    public abstract static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
