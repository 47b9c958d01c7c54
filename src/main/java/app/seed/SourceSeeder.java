/*
 * Seeds the content provider on a background thread with four category names and 77 predefined
 * news sources, then opens MainActivity and finishes the activity that started the task.
 * doInBackground calls seedSources, which does nothing unless ConnectionUtils reports a
 * connection. When connected, it bulk-inserts the categories into the source table, marks seeding
 * as done, and then bulk-inserts the sources into the news table. Four builder methods create the
 * source rows and differ only in the category number they store. onPostExecute runs after every
 * seeding attempt, whether or not anything was inserted.
 */
package app.seed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.diariosuruguay.R;
import com.shared.activities.MainActivity;
import com.shared.database.NewsContract;

import java.util.Vector;

import p2.ConnectionUtils;

/**
 * The String result is never produced: doInBackground returns null, and onPostExecute only passes
 * it on to super.
 */
public class SourceSeeder extends AsyncTask<Void, Void, String> {

    /**
     * Used on the worker thread for string lookups and inserts, and on the main thread to start
     * MainActivity and to be finished, which requires it to be an Activity.
     */
    private final Context context;

    public SourceSeeder(Context context) {
        this.context = context;
    }

    private void seedSources() {
        // Holds the source rows; it is created before the connection check, so offline it stays
        // empty and is discarded.
        Vector<ContentValues> vector = new Vector<>();
        // When offline, neither table is written and markSourcesSeeded is not called, but
        // onPostExecute still opens MainActivity.
        if (ConnectionUtils.isConnected(context)) {
            // Categories are added in the order news, sports, entertainment, international, and
            // the numbers 1 to 4 written by the source builders follow this same order.
            Vector<ContentValues> vector1 = new Vector<>();

            vector1.add(makeNameValues(context.getString(R.string.category_news)));
            vector1.add(makeNameValues(context.getString(R.string.category_sports)));
            vector1.add(makeNameValues(context.getString(R.string.category_entertainment)));
            vector1.add(makeNameValues(context.getString(R.string.category_international)));
            // bulkInsert needs an array, so the vector is copied into one sized to its four
            // entries.
            ContentValues[] arrayCategories = new ContentValues[vector1.size()];
            vector1.toArray(arrayCategories);
            // The category names go into SourceTable, while the sources below go into NewsTable.
            context.getContentResolver().bulkInsert(NewsContract.SourceTable.CONTENT_URI, arrayCategories);

            // The 30 general-news sources use category 1. The third argument is the image name
            // that NewsAdapter resolves as a drawable; if no drawable has that name, the adapter
            // deletes every news row carrying it.
            vector.add(makeNewsValues("Montevideo", "https://www.montevideo.com.uy/", "montevideo"));
            vector.add(makeNewsValues("El País", "https://www.elpais.com.uy/", "elpais"));
            vector.add(makeNewsValues("El Observador", "https://www.elobservador.com.uy/", "elobservador"));
            vector.add(makeNewsValues("La Red 21", "https://www.lr21.com.uy/", "lr21"));
            vector.add(makeNewsValues("República", "https://www.republica.com.uy/", "republica"));
            vector.add(makeNewsValues("Subrayado", "https://www.subrayado.com.uy/", "subrayado"));
            vector.add(makeNewsValues("Teledoce", "https://www.teledoce.com/", "teledoce"));
            vector.add(makeNewsValues("Diario 180", "https://www.180.com.uy/", "c180"));
            vector.add(makeNewsValues("Diario la Juventud", "https://www.diariolajuventud.com/", "diariolajuventud"));
            vector.add(makeNewsValues("Busqueda", "https://www.busqueda.com.uy/", "busqueda"));
            vector.add(makeNewsValues("Hoy Canelones", "https://hoycanelones.com.uy/", "hoycanelones"));
            vector.add(makeNewsValues("La Diaria", "https://ladiaria.com.uy/", "ladiaria"));
            vector.add(makeNewsValues("Correo Punta del Este", "https://correopuntadeleste.com/", "correopuntadeleste"));
            vector.add(makeNewsValues("Artigas Web", "https://www.artigasweb.com/", "artigasweb"));
            vector.add(makeNewsValues("El Acontecer", "http://www.elacontecer.com.uy/", "elacontecer"));
            vector.add(makeNewsValues("Cromo", "https://www.cromo.com.uy/", "cromo"));
            vector.add(makeNewsValues("El Heraldo", "https://elheraldo.com.uy/", "elheraldo"));
            vector.add(makeNewsValues("El Telégrafo", "https://eltelegrafo.com/", "eltelegrafo"));
            vector.add(makeNewsValues("Diario el Este", "http://www.diarioeleste.com/", "diarioeleste"));
            vector.add(makeNewsValues("Diario Cambio", "https://diariocambio.com.uy/", "diariocambio"));
            vector.add(makeNewsValues("La Prensa", "http://www.laprensa.com.uy/", "laprensa"));
            vector.add(makeNewsValues("Diario el Pueblo", "http://www.diarioelpueblo.com.uy/", "diarioelpueblo"));
            vector.add(makeNewsValues("Primera Hora", "http://www.primerahora.com.uy/", "primerahora"));
            vector.add(makeNewsValues("Avisador", "http://www.avisador.com.uy/", "avisador"));
            vector.add(makeNewsValues("El Profesional", "https://www.elprofesional.com.uy/", "elprofesional"));
            vector.add(makeNewsValues("Diario la Unión", "https://diariolaunion.com/", "diariolaunion"));
            vector.add(makeNewsValues("Diario Norte", "https://www.diarionorte.com.uy/", "diarionorte"));
            vector.add(makeNewsValues("Visión Ciudadana", "http://www.visionciudadana.com.uy/", "visionciudadana"));
            vector.add(makeNewsValues("Periódico Centenario", "http://www.periodicocentenario.com.uy/", "periodicocentenario"));
            vector.add(makeNewsValues("Diario Cronicas", "https://www.diariocronicas.com.uy/", "diariocronicas"));

            // The 8 sports sources use category 2.
            vector.add(makeSportsValues("Referi", "https://www.referi.uy/", "referi"));
            vector.add(makeSportsValues("Fútbol", "http://www.futbol.com.uy/", "futbol"));
            vector.add(makeSportsValues("Ovación Digital", "https://www.ovaciondigital.com.uy/", "ovaciondigital"));
            vector.add(makeSportsValues("La Oral Deportiva", "http://www.laoraldeportiva.com.uy/", "laoraldeportiva"));
            vector.add(makeSportsValues("TyC Sports", "http://www.tycsports.com/", "tyc"));
            vector.add(makeSportsValues("Urubasket", "http://www.urubasket.com/", "urubasket"));
            vector.add(makeSportsValues("Marca", "http://www.marca.com/", "marca"));
            vector.add(makeSportsValues("Mundo Deportivo", "http://www.mundodeportivo.com/", "mundodeportivo"));

            // The 18 entertainment sources use category 3.
            vector.add(makeEntertainmentValues("TV Show", "https://www.tvshow.com.uy/", "tvshow"));
            vector.add(makeEntertainmentValues("Pantallazo", "http://www.pantallazo.com.uy/", "pantallazo"));
            vector.add(makeEntertainmentValues("Primicias YA", "https://www.primiciasya.com/", "primiciasya"));
            vector.add(makeEntertainmentValues("CARAS", "http://caras.com.uy/", "caras"));
            vector.add(makeEntertainmentValues("Urushow", "http://urushow.com/", "urushow"));
            vector.add(makeEntertainmentValues("Dressmix", "http://www.dressmix.com.uy/", "dressmix"));
            vector.add(makeEntertainmentValues("Horóscopo Hoy", "https://www.horoscopohoy.cl/", "horoscopohoy"));
            vector.add(makeEntertainmentValues("E Online", "http://www.eonline.com/", "eonline"));
            vector.add(makeEntertainmentValues("Vogue", "http://www.vogue.com/magazine/", "vogue"));
            vector.add(makeEntertainmentValues("Rolling Stone", "http://www.rollingstone.com/", "rolling"));
            vector.add(makeEntertainmentValues("People", "http://www.people.com/", "people"));
            vector.add(makeEntertainmentValues("Glamour", "http://www.glamour.es/", "glamour"));
            vector.add(makeEntertainmentValues("Anfibia", "http://www.revistaanfibia.com/", "anfibia"));
            vector.add(makeEntertainmentValues("Red Users", "http://www.redusers.com/", "redusers"));
            vector.add(makeEntertainmentValues("PC World", "http://www.pcworldenespanol.com/", "pcworld"));
            vector.add(makeEntertainmentValues("Mega Autos", "http://www.megautos.com/", "mega"));
            vector.add(makeEntertainmentValues("NCYT", "http://noticiasdelaciencia.com/", "ncyt"));
            vector.add(makeEntertainmentValues("Emol", "http://www.emol.com/tecnologia/", "emol"));

            // The 21 international sources use category 4. Image names are not unique across
            // groups: one name is used here and also in the general-news group, so a delete keyed
            // on that name removes both rows.
            vector.add(makeInternationalValues("NY Times", "https://mobile.nytimes.com/", "ny"));
            vector.add(makeInternationalValues("Bloomberg", "https://www.bloomberg.com/", "bloom"));
            vector.add(makeInternationalValues("MarketWatch", "http://www.marketwatch.com/", "market"));
            vector.add(makeInternationalValues("The Economist", "http://www.economist.com/", "theeco"));
            vector.add(makeInternationalValues("The Washington Post", "https://www.washingtonpost.com/", "wash"));
            vector.add(makeInternationalValues("The Boston Globe", "http://www.bostonglobe.com/", "boston"));
            vector.add(makeInternationalValues("The Wall Street Journal", "http://www.wsj.com/", "wall"));
            vector.add(makeInternationalValues("Financial Times", "http://www.ft.com/", "financial"));
            vector.add(makeInternationalValues("The New Yorker", "http://www.newyorker.com/", "yorker"));
            vector.add(makeInternationalValues("The Times", "http://www.thetimes.co.uk/", "times"));
            vector.add(makeInternationalValues("BBC", "http://www.bbc.com/", "bbc"));
            vector.add(makeInternationalValues("The Telegraph", "http://www.telegraph.co.uk/", "telegraph"));
            vector.add(makeInternationalValues("The Guardian", "http://www.theguardian.com/", "guardian"));
            vector.add(makeInternationalValues("Time", "http://time.com/", "time"));
            vector.add(makeInternationalValues("El Mundo", "http://www.elmundo.es/", "elmundo"));
            vector.add(makeInternationalValues("Welt", "http://www.welt.de/", "welt"));
            vector.add(makeInternationalValues("Business Insider", "http://www.businessinsider.com/", "insider"));
            vector.add(makeInternationalValues("The Daily Mail", "http://www.dailymail.co.uk/", "dailymail"));
            vector.add(makeInternationalValues("USA Today", "http://www.usatoday.com/", "usatoday"));
            vector.add(makeInternationalValues("El país", "http://elpais.com/", "elpais"));
            vector.add(makeInternationalValues("The Miami Herald", "http://www.miamiherald.com/", "miami"));

            // The seeded flag is set after the category insert but before the source insert below.
            ConnectionUtils.markSourcesSeeded(context);
            ContentValues[] array = new ContentValues[vector.size()];
            vector.toArray(array);
            // A single call passes all 30 + 8 + 18 + 21 = 77 source rows to the provider.
            context.getContentResolver().bulkInsert(NewsContract.NewsTable.CONTENT_URI, array);
        }
    }

