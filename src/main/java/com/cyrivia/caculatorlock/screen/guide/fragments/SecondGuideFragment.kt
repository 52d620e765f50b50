/*
 * Shows the second and last guide page, whose description also carries the app name. It offers two
 * exits: one to the home screen, and one to the lock screen with two boolean extras set. Neither
 * button starts its Intent here. Each builds the Intent and passes it to the hosting
 * GuideActivity's showAds, so all navigation from this page goes through that method. Views are
 * looked up through requireView, so both setup steps must run after the view is created.
 */
package com.cyrivia.caculatorlock.screen.guide.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.screen.guide.GuideActivity
import com.cyrivia.caculatorlock.screen.home.HomeActivity
import com.cyrivia.caculatorlock.screen.lock.LockScreenActivity

class SecondGuideFragment : Fragment() {

    companion object {

        @JvmStatic
        fun newInstance(): SecondGuideFragment {
            return SecondGuideFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_second_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        handleEvents()
    }

    private fun initView() {
        val text = String.format(getString(R.string.txt_des_guide_2), getString(R.string.app_name))
        requireView().findViewById<TextView>(R.id.tvDescription).text = text

    }

    private fun handleEvents() {
        requireView().findViewById<TextView>(R.id.btnHome).setOnClickListener {
            val intent = Intent(requireContext(), HomeActivity::class.java)
            // As on the first page, a host that is not a GuideActivity leaves the tap with no
            // effect, and the built intent is dropped.
            if (requireContext() is GuideActivity) {
                (requireContext() as GuideActivity).showAds(intent)
            }
        }
        requireView().findViewById<TextView>(R.id.btnStartDisguise).setOnClickListener {
            val intent = Intent(requireContext(), LockScreenActivity::class.java)
            // Both extras are set to true and travel with the intent that is handed to showAds.
            intent.putExtra("FROM_GUIDELINE", true)
            intent.putExtra("FROM_LOCKTYPE", true)

            if (requireContext() is GuideActivity) {
                (requireContext() as GuideActivity).showAds(intent)
            }
        }
    }


}
