/*
 * Serves as one adapter object for several unrelated interfaces, with the constructor's kind and
 * `delegate` deciding which methods can work. Most methods cast `delegate` to the type they need,
 * so on an instance built for another role those casts throw ClassCastException. The int-tag
 * constructor builds the delegate from a fixed table, and the other constructors wrap Resources,
 * AudioAttributes or a long list. Track labels flow from buildTrackLabel into getRoleLabel,
 * getLanguageLabel and joinNonEmpty, all reading strings from the Resources delegate. Other
 * methods forward codec input to a MediaCodec, post renderer or load events, or maintain a
 * depth-sorted node set.
 */
package app.compose

import android.content.res.Resources
import android.media.AudioAttributes
import android.media.MediaCodec
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.Surface

import androidx.profileinstaller.ProfileInstallReceiver

import animation.AnimationState
import animation.AnimationStates
import animation.AnimationVector
import animation.VectorConverters
import audio.AudioEventTask
import audio.MediaCodecAudioRenderer
import checks.Preconditions
import clocksync.SyncState
import collection.MutableLongList
import collectionutil.RuntimeHelpers
import dash.SegmentIndex
import decoder.CryptoConfig
import decoder.CryptoInfo
import drm.DrmEventDispatcher
import drm.DrmSessionException
import drmsession.DrmSession
import events.AudioEventDispatcher
import events.VideoEventDispatcher
import extractor.ExtractorConfig
import foundation.OffsetAnimation
import foundation.Thresholds
import graphics.GenericOutline
import graphics.Outline
import graphics.Path
import graphics.Shape
import image.ImageDecoderFactory
import layoutnode.DepthComparator
import layoutnode.LayoutNode
import layoutnode.NodeTreeSet
import loader.Loadable
import loader.Loader
import loader.LoaderCallback
import loaderror.LoadErrorAction
import localecompat.LocaleApi24
import mediacodec.CodecAdapter
import mediacodec.CodecLoadTask
import mediacommon.ApiLevelConfig
import mediacommon.AudioAttributesApi29
import mediacommon.AudioAttributesApi32
import mediacommon.AudioAttributesSpec
import mediacommon.FlagsBuilder
import mediacommon.Format
import mediacommon.MediaConstants
import mediacommon.MimeTypes
import mediautil.MediaUtils
import mediautil.SdkVersion
import runtime.SnapshotStates
import segment.RangedUri
import selection.SelectionAdjustment
import selection.TextFieldSelectionManager
import serialcache.CacheKey
import snapshot.Snapshots
import textfield.HandleState
import textinput.TextFieldValue
import textrange.TextRanges
import trackselection.TrackNameProvider
import unit.Density
import unit.LayoutDirection
import video.FrameListener
import video.MediaCodecVideoRenderer
import video.RenderedFirstFrameTask
import workconfig.WorkConfig

import java.io.IOException
import java.util.ConcurrentModificationException
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor

class Adapter : Shape, SegmentIndex, CodecAdapter, DrmSession, ImageDecoderFactory, TrackNameProvider, LoaderCallback, FrameListener {

  // Selects the role this instance plays; `delegate` holds the object that role works on.
  val kind: Int

  /**
   * Mutable because applyOffset replaces the AnimationState with a fresh one. Every other method
   * only reads and casts it.
   */
  var delegate: Any?

  constructor(kind: Int, delegate: Any?) {
    this.kind = kind
    this.delegate = delegate
  }

  /**
   * Kind 13 is the Resources-backed role used by buildTrackLabel, getRoleLabel, getLanguageLabel
   * and joinNonEmpty.
   */
  constructor(resources: Resources) : this(13, resources)

  /**
   * The delegate comes from createDelegate's table. Any tag not listed there gets a float
   * AnimationState.
   */
  constructor(tag: Int) : this(tag, createDelegate(tag))

  /**
   * Kind 3 always wraps the AudioAttributes from buildAudioAttributes.
   */
  constructor(spec: AudioAttributesSpec?) : this(3, buildAudioAttributes())

