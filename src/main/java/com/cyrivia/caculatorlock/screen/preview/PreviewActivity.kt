/*
 * Shows one hidden file as an image, video, audio or document preview and lets the user move it
 * out, delete it or view its details. onCreate reads the "TYPE" extra, picks a layout and ads,
 * then runs initData, initView and handleEvent in that order. The file record is loaded from the
 * file DAO by the "ID" extra and shared by every action. Audio plays through RecorderVoice, with a
 * main-thread Runnable polling its position into a seek bar. Video plays through an ExoPlayer that
 * is released in onPause and onStop and rebuilt in onResume.
 */
package com.cyrivia.caculatorlock.screen.preview

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsControllerCompat
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.gms.ads.AdView
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.ads.AdsListener
import com.cyrivia.caculatorlock.ads.TemplateView
import com.cyrivia.caculatorlock.database.model.FileManager
import com.cyrivia.caculatorlock.extension.getFileDao
import com.cyrivia.caculatorlock.extension.getIconFromPath
import com.cyrivia.caculatorlock.extension.getDuration
import com.cyrivia.caculatorlock.extension.getFileSize
import com.cyrivia.caculatorlock.extension.getMediaDuration
import com.cyrivia.caculatorlock.extension.getMimeType
import com.cyrivia.caculatorlock.extension.hideBottomNavigationBar
import com.cyrivia.caculatorlock.extension.notifyMediaScanFile
import com.cyrivia.caculatorlock.extension.onCreateBottomSheetDialog
import com.cyrivia.caculatorlock.extension.openFile
import com.cyrivia.caculatorlock.extension.startRotateAnimation
import com.cyrivia.caculatorlock.extension.toDateTimeDetail
import com.cyrivia.caculatorlock.utils.Constants
import com.cyrivia.caculatorlock.utils.RecorderVoice
import com.cyrivia.caculatorlock.utils.Utils
import com.cyrivia.caculatorlock.utils.hider.Hider
import java.io.File
import java.util.ArrayList

class PreviewActivity : AppCompatActivity(), AdsListener {
    // 0: image, 1: video, 2: audio, 4: document
    private var mType = Constants.IMAGE
    /**
     * Holds the encoded video path. While it is empty, initializePlayer builds nothing, so
     * onResume does nothing for non-video types.
     */
    private var mPath: String = ""
    /**
     * Set to null after each release, which is how onResume knows it must build a new player.
     */
    private var mExoPlayer: ExoPlayer? = null
    /**
     * Null when the DAO returns no record for the ID. Most actions then do nothing, and the title
     * and image come from intent extras instead.
     */
    private var mFileManager: FileManager? = null
    private var mHider: Hider? = null
    private var mRecorderVoice: RecorderVoice? = null
    /**
     * Bound to the main looper because the polling Runnable writes to views.
     */
    private var mHandler = Handler(Looper.getMainLooper())
    /**
     * The single polling Runnable, kept so clearRunnable can remove it before a new one is posted
     * or when playback stops.
     */
    private var mRunnable: Runnable? = null
    /**
     * Total audio length, in the same unit as the player position. The seek bar divides it by
     * 1000, so 125000 gives a max of 125.
     */
    var mFullTimeAudio: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideBottomNavigationBar()
        // A missing extra falls back to IMAGE.
        mType = intent.getIntExtra("TYPE", Constants.IMAGE)
        // Image and video share one layout; audio and document have their own.
        setContentView(
            when (mType) {
                Constants.AUDIO -> {
                    R.layout.activity_preview_audio
                }
                Constants.DOCUMENT -> {
                    R.layout.activity_preview_document
                }
                else -> R.layout.activity_preview
            }
        )
        // Document previews get a native ad instead of the banner.
        if (mType != Constants.DOCUMENT) {
            Utils.loadBannerAds(this, findViewById<AdView>(R.id.adView))
        }

