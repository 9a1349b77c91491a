/*
 * Implements Shape by delegating every query and path iteration to one Path2D.Float that
 * subclasses fill through getPath. The path is created on first access, so a subclass that adds no
 * segments yields an empty shape with empty bounds that contains and intersects nothing.
 */
package core.ui;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public abstract class AbstractShape implements Shape 
{
  private Path2D path;
  
  public AbstractShape() {
    super();
  }
  
  /**
   * Returns the live path rather than a copy, so edits made through it change this shape directly;
   * coordinates are held at float precision.
   */
  public Path2D getPath() {
    if(path == null) {
      path = new Path2D.Float();
    }
    return path;
  }
  
  public Rectangle getBounds() {
    return getPath().getBounds();
  }

  public Rectangle2D getBounds2D() {
    return getPath().getBounds2D();
  }

  public boolean contains(double x, double y) {
    return getPath().contains(x, y);
  }

  public boolean contains(Point2D point) {
    return getPath().contains(point);
  }

  public boolean intersects(double x, double y, double w, double h) {
    return getPath().intersects(x, y, w, h);
  }

  public boolean intersects(Rectangle2D rectangle) {
    return getPath().intersects(rectangle);
  }

  public boolean contains(double x, double y, double w, double h) {
    return getPath().contains(x, y, w, h);
  }

  public boolean contains(Rectangle2D rectangle) {
    return getPath().contains(rectangle);
  }

  public PathIterator getPathIterator(AffineTransform at) {
    return getPath().getPathIterator(at);
  }

  public PathIterator getPathIterator(AffineTransform at, double flatness) {
    return getPath().getPathIterator(at, flatness);
  }
}
