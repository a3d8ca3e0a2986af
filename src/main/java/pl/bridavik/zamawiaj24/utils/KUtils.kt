/*
 * Top-level Kotlin extensions merged into the KUtils Java class: Calendar field accessors and day
 * bounds, date shifting and labels, View visibility, moving list items, saving JPEGs to the shared
 * Pictures folder, Rx threading tied to an activity lifecycle, and wiping the database. Many pairs
 * would compile to the same JVM signature, such as the Calendar.getYear() function and the year
 * property's getter, so one of each pair carries a JvmName. The Date helpers copy into a fresh
 * Calendar and leave the Date untouched, while the Calendar ones change their receiver and return
 * it.
 */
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
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.Document
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity

fun ViewGroup.getInflater() : LayoutInflater {
    return LayoutInflater.from(this.context)
}

/**
 * trim drops leading and trailing characters up to space, so "  \t" counts as blank.
 */
fun String?.isNullOrWhiteSpace()  = this == null || this.trim() == ""


/**
 * value becomes the receiver of block, as with apply; builder below passes it as a parameter
 * instead.
 */
fun <T> build(value: T, block: T.() -> Unit): T {
    value.block()
    return value
}
fun <T> builder(value: T, block: (value: T) -> Unit): T {
    block(value)
    return value
}

fun Calendar.getYear(): Int {
    return this.get(Calendar.YEAR)
}

fun Calendar.setYear(value: Int) {
    this.set(Calendar.YEAR, value)
}

/**
 * Calendar months start at zero, so January gives 0.
 */
fun Calendar.getMonth(): Int {
    return this.get(Calendar.MONTH)
}

fun Calendar.setMonth(value: Int) {
    // Calendar is lenient by default, so out-of-range values roll over: month 12 means January of
    // the next year.
    this.set(Calendar.MONTH, value)
}
fun Calendar.getDayOfMonth(): Int {
    return this.get(Calendar.DAY_OF_MONTH)
}

fun Calendar.setDayOfMonth(value: Int) {
    this.set(Calendar.DAY_OF_MONTH, value)
}
fun Calendar.getHoursOfDay(): Int {
    return this.get(Calendar.HOUR_OF_DAY)
}

fun Calendar.setHoursOfDay(value: Int) {
    this.set(Calendar.HOUR_OF_DAY, value)
}
fun Calendar.getMinute(): Int {
    return this.get(Calendar.MINUTE)
}

fun Calendar.setMinute(value: Int) {
    this.set(Calendar.MINUTE, value)
}
fun Calendar.getSecond(): Int {
    return this.get(Calendar.SECOND)
}

fun Calendar.setSecond(value: Int) {
    this.set(Calendar.SECOND, value)
}
fun Calendar.getMilliseconds(): Int {
    return this.get(Calendar.MILLISECOND)
}

fun Calendar.setMilliseconds(value: Int) {
    this.set(Calendar.MILLISECOND, value)
}

fun Date.isToday() : Boolean {
    val thisCalendar = Calendar.getInstance()
    val dateCalendar = build(GregorianCalendar(), {
        this.time = this@isToday
    });
    // Compares year, month and day only, both in the default time zone, so any time on the current
    // calendar day returns true.
    return thisCalendar.getYear() == dateCalendar.getYear() && thisCalendar.getMonth() == dateCalendar.getMonth() && thisCalendar.getDayOfMonth() == dateCalendar.getDayOfMonth()
}

fun Date.addDayOfMonth(i: Int): Date {
    var calendar = Calendar.getInstance()
    calendar.time = this
    calendar.add(Calendar.DAY_OF_MONTH, i)
    return calendar.time
}

