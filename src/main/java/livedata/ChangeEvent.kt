package livedata

import androidx.lifecycle.MutableLiveData

/**
 * LiveData used for events and shared state between screens; every set or post notifies the
 * observers, also when the value is unchanged.
 */
open class ChangeEvent<T> : MutableLiveData<T>()
