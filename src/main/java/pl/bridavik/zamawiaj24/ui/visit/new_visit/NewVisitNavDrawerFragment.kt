package pl.bridavik.zamawiaj24.ui.visit.new_visit

/**
 * Tag strings for the drawer sections. Each value is distinct; a new tag needs its own string so
 * sections don't collide.
 */
const val TAG_ADDITIONAL_WORKS = "visit-additional-works"
const val TAG_DELIVERED_PRODUCTS = "delivered-products"
const val TAG_DETAIL_IN_SHOP = "visit-details-in-shop"
const val TAG_HISTORY_DOCUMENTS = "visit-history-documents"
const val TAG_HISTORY_PHOTOS = "visit-history-photos"
const val TAG_HISTORY_VISITS = "visit-history-visits"
const val TAG_MESSAGES = "visit-messages"
const val TAG_NEXT_VISIT = "next-visit-planning"
const val TAG_ORDERS = "visit-orders"
const val TAG_PHOTOS = "visit-photos"
const val TAG_PROPERTIES = "visit-properties"
const val TAG_REPORTS = "visit-reports"
const val TAG_PHOTOS_BEFORE_VISIT = "photos-before-visit"
