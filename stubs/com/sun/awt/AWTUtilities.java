/*
 * Stand-in for com.sun.awt.AWTUtilities, which the JDK dropped after Java 10. Its work is done
 * with the JDK's own API: a window that is not opaque gets a background with alpha 0, where the
 * screen supports per-pixel translucency.
 */
package com.sun.awt;

import java.awt.Color;
import java.awt.GraphicsDevice;
import java.awt.Window;

public class AWTUtilities {

    public static void setWindowOpaque(Window window, boolean opaque) {
        GraphicsDevice device = window.getGraphicsConfiguration().getDevice();
        // Unlike the JDK class, unsupported screens don't throw here.
        if (device.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSLUCENT)) {
            Color bg = window.getBackground() == null ? Color.WHITE : window.getBackground();
            window.setBackground(new Color(bg.getRed(), bg.getGreen(), bg.getBlue(), opaque ? 255 : 0));
        }
    }
}