  /**
   * Kind 27 wraps a MutableLongList. A null array gives an empty list with capacity 16.
   */
  constructor(ls: LongArray?) : this(27, buildLongArray(ls))

  private companion object {
    @JvmStatic
    private fun createDelegate(tag: Int): Any = when (tag) {
      // Tag 2 backs addNode, removeNode and toString, which cast the delegate to NodeTreeSet.
      2 -> NodeTreeSet(DepthComparator.INSTANCE)
      // Tag 4 backs setEnabledFlag.
      4 -> FlagsBuilder()
      // Tag 7 backs getCachedValue, which stores one inner map per descriptor here.
      7 -> ConcurrentHashMap<Any?, Any?>(16)
      11 -> SnapshotStates.mutableStateOf(false)
      // The first argument depends on the running API level: 16 from API 28 on, 17 below it.
      21 -> if (Build.VERSION.SDK_INT >= 28) ApiLevelConfig(16, false) else ApiLevelConfig(17, false)
      22 -> ExtractorConfig(26)
      25 -> WorkConfig(2)
      else -> {
        val converter = VectorConverters.FLOAT
        val initialValue: Float = 0.0f
        // Any other tag, for example 0, yields the state applyOffset works on. Its value starts at
        // 0, its vector is made by converting that 0 through the converter, both Long arguments
        // are Long.MIN_VALUE and the flag is false.
        AnimationState(
          converter,
          initialValue,
          converter.convertToVector.invoke(initialValue) as AnimationVector,
          Long.MIN_VALUE,
          Long.MIN_VALUE,
          false
        )
      }
    }

    @JvmStatic
    private fun buildAudioAttributes(): AudioAttributes {
      val builder = AudioAttributes.Builder().setContentType(0).setFlags(0).setUsage(1)
      val sdkInt = SdkVersion.CURRENT
      // Each option is gated on SdkVersion.CURRENT. The capture policy is set only on API 29 and
      // above, and spatialization only on 32 and above.
      if (sdkInt >= 29) AudioAttributesApi29.setAllowedCapturePolicy(builder, 1)
      if (sdkInt >= 32) AudioAttributesApi32.setSpatializationBehavior(builder, 0)
      return builder.build()
    }

    // Copies the given values into a new list, inserting them at the list's end.
    @JvmStatic
    private fun buildLongArray(ls: LongArray?): Any {
      // A null input returns an empty list with initial capacity 16 instead of failing.
      if (ls == null) return MutableLongList(16)
      val elements = ls.copyOf()
      val array = MutableLongList(elements.size)
      // The insertion index is the list's current size, so the values are appended; for this fresh
      // list it is 0.
      val index = array.size
      if (index < 0) {
        RuntimeHelpers.throwIndexOutOfBounds("")
      }
      val size = array.size
      if (index > size) {
        RuntimeHelpers.throwIndexOutOfBounds("")
      }
      if (elements.size != 0) {
        val required = size + elements.size
        val content = array.content
        // The backing array grows to the larger of the needed size and 1.5 times its current
        // length. For example, content of 4 needing 5 becomes max(5, 6) = 6.
        if (content.size < required) {
          array.content = content.copyOf(Math.max(required, content.size * 3 / 2))
        }
        val target = array.content
        val currentSize = array.size
        // Shifts any existing tail right to open a gap. This is skipped when inserting at the end.
        if (index != currentSize) {
          target.copyInto(target, elements.size + index, index, currentSize)
        }
        elements.copyInto(target, index)
        // Size grows only after the copy, so the new slots are filled before they count as
        // elements.
        array.size += elements.size
      }
      return array
    }
  }

  fun getTrackInfo(): CryptoConfig? = null

  /**
   * Returns the delegate as the session error. A null delegate gives null.
   */
  fun getPayload(): DrmSessionException? = delegate as DrmSessionException?

  fun getSchemeUuid(): UUID = MediaConstants.UUID_NIL

  fun getCryptoType(): Int = 1

