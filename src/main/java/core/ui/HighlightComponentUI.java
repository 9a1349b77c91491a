/*
 * Keeps a list of components to outline and draws a one-pixel rectangle in the highlight colour
 * around each listed component inside the layer, after the layer has painted its view. Adding a
 * new component or clearing a non-empty list marks the layer dirty so it repaints. A component
 * that is already listed is not added again.
 */
package core.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jdesktop.jxlayer.JXLayer;
import org.jdesktop.jxlayer.plaf.AbstractLayerUI;

/**
 * Layer UI that outlines, in its colour, each highlighted component lying inside its layer.
 */
public class HighlightComponentUI extends AbstractLayerUI<JComponent> {
  private Color highlightColor;
  private List<Component> lstHighlights;

  public HighlightComponentUI(Color highlightColor) {
    this.highlightColor = highlightColor;
    lstHighlights = new ArrayList<Component>(5);
  }

  public void clearHighlights() {
    if (!lstHighlights.isEmpty()) {
      lstHighlights.clear();
      setDirty(true);
    }
  }

  /**
   * A null component is ignored.
   */
  public void addHighlight(Component component) {
    if (component != null && !lstHighlights.contains(component)) {
      lstHighlights.add(component);
      setDirty(true);
    }
  }

  @Override
  protected void paintLayer(Graphics2D g2d, JXLayer<? extends JComponent> l) {
    super.paintLayer(g2d, l);
    g2d.setColor(highlightColor);
    for (Component component : lstHighlights) {
      // The layer itself and components outside this layer are skipped.
      if (component != l && SwingUtilities.isDescendingFrom(component, l)) {
        // Bounds are in the parent's coordinates, so they are converted to the layer's before
        // drawing.
        Rectangle bounds = SwingUtilities.convertRectangle(component.getParent(), component.getBounds(), l);
        // drawRect covers width+1 pixels, so starting at x-1 with width+1 puts the line one pixel
        // outside the component on every side.
        g2d.drawRect(bounds.x - 1, bounds.y - 1, bounds.width + 1, bounds.height + 1);
      }
    }
  }
}
