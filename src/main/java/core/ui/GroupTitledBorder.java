/*
 * Draws a GroupTitlePane as a header strip across the top of any component, plus a one-pixel
 * outline in the pane's background colour. The pane is never added to the component tree. Instead,
 * paintBorder sizes, lays out and prints it on every paint, and getBorderInsets reserves room for
 * it from its preferred height. The title, font and colour accessors forward to that one pane.
 */
package core.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.border.Border;

public class GroupTitledBorder implements Border
{
    private GroupTitlePane pnlTitle;

    public GroupTitledBorder()
    {
    }

    public GroupTitledBorder(String title)
    {
        this();
        setTitle(title);
    }

    public void setFont(Font font)
    {
        getTitlePane().setFont(font);
    }

    public Font getFont()
    {
        return getTitlePane().getFont();
    }

    public void setForeground(Color foreground)
    {
        getTitlePane().setForeground(foreground);
    }

    public Color getForeground()
    {
        return getTitlePane().getForeground();
    }

    public void setBackground(Color background)
    {
        getTitlePane().setBackground(background);
    }

    public Color getBackground( Color background )
    {
        return getTitlePane().getBackground();
    }

    /**
     * The pane is created on first use, so the accessors, painting and insets all share one
     * instance.
     */
    protected GroupTitlePane getTitlePane()
    {
        if( pnlTitle == null )
        {
            pnlTitle = new GroupTitlePane();
        }
        return pnlTitle;
    }

    public void setTitle(String title)
    {
        getTitlePane().setTitle(title);
    }

    public String getTitle()
    {
        return getTitlePane().getTitle();
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        /*-------------------------------------------------------------------------------
            Change the rendering hints so that our layout is looking as good as it can.
         -------------------------------------------------------------------------------*/
        Graphics2D g2d = (Graphics2D)g;
        // The caller's hints are saved so they can be restored after quality hints are applied for
        // this border.
        RenderingHints renderHints = g2d.getRenderingHints();
        GraphicsUtilities.applyQualityRenderingHints(g2d);

        GroupTitlePane panel = getTitlePane();
        Dimension size = panel.getPreferredSize();

        // addNotify makes the detached pane displayable so it can be sized and validated. It gets
        // the border's full width and its own preferred height, then is printed with its corner at
        // (x, y).
        panel.addNotify();
        panel.setSize(width, size.height);
        panel.validate();
        g2d.translate(x,y);
        panel.printAll(g2d);
        g2d.translate(-x,-y);

        g2d.setColor(panel.getBackground());
        g2d.drawRect(x, y, width-1, height-1);

        /*-------------------------------------------------------------------------------
            Restore the rendering hints to their original state.
         -------------------------------------------------------------------------------*/
        g2d.setRenderingHints(renderHints);
    }

    public Insets getBorderInsets(Component c)
    {
        GroupTitlePane panel = getTitlePane();
        // The top inset is the header's preferred height plus 6 pixels, so 25 becomes 31. The
        // 1-pixel sides match the outline, and the bottom keeps 4.
        return new Insets(panel.getPreferredSize().height+6, 1, 4, 1);
    }

    public boolean isBorderOpaque()
    {
        return false;
    }
}
