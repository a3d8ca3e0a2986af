/*
 * Renders a sales document as plain text from a line-based template, and spells an amount out in
 * Polish words. GetText totals the document's lines into a TaxList, takes the template text from
 * the contractor's report format when it has one, or else from an app asset, and passes it line by
 * line to PrintLine. PrintLine carries two pieces of state from one call to the next: whether it
 * is inside a section, and the section lines buffered so far. At a section's end marker it repeats
 * those lines once per document line or once per tax entry. ##...## tokens are filled in by
 * ReplaceStand, ReplaceTaxRate or ReplaceText, and amountText is a separate static helper.
 */
package pl.bridavik.zamawiaj24.printers;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.ReportFormat;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.Triplet;

/**
 * One instance is bound to one document and one Context. GetText may be called again, and each
 * call rebuilds its totals from scratch.
 */
public class DocumentPrintUtils
{
    /**
     * The document whose header, contractor and lines fill the template tokens.
     */
    private Document mDocument;
    /**
     * The contractor's stored template. It is null when the document has no contractor, and
     * GetText then falls back to the asset file.
     */
    private ReportFormat reportFormat;
    /**
     * Only used to reach the app's assets in GetText.
     */
    private Context context;
    /**
     * Totals from the most recent GetText call, copied from the TaxList sums.
     */
    private double valueNet = 0;
    private double valueGross = 0;
    private double valuetax = 0;

    public DocumentPrintUtils(Document document, Context context)
    {
        mDocument = document;
        this.context = context;

        // The contractor is checked for null only here. ReplaceText dereferences it without a
        // check.
        this.reportFormat = document.getContractor() != null ? document.getContractor().getReportFormat() : null;
    }

