/*
 * Adds a third payload under the JSON key Data3; it has a getter but no setter.
 */
package pl.bridavik.zamawiaj24.services.rest.model.pack;

import com.google.gson.annotations.SerializedName;

public class PackData3<T1, T2, T3> extends PackData2<T1, T2> {

    @SerializedName("Data3")
    private T3 data3;

    public T3 getData3() {
        return data3;
    }
}
