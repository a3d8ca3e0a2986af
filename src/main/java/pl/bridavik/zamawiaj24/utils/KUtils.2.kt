@file:JvmName("KUtils")
@file:JvmMultifileClass

package pl.bridavik.zamawiaj24.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity

/**
 * On Android Q and later the image goes through MediaStore into Pictures; if insert or
 * openOutputStream returns null, nothing is written and no error is raised.
 */
fun saveMediaToStorage(bitmap: Bitmap, context: Context, filename: String) {
    var fos: OutputStream? = null
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        context.contentResolver?.also { resolver ->
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
            val imageUri: Uri? = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            fos = imageUri?.let { resolver.openOutputStream(it) }
        }
    } else {
        // Before Q the file is written straight into the public Pictures directory, and
        // FileOutputStream throws if it cannot be created.
        val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val image = File(imagesDir, filename)
        fos = FileOutputStream(image)
    }

    // use closes the stream even if compress throws.
    fos?.use {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
    }
}

val ViewGroup.inflater: LayoutInflater
    get() = LayoutInflater.from(context)

fun List<TextView>.clearText() {
    forEach { textView ->
        textView.text = ""
    }
}

fun <T> T.build(init: T.() -> Unit): T {
    init()
    return this
}

inline fun <T> builder(t: T, init: T.() -> Unit): T {
    init(t)
    return t
}

/**
 * Chosen over the View overload when the static type is FloatingActionButton, so show and hide
 * animate instead of changing visibility directly.
 */
inline fun FloatingActionButton.setVisible(visible: Boolean) {
    if (visible) show() else hide()
}
inline fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
inline fun View.setGone() {
    visibility = View.GONE
}
inline fun View.setVisible() {
    visibility = View.VISIBLE
}
/**
 * The item is removed first, so toPosition indexes the shortened list: [a,b,c].move(0,2) gives
 * [b,c,a].
 */
inline fun <T> MutableList<T>.move(fromPosition: Int, toPosition: Int) {
    add(toPosition,removeAt(fromPosition))
}

var Calendar.year:Int
    get() = this[Calendar.YEAR]
    set(value) {
        set(Calendar.YEAR,value)
    }
/**
 * Calendar months are zero-based, so January is 0.
 */
var Calendar.month:Int
    get() = this[Calendar.MONTH]
    set(value) {
        set(Calendar.MONTH,value)
    }
var Calendar.dayOfMonth:Int
    get() = this[Calendar.DAY_OF_MONTH]
    set(value) {
        set(Calendar.DAY_OF_MONTH,value)
    }

var Calendar.hoursOfDay:Int
    get() = this[Calendar.HOUR_OF_DAY]
    set(value) {
        set(Calendar.HOUR_OF_DAY,value)
    }

var Calendar.minute:Int
    get() = this[Calendar.MINUTE]
    set(value) {
        set(Calendar.MINUTE,value)
    }

var Calendar.second:Int
    get() = this[Calendar.SECOND]
    set(value) {
        set(Calendar.SECOND,value)
    }

var Calendar.milliseconds:Int
    get() = this[Calendar.MILLISECOND]
    set(value) {
        set(Calendar.MILLISECOND,value)
    }

/**
 * Setting an out-of-range day is normalised by a lenient Calendar: 30 January plus 5 becomes 4
 * February.
 */
fun Date.addDayOfMonth(days:Int):Date{
    return Calendar.getInstance().apply { time = this@addDayOfMonth; dayOfMonth += days }.time
}

fun Calendar.startOfDay():Calendar{
    hoursOfDay = 0
    minute = 0
    second = 0
    milliseconds = 0
    return this
}

/**
 * 23:59:59.999 is the last millisecond of the day, so inclusive comparisons against it cover the
 * whole day.
 */
fun Calendar.endOfDay():Calendar{
    hoursOfDay = 23
    minute = 59
    second = 59
    milliseconds = 999
    return this
}

fun Date.startOfDay():Date{
    return Calendar.getInstance().apply { time = this@startOfDay;startOfDay() }.time
}

fun Date.incDays(days:Int):Date{
    return Calendar.getInstance().apply { time = this@incDays;add(Calendar.DAY_OF_MONTH,days) }.time
}

fun Date.endOfDay():Date{
    return Calendar.getInstance().apply { time = this@endOfDay;endOfDay() }.time
}

/**
 * True for null, empty, or whitespace-only text.
 */
fun String?.isNullOrWhiteSpace():Boolean{
   return this == null || this.trim().length==0
}

/**
 * By default work subscribes on io and results arrive on the main thread; the stream ends when the
 * activity emits activityEvent.
 */
fun <T>Observable<T>.activityCompose(activity: BaseAppCompatActivity,activityEvent: ActivityEvent,schedulerSubscribe: Scheduler = Schedulers.io(), schedulerObserve: Scheduler = AndroidSchedulers.mainThread()):Observable<T>{
    return this.compose(activity.bindUntilEvent(activityEvent))
            .subscribeOn(schedulerSubscribe).observeOn(schedulerObserve)

}

fun SimpleDateFormat.formatEx(date: Date?, defaultValue:String = ""):String{
    var result = defaultValue
    if(date!=null) {
        result = format(date)
    }
    return result
}

inline fun Date.isToday():Boolean{
    return this>=Date().startOfDay() && this<=Date().endOfDay()
}

/**
 * Uses the default locale and time zone.
 */
fun dateToSimpleString(date: Date):String{
    return SimpleDateFormat("dd-MM-yyyy").format(date)
}

/**
 * Deletes all rows from every DAO in the session; the tables remain.
 */
fun DaoSession.deleteAllDatabase(){
    allDaos.forEach {
        it.deleteAll()
    }
}
