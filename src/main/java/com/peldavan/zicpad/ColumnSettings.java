package com.peldavan.zicpad;

/**
 * Eight fixed column keys in table column order 0 to 7. flags holds Booleans that start as null,
 * not false.
 */
public final class ColumnSettings {
	String[] columnNames;
	Boolean[] flags;
	boolean dirty = false;
	// Set by the Parameters dialog's Cancel, so the caller neither saves nor rescans.
	boolean cancelled;

	public ColumnSettings() {
		flags = new Boolean[8];
		columnNames = new String[8];
		String s = "col_";
		columnNames[0] = s + "proj";
		columnNames[1] = s + "daw";
		columnNames[2] = s + "path";
		columnNames[3] = s + "created";
		columnNames[4] = s + "mod";
		columnNames[5] = s + "desc";
		columnNames[6] = s + "stat";
		columnNames[7] = s + "note";
	}
}
