package com.b.a;

/**
 * Stand-in for the outside animation library's listener (short name kept for its callers):
 * b(a) is called when the animation it was added to ends.
 */
public abstract class c {

    /** Called on the animation's end; does nothing unless overridden. */
    public void b(a animation) {
    }
}
