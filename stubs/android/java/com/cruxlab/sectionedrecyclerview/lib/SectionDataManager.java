// Stand-in for com.cruxlab.sectionedrecyclerview.lib.SectionDataManager (SectionedRecyclerView),
// which Maven Central does not serve. Written from this app's callers only.
package com.cruxlab.sectionedrecyclerview.lib;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Flattens its sections, in the order added, into one RecyclerView adapter: each section gives
 * its header row (when visible) and then its items. Rows take view types of their own section,
 * so each section creates and binds its own item and header holders. The header type given to
 * addSection is accepted but not used to share header holders between sections: a holder made by
 * one section's adapter is of that adapter's class and could not be bound by another's.
 */
public class SectionDataManager {

    private final List<SectionAdapter<?, ?>> sections = new ArrayList<>();
    private final Adapter adapter = new Adapter();

    public void addSection(SectionAdapter<?, ?> section, short headerType) {
        section.manager = this;
        sections.add(section);
        notifyChanged();
    }

    /** The section's items were replaced, so its rows are rebound. */
    public void updateSection(int section) {
        notifyChanged();
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
        return adapter;
    }

    void notifyChanged() {
        adapter.notifyDataSetChanged();
    }

    private int rowCount(SectionAdapter<?, ?> section) {
        return (section.isHeaderVisible() ? 1 : 0) + section.getItemCount();
    }

    /** Item rows have view type (section index), header rows -1 - (section index). */
    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            int count = 0;
            for (SectionAdapter<?, ?> section : sections) {
                count += rowCount(section);
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            for (int i = 0; i < sections.size(); i++) {
                SectionAdapter<?, ?> section = sections.get(i);
                int rows = rowCount(section);
                if (position < rows) {
                    if (section.isHeaderVisible() && position == 0) {
                        return -1 - i;
                    }
                    return i;
                }
                position -= rows;
            }
            throw new IndexOutOfBoundsException("No row at " + position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType >= 0) {
                return sections.get(viewType).onCreateItemViewHolder(parent, (short) 0);
            }
            return sections.get(-1 - viewType).onCreateHeaderViewHolder(parent);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            for (SectionAdapter section : sections) {
                int rows = rowCount(section);
                if (position < rows) {
                    if (section.isHeaderVisible()) {
                        if (position == 0) {
                            section.onBindHeaderViewHolder((BaseSectionAdapter.HeaderViewHolder) holder);
                            return;
                        }
                        position--;
                    }
                    section.onBindItemViewHolder((BaseSectionAdapter.ItemViewHolder) holder, position);
                    return;
                }
                position -= rows;
            }
        }
    }
}
