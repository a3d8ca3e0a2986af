/*
 * Combines the click, long-click and context-menu callbacks for Contractor items into one listener
 * type. Click and long-click return a Boolean, while the context-menu callback accepts a nullable
 * Contractor.
 */
package pl.bridavik.zamawiaj24.widgets.adapters.listeners

import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.widgets.adapters.listeners.elements.OnClickAdapterListener
import pl.bridavik.zamawiaj24.widgets.adapters.listeners.elements.OnCreateContextMenuAdapterListener
import pl.bridavik.zamawiaj24.widgets.adapters.listeners.elements.OnLongClickAdapterListener

interface ContractorAdapterListener :
        OnClickAdapterListener<Contractor>,
        OnLongClickAdapterListener<Contractor>,
        OnCreateContextMenuAdapterListener<Contractor?>
