/*
 * Stand-in for org.jdesktop.jxlayer.plaf.BetterBufferedImageOpEffect, a class that no registry
 * serves: a LayerEffect that applies the given image operations to the layer's image. jxlayer's
 * own BufferedImageOpEffect draws each result over the image, so an operation that lowers the
 * alpha (OpacityFilter) shows no change; here the result replaces the pixels in the clip.
 */
package org.jdesktop.jxlayer.plaf;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

import org.jdesktop.jxlayer.plaf.effect.BufferedImageOpEffect;

public class BetterBufferedImageOpEffect extends BufferedImageOpEffect {

    public BetterBufferedImageOpEffect(BufferedImageOp[] ops) {
        super(ops);
    }

    @Override
    public void apply(BufferedImage buffer, Shape clip) {
        for (BufferedImageOp op : getBufferedImageOps()) {
            BufferedImage result = op.filter(buffer, null);
            Graphics2D g2d = buffer.createGraphics();
            if (clip != null) {
                g2d.setClip(clip);
            }
            g2d.setComposite(AlphaComposite.Src);
            g2d.drawImage(result, 0, 0, null);
            g2d.dispose();
        }
    }
}
