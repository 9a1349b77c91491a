/*
 * Copies real files from a temporary folder through FileCopyQueuePane and checks both the bytes
 * written below FileCopyQueuePane.DEST_PATH and the labels and progress bars the pane updates. The
 * end of a run is recognised from a label whose text starts with "Took approx. ".
 */
package core.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.junit.After;
import org.junit.Test;

/** J24: the pane copies a folder's files under DEST_PATH and shows the progress. */
public class FileCopyQueuePaneTest {

    @After
    public void tearDown() throws Exception {
        Ui.disposeWindows();
    }

    @Test
    public void addedFilesAreCopiedUnderTheDestinationWithProgressShown() throws Exception {
        File source = Files.createTempDirectory("source").toFile();
        File sub = new File(source, "sub");
        sub.mkdir();
        // 200 KiB from a Random seeded with 7, so the content is the same on every run and a
        // partial or reordered copy fails the array comparison.
        byte[] large = new byte[200 * 1024];
        new Random(7).nextBytes(large);
        byte[] small = "small file".getBytes("UTF-8");
        File fLarge = new File(sub, "large.bin");
        File fSmall = new File(source, "small.txt");
        Files.write(fLarge.toPath(), large);
        Files.write(fSmall.toPath(), small);

        FileCopyQueuePane pane = Ui.edt(FileCopyQueuePane::new);
        Ui.show(pane);
        Vector<File> files = new Vector<>();
        files.add(fLarge);
        files.add(fSmall);
        // The source folder is passed as the root, so each file's path relative to it is kept
        // under the destination.
        Ui.run(() -> pane.addFiles(source, files));
        Ui.waitFor("copy finished", () -> UIUtilities.findAllChildren(pane, JLabel.class).stream()
                .anyMatch(label -> label.getText().startsWith("Took approx. ")));

        String root = FileCopyQueuePane.DEST_PATH + File.separator;
        // sub/large.bin stays in its subfolder under DEST_PATH, while small.txt lands at the top.
        assertArrayEquals(large, Files.readAllBytes(new File(root + "sub" + File.separator + "large.bin").toPath()));
        assertArrayEquals(small, Files.readAllBytes(new File(root + "small.txt").toPath()));
        // The total bar sits on the pane itself; the file bar is reset when the queue is done.
        JProgressBar total = UIUtilities.findAllChildren(pane, JProgressBar.class).stream()
                .filter(bar -> bar.getParent() == pane).findFirst().get();
        assertEquals(100, total.getValue());
    }

    @Test
    public void aSecondBatchEndsWithAsManyBytesCopiedAsThereWereToCopyAndIsTimedOnItsOwn() throws Exception {
        File source = Files.createTempDirectory("batches").toFile();
        FileCopyQueuePane pane = Ui.edt(FileCopyQueuePane::new);
        Ui.show(pane);
        // The total line is the label whose tooltip is "Total bytes/copied"; it shows the bytes to
        // copy and the bytes copied.
        JLabel totalLine = UIUtilities.findAllChildren(pane, JLabel.class).stream()
                .filter(label -> "Total bytes/copied".equals(label.getToolTipText())).findFirst().get();
        for (int size : new int[] {1000, 100}) {
            File file = new File(source, size + ".bin");
            Files.write(file.toPath(), new byte[size]);
            Vector<File> files = new Vector<>();
            files.add(file);
            Ui.run(() -> pane.addFiles(source, files));
            // For the second file of 100 bytes the line must read "100 bytes/100 bytes", not a sum
            // with the earlier 1000 bytes, so each batch's totals start anew.
            Ui.waitFor("batch copied", () -> totalLine.getText().equals(size + " bytes/" + size + " bytes"));
            // Each run is timed on its own, without the pause before it.
            Ui.waitFor("run timed", () -> UIUtilities.findAllChildren(pane, JLabel.class).stream()
                    .anyMatch(label -> label.getText().matches("Took approx\\. \\d+ms")));
            Thread.sleep(1000);
        }
    }
}
