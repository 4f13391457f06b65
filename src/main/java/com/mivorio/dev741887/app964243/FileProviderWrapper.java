package com.mivorio.dev741887.app964243;

import android.support.v4.content.FileProvider;

/**
 * Wraps Android Support FileProvider class.
 */

public class FileProviderWrapper extends FileProvider {
}
