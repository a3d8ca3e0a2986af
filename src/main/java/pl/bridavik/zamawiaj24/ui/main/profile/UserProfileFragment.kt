/*
 * A fragment for editing the logged-in user's profile: display name, phone and a route start
 * point, with a read-only summary of the assigned vehicle. onCreateView first fills the form from
 * the cached app.userLogged record, then loadProfile fetches the remote profile on an IO
 * coroutine, writes it into the local user record and DAO, and refreshes the form on the main
 * thread. The route start is held in four nullable fields that the map picker, the
 * current-location button and the clear button change locally; save sends them with the text
 * fields and stores whatever profile comes back. setSaving locks the controls while either network
 * call runs, and each UI callback checks isAdded first.
 */
package pl.bridavik.zamawiaj24.ui.main.profile

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import io.github.jan.supabase.exceptions.RestException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.FragmentUserProfileBinding
import pl.bridavik.zamawiaj24.greendao.model.Vehicle
import pl.bridavik.zamawiaj24.services.supabase.SupabaseDownloader
import pl.bridavik.zamawiaj24.supabase.model.ProfileSaveVerificationException
import pl.bridavik.zamawiaj24.ui.main.CenterFragment
import pl.bridavik.zamawiaj24.ui.map.PickRouteStartActivity

class UserProfileFragment : CenterFragment() {
    lateinit var binding: FragmentUserProfileBinding
    /**
     * Latitude and longitude together decide whether a start is set. Accuracy stays null for map
     * picks or non-positive fix accuracy. The updated-at value is a UTC text stamp made when the
     * point is chosen.
     */
    private var routeStartLatitude: Double? = null
    private var routeStartLongitude: Double? = null
    private var routeStartAccuracyM: Double? = null
    private var routeStartUpdatedAt: String? = null

