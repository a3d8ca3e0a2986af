/*
 * Geocodes each contractor's address and writes changed coordinates back to the database as a
 * UIThread task. run pushes every contractor through flatMap on a two-thread pool, so up to two
 * loadLocation calls overlap and results arrive in completion order. Each result goes to onNext,
 * which saves the contractor and updates the progress message. doFinally shuts the pool down and
 * calls setCompleted after either completion or error.
 */
package pl.bridavik.zamawiaj24.tasks

import android.location.Geocoder
import android.util.Log
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.greendao.utils.getFullAddressWithoutUl
import pl.bridavik.zamawiaj24.uiThread.UIThread
import pl.bridavik.zamawiaj24.utils.getDistanceKM

class AutoSetLocationTask(val app: App, val contractors: List<Contractor>, val minDistance: Double) : UIThread("downloading-positions", "", app.getString(R.string.wait)) {
    private val TAG = "AutoSetLocationTask"
    private val db = app.db()

    val size = contractors.size
    /**
     * counter counts contractors passed to onNext, setCounter those given new coordinates, and
     * noNotDownloaded those with no geocoding result.
     */
    var counter = 0
    var setCounter = 0
    var noNotDownloaded = 0
    var error: Throwable? = null

    override fun run() {
        // Two threads bound how many geocoding lookups run at the same time.
        val service = Executors.newFixedThreadPool(2)
        val scheduler = Schedulers.from(service)
        Observable.fromIterable(contractors)
                .flatMap { Observable.just(it).subscribeOn(scheduler).map { loadLocation(it); it } }
                .doFinally {
                    Log.i(TAG, "doFinally")
                    scheduler.shutdown()
                    service.shutdown()
                    this.setCompleted()
                }
                .subscribe({ onNext(it) }, { onError(it) })
    }

    private fun loadLocation(c: Contractor) {
        Log.i(TAG, "location from address: " + c.guid + "  " + Thread.currentThread().name)
        // Any exception from Geocoder is logged and turned into null, so a failed lookup counts
        // the same as an address with no match.
        val foundLocations = try {
            val geocoder = Geocoder(app)
            // only the first result is used
            geocoder.getFromLocationName(c.getFullAddressWithoutUl(), 5)
        } catch (e: Exception) {
            Log.e(TAG, "${c.guid}, ${c.name}, ${e.message}")
            null
        }

        if (foundLocations.isNullOrEmpty())
            // Counters are changed under a lock on the task because loadLocation runs on both pool
            // threads at once.
            synchronized(this) { noNotDownloaded++ }
        else {
            val location = foundLocations.first()

            //set location always when minDistance is 0, otherwise only if it moved further than minDistance
            val b = (this.minDistance == 0.0 || getDistanceKM(c.latitude, c.longitude, location.latitude, location.longitude) > this.minDistance)

            // With minDistance 0.5, a result 0.8 away replaces the coordinates and one 0.3 away
            // keeps them. Either way the contractor still reaches onNext and is saved.
            if (b) {
                c.latitude = location.latitude
                c.longitude = location.longitude
                c.updated = true
                synchronized(this) { setCounter++ }
            }
        }
    }

    private fun onNext(c: Contractor) {
        Log.i(TAG, "onNext")
        db.update(c)
        this.counter++
        publisher.setMessage(app.getString(R.string.wait) + " (${this.counter}/${this.size})")
        this.callback()
    }

    private fun onError(t: Throwable?) {
        Log.e(TAG, null, t)
        this.error = t
    }

    /**
     * Runs on the calling thread, always takes the first result without a distance check, and
     * touches neither setCounter nor the database.
     */
    fun loadLocationExternal(c: Contractor) {
        val foundLocations = try {
            val geocoder = Geocoder(app)
            // only the first result is used
            geocoder.getFromLocationName(c.getFullAddressWithoutUl(), 5)
        } catch (e: Exception) {
            Log.e(TAG, "${c.guid}, ${c.name}, ${e.message}")
            null
        }

        if (foundLocations.isNullOrEmpty())
            noNotDownloaded++
        else {
            val location = foundLocations.first()
            c.latitude = location.latitude
            c.longitude = location.longitude
            c.updated = true
        }
    }
}
