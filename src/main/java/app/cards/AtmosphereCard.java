/*
 * Wraps every child cell the base Card parses into one AtmosphereMapCell, so the layout sees a
 * single item. parseStyle passes the style JSON on to the wrapper's helper. parseWith lets the
 * base class parse the children, then parses the wrapper as cell type 13 tagged with this card's
 * id, moves the children into it and makes the wrapper the card's only cell. setCells keeps that
 * shape for later updates and clears the card on null or empty input.
 */
package app.cards;

import android.support.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.mitara.common.tangram.cell.AtmosphereMapCell;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class AtmosphereCard extends Card {

    public AtmosphereMapCell mapCell = new AtmosphereMapCell();

    @Override
    public LayoutHelper convertLayoutHelper(LayoutHelper layoutHelper) {
        BaseLayoutHelper helper = new LinearLayoutHelper();
        // Once the children are wrapped, getCells holds just the wrapper, so the count here is 1.
        helper.setItemCount(getCells().size());
        return helper;
    }

    @Override
    public void parseStyle(JSONObject data) {
        super.parseStyle(data);
        mapCell.helper.parseWith(data);
    }

    @Override
    public void parseWith(@NonNull JSONObject data, @NonNull MVHelper parser) {
        super.parseWith(data, parser);

        JSONObject outCellData = new JSONObject();
        try {
            outCellData.put("type", 13);
            outCellData.put("bizId", id);
            parser.parseCell(mapCell, outCellData);
            // With no parsed children the wrapper is left out.
            if (!super.getCells().isEmpty()) {
                mapCell.cells.addAll(super.getCells());
                // Calls super.setCells so this class's override is skipped; the override would
                // also call setData on the wrapper and notifyDataChange.
                super.setCells(Collections.singletonList(mapCell));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building or parsing the wrapper clears the card through the
            // override, which also notifies.
            setCells(null);
        }
        parseHeaderCell(parser, data.optJSONObject("header"));

    }

    @Override
    public void setCells(List<BaseCell> cells) {
        if (cells != null && !cells.isEmpty()) {
            super.setCells(Collections.<BaseCell>singletonList(mapCell));
            mapCell.setData(cells);
        } else {
            super.setCells(null);
        }
        notifyDataChange();
    }

}
