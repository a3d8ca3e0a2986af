/*
 * Contract for sync helpers turning downloaded records into stored database entities.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers.interfaces

interface SaveHelper<T, T2> {

    fun saveInTx(dataEntities: List<T>?)

    fun createDataBaseEntities(dataEntities: List<T>): List<T2>

}
