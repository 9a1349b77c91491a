/*
 * Exercises the list and table helpers one at a time: a boolean cell editor driven by synthetic
 * mouse events, a file renderer's text and colour, KeyStrokeUtilities conversions, a delete-key
 * binding, MySortedListModel tracking a DefaultListModel, and the change events of
 * DefaultValidationHighlightModel. Most tests call the code directly; the editor and delete-key
 * tests send events to a component.
 */
package core.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.DefaultTableModel;

import org.junit.After;
import org.junit.Test;

/** J22 boolean cell editor, J23 file renderer, J25 key strokes, J26 list delete key, J27 sorted model, J30 validation model. */
public class ListTest {

    @After
    public void tearDown() throws Exception {
        Ui.disposeWindows();
    }

    @Test
    public void oneClickTogglesABooleanCell() throws Exception {
        DefaultTableModel model = new DefaultTableModel(new Object[][] {{Boolean.FALSE}}, new Object[] {"On"}) {
            // Reporting Boolean for the column makes JTable look up the Boolean.class editor set
            // below.
            public Class<?> getColumnClass(int column) {
                return Boolean.class;
            }
        };
        JTable table = Ui.edt(() -> new JTable(model));
        table.setDefaultEditor(Boolean.class, new CoreBooleanCellEditor());
        Ui.show(table);
        Ui.run(() -> {
            Rectangle rect = table.getCellRect(0, 0, false);
            // A press, release and click, each with a click count of 1, at the cell's centre; only
            // the press carries the button-down modifier.
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0,
                        rect.x + rect.width / 2, rect.y + rect.height / 2, 1, false, MouseEvent.BUTTON1));
            }
        });
        // A single click must flip FALSE to TRUE in the model.
        Ui.waitFor("cell toggled", () -> Boolean.TRUE.equals(model.getValueAt(0, 0)));
    }

    @Test
    public void fileRendererShowsPathDateAndSizeWithMediaNamesInRed() throws Exception {
        File folder = Files.createTempDirectory("files").toFile();
        File movie = new File(folder, "movie_HD.mkv");
        File notes = new File(folder, "notes.txt");
        Files.write(movie.toPath(), new byte[512]);
        Files.write(notes.toPath(), new byte[3]);
        JList<File> list = new JList<>(new File[] {movie, notes});
        FileCellRenderer renderer = new FileCellRenderer();
        JLabel shown = (JLabel) renderer.getListCellRendererComponent(list, movie, 0, false, false);
        // The text splits on "; " into the path, a date left unchecked, and the size; the file got
        // 512 bytes, so the last part is "512 bytes".
        String[] parts = shown.getText().split("; ");
        assertEquals(movie.getPath(), parts[0]);
        assertEquals(3, parts.length);
        assertEquals("512 bytes", parts[2]);
        // movie_HD.mkv is shown in red, while notes.txt is not.
        assertEquals(Color.RED, shown.getForeground());
        shown = (JLabel) renderer.getListCellRendererComponent(list, notes, 1, false, false);
        assertNotEquals(Color.RED, shown.getForeground());
        // A null value still renders, with the text "Unknown???".
        assertEquals("Unknown???", ((JLabel) renderer.getListCellRendererComponent(list, null, 0, false, false)).getText());
    }

    @Test
    public void keyStrokesConvertToKeyGroupsAndText() {
        List<KeyStrokeUtilities.KeyGroup> groups = KeyStrokeUtilities.toKeyCodes("aB!\u00e9");
        // Each character becomes a KeyGroup: a lowercase letter maps to its key alone, an
        // uppercase letter or "!" is preceded by VK_SHIFT, and é, with no key code, maps to -1.
        assertEquals(List.of(KeyEvent.VK_A), groups.get(0).getKeyCodes());
        assertEquals(List.of(KeyEvent.VK_SHIFT, KeyEvent.VK_B), groups.get(1).getKeyCodes());
        assertEquals(List.of(KeyEvent.VK_SHIFT, KeyEvent.VK_EXCLAMATION_MARK), groups.get(2).getKeyCodes());
        assertEquals(List.of(-1), groups.get(3).getKeyCodes());

        String[] strokes = {"ctrl S", "shift F1"};
        // parse turns the strings into key strokes and back, and the round trip must give the same
        // strings; null parses to an empty array.
        assertArrayEquals(strokes, KeyStrokeUtilities.parse(KeyStrokeUtilities.parse(strokes)));
        assertEquals(0, KeyStrokeUtilities.parse((String) null).length);

        // Modifiers are capitalised and joined with "+"; a ";pt;" prefix marks text returned as it
        // is without the prefix, and an unparsable string comes back unchanged.
        assertEquals("Shift+Ctrl+S", KeyStrokeUtilities.toSimpleText("shift ctrl S"));
        assertEquals("Alt+F4", KeyStrokeUtilities.toSimpleText(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_DOWN_MASK)));
        assertEquals("Plain text", KeyStrokeUtilities.toSimpleText(";pt;Plain text"));
        assertEquals("not a stroke", KeyStrokeUtilities.toSimpleText("not a stroke"));
    }

    @Test
    public void deleteOnTheFocusedListRunsTheAction() throws Exception {
        JList<String> list = new JList<>(new String[] {"one", "two"});
        AtomicInteger deletes = new AtomicInteger();
        ListUtilities.setDeleteAction(list, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                deletes.incrementAndGet();
            }
        });
        Ui.show(list);
        Ui.focus(list);
        // Delete must run the action; the backspace press that follows must not, so the count ends
        // at 1.
        Ui.run(() -> list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED)));
        Ui.run(() -> list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_BACK_SPACE, KeyEvent.CHAR_UNDEFINED)));
        assertEquals(1, deletes.get());
    }

    /**
     * Reads the sorted model out in its own order.
     */
    private static List<Object> view(MySortedListModel sorted) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < sorted.getSize(); i++) {
            items.add(sorted.getElementAt(i));
        }
        return items;
    }

    /**
     * Three unsorted items; sorted they read apple, fig, pear.
     */
    private static DefaultListModel<String> fruit() {
        DefaultListModel<String> model = new DefaultListModel<>();
        model.addElement("pear");
        model.addElement("apple");
        model.addElement("fig");
        return model;
    }

    @Test
    public void sortedModelFollowsAddsWithListEvents() {
        DefaultListModel<String> model = fruit();
        MySortedListModel sorted = new MySortedListModel(model);
        assertEquals(List.of("apple", "fig", "pear"), view(sorted));
        List<String> events = new ArrayList<>();
        sorted.addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
                events.add("added " + e.getIndex0());
            }

            public void intervalRemoved(ListDataEvent e) {
                events.add("removed " + e.getIndex0());
            }

            public void contentsChanged(ListDataEvent e) {
                events.add("changed");
            }
        });
        model.addElement("banana");
        assertEquals(List.of("apple", "banana", "fig", "pear"), view(sorted));
        // The model now reads cherry, pear, apple, fig, banana; cherry lands at sorted index 2,
        // giving "added 2", as banana gave "added 1".
        model.insertElementAt("cherry", 0);
        assertEquals(List.of("apple", "banana", "cherry", "fig", "pear"), view(sorted));
        model.removeElement("apple");
        assertEquals(List.of("banana", "cherry", "fig", "pear"), view(sorted));
        // Index 0 holds cherry at this point, so it is replaced; the sorted model reports this as
        // one contentsChanged, not as a remove and an add.
        model.setElementAt("zucchini", 0);
        assertEquals(List.of("banana", "fig", "pear", "zucchini"), view(sorted));
        assertEquals(List.of("added 1", "added 2", "removed 0", "changed"), events);
    }

    @Test
    public void sortedModelPlacesARangeAddedInOneEvent() {
        DefaultListModel<String> model = new DefaultListModel<>();
        model.addElement("b");
        model.addElement("d");
        MySortedListModel sorted = new MySortedListModel(model);
        List<Integer> added = new ArrayList<>();
        sorted.addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
                added.add(e.getIndex0());
            }

            public void intervalRemoved(ListDataEvent e) {
            }

            public void contentsChanged(ListDataEvent e) {
            }
        });
        // DefaultListModel.addAll reports both items in one intervalAdded; the sorted model
        // inserts them one at a time in range order, c at sorted index 1 between b and d, then a
        // at 0.
        model.addAll(0, List.of("c", "a"));
        assertEquals(List.of("a", "b", "c", "d"), view(sorted));
        assertEquals(List.of(1, 0), added);
    }

    @Test
    public void sortedModelFollowsRemovesAtAnyPosition() {
        DefaultListModel<String> model = fruit();
        MySortedListModel sorted = new MySortedListModel(model);
        // Model index 0 is pear, which sorts last; in the second model index 2 is fig, which sorts
        // in the middle.
        model.removeElementAt(0);
        assertEquals(List.of("apple", "fig"), view(sorted));
        model = fruit();
        sorted = new MySortedListModel(model);
        model.removeElementAt(2);
        assertEquals(List.of("apple", "pear"), view(sorted));
        model.addElement("kiwi");
        model.addElement("date");
        // The model is pear, apple, kiwi, date; removing indices 1 to 2 takes apple and kiwi in
        // one event.
        model.removeRange(1, 2);
        assertEquals(List.of("date", "pear"), view(sorted));
    }

    @Test
    public void validationModelFiresOnlyOnRealChanges() {
        DefaultValidationHighlightModel model = new DefaultValidationHighlightModel();
        AtomicInteger changes = new AtomicInteger();
        model.addChangeListener(e -> changes.incrementAndGet());
        JTextField name = new JTextField();
        JTextField age = new JTextField();
        model.addInvalidField(name);
        model.addInvalidField(name);
        model.addInvalidField(age);
        // Adding name twice fires once, so three adds give 2 changes; getInvalidFields keeps the
        // order of first adding.
        assertEquals(2, changes.get());
        assertArrayEquals(new Object[] {name, age}, model.getInvalidFields());
        model.removeInvalidField(name);
        model.removeInvalidField(name);
        // Only the first remove changes the set and fires.
        assertEquals(3, changes.get());
        assertArrayEquals(new Object[] {age}, model.getInvalidFields());
    }
}
