// Stand-in for com.cruxlab.sectionedrecyclerview.lib.SectionAdapter (SectionedRecyclerView),
// which Maven Central does not serve. Written from this app's callers only.
package com.cruxlab.sectionedrecyclerview.lib;

import android.view.ViewGroup;

/**
 * One section of a SectionDataManager list: an optional header row followed by getItemCount()
 * item rows. Pinned headers are not drawn by this stand-in; the flag is accepted and ignored.
 */
public abstract class SectionAdapter<IVH extends BaseSectionAdapter.ItemViewHolder,
        HVH extends BaseSectionAdapter.HeaderViewHolder> extends BaseSectionAdapter {

    private boolean headerVisible;
    SectionDataManager manager;

    public SectionAdapter(boolean isHeaderVisible, boolean isHeaderPinned) {
        this.headerVisible = isHeaderVisible;
    }

    public abstract IVH onCreateItemViewHolder(ViewGroup parent, short type);

    public abstract void onBindItemViewHolder(IVH holder, int position);

    public abstract HVH onCreateHeaderViewHolder(ViewGroup parent);

    public abstract void onBindHeaderViewHolder(HVH holder);

    public abstract int getItemCount();

    public void updateHeaderVisibility(boolean visible) {
        headerVisible = visible;
        if (manager != null) {
            manager.notifyChanged();
        }
    }

    boolean isHeaderVisible() {
        return headerVisible;
    }
}
