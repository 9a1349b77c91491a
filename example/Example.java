/*
 * Builds and shows a small Swing window from several core.ui components, all on the event dispatch
 * thread. A change listener on the text field sets the bubble to the field's text length, and
 * another on the spinner rewrites the status label's text. The field, bubble and spinner sit in
 * one left-aligned row inside a collapsible group. The group has a glowing title above it and a
 * status bar below it, with a label at each end of the bar.
 */
import core.ui.CollapsibleGroupedPane;
import core.ui.CoreStatusBarConstraints;
import core.ui.CoreStatusBarPanel;
import core.ui.CoreXSpinner;
import core.ui.CoreXTextField;
import core.ui.CounterBubble;
import core.ui.GlowEffectLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A window with a few core.ui components working together: the bubble counts the characters typed
 * in the field, and the status bar shows the spinner's value.
 */
public class Example {

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            CoreXTextField txtName = new CoreXTextField("Type a name", 15);
            CoreXSpinner spnCount = new CoreXSpinner();
            CounterBubble bubble = new CounterBubble();
            JLabel lblStatus = new JLabel("Count: 0");
            // Each change recounts the whole text, so the bubble shows the current length, for
            // example 4 after typing four characters.
            txtName.addChangeListener(e -> bubble.setValue(txtName.getText().length()));
            // The label is rebuilt from the spinner's value on every change, so it shows the
            // latest value.
            spnCount.addChangeListener(e -> lblStatus.setText("Count: " + spnCount.getValue()));

            CollapsibleGroupedPane pnlGroup = new CollapsibleGroupedPane();
            pnlGroup.setTitle("Details");
            JPanel pnlFields = new JPanel(new FlowLayout(FlowLayout.LEFT));
            pnlFields.add(txtName);
            pnlFields.add(bubble);
            pnlFields.add(spnCount);
            pnlGroup.getContentPane().add(pnlFields);

            GlowEffectLabel lblTitle = new GlowEffectLabel();
            lblTitle.setText("core.ui example");
            lblTitle.setGlowColor(Color.ORANGE);
            lblTitle.setGlowSize(8);

            CoreStatusBarPanel pnlStatus = new CoreStatusBarPanel();
            pnlStatus.add(lblStatus, new CoreStatusBarConstraints(0, CoreStatusBarConstraints.LEFT));
            pnlStatus.add(new JLabel("Ready"), new CoreStatusBarConstraints(0, CoreStatusBarConstraints.RIGHT));

            JFrame frame = new JFrame("core.ui example");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(lblTitle, BorderLayout.NORTH);
            frame.add(pnlGroup, BorderLayout.CENTER);
            frame.add(pnlStatus, BorderLayout.SOUTH);
            // pack sizes the frame to its parts before setLocationRelativeTo(null) centres it, so
            // the centring uses the packed size.
            frame.pack();
            frame.setLocationRelativeTo(null);
            frame.setVisible(true);
        });
    }
}
