/*
 * Turns PDF document templates stored as assets into text with Handlebars. PrepareTemplate reads
 * one of four asset templates, chosen by document type and payer flag, compiles it and keeps both
 * the engine and the template in static fields. Build then renders a compiled template against a
 * model object. Every call to PrepareTemplate replaces both static fields, so callers holding
 * OrderPdfTemplate see the latest choice.
 */
package pl.bridavik.zamawiaj24.helpers;

import com.github.jknack.handlebars.Context;
import com.github.jknack.handlebars.Handlebars;
import com.github.jknack.handlebars.Template;
import com.github.jknack.handlebars.context.FieldValueResolver;
import com.github.jknack.handlebars.context.JavaBeanValueResolver;
import com.github.jknack.handlebars.helper.StringHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.helpers.Enumerables.SharedDocumentType;
import pl.bridavik.zamawiaj24.utils.Const;

public class HandlebarsHelper {

    public static Handlebars Handlebars;
    public static Template OrderPdfTemplate;

    public static Template PrepareTemplate(SharedDocumentType documentType, boolean withPayer) {
        Handlebars = new Handlebars();
        // The dateFormat string helper is registered on each new engine so templates can format
        // dates.
        Handlebars.registerHelper(StringHelpers.dateFormat.name(), StringHelpers.dateFormat);
        String template = "";
        try {
            // Invoices get the invoice template and every other type gets the order template;
            // withPayer then picks the variant that includes the payer.
            if (documentType.equals(SharedDocumentType.Invoice))
                if (withPayer)
                    template = readAssetFile(Const.PATTERN_FILE_FAKTURA_Z_PLATNIKIEM_PDF);
                else
                    template = readAssetFile(Const.PATTERN_FILE_FAKTURA_PDF);
            else if (withPayer)
                template = readAssetFile(Const.PATTERN_FILE_ZAMOWIENIE_Z_PLATNIKIEM_PDF);
            else
                template = readAssetFile(Const.PATTERN_FILE_ZAMOWIENIE_PDF);

            OrderPdfTemplate = Handlebars.compileInline(template);
        } catch (IOException e) {
            // On a read or compile failure the exception is only printed, and the method returns
            // whatever OrderPdfTemplate already held, which may be null.
            e.printStackTrace();
        }

        return OrderPdfTemplate;
    }

    public static String Build(Template template, Object model) {
        // The model's values are resolved both from its fields and from its JavaBean getters, so
        // templates can name either.
        Context context = Context
                .newBuilder(model)
                .resolver(FieldValueResolver.INSTANCE,
                        JavaBeanValueResolver.INSTANCE)
                .build();
        try {
            return template.apply(context);
        } catch (IOException e) {
            // Rendering errors give an empty string instead of an exception.
            return "";
        }
    }

    /**
     * The text is read as UTF-8 from the app's assets. Lines are appended without separators, so
     * the line breaks of the asset are dropped. Any IOException yields an empty string.
     */
    static String readAssetFile(String assetPath) {

        try {
            final StringBuilder content = new StringBuilder();

            InputStream input = App.getInstance().getResources().getAssets().open(assetPath);
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    input, StandardCharsets.UTF_8));

            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
            reader.close();

            return content.toString();

        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

    }
}
