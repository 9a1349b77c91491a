/*
 * Keeps an ordered, duplicate-free list of invalid components and calls fireStateChanged only when
 * a component is actually added or removed.
 */
package core.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public class DefaultValidationHighlightModel extends AbstractValidationHighlightModel {

    private List<Component> invalidFields = new ArrayList<>(250);

    @Override
    public void addInvalidField(Component comp) {
        if (!invalidFields.contains(comp)) {
            invalidFields.add(comp);
            fireStateChanged();
        }
    }

    @Override
    public void removeInvalidField(Component comp) {
        if (invalidFields.contains(comp)) {
            invalidFields.remove(comp);
            fireStateChanged();
        }
    }

    @Override
    public Component[] getInvalidFields() {
        // Returns a new array in insertion order, so callers can't alter the internal list through
        // it.
        return invalidFields.toArray(new Component[invalidFields.size()]);
    }
}
