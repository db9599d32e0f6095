/*
 * Builds a one-card list footer from inline JSON, parses it through the TangramEngine in the
 * constructor, and then switches the single cell's LoadView between states. The constructor runs
 * parseCards and then addCells, so cards and cells are filled before any other call. appendCards
 * and removeCard share the attached flag, so the card goes into and out of the engine once per
 * cycle. The display methods append first and then set the load type on the bound view.
 */
package app.list.card;

import android.view.View;

import com.mitara.common.tangram.view.LoadView;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.structure.BaseCell;

import app.tangram.cell.GenericCell;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadCardManager {

    public TangramEngine engine;
    public List<Card> cards;
    public List<BaseCell> cells = new ArrayList<>();
    /**
     * Tracks whether cards are currently in the engine; appendCards sets it and removeCard clears
     * it.
     */
    public boolean attached = false;

    public LoadCardManager(TangramEngine engine) {
        this.engine = Objects.requireNonNull(engine);

        init();
    }

    public void appendCards() {
        if (attached)
            return;

        engine.appendData(cards);
        attached = true;
    }

    public void release() {
        removeCard();
    }

    public Card getCard() {
        return cards.get(0);
    }

    public final JSONArray buildLoadCardJson() throws JSONException {
        JSONArray stylesJson = new JSONArray();

        JSONObject style = new JSONObject();
        style.put("type", 5);
        style.put("load_type", 0);

        stylesJson.put(0, style);

        return stylesJson;
    }

    public final JSONArray buildCardJson() throws JSONException {
        JSONArray cardJson = new JSONArray();

        JSONObject card = new JSONObject();
        card.put("type", 1);
        card.put("items", buildLoadCardJson());

        cardJson.put(0, card);

        return cardJson;
    }

    public final void init() {
        try {
            // If parsing throws, the exception is dropped and cards or cells stay unfilled.
            parseCards();
            addCells();
        } catch (JSONException e) {
        }
    }

    public final void parseCards() throws JSONException {
        cards = engine.parseData(buildCardJson());
    }

    public final void addCells() throws JSONException {
        cells.addAll(cards.get(0).getCells());
    }

    public void removeCard(){
        if (!attached)
            return;

        engine.getGroupBasicAdapter().removeGroup(cards.get(0));
        attached = false;
    }


    public final void showLoading() {
        setLoadType(0);
    }

    public final void showEmpty() {
        setLoadType(1);
    }

    public void displayLoading() {
        appendCards();
        showLoading();
    }

    public void displayEmpty() {
        appendCards();
        showEmpty();
    }

    public void displayError() {
        appendCards();

        setLoadType(2);
    }

    /**
     * Callers pass 0 for loading, 1 for empty and 2 for error; until the engine has bound the cell
     * its view is null and the call does nothing.
     */
    public final void setLoadType(int loadType) {
        View view = ((GenericCell) cells.get(0)).getView();
        if (view != null) ((LoadView)view).setLoadType(loadType);
    }

}
