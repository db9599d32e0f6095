/*
 * Builds and owns a Tangram engine bound to a RecyclerviewCompat. It registers the app's cell and
 * card types, data parsers, style factory and bus registry, and wires click, long-click and
 * load-more callbacks. The constructor's order matters: the engine must exist before parsers,
 * click support and the bouncy load-more helper are attached, and that helper must exist before
 * bindView. Clicks fan out to the listener lists. The load-more helper and refresh both reach the
 * caller through the single LoadCallback, guarded by the shared loading flag.
 */
package com.mitara.common.tangram;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.click.TagLongClickListener;
import app.click.TangramCellRegistry;
import app.cards.AtmosphereCard;
import app.cards.HorizontalCard;
import app.cards.OnePlusFourCard;
import app.cards.ViewPagerListCard;
import app.list.card.PageTags;
import app.tangram.cell.GenericCell;
import app.tangram.cell.VideoCell;
import app.tangram.service.BusRegistry;
import app.tangram.service.StyleFactory;

import com.mitara.common.BaseApplication;
import com.mitara.common.network.widget.NetworkImageView;
import com.mitara.common.tangram.bouncy.BouncyEngine;
import com.mitara.common.tangram.service.DataParserFactory;
import com.mitara.common.tangram.util.LoadBouncyMoreUtil;
import com.mitara.common.tangram.view.AppNavigationView;
import com.mitara.common.tangram.view.AtmosphereMapView;
import com.mitara.common.tangram.view.BouncyView;
import com.mitara.common.tangram.view.DivLine;
import com.mitara.common.tangram.view.HorizontalListView;
import com.mitara.common.tangram.view.LoadView;
import com.mitara.common.tangram.view.NavigationView;
import com.mitara.common.tangram.view.SecondBarItemView;
import com.mitara.common.tangram.view.TangramAppGroupViewPager;
import com.mitara.common.tangram.view.TangramAppItemView;
import com.mitara.common.tangram.view.TangramBannerView;
import com.mitara.common.tangram.view.TangramViewPagerItemView;
import com.mitara.common.tangram.view.TitleView;
import com.mitara.common.tangram.view.TrangramVideoView;
import com.mitara.common.view.RecyclerviewCompat;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.eventbus.BusSupport;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.support.SimpleClickSupport;
import com.tmall.wireless.tangram.support.async.AsyncLoader;
import com.tmall.wireless.tangram.support.async.AsyncPageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

public class TangramUtil {
    /**
     * Each listener is called in the order it was added, once per click.
     */
    public List<ClickListener> clickListeners = new ArrayList<>();
    public List<LongClickListener> longClickListeners = new ArrayList<>();
    public TangramEngine engine;
    /**
     * Null until setLoadCallback. Both callers check for null, so loads are silently skipped
     * without it.
     */
    public LoadCallback loadCallback;
    /**
     * Written through setLoading. refresh reads it to decide whether to reload, and both refresh
     * and release clear it.
     */
    public final AtomicBoolean loading = new AtomicBoolean();

    public RecyclerviewCompat recyclerView;
    public LoadBouncyMoreUtil bouncyMoreUtil;

