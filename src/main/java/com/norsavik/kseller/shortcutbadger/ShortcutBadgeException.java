/*
 * Checked exception for badge failures that carries a message and, through the second constructor,
 * the underlying exception as its cause.
 */
package com.norsavik.kseller.shortcutbadger;

public class ShortcutBadgeException extends Exception {

    public ShortcutBadgeException(String message) {
        super(message);
    }

    public ShortcutBadgeException(String message, Exception e) {
        super(message, e);
    }

}
