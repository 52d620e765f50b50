/*
 * Robolectric tests of the vault: hiding picked files, home counts and recents, the hidden lists,
 * camera capture, preview of each type, the recycle bin, the hidden-name rule and the media
 * duration helpers. VaultMedia answers every MediaStore call from one in-memory SQLite table. The
 * files that storage() writes under the shadow external directory become visible to the app once
 * register() adds their row. hidden() builds the state a file has after hiding: the file under its
 * encoded name, its MediaStore row and its Room row. Work that the screens do off the main thread
 * is awaited with until(), which mixes real sleeps with looper time.
 */
package com.cyrivia.caculatorlock

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.ContentProvider
import android.content.ComponentName
import android.content.ContentValues
import android.content.IntentFilter
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.caculatorlock.adapter.FileAdapter
import com.cyrivia.caculatorlock.adapter.FileLockAdapter
import com.cyrivia.caculatorlock.database.SharePref
import com.cyrivia.caculatorlock.database.db.FileDatabase
import com.cyrivia.caculatorlock.database.model.FileManager
import com.cyrivia.caculatorlock.extension.getMediaDuration
import com.cyrivia.caculatorlock.extension.getTypeByPath
import com.cyrivia.caculatorlock.extension.getVideoDuration
import com.cyrivia.caculatorlock.screen.all_file.AllFileActivity
import com.cyrivia.caculatorlock.screen.all_file.FilePickerActivity
import com.cyrivia.caculatorlock.screen.home.HomeActivity
import com.cyrivia.caculatorlock.screen.permission.GuidePermissionActivity
import com.cyrivia.caculatorlock.screen.preview.PreviewActivity
import com.cyrivia.caculatorlock.screen.recyclebin.RecycleBinActivity
import com.cyrivia.caculatorlock.screen.result.ResultActivity
import com.cyrivia.caculatorlock.utils.RecorderVoice
import com.cyrivia.caculatorlock.utils.hider.FileHider
import com.cyrivia.caculatorlock.utils.hider.FileHider.ProcessConfig.ProcessMethod
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** The device's MediaStore: rows of (_data, date_added, duration) per collection; the "file" collection holds them all. */
class VaultMedia : ContentProvider() {
    /**
     * One in-memory table holds every collection, and each row is tagged with the collection it
     * was inserted into.
     */
    private val db = SQLiteDatabase.create(null).apply { execSQL("CREATE TABLE f(kind TEXT, _data TEXT, date_added INTEGER, duration INTEGER)") }
    /**
     * For a media uri, the second path segment names the collection, for example images in
     * external/images/media. The files collection gives null, so its queries see every kind.
     */
    private fun kind(u: Uri) = u.pathSegments[1].takeIf { it != "file" }
    override fun onCreate() = true
    /**
     * The kind filter and the caller's selection are joined with AND, each in parentheses, and the
     * kind goes first among the arguments to match. Example: an images query with x=? becomes
     * (kind=?) AND (x=?), with images followed by the caller's arguments. A files query without a
     * selection passes null and gets all rows.
     */
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        db.query("f", p, listOfNotNull(kind(u)?.let { "kind=?" }, s).joinToString(" AND ") { "($it)" }.ifEmpty { null },
            (listOfNotNull(kind(u)) + a.orEmpty()).toTypedArray(), null, null, o)
    /**
     * Tags the row with its collection, or with file for the files collection, and returns the uri
     * it was given rather than a row uri; null values throw.
     */
    override fun insert(u: Uri, v: ContentValues?) = u.also { v!!.put("kind", kind(u) ?: "file"); db.insert("f", null, v) }
    override fun getType(u: Uri): String? = null
    /**
     * Deletes and updates change nothing and report zero rows.
     */
    override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
    override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class VaultTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, because tests close and clear the database singleton, and the next access must
     * reach the new instance.
     */
    private val dao get() = FileDatabase.getInstance(app).fileDao()
    /**
     * Fixed once per test, so ages such as three days back are measured from the same instant.
     */
    private val now = System.currentTimeMillis()
    private val files = MediaStore.Files.getContentUri("external")

