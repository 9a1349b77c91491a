package core.ui.shapes;

import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

/**
 * A ring segment bounded by an outer arc and an inner arc that is inset by
 * the given thickness, joined at both ends by straight lines.
 */
public class Arch extends Path2D.Float {
    public Arch(float iX, float iY, float iWidth, float iHeight,
                 float iThickness, float dStartAngle, float dExtent) {
      
        float iMaxWidth = iWidth;
        float iMaxHeight = iHeight;
        
        Arc2D.Double arc1 = new Arc2D.Double(iX, iY, iWidth, iHeight, dStartAngle, dExtent, Arc2D.OPEN);
        // The inner arc runs in the opposite direction, from the far end back to the start, so the
        // path can close as a single outline.
        dStartAngle = dStartAngle + dExtent + 360;
        dExtent = -dExtent;
        // The inner ellipse is smaller by the thickness on each side; a width of 100 with a
        // thickness of 10 gives 80.
        iWidth = iMaxWidth - (iThickness * 2);
        iHeight = iMaxHeight - (iThickness * 2);
        
        Arc2D.Double arc2 = new Arc2D.Double(iX+iThickness, iY+iThickness, iWidth, iHeight, dStartAngle, dExtent, Arc2D.OPEN);
        
        Point2D p1 = arc1.getEndPoint(); 
        Point2D p2 = arc2.getStartPoint(); 
        Point2D p3 = arc2.getEndPoint();
        Point2D p4 = arc1.getStartPoint();
        
        append(arc1, true); 
        // Links the end of the outer arc to the start of the inner arc, and the next line closes
        // the path back to the outer start.
        append(new Line2D.Double(p1, p2), true); 
        append(arc2, true); 
        append(new Line2D.Double(p3, p4), true);
    }
}
