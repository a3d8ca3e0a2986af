/*
 * Turns a selected contractor into the create-task dialog, passing its id, name and full address.
 */
package pl.bridavik.zamawiaj24.ui.main.tasks

import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.greendao.utils.getFullAddress

private fun TasksFragment.onContractorSelected(contractorId: Long, contractor: Contractor) {
    if (!isAdded) return

    // A null name becomes an empty string.
    val contractorName = contractor.name ?: ""
    val contractorAddress = contractor.getFullAddress()

    showCreateTaskDialog(
        contractorId,
        contractorName,
        contractorAddress
    )
}
