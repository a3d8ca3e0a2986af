/*
 * Kotlin helper for RxJava streams in activities: it ties a stream to the activity lifecycle and
 * picks the threads the stream runs and reports on.
 */
package pl.bridavik.zamawiaj24.ui

import com.trello.rxlifecycle2.android.ActivityEvent

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class BaseAppCompatActivityKT : BaseAppCompatActivity() {

    /**
     * The inner compose call resolves to RxJava's own compose, because its argument is a
     * transformer and not an ActivityEvent, so it does not recurse; by default work runs on io and
     * results arrive on the main thread.
     */
    fun <T> Observable<T>.compose(
        event: ActivityEvent,
        subscrbeOn : Scheduler = Schedulers.io(),
        observeOn: Scheduler = AndroidSchedulers.mainThread()): Observable<T> =
        this.compose(bindUntilEvent(event))
            .subscribeOn(subscrbeOn)
            .observeOn(observeOn)

}