fun Date.dateToSimpleString(): String {
    var calendar = Calendar.getInstance();

    val df = DateFormat.getDateFormat(App.instance())
    val datetimeDf = java.text.DateFormat.getDateTimeInstance()
    // Days are compared with Utils.getDay against the current day; a match puts a Polish day word
    // before the full date and time.
    if (Utils.getDay(calendar.time) == Utils.getDay(this)) return String.format("Dziś %s",
            datetimeDf.format(this))

    // The one calendar is moved -1 to test yesterday, then +2 to land on tomorrow.
    calendar.add(Calendar.DAY_OF_MONTH, -1);
    if (Utils.getDay(calendar.time) == Utils.getDay(this)) return String.format("Wczoraj %s",
            datetimeDf.format(this))

    calendar.add(Calendar.DAY_OF_MONTH, 2);
    if (Utils.getDay(calendar.time) == Utils.getDay(this)) return String.format("Jutro %s",
            datetimeDf.format(this))

    // Any other day shows only the date, in the device's date format, without the time.
    return df.format(this)
}

fun Date.startOfDay() : Date {
    val cal = Calendar.getInstance()
    cal.time = this
    return cal.startOfDay().time
}

fun Date.endOfDay() : Date {
    val cal = Calendar.getInstance()
    cal.time = this
    // The last millisecond of the day, 23:59:59.999, so a range from startOfDay to endOfDay
    // includes both ends.
    return cal.endOfDay().time
}

fun View.setVisible(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisible() = this.setVisible(true)
fun View.setGone() = this.setVisible(false)

/**
 * show and hide animate the button instead of only switching its visibility.
 */
fun FloatingActionButton.setVisible(visible: Boolean) {
    if (visible) {
        this.show()
    } else {
        this.hide()
    }
}

fun List<TextView>.clearText() {
    this.forEach {
        it.text = ""
    }
}

fun SimpleDateFormat.formatEx(date: Date, pattern: String = toPattern()): String {
    // applyPattern changes this formatter for later callers too; the default argument reapplies
    // its current pattern.
    this.applyPattern(pattern)
    return this.format(date)
}

fun <E> MutableList<E>.move(fromPosition: Int, toPosition: Int) {
    // Positions out of range return without change.
    if (fromPosition !in 0..lastIndex) return
    if (toPosition !in 0..lastIndex) return
    // Walks from toPosition to fromPosition, shifting each element one place, then puts the moved
    // element at toPosition: in [a, b, c], move(0, 2) gives [b, c, a] and move(2, 0) gives [c, a,
    // b].
    val step = if (fromPosition < toPosition) -1 else 1
    var previous = this[toPosition]
    var current: E
    var i = toPosition
    while (i != fromPosition) {
        i += step
        current = this[i]
        this[i] = previous
        previous = current
    }
    this[toPosition] = previous
}

fun Date.incDays(days: Int): Date {
    val cal = Calendar.getInstance()
    cal.time = this@incDays
    // Negative days move back; add rolls months and years over, so adding 1 to the last day of a
    // month gives the first of the next.
    cal.add(Calendar.DAY_OF_MONTH, days)
    return cal.time
}

@RequiresApi(Build.VERSION_CODES.Q)
@Throws(IOException::class)
@JvmName("saveMediaToStorageJpg")
fun Bitmap.saveMediaToStorage(context: Context, name: String) {
    // ".jpg" is appended here, unlike saveMediaToStorage below, which uses filename as given.
    val filename = String.format("%s.jpg", name)
    var fos: OutputStream? = null

    context.contentResolver?.also { resolver ->
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        // MediaStore places the entry under Pictures; if insert or openOutputStream returns null,
        // nothing is written and no error is raised.
        val imageUri: Uri? = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        fos = imageUri?.let {
            resolver.openOutputStream(it)
        }
    }
    // use closes the stream after compress, even when compress throws; quality 100 is the highest
    // JPEG setting.
    fos?.use { this.compress(Bitmap.CompressFormat.JPEG, 100, it) }
}

fun saveMediaToStorage(bitmap: Bitmap, context: Context, filename: String) {
    var fos: OutputStream? = null
    // From Android 10 the image goes through MediaStore; older versions write the file straight
    // into the public Pictures directory.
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
        val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val image = File(imagesDir, filename)
        // FileOutputStream throws if the file cannot be created.
        fos = FileOutputStream(image)
    }

    fos?.use {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
    }
}

@get:JvmName("inflaterOf")
val ViewGroup.inflater: LayoutInflater
    get() = LayoutInflater.from(context)

/**
 * The receiver form of build, written value.build { ... }; its JvmName avoids a clash with
 * build(value, block) on the JVM.
 */
