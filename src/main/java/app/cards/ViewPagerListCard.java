/*
 * Wraps all children the base Card parses into one ViewPagerListCell, parsed as cell type 11 with
 * this card's id as bizId, which becomes the card's only cell. Style JSON also configures the
 * wrapper's pageConfig. The layout is a linear helper carrying only the style's margins. setCells
 * keeps the single-wrapper shape for updates and clears the card on null or empty input. Unlike
 * AtmosphereCard and HorizontalCard, this card parses no header.
 */
package app.cards;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.mitara.common.tangram.cell.ViewPagerListCell;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class ViewPagerListCard extends Card {

    public ViewPagerListCell viewPagerCell = new ViewPagerListCell();

    @Override
    public LayoutHelper convertLayoutHelper(LayoutHelper layoutHelper) {
        MarginLayoutHelper layout = new LinearLayoutHelper();
        // Needs a parsed style. The margin indexes are reordered from top, right, bottom, left
        // into the left, top, right, bottom arguments, and no item count is set here.
        layout.setMargin(style.margin[3], style.margin[0], style.margin[1], style.margin[2]);
        return layout;

    }

    @Override
    public void parseStyle(JSONObject data) {
        super.parseStyle(data);
        viewPagerCell.pageConfig.parseWith(data);

    }

    @Override
    public void parseWith(@NonNull JSONObject data, @NonNull MVHelper parser) {
        super.parseWith(data, parser);
        JSONObject outCellData = new JSONObject();
        try {
            outCellData.put("type", 11);
            outCellData.put("bizId", id);
            parser.parseCell(viewPagerCell, outCellData);
            // Base children move into the wrapper only when there are some. super.setCells skips
            // the override's setData call and its notify.
            if (!super.getCells().isEmpty()) {
                viewPagerCell.cells.addAll(super.getCells());
                super.setCells(Collections.singletonList(viewPagerCell));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building or parsing the wrapper clears the card through the
            // override, which also notifies.
            setCells(null);
        }

    }

    @Override
    public void setCells(@Nullable List<BaseCell> cells) {
        if (cells != null && !cells.isEmpty()) {
            super.setCells(Collections.<BaseCell>singletonList(viewPagerCell));
            // Updates hand the list to the wrapper's setData, whereas parseWith appends to the
            // wrapper's cells.
            viewPagerCell.setData(cells);
        } else {
            super.setCells(null);
        }
        notifyDataChange();
    }


}
