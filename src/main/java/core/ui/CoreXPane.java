/*
 * Panel whose visible content lives in an inner body JPanel. That body is wrapped by a chain of
 * JXLayer instances, and the outer panel holds only the outermost layer. Adding, removing, layout
 * and border calls are redirected to the body pane, so callers use the pane like an ordinary
 * panel. Disabling the pane locks FadedLockUI, which renders the content faded and in grayscale.
 * invalidate, revalidate and repaint also mark the lock UI dirty so its effect is redrawn.
 */
package core.ui;

import com.jhlabs.image.GrayscaleFilter;
import com.jhlabs.image.OpacityFilter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.RenderingHints;
import java.awt.image.BufferedImageOp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jdesktop.jxlayer.JXLayer;
import org.jdesktop.jxlayer.QualityHints;
import org.jdesktop.jxlayer.plaf.BetterBufferedImageOpEffect;
import org.jdesktop.jxlayer.plaf.LayerUI;
import org.jdesktop.jxlayer.plaf.effect.LayerEffect;
import org.jdesktop.jxlayer.plaf.ext.LockableUI;

public class CoreXPane extends JPanel {
    private JXLayer<JPanel> layer;
    private FadedLockUI fadedLockUI;
    private JPanel pnlBody;

    public CoreXPane(LayoutManager layout) {
        // Uses the super methods directly because this class's overrides of setLayout and addImpl
        // forward to the body pane. Forwarding here would put the layer inside the body instead of
        // inside this panel.
        super.setLayout(new BorderLayout());
        super.addImpl(getLayer(), BorderLayout.CENTER, 0);
        // This goes through the override, so the caller's layout applies to the body pane.
        setLayout(layout);
    }

    public CoreXPane() {
        this(new BorderLayout());
    }

    @Override
    public void setBorder(Border border) {
        getBodyPane().setBorder(border);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Locks the layer before disabling the body, so the disabled content is shown through the
        // fade effect.
        getLockUI().setLocked(!enabled);
        getBodyPane().setEnabled(enabled);
        super.setEnabled(enabled);
    }

    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        getBodyPane().add(comp, constraints, index);
    }

    @Override
    public void remove(int index) {
        getBodyPane().remove(index);
    }

    @Override
    public void remove(Component comp) {
        getBodyPane().remove(comp);
    }

    @Override
    public void removeAll() {
        getBodyPane().removeAll();
    }

    protected FadedLockUI getLockUI() {
        // Created lazily, like the other getters, because overrides such as invalidate may run
        // from the JPanel constructor before this class's fields are assigned.
        if (fadedLockUI == null) {
            fadedLockUI = new FadedLockUI();
        }
        return fadedLockUI;
    }

    @Override
    public void invalidate() {
        getLockUI().invalidate();
        super.invalidate();
    }

    @Override
    public void revalidate() {
        getLockUI().revalidate();
        super.revalidate();
    }

    @Override
    public void repaint() {
        getLockUI().repaint();
        super.repaint();
    }

    /**
     * Subclasses add their layer UIs here. This runs from the constructor through getLayer, before
     * any subclass field initializers have run. Overrides should therefore create their objects
     * lazily.
     */
    protected void getLayers(List<LayerUI> layers) {
        layers.add(getLockUI());
    }

    protected JXLayer<JPanel> getLayer() {
        if (layer == null) {
            List<LayerUI> layers = new ArrayList<>(4);
            getLayers(layers);
            JComponent bodyPane = getBodyPane();
            // Wrap the body pane in one layer per UI, innermost first
            for (LayerUI ui : layers) {
                bodyPane = new JXLayer(bodyPane, ui);
            }
            // Each UI wraps the result of the previous step, so the last UI in the list ends up
            // outermost. That outer layer is the component added to this panel.
            layer = (JXLayer<JPanel>) bodyPane;
        }
        return layer;
    }

    @Override
    public void setLayout(LayoutManager mgr) {
        getBodyPane().setLayout(mgr);
    }

    @Override
    public LayoutManager getLayout() {
        return getBodyPane().getLayout();
    }

    public JPanel getBodyPane() {
        if (pnlBody == null) {
            pnlBody = new JPanel();
            pnlBody.setLayout(new BorderLayout());
        }
        return pnlBody;
    }

    @Override
    public void setOpaque(boolean isOpaque) {
        super.setOpaque(isOpaque);
        getBodyPane().setOpaque(isOpaque);
    }

    public static class FadedLockUI extends LockableUI {
        /**
         * Shared by every FadedLockUI. Each constructor call puts the same quality hints into it
         * again.
         */
        public static Map<RenderingHints.Key, Object> mapRenderHints = new QualityHints();

        public FadedLockUI() {
            // When locked, the content is passed through an opacity filter and then a grayscale
            // filter.
            setLockedEffects(new LayerEffect[]{new BetterBufferedImageOpEffect(new BufferedImageOp[]{new OpacityFilter(128), new GrayscaleFilter()})});
            mapRenderHints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
            mapRenderHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            mapRenderHints.put(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
            mapRenderHints.put(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);
            mapRenderHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            mapRenderHints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            mapRenderHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        }

        @Override
        protected Map<RenderingHints.Key, Object> getRenderingHints(JXLayer<? extends JComponent> l) {
            return mapRenderHints;
        }

        /**
         * Repaint, invalidate and revalidate all just mark the UI dirty so its locked image is
         * redrawn.
         */
        public void repaint() {
            setDirty(true);
        }

        public void invalidate() {
            setDirty(true);
        }

        public void revalidate() {
            setDirty(true);
        }
    }

}
