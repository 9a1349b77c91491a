/*
 * A GroupTitlePane runs along the top and a content panel sits below it. The whole is outlined by
 * a line border in the title pane's background colour as read at construction. Callers add their
 * components to getContentPane, which has an 8-pixel empty margin and a BorderLayout.
 */
package core.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class GroupedTitlePane extends JPanel
{
    private GroupTitlePane pnlTitle;
    private JPanel pnlContent;

    public GroupedTitlePane()
    {
        setLayout(new BorderLayout());
        setBorder(new LineBorder(getTitlePane().getBackground()));
        add(getTitlePane(), BorderLayout.NORTH);
        add(getContentPane(), BorderLayout.CENTER);
    }

    public void setTitle(String title)
    {
        getTitlePane().setTitle(title);
    }

    public String getTitle()
    {
        return getTitlePane().getTitle();
    }

    /**
     * Created on first call, so the constructor and later callers share one title pane.
     */
    public GroupTitlePane getTitlePane()
    {
        if( pnlTitle == null )
        {
            pnlTitle = new GroupTitlePane();
        }
        return pnlTitle;
    }

    public javax.swing.JPanel getContentPane()
    {
        if( pnlContent == null )
        {
            pnlContent = new JPanel();
            pnlContent.setBorder(new EmptyBorder(8,8,8,8));
            pnlContent.setLayout(new BorderLayout());
        }
        return pnlContent;
    }
}
