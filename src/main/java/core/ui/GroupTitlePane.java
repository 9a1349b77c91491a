/*
 * Draws a title bar. A label sits in the centre and empty panels sit at the west and east for
 * callers to fill. Behind them runs a vertical gradient from a lighter shade of the background at
 * the top to the background itself at the bottom. The pane is not opaque, so only the gradient
 * painted in paintHeader fills it. The font, foreground and enabled overrides pass each value on
 * to the label, so callers style the bar through the pane itself.
 */
package core.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class GroupTitlePane extends JPanel
{
    private JLabel lblTitle;
    private JPanel pnlLeft;
    private JPanel pnlRight;

    /**
     * Components are built first so the later setters reach the label. The default font is the
     * look-and-feel label font made three points larger, so 12 becomes 15.
     */
    public GroupTitlePane()
    {
        initComponents();
        setOpaque(false);
        setTitle("Title");
        Font font = UIManager.getFont("Label.font");
        setFont(font.deriveFont(font.getSize()+3F));
        setForeground(Color.WHITE);
        setBackground(Color.GRAY);
    }

    public GroupTitlePane(String text)
    {
        this();
        setTitle(text);
    }

    public GroupTitlePane(String text, Font font)
    {
        this();
        setTitle(text);
        setFont(font);
    }

    /**
     * Each value given here replaces the default chosen by the no-argument constructor.
     */
    public GroupTitlePane(String text, Font font, Color foreground, Color background)
    {
        this();
        setTitle(text);
        setFont(font);
        setForeground(foreground);
        setBackground(background);
    }

    @Override
    public void setFont(Font font)
    {
        super.setFont(font);
        // The label is still null while the JPanel constructor installs look-and-feel defaults,
        // which calls this before initComponents runs; the same holds for the foreground and
        // enabled overrides.
        if( lblTitle != null )
        {
            lblTitle.setFont(font);
        }
    }

    public JPanel getLeftPane()
    {
        return pnlLeft;
    }

    public JPanel getRightPane()
    {
        return pnlRight;
    }

    public JComponent getTitleComponent()
    {
        return lblTitle;
    }

    @Override
    public void setForeground(Color fg)
    {
        super.setForeground(fg);
        if( lblTitle != null )
        {
            lblTitle.setForeground(fg);
        }
    }

    public void setTitle( String text )
    {
        lblTitle.setText(text);
    }

    public String getTitle()
    {
        return lblTitle.getText();
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        if( lblTitle != null )
        {
            lblTitle.setEnabled(enabled);
        }
    }

    @Override
    public void paint(Graphics g)
    {
        // Everything painted below, the label and side panels included, gets quality rendering
        // hints, and the graphics state is put back afterwards.
        Graphics2D g2d = (Graphics2D)g;
        GraphicsUtilities.saveGraphicsState(g2d);
        GraphicsUtilities.applyQualityRenderingHints(g2d);
        super.paint(g2d);
        GraphicsUtilities.restoreGraphicsState(g2d);
    }

    @Override
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        Insets insets = getInsets();
        int x = insets.left;
        int y = insets.top;
        int width = getWidth()-(insets.left+insets.right);
        int height = getHeight()-(insets.top+insets.bottom);

        // The extra pixel in each direction is taken back by the fill in paintHeader. With no
        // insets, a 100 by 30 pane gets a gradient of exactly 100 by 30.
        paintHeader(this, g, x, y, width+1, height+1);
    }

    protected void paintHeader(Component c, Graphics g, int x, int y, int width, int height)
    {
        // No gradient is drawn when the label text is null.
        if( getTitle() == null )
            return;

        /*------------------------------------------------------------
            Save the graphics state before we modify it and then
            restore it before finishing.
         ------------------------------------------------------------*/
        Graphics2D g2d = (Graphics2D)g;
        GraphicsUtilities.saveGraphicsState(g2d);
        GraphicsUtilities.applyQualityRenderingHints(g2d);

        g2d.setFont(getFont());

        Color cAround = ColorUtilities.brighten(getBackground(), 0.25);

        // The gradient depends only on y. It runs from cAround at the top edge to the plain
        // background at the bottom edge.
        LinearGradientPaint pt = new LinearGradientPaint(
            new Point2D.Double(x,y),
            new Point2D.Double(x,height+y),
            new float[] { 0F, 1F },
            new Color[] { cAround, getBackground() }
        );

        g2d.setPaint(pt);
        g2d.fill(new Rectangle2D.Double(x,y,width-1,height-1));

        GraphicsUtilities.restoreGraphicsState(g2d);
    }

    /**
     * The title sits in the centre with a 4-pixel empty border. The side panels are transparent
     * GridBag containers, so the gradient shows behind anything added to them.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        lblTitle = new javax.swing.JLabel();
        pnlLeft = new javax.swing.JPanel();
        pnlRight = new javax.swing.JPanel();
        setLayout(new java.awt.BorderLayout());
        lblTitle.setText("Title");
        lblTitle.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 4, 4, 4));
        add(lblTitle, java.awt.BorderLayout.CENTER);
        pnlLeft.setOpaque(false);
        pnlLeft.setLayout(new java.awt.GridBagLayout());
        add(pnlLeft, java.awt.BorderLayout.WEST);
        pnlRight.setOpaque(false);
        pnlRight.setLayout(new java.awt.GridBagLayout());
        add(pnlRight, java.awt.BorderLayout.EAST);
    }//GEN-END:initComponents
}
