/*
 * An empty FileProvider subclass, giving the SDK its own provider class.
 */
package com.ex.videosdk.base

import androidx.core.content.FileProvider

class BCVideoSdkFileProvider: FileProvider() {
}
