package com.mivorio.dev741887.app964243;

import com.bumptech.glide.f_2;

public class GlideConfiguration implements com.bumptech.glide.d.a_2 {

    @Override
    public final void a(f_2 builder) {
        // PREFER_ARGB_8888 decodes at 4 bytes per pixel, so 1080×1920 takes about 8.3 MB.
        builder.g = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
    }
}
