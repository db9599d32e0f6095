/*
 * Creates one Tangram card holding a single item of type 101 with a 220 height style, parses it in
 * the constructor, and exposes that item's bound view so callers can read its position.
 * isCardVisible and findVisibleCardIdx use the engine's layout manager and adapter to decide
 * whether the card at the bottom of the screen is this one. Unlike the load card, appendCards and
 * removeCard keep no attached state, so each append call adds the parsed cards again.
 */
package app.list.card;

import android.view.View;

import com.alibaba.android.vlayout.VirtualLayoutManager;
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

public class PageCardManager {

    public TangramEngine engine;
    public List<BaseCell> cells = new ArrayList<>();
    public List<Card> cards;

    public PageCardManager(TangramEngine engine) {
        this.engine = Objects.requireNonNull(engine);

        init();
    }

    public void appendCards() {
        engine.appendData(cards);
    }

    public final View getPageView() {
        return ((GenericCell) cells.get(0)).getView();
    }

    public final JSONArray buildStyleJson() throws JSONException {
        JSONArray stylesJson = new JSONArray();

        JSONObject style = new JSONObject();
        style.put("type", 101);

        JSONObject data = new JSONObject();
        data.put("height", 220);
        style.put("style", data);

        stylesJson.put(0, style);

        return stylesJson;
    }

    public final JSONArray buildCardJson() throws JSONException {
        JSONArray cardJson = new JSONArray();

        JSONObject card = new JSONObject();
        card.put("type", 1);
        card.put("items", buildStyleJson());

        cardJson.put(0, card);

        return cardJson;
    }

    public int getPageTop(){
        View pageView = getPageView();
        // Returns -1 while the cell is not bound to a view, otherwise the view's top within its
        // parent.
        return pageView == null ? -1 : pageView.getTop();
    }

    public final void init() {
        try {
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

    public boolean isCardVisible(){
        VirtualLayoutManager layoutMgr = engine.getLayoutManager();
        int idx = findVisibleCardIdx(layoutMgr);
        if (idx < 0)
            return false;

        Card card = (Card) engine.getGroupBasicAdapter().getGroups().get(idx);

        // Compares by identity, so only this manager's own parsed card counts, not one that merely
        // looks equal.
        return card == cards.get(0);
    }

    public void removeCard(){
        engine.getGroupBasicAdapter().removeGroup(cards.get(0));
    }

    public final int findVisibleCardIdx(VirtualLayoutManager layoutMgr) {

        int bottom = layoutMgr.findLastVisibleItemPosition();
        int top = layoutMgr.findFirstVisibleItemPosition();
        int cardIdx = -1;
        // Scans from the last visible position upward and stops at the first one the adapter maps
        // to a card; for visible positions 3 to 7, position 7 is tried first, and if none maps, -1
        // is returned.
        for (int index = bottom; index >= top; index--) {
            cardIdx = engine.getGroupBasicAdapter().findCardIdxFor(index);
            if (cardIdx >= 0)
                break;
        }

        return cardIdx;
    }

}
