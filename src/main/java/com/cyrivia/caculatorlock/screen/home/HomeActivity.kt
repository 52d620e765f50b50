/*
 * Runs the vault's home screen, which shows a count of hidden files for each type and a list of
 * files added today, and sends every navigation through an ad before opening the target screen. On
 * create it loads a native ad and checks storage access, showing a dialog that leads either to the
 * runtime request or to the all-files settings page. It then builds the views, adds database rows
 * for hidden files that MediaStore finds but the database lacks, and wires the click handlers.
 * Each navigation stores its Intent, asks AdsManager for an ad, and launches the stored Intent
 * once the ad is dismissed. An OK result from that screen, and every onResume, reloads the counts
 * and the recent list.
 */
package com.cyrivia.caculatorlock.screen.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.adapter.RecentAdapter
import com.cyrivia.caculatorlock.ads.AdsListener
import com.cyrivia.caculatorlock.ads.AdsManager
import com.cyrivia.caculatorlock.callback.OnItemClickListener
import com.cyrivia.caculatorlock.database.model.FileManager
import com.cyrivia.caculatorlock.extension.getAudioSize
import com.cyrivia.caculatorlock.extension.getDocumentSize
import com.cyrivia.caculatorlock.extension.getFileDao
import com.cyrivia.caculatorlock.extension.getImageSize
import com.cyrivia.caculatorlock.extension.getVideoSize
import com.cyrivia.caculatorlock.extension.hideBottomNavigationBar
import com.cyrivia.caculatorlock.extension.isExternalStoragePermissionGranted
import com.cyrivia.caculatorlock.extension.getTypeByPath
import com.cyrivia.caculatorlock.extension.onCreateBottomSheetDialog
import com.cyrivia.caculatorlock.extension.showNotice
import com.cyrivia.caculatorlock.screen.all_file.AllFileActivity
import com.cyrivia.caculatorlock.screen.all_file.FilePickerActivity
import com.cyrivia.caculatorlock.screen.lock.LockScreenActivity
import com.cyrivia.caculatorlock.screen.permission.GuidePermissionActivity
import com.cyrivia.caculatorlock.screen.preview.PreviewActivity
import com.cyrivia.caculatorlock.screen.securityquestion.SecurityQuestionActivity
import com.cyrivia.caculatorlock.screen.settings.SettingsActivity
import com.cyrivia.caculatorlock.utils.Constants
import com.cyrivia.caculatorlock.utils.Settings
import com.cyrivia.caculatorlock.utils.Utils
import com.cyrivia.caculatorlock.utils.hider.FileHiderUtil
import com.cyrivia.caculatorlock.utils.hider.MyAsyncTask
import com.cyrivia.caculatorlock.utils.view.MenuHomeView
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.Collections

/**
 * Implements AdsListener so the ad callbacks drive the loading overlay and the pending launch, and
 * OnItemClickListener so RecentAdapter can report row taps back here.
 */
class HomeActivity : AppCompatActivity(), AdsListener, OnItemClickListener {
    /**
     * Handler on the main looper, used only to post and cancel the all-files polling runnable.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * System.nanoTime() of the last back press that did not exit; starts at 0.
     */
    private var mExitTime: Long = 0
    /**
     * Target of the pending navigation, set by showAds and launched in onAdDismissed; a newer
     * showAds call overwrites it before the earlier one is launched.
     */
    private var mIntent: Intent? = null
    /**
     * Built in initView from mRecents, so initData must run before initView.
     */
    private lateinit var mRecentAdapter: RecentAdapter
    /**
     * The same list instance is held by RecentAdapter, so loadData clears and refills it in place
     * instead of assigning a new list.
     */
    private lateinit var mRecents: ArrayList<FileManager>


