package pl.bridavik.zamawiaj24.ui.main.calendar

/**
 * Key string; changing its text breaks whatever stores or reads it under this name.
 */
const val QD_DAY_TYPE = "day-type"
