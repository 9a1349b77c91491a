/*
 * Paints a popup editor panel as a filled rounded rectangle with a darker outline, and pads its
 * contents by an empty border as wide as the radius so children stay clear of the corners.
 * setRadius keeps the border and layout in step with a new radius.
 */
package core.ui;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.RoundRectangle2D;

import javax.swing.border.EmptyBorder;

public abstract class AbstractRoundedPopupEditorPane extends AbstractPopupEditor {
  
  private int radius;

  public AbstractRoundedPopupEditorPane() {
   super();
   radius = 12;
   initComponents();
   setBorder(new EmptyBorder(radius, radius, radius, radius));
  }
  
  private void initComponents() {
    setOpaque(false);
    setLayout(new GridBagLayout());
  }
  
  public void paintComponent(Graphics g) {
    Graphics2D g2d = (Graphics2D)g;
    
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    
    super.paintComponent(g);
    
    int x = 0;
    int y = 0; 
    
    // One pixel less than the size keeps the right and bottom edges inside the component.
    int width = getWidth() - 1;
    int height = getHeight() - 1;
    
    // radius is the arc width and height, so the default 12 rounds the corners by 6 pixels.
    RoundRectangle2D fill = new RoundRectangle2D.Float(x, y, width, height, radius, radius);
    Stroke stroke = g2d.getStroke();
    
    g2d.setColor(getBackground());
    g2d.fill(fill);
    
    g2d.setColor(getBackground().darker());
    g2d.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
    g2d.draw(fill);
    
    g2d.setStroke(stroke);
  }
  
  public void setRadius(int value) {
    if(radius != value) {
      radius = value;
      setBorder(new EmptyBorder(radius, radius, radius, radius));
      invalidate();
      repaint();
    }
  }
  
  public int getRadius() {
    return radius;
  }
}
