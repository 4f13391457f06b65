/*
 * Told the position of a tapped photo so the screen can open it there.
 */
package com.mivorio.dev741887.app964243;

public interface PhotoClickListener {
    void openContent(int index);
}
