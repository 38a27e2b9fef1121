package com.jalsanix.sjyc.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The splash countdown: 100 down to 0 in steps of 10, then ready to go on. */
class SplashViewModel : ViewModel() {
    private val remaining = MutableLiveData<Int>()
    val countdown: LiveData<Int> = remaining

    private val ready = MutableLiveData<Boolean>()
    val navigateReady: LiveData<Boolean> = ready

    private var job: Job? = null

    fun startCountdown() {
        job?.cancel()
        job = viewModelScope.launch {
            var value = 100
            remaining.value = value
            while (value > 0) {
                delay(300)
                value -= 10
                remaining.value = value
            }
            ready.value = true
        }
    }

    /** Stops the countdown without going on. */
    fun cancelCountdown() {
        job?.cancel()
    }

    /** Counts again from 100, for the second splash ad. */
    fun onFirstAdClosed() {
        startCountdown()
    }
}
