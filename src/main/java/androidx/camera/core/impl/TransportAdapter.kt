/*
 * Routes several callback interfaces through one object whose behavior depends on the kind code
 * and on the runtime type of target, so target must match the callback in use or the casts throw
 * ClassCastException. apply either POSTs a gzip JSON payload and turns the HTTP outcome into a
 * status, redirect URL and wait time (kind 4), or encodes a session event to UTF-8 bytes (any
 * other kind). attachCompleter stores a future completer on one of two surface types, while
 * onBundle and get forward to the target.
 */
package androidx.camera.core.impl

import analytics.BundleReceiver
import android.os.Bundle
import android.util.Log
import android.view.ViewConfiguration
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.util.Supplier
import com.google.firebase.encoders.EncodingException
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import connector.DeferredReceiver
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import processing.SurfaceOutputImpl
import datatransport.CctTransportBackend
import responses.JsonResponseParser
import logging.Logging
import media.ListenerRegistry
import playback.PlaybackListener
import transport.Mapper

class TransportAdapter(val target:Any, val kind:Int): CallbackToFutureAdapter.Resolver<Void>,ListenerRegistry.Event,BundleReceiver,Supplier<Int>,Mapper
{
  private fun sendRequest(cct:CctTransportBackend, request:CctTransportBackend.Request):CctTransportBackend.Response
  {
    val backendName = "CctTransportBackend"
    val urlStr = request.url
    val tag = Logging.tag(backendName)
    // Priority 4 is Log.INFO, so the URL is logged only when that level is enabled for the tag.
    if (Log.isLoggable(tag, 4)) Log.i(tag, String.format("Making request to: %s", urlStr))
    var connection = request.url.openConnection() as HttpURLConnection
    connection.connectTimeout = 30000
    connection.readTimeout = cct.readTimeout
    connection.setDoOutput(true)
    // Redirects are not followed automatically, so 301, 302 and 307 reach the branch below and the
    // caller gets the Location URL.
    connection.setInstanceFollowRedirects(false)
    connection.setRequestMethod("POST")
    connection.setRequestProperty("User-Agent", java.lang.String.format("datatransport/%s android/", "3.3.0"))
    connection.setRequestProperty("Content-Encoding", "gzip")
    connection.setRequestProperty("Content-Type", "application/json")
    connection.setRequestProperty("Accept-Encoding", "gzip")
    val key = request.apiKey
    if (key != null) connection.setRequestProperty("X-Goog-Api-Key", key)
    try
    {
      // Closing the gzip stream writes its trailer and closes the connection's output stream, so
      // the body is complete before the status code is read.
      connection.outputStream.use{raw ->
        GZIPOutputStream(raw).use{stream ->
          cct.jsonEncoder.encode(BufferedWriter(OutputStreamWriter(stream)), request.payload)}
      }
    }
    catch (e:ConnectException)
    {
      // ConnectException and UnknownHostException are IOException subtypes, so they must be caught
      // ahead of the IOException clause to be reported as 500 rather than 400.
      Logging.error(backendName, "Couldn't open connection, returning with 500", e)
      return CctTransportBackend.Response(500, null as URL?, 0)
    }
    catch (e:UnknownHostException)
    {
      Logging.error(backendName, "Couldn't open connection, returning with 500", e)
      return CctTransportBackend.Response(500, null as URL?, 0)
    }
    catch (e:EncodingException)
    {
      Logging.error(backendName, "Couldn't encode request, returning with 400", e)
      return CctTransportBackend.Response(400, null as URL?, 0)
    }
    catch (e:IOException)
    {
      Logging.error(backendName, "Couldn't encode request, returning with 400", e)
      return CctTransportBackend.Response(400, null as URL?, 0)
    }

    // Reading the status waits for the server's reply, and IOExceptions from this point on are not
    // caught here, so they reach the caller.
    val responseCode = connection.responseCode
    val tag_2 = Logging.tag(backendName)
    if (Log.isLoggable(tag_2, 4)) Log.i(tag_2, String.format("Status Code: %d", responseCode))
    Logging.debug(backendName, "Content-Type: %s", connection.getHeaderField("Content-Type"))
    Logging.debug(backendName, "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
    return if (responseCode == 302 || responseCode == 301 || responseCode == 307)
    {
      val locationHeader = connection.getHeaderField("Location")
      CctTransportBackend.Response(responseCode, java.net.URL(locationHeader), 0)
    }
    else
    {
      // Any other status, including 4xx and 5xx, is returned as it is, with no URL and a wait of
      // 0.
      if (responseCode != 200) return CctTransportBackend.Response(responseCode, null as URL?, 0)
      connection.inputStream.use{inputStream ->
        val inputStream1: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) GZIPInputStream(inputStream) else inputStream
        inputStream1.use{stream ->
          val reader = BufferedReader(InputStreamReader(stream))
          // The wait time is taken from the parsed JSON body, and the use blocks then close both
          // streams.
          CctTransportBackend.Response(responseCode, null as URL?, JsonResponseParser.parse(reader).waitMillis)
        }
      }
    }
  }
  private fun encodeSessionEvent(logger:EventGDTLogger, event: SessionEvent):ByteArray
  {
    // The encoded string is logged at debug level before conversion, and the returned bytes are
    // its UTF-8 form.
    val s = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
    Log.d("EventGDTLogger", "Session Event: $s")
    val out = s.toByteArray(Charsets.UTF_8)
    return out
  }
//----------------------------------------------------------------------------------------------------------------------
  override fun onBundle(bundle:Bundle?):Unit
  {
    (target as DeferredReceiver).delegate.onBundle(bundle)
  }//onBundle(Bundle)
//----------------------------------------------------------------------------------------------------------------------
  override fun attachCompleter(completer:CallbackToFutureAdapter.Completer<Void>):Any
  {
    if (kind == 0)
    {
      val target = target as DeferrableSurface
      // The completer is assigned while holding target.a's monitor, and the returned string labels
      // the future.
      synchronized(target.a){target.d = completer}
      return "DeferrableSurface-termination($target)"
    }
    else
    {
      val target = target as SurfaceOutputImpl
      // Every kind other than 0 takes this branch, so target must be a SurfaceOutputImpl.
      target.closeCompleter = completer
      return "SurfaceOutputImpl close future complete"
    }
  }//attachCompleter(CallbackToFutureAdapter.Completer)
//----------------------------------------------------------------------------------------------------------------------
  override fun get():Int{return (target as ViewConfiguration).scaledMaximumFlingVelocity}
//----------------------------------------------------------------------------------------------------------------------
  override fun invoke(value:Any?):Unit
  {
    val listener = (value as PlaybackListener)
  }//invoke(Object)
//----------------------------------------------------------------------------------------------------------------------
  override fun apply(m:Any?):Any
  {
    // Only kind 4 sends a request; every other kind, including 0, encodes a session event.
    if (kind != 4) return encodeSessionEvent(target as EventGDTLogger, m as SessionEvent)
    return sendRequest(target as CctTransportBackend, m as CctTransportBackend.Request)
  }//apply(Object)
}//class TransportAdapter
