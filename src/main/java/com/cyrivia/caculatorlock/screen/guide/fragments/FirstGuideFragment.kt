/*
 * Shows the first guide page. It inflates the page layout, fills the description by inserting the
 * app name into a format string, and makes the Next button advance the hosting GuideActivity.
 * onViewCreated sets the text first and then wires the click handler; both look views up through
 * requireView, so they must run after the view exists.
 */
package com.cyrivia.caculatorlock.screen.guide.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.screen.guide.GuideActivity

class FirstGuideFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(): FirstGuideFragment {
            return FirstGuideFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_first_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        handleEvents()
    }

    private fun initView() {
        val text = String.format(getString(R.string.txt_des_guide_1), getString(R.string.app_name))
        requireView().findViewById<TextView>(R.id.tvDescription).text = text
    }

    private fun handleEvents() {
        requireView().findViewById<TextView>(R.id.btnNext).setOnClickListener {
            // The call happens only when the host is a GuideActivity. Under any other host the tap
            // does nothing.
            if (requireContext() is GuideActivity) {
                (requireContext() as GuideActivity).nextPage()
            }
        }
    }


}
