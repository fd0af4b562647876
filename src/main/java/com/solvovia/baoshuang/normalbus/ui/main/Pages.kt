/*
 * Simple pages of the main screen built as plain views: home marks the task tab when the selected
 * tab equals taskPageNum, withdraw shows its type argument, and invite loads Host.apiInvite() in a
 * WebView.
 */
package com.solvovia.baoshuang.normalbus.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.solvovia.baoshuang.conf.Host

/** The app's home; its task tab is marked when selected. */
class HomeFragment : Fragment() {
    private val mainViewModel by activityViewModels<MainViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?) =
        TextView(context).apply {
            text = "首页"
            mainViewModel.tabPageSelect.observe(viewLifecycleOwner) {
                text = if (it == mainViewModel.taskPageNum) "首页 · 任务" else "首页"
            }
        }
}

class WithdrawFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?) =
        TextView(context).apply { text = "提现 · 类型${arguments?.getInt("type")}" }
}

class InviteFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?) =
        WebView(requireContext()).apply { loadUrl(Host.apiInvite()) }
}
