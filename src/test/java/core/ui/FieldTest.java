/*
 * Checks the custom text fields by comparing each one's painted pixels with those of an unlabelled
 * twin and by counting change events, then checks that focusing each field selects its whole text.
 * showAll puts the components in one FlowLayout panel with a plain JTextField first and focused,
 * so the later focus on the field under test is a real change of focus.
 */
package core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

/** J15 prompt text field, J16 formatted field with label, J17 auto-select spinner. */
public class FieldTest {

    @After
    public void tearDown() throws Exception {
        Ui.disposeWindows();
    }

    /**
     * Stops at the first mismatch; both images come from fields with the same column count, so
     * they are the same size.
     */
    private static boolean samePixels(BufferedImage a, BufferedImage b) {
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                if (a.getRGB(x, y) != b.getRGB(x, y)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Shows the components side by side, with the first of them focused. */
    private static void showAll(Component... components) throws Exception {
        JPanel panel = new JPanel(new FlowLayout());
        for (Component component : components) {
            panel.add(component);
        }
        Ui.show(panel);
        Ui.focus(components[0]);
    }

    private static void focusAndExpectAllSelected(JTextComponent field) throws Exception {
        Ui.focus(field);
        // The selection must cover the text exactly; an empty field cannot meet this, because
        // getSelectedText then returns null and equals fails.
        Ui.waitFor("all selected in " + field.getClass().getSimpleName(),
                () -> field.getText().equals(field.getSelectedText()));
    }

    @Test
    public void promptFieldShowsItsLabelWhileEmptyAndReportsEveryEdit() throws Exception {
        CoreXTextField labelled = Ui.edt(() -> new CoreXTextField("Name", 10));
        CoreXTextField plain = Ui.edt(() -> new CoreXTextField(10));
        JTextField other = new JTextField(5);
        showAll(other, labelled, plain);
        assertFalse(samePixels(Ui.paint(labelled), Ui.paint(plain)));

        AtomicInteger changes = new AtomicInteger();
        labelled.addChangeListener(e -> changes.incrementAndGet());
        Ui.run(() -> labelled.setText("hello"));
        // One setText gives exactly one change event, and the replaceSelection that follows brings
        // the count to 2.
        assertEquals(1, changes.get());
        Ui.run(() -> labelled.replaceSelection("!"));
        assertEquals(2, changes.get());
        Ui.run(() -> plain.setText("hello!"));
        // With the same text in both fields, identical pixels show the label is no longer painted
        // once the field holds text.
        assertTrue(samePixels(Ui.paint(labelled), Ui.paint(plain)));

        focusAndExpectAllSelected(labelled);
    }

    @Test
    public void formattedFieldPaintsAFadedLabelWhileEmptyAndSelectsAllOnFocus() throws Exception {
        CoreXFormattedTextField labelled = Ui.edt(() -> new CoreXFormattedTextField("Amount", new DecimalFormat("#,##0")));
        CoreXFormattedTextField plain = Ui.edt(() -> new CoreXFormattedTextField(new DecimalFormat("#,##0")));
        Ui.run(() -> {
            // Both fields get 10 columns so their preferred sizes, and so their painted images,
            // match for samePixels.
            labelled.setColumns(10);
            plain.setColumns(10);
        });
        JTextField other = new JTextField(5);
        showAll(other, labelled, plain);
        assertFalse(samePixels(Ui.paint(labelled), Ui.paint(plain)));

        Ui.run(() -> {
            // The same number goes into both fields; once the labelled one holds a value its label
            // must vanish, leaving the two images identical.
            labelled.setValue(1234);
            plain.setValue(1234);
        });
        assertTrue(samePixels(Ui.paint(labelled), Ui.paint(plain)));
        focusAndExpectAllSelected(labelled);
    }

    @Test
    public void spinnerAndInstalledFieldsSelectTheirWholeTextOnFocus() throws Exception {
        CoreXSpinner spinner = Ui.edt(CoreXSpinner::new);
        JTextField direct = new JTextField("direct", 8);
        JTextField deferred = new JTextField("deferred", 8);
        JTextField other = new JTextField(5);
        // One field gets the listener directly and one through installWithDelay; both must end
        // fully selected when focused.
        AutoSelectOnFocusListener.install(direct);
        AutoSelectOnFocusListener.installWithDelay(deferred);
        Ui.run(() -> spinner.setValue(1234));
        showAll(other, spinner, direct, deferred);
        // The spinner's editable text is the first JTextComponent found among its children.
        JTextComponent editor = UIUtilities.findAllChildren(spinner, JTextComponent.class).get(0);
        focusAndExpectAllSelected(editor);
        focusAndExpectAllSelected(direct);
        focusAndExpectAllSelected(deferred);

        // A new editor takes the listener over.
        Ui.run(() -> spinner.setEditor(new CoreXSpinner.NumberEditor(spinner)));
        focusAndExpectAllSelected(UIUtilities.findAllChildren(spinner, JTextComponent.class).get(0));
    }
}
