/*
 * Stand-in for org.jdesktop.jxlayer.QualityHints, a class that no registry serves. It is a map
 * of rendering hints that its user fills itself (see core.ui.CoreXPane.FadedLockUI).
 */
package org.jdesktop.jxlayer;

import java.awt.RenderingHints;
import java.util.HashMap;

public class QualityHints extends HashMap<RenderingHints.Key, Object> {
}
