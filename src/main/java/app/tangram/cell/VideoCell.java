/*
 * Parses video items into VideoInfo through the service manager's DataParserFactory and binds them
 * to a TrangramVideoView. It follows the same parse, bind and bus registration steps as the
 * generic cell, and also keeps the bound view so that onRemoved can release its player.
 */
package app.tangram.cell;

import android.support.annotation.NonNull;
import android.view.View;

import com.mitara.common.model.VideoInfo;
import com.mitara.common.tangram.Bind;
import com.mitara.common.tangram.service.DataParserFactory;
import com.mitara.common.tangram.view.TrangramVideoView;
import com.tmall.wireless.tangram.dataparser.concrete.Style;
import com.tmall.wireless.tangram.structure.BaseCell;

import app.tangram.service.BusRegistry;
import app.tangram.service.StyleFactory;

import org.json.JSONObject;

public class VideoCell extends BaseCell {

    public VideoInfo videoInfo;
    public Style style;

    public int type = -1;

    public TrangramVideoView videoView;
    public BusRegistry busRegistry;

    @Override
    public void bindView(@NonNull View view) {
        // The cast requires the engine to supply a TrangramVideoView for this cell's type; the
        // reference is kept for onRemoved.
        videoView = (TrangramVideoView) view;
        try {
            if (style != null){
                ((Bind) view).bindStyle(style, this);
            }
            ((Bind)view).bindData(videoInfo, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        busRegistry.register(type, view, serviceManager);
    }

    @Override
    public boolean isValid() {
        return super.isValid();
    }

    @Override
    public void onRemoved() {
        super.onRemoved();
        // videoView is null if the cell was never bound, so removal then has no player to release.
        if(videoView != null){
            videoView.releasePlayer();
        }
    }

    @Override
    public void parseStyle(JSONObject style) {
        if (serviceManager != null) {
            this.style =  serviceManager.getService(StyleFactory.class).createStyle(type, style);
        }
    }

    @Override
    public void parseWith(JSONObject data) {

        type = data.optInt("type"); // 从解析的json中取得 type,传给Factory
        if (serviceManager != null) {
            // The cast throws ClassCastException if the parser returns something other than
            // VideoInfo for this type.
            this.videoInfo = (VideoInfo)serviceManager.getService(DataParserFactory.class).parse(type, data);// 传入,生成对应的类型的 C类型数据对象
            this.busRegistry =  serviceManager.getService(BusRegistry.class);
        }
    }

    @Override
    public void postBindView(@NonNull View view) {
        super.postBindView(view);
    }

    @Override
    public void unbindView(@NonNull View view) {
        super.unbindView(view);
        // Unregister uses the same type as register, so a type listed in BusRegistry is balanced
        // on both sides.
        busRegistry.unregister(type, view, serviceManager);
        ((Bind)view).unBind();
    }
}
