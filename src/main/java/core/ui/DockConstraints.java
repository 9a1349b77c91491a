package core.ui;

public class DockConstraints {

    /**
     * Dock to the horizontal edge
     */
    public static final byte DOCK_LINE_START = 0;
    /**
     * Dock to the horizontal edge
     */
    public static final byte DOCK_LINE_END = 1;
    /**
     * Dock to the vertical edge
     */
    public static final byte DOCK_PAGE_END = 2;

    public static final byte DOCK_CENTER = 3;
    /**
     * Meant to hold one of the DOCK_ constants. The constructor and setter store any byte without
     * checking it.
     */
    private byte dockPosition;

    /**
     * Creates a new instance of DockConstraints with the
     * given dock position value.
     *
     * @param dockPosition
     */
    public DockConstraints(byte dockPosition) {
        // No range check here. Values outside the four constants are kept as given.
        this.dockPosition = dockPosition;
    }

    /**
     * Returns the current position of the component
     *
     * @return
     */
    public byte getDockPosition() {
        return dockPosition;
    }

    /**
     * Sets the current position of the component
     * @param dockPosition
     */
    public void setDockPosition(byte dockPosition) {
        this.dockPosition = dockPosition;
    }
}
