package core.ui;

/**
 * Constraints that can be used when a {@link CoreStatusBarComponent} is added to a container with a 
 * {@link CoreStatusBarLayout}.
 */
public class CoreStatusBarConstraints {
	/** The order needed for the panel to appear. */
	private int order;
	/** Whether or not the component will be aligned to the left or right side of the container. */
	private int alignment;

	public CoreStatusBarConstraints() {
		// The defaults are order -1 and LEFT alignment.
		setOrder(-1);
		setAlignment(CoreStatusBarConstraints.LEFT);
	}
	public CoreStatusBarConstraints(int order, int alignment) {
		setOrder(order);
		setAlignment(alignment);
	}
	/**
	 * Sets the order that the component will be sorted.  Higher numbered orders 
	 * will be sorted higher.  These will appear to the right of lower-ordered 
	 * numbers, or to the left, if the alignment is set to
	 * <code>CoreStatusBarConstraints.RIGHT</code>.  The default order is -1.
	 *
	 * @param order the order of this component.
	 * @see #getAlignment
	 */
	public void setOrder(int order) {
		this.order = order;
	}
	/**
	 * Sets whether this component will be left or right aligned in the status 
	 * bar.
	 *
	 * @param alignment the alignment.  Must be one of the constants defined in 
	 * this class.
	 * @see #setOrder
	 */
	public void setAlignment(int alignment) {
		// Values outside LEFT and RIGHT fall into the layout's default branch and are laid out on
		// the left.
		this.alignment = alignment;
	}
	/**
	 * Returns the order of this component, relative to the others in the 
	 * container.
	 *
	 * @see #setOrder
	 */
	public int getOrder() {
		return order;
	}
	/**
	 * Returns how this component will be aligned when drawn in a container.
	 *
 	 * @see #getOrder()
	 */
	public int getAlignment() {
		return alignment;
	}
	/**
	 * Returns a copy of this object.
	 */
	public Object clone() {
		CoreStatusBarConstraints clone = new CoreStatusBarConstraints();
		clone.setOrder(this.getOrder());
		clone.setAlignment(this.getAlignment());
		return clone;
	}
	/**
	 * RIGHT-aligned components are placed from the right edge inward in ascending order, so higher
	 * orders end up further left.
	 */
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
}
