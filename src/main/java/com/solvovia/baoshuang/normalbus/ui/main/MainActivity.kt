/*
 * Main activity that plays the yanhua Lottie animation each time the view model's yanhua value is
 * set, showing the view for the run and hiding it when the animation ends.
 */
package com.solvovia.baoshuang.normalbus.ui.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.android.base.helper.Ui
import com.solvovia.baoshuang.R

class MainActivity : AppCompatActivity() {
    /**
     * Fragments using activityViewModels get this same instance, so their playYanhua calls reach
     * this observer.
     */
    private val viewModel by viewModels<MainViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val yanhua = findViewById<LottieAnimationView>(R.id.lottie_yanhua)
        yanhua.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) = Ui.hide(yanhua)
        })
        viewModel.yanhua.observe(this) {
            Ui.show(yanhua)
            yanhua.playAnimation()
        }
    }
}