    public TangramUtil(Context context, RecyclerviewCompat recyclerview, TangramCellRegistry tangramCellRegistry){
        this.recyclerView = recyclerview;
        // Passing null reuses the shared INSTANCE registry, while create always supplies a fresh
        // one.
        if (tangramCellRegistry == null) {
            tangramCellRegistry = TangramCellRegistry.INSTANCE;
        }
        // Initialises Tangram globally with the application's image setter and NetworkImageView
        // before any engine is built.
        TangramBuilder.init(BaseApplication.getInstance(),BaseApplication.getInstance().getImageSetter(), NetworkImageView.class);
        initEngine(context,tangramCellRegistry);
        registerDataParsers(tangramCellRegistry);
        initClickSupport();
        bouncyMoreUtil = LoadBouncyMoreUtil.create(engine);
        // bindView needs bouncyMoreUtil for BouncyEngine.attach, so it must follow the create
        // call.
        bindView();
        bouncyMoreUtil.setLoadListener(new LoadBouncyMoreUtil.LoadListener() {
            @Override
            public void loadOrRetry(boolean isClick) {
                // Both automatic loads and retry clicks call load(true); isClick is not passed on.
                if(loadCallback != null) {
                    loadCallback.load(true);
                }
            }
        });
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Forwards only scroll-state changes, not offsets, to the load-more helper.
                bouncyMoreUtil.onScrolled(newState);
            }
        });
    }

    public interface ClickListener {
        void onClick(View v, BaseCell cell, int position);
    }

    public interface LongClickListener {
        void onLongClick(View v, int position);
    }

    public void initClickSupport(){
        engine.addSimpleClickSupport(new SimpleClickSupport() {
            @Override
            public void defaultClick(View v, BaseCell cell, int position) {
                // Iterates the live list, so adding a listener from inside onClick throws
                // ConcurrentModificationException.
                for(ClickListener clickListener : clickListeners){
                    clickListener.onClick(v,cell,position);
                }
            }

            @Override
            public void setOptimizedMode(boolean optimizedMode) {
                // Ignores the requested value and keeps optimized mode on.
                super.setOptimizedMode(true);
            }
        });

        // Long clicks reach the engine through the TagLongClickListener service and fan out to
        // every LongClickListener.
        engine.register(TagLongClickListener.class, new TagLongClickListener() {
            @Override
            public void onTagLongClick(View v, int position) {
                for(LongClickListener longClickListener : longClickListeners){
                    longClickListener.onLongClick(v,position);
                }
            }
        } );
    }

    public static TangramUtil create(Context context){
        TangramCellRegistry tangramCellRegistry = new TangramCellRegistry();
        RecyclerviewCompat recyclerviewCompat = new RecyclerviewCompat(context);
        // The view fills its parent, shows no overscroll glow and lets children draw beyond its
        // bounds. It starts hidden until show is called.
        recyclerviewCompat.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        recyclerviewCompat.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerviewCompat.setBackgroundColor(Color.WHITE);
        recyclerviewCompat.setClipChildren(false);
        recyclerviewCompat.setVisibility(View.GONE);
        // Tags the view with page index 0, which PageTags reads again in hide's first-page check.
        PageTags.setPageIndex(recyclerviewCompat, 0);
        return new TangramUtil(context,recyclerviewCompat,tangramCellRegistry);
    }

    public void release() {
        // Clears the loading flag so a later refresh does not trigger a reload.
        setLoading(false);
        bouncyMoreUtil.reset();
    }

    public void hide() {
        bouncyMoreUtil.onLoadMoreTriggered();
        // Hides only when PageTags reports the first page; otherwise the list stays visible.
        if(PageTags.isFirstPage(recyclerView)) {
            if(recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    public void show () {
        bouncyMoreUtil.stop();
        if(recyclerView != null){
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void refresh(){
        bouncyMoreUtil.onRefreshTriggered();
        // The flag is read before it is cleared. With loading true, load(false) is called and the
        // flag drops to false; with loading false, nothing reloads.
        if (loadCallback != null && loading.get()) {
            loadCallback.load(false);
        }
        setLoading(false);
    }

    /**
     * A pair of loaders, one for a card's whole data and one for a page of a card from a start
     * position, each answering through Tangram's loaded callbacks.
     */
    public static interface AsyncLoadCallback {
        void loadData(final Card card, final AsyncLoader.LoadedCallback callback);
        void loadPageData(final int startPosition, final Card card, AsyncPageLoader.LoadedCallback callback);
    }

    public TangramEngine getEngine() {
        return engine;
    }

    /**
     * Final because the constructor calls it, so subclasses cannot override it before their own
     * fields are set.
     */
    public final void initEngine(Context context, TangramCellRegistry tangramCellRegistry){
        TangramBuilder.InnerBuilder builder = TangramBuilder.newInnerBuilder(context);
        // Maps each cell type number to its model and view classes; card types sit at 10001 to
        // 10004.
        builder.registerCell(2, GenericCell.class, TangramAppItemView.class);
        builder.registerCell(21, GenericCell.class, TangramViewPagerItemView.class);
        builder.registerCell(1, GenericCell.class, SecondBarItemView.class);
        builder.registerCell(8, GenericCell.class, NavigationView.class);
        builder.registerCell(5, GenericCell.class, LoadView.class); //加载View
        builder.registerCell(3, GenericCell.class, TangramBannerView.class); //Banner
        builder.registerCell(4, GenericCell.class, TitleView.class); //title View
        builder.registerCard(10001, OnePlusFourCard.class);
        builder.registerCard(10002, HorizontalCard.class);
        builder.registerCell(6, HorizontalListView.class);
        builder.registerCard(10003, ViewPagerListCard.class);
        builder.registerCell(11, TangramAppGroupViewPager.class);
        builder.registerCell(14, VideoCell.class, TrangramVideoView.class);
        builder.registerCell(12, GenericCell.class, AppNavigationView.class);
        builder.registerCell(100,DivLine.class);
        builder.registerCell(101, GenericCell.class, BouncyView.class);
        builder.registerCard(10004,AtmosphereCard.class);
        builder.registerCell(13,AtmosphereMapView.class);
        tangramCellRegistry.addType(2);
        tangramCellRegistry.unregisterType(2);
        tangramCellRegistry.addType(21);
        tangramCellRegistry.addType(12);
        tangramCellRegistry.addType(14);
        // The registry adds its own registrations to the builder only after the fixed ones above.
        tangramCellRegistry.configureBuilder(builder);
        engine = builder.build();
        // Registers a StoppableBusSupport as the engine's BusSupport service.
        engine.register(BusSupport.class, new StoppableBusSupport());
    }

    public void setData(JSONArray array){
        // Hands the JSON straight to the engine, which the constructor has already built.
        engine.setData(array);
    }

    public void registerDataParsers(TangramCellRegistry tangramCellRegistry){
        DataParserFactory dataParserFactory = new DataParserFactory();
        // The registry fills the parser factory before the engine receives it, and it applies its
        // types to the bus registry the same way.
        tangramCellRegistry.registerParsers(dataParserFactory);
        engine.register(DataParserFactory.class, dataParserFactory);
        engine.register(StyleFactory.class,new StyleFactory());
        BusRegistry busRegistry = new BusRegistry();
        tangramCellRegistry.applyTypes(busRegistry);
        engine.register(BusRegistry.class, busRegistry);
    }

    public void addClickListener(ClickListener clickListener){
        // Duplicates by equals are ignored, so adding the same listener twice still gives one call
        // per click.
        if(!clickListeners.contains(clickListener)){
            clickListeners.add(clickListener);
        }
    }

    public void addLongClickListener(LongClickListener longClickListener) {
        if(!longClickListeners.contains(longClickListener)){
            longClickListeners.add(longClickListener);
        }
    }

    public void setLoadCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void bindView() {
        engine.bindView(recyclerView);
        BouncyEngine.attach(recyclerView, bouncyMoreUtil);
    }

    public void setLoading(boolean isLoading) {
        // Stored in an AtomicBoolean, so writes from any thread are visible to refresh.
        loading.set(isLoading);
    }

    public RecyclerView getRecyclerView() {
        // Returns the list the engine is bound to. create builds it hidden and without a parent,
        // so callers must add it to their layout.
        return recyclerView;
    }

    public interface LoadCallback{
        /**
         * click is true when the load-more helper asks for a load or retry, and false when refresh
         * reloads.
         */
        void load(boolean click);
    }
}
