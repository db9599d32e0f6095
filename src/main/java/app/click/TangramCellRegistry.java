/*
 * Collects Tangram setup data in public fields that callers fill: cell and card registrations,
 * data parsers keyed by type, and enabled type ids. Nothing takes effect until configureBuilder,
 * registerParsers and applyTypes copy that data into a Tangram builder, a DataParserFactory and a
 * BusRegistry. INSTANCE is the shared registry, and newInstance builds a separate, empty one.
 */
package app.click;

import android.util.SparseArray;
import android.view.View;

import app.list.card.AppCardParser;
import app.tangram.service.BusRegistry;
import app.util.LogUtils;

import com.mitara.common.tangram.service.DataParserFactory;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.viewcreator.ViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

public class TangramCellRegistry {
    public List<CellRegistration> cellConfigs = new ArrayList<>();
    public SparseArray<DataParserFactory.DataParser> parserFactories = new SparseArray<>();
    public List<Integer> enabledTypes = new ArrayList<>();

    public static final TangramCellRegistry INSTANCE = newInstance();

    public static TangramCellRegistry newInstance() {
        return new TangramCellRegistry();
    }

    /**
     * One pending builder registration. kind decides which of the other fields are read.
     */
    public static class CellRegistration {
        public int kind;
        public int typeId;
        public Class<? extends BaseCell> cellClass;
        public Class<? extends View> viewClass;
        public ViewHolderCreator creator;
        public Class<? extends Card> cardClass;

        public void register(TangramBuilder.InnerBuilder builder) {
            // kind 0 registers a view class only, 1 a cell class with a ViewHolderCreator, 2 a
            // cell class with a view class, and 3 a card class. Any other kind registers nothing.
            switch (kind) {
                case 0:
                    builder.registerCell(typeId, viewClass);
                    break;
                case 1:
                    builder.registerCell(typeId, cellClass, creator);
                    break;
                case 2:
                    builder.registerCell(typeId, cellClass, viewClass);
                    break;
                case 3:
                    builder.registerCard(typeId, cardClass);
            }

        }
    }

    /**
     * Only forwards the id to AppCardParser.addNumberedType. cellConfigs, parserFactories and
     * enabledTypes are left as they are.
     */
    public void unregisterType(int typeId) {
        AppCardParser.addNumberedType(typeId);
    }

    public void configureBuilder(TangramBuilder.InnerBuilder innerBuilder) {
        // A null builder is logged and ignored, so no registrations are applied.
        if (innerBuilder == null) {
            LogUtils.warn("TangramBuilder$InnerBuilder is null and configCell failed");
            return;
        }

        // Registrations are applied in the order they were added to cellConfigs.
        for (CellRegistration r: cellConfigs) {
            r.register(innerBuilder);
        }

    }

    public DataParserFactory registerParsers(DataParserFactory factory) {
        // Walks the SparseArray by index with keyAt and valueAt, in ascending key order. It
        // returns the same factory so calls can be chained.
        int size = parserFactories.size();
        for (int i = 0; i < size; i++) {
            factory.registerParser(parserFactories.keyAt(i), parserFactories.valueAt(i));
        }
        return factory;
    }

    public void addType(int cardType) {
        // Duplicates are kept; the list does not check whether a type is already present.
        enabledTypes.add(cardType);
    }
    public BusRegistry applyTypes(BusRegistry busRegistry) {
        // A null registry is passed back as null, and no ids are added.
        if (busRegistry != null) {
            busRegistry.addIds(enabledTypes);
        }
        return busRegistry;
    }
}
