package core.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.VerticalLayout;

/**
 * 
 * Extends {@link VerticalLayout} so that the height given to each component
 * is weighted against the space available in the parent container, and can
 * optionally grow to fill all of it.
 * 
 */
@SuppressWarnings("serial")
public class XVerticalLayout extends VerticalLayout {

	/** Logger. */
	protected static Logger logger = Logger.getLogger(XVerticalLayout.class);

	/**
	 * Whether or not to fill all avaliable space when laying out (default
	 * <code>false</code>).
	 **/
	private boolean fillAvaliableArea = false;

	/**
	 * Creates a {@code XVerticalLayout} with the specified gap between the
	 * components.
	 * 
	 * @param gap the gap between components
	 */
	public XVerticalLayout(int gap) {
		super(gap);
	}

	/**
	 * Creates a {@code XVerticalLayout} with the specified
	 * fillAvaliableArea setting.
	 * 
	 * @param fillAvaliableArea whether or not to layout all components with all
	 *            avaliable space.
	 */
	public XVerticalLayout(boolean fillAvaliableArea) {
		setFillAvaliableArea(fillAvaliableArea);
	}

	public XVerticalLayout(int gap, boolean fillAvaliableArea) {
		this(gap);
		setFillAvaliableArea(fillAvaliableArea);
	}

	/**
	 * Creates a {@code XVerticalLayout} with the default gap between the
	 * components.
	 */
	public XVerticalLayout() {
		super();
	}

	/**
	 * Sets whether or not to layout all components with all avaliable space.
	 * 
	 * @param fillAvaliableArea whether or not to layout all components with all
	 *            avaliable space.
	 */
	public void setFillAvaliableArea(boolean fillAvaliableArea) {
		this.fillAvaliableArea = fillAvaliableArea;
	}

