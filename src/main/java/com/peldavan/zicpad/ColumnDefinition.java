package com.peldavan.zicpad;

import java.util.ArrayList;
import java.util.List;

/**
 * One custom column of the main table: its header name, the values offered in its combo, and
 * whether it is shown.
 */
public final class ColumnDefinition {
	String name;
	/**
	 * List of String. The combo shows "-" first, then these values in order.
	 */
	List values;
	boolean active;

	ColumnDefinition(String name, boolean active) {
		this.name = name;
		this.active = active;
		values = new ArrayList();
	}

	int valueCount() {
		return values.size();
	}
}
