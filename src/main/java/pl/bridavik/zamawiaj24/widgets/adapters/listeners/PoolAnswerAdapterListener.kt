/*
 * Joins the double-click and context-menu callbacks for PoolAnswer items into one listener type.
 * Unlike the Contractor listener, both callbacks take a non-null item.
 */
package pl.bridavik.zamawiaj24.widgets.adapters.listeners

import pl.bridavik.zamawiaj24.greendao.model.PoolAnswer
import pl.bridavik.zamawiaj24.widgets.adapters.listeners.elements.OnCreateContextMenuAdapterListener
import pl.bridavik.zamawiaj24.widgets.adapters.listeners.elements.OnDoubleClickAdapterListener

interface PoolAnswerAdapterListener :
        OnDoubleClickAdapterListener<PoolAnswer>,
        OnCreateContextMenuAdapterListener<PoolAnswer>
