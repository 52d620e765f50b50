/*
 * Shows the locked files of one type, chosen by the "TYPE" extra, in a grid, and lets the user add
 * more by camera capture or file picker or open one for preview. Start-up runs initData, then
 * initView, which loads the rows from the DAO, then handleEvents. Opening the picker or the
 * preview is gated by an ad: the target intent is parked in mIntent, and onAdDismissed launches
 * it. A RESULT_OK from that screen reloads the list. A camera capture is written to
 * mCurrentPhotoPath and handed to Hider, and Hider's completion signal triggers a media scan, a
 * reload and ResultActivity.
 */
package com.cyrivia.caculatorlock.screen.all_file

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.adapter.FileLockAdapter
import com.cyrivia.caculatorlock.ads.AdsListener
import com.cyrivia.caculatorlock.ads.AdsManager
import com.cyrivia.caculatorlock.callback.OnItemClickListener
import com.cyrivia.caculatorlock.database.model.FileManager
import com.cyrivia.caculatorlock.extension.executeAsyncTask
import com.cyrivia.caculatorlock.extension.getFileDao
import com.cyrivia.caculatorlock.extension.hideBottomNavigationBar
import com.cyrivia.caculatorlock.extension.notifyMediaScanFile
import com.cyrivia.caculatorlock.extension.onCreateBottomSheetDialog
import com.cyrivia.caculatorlock.extension.showNotice
import com.cyrivia.caculatorlock.screen.preview.PreviewActivity
import com.cyrivia.caculatorlock.screen.result.ResultActivity
import com.cyrivia.caculatorlock.utils.Constants
import com.cyrivia.caculatorlock.utils.Utils
import com.cyrivia.caculatorlock.utils.hider.Hider
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Acts as the listener for both adapter item clicks and ad callbacks, so each of those routes ends
 * in the methods below.
 */
class AllFileActivity : AppCompatActivity(), OnItemClickListener, AdsListener {
    /**
     * The same list instance is passed to every FileLockAdapter built in loadData, so clearing and
     * refilling it changes what the adapter is given.
     */
    private lateinit var mLockedFiles: ArrayList<FileManager>
    private lateinit var mFileLockAdapter: FileLockAdapter
    /**
     * Drives the grid span count, the capture action, the temp file suffix and the DAO query, so
     * all of these follow the extra read in initData.
     */
    private var mType: Int = Constants.IMAGE
    private var mHider: Hider? = null

    private var isUpdateHomeData: Boolean = false

    /**
     * Set by createImageFile and saved in onSaveInstanceState. It is read both when the camera
     * returns and when Hider reports it is done, so it must still hold the capture's path at both
     * points.
     */
    private var mCurrentPhotoPath: String = ""

    /**
     * Holds the screen to open once the ad is gone, because showAds only stores it and
     * onAdDismissed is what launches it.
     */
    private var mIntent: Intent? = null