        // Video plays on a black background, so the toolbar icons and texts are switched to white.
        if (mType == Constants.VIDEO) {
            Utils.changeStatusBarColor(this, R.color.black)
            findViewById<ConstraintLayout>(R.id.layoutRoot).setBackgroundColor(Color.BLACK)
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars =
                false
            findViewById<TextView>(R.id.tvDelete).setTextColor(Color.WHITE)
            findViewById<ImageView>(R.id.ivDelete).setColorFilter(Color.WHITE)
            findViewById<ImageView>(R.id.ivMoveOut).setColorFilter(Color.WHITE)
            findViewById<TextView>(R.id.tvMoveOut).setTextColor(Color.WHITE)
            findViewById<ImageView>(R.id.ivBack).setColorFilter(Color.WHITE)
            findViewById<TextView>(R.id.tvTitle).setTextColor(Color.WHITE)
            findViewById<ImageView>(R.id.ivDetail).setColorFilter(Color.WHITE)
            findViewById<TextView>(R.id.tvDetail).setTextColor(Color.WHITE)
        }
        if (mType == Constants.DOCUMENT) {
            Utils.loadNativeAds(
                this,
                findViewById<TemplateView>(R.id.myTemplate),
                R.string.calculator_native_preview_id
            )
        }

        // initData must run first, because initView and handleEvent both read mFileManager and
        // mRecorderVoice.
        initData()
        initView()
        handleEvent()
    }

    private fun initData() {
        mRecorderVoice = RecorderVoice(this)
        mHider = Hider(this)
        // -1 is passed on to the DAO when no ID was sent.
        val id = intent.getIntExtra("ID", -1)
        mFileManager = getFileDao().getFileById(id)
    }

    private fun handleEvent() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        // Move out restores the file through Hider, tells the media scanner about its original
        // path, removes the record and returns RESULT_OK.
        findViewById<LinearLayout>(R.id.btnMoveOut).setOnClickListener {
            mFileManager?.let {
                val list = ArrayList<FileManager>().also { list -> list.add(it) }
                mHider!!.unhide(list)
                notifyMediaScanFile(it.path)
                getFileDao().delete(it)
                onBackScreen()
            }

        }
        findViewById<LinearLayout>(R.id.btnDetail).setOnClickListener { showDetailDialog() }
        findViewById<LinearLayout>(R.id.btnDelete).setOnClickListener { showDeleteDialog() }
        // btnOpenFile only exists in the document layout, so it is only looked up for that type.
        if (mType == Constants.DOCUMENT) {
            findViewById<TextView>(R.id.btnOpenFile).setOnClickListener {
                mFileManager?.let { fileManager ->
                    openFile(
                        fileManager.path,
                        fileManager.pathEncode
                    )
                }
            }
        }

        if (mType == Constants.AUDIO) {
            findViewById<CardView>(R.id.btnPlay).setOnClickListener {
                // The tag "0" means paused or stopped. Any other tag value counts as playing, and
                // the click goes to stopPlay.
                if (findViewById<CardView>(R.id.btnPlay).tag == "0") {
                    findViewById<CardView>(R.id.btnPlay).tag = "1"
                    findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.ic_pause)
                    val ivFile: ImageView = findViewById(R.id.ivFile)
                    ivFile.startRotateAnimation()
                    mRecorderVoice?.let { player ->
                        if (player.isNotPlayed) {
                            // onStop released the player, so it is built again first.
                            mFileManager?.let { player.initSound(it.pathEncode) }
                            player.playSound()
                        } else {
                            player.resumePlay()
                        }
                        // Restarts the position polling each time playback begins or resumes.
                        initializeSeekBar()
                    }
                } else {
                    stopPlay()
                }
            }
            findViewById<SeekBar>(R.id.sbDuration).setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // The polling Runnable also sets progress, so only user drags seek. Otherwise
                    // every poll would write the position back. For example, dragging to 75 seeks
                    // to 75000.
                    if (fromUser) {
                        Log.d("555555555", progress.toString())
                        mRecorderVoice?.currentPosition = progress * 1000
                        Log.d(
                            "555555555",
                            progress.toString() + "  " + mRecorderVoice!!.currentPosition
                        )
                        findViewById<TextView>(R.id.tvDuration).text = String.format(
                            "${mRecorderVoice!!.currentPosition.toLong().getDuration()}/%s",
                            "${mFullTimeAudio.getDuration()}"
                        )
                    }

                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }
            })
        }
    }

    private fun showDetailDialog() {
        val dialog = onCreateBottomSheetDialog(R.layout.layout_dialog_detail)
        // The dialog is built before this check. With no record, it is never shown.
        val manager = mFileManager ?: return

        dialog.show()

        // The name and type come from the original path, while the size is read from the encoded
        // copy at pathEncode.
        dialog.findViewById<TextView>(R.id.tvFilename).text = File(manager.path).nameWithoutExtension
        dialog.findViewById<TextView>(R.id.tvCreateTime).text = manager.lastAdded.toDateTimeDetail()
        dialog.findViewById<TextView>(R.id.tvFileType).text = File(manager.path).getMimeType()
        dialog.findViewById<TextView>(R.id.tvFileSize).text = File(manager.pathEncode).getFileSize()

        dialog.findViewById<TextView>(R.id.btnClose).setOnClickListener { dialog.dismiss() }
    }


    private fun showDeleteDialog() {
        val dialog = onCreateBottomSheetDialog(R.layout.layout_dialog_delete)
        dialog.show()
        dialog.findViewById<TextView>(R.id.tvContent).setText(R.string.txt_delete_file_to_recycle)
        dialog.findViewById<TextView>(R.id.btnCancel).setText(R.string.txt_cancel)
        dialog.findViewById<TextView>(R.id.btnCancel).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.btnOke).setOnClickListener {
            // With no record, the click leaves the dialog open and does nothing.
            val fileManager = mFileManager ?: return@setOnClickListener
            dialog.dismiss()
            // A soft delete: the record is only flagged and updated, not removed, and no file is
            // touched here.
            fileManager.isDelete = true
            getFileDao().update(fileManager)
            onBackScreen()
        }
    }

    private fun onBackScreen() {
        // RESULT_OK lets the caller know the file list changed.
        setResult(RESULT_OK)
        finish()
    }

    private fun initView() {
        // Uses the record's file name when one exists, otherwise the "TITLE" extra.
        val title = if (mFileManager == null) {
            intent.getStringExtra("TITLE")
        } else {
            File(mFileManager!!.path).nameWithoutExtension
        }

        // With a stored record, Glide loads pathEncode. Without one, the image preview uses the
        // "PREVIEW_PATH" extra. A document shows the icon of its original name.
        val data: Any? = if (mFileManager == null) {
            if (mType != Constants.DOCUMENT) {
                intent.getStringExtra("PREVIEW_PATH")
            } else {
                intent.getStringExtra("PREVIEW_PATH")?.getIconFromPath()
            }
        } else if (mType == Constants.DOCUMENT) {
            mFileManager?.path?.getIconFromPath()
        } else {
            mFileManager?.pathEncode
        }

        findViewById<TextView>(R.id.tvTitle).text = title
        // Move out needs a stored record, so it is hidden without one.
        findViewById<LinearLayout>(R.id.layoutMoveOut).visibility =
            if (mFileManager != null) View.VISIBLE else View.GONE

        // The audio UI and player are set up only when a record exists. The label starts at 00:00
        // over the full length.
        if (mType == Constants.AUDIO && mFileManager != null) {
            mFullTimeAudio = File(mFileManager!!.pathEncode).getMediaDuration(this)
            findViewById<TextView>(R.id.tvDuration).text = String.format(
                "00:00/%s",
                "${mFullTimeAudio.getDuration()}"
            )
            findViewById<SeekBar>(R.id.sbDuration).max = (mFullTimeAudio / 1000).toInt()
            mRecorderVoice?.initSound(mFileManager!!.pathEncode)
        }

        // The video view is always shown, but a player is built and started only when a record
        // supplies the path.
        if (mType == Constants.VIDEO) {
            findViewById<PlayerView>(R.id.videoView).visibility = View.VISIBLE
            mFileManager?.let {
                mPath = it.pathEncode
                initializePlayer()
                mExoPlayer?.play()
            }
        }

        // Documents show an icon in ivFile; images use the zoomable PhotoView.
        val imageView = if (mType == Constants.DOCUMENT) {
            findViewById<ImageView>(R.id.ivFile)
        } else {
            findViewById<PhotoView>(R.id.imgPreview)
        }

        // Video and audio skip Glide. The same drawable is used as placeholder and error image
        // when data is null or fails to load.
        if (mType == Constants.IMAGE || mType == Constants.DOCUMENT) {
            Glide.with(this).load(data).placeholder(R.drawable.ic_file_image)
                .error(R.drawable.ic_file_image).into(imageView)
        }

    }

    private fun initializeSeekBar() {
        // Removes any earlier Runnable first, so only one polling loop runs.
        clearRunnable()
        mRunnable = Runnable {
            val currentPosition = mRecorderVoice!!.currentPosition
            Log.d("5555555555555", currentPosition.toString())
            // Converts the position to whole seconds for the bar. For example, 62400 becomes 62.
            findViewById<SeekBar>(R.id.sbDuration).progress = currentPosition / 1000
            findViewById<TextView>(R.id.tvDuration).text = String.format(
                "${currentPosition.toLong().getDuration()}/%s",
                "${mFullTimeAudio.getDuration()}"
            )
            // Reposts itself every 500 ms until clearRunnable removes it. The first run comes
            // after 100 ms.
            mHandler.postDelayed(mRunnable!!, 500)
        }
        mHandler.postDelayed(mRunnable!!, 100)
    }

    fun stopPlay() {
        // Resets the button to the paused state, so the next click takes the play branch.
        findViewById<CardView>(R.id.btnPlay).tag = "0"
        findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.ic_play)
        findViewById<ImageView>(R.id.ivFile).clearAnimation()
        mRecorderVoice?.let {
            clearRunnable()
            // Pauses rather than stops, so the next play click resumes from the same position.
            it.pausePlay()
        }
    }

    private fun clearRunnable() {
        mRunnable?.let { mHandler.removeCallbacks(it) }
    }

    private fun initializePlayer() {
        // Builds a player only for a non-empty path.
        if (mPath != "") {
            val player = ExoPlayer.Builder(this).build()
            findViewById<PlayerView>(R.id.videoView).player = player
            val mediaItem = MediaItem.fromUri(mPath)
            player.setMediaItem(mediaItem)
            player.prepare()
            // Stored so releasePlayer and onResume can find it.
            this@PreviewActivity.mExoPlayer = player
        }
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
        clearRunnable()
        // Stopping RecorderVoice is what leads the play button to rebuild the sound with initSound
        // before playing.
        mRecorderVoice?.stopPlay()
    }

    override fun onPause() {
        super.onPause()
        releasePlayer()
        clearRunnable()
        // Pausing leaves the audio where it was, so it can resume.
        mRecorderVoice?.pausePlay()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the video player released in onPause or onStop. It is prepared here, but play
        // is not called.
        if (mExoPlayer == null) {
            initializePlayer()
        }
    }


    private fun releasePlayer() {
        mExoPlayer?.release()
        // Nulling the field is needed for the rebuild check in onResume.
        mExoPlayer = null
    }

    /**
     * Hides the loading overlay once an ad is dismissed.
     */
    override fun onAdDismissed() {
        findViewById<RelativeLayout>(R.id.layoutLoadingAds).visibility = View.GONE
    }

    /**
     * Covers the screen with the loading overlay while an ad is pending.
     */
    override fun onWaitAds() {
        findViewById<RelativeLayout>(R.id.layoutLoadingAds).visibility = View.VISIBLE
    }
}
