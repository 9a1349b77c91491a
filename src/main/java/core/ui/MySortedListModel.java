package core.ui;

import java.util.ArrayList;
import java.util.Comparator;

import javax.swing.AbstractListModel;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.apache.log4j.Logger;

/**
 * Sorted view over another ListModel. lstSortedIndicies maps each view position to a position in
 * the wrapped model, so elements stay in the peer and only indices are reordered.
 */
public class MySortedListModel extends AbstractListModel
	implements ListDataListener {

	protected static Logger logger = Logger.getLogger(MySortedListModel.class);

	// The data model on which we are wrapping
	private ListModel peer;
	// Housekeeping for the model
	private ArrayList<Integer> lstSortedIndicies;
	// The comparator, used for the sorting
	private Comparator comparator;

	public MySortedListModel() {	}

	public MySortedListModel(ListModel model) {
		this(model, new StringComparator());
	}

	public MySortedListModel(ListModel model, Comparator comparator) {

		// The comparator comes first, because setModel sorts.
		setComparator(comparator);

		setModel(model);

	}

	/**
	 * Setting a model equal to the current one does nothing. Otherwise the listener moves from the
	 * old peer to the new one and the index list is rebuilt. A null model leaves the list null,
	 * and getSize then reports 0.
	 */
	public void setModel(ListModel parent) {

		if ((peer == null) || 
				(!peer.equals(parent))) {

			if (peer != null) {

				peer.removeListDataListener(this);

			}

			peer = parent;
			lstSortedIndicies = null;

			if (peer != null) {

				peer.addListDataListener(this);

			}

			sortModel();

		}

	}

	public ListModel getModel() {

		return peer;

	}
	
	public int indexOf(Object value) {
		
		int index = -1;
		
		for (int loop = 0; loop < getSize(); loop++) {
			
			Object at = getElementAt(loop);
			
			// Matches by identity rather than equals, so an equal but distinct object gives -1.
			if (at == value) {
				
				index = loop;
				break;
				
			}
			
		}
		
		return index;
		
	}

	public int getSize() {

		ListModel model = getModel();

		return model == null ? 0 : model.getSize();

	}

	public Object getElementAt(int index) {

		ListModel model = getModel();

		// Each view index goes through the index list. For example, with indices [2, 0, 1], view
		// position 0 returns model element 2.
		return model == null ? null : model.getElementAt(lstSortedIndicies.get(index).intValue());

	}

	public void intervalAdded(ListDataEvent e) {

		ListModel model = getModel();

		if (model != null) {

			int minIndex = Math.min(e.getIndex0(), e.getIndex1());
			int maxIndex = Math.max(e.getIndex0(), e.getIndex1());

			// Model indices at or after the insert move up by the size of the range, before any new
			// row is placed, so every entry points at its element while the rows are placed.
			for (int loop = 0; loop < lstSortedIndicies.size(); loop++) {
				if (lstSortedIndicies.get(loop) >= minIndex) {
					lstSortedIndicies.set(loop, lstSortedIndicies.get(loop) + maxIndex - minIndex + 1);
				}
			}

			for (int index = minIndex; index <= maxIndex; index++) {

				int sortIndex = findInsertPoint(model.getElementAt(index));

				if (sortIndex >= lstSortedIndicies.size()) {

					lstSortedIndicies.add(Integer.valueOf(index));

				} else {

					lstSortedIndicies.add(sortIndex, Integer.valueOf(index));

				}

				fireIntervalAdded(this, sortIndex, sortIndex);

			}

		}

	}
	/**
	 * The view positions that held the removed model indices are dropped, from the last one down,
	 * and the later model indices move down by the size of the removed range.
	 */
	public void intervalRemoved(ListDataEvent e) {
		
		ListModel model = getModel();

		if (model != null) {

			int minIndex = Math.min(e.getIndex0(), e.getIndex1());
			int maxIndex = Math.max(e.getIndex0(), e.getIndex1());

			int minSortIndex = Integer.MAX_VALUE;
			int maxSortIndex = Integer.MIN_VALUE;

			ArrayList<Integer> lstRemovedIndicies = new ArrayList<Integer>(maxIndex - minIndex);

			for (int sortIndex = lstSortedIndicies.size() - 1; sortIndex >= 0; sortIndex--) {
				
				int modelIndex = lstSortedIndicies.get(sortIndex);
				
				if (modelIndex > maxIndex) {
					lstSortedIndicies.set(sortIndex, modelIndex - (maxIndex - minIndex + 1));
				} else if (modelIndex >= minIndex) {
					lstRemovedIndicies.add(sortIndex);
				}

			}

			for (int index : lstRemovedIndicies) {

				lstSortedIndicies.remove(index);

				fireIntervalRemoved(this, index, index);

			}

		}

	}

	/**
	 * Any content change re-sorts everything and fires one contentsChanged covering the full
	 * range.
	 */
	public void contentsChanged(ListDataEvent e) {

		sortModel();

	}

	public void setComparator(Comparator comparator) {

		this.comparator = comparator;

	}

	public Comparator getComparator() {

		return comparator;

	}

	/**
	 * Binary search in view order for the position where value belongs. On an exact match it
	 * returns that position; otherwise low, the first position whose element compares greater.
	 * With an empty list or no model it returns 0.
	 */
	protected int findInsertPoint(Object value) {

		int insertPoint = 0;

		ListModel model = getModel();

		if (model != null) {

			Comparator comparator = getComparator();

			int low = 0;
			int high = lstSortedIndicies.size() - 1;

			if (low <= high) {

				boolean found = false;

				while (low <= high) {

					// Stop searching when we find exact point or find closest point
					int mid = (low + high) >>> 1;

					int sortIndex = lstSortedIndicies.get(mid);

					Object midValue = model.getElementAt(sortIndex);

					int cmp = comparator.compare(midValue, value);

					if (cmp < 0) {

						low = mid + 1;

					} else if (cmp > 0) {

						high = mid - 1;

					} else {

						insertPoint = mid;
						found = true;
						break;

					}

				}

				if (!found) {

					insertPoint = low;

				}

			}

		}

		return insertPoint;

	}

	/**
	 * Rebuilds the identity mapping 0..size-1 and then sorts it with the comparator. For example,
	 * model ["b", "a", "c"] gives indices [1, 0, 2].
	 */
	protected void sortModel() {

		ListModel model = getModel();

		if (model != null) {

			if (lstSortedIndicies == null) {

				lstSortedIndicies = new ArrayList<Integer>(model.getSize());

			} else {

				lstSortedIndicies.clear();

			}

			// This is a shitty amount of busy work to do, but it will have to do for now
			lstSortedIndicies = new ArrayList<Integer>(getSize());
			for (int index = 0; index < getSize(); index++) {

				lstSortedIndicies.add(Integer.valueOf(index));

			}

			// For an empty model, hi is -1 and sort returns at once because hi <= lo.
			sort(0, getSize() - 1);

			fireContentsChanged(this, 0, lstSortedIndicies.size() - 1);

		}

	}

	/**********************************************************************
	 * Quicksort over the sorted index list
	 */

	protected void sort(int lo, int hi) {
		if (hi <= lo)
			return;
		int j = partition(lo, hi); // Partition into a[lo..j-1] and a[j+1..hi].
		sort(lo, j - 1); // Sort left part a[lo .. j-1].
		sort(j + 1, hi); // Sort right part a[j+1 .. hi ].
		assert isSorted(lo, hi);
	}

	/**
	 * The element at lo is the pivot, so equal elements may change relative order. Input already
	 * in order makes the recursion as deep as the list is long.
	 */
	protected int partition(int lo, int hi) {

		int i = lo;
		int j = hi + 1;

		Object v = getModel().getElementAt(lstSortedIndicies.get(lo));

		while (true) {
			// Find item on left to swap.
			while (less(getModel().getElementAt(lstSortedIndicies.get(++i)), v)) {
				if (i == hi) {
					break;
				}
			}

			// Find item on right to swap.
			while (less(v, getModel().getElementAt(lstSortedIndicies.get(--j)))) {
				if (j == lo) {
					break; // redundant since a[lo] acts as sentinel
				}
			}

			if (i >= j) {
				break; // Check if pointers cross.
			}
			swap(i, j); // Swap items and continue.
		}

		swap(lo, j); // Swap with partitioning item.

		return j; // Return index of item now known to be in place.
	}

	protected boolean less(Object v, Object w) {
		return getComparator().compare(v, w) < 0;
	}

	protected void swap(int i, int j) {
		
		Integer swap = lstSortedIndicies.get(i);
		lstSortedIndicies.set(i, lstSortedIndicies.get(j));
		lstSortedIndicies.set(j, swap);
		
	}

	// is the array in ascending order
	protected boolean isSorted() {
		return isSorted(0, getSize() - 1);
	}

	// is the array a[lo..hi] sorted
	protected boolean isSorted(int lo, int hi) {

		ListModel model = getModel();

		boolean isSorted = true;
		if (model != null) {

			for (int i = lo + 1; i <= hi; i++) {

				if (less(model.getElementAt(lstSortedIndicies.get(i)),
						model.getElementAt(lstSortedIndicies.get(i - 1)))) {

					isSorted = false;
					break;

				}

			}

		} else {

			isSorted = true;

		}

		return isSorted;

	}

	/**
	 * Default ordering compares toString() results by char value, so it is case-sensitive. A null
	 * element throws NullPointerException.
	 */
	protected static class StringComparator implements Comparator {

		public int compare(Object o1, Object o2) {

			return o1.toString().compareTo(o2.toString());

		}

	}

}