    /**
     * Category rows carry only a name column.
     */
    private ContentValues makeNameValues(String category) {
        ContentValues values = new ContentValues();
        values.put("name", category);
        return values;
    }

    /**
     * All four source builders write the same five columns: name, favorite set to 0 so every
     * seeded source starts unmarked, url, image, and a category number. Only the number differs: 4
     * here, 3 for entertainment, 1 for news and 2 for sports.
     */
    private ContentValues makeInternationalValues(String name, String url, String image) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("favorite", 0);
        values.put("url", url);
        values.put("image", image);
        values.put("categories", 4);
        return values;
    }

    /**
     * Category 3 matches the third category name inserted in seedSources.
     */
    private ContentValues makeEntertainmentValues(String name, String url, String image) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("favorite", 0);
        values.put("url", url);
        values.put("image", image);
        values.put("categories", 3);
        return values;
    }

    /**
     * Category 1 matches the first category name inserted in seedSources.
     */
    private ContentValues makeNewsValues(String name, String url, String image) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("favorite", 0);
        values.put("url", url);
        values.put("image", image);
        values.put("categories", 1);
        return values;
    }

    /**
     * Category 2 matches the second category name inserted in seedSources.
     */
    private ContentValues makeSportsValues(String name, String url, String image) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("favorite", 0);
        values.put("url", url);
        values.put("image", image);
        values.put("categories", 2);
        return values;
    }

    /**
     * Runs on the AsyncTask worker thread, which keeps the connectivity check and the provider
     * inserts off the main thread.
     */
    @Override
    protected String doInBackground(Void... params) {
        seedSources();
        // No result is needed, so null is passed on to onPostExecute.
        return null;
    }

    /**
     * Runs on the main thread after doInBackground returns, including the offline case where
     * nothing was inserted.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // MainActivity is started first and the launching activity is then finished. The cast that
        // follows throws ClassCastException if the constructor received a context that is not an
        // Activity.
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        ((Activity) context).finish();
    }
}
