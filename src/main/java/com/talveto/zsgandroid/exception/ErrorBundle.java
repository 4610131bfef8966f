/*
 * Exposes a held exception together with an error message string.
 */
package com.talveto.zsgandroid.exception;

public interface ErrorBundle {
    Exception getException();

    String getErrorMessage();
}
