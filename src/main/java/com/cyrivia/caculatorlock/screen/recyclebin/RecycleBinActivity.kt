/*
 * Lists the files whose records are marked as removed, lets the user pick some of them, and then
 * either restores them by clearing that mark or deletes them for good. mSelectedList is the state
 * everything shares: the adapter replaces it through onItemClick, the all/cancel toggle replaces
 * it with the whole list or an empty one, and the restore and delete actions read it. initView
 * loads the records from the DAO and resets the counter and selection, and it runs again after a
 * permanent delete so the screen refreshes.
 */
package com.cyrivia.caculatorlock.screen.recyclebin

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.adapter.RecycleBinAdapter
import com.cyrivia.caculatorlock.callback.OnRecycleBinListener
import com.cyrivia.caculatorlock.database.model.FileManager
import com.cyrivia.caculatorlock.extension.getFileDao
import com.cyrivia.caculatorlock.extension.hideBottomNavigationBar
import com.cyrivia.caculatorlock.extension.onCreateBottomSheetDialog
import com.cyrivia.caculatorlock.extension.showNotice
import com.cyrivia.caculatorlock.utils.Utils
import java.io.File

class RecycleBinActivity : AppCompatActivity(), OnRecycleBinListener {

    private lateinit var mFiles: ArrayList<FileManager>
    private lateinit var mRecycleBinAdapter: RecycleBinAdapter
    private lateinit var mSelectedList: List<FileManager>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideBottomNavigationBar()
        setContentView(R.layout.activity_recycle_bin)
        // Only a launch without the FROM_SETTING extra sets this flag, and a missing extra counts
        // as false.
        if (!intent.getBooleanExtra("FROM_SETTING", false)) {
            Utils.IsShowPermission = true
        }
        Utils.loadBannerAds(this, findViewById(R.id.adView))
        // initData must run before initView, because initView uses the lateinit lists it creates.
        initData()
        initView()
        handleEvent()
    }

    private fun initData() {
        mFiles = arrayListOf()
        mSelectedList = arrayListOf()
    }

    private fun initView() {
        // The list is cleared before it is filled, so reloading after a delete does not add the
        // same entries twice.
        mFiles.apply {
            clear()
            addAll(getFileDao().getAllFileRemoved())
        }
        mRecycleBinAdapter = RecycleBinAdapter(this, mFiles, this)

        findViewById<RecyclerView>(R.id.rvFiles).apply {
            layoutManager = LinearLayoutManager(this@RecycleBinActivity)
            adapter = mRecycleBinAdapter
        }
        // With no removed files, only the empty-state layout shows, and the toggle, bottom bar and
        // list are hidden.
        findViewById<RelativeLayout>(R.id.layoutNoFile).visibility = if (mFiles.isEmpty()) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvAll).visibility = if (mFiles.isEmpty()) View.GONE else View.VISIBLE
        findViewById<LinearLayout>(R.id.lnBottom).visibility = if (mFiles.isEmpty()) View.GONE else View.VISIBLE
        findViewById<RecyclerView>(R.id.rvFiles).visibility = if (mFiles.isEmpty()) View.GONE else View.VISIBLE
        // The restore counter shows 0 after each load, and the selection is cleared to match.
        mSelectedList = arrayListOf()
        findViewById<TextView>(R.id.tvRestore).text = getString(R.string.txt_restore2, "0")
    }

    private fun handleEvent() {
        findViewById<TextView>(R.id.tvRestore).setOnClickListener {
            if (mSelectedList.isEmpty()) {
                return@setOnClickListener
            }
            // Each selected record is saved with its delete mark cleared, and then the screen
            // closes instead of reloading.
            mSelectedList.forEach {
                it.isDelete = false
                getFileDao().update(it)
            }
            showNotice(R.string.txt_restore_succes)
            finish()
        }

        findViewById<TextView>(R.id.tvAll).setOnClickListener {
            val listFile: ArrayList<FileManager>
            // The toggle state is read from its own label: the "all" text means the next tap
            // selects everything.
            val isAll = findViewById<TextView>(R.id.tvAll).text == getString(R.string.txt_all)
            if (isAll) {
                findViewById<TextView>(R.id.tvAll).setText(R.string.txt_cancel)
                // This is the same list object that holds all loaded files, so selecting all with
                // 5 files sets the counter to 5.
                listFile = mFiles
            } else {
                findViewById<TextView>(R.id.tvAll).setText(R.string.txt_all)
                listFile = java.util.ArrayList()
            }
            mRecycleBinAdapter.setData(listFile)
            mSelectedList = listFile
            findViewById<TextView>(R.id.tvRestore).text = String.format(getString(R.string.txt_restore2), listFile.size.toString())
        }

        findViewById<TextView>(R.id.tvDelete).setOnClickListener {
            if (mSelectedList.isNotEmpty()) {
                showDeleteDialog()
            }
        }

        findViewById<ImageView>(R.id.btnBack).setOnClickListener { finish() }
    }

    private fun showDeleteDialog() {
        val dialog = onCreateBottomSheetDialog(R.layout.layout_dialog_delete)
        dialog.show()
        dialog.findViewById<TextView>(R.id.btnCancel).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.btnOke).setOnClickListener {
            // After every selected file is handled, initView reloads from the DAO and empties the
            // selection.
            mSelectedList.forEach { deleteFile(it) }
            dialog.dismiss()
            initView()
        }
    }

    private fun deleteFile(fileManager: FileManager) {
        val file = File(fileManager.pathEncode)
        // The record is removed from the DAO only if the file on disk was deleted, so a failed
        // delete leaves the entry listed after the reload; each file shows its own notice.
        val isDelete = file.delete()
        if (isDelete) {
            getFileDao().delete(fileManager)
            showNotice(R.string.txt_delete_success)
        } else {
            showNotice(R.string.txt_delete_failed)
        }
    }

    /**
     * The adapter passes the whole current selection, and the toggle label is kept in step: none
     * selected shows "all", every file selected shows "cancel", and any other count leaves the
     * label as it was.
     */
    override fun onItemClick(list: List<FileManager>) {
        mSelectedList = list
        findViewById<TextView>(R.id.tvRestore).text = getString(R.string.txt_restore2, list.size.toString())
        if (list.isEmpty()) {
            findViewById<TextView>(R.id.tvAll).setText(R.string.txt_all)
        }
        if (list.size == mFiles.size) {
            findViewById<TextView>(R.id.tvAll).setText(R.string.txt_cancel)
        }
    }
}
