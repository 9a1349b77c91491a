package core.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;

public class BasicLayout implements LayoutManager2 {

	// Lock guarding the cached layout data.
	protected static final Object CACHE_LOCK = new Object();
	
	/**
	 * Alignment options for a cell
	 */
	public enum CellAlignment {
		
		/**
		 * Align to the top side
		 */
		North,
		/**
		 * Align to the top right side (North East)
		 */
		NorthEast,
		/**
		 * Align to the right side
		 */
		East,
		/**
		 * Align to the bottom right side (South East)
		 */
		SouthEast,
		/**
		 * Align to the bottom side
		 */
		South,
		/**
		 * Align to the bottom left side (South West)
		 */
		SouthWest,
		/**
		 * Align to the left side
		 */
		West,
		/**
		 * Align to the top left side (North West)
		 */
		NorthWest,
		/**
		 * Align to the center
		 */
		Center
	}
	
	/**
	 * Controls the way the grid is filled
	 */
	public enum Fill {
		
		/**
		 * Expands cells to vertically fill the available space
		 */
		Vertical,
		/**
		 * Expands cells to horizontally fill the available space
		 */
		Horizontal,
		/**
		 * Expands cells to both horizontally and vertically fill the available space
		 */
		Both,
		/**
		 * Use the cells preferred size
		 */
		None
	}

	/**
	 * Defines how the cell should be expanded to fill the available space.
	 */
	public enum CellFill {
		
		Vertical,
		Horizontal,
		Both,
		None
	}
	
	/**
	 * Defines how the components should be layed out
	 */
	public enum LayoutDirection {

		/**
		 * Layout the components vertically
		 */
		Vertical,
		/**
		 * Layout teh component horizontally
		 */
		Horizontal
	}
	
	/**
	 * Describes the constraints for a single cell
	 */
	public static class BasicLayoutConstraint {
		
		private CellAlignment cellAlignment;
		private CellFill cellFill;
		
		public BasicLayoutConstraint() {		
			this(CellAlignment.NorthWest, CellFill.None);
		}
		
		public BasicLayoutConstraint(CellAlignment cellAlignment, CellFill cellFill) {		
			setCellAlignment(cellAlignment);
			setCellFill(cellFill);
		}
		
		public BasicLayoutConstraint(CellAlignment cellAlignment) {		
			this(cellAlignment, CellFill.None);
		}
		
		public BasicLayoutConstraint(CellFill cellFill) {		
			this(CellAlignment.NorthWest, cellFill);
		}

		public void setCellAlignment(CellAlignment cellAlignment) {
			this.cellAlignment = cellAlignment;
		}
		
		public void setCellFill(CellFill cellFill) {
			this.cellFill = cellFill;
		}
		
		public CellAlignment getCellAlignment() {
			return this.cellAlignment;
		}
		
		public CellFill getCellFill() {
			return this.cellFill;
		}
		
		@Override
		public Object clone() {
			return new BasicLayoutConstraint(getCellAlignment(), getCellFill());
		}
	}

	/**
	 * Allows for representation of the layed out grid structure for an alternate perspective
	 * @param <T>
	 */
	public class Matrix<T> {
		
		private HashMap<Integer, HashMap<Integer, T>> hshMatrix = new HashMap<>(5);
		
		/**
		 * Reading a missing column inserts an empty map for it. So get changes the matrix, but it
		 * does not add a cell.
		 */
		public T get(int x, int y) {
			HashMap<Integer, T> hshValue = hshMatrix.get(x);
			if (hshValue == null) {
				hshValue = new HashMap<>(5);
				hshMatrix.put(x, hshValue);
			}
			
			return hshValue.get(y);
		}
		
		public void set(int x, int y, T value) {
			HashMap<Integer, T> hshValue = hshMatrix.get(x);
			if (hshValue == null) {
				hshValue = new HashMap<>(5);
				hshMatrix.put(x, hshValue);
			}
			hshValue.put(y, value);
		}
		
