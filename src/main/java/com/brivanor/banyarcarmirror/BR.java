/*
 * Binding property ids; _all = 0 indexes DataBinderMapper's name table.
 */
package com.brivanor.banyarcarmirror;

public class BR {
    public static final int _all = 0;
}