  /**
   * Builds a readable track label from format fields, with every string read from the Resources
   * delegate. If all parts come out empty, it falls back to a language-based string and then to a
   * generic one.
   */
  fun buildTrackLabel(u: Format): String {
    val resources = delegate as Resources
    val codecMimeType: String? = u.sampleMimeType
    val bitrate: Int = u.bitrate
    val channelCount: Int = u.channelCount
    val height: Int = u.height
    val width: Int = u.width
    val codecs: String? = u.codecs
    // A type of -1 from the sample MIME type means unknown, so the type is inferred from the other
    // fields.
    var trackType: Int = MimeTypes.getTrackType(codecMimeType)
    if (trackType == -1) {
      // Order of inference: a video codec string gives 2, then an audio codec string gives 1, then
      // any known width or height gives 2. If channel count and sample rate are both unknown the
      // result is -1, otherwise 1. For example, width 1920 with no codecs gives 2.
      trackType = if (MimeTypes.getVideoMediaMimeType(codecs) != null) {
        2
      } else if (MimeTypes.getAudioMediaMimeType(codecs) != null) {
        1
      } else if (width != -1 || height != -1) {
        2
      } else if (channelCount == -1 && u.sampleRate == -1) {
        -1
      } else {
        1
      }
    }
    // Video joins role, width by height and bitrate in millions. For example, a bitrate of 2500000
    // is formatted as 2.5.
    val trackName: String = if (trackType == 2) {
      joinNonEmpty(
        getRoleLabel(u),
        if (width != -1 && height != -1) resources.getString(2131689525, width, height) else "",
        if (bitrate != -1) resources.getString(2131689523, bitrate / 1000000.0f) else ""
      )
    } else if (trackType == 1) {
      joinNonEmpty(
        getLanguageLabel(u),
        if (channelCount != -1 && channelCount >= 1) {
          // Counts 1, 2, 6 or 7, and 8 each have their own string. Counts 3 to 5 and anything
          // above 8 share the fallback.
          when (channelCount) {
            1 -> resources.getString(2131689524)
            2 -> resources.getString(2131689533)
            6, 7 -> resources.getString(2131689535)
            8 -> resources.getString(2131689536)
            else -> resources.getString(2131689534)
          }
        } else {
          ""
        },
        if (bitrate != -1) resources.getString(2131689523, bitrate / 1000000.0f) else ""
      )
    } else {
      // Any other type, including -1, uses only the language label.
      getLanguageLabel(u)
    }
    if (trackName.length != 0) {
      return trackName
    }
    val language: String? = u.language
    // Trims the way java.lang.String.trim() does.
    if (language != null && !language.trim { it <= ' ' }.isEmpty()) {
      // A nonblank language code is inserted as-is into a format string. Only a missing or blank
      // one reaches the generic fallback.
      return resources.getString(2131689538, language)
    }
    return resources.getString(2131689537)
  }

  /**
   * Folds the non-empty items left to right through a two-argument format string, so ("a", "",
   * "b") becomes format("a", "b") and empty items add no separator. With no items, or only empty
   * ones, the result is "". Resources is cast only when a second non-empty item arrives.
   */
  fun joinNonEmpty(vararg items: String): String {
    var truffle = ""
    for (i in items.indices) {
      if (items[i].length > 0) {
        truffle = if (TextUtils.isEmpty(truffle)) {
          items[i]
        } else {
          val resources = delegate as Resources
          resources.getString(2131689522, truffle, items[i])
        }
      }
    }
    return truffle
  }

  /** Called when the audio sink encounters an error.  */
  fun onAudioSinkError(error: Exception) {
    MediaUtils.logError("MediaCodecAudioRenderer", "Audio sink error", error)
    val eventDispatcher: AudioEventDispatcher = (delegate as MediaCodecAudioRenderer).eventDispatcher
    // Logs first, then posts event code 4 onto the dispatcher's handler. With no handler set, the
    // error is only logged.
    val handler = eventDispatcher.handler as Handler?
    handler?.post(AudioEventTask(eventDispatcher, error, 4))
  }

  fun onDisabled() {
  }

