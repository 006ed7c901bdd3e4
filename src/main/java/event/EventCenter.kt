package event

import com.ex.videosdk.base.BCApplication
import com.ex.videosdk.ui.viewmodel.AppViewModel
import com.ex.videosdk.ui.viewmodel.EventViewModel

/**
 * Global access to the two process-wide view models that BCApplication.initSdk creates:
 * AppViewModel (login, config, playback state) and EventViewModel (events between screens).
 */
object EventCenter {

    @JvmStatic
    val appViewModel: AppViewModel
        get() = BCApplication.appViewModelInstance

    @JvmStatic
    val eventViewModel: EventViewModel
        get() = BCApplication.eventViewModelInstance

    /** Events shared by the home and detail screens. */
    val homeEvents: EventViewModel
        get() = eventViewModel

    @JvmStatic
    fun getInstance(): AppViewModel = appViewModel

    fun appState(): AppViewModel = appViewModel

    fun eventState(): EventViewModel = eventViewModel

    fun playEvents(): EventViewModel = eventViewModel

    fun getSharedInstance(): EventViewModel = eventViewModel
}