@JvmName("buildOn")
fun <T> T.build(init: T.() -> Unit): T {
    init()
    return this
}

/**
 * These properties mirror the get/set functions above for property syntax, as in cal.hoursOfDay =
 * 0.
 */
@get:JvmName("getYearOf")
@set:JvmName("setYearOf")
var Calendar.year:Int
    get() = this[Calendar.YEAR]
    set(value) {
        set(Calendar.YEAR,value)
    }
@get:JvmName("getMonthOf")
@set:JvmName("setMonthOf")
var Calendar.month:Int
    get() = this[Calendar.MONTH]
    set(value) {
        set(Calendar.MONTH,value)
    }
@get:JvmName("getDayOfMonthOf")
@set:JvmName("setDayOfMonthOf")
var Calendar.dayOfMonth:Int
    get() = this[Calendar.DAY_OF_MONTH]
    set(value) {
        set(Calendar.DAY_OF_MONTH,value)
    }

@get:JvmName("getHoursOfDayOf")
@set:JvmName("setHoursOfDayOf")
var Calendar.hoursOfDay:Int
    get() = this[Calendar.HOUR_OF_DAY]
    set(value) {
        set(Calendar.HOUR_OF_DAY,value)
    }

@get:JvmName("getMinuteOf")
@set:JvmName("setMinuteOf")
var Calendar.minute:Int
    get() = this[Calendar.MINUTE]
    set(value) {
        set(Calendar.MINUTE,value)
    }

@get:JvmName("getSecondOf")
@set:JvmName("setSecondOf")
var Calendar.second:Int
    get() = this[Calendar.SECOND]
    set(value) {
        set(Calendar.SECOND,value)
    }

@get:JvmName("getMillisecondsOf")
@set:JvmName("setMillisecondsOf")
var Calendar.milliseconds:Int
    get() = this[Calendar.MILLISECOND]
    set(value) {
        set(Calendar.MILLISECOND,value)
    }

/**
 * Changes the receiver in place and returns it so calls chain; the date fields stay as they are.
 */
fun Calendar.startOfDay():Calendar{
    hoursOfDay = 0
    minute = 0
    second = 0
    milliseconds = 0
    return this
}

fun Calendar.endOfDay():Calendar{
    hoursOfDay = 23
    minute = 59
    second = 59
    milliseconds = 999
    return this
}

fun <T>Observable<T>.activityCompose(activity: BaseAppCompatActivity,activityEvent: ActivityEvent,schedulerSubscribe: Scheduler = Schedulers.io(), schedulerObserve: Scheduler = AndroidSchedulers.mainThread()):Observable<T>{
    // Applies the transformer from activity.bindUntilEvent for activityEvent, then subscribes on
    // the io scheduler and delivers on the main thread unless other schedulers are passed.
    return this.compose(activity.bindUntilEvent(activityEvent))
            .subscribeOn(schedulerSubscribe).observeOn(schedulerObserve)

}

@JvmName("formatExOrDefault")
fun SimpleDateFormat.formatEx(date: Date?, defaultValue:String = ""):String{
    // A null date yields defaultValue, which is an empty string unless given.
    var result = defaultValue
    if(date!=null) {
        result = format(date)
    }
    return result
}

@JvmName("dateToSimpleStringDdMmYyyy")
fun dateToSimpleString(date: Date):String{
    // A new formatter on each call, in the default locale, with day, month and four-digit year
    // split by dashes.
    return SimpleDateFormat("dd-MM-yyyy").format(date)
}

fun DaoSession.deleteAllDatabase(){
    // Runs deleteAll on every DAO the session holds, emptying their tables.
    allDaos.forEach {
        it.deleteAll()
    }
}

/**
 * A manager for resettableLazy delegates; its reset() makes each of them compute again on next read.
 */
fun resettableManager(): ResettableLazyManager = ResettableLazyManager()

/**
 * A lazy delegate that computes init on first read and again after manager.reset().
 */
fun <T> resettableLazy(manager: ResettableLazyManager, init: () -> T): ResettableLazy<T> = ResettableLazy(manager, init)
