/*
 * Keeps a stack of saved drawing states for each Graphics2D and sets two fixed groups of rendering
 * hints. saveGraphicsState pushes a snapshot of paint, colour, stroke, font, composite, transform,
 * clip and hints. restoreGraphicsState pops the latest snapshot and writes it back, so saves and
 * restores on one graphics pair up like brackets. Both methods are synchronized on the class,
 * which guards the shared map.
 */
package core.ui;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;

public class GraphicsUtilities {
  /**
   * Saved states per graphics, newest first. Weak keys, so a graphics that is saved and never
   * restored leaves nothing behind once it is gone.
   */
  private static Map<Graphics2D, LinkedList<GraphicsState>> mapStates = new WeakHashMap<Graphics2D, LinkedList<GraphicsState>>(5);

  /**
   * Each save pushes a new snapshot, so saving twice takes two restores to get back to the first
   * state.
   */
  public static synchronized void saveGraphicsState(Graphics2D g2d) {
    LinkedList<GraphicsState> lstStates = mapStates.get(g2d);
    if (lstStates == null) {
      lstStates = new LinkedList<GraphicsState>();
      mapStates.put(g2d, lstStates);
    }
    lstStates.push(new GraphicsState(g2d));
  }

  /**
   * Restores the most recent save; without one it does nothing.
   */
  public static synchronized void restoreGraphicsState(Graphics2D g2d) {
    LinkedList<GraphicsState> lstStates = mapStates.get(g2d);
    if (lstStates != null && !lstStates.isEmpty()) {
      lstStates.pop().restore(g2d);
      if (lstStates.isEmpty()) {
        // The emptied stack is dropped, so the map only holds graphics that still have saves
        // waiting.
        mapStates.remove(g2d);
      }
    }
  }

  /**
   * Turns on antialiasing and quality settings for shapes, text, colour and alpha blending, with
   * bilinear image scaling and fractional text metrics.
   */
  public static void applyQualityRenderingHints(Graphics2D g2d) {
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
    g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
    g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
  }

  /**
   * Sets the same seven keys to their default or off values, with nearest-neighbour image scaling.
   * It does not bring back whatever hints the graphics had before.
   */
  public static void applyDefaultRenderingHints(Graphics2D g2d) {
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_DEFAULT);
    g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
    g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_DEFAULT);
    g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_DEFAULT);
    g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
    g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
  }

  protected static class GraphicsState {
    private Paint paint;
    private Color color;
    private Stroke stroke;
    private Font font;
    private Composite composite;
    private AffineTransform transform;
    private Shape clip;
    private RenderingHints hints;

    protected GraphicsState(Graphics2D g2d) {
      paint = g2d.getPaint();
      color = g2d.getColor();
      stroke = g2d.getStroke();
      font = g2d.getFont();
      composite = g2d.getComposite();
      transform = g2d.getTransform();
      clip = g2d.getClip();
      // Cloned so the saved hints stay fixed even if later hint changes touch the object that was
      // returned.
      hints = (RenderingHints) g2d.getRenderingHints().clone();
    }

    /**
     * The transform goes back before the clip, which was read in its user space.
     */
    protected void restore(Graphics2D g2d) {
      // setRenderingHints replaces the whole set rather than merging, so hints added after the
      // save are dropped.
      g2d.setRenderingHints(hints);
      g2d.setTransform(transform);
      g2d.setClip(clip);
      g2d.setComposite(composite);
      g2d.setFont(font);
      g2d.setStroke(stroke);
      g2d.setColor(color);
      // Paint is set last because setColor also sets the paint, so a saved paint that is not the
      // colour, such as a gradient, wins.
      g2d.setPaint(paint);
    }
  }
}