		/**
		 * Searches the whole grid for the given value.
		 * @param value
		 * @return 
		 */
		protected Point get(T value) {
			Point p = null;
			if (value != null) {
				for (Integer x : hshMatrix.keySet()) {
					HashMap<Integer, T> hshValues = hshMatrix.get(x);
					// Iterating over a HashMap gives no defined order, so if a value appears
					// twice, either position may be returned.
					for (Integer y : hshValues.keySet()) {
						T source = hshValues.get(y);
						if (value.equals(source)) {
							p = new Point(x, y);
							// The break leaves only the inner loop. Scanning goes on through the
							// later columns, and a later match replaces p.
							break;
						}
					}
				}
			}
			return p;
		}
		
	}
	
	// Padding around each of the cells
	private int hGap = 2;
	private int vGap = 2;
	
	// The way fill should occur
	private Fill fill = Fill.None;
	
	// The direction of the layout...
	private LayoutDirection layoutDirection;
	
	private HashMap<Component, BasicLayoutConstraint> hshConstraints;
	private HashMap<Component, Rectangle> hshLayoutCache;
	private Dimension cachedSize;
	
	// Build a mapping grid, this is useful for table type layouts
	// and allows for iteration of the layout in an easier manner
	private Matrix<Component> mGrid;
	
	public BasicLayout() {
		init();
		setLayoutDirection(LayoutDirection.Horizontal);
	}
	
	public BasicLayout(LayoutDirection direction) {
		init();
		setLayoutDirection(direction);
	}
	
	public BasicLayout(LayoutDirection layoutDirection, Fill fill) {
		this(layoutDirection);
		setFill(fill);
	}
	
	protected void init() {
		hshConstraints = new HashMap<>(25);
		setFill(Fill.None);
	}
	
	/**
	 * Sets the way the layout handles it's cells
	 * @param fill 
	 */
	public void setFill(Fill fill) {
		this.fill = fill;
	}
	
	/**
	 * Obtains the way in which the layout handels it's cells
	 * @return 
	 */
	public Fill getFill() {
		return fill;
	}
	
	/**
	 * The padding on the horizontal (left and right) sides of the cell. The 
	 * horizontal padding is shared by both sides of the cell, that is, 
	 * setting the horizontal gap to 1 will configure a 1px gap between two 
	 * cells. 
	 * @param gap 
	 */
	public void setHGap(int gap) {
		hGap = gap;
	}

	/**
	 * The padding on the vertical (top and bottom) sides of the cell. The 
	 * vertical padding is shared by both sides of the cell, that is, 
	 * setting the vertical gap to 1 will configure a 1px gap between two 
	 * cells. 
	 * @param gap 
	 */
	public void setVGap(int gap) {
		vGap = gap;
	}
	
	/**
	 * Sets the direction in which the layout will layout the components
	 * @param direction 
	 */
	public void setLayoutDirection(LayoutDirection direction) {
		// Setting the direction does not invalidate the cache. The new direction takes effect on
		// the next calculation.
		if (layoutDirection == null || !layoutDirection.equals(direction)) {
			layoutDirection = direction;
		}
	}

	/**
	 * Returns the direction of the layout
	 * @return 
	 */
	public LayoutDirection getLayoutDirection() {
		return layoutDirection;
	}
	
	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {
	}

	/**
	 * Adds a component to the layout with the given constraints.
	 * @param comp The component to be laid out
	 * @param constraints The constraints for the component.  The constraints 
	 * should be an instance of BasicLayoutConstraint.  If this parameter is 
	 * not an instance of BasicLayoutConstraint, a default BasicLayoutConstraint
	 * will be used 
	 */
	@Override
	public void addLayoutComponent(Component comp, Object constraints) {
		// Any non-constraint object, including a String name, falls back to NorthWest alignment
		// with no cell fill.
		if (constraints == null || !(constraints instanceof BasicLayoutConstraint)) {
			constraints = new BasicLayoutConstraint();
		}
		if (constraints instanceof BasicLayoutConstraint) {
			setConstraintsFor(comp, (BasicLayoutConstraint)constraints);
		}
	}
	
