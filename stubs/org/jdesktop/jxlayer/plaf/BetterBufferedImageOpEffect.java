/*
 * Stand-in for org.jdesktop.jxlayer.plaf.BetterBufferedImageOpEffect, a class that no registry
 * serves: a LayerEffect that applies the given image operations to the layer's image. The work is
 * handed on to jxlayer's own BufferedImageOpEffect.
 */
package org.jdesktop.jxlayer.plaf;

import java.awt.image.BufferedImageOp;

import org.jdesktop.jxlayer.plaf.effect.BufferedImageOpEffect;

public class BetterBufferedImageOpEffect extends BufferedImageOpEffect {

    public BetterBufferedImageOpEffect(BufferedImageOp[] ops) {
        super(ops);
    }
}
