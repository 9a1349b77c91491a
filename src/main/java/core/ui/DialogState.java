package core.ui;

/**
 * This is an enumeration of the return states of a dialog.
 */
public enum DialogState {
    /**
     * Okay and Cancel are the only outcomes a dialog reports.
     */
    Okay, Cancel
}
