package pl.bridavik.zamawiaj24.ui.radar

/**
 * Where the shop search currently stands, and what the map should show.
 */
data class RadarMapState(
    /** The point every search radiates from. Null until one is chosen. */
    val chosenCenter: RadarPoint? = null,
    /** The point the last search actually ran around. */
    val resultCenter: RadarPoint? = null,
    val screen: Screen = Screen.LIST,
    /** Only meaningful on [Screen.PICK_POINT]. */
    val draft: RadarPoint? = null,
    val returnScreen: Screen = Screen.LIST,
    val focusedPlaceId: String? = null,
    /**
     * Bumped every time a search is run. A map layer that redraws markers must
     * key off this number rather than only the places list.
     */
    val searchVersion: Int = 0,
) {
    enum class Screen { LIST, RESULTS, PICK_POINT }

    /** True while no centre has been chosen. */
    val needsDeviceLocation: Boolean
        get() = chosenCenter == null

    /**
     * returnScreen records where cancelPicking goes back to. Draft is null when no centre was
     * chosen yet.
     */
    fun beginPicking(): RadarMapState = copy(
        screen = Screen.PICK_POINT,
        // The picker opens on the point the operator is about to replace.
        draft = chosenCenter,
        returnScreen = screen,
        focusedPlaceId = null,
    )

    /** Discard the draft; the chosen centre and the result are untouched. */
    fun cancelPicking(): RadarMapState =
        copy(screen = returnScreen, draft = null)

    /**
     * Throws IllegalArgumentException when no draft exists. The fresh state drops the old result
     * and goes to LIST, keeping only searchVersion.
     */
    fun confirmPicking(): RadarMapState {
        val draft = requireNotNull(draft)
        return RadarMapState(
            chosenCenter = draft,
            searchVersion = searchVersion,
        )
    }

    /**
     * Drops the chosen centre, so needsDeviceLocation becomes true. Keeps searchVersion so it
     * never goes backwards.
     */
    fun useDeviceLocation(): RadarMapState =
        RadarMapState(searchVersion = searchVersion)

    /**
     * A search has just come back. The result centre becomes its origin and the
     * search version is bumped.
     */
    fun searchedAt(point: RadarPoint): RadarMapState = copy(
        resultCenter = point,
        screen = Screen.LIST,
        focusedPlaceId = null,
        searchVersion = searchVersion + 1,
    )

    /** Opening the map from the list: only if there is a result to show. */
    fun showResults(): RadarMapState =
        if (resultCenter != null) copy(screen = Screen.RESULTS) else this
}
