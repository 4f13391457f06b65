/*
 * Hands out ids from one counter for the whole process, starting at one and rising by one per
 * call.
 */
package com.mivorio.dev741887.app964243;

import android.content.Context;

/**
 * Hands out the ids by which the screens tell their ads apart.
 */
public final class AdIds {
    private static int lastId = 0;

    public static int next(Context context) {
        return ++lastId;
    }
}
