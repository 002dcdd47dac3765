/*
 * Abstract sticky-header adapter for paged lists whose sections expose their items through
 * PageItems. startProgress and stopProgress bracket a page load, and inProgress blocks a second
 * insert. Loading at the top adds a whole progress section at index 0, while loading from the
 * bottom appends a null placeholder item to the last section. Subclasses decide how those rows are
 * added and removed. The flat-position helpers map section and item indexes to rows, counting one
 * header row per section.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.recycleview;

import java.util.ArrayList;
import java.util.List;

import org.zakariya.stickyheaders.SectioningAdapter;

import rx.subjects.PublishSubject;

public abstract class BaseStickyPaginationAdapter<I, S extends PageItems> extends SectioningAdapter {

	protected final PublishSubject<I> subject = PublishSubject.create();

	protected boolean inProgress;
	protected boolean fromBottom;
	protected int limit;
	protected int initialLimit;
	public List<S> sections = new ArrayList<>();

	/**
	 * Walks the sections up to sectionIdx, adding one header row plus the item count of each
	 * earlier section; with sizes [3, 2], section 1 item 0 gives 1 + 3 + 1 + 0 = 5.
	 */
	protected final int getFlatPosition(int sectionIdx, int itemIdx) {
		// flat position is offset by sections headers; 0 if the section is not reached
		int flatPosition = 0;
		int result = 0;
		for (int i = 0; i < sections.size(); ++i) {
			if (doesSectionHaveHeader(sectionIdx)) flatPosition += 1;
			if (i < sectionIdx) {
				flatPosition += sections.get(i).getItems().size();
				continue;
			}
			result = flatPosition + itemIdx;
			break;
		}
		return result;
	}

	/**
	 * Does the same walk without the item offset, so it returns the row of the section's first
	 * item: section 1 of [3, 2] gives 5, one past its header at 4.
	 */
	protected final int getSectionStartPosition(int sectionIdx) {
		// flat position is offset by sections headers; 0 if the section is not reached
		int flatPosition = 0;
		int result = 0;
		for (int i = 0; i < sections.size(); ++i) {
			if (doesSectionHaveHeader(sectionIdx)) flatPosition += 1;
			if (i < sectionIdx) {
				flatPosition += sections.get(i).getItems().size();
				continue;
			}
			result = flatPosition;
			break;
		}
		return result;
	}

	public abstract void removeItem(int itemPosition, int index);

	public abstract void addProgressSection(int index);

	public abstract List<I> getSectionItems(int sectionIdx);

	public void stopProgress() {
		if (inProgress) {
			if (!fromBottom) {
				if (sections != null && sections.size() > 0) {
					sections.remove(0);
					notifySectionRemoved(0);
				}
			} else {
				// check if last element is placeholder and remove it
				if (sections != null && sections.size() > 0) {
					int pos = sections.size() - 1;
					int index = sections.get(pos).getItems().size() - 1;
					if (sections.get(pos).getItems().get(index) == null) {
						removeItem(pos, index);
						notifySectionItemRemoved(pos, index);
					}
				}
			}
			inProgress = false;
		}
	}

	/**
	 * fromBottom is stored before the inProgress check, so a later stopProgress removes whatever
	 * matches the most recent call.
	 */
	public void startProgress(boolean fromBottom) {
		this.fromBottom = fromBottom;
		if (!inProgress) {
			if (!this.fromBottom) {
				addProgressSection(0);
			} else {
				// add placeholder item
				int sectionIndex = sections.size() - 1;
				// Read before the insert, the current size is the index the placeholder takes once
				// it is appended.
				int indexToAdd = getSectionItems(sectionIndex).size();
				addProgressSection(sectionIndex);
				notifySectionItemInserted(sectionIndex, indexToAdd);
			}
			inProgress = true;
		}
	}

	public boolean isPlaceholder(int section, int item) {
		return getSectionItems(section).get(item) == null;
	}

	@Override
	public int getNumberOfSections() {
		return sections.size();
	}

	@Override
	public int getNumberOfItemsInSection(int sectionIndex) {
		return sections.get(sectionIndex).getItems().size();
	}

	@Override
	public boolean doesSectionHaveHeader(int sectionIndex) {
		return true;
	}

	@Override
	public boolean doesSectionHaveFooter(int sectionIndex) {
		return false;
	}

	@Override
	public int getItemCount() {
		return super.getItemCount();
	}

}
