/*
 * Fragment counterpart of the activity helper, with overloads for Observable and Single that share
 * the same defaults. Each one first applies the bindUntilEvent transformer for the given
 * FragmentEvent, so the stream ends when that lifecycle event fires. Then it sets the subscription
 * scheduler, io by default, and the observation scheduler, the main thread by default. Callers can
 * replace either scheduler.
 */
package pl.bridavik.zamawiaj24.ui

import com.trello.rxlifecycle2.android.FragmentEvent

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class BaseFragmentKT : BaseFragment() {

    protected fun <T> Observable<T>.composeQ(
            event: FragmentEvent,
            subscribeOn : Scheduler = Schedulers.io(),
            observeOn: Scheduler   = AndroidSchedulers.mainThread()): Observable<T> =
            this.compose(bindUntilEvent(event))
                    .subscribeOn(subscribeOn)
                    .observeOn(observeOn)

    /**
     * Same chain as the Observable overload; bindUntilEvent's transformer also works on Single, so
     * this overload can reuse it.
     */
    protected fun <T> Single<T>.composeQ(
            event: FragmentEvent,
            subscribeOn : Scheduler = Schedulers.io(),
            observeOn: Scheduler   = AndroidSchedulers.mainThread()): Single<T> =
            this.compose(bindUntilEvent(event))
                    .subscribeOn(subscribeOn)
                    .observeOn(observeOn)

}
