/*
 * Lists external files of a single type so the user can pick some and hide them, recording each
 * hidden file in the database. The type comes from the launching intent and sets the query, the
 * grid width, the title and the type stored in each record. Files load in the background into
 * mFiles, and the same list object is given to FileAdapter. Picks arrive through onItemClick or
 * the All toggle and feed mSelectedFile, which tvMoveIn passes to Hider. updateView counts
 * successes, and when the Hider live data turns true the hidden files are dropped and a result
 * screen opens after an ad.
 */
package com.cyrivia.caculatorlock.screen.all_file

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.adapter.FileAdapter
import com.cyrivia.caculatorlock.ads.AdsListener
import com.cyrivia.caculatorlock.ads.AdsManager
import com.cyrivia.caculatorlock.callback.OnItemFileListener
import com.cyrivia.caculatorlock.database.model.FileManager
import com.cyrivia.caculatorlock.extension.executeAsyncTask
import com.cyrivia.caculatorlock.extension.getFileDao
import com.cyrivia.caculatorlock.extension.getTitleFromType
import com.cyrivia.caculatorlock.extension.hideBottomNavigationBar
import com.cyrivia.caculatorlock.extension.notifyMediaScanFile
import com.cyrivia.caculatorlock.extension.onCreateBottomSheetDialog
import com.cyrivia.caculatorlock.extension.queryAllFilesByType
import com.cyrivia.caculatorlock.screen.preview.PreviewActivity
import com.cyrivia.caculatorlock.screen.result.ResultActivity
import com.cyrivia.caculatorlock.utils.Constants
import com.cyrivia.caculatorlock.utils.Utils
import com.cyrivia.caculatorlock.utils.hider.Hider
import kotlinx.android.synthetic.main.activity_file_picker.*
import java.io.File

class FilePickerActivity : AppCompatActivity(), OnItemFileListener, AdsListener {

    /**
     * Read from the "TYPE" extra in initData, falling back to Constants.IMAGE when the extra is
     * absent.
     */
    private var mType: Int = Constants.IMAGE
    private lateinit var mFiles: ArrayList<File>
    /**
     * Kept alongside mFileAdapter.mSelectedList, and both are cleared together after a hide or a
     * toggle.
     */
    private lateinit var mSelectedFile: ArrayList<File>
    private lateinit var mFileAdapter: FileAdapter
    /**
     * Set once any hide completes, so that going back reports RESULT_OK to the caller.
     */
    private var isUpdateData: Boolean = false
    /**
     * Counts updateView calls with a non-empty new path since the last finished hide. It is reset
     * right after the result intent reads it.
     */
    private var mSuccess = 0
    /**
     * The screen to open once the ad flow ends, started in onAdDismissed.
     */
    private var mIntent: Intent? = null

    private lateinit var mHider: Hider

    private lateinit var mProcessLoadingDialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        hideBottomNavigationBar()

        setContentView(R.layout.activity_file_picker)

        Utils.loadBannerAds(this, adView)