    @Before fun setUp() {
        resetDb(); SharePref.sharePrefDB = null
        // FileProvider keeps a static cache of path settings per authority; clearing it makes them
        // be read again against this test's storage.
        FileProvider::class.java.getDeclaredField("sCache").run { isAccessible = true; (get(null) as MutableMap<*, *>).clear() }
        // Registering under MediaStore.AUTHORITY sends every media uri that the app or the test
        // resolves to VaultMedia.
        Robolectric.setupContentProvider(VaultMedia::class.java, MediaStore.AUTHORITY)
        // The storage root becomes both an external dir and the base of the public directories, so
        // Pictures, Movies and Music land under it.
        Environment.getExternalStorageDirectory().let { ShadowEnvironment.addExternalDir(it.path); ShadowEnvironment.setExternalStoragePublicDirectory(it.toPath()) }
        // The permission is granted and the app op left at its default, so the permission decides
        // access; one test denies it to get the permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        access(AppOpsManager.MODE_DEFAULT)
    }

    /**
     * Also runs at the start of setUp and in the middle of one test, so the next getInstance opens
     * a new database.
     */
    @After fun resetDb() = FileDatabase::class.java.getDeclaredField("INSTANCE").run {
        isAccessible = true; (get(null) as FileDatabase?)?.close(); set(null, null)
    }

