/*
 * Plays one audio file at a time through a single MediaPlayer field. A source is loaded by
 * initSound, or by getTime, which also returns the duration. playSound, pausePlay, resumePlay and
 * stopPlay then act on whichever player was loaded last, and currentPosition reads or seeks its
 * position. Most calls catch and print any exception, and getTime is the only one that lets an
 * IOException reach its caller. When the Context is a PreviewActivity, reaching the end of the
 * track calls that activity's stopPlay.
 */
package com.cyrivia.caculatorlock.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.PowerManager
import android.util.Log
import com.cyrivia.caculatorlock.screen.preview.PreviewActivity
import java.io.IOException

/**
 * Holds at most one MediaPlayer at a time. Both initSound and getTime release the old one and
 * assign a new instance to myPlay.
 */
class RecorderVoice(private val context: Context) {
    private var myRecorder: MediaRecorder? = null
    private var myPlay: MediaPlayer? = null
    private var isFirstThru = false

    /**
     * Behaves exactly like playSound.
     */
    fun playTestSound() {
        try {
            myPlay?.start()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * prepare() runs synchronously, so the player can be started as soon as this returns. If
     * setDataSource or prepare throws, the error is only printed and myPlay keeps the new,
     * unprepared player.
     */
    fun initSound(path: String, isLooping: Boolean = false) {
        try {
            myPlay?.release()
            myPlay = MediaPlayer()
            myPlay!!.setDataSource(path)
            myPlay!!.prepare()
            myPlay!!.setVolume(1f, 1f)
            myPlay!!.isLooping = isLooping

            // The callback reaches the host only when the Context is a PreviewActivity. A looping
            // player never completes, so this listener does not fire for it.
            myPlay!!.setOnCompletionListener {
                if (context is PreviewActivity) {
                    context.stopPlay()
                }

            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Does nothing until initSound or getTime has set myPlay, because the safe call skips a null
     * player.
     */
    fun playSound() {
        try {
            myPlay?.start()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * This is true only before any source is loaded and after stopPlay; pausing leaves it false.
     */
    val isNotPlayed: Boolean
        get() = myPlay == null

    fun pausePlay() {
        try {
            myPlay?.pause()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    fun resumePlay() {
        try {
            myPlay?.start()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * myPlay is set to null after release, so later safe calls become no-ops instead of touching a
     * released player.
     */
    fun stopPlay() {
        try {
            if (myPlay != null) {
                myPlay!!.stop()
                myPlay!!.release()
            }
            myPlay = null
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * This returns false both when no player exists and when the current one is paused or stopped.
     */
    val isPlay: Boolean
        get() = if (myPlay != null) {
            myPlay!!.isPlaying
        } else {
            false
        }

    @Throws(IOException::class)
    fun getTime(path: String): Int {
        myPlay?.release()
        myPlay = MediaPlayer()

        myPlay!!.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK)
        myPlay?.let {
            it.reset()
        }
        myPlay?.setAudioStreamType(AudioManager.STREAM_MUSIC)
        if (path.startsWith("content://")) {
            myPlay?.let {
                val uri = Uri.parse(path)
                it.setDataSource(context, uri)
            }

        } else {
            myPlay?.setDataSource(path)
        }

        myPlay?.setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
        )
        myPlay?.prepare()

        myPlay?.setOnPreparedListener {
            Log.d("57777777", "gggggggg  "+it.duration)

        }


        // Preparation is synchronous, so the duration is read once the source is ready
        myPlay?.let {
            Log.d("57777777", "gggggggg  "+it.duration)
            return it.duration
        }

        return 0
    }

    /**
     * Positions are in milliseconds. Reading with no player returns 0, and setting a position with
     * no player does nothing.
     */
    var currentPosition: Int
        get() {
            myPlay?.let {
                Log.d("555555555" ,it.currentPosition.toString())
               return it.currentPosition
            }
            return 0
        }
        set(pos) {
            myPlay?.let {
                it.seekTo(pos)
            }
        }
}
