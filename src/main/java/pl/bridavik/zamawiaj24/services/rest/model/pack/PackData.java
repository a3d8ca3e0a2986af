package pl.bridavik.zamawiaj24.services.rest.model.pack;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every server answer: ErrorCode (-1 means success), Message and the payload under
 * the JSON key Data. VersionApi tells which API version answered.
 */
public class PackData<T> {

    @SerializedName("ErrorCode")
    private int errorCode;

    @SerializedName("Message")
    private String message;

    @SerializedName("Data")
    private T data;

    @SerializedName("VersionApi")
    private int versionApi;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getVersionApi() {
        return versionApi;
    }

    public void setVersionApi(int versionApi) {
        this.versionApi = versionApi;
    }

    /**
     * Pack whose payload is a single string.
     */
    public static class PackDataString extends PackData<String> {
    }
}
