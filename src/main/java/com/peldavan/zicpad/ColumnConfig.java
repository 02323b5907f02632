/*
 * Holds the eight built-in column keys in fixed order, a parallel array of visibility flags and a
 * flag marking unsaved changes.
 */
package com.peldavan.zicpad;

public final class ColumnConfig {

    public ColumnConfig() {
        this.dirty = false;
        // Visibility entries start as null, not false, until they are set.
        this.visibleFlags = new Boolean[8];
        this.columnNames = new String[8];
        this.columnNames[0] = "col_proj";
        this.columnNames[1] = "col_daw";
        this.columnNames[2] = "col_path";
        this.columnNames[3] = "col_created";
        this.columnNames[4] = "col_mod";
        this.columnNames[5] = "col_desc";
        this.columnNames[6] = "col_stat";
        this.columnNames[7] = "col_note";
    }

    String[] columnNames;
    Boolean[] visibleFlags;
    boolean dirty;
}
