package com.example.qiantu.utils

import androidx.lifecycle.ViewModel

/**
 * The view model the loading screen (ComposeScreens.LoadingScreen) takes; the screen only passes it
 * on, so it holds nothing.
 */
class LoadingViewModel : ViewModel()