    /**
     * When getResult yields null, nothing changes. A map pick carries no accuracy, so null is
     * passed.
     */
    private val pickRouteStart = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val picked = PickRouteStartActivity.getResult(result.data) ?: return@registerForActivityResult
        setRouteStart(picked.latitude, picked.longitude, null)
    }

    /**
     * One granted permission is enough, so a user who allows only coarse location still reaches
     * useCurrentLocation.
     */
    private val requestLocationPermission = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        if (result.values.any { it }) useCurrentLocation() else showLocationUnavailable()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUserProfileBinding.inflate(inflater, container, false)

        setTitle(getString(R.string.profileTitle))

        val user = app.userLogged
        val savedName = user?.fullName.orEmpty()
        // A stored name equal to the account email, ignoring case, is shown as an empty field so
        // the email is not offered as a name.
        binding.editUserName.setText(if (savedName.equals(user?.user_email, ignoreCase = true)) "" else savedName)
        binding.editPhone.setText(app.userLogged?.phone ?: "")
        // These cached values appear at once and are replaced when loadProfile finishes.
        routeStartLatitude = user?.routeStartLatitude
        routeStartLongitude = user?.routeStartLongitude
        routeStartAccuracyM = user?.routeStartAccuracyM
        routeStartUpdatedAt = user?.routeStartUpdatedAt
        binding.editRouteStartName.setText(user?.routeStartName.orEmpty())
        updateRouteStartStatus()

        binding.infoUserName.setOnClickListener {
            showInformation(R.string.profileUserNameLabel, R.string.profileUserNameDescription)
        }
        binding.infoPhone.setOnClickListener {
            showInformation(R.string.profilePhoneLabel, R.string.profilePhoneDescription)
        }
        binding.buttonUseCurrentLocation.setOnClickListener { requestCurrentLocation() }
        binding.buttonPickRouteStartOnMap.setOnClickListener {
            pickRouteStart.launch(PickRouteStartActivity.newIntent(requireContext(), routeStartLatitude, routeStartLongitude))
        }
        // Clearing changes only local state; the remote profile keeps its start point until save
        // is pressed.
        binding.buttonClearRouteStart.setOnClickListener {
            routeStartLatitude = null
            routeStartLongitude = null
            routeStartAccuracyM = null
            routeStartUpdatedAt = null
            binding.editRouteStartName.setText("")
            updateRouteStartStatus()
        }
        showAssignedVehicle()
        binding.buttonSave.setOnClickListener { save() }
        // Called after the listeners are set; it disables the controls until the fetch ends.
        loadProfile()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        setTitle(getString(R.string.profileTitle))
    }

    private fun showInformation(title: Int, message: Int) {
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    private fun showAssignedVehicle() {
        // Only the first vehicle the DAO returns is shown.
        val vehicle = db.vehicleDao.loadAll().firstOrNull()
        if (vehicle == null) {
            binding.textVehicleStatus.setText(R.string.profileVehicleNotAssigned)
            return
        }
        // A vehicle row with no model, registration or odometer gets a warning plus placeholder
        // lines instead of an empty text.
        if (!vehicle.hasDisplayData()) {
            binding.textVehicleStatus.text = listOf(
                getString(R.string.profileVehicleEmptyWarning),
                getString(R.string.profileVehicleModel, getString(R.string.profileVehicleMissingValue)),
                getString(R.string.profileVehicleRegistration, getString(R.string.profileVehicleMissingValue)),
                getString(R.string.profileVehicleOdometerMissing)
            ).joinToString("\n")
            return
        }
        // Blank or null values are dropped; for example model "X", a blank registration and
        // odometer 1200 give two lines, model and odometer.
        val lines = listOfNotNull(
            vehicle.model?.takeIf { it.isNotBlank() }?.let { getString(R.string.profileVehicleModel, it) },
            vehicle.regNo?.takeIf { it.isNotBlank() }?.let { getString(R.string.profileVehicleRegistration, it) },
            vehicle.odometerValue?.let { getString(R.string.profileVehicleOdometer, it) }
        )
        binding.textVehicleStatus.text = lines.joinToString("\n")
    }

    /**
     * True when at least one of the three shown values is present.
     */
    private fun Vehicle.hasDisplayData(): Boolean =
        !model.isNullOrBlank() || !regNo.isNullOrBlank() || odometerValue != null

    private fun loadProfile() {
        setSaving(true)
        // This scope is not tied to the fragment's lifecycle, which is why the main-thread blocks
        // check isAdded before touching the view.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val profile = SupabaseDownloader(app).getCurrentUserProfileBlocking()
                // Throws when no user is logged in; the catch below turns that into the load-error
                // toast.
                val user = requireNotNull(app.userLogged)
                user.fullName = profile.name.orEmpty()
                user.phone = profile.phone.orEmpty()
                user.routeStartLatitude = profile.route_start_latitude
                user.routeStartLongitude = profile.route_start_longitude
                user.routeStartName = profile.route_start_name
                user.routeStartAccuracyM = profile.route_start_accuracy_m
                user.routeStartUpdatedAt = profile.route_start_updated_at
                // The local record is written before the UI step, so the cache is refreshed even
                // if the fragment is gone by then.
                db.userLoggedDao.update(user)

                withContext(Dispatchers.Main) {
                    if (!isAdded) return@withContext
                    binding.editUserName.setText(profile.name.orEmpty())
                    binding.editPhone.setText(profile.phone.orEmpty())
                    routeStartLatitude = profile.route_start_latitude
                    routeStartLongitude = profile.route_start_longitude
                    routeStartAccuracyM = profile.route_start_accuracy_m
                    routeStartUpdatedAt = profile.route_start_updated_at
                    binding.editRouteStartName.setText(profile.route_start_name.orEmpty())
                    updateRouteStartStatus()
                    setSaving(false)
                }
            } catch (e: Exception) {
                // Any failure re-enables the controls and keeps the cached values already in the
                // form.
                withContext(Dispatchers.Main) {
                    if (!isAdded) return@withContext
                    setSaving(false)
                    Toast.makeText(requireContext(), R.string.profileLoadError, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun save() {
        val name = binding.editUserName.text?.toString()?.trim().orEmpty()
        val phone = binding.editPhone.text?.toString()?.trim().orEmpty()
        // Unlike name and phone this may stay null, and a blank name is sent as an empty string,
        // not null.
        val routeStartName = binding.editRouteStartName.text?.toString()?.trim()
        // Empty phone is allowed; otherwise at least 9 digits are needed, separators ignored.
        // "123-456-789" has 9 digits and passes; "+48 123 45" has 7 and is rejected.
        if (phone.isNotEmpty() && phone.count { it.isDigit() } < 9) {
            binding.layoutPhone.error = getString(R.string.profilePhoneValidation)
            binding.editPhone.requestFocus()
            Toast.makeText(requireContext(), R.string.profilePhoneValidation, Toast.LENGTH_LONG).show()
            return
        }
        // Reached only after validation passes, so a stale error from an earlier attempt is
        // removed.
        binding.layoutPhone.error = null

        setSaving(true)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Sends the route state held in this fragment; the returned profile, not the
                // input, is what gets stored.
                val profile = SupabaseDownloader(app).updateCurrentUserProfileBlocking(
                    name,
                    phone,
                    routeStartLatitude,
                    routeStartLongitude,
                    routeStartName,
                    routeStartAccuracyM,
                    routeStartUpdatedAt
                )
                val user = requireNotNull(app.userLogged)
                user.fullName = profile.name.orEmpty()
                user.phone = profile.phone.orEmpty()
                user.routeStartLatitude = profile.route_start_latitude
                user.routeStartLongitude = profile.route_start_longitude
                user.routeStartName = profile.route_start_name
                user.routeStartAccuracyM = profile.route_start_accuracy_m
                user.routeStartUpdatedAt = profile.route_start_updated_at
                db.userLoggedDao.update(user)

                withContext(Dispatchers.Main) {
                    if (!isAdded) return@withContext
                    // Only the route state is taken from the response; the name and phone fields
                    // keep what the user typed.
                    routeStartLatitude = profile.route_start_latitude
                    routeStartLongitude = profile.route_start_longitude
                    routeStartAccuracyM = profile.route_start_accuracy_m
                    routeStartUpdatedAt = profile.route_start_updated_at
                    updateRouteStartStatus()
                    setSaving(false)
                    Toast.makeText(requireContext(), R.string.profileSaved, Toast.LENGTH_LONG).show()
                    // Set only by returningToPrevious, so a plain instance stays open after
                    // saving.
                    if (arguments?.getBoolean(ARG_RETURN_AFTER_SAVE) == true) {
                        parentFragmentManager.popBackStack()
                    }
                }
            } catch (error: Exception) {
                // The log line carries only the exception type and, for REST errors, the HTTP
                // status, not the message or stack trace.
                Log.e("UserProfile", "Profile save failed: ${error.safeDiagnostics()}")
                withContext(Dispatchers.Main) {
                    if (!isAdded) return@withContext
                    setSaving(false)
                    Toast.makeText(
                        requireContext(),
                        if (error is ProfileSaveVerificationException) {
                            R.string.profileSaveVerificationError
                        } else {
                            R.string.profileSaveError
                        },
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * For example a RestException with status 401 gives its runtime class name followed by ", HTTP
     * 401".
     */
    private fun Exception.safeDiagnostics(): String? = when (this) {
        is ProfileSaveVerificationException -> message
        is RestException -> "${javaClass.simpleName}, HTTP $statusCode"
        else -> javaClass.simpleName
    }

    private fun setSaving(saving: Boolean) {
        binding.buttonSave.isEnabled = !saving
        binding.infoUserName.isEnabled = !saving
        binding.infoPhone.isEnabled = !saving
        binding.editUserName.isEnabled = !saving
        binding.editPhone.isEnabled = !saving
        binding.editRouteStartName.isEnabled = !saving
        binding.buttonUseCurrentLocation.isEnabled = !saving
        binding.buttonPickRouteStartOnMap.isEnabled = !saving
        // Clear is enabled only when idle and a latitude is set.
        binding.buttonClearRouteStart.isEnabled = !saving && routeStartLatitude != null
        binding.progressSaving.visibility = if (saving) View.VISIBLE else View.GONE
    }

    private fun requestCurrentLocation() {
        val hasFine = requireContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        val hasCoarse = requireContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        // Either grant is enough, matching the permission callback above.
        if (hasFine || hasCoarse) {
            useCurrentLocation()
        } else {
            requestLocationPermission.launch(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            )
        }
    }

    private fun useCurrentLocation() {
        // Disabled so repeated taps do not start overlapping requests; it is re-enabled when the
        // callback runs.
        binding.buttonUseCurrentLocation.isEnabled = false
        app.requestEventLocation { location ->
            activity?.runOnUiThread {
                if (!isAdded) return@runOnUiThread
                binding.buttonUseCurrentLocation.isEnabled = true
                // Only a fix from the last two minutes is accepted.
                val ageMs = System.currentTimeMillis() - location.unixTime
                // A fix 90 s old gives ageMs 90000 and is accepted; one 150 s old is rejected, as
                // is a fix whose isSetted is false. Accuracy of 0 or less becomes null.
                if (location.isSetted && ageMs <= 120_000L) {
                    setRouteStart(location.latitude, location.longitude, location.accuracy.toDouble().takeIf { it > 0.0 })
                } else {
                    showLocationUnavailable()
                }
            }
        }
    }

    /**
     * Leaves the route start name field untouched, so a typed name survives a new point.
     */
    private fun setRouteStart(latitude: Double, longitude: Double, accuracyM: Double?) {
        routeStartLatitude = latitude
        routeStartLongitude = longitude
        routeStartAccuracyM = accuracyM
        // Format is date, T, time to the second and a literal Z, with the zone forced to UTC so
        // the Z is correct.
        routeStartUpdatedAt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date())
        updateRouteStartStatus()
    }

    private fun updateRouteStartStatus() {
        val latitude = routeStartLatitude
        val longitude = routeStartLongitude
        // Coordinates are shown only when both are set; otherwise the not-set text.
        binding.textRouteStartStatus.text = if (latitude != null && longitude != null) {
            getString(R.string.profileRouteStartCoordinates, latitude, longitude)
        } else {
            getString(R.string.profileRouteStartNotSet)
        }
        // This ignores the saving state, so callers that run it during a save should call
        // setSaving afterwards, as save does.
        binding.buttonClearRouteStart.isEnabled = latitude != null && longitude != null
    }

    /**
     * Shared by permission denial and by a missing or stale location fix.
     */
    private fun showLocationUnavailable() {
        Toast.makeText(requireContext(), R.string.profileRouteStartLocationUnavailable, Toast.LENGTH_LONG).show()
    }

    companion object {
        private const val ARG_RETURN_AFTER_SAVE = "return-after-save"
        /**
         * Builds an instance that pops itself from the back stack after a successful save.
         */
        fun returningToPrevious(): UserProfileFragment = UserProfileFragment().apply {
            arguments = Bundle().apply { putBoolean(ARG_RETURN_AFTER_SAVE, true) }
        }
    }
}
