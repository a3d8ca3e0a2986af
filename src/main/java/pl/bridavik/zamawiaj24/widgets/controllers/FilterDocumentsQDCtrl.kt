package pl.bridavik.zamawiaj24.widgets.controllers

/**
 * File-private, so this key cannot clash with other files' constants.
 */
private const val ARG_DATA = "filter-documents-ctrl-data"
