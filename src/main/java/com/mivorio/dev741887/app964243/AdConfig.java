/*
 * Banner placements; AdManager passes a placement's enum name to the ad network.
 */
package com.mivorio.dev741887.app964243;

public final class AdConfig {
    public enum Placement {
        CONTENT
    }
}
