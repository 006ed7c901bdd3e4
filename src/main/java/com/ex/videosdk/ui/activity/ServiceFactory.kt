/*
 * Creates a new FullScreenAdLoader each time it is invoked.
 */
package com.ex.videosdk.ui.activity

import com.ex.videosdk.service.impl.FullScreenAdLoader

internal object ServiceFactory : () -> FullScreenAdLoader {
    override fun invoke(): FullScreenAdLoader = FullScreenAdLoader()
}
