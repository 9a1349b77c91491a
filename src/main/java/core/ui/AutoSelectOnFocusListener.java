/*
 * Selects all text of a component when it gains focus, finding and calling its selectAll method
 * reflectively. One shared instance selects at once; the other defers the call, on macOS through a
 * daemon task that pauses 25 ms before queueing selectAll, elsewhere through
 * UIUtilities.invokeAfter. The static install and uninstall methods attach the shared instances to
 * text fields and to the text editor inside a spinner.
 */
package core.ui;

import core.util.CoreThreadFactory;
import core.util.ReflectionUtilities;
import core.util.SystemUtilities;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;

public class AutoSelectOnFocusListener extends FocusAdapter {
  protected static Logger logger = Logger.getLogger(AutoSelectOnFocusListener.class);
  
  public static final AutoSelectOnFocusListener SHARED_INSTANCE = new AutoSelectOnFocusListener();
  public static final AutoSelectOnFocusListener SHARED_AFTER_INSTANCE = new AutoSelectOnFocusListener(true);
  
  private boolean invokeAfter;
  
  public AutoSelectOnFocusListener() {
    this(false);
  }
  
  public AutoSelectOnFocusListener(boolean invokeAfter) {
    this.invokeAfter = invokeAfter;
  }
  
  @Override
  public void focusGained(FocusEvent e) {
    Component component = e.getComponent();
    // Components without a selectAll method are ignored.
    if(ReflectionUtilities.hasMethod(component, "selectAll")) {
      if(invokeAfter) {
        if(SystemUtilities.isMacOS()) {
          // The cast requires the focused component to be a JTextComponent on this path.
          CoreThreadFactory.getUIInstance().executeDaemon(new DelayedUpdate((JTextComponent)component));
        } else {
          UIUtilities.invokeAfter(component, "selectAll");
        }
      } else {
        ReflectionUtilities.invoke(component, "selectAll");
      }
    }
  }
  
  public static void install(JTextComponent component) {
    component.addFocusListener(SHARED_INSTANCE);
  }
  
  public static void installWithDelay(JTextComponent component) {
    component.addFocusListener(SHARED_AFTER_INSTANCE);
  }
  
  /**
   * Removes both shared instances, so it undoes either install variant.
   */
  public static void uninstall(JTextComponent component) {
    component.removeFocusListener(SHARED_INSTANCE);
    component.removeFocusListener(SHARED_AFTER_INSTANCE);
  }
  
  /**
   * Spinners always get the deferred instance, and only the first text child found is attached.
   */
  public static void install(JSpinner spinner) {
    JComponent spinnerEditor = spinner.getEditor();
    if(spinnerEditor != null) {
      List<JTextComponent> lstChildren = UIUtilities.findAllChildren(spinner, JTextComponent.class);
      if(lstChildren != null && lstChildren.size() > 0) {
        JTextComponent editor = lstChildren.get(0);
        editor.addFocusListener(SHARED_AFTER_INSTANCE);
      }
    }
  }
  
  /**
   * Detaches from every text child, not just the first, so it also covers listeners added to other
   * children.
   */
  public static void uninstall(JSpinner spinner) {
    JComponent spinnerEditor = spinner.getEditor();
    if(spinnerEditor != null) {
      List<JTextComponent> lstChildren = UIUtilities.findAllChildren(spinner, JTextComponent.class);
      if(lstChildren != null && lstChildren.size() > 0) {
        for(JTextComponent editor : lstChildren) {
          editor.removeFocusListener(SHARED_AFTER_INSTANCE);
        }
      }
    }
  }
  
  /**
   * Sleeps 25 ms on the thread that runs it, then queues selectAll through
   * UIUtilities.invokeLater; an interrupt only cuts the pause short.
   */
  protected class DelayedUpdate implements Runnable {
    private JTextComponent textComponent;
    
    public DelayedUpdate(JTextComponent comp) {
      textComponent = comp;
    }

    public void run() {
      try {
        Thread.sleep(25); // short pause before selecting the text
      } catch (InterruptedException e) {
      }
      UIUtilities.invokeLater(textComponent, "selectAll");
    }
  }
}
