/*
 * Text field that shows its label through SwingX PromptSupport, keeping the prompt visible while
 * focused until text is entered. Its minimum and maximum sizes are pinned to its preferred size.
 * The shared AutoSelectOnFocusListener is attached while the field is displayable. Every insert,
 * remove or attribute change in the document is forwarded as a ChangeEvent to listeners registered
 * with addChangeListener. setDocument moves the single DocumentHandler from the old document to
 * the new one.
 */
package core.ui;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.prompt.PromptSupport;

public class CoreXTextField extends JTextField {
    protected static Logger logger = Logger.getLogger(CoreXTextField.class);

    private DocumentHandler hndDocument;

    public CoreXTextField(String label, Document doc, String text, int columns) {
        super(doc, text, columns);
        init();
        setLabel(label);
    }

    public CoreXTextField(String label, String text, int columns) {
        super(text, columns);
        init();
        setLabel(label);
    }

    public CoreXTextField(String label, int columns) {
        super(columns);
        init();
        setLabel(label);
    }

    public CoreXTextField(String label, String text) {
        super(text);
        init();
        setLabel(label);
    }

    public CoreXTextField() {
        init();
    }

    public CoreXTextField(int length) {
        super(length);
        init();
    }

    protected void init() {
        // SHOW_PROMPT keeps the label visible when the field has focus and is still empty.
        PromptSupport.setFocusBehavior(PromptSupport.FocusBehavior.SHOW_PROMPT, this);
    }

    @Override
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public void setLabel(String value) {
        PromptSupport.setPrompt(value, this);
    }

    @Override
    public void addNotify() {
        super.addNotify();
        addFocusListener(AutoSelectOnFocusListener.SHARED_INSTANCE);
    }

    @Override
    public void removeNotify() {
        removeFocusListener(AutoSelectOnFocusListener.SHARED_INSTANCE);
        super.removeNotify();
    }

    public String getLabel() {
        return PromptSupport.getPrompt(this);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
    }

    @Override
    public void setDocument(Document doc) {
        Document cd = getDocument();
        if (cd != null) {
            cd.removeDocumentListener(getDocumentHandler());
        }
        super.setDocument(doc);
        if (doc != null) {
            doc.addDocumentListener(getDocumentHandler());
        }
    }

    protected DocumentHandler getDocumentHandler() {
        if (hndDocument == null) {
            hndDocument = new DocumentHandler();
        }
        return hndDocument;
    }

    public void addChangeListener(ChangeListener listener) {
        // Uses JComponent's shared listenerList, keyed by ChangeListener.class.
        listenerList.add(ChangeListener.class, listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        listenerList.remove(ChangeListener.class, listener);
    }

    public ChangeListener[] getChangeListeners() {
        return listenerList.getListeners(ChangeListener.class);
    }

    protected void fireStateChanged() {
        ChangeListener[] lstListeners = getChangeListeners();
        // A single ChangeEvent is created only if there are listeners, and it is reused for all of
        // them.
        if (lstListeners.length > 0) {
            ChangeEvent evt = new ChangeEvent(this);
            for (ChangeListener listener : getChangeListeners()) {
                listener.stateChanged(evt);
            }
        }
    }

    protected class DocumentHandler implements DocumentListener {
        @Override
        public void insertUpdate(DocumentEvent e) {
            fireStateChanged();
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            fireStateChanged();
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            fireStateChanged();
        }
    }

}