    /**
     * Below M it returns at once. Otherwise it reposts itself every 100 ms until permission is
     * granted, then closes the screen started with request code 101. It stops when that screen
     * returns or this one is destroyed.
     */
    private val checkAllFilesAccess: Runnable = object : Runnable {
        override fun run() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return
            }
            if (this@HomeActivity.isExternalStoragePermissionGranted()) {
                finishActivity(Constants.REQUEST_MANAGE_EXTERNAL_STORAGE_CODE)
                Utils.IsShowPermission = true
            } else {
                mHandler.postDelayed(this, 100)
            }
        }
    }

    /**
     * Registered as a field initializer so it exists before the activity starts. Every screen
     * opened after an ad goes through this launcher, and a RESULT_OK from any of them refreshes
     * the counts and the recent list.
     */
    private val startActivityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                loadData()
            }
        }

    /**
     * initData must come before initView because the adapter needs mRecents. handleEvents comes
     * last because it looks up views the layout has already inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.setLanguageForApp(this)
        hideBottomNavigationBar()
        setContentView(R.layout.activity_home)
        Utils.loadNativeAds(this, findViewById(R.id.myTemplate), R.string.calculator_native_home_id, AdsManager.IsShowNativeHomeAds)
        initData()
        checkPermission()
        initView()
        handleEvents()
    }

    /**
     * Builds a MyAsyncTask over the fixed ids 1 through 10 and starts it.
     */
    fun processing(){
        val listID= listOf<Int>(1,2,3,4,5,6,7,8,9,10)
        val task = MyAsyncTask(listID)
        task.execute()
    }

    private fun initData() {
        mRecents = ArrayList()

    }

    /**
     * Only shows the explanation dialog; the actual request happens when the user taps Grant.
     */
    private fun checkPermission() {
        if (!isExternalStoragePermissionGranted()) {
            showPermissionDialog()
        }
    }

    /**
     * A second press within two seconds closes the whole task. The first press either shows the
     * exit dialog or a "press again" notice and starts the two-second window.
     */
    override fun onBackPressed() {
        val timeNow = System.nanoTime()
        // The difference is in nanoseconds, so 2e9 is two seconds. For example, presses at 10.0 s
        // and 11.5 s differ by 1.5e9, which is below 2e9, so the app exits; a press at 12.5 s
        // after one at 10.0 s only restarts the window.
        if (timeNow - mExitTime < 2e9) {
            Settings.exitTimes++
            finishAffinity()
        } else {
            mExitTime = timeNow
            // && binds tighter than ||, so this reads (flag && exitTimes > EXIT_TIMES) ||
            // exitTimes == -1. A value of -1 shows the dialog even when the ad flag is off, and
            // either way the counter is reset to 1.
            if (AdsManager.IsShowExitDialogAtHome
                && Settings.exitTimes > Constants.EXIT_TIMES
                || Settings.exitTimes.toInt() == -1
            ) {
                Settings.exitTimes = 1
                showExitDialog()
            } else {
                showNotice(R.string.txt_press_again_to_exit)
            }
        }
    }

    /**
     * A bottom sheet with its own native ad. Only the Exit button closes the app; dismissing the
     * sheet in any other way leaves the app open.
     */
    private fun showExitDialog() {
        val dialog = onCreateBottomSheetDialog(R.layout.layout_dialog_exit)
        Utils.loadNativeAds(
            this, dialog.findViewById(R.id.myTemplate), R.string.calculator_native_home_exit_id
        )
        dialog.show()

        val btnExit = dialog.findViewById<Button>(R.id.btnExit)
        btnExit.setOnClickListener {
            dialog.cancel()
            finishAffinity()
        }
    }

    /**
     * Below Android R it makes the runtime read/write request, whose answer arrives in
     * onRequestPermissionsResult. From R on it opens the all-files access settings, and the answer
     * arrives through polling and onActivityResult.
     */
    private fun requestPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), Constants.REQUEST_EXTERNAL_STORAGE_CODE
            )
        } else {
            try {
                val intent = Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse(String.format("package:%s", packageName))
                // Polling starts just before the settings screen opens, so the grant is noticed
                // while that screen is still in front and it can be closed automatically. Only the
                // per-app path starts polling.
                mHandler.postDelayed(checkAllFilesAccess, 100)
                startActivityForResult(intent, Constants.REQUEST_MANAGE_EXTERNAL_STORAGE_CODE)
            } catch (e: Exception) {
                // If the per-app settings page cannot be opened, the general all-files access list
                // is opened with the same request code.
                val intent = Intent()
                intent.action = android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                startActivityForResult(intent, Constants.REQUEST_MANAGE_EXTERNAL_STORAGE_CODE)
            }
            // The guide screen is started after either settings screen.
            startActivity(Intent(this, GuidePermissionActivity::class.java))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On return from the settings screen the polling ends, the check runs again, and the
        // permission dialog reappears if access is still missing.
        if (requestCode == Constants.REQUEST_MANAGE_EXTERNAL_STORAGE_CODE) {
            // Stops polling so the runnable does not keep reposting after the settings screen is
            // gone.
            mHandler.removeCallbacks(checkAllFilesAccess)
            Utils.onShow = false
            checkPermission()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array is treated as a denial. Only the first entry, the read permission,
        // is checked.
        if (requestCode == Constants.REQUEST_EXTERNAL_STORAGE_CODE && (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            showPermissionDialog()
        }
    }

    /**
     * Each call inflates a new bottom sheet. Grant dismisses it before requesting access; Close
     * only cancels it.
     */
    private fun showPermissionDialog() {
        val dialog = onCreateBottomSheetDialog(R.layout.dialog_check_permission)
        dialog.show()
        dialog.findViewById<Button>(R.id.btnClose).setOnClickListener {dialog.cancel()}
        dialog.findViewById<Button>(R.id.btnGrant)
            .setOnClickListener {
                dialog.dismiss(); requestPermission()
            }
    }

    /**
     * AdsManager calls back onWaitAds while loading and onAdDismissed when done, and the latter
     * launches the Intent saved here.
     */
    private fun showAds(intent: Intent) {
        mIntent = intent
        AdsManager.showAds(this, this)
    }

    private fun initView() {
        mRecentAdapter = RecentAdapter(this, mRecents, this)
        findViewById<RecyclerView>(R.id.rvRecently).apply {
            layoutManager = LinearLayoutManager(this@HomeActivity)
            adapter = mRecentAdapter
        }
        // Missing rows are inserted before loadData, so the first counts and recents already
        // include the recovered files.
        loadDataIfMissedInDB()
        loadData()
        if (findViewById<MenuHomeView>(R.id.btnPhoto) == null || findViewById<MenuHomeView>(R.id.btnVideo) == null || findViewById<MenuHomeView>(
                R.id.btnAudio
            ) == null || findViewById<MenuHomeView>(R.id.btnFile) == null
        ) return
        // post defers the work until after layout, when the heights are measured. For example,
        // heights 120, 140, 130 and 125 make all four cards 140 tall.
        findViewById<MenuHomeView>(R.id.btnPhoto).post {
            val height =
                Collections.max(
                    listOf(
                        findViewById<MenuHomeView>(R.id.btnPhoto).height,
                        findViewById<MenuHomeView>(R.id.btnVideo).height,
                        findViewById<MenuHomeView>(R.id.btnAudio).height,
                        findViewById<MenuHomeView>(R.id.btnFile).height
                    )
                )
            val param = findViewById<MenuHomeView>(R.id.btnPhoto).layoutParams as LinearLayout.LayoutParams
            param.height = height
            findViewById<MenuHomeView>(R.id.btnPhoto).layoutParams = param
            findViewById<MenuHomeView>(R.id.btnVideo).layoutParams = param
            findViewById<MenuHomeView>(R.id.btnAudio).layoutParams = param
            findViewById<MenuHomeView>(R.id.btnFile).layoutParams = param
        }
    }

    // Registers hidden files found on storage that are not yet in the database
    private fun loadDataIfMissedInDB() {
        if (!isExternalStoragePermissionGranted()) return
        // Queries all external files whose path ends with the hidden-file suffix, newest first.
        val collection = MediaStore.Files.getContentUri("external")
        val files: ArrayList<File> = ArrayList()
        val projection = arrayOf(MediaStore.Files.FileColumns.DATA)
        val cursor =
            contentResolver.query(collection, projection, "_data LIKE '%!amk'", null, "date_added DESC")
        cursor?.let {
            while (it.moveToNext()) {
                val path = it.getString(it.getColumnIndex("_data"))
                // The DAO list is read again for each cursor row. A path is handled only if no row
                // has it as pathEncode and the file still exists on disk.
                val hidenFiles = getFileDao().getAll()
                val check = hidenFiles.none { it.pathEncode == path }
                if (check && File(path).exists()) {
                    files.add(File(path))
                    var nameFile = ""
                    try {
                        // The original name is recovered by stripping the extras from the hidden
                        // name and decoding it as URL-safe Base64 without padding or wrapping, as
                        // UTF-8. If decoding throws, nameFile stays empty and the file is skipped.
                        val bytes =
                            Base64.decode(
                                FileHiderUtil.stripFilenameExtras(File(path).name),
                                Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
                            )
                        nameFile = String(bytes, StandardCharsets.UTF_8)
                    }
                    catch (_: Exception) {                    }
                    if (nameFile != "") {
                        // The original path is the hidden file's own directory plus the decoded
                        // name, and the type is taken from that original path.
                        val originalPath = File(path).parent + "/" + nameFile
                        val type = File(originalPath).getTypeByPath()
                        Log.d("555555555555555","${path}    ${originalPath} " +
                                " ${type}  ${File(path).exists()}")
                        // The hidden file's last-modified time becomes the row's date, which also
                        // decides whether it counts as a recent file.
                        val date = File(path).lastModified()
                        val fileEntity = FileManager(
                            0, originalPath, path, type, false, date
                        )
                        getFileDao().insert(
                            fileEntity
                        )
                    }
                }

            }
            // If the query returns null, the let block is skipped entirely.
            it.close()
        }
    }

    /**
     * Refreshes the four type counts, the recent list and its empty state. It runs from initView,
     * onResume and on RESULT_OK, so on first launch it runs twice.
     */
    private fun loadData() {
        findViewById<MenuHomeView>(R.id.btnPhoto).numberOfFiles = getImageSize()
        findViewById<MenuHomeView>(R.id.btnVideo).numberOfFiles = getVideoSize()
        findViewById<MenuHomeView>(R.id.btnAudio).numberOfFiles = getAudioSize()
        findViewById<MenuHomeView>(R.id.btnFile).numberOfFiles = getDocumentSize()

        mRecents.clear()
        // getAllRecents returns the rows added on the same day as its argument: today.
        mRecents.addAll(getFileDao().getAllRecents(System.currentTimeMillis()))
        // The whole list is replaced, so the adapter is notified of a full change.
        mRecentAdapter.notifyDataSetChanged()
        findViewById<RecyclerView>(R.id.rvRecently).isVisible = mRecents.isNotEmpty()
        findViewById<CardView>(R.id.cvNoRecord).isVisible = mRecents.isEmpty()

        findViewById<TextView>(R.id.tvRecentCount).text = mRecents.size.toString()

        // The count badge is tinted gray when there are no recents and the primary colour
        // otherwise.
        if (mRecents.isEmpty()) {
            findViewById<TextView>(R.id.tvRecentCount).background.setTint(
                ContextCompat.getColor(
                    this, R.color.gray
                )
            )
        } else {
            findViewById<TextView>(R.id.tvRecentCount).background.setTint(
                ContextCompat.getColor(
                    this, R.color.colorPrimary
                )
            )
        }

    }

    override fun onResume() {
        super.onResume()
        // The disguise button is shown only when calculator mode is off. The security question
        // button is shown only while no question is saved, which is stored as an empty string.
        findViewById<RelativeLayout>(R.id.btnEnableDisguise).isVisible =
            !Settings.isCalculatorMode
        findViewById<ImageView>(R.id.btnSecurityQuestion).isVisible =
            Settings.securityQuestion == ""
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, a pending poll would keep reposting itself after the activity is gone.
        mHandler.removeCallbacks(checkAllFilesAccess)
    }

    /**
     * The add-file overlay opens only with storage access; otherwise the permission dialog is
     * shown.
     */
    private fun openLayoutAddFile() {
        if (isExternalStoragePermissionGranted()) {
            findViewById<ConstraintLayout>(R.id.layoutAddFile).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivAdd).visibility = View.GONE
        } else {
            showPermissionDialog()
        }
    }

    private fun closeLayoutAddFile() {
        findViewById<ConstraintLayout>(R.id.layoutAddFile).visibility = View.GONE
        findViewById<ImageView>(R.id.ivAdd).visibility = View.VISIBLE
    }

    /**
     * Every destination goes through showAds. The four add buttons open FilePickerActivity with a
     * TYPE constant, and the four menu cards open AllFileActivity through gotoAllFilesScreen.
     * Tracking event names embed the card's name; a card named Photo would send
     * event_click_item_Photo_at_home.
     */
    private fun handleEvents() {
        findViewById<ImageView>(R.id.ivAdd)
            .setOnClickListener {

                openLayoutAddFile()
            }
        findViewById<ImageView>(R.id.btnSecurityQuestion).setOnClickListener {
            showAds(
                Intent(this, SecurityQuestionActivity::class.java)
            )
        }
        findViewById<RelativeLayout>(R.id.btnEnableDisguise).setOnClickListener {
            val intent = Intent(this, LockScreenActivity::class.java)
            // FROM_LOCKTYPE true is passed to the lock screen to enable the calculator disguise.
            intent.putExtra("FROM_LOCKTYPE", true)
            showAds(intent)
        }
        findViewById<ImageView>(R.id.ivClose)
            .setOnClickListener {
                closeLayoutAddFile()
            }
        findViewById<ImageView>(R.id.ivPhoto).setOnClickListener {
            val intent = Intent(this, FilePickerActivity::class.java)
            intent.putExtra("TYPE", Constants.IMAGE)
            Utils.setTrackEvent(this, "event_click_item_${findViewById<MenuHomeView>(R.id.btnPhoto).name}_at_home")
            showAds(intent)
            // The overlay closes right after the ad is requested, without waiting for it to
            // finish. The same happens for the other three add buttons.
            closeLayoutAddFile()
        }

        findViewById<ImageView>(R.id.ivVideo)
            .setOnClickListener {
                val intent = Intent(this, FilePickerActivity::class.java)
                Utils.setTrackEvent(this, "event_click_item_${findViewById<MenuHomeView>(R.id.btnVideo).name}_at_home")
                intent.putExtra("TYPE", Constants.VIDEO)
                showAds(intent)
                closeLayoutAddFile()
            }

        findViewById<ImageView>(R.id.ivAudio)
            .setOnClickListener {
                val intent = Intent(this, FilePickerActivity::class.java)
                Utils.setTrackEvent(this, "event_click_item_${findViewById<MenuHomeView>(R.id.btnAudio).name}_at_home")
                intent.putExtra("TYPE", Constants.AUDIO)
                showAds(intent)
                closeLayoutAddFile()
            }

        findViewById<ImageView>(R.id.ivFiles)
            .setOnClickListener {
                val intent = Intent(this, FilePickerActivity::class.java)
                Utils.setTrackEvent(this, "event_click_item_${findViewById<MenuHomeView>(R.id.btnFile).name}_at_home")
                intent.putExtra("TYPE", Constants.DOCUMENT)
                showAds(intent)
                closeLayoutAddFile()
            }

        // Tapping the overlay's background also closes it.
        findViewById<ConstraintLayout>(R.id.layoutAddFile).setOnClickListener {
            closeLayoutAddFile()
        }

        findViewById<MenuHomeView>(R.id.btnFile).setOnClickListener {
            gotoAllFilesScreen(
                Constants.DOCUMENT, findViewById<MenuHomeView>(R.id.btnFile).name
            )
        }
        findViewById<MenuHomeView>(R.id.btnPhoto).setOnClickListener {
            gotoAllFilesScreen(
                Constants.IMAGE, findViewById<MenuHomeView>(R.id.btnPhoto).name
            )
        }
        findViewById<MenuHomeView>(R.id.btnVideo).setOnClickListener {
            gotoAllFilesScreen(
                Constants.VIDEO, findViewById<MenuHomeView>(R.id.btnVideo).name
            )
        }
        findViewById<MenuHomeView>(R.id.btnAudio).setOnClickListener {
            gotoAllFilesScreen(
                Constants.AUDIO, findViewById<MenuHomeView>(R.id.btnAudio).name
            )
        }
        findViewById<ImageView>(R.id.btnSettings).setOnClickListener {
            showAds(Intent(this, SettingsActivity::class.java))
        }
    }

    /**
     * Storage access is checked here as well as in onCreate, because the user may have closed the
     * permission dialog. The card's name is passed as TITLE for the next screen.
     */
    private fun gotoAllFilesScreen(type: Int, name: String) {
        if (isExternalStoragePermissionGranted()) {
            Utils.setTrackEvent(this, "event_click_item_${name}_at_home")
            val intent = Intent(this, AllFileActivity::class.java)
                .putExtra("TYPE", type)
                .putExtra("TITLE", name)
            showAds(intent)
        } else {
            showPermissionDialog()
        }
    }

    override fun onAdDismissed() {
        findViewById<RelativeLayout>(R.id.layoutLoadingAds).visibility = View.GONE
        // The stored Intent goes through the result launcher, so a RESULT_OK from the opened
        // screen reloads this screen's data.
        startActivityResult.launch(mIntent)
    }


    override fun onWaitAds() {
        findViewById<RelativeLayout>(R.id.layoutLoadingAds).visibility = View.VISIBLE
    }

    /**
     * The position indexes mRecents, which is the same list the adapter shows, and the row's type
     * and id are passed to the preview screen.
     */
    override fun onItemClick(position: Int) {
        val intent = Intent(this, PreviewActivity::class.java)
        intent.putExtra("TYPE", mRecents[position].type)
        intent.putExtra("ID", mRecents[position].id)
        showAds(intent)
    }

}
