/*
 * Renders a File list entry as its path, last-modified date and formatted size, and shows files
 * whose names contain certain markers in red.
 */
package core.ui;

import core.util.ByteFormatter;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class FileCellRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        StringBuffer sb = new StringBuffer();

        if (value != null) {
            // Any non-null value must be a File, or the cast throws ClassCastException.
            File fFile = (File) value;
            String sFullName = fFile.getPath();
            String sSize = ByteFormatter.format(fFile.length());
            // Uses the default locale's date-time format, so the text reads as path, date and size
            // separated by semicolons.
            String sDate = DateFormat.getDateTimeInstance().format(new Date(fFile.lastModified()));
            sb.append(sFullName);
            sb.append("; ");
            sb.append(sDate);
            sb.append("; ");
            sb.append(sSize);
        } else {
            sb.append("Unknown???");
        }

        super.getListCellRendererComponent(list, sb.toString(), index, isSelected, cellHasFocus);

        if (value != null) {
            File fFile = (File) value;
            String sName = fFile.getName().toLowerCase();
            // A case-insensitive substring test on the file name only: "Movie.HD.mkv" lowercases
            // to contain "hd", so it turns red. It runs after the super call so the red overrides
            // the default foreground for both selected and unselected rows.
            if (sName.contains("hd") || sName.contains("sd") || sName.contains("ac3")) {
                setForeground(Color.RED);
            }
        }

        return this;
    }
}
