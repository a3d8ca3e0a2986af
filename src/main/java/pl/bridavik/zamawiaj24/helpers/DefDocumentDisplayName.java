/*
 * Returns the label to show for a document definition. A null definition gives an empty string. A
 * receivers' order gives a fixed string resource when App reports isSupabase. Any other case gives
 * the stored name.
 */
package pl.bridavik.zamawiaj24.helpers;

import android.content.Context;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;

public final class DefDocumentDisplayName {

    private DefDocumentDisplayName() {
    }

    public static String get(Context context, DefDocument defDocument) {
        if (defDocument == null) {
            return "";
        }
        if (App.instance().isSupabase() && defDocument.getDocumentType() == DocumentType.ReceiversOrder) {
            return context.getString(R.string.defDocumentName);
        }
        return defDocument.getName();
    }
}
