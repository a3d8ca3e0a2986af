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
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.greendao.model.Address
import pl.bridavik.zamawiaj24.greendao.model.Article
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.DocPos
import pl.bridavik.zamawiaj24.greendao.model.Document
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity

fun ViewGroup.getInflater() : LayoutInflater {
    return LayoutInflater.from(this.context)
}

/**
 * trim drops every character up to a space, so tabs and newlines also count; null gives true.
 */
fun String?.isNullOrWhiteSpace()  = this == null || this.trim() == ""


/**
 * build runs the block with value as receiver, while builder passes it as an argument; both return
 * the same instance.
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

fun Calendar.getMonth(): Int {
    return this.get(Calendar.MONTH)
}

fun Calendar.setMonth(value: Int) {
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

/**
 * Compares year, month and day in the default time zone, so the time of day is ignored.
 */
fun Date.isToday() : Boolean {
    val thisCalendar = Calendar.getInstance()
    val dateCalendar = build(GregorianCalendar(), {
        this.time = this@isToday
    });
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

    val df = DateFormat.getDateFormat(App.ctx)
    val datetimeDf = java.text.DateFormat.getDateTimeInstance()
    if (Utils.getDay(calendar.time) == Utils.getDay(this)) return String.format("Dziś %s",
            datetimeDf.format(this))

    // The calendar is shifted step by step: -1 gives yesterday, then +2 from there gives tomorrow,
    // so the order of these checks matters.
    calendar.add(Calendar.DAY_OF_MONTH, -1);
    if (Utils.getDay(calendar.time) == Utils.getDay(this)) return String.format("Wczoraj %s",
            datetimeDf.format(this))

    calendar.add(Calendar.DAY_OF_MONTH, 2);
    if (Utils.getDay(calendar.time) == Utils.getDay(this)) return String.format("Jutro %s",
            datetimeDf.format(this))

    // Dates beyond yesterday or tomorrow get the locale's date format, without the time.
    return df.format(this)
}

fun Calendar.startOfDay() : Calendar {
    // Works on a clone so the caller's calendar is left unchanged.
    val copy = this.clone() as Calendar
    copy.set(Calendar.HOUR_OF_DAY, 0)
    copy.set(Calendar.MINUTE, 0)
    copy.set(Calendar.SECOND, 0)
    copy.set(Calendar.MILLISECOND, 0)
    return copy
}

fun Calendar.endOfDay() : Calendar {
    val copy = this.clone() as Calendar
    // 23:59:59.999 is the last millisecond of the day, so an inclusive range from startOfDay
    // covers the whole day.
    copy.set(Calendar.HOUR_OF_DAY, 23)
    copy.set(Calendar.MINUTE, 59)
    copy.set(Calendar.SECOND, 59)
    copy.set(Calendar.MILLISECOND, 999)
    return copy
}

fun Date.startOfDay() : Date {
    val cal = Calendar.getInstance()
    cal.time = this
    return cal.startOfDay().time
}

fun Date.endOfDay() : Date {
    val cal = Calendar.getInstance()
    cal.time = this
    return cal.endOfDay().time
}

fun View.setVisible(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisible() = this.setVisible(true)
fun View.setGone() = this.setVisible(false)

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
    // applyPattern changes this formatter, and the pattern stays in place for later calls. The
    // default re-applies its current pattern.
    this.applyPattern(pattern)
    return this.format(date)
}

fun <E> MutableList<E>.move(fromPosition: Int, toPosition: Int) {
    if (fromPosition !in 0..lastIndex) return
    if (toPosition !in 0..lastIndex) return
    val step = if (fromPosition < toPosition) 1 else -1
    var previous = this[fromPosition]
    var current: E
    var i = fromPosition
    while (i != toPosition) {
        i += step
        current = this[i]
        this[i] = previous
        previous = current
    }
    this[fromPosition] = previous
}

fun Date.incDays(days: Int): Date {
    val cal = Calendar.getInstance()
    cal.time = this@incDays
    // Calendar.add rolls over into the next month, e.g. 31 January + 1 gives 1 February.
    cal.add(Calendar.DAY_OF_MONTH, days)
    return cal.time
}

/**
 * RELATIVE_PATH needs API 29. The file goes into Pictures as "<name>.jpg".
 */
@RequiresApi(Build.VERSION_CODES.Q)
@Throws(IOException::class)
fun Bitmap.saveMediaToStorage(context: Context, name: String) {
    val filename = String.format("%s.jpg", name)
    var fos: OutputStream? = null

    context.contentResolver?.also { resolver ->
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        val imageUri: Uri? = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        // If insert returns null, no stream is opened and nothing is written, with no error.
        fos = imageUri?.let {
            resolver.openOutputStream(it)
        }
    }
    // use closes the stream even if compress throws; quality 100 is the highest JPEG setting.
    fos?.use { this.compress(Bitmap.CompressFormat.JPEG, 100, it) }
}

fun DaoSession.deleteAllDatabase() {
    this.deleteAll(Article::class.java);
    this.deleteAll(Address::class.java);
    this.deleteAll(DocPos::class.java);
    this.deleteAll(Document::class.java);
    this.deleteAll(Contractor::class.java);
}

/**
 * By default the binding ends at DESTROY, and the main thread is used for both schedulers.
 */
fun <T> Observable<T>.activityCompose(activity: BaseAppCompatActivity, event: ActivityEvent = ActivityEvent.DESTROY,
                            subscribeScheduler: Scheduler = AndroidSchedulers.mainThread(), observeScheduler: Scheduler = AndroidSchedulers.mainThread())
        : Observable<T> = this.compose(activity.bind(event, subscribeScheduler, observeScheduler))
