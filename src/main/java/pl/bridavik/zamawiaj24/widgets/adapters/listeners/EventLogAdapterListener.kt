/*
 * A single-callback listener for EventLog rows, called with a possibly null EventLog when a button
 * is clicked.
 */
package pl.bridavik.zamawiaj24.widgets.adapters.listeners

import pl.bridavik.zamawiaj24.greendao.model.EventLog
import pl.bridavik.zamawiaj24.widgets.adapters.listeners.elements.OnButtonClickAdapterListener

interface EventLogAdapterListener : OnButtonClickAdapterListener<EventLog?> {
}
