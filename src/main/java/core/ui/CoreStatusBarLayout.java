package core.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * A simple, two-zone, layout manager.
 */
public class CoreStatusBarLayout implements LayoutManager2 {
	private Hashtable<Object,Component> hshCache;
	private Dimension minLayoutSize;
	private ConstraintComparator comparator;

	public CoreStatusBarLayout() {
		hshCache = new Hashtable<Object,Component>();
		comparator = new ConstraintComparator();
	}
	/**
	 * Stores the specified <code>comp</code> with the <code>constraints</code>, so that when 
	 * this layout manager is used to lay out the container, this component 
	 * will be laid out with these constraints.   
	 * The specified constraints object is copied before it is stored. 
	 */
	public void addLayoutComponent(Component comp, Object constraints) {
		// Copy the constraints, or use the defaults if none were given.
		if (constraints instanceof CoreStatusBarConstraints)
			constraints = ((CoreStatusBarConstraints)constraints).clone();
		else
			constraints = new CoreStatusBarConstraints();
		// The constraints object is the key, and each add creates a fresh copy. Adding the same
		// component twice therefore leaves two entries.
		hshCache.put(constraints, comp);
	}
	/**
	 * Adds the <code>comp</code> name to the layout, using the default <code>constraints</code> object. 
	 */
	public void addLayoutComponent(String name, Component comp) {
		// Just wrap and pass along.
		addLayoutComponent(comp, new CoreStatusBarConstraints());
	}
	/**
	 * Returns the alignment along the x axis.
	 *
	 * @return the equivalent of Component.CENTER_ALIGNMENT
	 */
	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}
	/**
	 * Returns the alignment along the y axis.
	 *
	 * @return the equivalent of Component.CENTER_ALIGNMENT
	 */
	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}
	/**
	 * This operation is a <i>no-op</i>.
	 */
	public void invalidateLayout(Container target) {
	}
	/**
	 * Returns the height of the preferred layout
	 *
	 * @return the height of the preferred layout
	 */
	protected int getLayoutPreferredHeight() {
		int height = 0;
		Component component;
		for (Enumeration en = hshCache.elements(); en.hasMoreElements();) {
			component = (Component)en.nextElement();
			if (component.getPreferredSize().height > height)
				height = component.getPreferredSize().height;
		}
		return height;
	}


	/**
	 * Returns 0 if the component is not in the map, so such a component is laid out with zero
	 * width.
	 */
	protected int getComponentWidth(Component comp, Map<Component,Integer> mapWidths) {
		Integer iWidth = mapWidths.get(comp);
		return iWidth == null ? 0 : iWidth;
	}
	/**
	 * Lays out the specified container.
	 *
	 * @param parent the container to be laid out
	 * 
	 */
	public void layoutContainer(Container parent) {
		/*
		  Sizing policy:
		  1. Everything is resized using it's preferred width, unless there is not enough room in which case, it is resized by it's minimum width.
		  2. Components are drawn according to their alignment, in order.
		 */
		synchronized (parent.getTreeLock()) {
			// Get the maximum bounds allowed in the parent.
			Insets insets = parent.getInsets();

			int width = parent.getBounds().width - (insets.left + insets.right);
			int height = parent.getBounds().height - (insets.top + insets.bottom);
			// These initial values are overwritten or accumulated below; requiredWidth starts from
			// the left inset.
			int requiredWidth = insets.left;
			int requiredHeight = height + insets.top + insets.bottom;
			// Sort the keys.
			Vector vctKeys = new Vector<Object>(hshCache.keySet());
			CoreStatusBarConstraints[] constraints = new CoreStatusBarConstraints[vctKeys.size()];
			constraints = (CoreStatusBarConstraints[])vctKeys.toArray(constraints);
			Arrays.sort(constraints, comparator);
			// Maintain the values of x for both directions.
			int leftX = insets.left;
			int rightX = parent.getBounds().width - insets.right;
			// First, measure all of them at their preferred size.
			Component component;
			Dimension dim;
			int preferredHeight = getLayoutPreferredHeight();
			requiredHeight = preferredHeight;
			CoreStatusBarConstraints constraint;
			int totalWidth = 0;
			// Keyed by component, so cells of the same width each keep their own.
			Map<Component, Integer> mapWidths = new HashMap<Component, Integer>();
			// Figure out what the needed widths are for each panel and panels themselves.
			for (int index = 0; index < constraints.length; index++) {
				constraint = constraints[index];
				component = hshCache.get(constraint);
				if (component.isVisible()) {
					dim = component.getPreferredSize();
					// The total includes a 2-pixel gap per component, which matches the spacing
					// used when positioning.
					totalWidth += dim.width + 2;
					mapWidths.put(component, dim.width);
				}
			}
			// Shrink them down if needed to fit the available area.
			int compWidth;
			// While the parent has no width yet, components keep their preferred widths.
			if (width > 0) {
				// Each pass takes the widest component and cuts it to its minimum width, or to
				// whatever room remains. For example, with width=100, total=150, and a widest
				// component of 80, the remaining room is 100-70-4=26. If the minimum is 40, the
				// component gets 26. While the others alone overflow, it gets its minimum, or 0
				// once there, and the next pass shrinks the next widest.
				while (totalWidth > width) {
					// Grab the widest component and then shrink it down.
					Component comp = Collections.max(mapWidths.entrySet(), Map.Entry.comparingByValue()).getKey();
					compWidth = mapWidths.get(comp);
					// Nothing is left to shrink.
					if (compWidth == 0)
						break;
					// Adjust the total width.
					totalWidth -= compWidth;
					// Determine how much we really need to give this comp.
					int iRemaining = (width - totalWidth) - 4;
					// This compares the remaining room against the full width, so the 4-pixel trim
					// only applies in that case.
					if (iRemaining > width)
						compWidth -= 4;
					else if (iRemaining < 0)
						compWidth = compWidth > comp.getMinimumSize().width ? comp.getMinimumSize().width : 0;
					else if (comp.getMinimumSize().width > iRemaining)
						compWidth = iRemaining;
					else
						compWidth = comp.getMinimumSize().width;
					mapWidths.put(comp, compWidth);
					// Adjust the total width; its padding was never taken off.
					totalWidth += compWidth;
				}
			}
			// Lay em out.
			for (int index = 0; index < constraints.length; index++) {
				constraint = constraints[index];
				component = hshCache.get(constraint);
				if (component.isVisible()) {
					dim = component.getPreferredSize();
					int iWidth = getComponentWidth(component, mapWidths);
					switch (constraint.getAlignment()) {
						case CoreStatusBarConstraints.RIGHT: {
								// Move x back by the width.
								rightX -= iWidth;
								// Layout as much as possible.
								component.setBounds(rightX, insets.top, iWidth, preferredHeight);
								// Subtract an extra 2 for padding.
								rightX -= 2;
							}break;
						default: {
								component.setBounds(leftX, insets.top, iWidth, preferredHeight);
								// Add an extra 2 for padding.
								leftX += iWidth+2;
							}break;
					}
					// Minimum size is accumulated here as a side effect of layout;
					// preferredLayoutSize depends on it.
					requiredWidth += (iWidth + 2);
				}
			}
			// Calculate the required size.  Subtract 2 for extra space counted as margin at the end.
			requiredWidth += insets.right - 2;
			// Calculate the required height.
			requiredHeight += insets.top + insets.bottom;
			// Store the minimum layout size.
			minLayoutSize = new Dimension(requiredWidth, requiredHeight);
		}
	}

	/**
	 * Returns the maximum dimensions this layout manager allocate 
	 */
	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}
	/**
	 * Returns whether or not there is enough room to layout all components at 
	 * their preferred sizes.
	 *
	 * @return true if there is sufficient room
	 */
	protected boolean hasEnoughRoom(Container parent) {
		Iterator iterator = hshCache.keySet().iterator();
		int width = 0;
		while (iterator.hasNext())
			width += hshCache.get(iterator.next()).getPreferredSize().width + 2;
		// Subtract 2.
		width -= 2;
		// Now, create an Insets object for the parent.
		Insets parentInsets = parent.getInsets();
		int parentWidth = parent.getWidth() - (parentInsets.left + parentInsets.right);
		return parentWidth >= width;
	}
	/**
	 * Returns the minimum dimensions needed to layout the components 
	 * contained in the specified target container. 
	 */
	public Dimension minimumLayoutSize(Container parent) {
		// A fixed minimum that ignores the children.
		return new Dimension(24, 48);
	}
	/**
	 * Returns the dimensions needed to lay out the components
	 * contained in the specified target container. 
	 */
	public Dimension preferredLayoutSize(Container parent) {
		// Running a full layout to measure the size moves the components as a side effect.
		layoutContainer(parent);

		if (minLayoutSize == null)
			minLayoutSize = new Dimension(0,0);

		return minLayoutSize;
	}
	/**
	 * Removes the specified component from the layout.
	 */
	public void removeLayoutComponent(Component comp) {
		boolean found = false;
		Object key;
		for (Iterator iterator = hshCache.keySet().iterator(); iterator.hasNext() && !found;) {
			key = iterator.next();
			Object value = hshCache.get(key);
			// Only the first matching entry is removed, even if the component was added more than
			// once.
			if (value.equals(comp)) {
				found = true;
				hshCache.remove(key);
			}
		}
	}
	protected class ConstraintComparator implements Comparator<CoreStatusBarConstraints> {
		public int compare(CoreStatusBarConstraints o1, CoreStatusBarConstraints o2) {
			int result = 0;
			if (o1 instanceof CoreStatusBarConstraints && o2 instanceof CoreStatusBarConstraints)
				result = Integer.compare(o1.getOrder(), o2.getOrder());
			return result;
		}
	}
	/**
	 * Reverses natural order so that the TreeMap's first key is the largest width.
	 */
	protected class DecendingComparator implements Comparator<Integer> {
		public int compare(Integer o1, Integer o2) {
			int iResult = 0;
			if (o1.compareTo(o2) > 0)
				iResult = -1;
			else if (o1.compareTo(o2) < 0)
				iResult = 1;
			return iResult;
		}
	}
}
