/*
 * Declares only the bundle key for the visits filter dialog data.
 */
package pl.bridavik.zamawiaj24.widgets.controllers

private const val ARG_DATA = "filter-visits-ctrl-data"
