package core.ui;

import java.awt.Color;
import java.awt.Insets;
import java.awt.image.BufferedImage;

public class GlowEffectLabel extends AbstractEffectLabel {

    private int glowSize;
    private Color glowColor;
    private float glowOpacity;

    /**
     * Creates new <code>GlowEffectLabel</code>
     */
    public GlowEffectLabel() {

        // The size starts at 0, so this call differs and fires a change.
        setGlowSize(4);
        setGlowColor(getForeground());
        setGlowOpacity(1.0f);
    }

    @Override
    public void setForeground(Color fg) {
        super.setForeground(fg);
        // The glow colour follows every foreground change. A glow colour set earlier is replaced
        // the next time the foreground is set.
        setGlowColor(fg);
    }

    @Override
    protected BufferedImage applyEffectTo(BufferedImage img) {
        return ImageEffectUtilities.applyOutterGlow(img, getGlowSize(), getGlowColor(), getGlowOpacity());
    }

    @Override
    public Insets getEffectInsets() {
        // Half the glow size on each side, using integer division: 4 gives 2, and 5 also gives 2.
        int size = getGlowSize() / 2;
        return new Insets(size, size, size, size);
    }

    /**
     * Returns the size of the glow effect. The default value
     * is 4.
     *
     * @return the size of the glow effect
     */
    public int getGlowSize() {
        return glowSize;
    }

    /**
     * Set a size for the glow effect.
     *
     * @param size
     */
    public void setGlowSize(int size) {
        // Invalidates and notifies only when the size actually changes.
        if (glowSize != size) {
            int old = glowSize;
            glowSize = size;
            invalidate();
            firePropertyChange("glowSize", old, this.glowSize);
        }
    }

    /**
     * Returns the current color of the glow effect. The
     * default value is the current foreground color
     *
     * @return the current color of the glow effect
     */
    public Color getGlowColor() {
        return glowColor;
    }

    /**
     * Set the color of the glow effect
     *
     * @param color
     */
    public void setGlowColor(Color color) {
        // Compares by reference, so an equal but separate Color still invalidates.
        // firePropertyChange skips the event when the old and new values are equal.
        if (glowColor != color) {
            Color old = glowColor;
            glowColor = color;
            invalidate();
            firePropertyChange("glowColor", old, this.glowColor);
        }
    }

    /**
     * The opacity of the glow effect. The default value
     * is 1.0
     *
     * @return the the opacity of the glow effect
     */
    public float getGlowOpacity() {
        return glowOpacity;
    }

    /**
     * Set the opacity for the glow effect
     *
     * @param opacity
     */
    public void setGlowOpacity(float opacity) {
        // Exact float comparison. Any different value counts as a change.
        if (glowOpacity != opacity) {
            float old = glowOpacity;
            glowOpacity = opacity;
            invalidate();
            firePropertyChange("glowOpacity", old, this.glowOpacity);
        }
    }
}
