/*
 * Splash screen that fills a progress bar step by step and then navigates to the main fragment.
 * Each loadProgressBar call waits one step delay, adds one increment on the main thread, and calls
 * itself again until progress reaches the bar's maximum. Every coroutine in that chain is a child
 * of job, so cancelling job in onDestroy stops it.
 */
package org.obrilor.strustate.ui.screens

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import app.rocket.pixelmons.coach.R
import app.rocket.pixelmons.coach.databinding.FragmentStartBinding

import config.AppConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StartScreen : Fragment() {

    lateinit var binding: FragmentStartBinding
    /**
     * Parent of every coroutine loadProgressBar starts, so one cancel in onDestroy stops the whole
     * chain.
     */
    private val job = Job()

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View? {
        binding = FragmentStartBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadProgressBar()
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    // Fills the progress bar in a random number of steps over a random total time,
    // then moves on to the main screen.
    fun loadProgressBar() {
        // Both ranges are sampled again on every call, so each step can differ in size and delay.
        val loadingTime = AppConfig.LOADING_TIME_RANGE.random()
        val progressCount = AppConfig.PROGRESS_STEPS_RANGE.random()
        val stepDelay = loadingTime / progressCount
        // Integer division drops the remainder: a max of 100 with 7 steps gives 14 per step, and
        // the eighth step reaches 112, which the >= check below still treats as finished.
        val progressStep = binding.progressBarStart.max / progressCount
        CoroutineScope(Dispatchers.Main + job).launch(Dispatchers.IO) {
            delay(stepDelay)
            withContext(Dispatchers.Main) {
                binding.progressBarStart.progress = binding.progressBarStart.progress + progressStep
                if (binding.progressBarStart.progress >= binding.progressBarStart.max) {
                    findNavController().navigate(R.id.action_startScreen_to_mainFragment)
                } else {
                    loadProgressBar()
                }
            }
        }
    }
}