  /**
   * The name lookup feeds only the log message. Codes 6, 7 and 8 are logged as errors with the
   * throwable. Every code, including unlisted ones that map to "", is passed to the receiver.
   */
  fun reportResultCode(resultCode: Int, t: Any?) {
    val result = when (resultCode) {
      1 -> "RESULT_INSTALL_SUCCESS"
      2 -> "RESULT_ALREADY_INSTALLED"
      3 -> "RESULT_UNSUPPORTED_ART_VERSION"
      4 -> "RESULT_NOT_WRITABLE"
      5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
      6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
      7 -> "RESULT_IO_EXCEPTION"
      8 -> "RESULT_PARSE_EXCEPTION"
      10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
      11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
      else -> ""
    }
    if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
      Log.e("ProfileInstaller", result, t as Throwable?)
    }
    val receiver = delegate as ProfileInstallReceiver
    receiver.setResultCode(resultCode)
  }

  fun onDrmSessionAcquired(eventDispatcher: DrmEventDispatcher?) {
  }

  fun removeNode(node: LayoutNode): Boolean {
    // A detached node fails through Preconditions before the set is touched, so this path never
    // inserts or removes unattached nodes.
    if (!node.isAttached()) {
      Preconditions.throwIllegalState(
        "DepthSortedSet.remove called on an unattached node"
      )
    }
    return (delegate as NodeTreeSet).remove(node)
  }

  fun isSupported(uri: String?): Boolean = false

  /**
   * Passes 4 as the first flag for image types decodable at this API level, 1 for other image
   * types, and 0 for non-image or missing MIME types. For example, image/avif on API 33 falls
   * through to 1.
   */
  fun getImageFormatSupport(format: Format): Int {
    val mimeType: String? = format.sampleMimeType
    if (mimeType != null && MimeTypes.isImage(mimeType)) {
      val sdkInt = SdkVersion.CURRENT
      when (mimeType) {
        "image/avif" -> if (sdkInt >= 34) {
          return LayoutHelpers.combineFlags(4, 0, 0, 0)
        }
        "image/heic", "image/heif" -> if (sdkInt >= 26) {
          return LayoutHelpers.combineFlags(4, 0, 0, 0)
        }
        "image/jpeg", "image/webp", "image/bmp", "image/png" -> return LayoutHelpers.combineFlags(4, 0, 0, 0)
      }
      return LayoutHelpers.combineFlags(1, 0, 0, 0)
    }
    return LayoutHelpers.combineFlags(0, 0, 0, 0)
  }

  /**
   * Updates the selection for the dragged handle. A collapsed resulting range switches the handles
   * to cursor mode, otherwise to selection mode.
   */
  fun extendSelection(value: TextFieldValue, position: Long, isStartHandle: Boolean, adjustment: SelectionAdjustment) {
    val manager = delegate as TextFieldSelectionManager
    manager.setHandleState(
      if (TextRanges.isCollapsed(
          TextFieldSelectionManager.updateSelection(manager, value, position, isStartHandle, false, adjustment, false)
        )
      ) HandleState.Cursor else HandleState.Selection
    )
  }

  fun applyOffset(value: Float, density: Density, scope: CoroutineScope) {
    // Offsets at or below the minimum threshold, converted to pixels, do nothing.
    if (value <= density.toPx(Thresholds.MIN_OFFSET)) {
      return
    }
    // Reads the current animation value without recording a snapshot read.
    val snapshot = Snapshots.currentSnapshot()
    val readObserver = snapshot?.getReadObserver()
    val previous = Snapshots.makeCurrentNonObservable(snapshot)
    try {
      val floatValue = ((delegate as AnimationState).valueState.getValue() as Number).toFloat()
      val boundValue = delegate as AnimationState
      // A running animation is copied with its value moved back by the offset, so value 10 with
      // offset 4 continues from 6. An idle one is replaced by a new state starting at -4. Either
      // way an OffsetAnimation coroutine is launched on the new delegate.
      if (boundValue.isRunning) {
        delegate = AnimationStates.copy(boundValue, floatValue - value, 0.0f, 30)
        scope.launch(block = OffsetAnimation(this, null, 0) as suspend CoroutineScope.() -> Unit)
      } else {
        delegate = AnimationState(VectorConverters.FLOAT, -value, null, 60)
        scope.launch(block = OffsetAnimation(this, null, 1) as suspend CoroutineScope.() -> Unit)
      }
    } finally {
      // Restoring in finally keeps the caller's snapshot state even if a cast or launch throws.
      Snapshots.restoreNonObservable(snapshot, previous, readObserver)
    }
  }

  /**
   * The offset is fixed at 0, so each buffer is read from its start.
   */
  override fun queueSecureInputBuffer2(index: Int, info: CryptoInfo, presentationTimeUs: Long, flags: Int) {
    (delegate as MediaCodec).queueSecureInputBuffer(index, 0, info.frameworkCryptoInfo, presentationTimeUs, flags)
  }

  override fun queueInputBuffer2(index: Int, size: Int, flags: Int, presentationTimeUs: Long) {
    (delegate as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
  }

  override fun getStartTimeUs(timeUs: Long): Long = 0L

  override fun getDurationUs(timeUs: Long, durationUs: Long): Long = 0L

  override fun setParameters2(params: Bundle?) {
    (delegate as MediaCodec).setParameters(params)
  }

  /**
   * Returns the given duration unchanged as the offset.
   */
  override fun getOffsetUs(timeUs: Long, durationUs: Long): Long = durationUs

  override fun flush() {
  }

  /**
   * Requires a display surface. It posts the first-frame event stamped with elapsed realtime only
   * when a handler exists, and sets the rendered flag in both cases.
   */
  override fun onRenderedFirstFrame() {
    val renderer = delegate as MediaCodecVideoRenderer
    MediaUtils.checkStateNotNull(renderer.displaySurface)
    val eventDispatcher: VideoEventDispatcher = renderer.eventDispatcher
    val surface: Surface? = renderer.displaySurface
    val handler = eventDispatcher.handler as Handler?
    if (handler != null) {
      val elapsedRealtime = SystemClock.elapsedRealtime()
      handler.post(RenderedFirstFrameTask(eventDispatcher, surface, elapsedRealtime))
    }
    renderer.renderedFirstFrame = true
  }

  /**
   * Every load error goes straight to the task callback and returns DONT_RETRY, whatever the error
   * count.
   */
  override fun onLoadError(
    loadable: Loadable?, elapsedRealtimeMs: Long, loadDurationMs: Long, error: IOException, count: Int
  ): LoadErrorAction {
    val task = delegate as CodecLoadTask
    task.callback.onError(error)
    return Loader.DONT_RETRY
  }

  /**
   * Passes fixed counts 0 and 1 to the renderer's dropped-buffer counters.
   */
  override fun onPrepared() {
    (delegate as MediaCodecVideoRenderer).updateDroppedBufferCounters(0, 1)
  }

  override fun getBufferedUs(timeUs: Long, durationUs: Long): Long = 0L

  override fun onStopped() {
  }

  override fun getLatestUs(timeUs: Long, durationUs: Long): Long = -9223372036854775807L

  override fun getSeekMap(timeUs: Long): RangedUri? = delegate as RangedUri?

  override fun createSampleStream(size: Long, layoutDirection: LayoutDirection, density: Density): Outline =
    GenericOutline(delegate as Path?)

  override fun onLoadCanceled(loadable: Loadable?, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {}

  override fun isReady(): Boolean = true

  override fun getBufferedPositionUs(): Long = 0L

  fun onDrmSessionReleased(eventDispatcher: DrmEventDispatcher?) {
  }

  fun addNode(node: LayoutNode) {
    // Same attached-node requirement as removeNode.
    if (!node.isAttached()) {
      Preconditions.throwIllegalState(
        "DepthSortedSet.add called on an unattached node"
      )
    }
    (delegate as NodeTreeSet).add(node)
  }

  override fun shutdown() {
  }

  override fun start() {
  }

  override fun getAdjustedUs(amountUs: Long): Long = 1L

  override fun toString(): String {
    // Only kind 2 uses the node set's string form. Every other kind uses the default object
    // representation.
    return if (kind != 2) return super.toString()
    else return (delegate as NodeTreeSet).toString()
  }

  override fun getStartUs(timeUs: Long, durationUs: Long): Long = 1L

  override fun onLoadCompleted(loadable: Loadable?, elapsedRealtimeMs: Long, loadDurationMs: Long) {
    val task = delegate as CodecLoadTask
    // The shared initialized flag is read under its lock. If it is unset, the task gets an
    // IOException wrapping a ConcurrentModificationException instead of onLoaded.
    val initialized: Boolean = synchronized(SyncState.LOCK) {
      SyncState.initialized
    }
    if (!initialized) {
      val error = IOException(ConcurrentModificationException())
      task.callback.onError(error)
      return
    }
    task.onLoaded()
  }

  fun setEnabledFlag(flag: Int, isEnabled: Boolean) {
    val builder = delegate as FlagsBuilder
    // A false flag only skips the add and never removes a flag already added.
    if (isEnabled) {
      builder.add(flag)
    }
  }

  /**
   * Shows the language's display name in the default display locale with its first code point
   * upper-cased; empty or "und" contributes nothing. If both that and the role label are empty,
   * the format's own label is used, or "" when it is empty too.
   */
  fun getLanguageLabel(u: Format): String {
    val language: String? = u.language
    val label: String? = u.label
    val languageLabel = if (TextUtils.isEmpty(language) || "und" == language) ""
    else {
      val sdkInt = SdkVersion.CURRENT
      // Language tags are parsed with forLanguageTag from API 21; below that the raw string
      // becomes a Locale.
      val loc = if (sdkInt >= 21) Locale.forLanguageTag(language) else Locale(language)
      val s: Locale = if (sdkInt >= 24) LocaleApi24.getDefaultDisplayLocale() else Locale.getDefault()
      val displayLang: String = loc.getDisplayName(s)
      if (!TextUtils.isEmpty(displayLang)) {
        try {
          // Stepping by code point keeps a surrogate pair whole when the first character lies
          // outside the BMP. If that fails, the name is kept unchanged.
          val cp = displayLang.offsetByCodePoints(0, 1)
          displayLang.substring(0, cp).uppercase(s) + displayLang.substring(cp)
        } catch (e: IndexOutOfBoundsException) {
          displayLang
        }
      } else {
        ""
      }
    }
    val joined = joinNonEmpty(languageLabel, getRoleLabel(u))
    return if (TextUtils.isEmpty(joined)) (if (TextUtils.isEmpty(label)) "" else label!!) else joined
  }

  /**
   * Each set bit adds its resource string, joined in bit order. Mask 1088 is 64 plus 1024, so
   * either bit appends a final string.
   */
  fun getRoleLabel(u: Format): String {
    val resources = delegate as Resources
    var labels: String = ""
    val roleFlag: Int = u.roleFlags
    val selectionFlag: Int = u.roleFlags
    if ((roleFlag and 2) != 0) {
      labels = resources.getString(2131689526)
    }
    if ((selectionFlag and 4) != 0) {
      labels = joinNonEmpty(labels, resources.getString(2131689529))
    }
    if ((selectionFlag and 8) != 0) {
      labels = joinNonEmpty(labels, resources.getString(2131689528))
    }
    if ((selectionFlag and 1088) != 0) {
      return joinNonEmpty(labels, resources.getString(2131689527))
    }
    return labels
  }

  /**
   * A two-level lookup: the descriptor selects an inner map, then the key selects the value. A
   * missing descriptor or key gives null.
   */
  fun getCachedValue(descriptor: SerialDescriptor, key: CacheKey): Any? {
    @Suppress("UNCHECKED_CAST")
    val map = (delegate as ConcurrentHashMap<Any?, Any?>)[descriptor] as Map<Any?, Any?>?
    val value: Any? = if (map != null) map[key] else null
    if (value == null) {
      return null
    }
    return value
  }
}
