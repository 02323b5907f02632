package com.peldavan.zicpad;

/**
 * Plain holder of one label and value; both start as null.
 */
public final class ColumnPair {

    String label;
    String value;
}