    /**
     * Returns the rendered text with newlineStr after every output line, or whatever was built
     * before an IOException, which is logged and not rethrown.
     */
    public String GetText(String filePath, String newlineStr)
    {
        TaxList taxlist = new TaxList();
        for (DocDetail detail : mDocument.getDocDetails()) {
            // Lines without a linked detail count at tax 0.0. The document's
            // calculate-VAT-from-gross setting is passed unchanged for every line.
            taxlist.addStand(detail.getDetail() != null ? detail.getDetail().getTax() : 0.0, detail.getValueNet(), detail.getValueGross(), mDocument.getDefDocument().getCalculateVatFromGrossPrice());
        }

        // The three sums are taken after every line has been added, so they cover the whole
        // document.
        this.valueNet = taxlist.NetSum();
        this.valuetax = taxlist.TaxSum();
        this.valueGross = taxlist.GrossSum();

        StringBuilder sb = new StringBuilder();
        try
        {
            // The asset is opened before the template source is chosen. If it cannot be opened,
            // the IOException skips both branches and the result is an empty string, even when
            // stored template text exists.
            InputStream in = context.getResources().getAssets().open(filePath);
            // The reader has no explicit charset, so it decodes the asset with the platform
            // default.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            try {

            // Section state is threaded through PrintLine's returned Triplet. A fresh empty buffer
            // means an end marker seen before any start marker expands nothing.
            boolean czyWStandzie = false;
            ArrayList<String> lines = new ArrayList<String>();
            String line = "";

            String tmp = null;
            if (this.reportFormat != null) {
                tmp = this.reportFormat.getTxtData();
            }

            // Stored text wins over the asset. The split accepts both \n and \r\n, so a carriage
            // return never reaches PrintLine.
            if (tmp != null) {

                // jest plik ustalony
                for (String s : tmp.split("\\r?\\n")) {
                    line = s;
                    // Each call returns the updated in-section flag, the buffer (which may be a
                    // new list), and this line's output, which may be empty.
                    Triplet of = PrintLine(line, czyWStandzie, lines, taxlist, newlineStr);
                    czyWStandzie = (boolean) of.getFirst();
                    lines = (ArrayList<String>) of.getSecond();
                    sb.append(((StringBuilder)of.getThird()).toString());
                }

            } else  {

                // nie ma pliku ustalonego, czytaj default

                while ((line = reader.readLine()) != null)
                {
                    Triplet of = PrintLine(line, czyWStandzie, lines, taxlist, newlineStr);
                    czyWStandzie = (boolean) of.getFirst();
                    lines = (ArrayList<String>) of.getSecond();
                    sb.append(((StringBuilder)of.getThird()).toString());
                }
            }
            } finally {
                // Closing in finally releases the asset stream even when the stored template was
                // used and the reader was never read.
                reader.close();
            }

        } catch (IOException e)
        {
            // The error is only logged, so callers cannot tell a failure from an empty template.
            Log.d("DocumentsPrintUtils", "Error on printing txt: "+e.getMessage());
        }
        return sb.toString();

    }

    /**
     * Handles one template line. End markers are checked first, then buffering, then start
     * markers, and finally plain token replacement. Because of that order, start and end marker
     * lines are never printed or buffered themselves. Every marker test uses indexOf > 0, so a
     * marker counts only when at least one character precedes it on the line.
     */
    private Triplet<Boolean,ArrayList<String>,StringBuilder> PrintLine(final String line, boolean czyWStandzie, ArrayList<String> lines, TaxList taxlist, String newlineStr)
    {
        StringBuilder sb = new StringBuilder();
        String s = line;
        {
            // Cleared by any marker or by buffering, so only ordinary lines outside a section get
            // ReplaceText.
            boolean runRepl = true;

            // At the items end marker, the buffered block is emitted once for every document line,
            // in document order. Two lines and a three-line block give six output lines.
            if (s.indexOf("?SEKCJA.POZYCJE.KONIEC?") > 0)
            {
                Log.i("Druk", "?SEKCJA.POZYCJE.KONIEC?");
                for (DocDetail detval : mDocument.getDocDetails())
                {
                    for (int i = 0; i < lines.size(); i++)
                    {
                        String wyn = lines.get(i);

                        // Each token runs from one ## to the next ##. replace then swaps every
                        // copy of that exact token in the line, so repeated tokens are filled in
                        // one pass.
                        while (wyn.indexOf("##") > -1)
                        {
                            int p1 = wyn.indexOf("##");
                            int p2 = wyn.indexOf("##", p1 + 2) + 2;
                            String param = (wyn.substring(p1, p2));
                            String val = ReplaceStand(param, detval);
                            wyn = wyn.replace(param, val);
                        }

                        sb.append(wyn + newlineStr);
                        Log.i("Druk", "POZ :: " + wyn);
                        // the following marker checks see the last expanded line
                        s = wyn;
                    }
                }

                // The buffer is not cleared here. It keeps the last block until the next start
                // marker replaces it, so a second end marker would repeat that block.
                czyWStandzie = false;

                runRepl = false;
            }

            // The VAT end marker works the same way, but it repeats the block once per TaxList
            // entry and fills tokens from that entry.
            if (s.indexOf("?SEKCJA.VAT.KONIEC?") > 0)
            {
                Log.i("Druk", "?SEKCJA.VAT.KONIEC?");
                for (int il = 0; il < taxlist.count(); il++)
                {
                    for (int i = 0; i < lines.size(); i++)
                    {
                        String wyn = lines.get(i);

                        while (wyn.indexOf("##") > -1)
                        {
                            int p1 = wyn.indexOf("##");
                            int p2 = wyn.indexOf("##", p1 + 2) + 2;
                            String param = (wyn.substring(p1, p2));
                            String val = ReplaceTaxRate(param, taxlist.get(il));
                            wyn = wyn.replace(param, val);
                        }
                        sb.append(wyn + newlineStr);

                        Log.i("Druk", "VAT :: " + wyn);
                        // the following marker checks see the last expanded line
                        s = wyn;
                    }
                }

                czyWStandzie = false;

                runRepl = false;
            }

            // Inside a section the raw line is stored for later expansion, with no token
            // replacement yet.
            if (czyWStandzie)
            {
                lines.add(s);

                runRepl = false;
            }


            // This check runs after the buffering step, so the start line itself is not buffered,
            // and buffering begins with the following line.
            if (s.indexOf("?SEKCJA.POZYCJE.START?") > 0)
            {
                Log.i("Druk", "?SEKCJA.POZYCJE.START?");
                // wrzuc do standu
                czyWStandzie = true;
                // A new list, not a cleared one, so the list returned by the previous call is left
                // unchanged.
                lines = new ArrayList<String>();

                runRepl = false;
            }

            if (s.indexOf("?SEKCJA.VAT.START?") > 0)
            {
                Log.i("Druk", "?SEKCJA.VAT.START?");
                // wrzuc do standu2
                czyWStandzie = true;
                lines = new ArrayList<String>();

                runRepl = false;
            }

            if (runRepl)
            {
                // Ordinary lines take header and contractor values from ReplaceText. Unlike the
                // section tokens, no width or alignment is applied.
                while (s.indexOf("##") > -1)
                {
                    int p1 = s.indexOf("##");
                    int p2 = s.indexOf("##", p1 + 2) + 2;
                    String param = (s.substring(p1, p2));

                    s = s.replace(param, ReplaceText(param));
                }

                sb.append(s + newlineStr);
            }
        }

        // Raw Triplet: GetText casts the parts back to Boolean, ArrayList and StringBuilder.
        return new Triplet(czyWStandzie, lines, sb);
    }

     /**
      * Returns Polish words for the whole units, then " i " and the two-digit fraction over 100.
      * Only digits up to hundreds of millions are read. Trace for 1234.56: "1234.56" becomes "
      * jeden tysiąc dwieście trzydzieści cztery złote i 56/100". Zero gives " i 00/100", and with
      * no millions the result starts with a space.
      */
     public static String amountText( double lkwota )
     {
         String gr;
         String g;
         String mil;
         String tysiace;
         int jedn, dzies, setki, tys, diesTys, setTys, milion, diesMil, setMil;
         jedn = dzies = setki = tys = diesTys = setTys = milion = diesMil = setMil = 0;
         // Default locale with exactly two decimals and no grouping. This keeps the decimal
         // separator at a fixed position, the third character from the end.
         NumberFormat numFormat = NumberFormat.getInstance();

         numFormat.setMinimumFractionDigits(2);
         numFormat.setMaximumFractionDigits(2);
         numFormat.setGroupingUsed(false);

         String formattedKwota = numFormat.format(lkwota);

         String tmp = "";

         // Reversing the text puts the last fraction digit at index 0, the first at index 1 and
         // the separator at index 2. Index 3 and up are the integer digits from units upward.
         for (int i=0; i < formattedKwota.length(); i++)
             tmp = formattedKwota.charAt(i)+tmp;

         gr = g = "";

         // Index 2, the separator, has no case and is skipped. Each case parses its character with
         // Integer.parseInt, so those positions must hold digits.
         for (int i =0; i < tmp.length(); i++)
         {
             switch (i)
             {
                 case 0:
                     g += tmp.charAt(i);
                     break;
                 case 1:
                     gr += tmp.charAt(i);
                     break;
                 case 3:
                     jedn = Integer.parseInt( tmp.substring(i,i+1) );
                     break;
                 case 4:
                     dzies = Integer.parseInt( tmp.substring(i,i+1) );
                     break;
                 case 5:
                     setki = Integer.parseInt( tmp.substring(i,i+1) );
                     break;
                 case 6:
                     tys = Integer.parseInt( tmp.substring(i,i+1) );
                     break;
                 case 7:
                     diesTys = Integer.parseInt( tmp.substring(i,i+1) );
                     break;
                 case 8:
                     setTys = Integer.parseInt( tmp.substring(i,i+1) );
                     break;
                 case 9:
                     milion = Integer.parseInt( tmp.substring(i,i+1) );
                     break;
                 case 10:
                     diesMil = Integer.parseInt( tmp.substring(i,i+1) );
                     break;
                 case 11:
                     setMil = Integer.parseInt( tmp.substring(i,i+1) );
                     break;
             }
         }

         // For 1234.56 the reversed text starts "65", so gr gets "5", g gets "6", and this gives
         // "56/100".
         gr = gr + g + "/100";
         g = "pięć";

         // Each of the three groups (millions, thousands, units) is built the same way: the units
         // word first, then teens override it when the tens digit is 1, then the tens word and the
         // hundreds word are prefixed.
         switch (milion)
         {
             case 1:
                 mil = "jeden";
                 break;
             case 2:
                 mil = "dwa";
                 break;
             case 3:
                 mil = "trzy";
                 break;
             case 4:
                 mil = "cztery";
                 break;
             case 5:
                 mil = "pięć";
                 break;
             case 6:
                 mil = "sześć";
                 break;
             case 7:
                 mil = "siedem";
                 break;
             case 8:
                 mil = "osiem";
                 break;
             case 9:
                 mil = "dziewięć";
                 break;
             default:
                 mil = "";
                 break;
         }

         // Tens digit 1 replaces the units word with a teen word. The tens switch below has no
         // case 1, so the teen word stays.
         if ( diesMil == 1 )
         {
             switch (milion)
             {
                 case 0:
                     mil = "dziesięć";
                     break;
                 case 1:
                     mil = "jedenaście";
                     break;
                 case 2:
                     mil = "dwanaście";
                     break;
                 case 3:
                     mil = "trzynaście";
                     break;
                 case 4:
                     mil = "czternaście";
                     break;
                 case 5:
                     mil = "piętnaście";
                     break;
                 case 6:
                     mil = "szesnaście";
                     break;
                 case 7:
                     mil = "siedemnaście";
                     break;
                 case 8:
                     mil = "osiemnaście";
                     break;
                 case 9:
                     mil = "dziewiętnaście";
                     break;
                 default:
                     break;
             }
         }

         switch (diesMil)
         {
             case 2:
                 mil = "dwadzieścia " + mil;
                 break;
             case 3:
                 mil = "trzydzieści " + mil;
                 break;
             case 4:
                 mil = "czterdzieści " + mil;
                 break;
             case 5:
                 mil = "pięćdziesiąt " + mil;
                 break;
             case 6:
                 mil = "sześćdziesiąt " + mil;
                 break;
             case 7:
                 mil = "siedemdziesiąt " + mil;
                 break;
             case 8:
                 mil = "osiemdziesiąt " + mil;
                 break;
             case 9:
                 mil = "dziewięćdziesiąt " + mil;
                 break;
         }

         tmp = "";

         switch (setMil)
         {
             case 1:
                 mil = "sto " + mil;
                 break;
             case 2:
                 mil = "dwieście " + mil;
                 break;
             case 3:
                 mil = "trzysta " + mil;
                 break;
             case 4:
                 mil = "czterysta " + mil;
                 break;
             case 5:
                 mil = "pięćset " + mil;
                 break;
             case 6:
                 mil = "sześćset " + mil;
                 break;
             case 7:
                 mil = "siedemset " + mil;
                 break;
             case 8:
                 mil = "osiemset " + mil;
                 break;
             case 9:
                 mil = "dziewięćset " + mil;
                 break;
         }

         // Picks the plural form of million. Digit 1 gives the singular and 2 to 4 give the
         // paucal. Teens and "hundred and one" force the genitive plural, and these later checks
         // override the earlier ones.
         if (diesMil > 0) tmp = "milionów";
         if (setMil > 0) tmp = "milionów";

         if (milion == 1)
         {
             tmp = "milion";
         } else if (Common.isBetween(milion,2,4)) {
             tmp = "miliony";
         } else if (Common.isBetween(milion, 5, 9)) {
             tmp = "milionów";
         }

         if (diesMil == 1) tmp = "milionów";
         if (setMil > 0 && diesMil == 0 && milion == 1) tmp = "milionów";

         // The group word is added only when some million digit produced words, so an empty group
         // adds nothing to the result.
         mil = mil.length() > 0 ? mil + " " + tmp : mil;

         // tmp still holds the million word here. It is overwritten below whenever the thousands
         // group is non-empty.
         if (setTys > 0) tmp = "tysięcy";

         switch (tys)
         {
             case 1:
                 tysiace = "jeden";
                 break;
             case 2:
                 tysiace = "dwa";
                 break;
             case 3:
                 tysiace = "trzy";
                 break;
             case 4:
                 tysiace = "cztery";
                 break;
             case 5:
                 tysiace = "pięć";
                 break;
             case 6:
                 tysiace = "sześć";
                 break;
             case 7:
                 tysiace = "siedem";
                 break;
             case 8:
                 tysiace = "osiem";
                 break;
             case 9:
                 tysiace = "dziewięć";
                 break;
             default:
                 tysiace = "";
                 break;
         }

         if ( diesTys == 1 )
         {
             switch (tys)
             {
                 case 0:
                     tysiace = "dziesięć";
                     break;
                 case 1:
                     tysiace = "jedenaście";
                     break;
                 case 2:
                     tysiace = "dwanaście";
                     break;
                 case 3:
                     tysiace = "trzynaście";
                     break;
                 case 4:
                     tysiace = "czternaście";
                     break;
                 case 5:
                     tysiace = "piętnaście";
                     break;
                 case 6:
                     tysiace = "szesnaście";
                     break;
                 case 7:
                     tysiace = "siedemnaście";
                     break;
                 case 8:
                     tysiace = "osiemnaście";
                     break;
                 case 9:
                     tysiace = "dziewiętnaście";
                     break;
                 default:
                     break;
             }
         }

         switch (diesTys)
         {
             case 2:
                 tysiace = "dwadzieścia " + tysiace;
                 break;
             case 3:
                 tysiace = "trzydzieści " + tysiace;
                 break;
             case 4:
                 tysiace = "czterdzieści " + tysiace;
                 break;
             case 5:
                 tysiace = "pięćdziesiąt " + tysiace;
                 break;
             case 6:
                 tysiace = "sześćdziesiąt " + tysiace;
                 break;
             case 7:
                 tysiace = "siedemdziesiąt " + tysiace;
                 break;
             case 8:
                 tysiace = "osiemdziesiąt " + tysiace;
                 break;
             case 9:
                 tysiace = "dziewięćdziesiąt " + tysiace;
                 break;
         }

         switch (setTys)
         {
             case 1:
                 tysiace = "sto " + tysiace;
                 break;
             case 2:
                 tysiace = "dwieście " + tysiace;
                 break;
             case 3:
                 tysiace = "trzysta " + tysiace;
                 break;
             case 4:
                 tysiace = "czterysta " + tysiace;
                 break;
             case 5:
                 tysiace = "pięćset " + tysiace;
                 break;
             case 6:
                 tysiace = "sześćset " + tysiace;
                 break;
             case 7:
                 tysiace = "siedemset " + tysiace;
                 break;
             case 8:
                 tysiace = "osiemset " + tysiace;
                 break;
             case 9:
                 tysiace = "dziewięćset " + tysiace;
                 break;
         }

         if (setTys > 0) tmp = "tysięcy";
         if (diesTys >0) tmp = "tysięcy";

         if (tys ==1)
         {
             tmp = "tysiąc";
         } else if (Common.isBetween(tys,2,4)) {
             tmp = "tysiące";
         } else if (Common.isBetween(tys,5,9)) {
             tmp = "tysięcy";
         }

         // As with millions, 101000 gives "sto jeden tysięcy" rather than the singular form.
         if (setTys > 0 && diesTys == 0 && tys == 1) tmp = "tysięcy";
         if (diesTys == 1) tmp = "tysięcy";

         tysiace = tysiace.length() > 0 ? tysiace + " " + tmp : tysiace;

         // The default case sets g to empty, so the earlier "pięć" assignment never reaches the
         // output.
         switch (jedn)
         {
             case 1:
                 g = "jeden";
                 break;
             case 2:
                 g = "dwa";
                 break;
             case 3:
                 g = "trzy";
                 break;
             case 4:
                 g = "cztery";
                 break;
             case 5:
                 g = "pięć";
                 break;
             case 6:
                 g = "sześć";
                 break;
             case 7:
                 g = "siedem";
                 break;
             case 8:
                 g = "osiem";
                 break;
             case 9:
                 g = "dziewięć";
                 break;
             default:
                 g = "";
                 break;
         }

         if ( dzies == 1 )
         {
             switch (jedn)
             {
                 case 0:
                     g = "dziesięć";
                     break;
                 case 1:
                     g = "jedenaście";
                     break;
                 case 2:
                     g = "dwanaście";
                     break;
                 case 3:
                     g = "trzynaście";
                     break;
                 case 4:
                     g = "czternaście";
                     break;
                 case 5:
                     g = "piętnaście";
                     break;
                 case 6:
                     g = "szesnaście";
                     break;
                 case 7:
                     g = "siedemnaście";
                     break;
                 case 8:
                     g = "osiemnaście";
                     break;
                 case 9:
                     g = "dziewiętnaście";
                     break;
                 default:
                     break;
             }
         }

         switch (dzies)
         {
             case 2:
                 g = "dwadzieścia " + g;
                 break;
             case 3:
                 g = "trzydzieści " + g;
                 break;
             case 4:
                 g = "czterdzieści " + g;
                 break;
             case 5:
                 g = "pięćdziesiąt " + g;
                 break;
             case 6:
                 g = "sześćdziesiąt " + g;
                 break;
             case 7:
                 g = "siedemdziesiąt " + g;
                 break;
             case 8:
                 g = "osiemdziesiąt " + g;
                 break;
             case 9:
                 g = "dziewięćdziesiąt " + g;
                 break;
         }

         switch (setki)
         {
             case 1:
                 g = "sto " + g;
                 break;
             case 2:
                 g = "dwieście " + g;
                 break;
             case 3:
                 g = "trzysta " + g;
                 break;
             case 4:
                 g = "czterysta " + g;
                 break;
             case 5:
                 g = "pięćset " + g;
                 break;
             case 6:
                 g = "sześćset " + g;
                 break;
             case 7:
                 g = "siedemset " + g;
                 break;
             case 8:
                 g = "osiemset " + g;
                 break;
             case 9:
                 g = "dziewięćset " + g;
                 break;
         }

         // Currency word from the units digit. Later checks override: teens, and hundred-plus-one
         // such as 101, give "złotych".
         String j = "złotych";

         if (jedn == 1)
         {
             j = "złoty";
         } else if (Common.isBetween(jedn,2,4)) {
             j = "złote";
         } else if (Common.isBetween(jedn,5,9)) {
             j = "złotych";
         }

         if (dzies == 1) j = "złotych";

         if (jedn == 1 && setki >0 && dzies==0) j = "złotych";

         // Groups are joined with a leading space each, which is why the result can start with a
         // space when higher groups are empty.
         mil = mil.length() > 0 ? mil : "";
         if (tysiace.length()>0)
             mil += " "+tysiace;
         if (g.length() > 0)
             mil += " "+g;
         // With no whole units at all, the currency word is left out too.
         if (mil.length() > 0)
             mil += " "+j;

         String wyn = mil+" i "+gr;

         return wyn;
     }

    /**
     * Fills one VAT-section token from a tax entry. Tokens have the form ##xN.A.CODE##: the first
     * character of the first part is skipped and the rest is the width, the part after the first
     * dot is the alignment, and the third part is the field code. Example: ##x10.R.VNETTO## with
     * net 12.5 gives "12.50" (decimal comma in a Polish locale), padded on the left to 10
     * characters.
     */
    private String ReplaceTaxRate(String param, TaxList.TaxRate taxRate)
    {
        // Dropping the leading ## and then all other ## leaves the dot-separated parts. Tokens
        // with fewer than three parts make p[2] throw.
        param = param.substring(2,param.length());
        param = param.replaceAll("##", "");
        String[] p = param.split("\\.");

        String tekst = p[2].trim();
        int len = 0;
        // The width must be an integer after the first character, or parseInt throws and the
        // render fails.
        len = Integer.parseInt(p[0].substring(1));

        String wyn = param;
        // Later matches override earlier ones. A code matching none of them prints the stripped
        // token text itself.
        if ( tekst.contains("VSTAWKA") ) wyn = taxRate.Tax+"%";
        if ( tekst.contains("VNETTO") ) wyn = String.format("%.2f", taxRate.valueNet);
        if ( tekst.contains("VVAT") ) wyn = String.format("%.2f", taxRate.valueTax);
        if ( tekst.contains("VBRUTTO") ) wyn = String.format("%.2f", taxRate.valueGross);

        // L pads on the right and R pads on the left. The loop only grows the value through these
        // two branches, so a value shorter than the width needs one of them in the alignment part.
        // With both letters, each pass adds two spaces.
        while ( wyn.length() < len )
        {
            if ( p[1].contains("L") ) wyn = wyn + " ";
            if ( p[1].contains("R") ) wyn = " " + wyn;
        }

        return wyn;
    }

    /**
     * Fills one item-section token from a document line, using the same token layout and padding
     * as ReplaceTaxRate.
     */
    private String ReplaceStand(String param, DocDetail detval)
    {
        param = param.substring(2,param.length());
        param = param.replaceAll("##", "");
        String[] p = param.split("\\.");

        String tekst = p[2].trim();
        int len = 0;
        len = Integer.parseInt(p[0].substring(1));

        String wyn = param;
        // Codes are tested with contains, in this order, so the last matching code decides the
        // value.
        if ( tekst.contains("LP") ) wyn = Integer.toString(detval.getNo());
        if ( tekst.contains("TNAZWA") ) wyn = detval.getDetailName();
        // The quantity uses Double.toString, so it always shows at least one decimal and a dot (2
        // becomes "2.0"), unlike the locale-formatted money fields.
        if ( tekst.contains("PILE") ) wyn = Double.toString(detval.getDocUnitQuantity());
        // The line's unit is dereferenced without a null check.
        if ( tekst.contains("JM") ) wyn = detval.getDocUnit().getSymbol();
        if ( tekst.contains("CJED") ) wyn = String.format("%.2f", detval.getPriceNet());
        if ( tekst.contains("WNET") ) wyn = String.format("%.2f", detval.getValueNet());
        // Lines without a linked detail show tax 0.0, the same as in the totals.
        if ( tekst.contains("PVAT") ) wyn = Double.toString(detval.getDetail() != null ? detval.getDetail().getTax() : 0.0);
        if ( tekst.contains("WBRU") ) wyn = String.format("%.2f",detval.getValueGross());

        while ( wyn.length() < len )
        {
            if ( p[1].contains("L") ) wyn = wyn + " ";
            if ( p[1].contains("R") ) wyn = " " + wyn;
        }

        return wyn;
    }


    /**
     * Fills header tokens from the document and its contractor. Only the third part of the token
     * is used, so any width or alignment is ignored.
     */
    String ReplaceText( String param )
    {

        param = param.substring(2,param.length());
        param = param.replaceAll("##", "");
        String[] p = param.split("\\.");
        String tekst = p[2].trim();
        String wyn = param;

        // The contractor is read directly, so a document without one fails on any contractor code.
        if ( tekst.contains("KNAZ1") ) wyn = mDocument.getContractor().getName();
        if ( tekst.contains("KADR1") ) wyn = mDocument.getContractor().getStreetAndNumber();
        if ( tekst.contains("KKODP") ) wyn = mDocument.getContractor().getZip();
        if ( tekst.contains("KMIA") ) wyn = mDocument.getContractor().getCity();
        // KMIA2 also contains KMIA, and this later check blanks what the KMIA line set.
        if ( tekst.contains("KMIA2") ) wyn = "";
        if ( tekst.contains("KPOCZTA") ) wyn = mDocument.getContractor().getCity();
        if ( tekst.contains("KNIP") ) wyn = mDocument.getContractor().getTax();

        if ( tekst.contains("NUM") ) wyn = mDocument.getNumber();
        // The issue date is formatted as day-month-year with dashes, in the default locale.
        if ( tekst.contains("DWYS") ) wyn = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(mDocument.getDate());

        return wyn;
    }
}
