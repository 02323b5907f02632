package com.peldavan.zicpad;

/**
 * Plain holder of one name and value; both start as null.
 */
public final class ColumnValue {

    String name;
    String value;
}
