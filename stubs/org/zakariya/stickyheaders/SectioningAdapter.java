// Stand-in for stickyheaders' SectioningAdapter (org.zakariya.stickyheaders, not served by any registry here).
package org.zakariya.stickyheaders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView adapter over sections: each section is laid out as an optional header row followed
 * by its item rows. Subclasses describe the sections through the hooks and report changes with the
 * notifySection* calls, which turn section/item indexes into adapter positions. Section footers
 * are not supported here (no caller has one).
 */
public abstract class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 2;
    private static final int USER_TYPE_SHIFT = 8;
    private static final String VIEW_HOLDER_TAG_KEY_NAME = "sectioning_adapter_tag_key_view_viewholder";

    /** Row layout of the sections as last reported; null until next needed. */
    private SectionIndex index;
    private int viewHolderTagKey = -1;

    public SectioningAdapter() {
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                index = null;
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public int getNumberOfSections() {
        return 0;
    }

    public int getNumberOfItemsInSection(int sectionIndex) {
        return 0;
    }

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    public int getSectionHeaderUserType(int sectionIndex) {
        return 0;
    }

    public int getSectionItemUserType(int sectionIndex, int itemIndex) {
        return 0;
    }

    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        return null;
    }

    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        return null;
    }

    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType) {
    }

    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType) {
    }

    /** @return 0 for a section header row, another value for an item row */
    public int getItemViewBaseType(int adapterPosition) {
        return getItemViewType(adapterPosition) & ((1 << USER_TYPE_SHIFT) - 1);
    }

    @Override
    public int getItemCount() {
        return index().total;
    }

    @Override
    public int getItemViewType(int position) {
        final SectionIndex sections = index();
        final int section = sections.sectionAt(position);
        final int offset = position - sections.starts[section];
        if (sections.headers[section]) {
            if (offset == 0) {
                return (getSectionHeaderUserType(section) << USER_TYPE_SHIFT) | TYPE_HEADER;
            }
            return (getSectionItemUserType(section, offset - 1) << USER_TYPE_SHIFT) | TYPE_ITEM;
        }
        return (getSectionItemUserType(section, offset) << USER_TYPE_SHIFT) | TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final int userType = viewType >> USER_TYPE_SHIFT;
        if ((viewType & ((1 << USER_TYPE_SHIFT) - 1)) == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, userType);
        }
        return onCreateItemViewHolder(parent, userType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final int key = viewHolderTagKey(holder.itemView.getContext());
        if (key != 0) {
            holder.itemView.setTag(key, holder);
        }
        final SectionIndex sections = index();
        final int section = sections.sectionAt(position);
        int offset = position - sections.starts[section];
        final int userType = getItemViewType(position) >> USER_TYPE_SHIFT;
        if (sections.headers[section]) {
            if (offset == 0) {
                onBindHeaderViewHolder((HeaderViewHolder) holder, section, userType);
                return;
            }
            offset--;
        }
        onBindItemViewHolder((ItemViewHolder) holder, section, offset, userType);
    }

    public void notifyAllSectionsDataSetChanged() {
        index = null;
        notifyDataSetChanged();
    }

    public void notifySectionInserted(int sectionIndex) {
        index = new SectionIndex();
        notifyItemRangeInserted(index.starts[sectionIndex], index.lengths[sectionIndex]);
    }

    public void notifySectionRemoved(int sectionIndex) {
        final SectionIndex before = index;
        index = new SectionIndex();
        if (before == null || sectionIndex >= before.starts.length) {
            notifyDataSetChanged();
            return;
        }
        notifyItemRangeRemoved(before.starts[sectionIndex], before.lengths[sectionIndex]);
    }

    public void notifySectionItemInserted(int sectionIndex, int itemIndex) {
        index = new SectionIndex();
        notifyItemInserted(index.itemPosition(sectionIndex, itemIndex));
    }

    public void notifySectionItemRemoved(int sectionIndex, int itemIndex) {
        index = new SectionIndex();
        notifyItemRemoved(index.itemPosition(sectionIndex, itemIndex));
    }

    public void notifySectionItemChanged(int sectionIndex, int itemIndex) {
        notifyItemChanged(index().itemPosition(sectionIndex, itemIndex));
    }

    private SectionIndex index() {
        if (index == null) {
            index = new SectionIndex();
        }
        return index;
    }

    private int viewHolderTagKey(Context context) {
        if (viewHolderTagKey < 0) {
            viewHolderTagKey = context.getResources().getIdentifier(VIEW_HOLDER_TAG_KEY_NAME, "id",
                    context.getPackageName());
        }
        return viewHolderTagKey;
    }

    /** Where each section starts, how many rows it takes and whether it has a header row. */
    private final class SectionIndex {
        final int[] starts;
        final int[] lengths;
        final boolean[] headers;
        final int total;

        SectionIndex() {
            final int count = getNumberOfSections();
            starts = new int[count];
            lengths = new int[count];
            headers = new boolean[count];
            int position = 0;
            for (int s = 0; s < count; s++) {
                if (doesSectionHaveFooter(s)) {
                    // A section reporting a footer throws here, unlike the library's
                    // SectioningAdapter, which lays out a footer row after that section's items.
                    throw new UnsupportedOperationException("section footers are not supported");
                }
                headers[s] = doesSectionHaveHeader(s);
                starts[s] = position;
                // Each section takes one header row, if it has one, plus its items, with no ghost
                // header row; the library's SectioningAdapter adds a ghost header row after each
                // header, so adapter positions and counts here differ from the library's.
                lengths[s] = (headers[s] ? 1 : 0) + getNumberOfItemsInSection(s);
                position += lengths[s];
            }
            total = position;
        }

        int sectionAt(int position) {
            if (position < 0 || position >= total) {
                throw new IndexOutOfBoundsException("position " + position + " of " + total);
            }
            int low = 0;
            int high = starts.length - 1;
            while (low < high) {
                final int mid = (low + high + 1) >>> 1;
                if (starts[mid] <= position) {
                    low = mid;
                } else {
                    high = mid - 1;
                }
            }
            // skip empty sections that start at the same position
            while (lengths[low] == 0 || position >= starts[low] + lengths[low]) {
                low++;
            }
            return low;
        }

        int itemPosition(int sectionIndex, int itemIndex) {
            return starts[sectionIndex] + (headers[sectionIndex] ? 1 : 0) + itemIndex;
        }
    }
}