	/**
	 * Defines the constraints for the given component.
	 * @param comp The component to be constraint
	 * @param constraint The constraints to be used for the component
	 */
	public void setConstraintsFor(Component comp, BasicLayoutConstraint constraint) {
		// The constraint is stored as a copy, so changing the caller's object later has no effect.
		// To change a component's layout, call this method again.
		hshConstraints.put(comp, (BasicLayoutConstraint)constraint.clone());
	}
	
	/**
	 * Returns the constraints for a given component.
	 * @param comp The component for which the constraints are to be returned
	 * @return 
	 */
	public BasicLayoutConstraint getLayoutConstraintsFor(Component comp) {
		return hshConstraints.get(comp);
	}
	
	@Override
	public Dimension maximumLayoutSize(Container target) {
		// The maximum and minimum sizes are the preferred size, so the container asks for exactly
		// the computed grid.
		return preferredLayoutSize(target);
	}
	
	/**
	 * Returns the preffered layout size for the container.
	 * @param parent The parent container
	 * @return 
	 */
	@Override
	public Dimension preferredLayoutSize(Container parent) {
		return calculateLayout(parent);
	}

	/**
	 * Returns the minimum size required to layout then given container. 
	 * @param parent
	 * @return 
	 */
	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}
	
	/**
	 * Returns the currents mapped grid point for a given component.  This 
	 * is the coordinates on the current grid for this component.
	 * @param comp The component for which the value is needed
	 * @return The points for the given component or null if no component was found
	 */
	public Point getGridPoint(Component comp) {
		Point p = null;
		if (mGrid != null) {
			p = mGrid.get(comp);
		}
		return p;
	}
	
	/**
	 * Returns the component, if any, at the given grid position
	 * @param x
	 * @param y
	 * @return 
	 */
	public Component getComponentAt(int x, int y) {
		Component value = null;
		if (mGrid != null) {
			value = mGrid.get(x, y);
		}
		return value;
	}
	
	@Override
	public void layoutContainer(Container parent) {
		// Lock here just to prevent calculation of the layout being open to
		// changes that might invalidate it and recalculate
		synchronized (CACHE_LOCK) {
			calculateLayout(parent);
			if (hshLayoutCache != null) {
				// The loop walks a copy of the map, because setBounds may cause revalidation that
				// calls invalidateLayout, which clears hshLayoutCache.
				HashMap<Component, Rectangle> hshTemp = (HashMap<Component, Rectangle>)hshLayoutCache.clone();
				for (Component comp : hshTemp.keySet()) {
					Rectangle bounds = hshTemp.get(comp);
					comp.setBounds(bounds);
				}
			}
		}
	}
	
	/**
	 * Calculates the layout of the container using its paint bounds, 
	 * always recalculating the layout.
	 * @param parent The container for which the layout is to be calculated
	 * @return The determined size of the container
	 */
	protected Dimension calculateLayout(Container parent) {
		synchronized (CACHE_LOCK) {
			// The paint bounds supply both the size limits and the origin used for placing
			// components.
			Rectangle bounds = UIUtilities.getPaintBounds(parent);
			return calculateLayout(parent, bounds.width, bounds.height, false);
		}
	}
	
	/**
	 * Calculates the layout of the container using the given 
	 * width and height.  This will propogate all of it's results into the 
	 * internal mGrid and hshLayoutCache properties.
	 * @param parent The container for which the layout is to be calculated
	 * @param maxWidth The maximum width of the container
	 * @param maxHeight The maximum height of the container
	 * @param useCached If true, don't calculate the layout again unless the cache
	 * is invalide (place invalideLayout on this container to invalidate). If false
	 * always calculate the layout
	 * @return The determined size of the container
	 */
	protected Dimension calculateLayout(Container parent, int maxWidth, int maxHeight, boolean useCached) {
		synchronized (CACHE_LOCK) {
			// With no children, the size from the last calculation is returned unchanged. If there
			// has been none, the result is 0 by 0.
			if (parent != null && parent.getComponentCount() > 0) {
				// Every current caller passes useCached false, so the layout is always rebuilt and
				// the previous rectangles are dropped.
				if (hshLayoutCache == null || !useCached) {
					cachedSize = new Dimension(0, 0);
					hshLayoutCache = new HashMap<>(parent.getComponentCount());
					switch (getLayoutDirection()) {
						case Horizontal:
							cachedSize = calculateHorizontalLayout(parent, maxWidth, maxHeight);
							break;
						case Vertical:
							cachedSize = calculateVerticalLayout(parent, maxWidth, maxHeight);
							break;
						default:
							break;
					}
				}
			}

			return cachedSize == null ? new Dimension(0, 0) : cachedSize;
		}
	}

	protected Dimension calculateHorizontalLayout(Container parent, int maxWidth, int maxHeight) {
		
		Rectangle parentBounds = UIUtilities.getPaintBounds(parent);
		int parentWidth = maxWidth;
		// A zero or negative width means no limit, so all visible components can share one row.
		if (parentWidth <= 0) {
			parentWidth = Integer.MAX_VALUE;
		}
		
		// Start with any insets
		Insets insets = parent.getInsets();
		int totalWidth = insets.left + insets.right;
		int totalHeight = insets.top + insets.bottom;
		
		// For this layout to work, the components need to be laid out in life 
		// form, that is, determine if the component will fill the parent if it 
		// was the only component in the parent.  If it does, make it the 
		// highest priority and lay it out on it's own row. If it doesn't, 
		// attempt to append the components to this component until it finds one 
		// that it doesn't fit
		
		// Filter 1, find the highest number of rows per column as possible in 
		// one row...
		// If a component will completely fill the row, add it to the list of requires since
		// it will take up the whole row...
		int maxColumns = Integer.MAX_VALUE;
		int visibleComponents = 0;
		// Every visible component is tried as the head of a row, and the smallest count that fits
		// is kept. This way the widest component sets the column count for the whole grid.
		for (int outter = 0; outter < parent.getComponentCount(); outter++) {
			Component outterComp = parent.getComponent(outter);
			if (outterComp.isVisible()) {
				visibleComponents++;
				int rowWidth = outterComp.getPreferredSize().width;
				int columnCount = 1;
				if (rowWidth < parentWidth) {
					// Append the components...
					for (int inner = 0; inner < parent.getComponentCount(); inner++) {
						Component innerComp = parent.getComponent(inner);
						if (innerComp.isVisible() && !innerComp.equals(outterComp)) {
							// The greedy fill stops at the first component that does not fit, even
							// if a later, narrower one would fit.
							if (rowWidth + hGap + innerComp.getPreferredSize().width <= parentWidth) {
								rowWidth += hGap + innerComp.getPreferredSize().width;
								columnCount++;
							} else {
								break;
							}
						}//endif
					}//endfor
				}//endif
				// A single component wider than the parent still gets one column, so maxColumns
				// never drops to zero.
				if (rowWidth > parentWidth && columnCount > 1) {
					columnCount--;
				}
				maxColumns = Math.min(columnCount, maxColumns);
			}
		}
		
		if (visibleComponents > 0) {			
			int columnCount = maxColumns;
			// The row count is rounded up, so a short last row holds the remainder. Example: 7
			// visible components in 3 columns gives 3 rows, the last holding one.
			int rowCount = (int)Math.ceil((float)visibleComponents / (float)columnCount);
			
			ArrayList<ArrayList<Component>> lstRows = new ArrayList<>(rowCount);
			ArrayList<Component> lstColumns = new ArrayList<>(columnCount);
			ArrayList<Integer> lstColumnWidths = new ArrayList<>(columnCount); 
			
			// Populate the widths...
			for (int index = 0; index < columnCount; index++) {
				lstColumnWidths.add(0);
			}

			ArrayList<Integer> lstRowHeights = new ArrayList<>(rowCount);
			
			// Calc fill
			int fillColumnWidth = 0;
			int fillRowHeight = 0;
			switch (getFill()) {
				case Both:
					// Fill sizes come from the raw maxWidth and maxHeight; with no width given (0)
					// they are not used below. Example: maxWidth 100, hGap 2, 3 columns gives
					// floor((100 - 6) / 3) = 31.
					fillColumnWidth = (int)Math.floor(((float)maxWidth - hGap * columnCount) / columnCount);
					fillRowHeight = (int)Math.floor(((float)maxHeight - vGap * rowCount) / rowCount);
					break;
				case Horizontal:
					fillColumnWidth = (int)Math.floor(((float)maxWidth - hGap * columnCount) / columnCount);
					break;
				case Vertical:
					fillRowHeight = (int)Math.floor(((float)maxHeight - vGap * rowCount) / rowCount);
					break;
			}
			
			int columnIndex = 0;
			int rowHeight = 0;
			for (Component comp : parent.getComponents()) {
				if (comp.isVisible()) {
					// Once a row reaches columnCount cells, it is closed and its tallest height
					// recorded before the component starts the next row.
					if (columnIndex > columnCount - 1) {
						columnIndex = 0;
						// Generate the row
						lstRows.add(lstColumns);
						// Generate a new column
						lstColumns = new ArrayList<>(columnCount);
						// Add the row height to the list of rows
						lstRowHeights.add(rowHeight);
						// Reset the row height tracker
						rowHeight = 0;
					}

					// Make modifications to the component to prepare for layout
					// With no width limit, as on a first preferred-size query, preferred sizes are
					// used instead of the fill sizes, as the vertical layout does with no height.
					Dimension compSize = comp.getPreferredSize();
					switch (maxWidth > 0 ? getFill() : Fill.None) {
						case Both:
							compSize = new Dimension(fillColumnWidth, fillRowHeight);
							break;
						case Horizontal:
							compSize = new Dimension(fillColumnWidth, compSize.height);
							break;
						case Vertical:
							compSize = new Dimension(compSize.width, fillRowHeight);
							break;
					}
					rowHeight = Math.max(compSize.height, rowHeight);
					lstColumnWidths.set(columnIndex, Math.max(compSize.width, lstColumnWidths.get(columnIndex)));
					lstColumns.add(comp);

					columnIndex++;
				} else {
					// Hidden components are collapsed to an empty rectangle, and they never get a
					// grid cell or a cached bound.
					comp.setBounds(0, 0, 0, 0);
				}
			}

			// Add unfilled rows/columns
			if (lstColumns.size() > 0) {
				// Generate the row
				lstRows.add(lstColumns);
				// Add the row height to the list of rows
				lstRowHeights.add(rowHeight);
			}	

			// Determine the width of the container
			int totalColumnWidth = 0;
			for (int width : lstColumnWidths) {
				totalColumnWidth += width + hGap;
			}
			mGrid = new Matrix<>();
			// Now layout the components
			int yPos = parentBounds.y;
			int row = 0;
			for (int rowIndex = 0; rowIndex < lstRows.size(); rowIndex++) {
				ArrayList<Component> lstRow = lstRows.get(rowIndex);
				rowHeight = lstRowHeights.get(rowIndex);
				
				int xPos = parentBounds.x;
				int col = 0;
				for (columnIndex = 0; columnIndex < lstRow.size(); columnIndex++) {

					int columnWidth = lstColumnWidths.get(columnIndex);
					Component comp = lstRow.get(columnIndex);
					// Bounds start from the preferred size, not the filled compSize, so a
					// layout-wide Fill only widens the grid tracks. A component stretches only
					// through its own CellFill.
					Dimension compSize = comp.getPreferredSize();

					Rectangle compBounds = new Rectangle(xPos, yPos, compSize.width, compSize.height);
					// Handle the CellFill
					// A component added before this layout was set has no entry, and takes the
					// same default as addLayoutComponent gives.
					BasicLayoutConstraint constraint = hshConstraints.getOrDefault(comp, new BasicLayoutConstraint());
					switch (constraint.getCellFill()) {
						case Both:
							compBounds.width = columnWidth;
							compBounds.height = rowHeight;
							break;
						case Horizontal:
							compBounds.width = columnWidth;
							break;
						case Vertical:
							compBounds.height = rowHeight;
							break;
					}

					CellAlignment alignment = constraint.getCellAlignment();
					// Every alignment offsets by the filled bounds, so the component stays in its
					// cell.
					if (alignment.equals(CellAlignment.Center)) {
						compBounds.x = xPos + ((columnWidth - compBounds.width) / 2);
						compBounds.y = yPos + ((rowHeight - compBounds.height) / 2);
					} else {
						if (alignment.equals(CellAlignment.North) || alignment.equals(CellAlignment.NorthWest) || alignment.equals(CellAlignment.NorthEast)) {
							compBounds.y = yPos;
						} else if (alignment.equals(CellAlignment.South) || alignment.equals(CellAlignment.SouthWest) || alignment.equals(CellAlignment.SouthEast)) {
							compBounds.y = yPos + rowHeight - compBounds.height;
						}

						if (alignment.equals(CellAlignment.West) || alignment.equals(CellAlignment.NorthWest) || alignment.equals(CellAlignment.SouthWest)) {
							compBounds.x = xPos;
						} else if (alignment.equals(CellAlignment.East) || alignment.equals(CellAlignment.NorthEast) || alignment.equals(CellAlignment.SouthEast)) {
							compBounds.x = xPos + columnWidth - compBounds.width;
						}
					}

					hshLayoutCache.put(comp, compBounds);
					mGrid.set(col, row, comp);

					xPos += hGap + columnWidth;
					col++;
				}

				yPos += vGap + rowHeight;
				row++;
			}

			totalWidth += totalColumnWidth;
			// yPos started at the top inset, already counted, and has stepped past the last row
			// plus one vGap, so both are taken back off. The width total keeps its trailing hGap.
			totalHeight += yPos - vGap - parentBounds.y;
		}
		
		return new Dimension(totalWidth, totalHeight);
	}	
	
	/**
	 * Vertical layout logic
	 * @param parent
	 * @param maxWidth
	 * @param maxHeight
	 * @return 
	 */
	protected Dimension calculateVerticalLayout(Container parent, int maxWidth, int maxHeight) {

		Rectangle parentBounds = UIUtilities.getPaintBounds(parent);
		int parentHeight = maxHeight;
		boolean usePreferredSize = false;
		// With no height limit, every component goes into one column and preferred sizes are used
		// instead of the fill sizes.
		if (parentHeight <= 0) {
			parentHeight = Integer.MAX_VALUE;
			usePreferredSize = true;
		}

		// For this layout to work, the components need to be laid out in life 
		// form, that is, determine if the component will fill the parent if it 
		// was the only component in the parent.  If it does, make it the 
		// highest priority and lay it out on it's own row. If it doesn't, 
		// attempt to append the components to this component until it finds one 
		// that it doesn't fit
		
		// Filter 1, find the highest number of rows as possible in one column...
		// If a component will completely fill the column, add it to the list of requires since
		// it will take up the whole column...
		int maxRows = Integer.MAX_VALUE;
		int visibleComponents = 0;
		for (int outter = 0; outter < parent.getComponentCount(); outter++) {
			Component outterComp = parent.getComponent(outter);
			int columnHeight = outterComp.getPreferredSize().height;
			int rowCount = 1;
			// Only components that pass this test are counted in visibleComponents. Hidden and
			// zero-height components are skipped below; a visible one as tall as the column still
			// forces one row per column.
			if (columnHeight < parentHeight && columnHeight > 0 && outterComp.isVisible()) {
				// Append the components...
				for (int inner = 0; inner < parent.getComponentCount(); inner++) {
					Component innerComp = parent.getComponent(inner);
					if (innerComp.getPreferredSize().height > 0 && innerComp.isVisible() && !innerComp.equals(outterComp)) {
						if (columnHeight + vGap + innerComp.getPreferredSize().height <= parentHeight) {
							columnHeight += vGap + innerComp.getPreferredSize().height;
							rowCount++;
						} else {
							break;
						}
					}//endif
				}//endfor
				visibleComponents++;
			}
			if (columnHeight > 0 && outterComp.isVisible()) {
				maxRows = Math.min(rowCount, maxRows);
			}
		}

		// A column never needs more rows than there are components, and has at least one.
		int rowCount = Math.min(maxRows, Math.max(1, visibleComponents));
		// Components are placed down a column first, and a new column starts after rowCount of
		// them. Example: 5 components in 2 rows give 3 columns.
		int columnCount = (int)Math.ceil((float)visibleComponents / (float)rowCount);
		
		int fillColumnWidth = 0;
		int fillRowHeight = 0;
		switch (getFill()) {
			case Both:
				fillColumnWidth = (int)Math.floor(((float)maxWidth - hGap * columnCount) / columnCount);
				fillRowHeight = (int)Math.floor(((float)maxHeight - vGap * rowCount) / rowCount);
				break;
			case Horizontal:
				fillColumnWidth = (int)Math.floor(((float)maxWidth - hGap * columnCount) / columnCount);
				break;
			case Vertical:
				fillRowHeight = (int)Math.floor(((float)maxHeight - vGap * rowCount) / rowCount);
				break;
		}

		// Build the grid of components...
		Matrix<Component> matrix = new Matrix<>();
		int rowIndex = 0;
		int columnIndex = 0;
		// The grid is filled column by column in component order, so getComponentAt(x, y) takes
		// the column first and then the row.
		for (Component comp : parent.getComponents()) {
			if (comp.isVisible()) {
				if (rowIndex > rowCount - 1) {
					columnIndex++;
					rowIndex = 0;
				}
				matrix.set(columnIndex, rowIndex, comp);
				rowIndex++;
			} else {
				comp.setBounds(0, 0, 0, 0);
			}
		}
		
		// Now calculate the sizes required to hold each component
		ArrayList<Integer> lstRowHeights = new ArrayList<>(rowCount);
		ArrayList<Integer> lstColumnWidths = new ArrayList<>(columnCount);
		int totalWidth = 0;
		int totalHeight = 0;

		// Rows
		// Because everything is dependent on everything else, this isn't going to be 100%
		int maxRowWidth;
		for (rowIndex = 0; rowIndex < rowCount; rowIndex++) {
			int maxRowHeight = 0;
			for (columnIndex = 0; columnIndex < columnCount; columnIndex++) {

				Component cell = matrix.get(columnIndex, rowIndex);
				if (cell != null) {
					int cellHeight = cell.getPreferredSize().height;
					// The fill height is applied only when a height limit was given. Otherwise it
					// would be computed from a height of 0.
					if (!usePreferredSize) {
						// The problem, we don't know the width yet :/
						switch (getFill()) {
							case Both:
							case Vertical:
								cellHeight = fillRowHeight;
								break;
						}
					}
					maxRowHeight = Math.max(cellHeight, maxRowHeight);
				}//endif
			}//endfor
			
			lstRowHeights.add(maxRowHeight);
			totalHeight += maxRowHeight + vGap;
		}//endfor

		// Column
		for (columnIndex = 0; columnIndex < columnCount; columnIndex++) {
			maxRowWidth = 0;
			for (rowIndex = 0; rowIndex < rowCount; rowIndex++) {

				Component cell = matrix.get(columnIndex, rowIndex);
				if (cell != null) {
					int cellWidth = cell.getPreferredSize().width;
					if (!usePreferredSize) {
						switch (getFill()) {
							case Both:
							case Horizontal:
								cellWidth = fillColumnWidth;
								break;
						}
					}
					maxRowWidth = Math.max(cellWidth, maxRowWidth);
				}
			}
			lstColumnWidths.add(maxRowWidth);
			totalWidth += maxRowWidth + hGap;
		}
		
		// Add any insets
		Insets insets = parent.getInsets();
		// Unlike the horizontal layout, both totals here keep a trailing gap after the last row
		// and column.
		totalWidth += insets.left + insets.right;
		totalHeight += insets.top + insets.bottom;
		
		// Now layout the components
		mGrid  = new Matrix<>();
		int col = 0;
		int xPos = parentBounds.x;
		for (columnIndex = 0; columnIndex < columnCount; columnIndex++) {

			int yPos = parentBounds.y;
			int columnWidth = lstColumnWidths.get(columnIndex);
			
			int row = 0;
			for (rowIndex = 0; rowIndex < rowCount; rowIndex++) {
				int rowHeight = lstRowHeights.get(rowIndex);

				Component comp = matrix.get(columnIndex, rowIndex);
				if (comp != null) {

					Dimension compSize = comp.getPreferredSize();
					Rectangle compBounds = new Rectangle(xPos, yPos, compSize.width, compSize.height);

					// Handle the CellFill
					BasicLayoutConstraint constraint = hshConstraints.getOrDefault(comp, new BasicLayoutConstraint());
					switch (constraint.getCellFill()) {
						case Both:
							compBounds.width = columnWidth;
							compBounds.height = rowHeight;
							break;
						case Horizontal:
							compBounds.width = columnWidth;
							break;
						case Vertical:
							compBounds.height = rowHeight;
							break;
					}

					CellAlignment alignment = constraint.getCellAlignment();
					if (alignment.equals(CellAlignment.Center)) {
						compBounds.x = xPos + ((columnWidth - compBounds.width) / 2);
						compBounds.y = yPos + ((rowHeight - compBounds.height) / 2);
					} else {
						if (alignment.equals(CellAlignment.North) || alignment.equals(CellAlignment.NorthWest) || alignment.equals(CellAlignment.NorthEast)) {
							compBounds.y = yPos;
						} else if (alignment.equals(CellAlignment.South) || alignment.equals(CellAlignment.SouthWest) || alignment.equals(CellAlignment.SouthEast)) {
							compBounds.y = yPos + rowHeight - compBounds.height;
						} 

						if (alignment.equals(CellAlignment.West) || alignment.equals(CellAlignment.NorthWest) || alignment.equals(CellAlignment.SouthWest)) {
							compBounds.x = xPos;
						} else if (alignment.equals(CellAlignment.East) || alignment.equals(CellAlignment.NorthEast) || alignment.equals(CellAlignment.SouthEast)) {
							compBounds.x = xPos + columnWidth - compBounds.width;
						} 
					}

					hshLayoutCache.put(comp, compBounds);
					mGrid.set(col, row, comp);

					// yPos only advances for filled cells. Every column's cells are in rows 0 to n
					// without holes, so this still lines up with lstRowHeights.
					yPos += rowHeight + vGap;
					row++;
				}//endif
			}//endfor
			
			xPos += columnWidth + hGap;
			col++;
		}//endfor

		return new Dimension(totalWidth, totalHeight);
	}

	@Override
	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	@Override
	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	@Override
	public void invalidateLayout(Container target) {
		// Dropping the grid makes getGridPoint and getComponentAt return null until the next
		// layout pass.
		synchronized (CACHE_LOCK) {
			if (hshLayoutCache != null) {
				hshLayoutCache.clear();
			}
			hshLayoutCache = null;
			cachedSize = null;
			// The constraints are kept on purpose, because removeLayoutComponent does not drop
			// them either.
			mGrid = null;
		}
	}
}
