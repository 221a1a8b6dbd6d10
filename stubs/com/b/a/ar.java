package com.b.a;

/**
 * Stand-in for the outside animation library's update listener (short name kept for its callers):
 * a(ak) is called on every frame of the value animator.
 */
public interface ar {
    void a(ak animator);
}