    private fun access(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)
    /**
     * The rule hidden files are named by: the name's bytes in URL-safe Base64 without padding or
     * line breaks, followed by the suffix.
     */
    private fun hiddenName(n: String) = Base64.encodeToString(n.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) + "!amk"
    /**
     * Writes size zero bytes, 10 by default, under the given directory, which defaults to
     * Pictures.
     */
    private fun storage(name: String, dir: String = "Pictures", size: Int = 10) =
        File(Environment.getExternalStorageDirectory(), "$dir/$name").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size)) }
    /**
     * date_added is stored in seconds, taken from the file's modified time in milliseconds.
     */
    private fun register(f: File, uri: Uri = files) = app.contentResolver.insert(uri, ContentValues().apply { put("_data", f.path); put("date_added", f.lastModified() / 1000) })
    /** A file hidden earlier: on storage under its hidden name, known to the MediaStore, with its row. */
    private fun hidden(name: String, type: Int, del: Boolean = false, added: Long = now, size: Int = 10): FileManager {
        val h = storage(hiddenName(name), size = size).also { register(it) }
        dao.insert(FileManager(0, File(h.parent, name).path, h.path, type, del, added))
        return dao.getFileFromPath(File(h.parent, name).path)!!
    }

    private fun <T : Activity> start(c: Class<T>, i: Intent): T = Robolectric.buildActivity(c, i).setup().get()
    /**
     * Int and Boolean extras need their own branches because putExtra is chosen by static type;
     * anything else goes in as its string.
     */
    private fun <T : Activity> start(c: Class<T>, vararg x: Pair<String, Any>) = start(c, Intent(app, c).apply {
        x.forEach { (k, v) -> if (v is Int) putExtra(k, v) else if (v is Boolean) putExtra(k, v) else putExtra(k, v.toString()) } })
    private fun preview(r: FileManager) = start(PreviewActivity::class.java, "TYPE" to r.type, "ID" to r.id)
    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * Polls for up to 10 s of real time. Each round runs 100 ms of main-looper time and sleeps 20
     * ms, so background work can progress and post back.
     */
    private fun until(ok: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!ok()) { assertTrue("timed out", System.currentTimeMillis() < end); idle(); Thread.sleep(20) }
    }
    /**
     * Intents started before the ResultActivity one are popped and dropped.
     */
    private fun awaitResult(a: Activity): Intent {
        var i: Intent? = null
        until { next(a)?.takeIf { it.component?.className == ResultActivity::class.java.name }?.also { i = it } != null }
        return i!!
    }
    private fun text(v: Any, id: Int) = (if (v is Activity) v.findViewById<TextView>(id) else (v as android.app.Dialog).findViewById<TextView>(id)).text.toString()
    /**
     * performClick returns true only when a click listener is set, so this also checks that the
     * view is wired.
     */
    private fun click(a: Activity, id: Int) = assertTrue(a.findViewById<View>(id).performClick())
    private fun dialogClick(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
    private fun next(a: Activity): Intent? = shadowOf(a).nextStartedActivity
    private fun rv(a: Activity, id: Int = R.id.rvFiles): RecyclerView = a.findViewById(id)
    /**
     * A RecyclerView makes item views only on layout. Measuring and laying out at 1080 by 1920
     * yields the children that fit on screen, not every adapter item.
     */
    private fun RecyclerView.items(): List<View> {
        measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return (0 until childCount).map { getChildAt(it) }
    }

    // Home
    @Test fun homeCountsRecentsAndReRegistersHiddenFiles() {
        // b was added three days before now, and d sits in the recycle bin. lost exists only on
        // storage and in the MediaStore under a hidden name, with no Room row.
        hidden("a.jpg", 0); hidden("b.jpg", 0, added = now - 3 * 86_400_000L); hidden("c.mp4", 1); hidden("d.mp3", 2, del = true)
        val lost = storage(hiddenName("lost.pdf"), "Documents").also { register(it) }
        val home = start(HomeActivity::class.java)
        // Counts: photos a and b, video c, no audio because d is deleted, and one file, lost,
        // which home registers on start.
        assertEquals(listOf("2", "1", "0", "1"), listOf(R.id.btnPhoto, R.id.btnVideo, R.id.btnAudio, R.id.btnFile)
            .map { home.findViewById<View>(it).findViewById<TextView>(R.id.tvCount).text.toString() })
        val row = dao.getFileFromPath(File(lost.parent, "lost.pdf").path)!!
        // The found file becomes a type 4 row, not deleted, whose pathEncode is the file as found.
        assertEquals(listOf(lost.path, 4, false), listOf(row.pathEncode, row.type, row.isDelete))
        // There are three recent items, a, c and lost: b is too old and d is deleted.
        assertEquals("3", text(home, R.id.tvRecentCount))
        assertEquals(setOf("a", "c", "lost"), rv(home, R.id.rvRecently).items().map { it.findViewById<TextView>(R.id.tvName).text.toString() }.toSet())
        // A second start must not register lost again: the four rows from hidden() plus one.
        start(HomeActivity::class.java)
        assertEquals(5, dao.getAll().size)
    }

    @Test fun audioFoundOnStorageIsRegisteredAsAudio() {
        // A file with a hidden name in Music is registered as audio, type 2, and counted on the
        // audio button.
        val lost = storage(hiddenName("lecture.mp3"), "Music").also { register(it) }
        val home = start(HomeActivity::class.java)
        assertEquals(2, dao.getFileFromPath(File(lost.parent, "lecture.mp3").path)!!.type)
        assertEquals("1", home.findViewById<View>(R.id.btnAudio).findViewById<TextView>(R.id.tvCount).text.toString())
    }

    @Test fun homeWithoutStorageAccessShowsPermissionDialog() {
        shadowOf(app).denyPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val home = start(HomeActivity::class.java)
        // With the permission denied, home shows the dialog on start. After it is dismissed, the
        // add menu stays closed, and Grant starts both the system all-files settings and the
        // guide, in either order.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        click(home, R.id.ivAdd)
        assertEquals(View.GONE, home.findViewById<View>(R.id.layoutAddFile).visibility)
        dialogClick(R.id.btnGrant)
        assertEquals(setOf(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, GuidePermissionActivity::class.java.name),
            List(2) { next(home)!!.run { action ?: component!!.className } }.toSet())
    }

    @Test fun homeAddMenuOpensPickerForEachType() {
        val home = start(HomeActivity::class.java)
        // Each add item reopens the menu first, then starts the picker with its type code.
        listOf(R.id.ivPhoto to 0, R.id.ivVideo to 1, R.id.ivAudio to 2, R.id.ivFiles to 4).forEach { (id, type) ->
            click(home, R.id.ivAdd)
            assertTrue(home.findViewById<View>(R.id.layoutAddFile).isShown)
            click(home, id)
            val i = next(home)!!
            assertEquals(FilePickerActivity::class.java.name, i.component!!.className)
            assertEquals(type, i.getIntExtra("TYPE", -1))
        }
    }

    // Hide files
    @Test fun pickerHidesSelectedFilesAndShowsResult() {
        // Three photos and one video go into different collections. Picker type 0 lists only the
        // three photos, loaded in the background, hence until.
        listOf("p1.jpg", "p2.jpg", "p3.jpg").forEach { register(storage(it), MediaStore.Images.Media.EXTERNAL_CONTENT_URI) }
        register(storage("v.mp4", "Movies"), MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        val a = start(FilePickerActivity::class.java, "TYPE" to 0)
        val rv = rv(a)
        until { rv.adapter!!.itemCount == 3 }
        assertEquals("External photo", text(a, R.id.tvTitle))
        // tvAll toggles between selecting all, with its label turning to Cancel, and clearing the
        // selection.
        click(a, R.id.tvAll)
        assertEquals(listOf("Move in (3)", "Cancel"), listOf(text(a, R.id.tvMoveIn), text(a, R.id.tvAll)))
        click(a, R.id.tvAll)
        assertEquals(listOf("Move in (0)", "All"), listOf(text(a, R.id.tvMoveIn), text(a, R.id.tvAll)))
        val items = rv.items()
        items[0].performClick()
        assertEquals("Move in (1)", text(a, R.id.tvMoveIn))
        items[1].performClick()
        // The selected files are copied before the move, since the adapter's list changes
        // afterwards.
        val chosen = ArrayList((rv.adapter as FileAdapter).mSelectedList)
        assertEquals("Move in (2)", text(a, R.id.tvMoveIn))
        // A transaction opened from the test thread holds the database, so the picker's inserts
        // block until it ends. Ending it without marking success only releases the lock, as
        // nothing was written in it.
        val db = FileDatabase.getInstance(app).openHelper.writableDatabase.apply { beginTransaction() }
        click(a, R.id.tvMoveIn)
        Thread.sleep(300); idle()
        assertNull(next(a)) // the rows wait for the database: no result before the work is done
        db.endTransaction()
        val res = awaitResult(a)
        // Each chosen file is renamed to its hidden name in place and gets a type 0 row pointing
        // at it.
        chosen.forEach { f ->
            val h = File(f.parent, hiddenName(f.name))
            assertFalse(f.exists()); assertTrue(h.exists())
            val r = dao.getFileFromPath(f.path)!!
            assertEquals(listOf(h.path, 0), listOf(r.pathEncode, r.type))
        }
        // The hidden photos leave the picker, and the result reports 2 of 2 moved.
        assertEquals(1, rv.adapter!!.itemCount)
        val result = start(ResultActivity::class.java, res)
        assertEquals(listOf("2", "2", "0"), listOf(R.id.tvTotal, R.id.tvSuccess, R.id.tvFail).map { text(result, it) })
    }

    @Test fun pickerCountsOnlyTheFilesItHid() {
        val gone = listOf("a.mp3", "b.mp3").map { storage(it, "Music").also { f -> register(f, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) } }.last()
        val a = start(FilePickerActivity::class.java, "TYPE" to 2)
        until { rv(a).adapter!!.itemCount == 2 }
        // Deleting one listed file before the move makes its hide fail. The result counts 2 tried,
        // 1 done and 1 failed, and only one row is written.
        gone.delete()
        click(a, R.id.tvAll); click(a, R.id.tvMoveIn)
        val result = start(ResultActivity::class.java, awaitResult(a))
        assertEquals(listOf("2", "1", "1"), listOf(R.id.tvTotal, R.id.tvSuccess, R.id.tvFail).map { text(result, it) })
        assertEquals(1, dao.getAll().size)
    }

    // Hidden list
    @Test fun hiddenListShowsItsTypeSelectAllAndAdd() {
        // a, b and the deleted d are photos, and c is a video, so the photo list must show two
        // items.
        val a1 = hidden("a.jpg", 0); hidden("b.jpg", 0); hidden("c.mp4", 1); hidden("d.jpg", 0, del = true)
        val home = start(HomeActivity::class.java)
        click(home, R.id.btnPhoto)
        resetDb() // the list's load waits for the database until the screen is up
        val list = synchronized(FileDatabase) { start(AllFileActivity::class.java, next(home)!!) }
        Thread.sleep(500)
        assertEquals(0, rv(list).adapter!!.itemCount) // loaded rows reach the adapter's list on the main thread only
        // Idling the looper delivers the rows: a and b only, with d left out as deleted.
        until { rv(list).adapter?.itemCount == 2 }
        assertEquals("Photo", text(list, R.id.tvTitle))
        val adapter = rv(list).adapter as FileLockAdapter
        click(list, R.id.tvAll)
        assertEquals(listOf("Cancel", 2), listOf(text(list, R.id.tvAll), adapter.mSelectedList.size))
        click(list, R.id.tvAll)
        assertEquals(listOf("All", 0), listOf(text(list, R.id.tvAll), adapter.mSelectedList.size))
        // On the photo list, adding asks first in a dialog; choosing to open files starts the
        // picker for photos.
        click(list, R.id.ivAddFile)
        dialogClick(R.id.btnOpenFile)
        next(list)!!.run { assertEquals(FilePickerActivity::class.java.name, component!!.className); assertEquals(0, getIntExtra("TYPE", -1)) }
        // The child showing a1 is found through its adapter position; tapping it opens the preview
        // with a1's id.
        rv(list).items().first { (adapter.mList[rv(list).getChildAdapterPosition(it)]).id == a1.id }.performClick()
        next(list)!!.run { assertEquals(PreviewActivity::class.java.name, component!!.className); assertEquals(a1.id, getIntExtra("ID", -1)) }
        // The audio list starts the picker directly, with type 2 and no dialog.
        val audio = start(AllFileActivity::class.java, "TYPE" to 2, "TITLE" to "Audio")
        click(audio, R.id.ivAddFile)
        assertEquals(2, next(audio)!!.getIntExtra("TYPE", -1))
    }

    // Camera into vault; the test plays the camera app
    @Test fun cameraCaptureIsHiddenAndListed() {
        val cam = ComponentName("cam", "cam.Shoot")
        // A camera activity with an IMAGE_CAPTURE filter is registered so that the capture intent
        // resolves.
        shadowOf(app.packageManager).run { addActivityIfNotPresent(cam); addIntentFilterForActivity(cam, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) }) }
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs()
        val c = Robolectric.buildActivity(AllFileActivity::class.java, Intent(app, AllFileActivity::class.java).putExtra("TYPE", 0)).setup()
        click(c.get(), R.id.ivAddFile)
        dialogClick(R.id.btnOpenCamera)
        val request = shadowOf(c.get()).nextStartedActivityForResult
        val shot = request.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.action)
        // The output uri comes from the app's FileProvider. The test writes 64 bytes where that
        // uri points, taking the path after its external prefix as relative to the storage root.
        val out = shot.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("${app.packageName}.provider", out.authority)
        File(Environment.getExternalStorageDirectory(), out.path!!.removePrefix("/external/")).writeBytes(ByteArray(64))
        val list = c.recreate().get() // the vault was destroyed while the camera app was in front
        // The result goes through the recreated activity's registry with the saved request code,
        // so only a callback registered again after recreation can receive it.
        list.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, null)
        awaitResult(list)
        // The single photo row has a .jpg path with no file there, and the 64 bytes now sit at the
        // hidden path.
        val row = dao.getAllByType(0).single()
        assertTrue(row.path.endsWith(".jpg")); assertFalse(File(row.path).exists())
        assertEquals(64L, File(row.pathEncode).length())
        until { rv(list).adapter!!.itemCount == 1 }
    }

    // Preview
    @Test fun previewOpensEachType() {
        listOf("pic.jpg" to 0, "clip.mp4" to 1, "song.mp3" to 2, "doc.pdf" to 4).forEach { (n, type) ->
            val r = hidden(n, type)
            // For audio, the metadata retriever and the media player are both given 185400 ms, so
            // the label reads 03:05: 185.4 s with the fraction dropped.
            if (type == 2) {
                ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.parse(r.pathEncode)), MediaMetadataRetriever.METADATA_KEY_DURATION, "185400")
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(r.pathEncode), ShadowMediaPlayer.MediaInfo(185400, 0))
            }
            val p = preview(r)
            assertEquals(n.substringBefore('.'), text(p, R.id.tvTitle))
            assertTrue(p.findViewById<View>(R.id.layoutMoveOut).isShown)
            when (type) {
                0 -> assertTrue(p.findViewById<View>(R.id.imgPreview).isShown)
                1 -> assertNotNull(p.findViewById<PlayerView>(R.id.videoView).player)
                2 -> {
                    assertEquals("00:00/03:05", text(p, R.id.tvDuration))
                    click(p, R.id.btnPlay)
                    // 2.1 s of playback shows 00:02.
                    idle(2100)
                    assertEquals("00:02/03:05", text(p, R.id.tvDuration))
                    click(p, R.id.btnPlay)
                    // Pausing sets the button tag to "0".
                    assertEquals("0", p.findViewById<View>(R.id.btnPlay).tag)
                    // A second preview of the same intent is taken through pause, stop and restart
                    // before play is pressed.
                    val back = Robolectric.buildActivity(PreviewActivity::class.java, p.intent).setup().pause().stop().restart().start().resume().get()
                    click(back, R.id.btnPlay)
                    idle(1100)
                    assertNotEquals("00:00/03:05", text(back, R.id.tvDuration)) // plays again after the screen was stopped
                }
                4 -> {
                    assertTrue(p.findViewById<View>(R.id.btnOpenFile).isShown)
                    // For other files, the thumbnail is a Glide request whose model is the PDF
                    // icon resource, read from the tag Glide keeps on the view.
                    val request = p.findViewById<View>(R.id.ivFile).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
                    assertTrue(request.toString().contains("model=${R.drawable.ic_pdf_file},"))
                }
            }
        }
    }

    @Test fun previewDetailsShowNameTimeTypeAndSize() {
        // 1536 bytes is 1536 / 1024 = 1.50 KB. The time is lastAdded formatted in the device zone,
        // and the name is shown without its extension.
        val r = hidden("pic.jpg", 0, added = 1_700_000_000_000L, size = 1536)
        click(preview(r), R.id.btnDetail)
        val time = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(Instant.ofEpochMilli(r.lastAdded).atZone(ZoneId.systemDefault()))
        assertEquals(listOf("pic", time, "image/jpeg", "1.50 KB"),
            listOf(R.id.tvFilename, R.id.tvCreateTime, R.id.tvFileType, R.id.tvFileSize).map { text(ShadowDialog.getLatestDialog(), it) })
    }

    @Test fun previewDeleteMovesTheFileToTheRecycleBin() {
        val r = hidden("pic.jpg", 0)
        val p = preview(r)
        // Deleting from preview is soft. After confirmation the preview finishes with RESULT_OK,
        // the row leaves the photo list but stays as removed, the hidden file stays, and the bin
        // lists it.
        click(p, R.id.btnDelete)
        dialogClick(R.id.btnOke)
        assertTrue(p.isFinishing); assertEquals(Activity.RESULT_OK, shadowOf(p).resultCode)
        assertTrue(dao.getAllByType(0).isEmpty()); assertTrue(File(r.pathEncode).exists())
        assertEquals(listOf(r.id), dao.getAllFileRemoved().map { it.id })
        assertEquals(1, rv(start(RecycleBinActivity::class.java, "FROM_SETTING" to true)).adapter!!.itemCount)
    }

    @Test fun previewMoveOutGivesTheNameBack() {
        val r = hidden("pic.jpg", 0)
        val p = preview(r)
        // Move out runs in the background. The file gets its original name back, the hidden one is
        // gone, the row is deleted and the preview finishes.
        click(p, R.id.btnMoveOut)
        until { File(r.path).exists() }
        assertFalse(File(r.pathEncode).exists()); assertNull(dao.getFileById(r.id)); assertTrue(p.isFinishing)
    }

    @Test fun documentOpensWithAnotherAppThroughFileProvider() {
        val r = hidden("doc.pdf", 4)
        val p = preview(r)
        // The intent shares the hidden file itself through the FileProvider authority, with read
        // permission granted. Its MIME type follows the original extension: application/pdf for
        // doc.pdf and application/zip for a.zip.
        click(p, R.id.btnOpenFile)
        val i = next(p)!!
        assertEquals(listOf(Intent.ACTION_VIEW, "${app.packageName}.provider", "application/pdf"), listOf(i.action, i.data!!.authority, i.type))
        assertTrue(i.data!!.path!!.endsWith(File(r.pathEncode).name))
        assertTrue(i.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val zip = preview(hidden("a.zip", 4)).also { click(it, R.id.btnOpenFile) }
        assertEquals("application/zip", next(zip)!!.type)
    }

    // Recycle bin
    @Test fun recycleBinRestoresSelected() {
        hidden("a.jpg", 0, del = true); hidden("b.mp4", 1, del = true); hidden("c.jpg", 0)
        // Only the two deleted rows are listed. Restoring both clears the removed list, leaves two
        // photos (a and c), shows a toast and closes the bin.
        val bin = start(RecycleBinActivity::class.java, "FROM_SETTING" to true)
        assertEquals(2, rv(bin).adapter!!.itemCount)
        click(bin, R.id.tvAll)
        assertEquals("Restore (2)", text(bin, R.id.tvRestore))
        click(bin, R.id.tvRestore)
        assertTrue(dao.getAllFileRemoved().isEmpty()); assertEquals(2, dao.getAllByType(0).size)
        assertTrue(ShadowToast.showedToast("Restored")); assertTrue(bin.isFinishing)
    }

    @Test fun recycleBinDeletesForGoodOnlyWhatItCouldDelete() {
        val a = hidden("a.jpg", 0, del = true)
        // b's file is removed before the bin opens, so its permanent delete fails. a's file and
        // row go, b's row stays with a failure toast beside the success one, and the list keeps
        // one item.
        val lost = hidden("b.jpg", 0, del = true).also { File(it.pathEncode).delete() }
        val bin = start(RecycleBinActivity::class.java, "FROM_SETTING" to true)
        rv(bin).items().forEach { it.performClick() }
        click(bin, R.id.tvDelete)
        dialogClick(R.id.btnOke)
        assertFalse(File(a.pathEncode).exists()); assertNull(dao.getFileById(a.id))
        assertNotNull(dao.getFileById(lost.id))
        assertTrue(ShadowToast.showedToast("Deleted")); assertTrue(ShadowToast.showedToast("Delete failed"))
        assertEquals(1, rv(bin).adapter!!.itemCount)
    }

    // Rules: the hidden name and its reverse; a failed rename records nothing
    @Test fun hiddenNameIsUrlSafeBase64WithExtrasAndReverses() {
        val f = storage("a?>.jpg", size = 7)
        FileHider.processFilename(app, f, ProcessMethod.HIDE)
        // The expected name is fixed text, so any change of alphabet, padding or suffix in the
        // hide rule fails here.
        val h = File(f.parent, "YT8-LmpwZw!amk")
        assertTrue(h.exists()); assertFalse(f.exists())
        // Unhiding restores the original name and its 7 bytes.
        FileHider.processFilename(app, h, ProcessMethod.UNHIDE)
        assertEquals(7L, f.length()); assertFalse(h.exists())
        // Hiding a file that does not exist records no row.
        FileHider.processFilename(start(FilePickerActivity::class.java, "TYPE" to 0), File(f.parent, "gone.jpg"), ProcessMethod.HIDE)
        assertTrue(dao.getAll().isEmpty())
    }

    @Test fun typeComesFromTheExtension() {
        // Worked list: mp4 and mkv give 1; pdf, docx and txt give 4; jpg and png give 0; mp3, wav
        // and m4a give 2. A directory in the path makes no difference.
        assertEquals(listOf(1, 4, 4, 4, 0, 0, 2, 2, 2, 1), listOf("a/b.mp4", "c.pdf", "d.docx", "e.txt", "f.jpg", "g.png", "h.mp3", "i.wav", "j.m4a", "k.mkv").map { File(it).getTypeByPath() })
    }

    // Duration helpers: a video's MediaStore row, a prepared player, 0 for a source that can't be read
    @Test fun mediaDurationsAreReadOrZero() {
        // A video's duration is read from its MediaStore row, here 5000; a file with no row gives
        // 0.
        val clip = storage("clip.mp4", "Movies").also { app.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply { put("_data", it.path); put("duration", 5000) }) }
        assertEquals(listOf(5000L, 0L), listOf(clip, storage("new.mp4", "Movies")).map { it.getVideoDuration(app) })
        val song = storage("song.mp3", "Music").path
        // The player is given 185400 ms with a 50 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), ShadowMediaPlayer.MediaInfo(185400, 50))
        val players = mutableListOf<MediaPlayer>() // every player made; a call in a state a device rejects fails
        // ASSERT makes any call made in a wrong player state fail the test.
        ShadowMediaPlayer.setCreateListener { p, sp -> players += p; sp.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.ASSERT }
        val voice = RecorderVoice(app).apply { initSound(song) }
        // getTime must return the full duration and leave the player that initSound made released,
        // in END.
        assertEquals(185400, voice.getTime(song))
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players[0]).state) // the player it replaced is released
        // A retriever that throws for the song makes getMediaDuration return 0 rather than fail.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(app, Uri.parse(song)), IllegalArgumentException())
        assertEquals(0L, File(song).getMediaDuration(app, song))
    }
}
