/*
 * Folds every child the base Card parses into one HorizontalCell and makes it the card's single
 * cell, so the linear layout holds one item. The wrapper is parsed as cell type 6 with this card's
 * id as bizId. Style JSON goes on to the wrapper's helper, and the header is built into the
 * wrapper's anchorCell rather than through the base header handling. setCells keeps the
 * single-wrapper shape for updates, and on null or empty input it clears the card and notifies.
 */
package app.cards;

import android.support.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.mitara.common.tangram.cell.HorizontalCell;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class HorizontalCard extends Card {

    public HorizontalCell horizontalCell = new HorizontalCell();

    @Override
    public LayoutHelper convertLayoutHelper(LayoutHelper layoutHelper) {
        BaseLayoutHelper helper = new LinearLayoutHelper();
        helper.setItemCount(getCells().size());
        return helper;
    }


    @Override
    public void parseHeaderCell(@NonNull MVHelper parser, JSONObject data) {
        // The header cell is owned by horizontalCell and tied back to this card at position 0.
        // When createCell returns null, anchorCell is simply left null.
        horizontalCell.anchorCell = createCell(this, parser, data, serviceManager, false);
        if (horizontalCell.anchorCell != null) {
            horizontalCell.anchorCell.parent = this;
            horizontalCell.anchorCell.parentId = id;
            horizontalCell.anchorCell.pos = 0;
        }
    }

    @Override
    public void parseStyle(JSONObject data) {
        super.parseStyle(data);
        horizontalCell.helper.parseWith(data);
    }

    @Override
    public void parseWith(@NonNull JSONObject data, @NonNull MVHelper parser) {
        super.parseWith(data, parser);

        JSONObject outCellData = new JSONObject();
        try {
            outCellData.put("type", 6);
            outCellData.put("bizId", id);
            parser.parseCell(horizontalCell, outCellData);
            // Children move into the wrapper only when the base parse produced some.
            // super.setCells skips the override's setData call and its extra notify.
            if (!super.getCells().isEmpty()) {
                horizontalCell.cells.addAll(super.getCells());
                super.setCells(Collections.singletonList(horizontalCell));
            }
        } catch (Exception e) {
            e.printStackTrace();
            setCells(null);
        }

        // Runs after wrapping, and also after a failed wrap, so anchorCell is reassigned on every
        // parseWith.
        parseHeaderCell(parser, data.optJSONObject("header"));

    }

    @Override
    public void setCells(List<BaseCell> cells) {
        if (cells != null && !cells.isEmpty()) {
            super.setCells(Collections.<BaseCell>singletonList(horizontalCell));
            // Later updates hand the list to the wrapper's setData, whereas parseWith appends to
            // the wrapper's cells.
            horizontalCell.setData(cells);
        } else {
            super.setCells(null);
        }
        notifyDataChange();
    }


}
