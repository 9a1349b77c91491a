/*
 * Pane that puts a focus-highlight layer around the body, inside the lock layer it inherits.
 */
package core.ui;

import java.awt.LayoutManager;
import java.util.List;

import org.jdesktop.jxlayer.plaf.LayerUI;

public class CurrentFocusHighlightPane extends CoreXPane {
    private CurrentFocusUI focusUI;    
    
    public CurrentFocusHighlightPane() {
    }

    public CurrentFocusHighlightPane(LayoutManager layout) {
        super(layout);
    }

    @Override
    protected void getLayers(List<LayerUI> layers) {
        // The focus UI is added first, so it sits innermost. The inherited lock layer then wraps
        // it and fades the highlight as well. This runs during the super constructor, which is why
        // the focus UI is created lazily.
        layers.add(getCurrentFocusUI());
        super.getLayers(layers);
    }

    protected CurrentFocusUI getCurrentFocusUI() {
        if (focusUI == null) {
            focusUI = new CurrentFocusUI();
        }
        return focusUI;
    }
    
}
