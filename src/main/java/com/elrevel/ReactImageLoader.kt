/*
 * Downloads bitmaps from URL strings on one background thread and keeps every result in memory by
 * source string. Completion callbacks run on that worker thread, not on the caller's thread.
 */
package com.elrevel

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.IOException
import java.net.URL
import java.util.concurrent.Executors

abstract class ReactImageLoader {
  companion object {

    private val threadPool = Executors.newFixedThreadPool(1)
    private val cache = HashMap<String, Bitmap?>()

    fun loadImage(source: String, completion: (Bitmap?) -> Unit) {
      // The URL is parsed on the caller's thread, so a malformed source throws to the caller
      // before any work is queued.
      val url = URL(source)

      val worker = Runnable {
        if (cache.containsKey(source)) {
          completion(cache[source])
          return@Runnable
        }
        var image: Bitmap? = null
        try {
          image = url.openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
          e.printStackTrace()
        }

        // A failed download is cached as null, so later requests for the same source return null
        // without retrying.
        cache[source] = image
        completion(image)
      }

      threadPool.submit(worker)
    }
  }
}
