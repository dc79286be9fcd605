package com.v6.widget.select;

/**
 * An item that a picker lists: shown by name, picked by id.
 */
public interface PickerEntity {

    String getName();

    String getId();
}
