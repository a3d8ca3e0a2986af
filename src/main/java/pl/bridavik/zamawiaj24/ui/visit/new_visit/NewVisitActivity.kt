package pl.bridavik.zamawiaj24.ui.visit.new_visit

private const val ARG_NEW_VISIT_DATA = "new-visit-data"
/**
 * Public so other classes can read the result extra; the input key stays private to this file.
 */
const val ARG_RESULT_DATA = "result-data"
