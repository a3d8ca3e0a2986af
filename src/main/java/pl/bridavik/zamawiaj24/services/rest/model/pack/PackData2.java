/*
 * Extends PackData with a second payload of its own type. Gson reads and writes it under the JSON
 * key Data2 through SerializedName.
 */
package pl.bridavik.zamawiaj24.services.rest.model.pack;

import com.google.gson.annotations.SerializedName;

public class PackData2<T1, T2> extends PackData<T1> {

    @SerializedName("Data2")
    private T2 data2;

    public T2 getData2()
    {
        return data2;
    }

    public void setData2(T2 data2)
    {
        this.data2 = data2;
    }
}