    /**
     * Used for screens reached after an ad (file picker and preview). Only RESULT_OK reloads the
     * list; a cancel leaves it as it was.
     */
    private val startActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                isUpdateHomeData = true
                loadData()
            }
        }
    /**
     * The capture has already written to the file behind mCurrentPhotoPath through EXTRA_OUTPUT,
     * so only that path is passed on, not any data from the result.
     */
    private val startActivityForResultCamera: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                Log.d("7777777777", mCurrentPhotoPath)
                Utils.onShow = false
                // Finishing is reported through isProcessingLiveData, which the observer in
                // handleEvents turns into a scan, a reload and the result screen.
                mHider?.hide(arrayListOf(File(mCurrentPhotoPath)))
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A capture in progress keeps its path when the activity is recreated.
        mCurrentPhotoPath = savedInstanceState?.getString("PHOTO_PATH") ?: ""
        hideBottomNavigationBar()
        setContentView(R.layout.activity_all_file)
        Utils.loadBannerAds(this, findViewById<AdView>(R.id.adView))

        // initData must come first, because loadData in initView reads mType and fills
        // mLockedFiles, which is lateinit and would throw if still unset.
        initData()
        initView()
        handleEvents()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("PHOTO_PATH", mCurrentPhotoPath)
    }

    private fun initData() {
        mLockedFiles = arrayListOf()
        // A missing extra falls back to IMAGE.
        mType = intent.getIntExtra("TYPE", Constants.IMAGE)
        mHider = Hider(this)
    }

    /**
     * The adapter is rebuilt on every load. The first block runs before the query, the second runs
     * in the background, and the third runs after it finishes and adds the rows on the main thread.
     */
    private fun loadData() {
        lifecycleScope.executeAsyncTask(
            {
                mLockedFiles.clear()

                // For example, IMAGE gives 4 columns, DOCUMENT gives 1, and any other type gives
                // 2.
                val spanCount = when (mType) {
                    Constants.IMAGE -> {
                        4
                    }
                    Constants.DOCUMENT -> {
                        1
                    }
                    else -> {
                        2
                    }
                }

                findViewById<RecyclerView>(R.id.rvFiles).layoutManager =
                    GridLayoutManager(this, spanCount)
                // A new adapter replaces the old one on each load, so any selection held in the
                // previous adapter's mSelectedList is dropped.
                mFileLockAdapter = FileLockAdapter(this, mLockedFiles, this, mType)
                findViewById<RecyclerView>(R.id.rvFiles).adapter = mFileLockAdapter
            },
            {
                getFileDao().getAllByType(mType)
            },
            {
                mLockedFiles.addAll(it)
                // An empty result hides the grid and shows the no-file layout. Any rows make the
                // two swap.
                findViewById<RecyclerView>(R.id.rvFiles).isVisible = mLockedFiles.isNotEmpty()
                findViewById<RelativeLayout>(R.id.layoutNoFile).isVisible = mLockedFiles.isEmpty()

                mFileLockAdapter.notifyDataSetChanged()
            })
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvTitle).text = intent.getStringExtra("TITLE")
        // The white corner layout is shown only for documents.
        findViewById<View>(R.id.layoutCornerWhite).isVisible = mType == Constants.DOCUMENT

        loadData()
    }

    private fun showAds(intent: Intent) {
        mIntent = intent
        // AdsManager reports back through this activity's onWaitAds and onAdDismissed.
        AdsManager.showAds(this, this)
    }

    private fun handleEvents() {
        // A true value is taken as one finished capture, so the result screen always reports 1
        // total, 1 success and 0 failed.
        mHider?.isProcessingLiveData?.observe(this) { isDone ->
            if (isDone) {
                notifyMediaScanFile(mCurrentPhotoPath)
                loadData()
                Intent(this, ResultActivity::class.java).apply {
                    putExtra("TOTAL", 1)
                    putExtra("SUCCESS", 1)
                    putExtra("FAIL", 0)

                    startActivity(this)
                }
            }

        }

        findViewById<ImageView>(R.id.btnBack).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.ivAddFile).setOnClickListener {
            when (mType) {
                // Images and videos get the camera-or-file dialog. Audio and documents go straight
                // to the picker. Any other type does nothing.
                Constants.IMAGE, Constants.VIDEO -> {
                    showPickFileFromDialog()
                }
                Constants.AUDIO, Constants.DOCUMENT -> {
                    Intent(this, FilePickerActivity::class.java).apply {
                        putExtra("TYPE", mType)
                        showAds(this)
                    }
                }
            }
        }

        // The label decides the action. With 5 files and the label reading "all", all 5 are
        // selected, the label becomes cancel and the count reads 5. A second tap empties the
        // selection and the count reads 0.
        findViewById<TextView>(R.id.tvAll).setOnClickListener {
            mFileLockAdapter.mSelectedList.clear()
            if (findViewById<TextView>(R.id.tvAll).text == getString(R.string.txt_all)) {
                findViewById<TextView>(R.id.tvAll).setText(R.string.txt_cancel)
                mFileLockAdapter.mSelectedList.addAll(mLockedFiles)
            } else {
                findViewById<TextView>(R.id.tvAll).setText(R.string.txt_all)
            }

            mFileLockAdapter.notifyDataSetChanged()
            findViewById<RelativeLayout>(R.id.layoutNoFile).isVisible = mLockedFiles.isEmpty()
            findViewById<TextView>(R.id.tvMoveOut).text =
                String.format(getString(R.string.txt_move_in), mFileLockAdapter.mSelectedList.size)

        }
    }

    /**
     * Names the file from the current time in yyyyMMdd_HHmmss form. createTempFile adds its own
     * unique part before the suffix, so two captures in the same second do not collide. It also
     * stores the path as a side effect.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir: File =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            timeStamp, /* prefix */
            if (mType == Constants.IMAGE) ".jpg" else ".mp4", /* suffix */
            storageDir /* directory */
        ).apply {
            mCurrentPhotoPath = absolutePath
        }
    }

    private fun openCamera() {
        // Chụp ảnh và lưu vào file

        val takeCapture =
            if (mType == Constants.IMAGE) Intent(MediaStore.ACTION_IMAGE_CAPTURE) else Intent(MediaStore.ACTION_VIDEO_CAPTURE)

        // Ensure that there's a camera activity to handle the intent
        takeCapture.resolveActivity(packageManager)?.also {
            // Create the File where the photo should go
            val photoFile: File? = try {
                createImageFile()
            } catch (ex: IOException) {
                Log.d("54444444", "IOException")
                showNotice(R.string.txt_something_went_wrong)
                // A null file skips the launch below, so the camera never starts without a target
                // file.
                null
            }
            // Continue only if the File was successfully created
            photoFile?.also {

                // getUri can return null, in which case the extra carries a null output URI.
                takeCapture.putExtra(MediaStore.EXTRA_OUTPUT, getUri(it))
                startActivityForResultCamera.launch(takeCapture)
            }
        }
    }

    private fun getUri(file: File): Uri? {
        return try {
            // Above API 23 a content URI is built from FileProvider with authority packageName +
            // ".provider". That authority must match a provider declared for the app, or
            // getUriForFile throws and null is returned.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                val appId = packageName + ".provider"
                FileProvider.getUriForFile(this, appId, file)
            } else {
                Uri.fromFile(file)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun showPickFileFromDialog() {
        val dialog = onCreateBottomSheetDialog(R.layout.layout_dialog_pick_file)
        dialog.show()

        if (mType == Constants.IMAGE) {
            dialog.findViewById<ImageView>(R.id.ivCamera).setImageResource(R.drawable.ic_camera)
            dialog.findViewById<ImageView>(R.id.ivFile).setImageResource(R.drawable.ic_picture)
        } else {
            dialog.findViewById<ImageView>(R.id.ivCamera)
                .setImageResource(R.drawable.ic_video_pick_file)
            dialog.findViewById<ImageView>(R.id.ivFile).setImageResource(R.drawable.ic_folder)
        }
        dialog.findViewById<LinearLayout>(R.id.btnOpenCamera).setOnClickListener {
            // The dialog is dismissed before the camera or picker starts, so it is not left open
            // behind them.
            dialog.dismiss()
            openCamera()
        }
        dialog.findViewById<LinearLayout>(R.id.btnOpenFile).setOnClickListener {
            dialog.dismiss()
            Intent(this, FilePickerActivity::class.java).apply {
                putExtra("TYPE", mType)
                showAds(this)
            }
        }
        dialog.findViewById<Button>(R.id.btnCancel).setOnClickListener {
            dialog.dismiss()
        }
    }

    fun updateView(path: String, newPath: String) {
        Log.d("7777777777", "$path $newPath   ${newPath.isEmpty()}")

        // An empty newPath inserts nothing. Otherwise one row is built from path, newPath and
        // mType and inserted through the DAO.
        if (newPath.isNotEmpty()) {
            FileManager(0, path, newPath, mType, false).apply {
                getFileDao().insert(this)
            }
        }
    }


    override fun onItemClick(position: Int) {
        // The tapped row's type and id go to PreviewActivity through the ad gate. position must
        // index into mLockedFiles.
        Intent(this, PreviewActivity::class.java).apply {
            Log.d("55555555555555", mLockedFiles[position].type.toString())
            this.putExtra("TYPE", mLockedFiles[position].type)
            this.putExtra("ID", mLockedFiles[position].id)
            showAds(this)
        }
    }

    override fun onAdDismissed() {
        // The loading overlay shown by onWaitAds is cleared before the parked intent is launched.
        findViewById<RelativeLayout>(R.id.layoutLoadingAds).isVisible = false
        startActivityResultLauncher.launch(mIntent)
    }

    override fun onWaitAds() {
        findViewById<RelativeLayout>(R.id.layoutLoadingAds).isVisible = true
    }
}
