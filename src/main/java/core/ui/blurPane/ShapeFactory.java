package core.ui.blurPane;

/**
 * Interface for Shape Changes.
 */
public interface ShapeFactory {
    /**
     * Returns the shape to use for the border.
     */
    public RoundedBorderShape getShape();
}
