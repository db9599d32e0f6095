/*
 * Turns a Tangram item into a bound view. parseWith reads the item type and gets the data object
 * from the service manager's DataParserFactory, and parseStyle gets a style for that type from
 * StyleFactory. bindView hands both to the view, which must implement Bind. Binding and unbinding
 * also register and unregister the view with the BusRegistry for the types it lists.
 */
package app.tangram.cell;

import android.view.View;

import com.mitara.common.tangram.Bind;
import com.mitara.common.tangram.service.DataParserFactory;
import com.tmall.wireless.tangram.dataparser.concrete.Style;
import com.tmall.wireless.tangram.structure.BaseCell;

import app.tangram.service.BusRegistry;
import app.tangram.service.StyleFactory;

import org.json.JSONObject;

public class GenericCell<V extends View, C> extends BaseCell<V> {

    public C data;
    public Style style;

    public BusRegistry busRegistry;

    /**
     * Set on each bind and returned by getView, so it is null until the engine first binds this
     * cell.
     */
    public V view;

    public int type = -1;

    public View getView() {
        return view;
    }

    @Override
    public void bindView(V view) {
        this.view = view;
        // Failures from bindStyle or bindData are only printed, so the bus registration below
        // still runs.
        try {
            if (style != null) {
                ((Bind) view).bindStyle(style, this);
            }
            ((Bind)view).bindData(data, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // busRegistry is assigned only in parseWith when a service manager exists, so that must
        // have happened first.
        busRegistry.register(type, view, serviceManager);

    }

    @Override
    public boolean isValid() {
        return super.isValid();
    }

    @Override
    public void parseStyle(JSONObject style) {
        if (serviceManager != null) {
            // Uses the type stored by parseWith; before that it is still -1.
            this.style = serviceManager.getService(StyleFactory.class)
                    .createStyle(type, style);
        }
    }

    @Override
    public void parseWith(JSONObject data) {

        type = data.optInt("type"); // 从解析的json中取得 type,传给Factory

        if (serviceManager != null) {
            this.data = serviceManager.getService(DataParserFactory.class)
                    .parse(type, data);// 传入,生成对应的类型的 C类型数据对象
            this.busRegistry = serviceManager.getService(BusRegistry.class);
        }
    }

    @Override
    public void postBindView(V view) {
        super.postBindView(view);
    }

    @Override
    public void unbindView(V view) {
        super.unbindView(view);

        busRegistry.unregister(type, view, serviceManager);
        ((Bind) view).unBind();
    }

}