        initData()
        initView()
        handleEvents()
    }

    private fun initData() {
        mType = intent.getIntExtra("TYPE", Constants.IMAGE)
        mFiles = ArrayList()
        mSelectedFile = ArrayList()
        mHider = Hider(this)
    }

    private fun initView() {
        mProcessLoadingDialog =
            onCreateBottomSheetDialog(R.layout.layout_dialog_operator_hidding, false)
        tvTitle.text = String.format(
            getString(R.string.txt_external_file), getTitleFromType(mType).lowercase()
        )

        tvMoveIn.text = String.format(getString(R.string.txt_move_in), 0)

        // Grid column count depends on the file type
        val spanCount = when (mType) {
            Constants.IMAGE -> 4
            Constants.VIDEO -> 2
            else -> 1
        }

        rvFiles.layoutManager = GridLayoutManager(this, spanCount)

        loadData()
    }

    private fun loadData() {
        mFiles.clear()

        // The adapter is attached before the background query runs, so the grid starts empty and
        // is refreshed when the list arrives.
        mFileAdapter = FileAdapter(this, mFiles, this, mType)
        rvFiles.adapter = mFileAdapter

        // The three blocks are a clearing step, the queryAllFilesByType call and a handler that
        // receives its list.
        lifecycleScope.executeAsyncTask({
            mFiles.clear()
        }, {
            queryAllFilesByType(mType)
        }, { list ->
            mFiles.addAll(list)

            setNoFileFound()

            mFileAdapter.notifyDataSetChanged()
        })
    }

    private fun setNoFileFound() {
        // With no files, the placeholder shows while Move in and All are hidden; with any files it
        // is the other way round.
        layoutNoFile.visibility = if (mFiles.isEmpty()) View.VISIBLE else View.GONE
        tvMoveIn.visibility = if (mFiles.isNotEmpty()) View.VISIBLE else View.GONE
        tvAll.visibility = if (mFiles.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onBackPressed() {
        // Without a completed hide no result is set, so the caller gets its default result.
        if (isUpdateData) setResult(Activity.RESULT_OK)
        finish()
    }

    private fun handleEvents() {
        btnBack.setOnClickListener {
            onBackPressed()
        }

        // Once hiding is done, drop the hidden files from the list and show the result
        mHider.getIsProcessingLiveData().observe(this) {
            // False values are ignored; only the end of processing triggers cleanup.
            if (it) {
                isUpdateData = true

                mSelectedFile.forEach { item ->
                    notifyMediaScanFile(item.path)
                    // java.io.File compares by path, so removal matches entries that were taken
                    // from mFiles.
                    mFiles.remove(item)
                    setNoFileFound()
                    mFileAdapter.notifyDataSetChanged()
                }

                mProcessLoadingDialog.dismiss()

                val intent = Intent(this, ResultActivity::class.java)
                // The counts are read here, before the selection lists are cleared further down;
                // successes are the files updateView was given a new path for.
                intent.putExtra("TOTAL", mSelectedFile.size)
                intent.putExtra("SUCCESS", mSuccess)
                intent.putExtra("FAIL", mSelectedFile.size - mSuccess)
                mSuccess = 0

                tvMoveIn.text = String.format(getString(R.string.txt_move_in), 0)
                mFileAdapter.mSelectedList.clear()
                mSelectedFile.clear()

                showAds(intent)
            }
        }

        tvAll.setOnClickListener {
            mFileAdapter.mSelectedList.clear()
            mSelectedFile.clear()

            // The toggle decides by the label text: "All" selects every loaded file, and any other
            // label clears the selection.
            if (tvAll.text == getString(R.string.txt_all)) {
                tvAll.setText(R.string.txt_cancel)
                mFileAdapter.mSelectedList.addAll(mFiles)
                mSelectedFile.addAll(mFiles)
            } else {
                tvAll.setText(R.string.txt_all)
            }
            mFileAdapter.notifyDataSetChanged()

            layoutNoFile.visibility = if (mFiles.isEmpty()) View.VISIBLE else View.GONE
            tvMoveIn.text = String.format(getString(R.string.txt_move_in), mFileAdapter.mSelectedList.size)
        }

        tvMoveIn.setOnClickListener {
            handleHide()
        }
    }

    private fun handleHide() {
        // An empty selection shows no dialog and starts no hide.
        if (mSelectedFile.isEmpty())
            return

        mProcessLoadingDialog.show()

        // Completion is reported through the live data observed in handleEvents, which also
        // dismisses this dialog.
        mHider.hide(mSelectedFile)
    }

    /**
     * An empty newPath counts as a failure and stores nothing. Example: with 5 files selected and
     * 3 calls carrying a new path, the result screen gets TOTAL 5, SUCCESS 3 and FAIL 2. path is
     * force-unwrapped once newPath is non-empty.
     */
    fun updateView(path: String?, newPath: String) {
        Log.d("44444555", " insert Path: $path" + (newPath == "" || newPath.isEmpty()).toString())
        if (newPath == "" || newPath.isEmpty())
            return

        mSuccess++
        val fileManager = FileManager(0, path!!, newPath, mType, false)
        getFileDao().insert(fileManager)
    }

    private fun showAds(intent: Intent) {
        // The intent is held because the ad may show first; it is started only in onAdDismissed.
        this.mIntent = intent
        AdsManager.showAds(this, this)
    }

    /**
     * list is the whole current selection, so mSelectedFile is replaced rather than extended.
     * Example: with 10 files loaded, picking all 10 sets the label to Cancel, and an empty list
     * sets it back to All.
     */
    override fun onItemClick(list: List<File>) {
        tvMoveIn.text = String.format(getString(R.string.txt_move_in), list.size)

        mSelectedFile.clear()
        mSelectedFile.addAll(list)

        mSelectedFile.forEach {
            Log.d("77777777777", it.path)
        }

        if (list.isEmpty()) {
            tvAll.setText(R.string.txt_all)
        }

        if (list.size == mFiles.size)
            tvAll.setText(R.string.txt_cancel)
    }

    override fun onPreviewImage(position: Int) {
        val intent = Intent(this, PreviewActivity::class.java)
        // position indexes mFiles directly, the same list the adapter shows.
        intent.putExtra("PREVIEW_PATH", mFiles[position].path)
        intent.putExtra("TITLE", mFiles[position].nameWithoutExtension)

        showAds(intent)
    }

    override fun onAdDismissed() {
        // Removes the overlay shown by onWaitAds before opening the pending screen.
        layoutLoadingAds.visibility = View.GONE
        startActivity(mIntent)
    }

    override fun onWaitAds() {
        layoutLoadingAds.visibility = View.VISIBLE
    }
}