	/**
	 * Determines whether or not to layout all components with all avaliable
	 * space.
	 * 
	 * @return boolean - true if we are to layout all components with all
	 *         avaliable space; false otherwise.
	 */
	public boolean isFillAvaliableArea() {
		return fillAvaliableArea;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Overridden such that each visible component gets the full width of the
	 * container and the height worked out by {@link #calculateLayout(Container)}.
	 */
	@Override
	public void layoutContainer(Container parent) {
		Insets insets = parent.getInsets();
		Dimension size = parent.getSize();
		// A container of zero width or height is skipped, which leaves its children's bounds as
		// they were.
		if (size.width > 0 && size.height > 0) {
			int width = size.width - insets.left - insets.right;
			int yPos = insets.top;
			int gap = getGap();
			Map<Component, Integer> mapHeights = calculateLayout(parent);
			Component m;
			int c = parent.getComponentCount();
			for (int i = 0; i < c; i++) {
				m = parent.getComponent(i);
				// Hidden components take no space and do not advance the position.
				if (m.isVisible()) {
					int height = m.getPreferredSize().height;
					// Components missing from the map, as when the fill height runs out, fall back
					// to their preferred height.
					if (mapHeights.containsKey(m)) {
						height = mapHeights.get(m);
					}
					m.setBounds(insets.left, yPos, width, height);
					// The next component starts below the height actually applied, not below the
					// requested one.
					yPos += m.getSize().height + gap;
				}
			}
		}
	}

	/**
	 * Carryout all calculations required to determine how much space to
	 * allocate to the component
	 * 
	 * @param parent the container being laid out
	 * @return the height allocated to each component that has been sized
	 */
	protected Map<Component, Integer> calculateLayout(Container parent) {
		Map<Component, Integer> mapHeights = new HashMap<Component, Integer>(parent.getComponentCount());
		Insets insets = parent.getInsets();
		Dimension size = parent.getSize();
		int gap = getGap();

		//Determine the avaliable height for the container
		int intAvaliableHeight = size.height - (insets.top + insets.bottom);
		// The gap is reserved once per component, including hidden ones and the last, which never
		// has a component below it.
		intAvaliableHeight -= gap * parent.getComponentCount();

		//Our fill height starts out as the avaliable height for the container
		int intFillHeight = intAvaliableHeight;

		//Work out the total height wanted by all the components
		Dimension preferredLayoutSize = preferredLayoutSize(parent);
		// This total comes from preferredLayoutSize, so it counts only visible components; their
		// gaps (taken off below) and the insets are not wanted by any component.
		int intTotalWantedHeight = preferredLayoutSize.height - (insets.top + insets.bottom);

		/*
		 * This array is representing where the components have their
		 * preferred height == their minimum height, indicating that the
		 * component doesn't want have a leftover space
		 */
		List<Component> lstFixed = new ArrayList<Component>(5);

		/*
		 * Minimum height used when components are in the fixed list. This
		 * is summed for every component in the fixedComponentList as we add
		 * them, so that we can subtract it from the total amount which
		 * required in the loop below
		 */
		int intFixedComponentHeight = 0;

		int index = 0;

		//The first pass is to work out if any components want to have a fixed size
		//and add up how much space they would need, so we can take that from the mix
		for (Component comp : parent.getComponents()) {
			int min = comp.getMinimumSize().height;
			int pref = comp.getPreferredSize().height;

			// A component whose preferred height is at or below its minimum cannot shrink or grow
			// usefully, so it is pinned at its minimum and left out of the weighting. A hidden one
			// takes no height, as in layoutContainer and preferredLayoutSize.
			if (pref <= min && comp.isVisible()) {
				lstFixed.add(comp);
				mapHeights.put(comp, min);
				intFixedComponentHeight += min;
			}
			if (comp.isVisible()) {
				intTotalWantedHeight -= gap;
			}

			index++;
		}

		//If we have any components which want to be fixed height, we need to 
		//take that away from our fill height
		intFillHeight -= intFixedComponentHeight;

		//We also need to take it away from our wanted height, so that we don't 
		//apply weighting which includes the fixed height components
		intTotalWantedHeight -= intFixedComponentHeight;

		/*
		 * As long as we have fill height to deal with, or every component 
		 * is on the fixed list, we'll carry out this allocation...
		 */
		if (intFillHeight > 0 || parent.getComponentCount() - lstFixed.size() <= 0) {

			int totalHeight = 0;
			int filledWith = 0;
			index = 0;

			for (Component comp : parent.getComponents()) {

				StringBuilder sb = new StringBuilder(54); //Debug information for the component

				//Get the minimum height of the component.
				int min = comp.getMinimumSize().height;

				//Get the wanted height of the component
				int pref = comp.getPreferredSize().height;

				sb.append("[").append(index).append("] min = ").append(min)
						.append("; pref = ").append(pref);

				//If the component isn't in the fixed list
				if (!lstFixed.contains(comp)) {

					//the height to which we determine the weighting is the larger of min/pref
					int height = Math.max(min, pref);

					/*
					 * We also need a weighting so we can determine what
					 * proportion of the available height it needs,
					 * relative to other components
					 */
					float weight = (float) height / intTotalWantedHeight;

					sb.append("; height = ").append(height).append("; weight = ").append(weight);

					//Our height is the fill height * the weighting
					int adjustedHeight = (int) (intFillHeight * weight);

					sb.append("; adjusted hieght = ").append(adjustedHeight);

					//No component should be larger than its preferred size or minimum size, 
					//whichever is the larger unless we are filling the avaliable area...
					if (adjustedHeight > height && !fillAvaliableArea) {
						adjustedHeight = height;
					}

					mapHeights.put(comp, adjustedHeight);

					totalHeight += adjustedHeight;

					filledWith += adjustedHeight;

				} else {
					//Fixed components keep their minimum height
					totalHeight += min;
				}

				index++;

			}

		}

		return mapHeights;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Sums the preferred heights (plus gap) of the visible components, each at
	 * least its minimum height, and takes the widest preferred width.
	 */
	@Override
	public Dimension preferredLayoutSize(Container parent) {
		Insets insets = parent.getInsets();
		Dimension pref = new Dimension(0, 0);
		Component m;
		int gap = getGap();
		Dimension componentPreferredSize;
		int c = parent.getComponentCount();
		for (int i = 0; i < c; i++) {
			m = parent.getComponent(i);
			if (m.isVisible()) {
				componentPreferredSize = parent.getComponent(i).getPreferredSize();
				int height = Math.max(componentPreferredSize.height, m.getMinimumSize().height);
				pref.height += height + gap;
				pref.width = Math.max(pref.width, componentPreferredSize.width);
			}
		}
		pref.width += insets.left + insets.right;
		pref.height += insets.top + insets.bottom;
		return pref;
	}

}
